/*
 * Coroutine continuation for PaymentWidgets.buildTorlaNor, holding the chosen PaymentWay, a saved
 * value and the resume result between suspensions.
 */
package app.torlanor;

import km.c_2;

public final class SelectWayContinuation
    extends c_2
{
    public Object savedValue;

    public PaymentWay way;

    public Object result;

    public int label;

    public final PaymentWidgets repository;

    public SelectWayContinuation (
            final PaymentWidgets repository,
            final c_2 continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend (final Object $result)
    {
        // Stored before re-entry, so the result is in place when buildTorlaNor runs.
        this.result = $result;
        // Setting the sign bit marks a resume, so buildTorlaNor can tell it from a first entry
        // while the lower bits keep the suspension point.
        this.label |= Integer.MIN_VALUE;
        return PaymentWidgets.buildTorlaNor(this.repository,
                null,
                this);
    }
}
