package sheetstate;

/**
 * Base of the pay sheet's SBP states (pay.sheet.sbp).
 */
public abstract class PaySheetState {
}
