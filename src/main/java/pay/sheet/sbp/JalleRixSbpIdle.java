/*
 * Data-free PaySheetState whose one eagerly created value lives in INSTANCE.
 */
package pay.sheet.sbp;

import sheetstate.PaySheetState;

public final class JalleRixSbpIdle extends PaySheetState {
    public static final JalleRixSbpIdle INSTANCE = new JalleRixSbpIdle();
}
