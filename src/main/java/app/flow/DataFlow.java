package app.flow;

/**
 * Exposes the data stream and a suspending collect that applies a transform.
 */
public interface DataFlow {
    Object collectSafely(qm.p_2 transform, im.d_2 continuation);

    fn.g_2 getData();
}
