package app.flow;

public final class Request2 extends Step {

    public final km.i scope;

    public final cn.q_2 channel;

    public final Outcome value;

    public final im.i callerContext;

    public Request2(qm.p_2 transform, cn.q_2 channel, Outcome value, im.i callerContext) {
        // Only callerContext is checked for null; transform, channel and value are stored
        // unchecked.
        rm.i.e(callerContext, "callerContext");
        this.scope = (km.i) transform;
        this.channel = channel;
        this.value = value;
        this.callerContext = callerContext;
    }
}
