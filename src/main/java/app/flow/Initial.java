/*
 * Outcome variant with no data, shared through the single INSTANCE.
 */
package app.flow;

public final class Initial extends Outcome {

    public static final Initial INSTANCE = new Initial();
}
