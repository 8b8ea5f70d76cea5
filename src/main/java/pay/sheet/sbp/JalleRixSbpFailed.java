/*
 * Holds no data; INSTANCE is created once when the class loads.
 */
package pay.sheet.sbp;

import sheetstate.PaySheetState;

public final class JalleRixSbpFailed extends PaySheetState {
    public static final JalleRixSbpFailed INSTANCE = new JalleRixSbpFailed();
}
