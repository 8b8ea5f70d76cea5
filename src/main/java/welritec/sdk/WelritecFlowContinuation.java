/*
 * Resumes DevEnvironment.startPaymentFlow: invokeSuspend stores the incoming value in result, sets
 * the sign bit of label and calls startPaymentFlow with null, false, null and this object.
 */
package welritec.sdk;

import app.compat2.DevEnvironment;

public final class WelritecFlowContinuation extends km.c_2 {
    public int label;
    public final DevEnvironment source;
    public Object result;

    public WelritecFlowContinuation(DevEnvironment bottomSheetWelritecDelegate, km.c_2 continuation) {
        super(continuation);
        this.source = bottomSheetWelritecDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.startPaymentFlow(null, false, null, this);
    }

}
