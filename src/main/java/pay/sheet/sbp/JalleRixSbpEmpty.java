/*
 * PaySheetState with no fields, shared through the single static INSTANCE.
 */
package pay.sheet.sbp;

import sheetstate.PaySheetState;

public final class JalleRixSbpEmpty extends PaySheetState {
    public static final JalleRixSbpEmpty INSTANCE = new JalleRixSbpEmpty();
}
