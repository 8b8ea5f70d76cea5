package app.bankselection;

/**
 * Base interface for the bank selection states.
 */
public interface SandboxAwareState
{

    /**
     * Sandbox flag of the state.
     */
    boolean isSandbox ();
}
