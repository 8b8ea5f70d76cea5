/*
 * No fields; the static INSTANCE serves as this state's shared value.
 */
package pay.sheet.sbp;

import sheetstate.PaySheetState;

public final class JalleRixSbpLoading extends PaySheetState {
    public static final JalleRixSbpLoading INSTANCE = new JalleRixSbpLoading();
}
