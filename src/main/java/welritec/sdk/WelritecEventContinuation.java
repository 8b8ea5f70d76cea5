/*
 * Resumes EmptyResult.process: invokeSuspend saves the incoming value, sets label's sign bit and
 * calls process with 0 and this object, returning whatever process returns.
 */
package welritec.sdk;

public final class WelritecEventContinuation extends km.c_2 {

    public int label;
    public final EmptyResult source;
    public Object result;

    public WelritecEventContinuation(EmptyResult fragmentWelritecDelegate, km.c_2 continuation) {
        super(continuation);
        this.source = fragmentWelritecDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.process(0, this);
    }

}
