/*
 * Resumption frame for CardPaymentInteractor.loadCardState: invokeSuspend keeps the result, sets
 * the sign bit of label and re-enters loadCardState passing this frame.
 */
package app.factory;

public final class PresenterContinuation extends km.c_2 {
    public int label;

    public Object result;

    public final CardPaymentInteractor presenter;

    public PresenterContinuation(CardPaymentInteractor presenter, km.c_2 sq) {
        super(sq);

        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;

        return presenter.loadCardState(this);
    }
}
