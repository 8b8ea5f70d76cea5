/*
 * Coroutine continuation for PaymentWidgets.collectAvailableWays, keeping its saved locals, bank
 * lists and resume result between suspensions.
 */
package app.torlanor;

import java.util.List;

import km.c_2;

public final class LoadBanksContinuation
    extends c_2
{

    public Object savedValue;
    public List filteredBanks;
    public List banks;
    public Object result;
    public int label;

    public final PaymentWidgets repository;

    public LoadBanksContinuation (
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
        // Setting the sign bit flags this call as a resume, while the lower bits of label keep the
        // suspension point.
        this.label |= Integer.MIN_VALUE;
        return repository.collectAvailableWays(null,
                this);
    }
}
