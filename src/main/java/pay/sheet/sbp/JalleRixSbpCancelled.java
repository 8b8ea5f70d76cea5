/*
 * Field-less PaySheetState; the static INSTANCE is its one shared value.
 */
package pay.sheet.sbp;

import sheetstate.PaySheetState;

public final class JalleRixSbpCancelled extends PaySheetState {
    public static final JalleRixSbpCancelled INSTANCE = new JalleRixSbpCancelled();
}
