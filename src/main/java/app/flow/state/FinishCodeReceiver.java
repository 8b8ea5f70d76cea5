package app.flow.state;

/**
 * Receives the code the pay sheet finishes with.
 */
public interface FinishCodeReceiver {
    void receive(Object finishCode);
}
