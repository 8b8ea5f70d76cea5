/*
 * Resumes a suspended PushRegistrar.register call. invokeSuspend stores the result, sets the sign
 * bit of label and calls register with a null value, returning the suspension marker untouched if
 * register suspends again.
 */
package app.push;

import em.j_2;

public final class RegisterContinuation extends km.c_2 {

    public int label;

    public Object result;

    public final PushRegistrar registrar;

    public RegisterContinuation(PushRegistrar registrar, km.c_2 completion) {
        super(completion);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.registrar.register(null, this);
        if (outcome == jm.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Completed synchronously: wrap the value as a result.
        return new j_2(outcome);
    }
}
