/*
 * Coroutine continuation for PaymentWidgets.isAnyWaySelected, keeping a repository, a flow and the
 * resume result across suspensions.
 */
package app.torlanor;

import kn.d_2;

import km.c_2;

public final class ObserveWaysContinuation
    extends c_2
{
    public PaymentWidgets repo;
    public d_2 flow;
    public Object result;
    public int label;

    public final PaymentWidgets repository;

    public ObserveWaysContinuation (
            final PaymentWidgets repository,
            final c_2 continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend (final Object $result)
    {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets isAnyWaySelected continue from the stored label instead of
        // starting over.
        return repository.isAnyWaySelected(this);
    }
}
