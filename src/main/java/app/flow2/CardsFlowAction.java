package app.flow2;

import java.util.ArrayList;
import java.util.List;

import app.cardviewobjects.SelectedCardVO;

import invoice.CardWithLoyalty;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The steps of the cards screen, chosen by action: 0 turns the cards into the list's items, 1
 * builds the screen state from them, 2 shows that state, and any other value handles an event of
 * the SbolPay widget.
 */
public final class CardsFlowAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CardsViewModel viewModel;
    public final int action;
    public Object value;

    public CardsFlowAction(CardsViewModel viewModel, Continuation continuation, int action) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        CardsFlowAction flowAction = new CardsFlowAction(viewModel, continuation, action);
        flowAction.value = value;
        return flowAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((CardsFlowAction) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (action) {
            case 0: {
                List cards = (List) value;
                ArrayList items = new ArrayList(cards.size());
                for (Object item : cards) {
                    CardWithLoyalty card = (CardWithLoyalty) item;
                    items.add(new SelectedCardVO(card.id, card.info, card.image, card.bankName));
                }
                return items;
            }
            case 1: {
                // The items replace the list and the add-card button shows when there are none;
                // every other field is kept.
                List items = (List) value;
                return CardsViewState.copy((CardsViewState) viewModel.stateFlow.getValue(), items, items.isEmpty(),
                        null, false, false, 0x7C);
            }
            case 2:
                viewModel.stateFlow.setValue(value);
                return Unit.INSTANCE;
            default:
                // A failure the widget reports ends on the payment error screen; other events
                // leave the cards screen as it is.
                if (value instanceof Throwable) {
                    CardsViewModel.handleError(viewModel, (Throwable) value);
                }
                return Unit.INSTANCE;
        }
    }
}
