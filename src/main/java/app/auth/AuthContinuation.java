/*
 * Continuation object that, when resumed, stores the incoming result, sets the top bit of label
 * and calls the owner's loadAuthorizationInfo again with null, false and itself.
 */
package app.auth;

import continuations.ContinuationImpl;

public final class AuthContinuation extends ContinuationImpl {
    public boolean flag;
    public AuthorizationInfoLoader authCheck;
    public String phone;
    public Object result;
    public int label;
    /**
     * Fixed at construction, so every resumption re-enters the same loader.
     */
    public final AuthorizationInfoLoader owner;

    public AuthContinuation(AuthorizationInfoLoader authorizationInfoLoader, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = authorizationInfoLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadAuthorizationInfo(null, false, this);
    }
}
