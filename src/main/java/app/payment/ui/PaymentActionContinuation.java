package app.payment.ui;

import androidx.appcompat.widget.g3;

import em.j_2;
import km.c_2;

/**
 * Продолжение suspend-вызова {@link g3#b}
 */
public final class PaymentActionContinuation extends c_2 {

    public g3 savedOwner;

    public Object result;

    public int label;

    public final g3 owner;

    public String savedString;

    /**
     * Создает продолжение для вызова owner
     *
     * @param owner объект, чей suspend-метод возобновляется
     * @param completion продолжение, которому передается результат
     */
    public PaymentActionContinuation(g3 owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Сохраняет результат и повторно входит в suspend-метод владельца
     *
     * @param obj результат предыдущего шага
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks this continuation as resumed, so the re-entry into owner.b
        // continues from the saved label instead of starting a new call.
        label |= Integer.MIN_VALUE;
        obj = owner.b(null, this);

        // The suspension marker is passed up unchanged; any other result is wrapped before it is
        // returned.
        if (obj == jm.a_2.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return new j_2(obj);
        }
    }
}
