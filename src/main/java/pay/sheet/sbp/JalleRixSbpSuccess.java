/*
 * PaySheetState subclass with no fields, offering one shared value as static INSTANCE.
 */
package pay.sheet.sbp;

import sheetstate.PaySheetState;

public final class JalleRixSbpSuccess extends PaySheetState {
    public static final JalleRixSbpSuccess INSTANCE = new JalleRixSbpSuccess();
}
