package app.core2;

/**
 * The payment sheet's access to the banks offered for paying through SBP; the bank selection screen
 * holds it.
 */
public final class BanksInteractor {
}
