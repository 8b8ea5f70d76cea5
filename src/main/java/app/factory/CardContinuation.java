/*
 * Resumption frame for CardStateEmitter.emit: invokeSuspend stores the result, sets the label's
 * sign bit and re-enters emit with this frame.
 */
package app.factory;

public final class CardContinuation extends km.c_2 {
    public int label;

    public Object result;

    public final CardStateEmitter owner;

    public CardContinuation(CardStateEmitter owner, im.d_2 sq) {
        super(sq);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;

        return owner.emit(null, this);
    }
}
