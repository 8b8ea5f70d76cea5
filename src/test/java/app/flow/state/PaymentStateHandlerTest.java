package app.flow.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.error.ApiException;
import invoice.ErrorInfo;
import invoice.InvoiceException;
import kotlin.NoWhenBranchMatchedException;
import logging.LoggerFactory;
import org.junit.Test;
import payment.PaymentState;
import payment.state.SbpPayCompletedWithState;
import sources.PaymentMethodCreatedSource;

public class PaymentStateHandlerTest {
    private final LoggerFactory loggers = new LoggerFactory() { };
    private final PaymentStateHandler handler = new PaymentStateHandler(loggers, new LongPollingStateManager(loggers));

    @Test
    public void productFlowTakesIdsThenErrorIdsButNoCode() {
        ProductFlowArgs args = new ProductFlowArgs("prod", 2, "order");
        handler.state = new Started(args);
        handler.applyInvoiceAndPurchase("inv", "pur");
        assertEquals(new InvoiceCreated("inv", "pur", args), handler.state);
        handler.applyError(new InvoiceException("failed", new ErrorInfo("inv2", "pur2")));
        assertEquals(new PaymentMethodChangeFailed("inv2", "pur2", null, args), handler.state);
    }

    @Test
    public void invoiceFlowKeepsOnlyTheApiCode() {
        InvoiceFlowArgs args = new InvoiceFlowArgs("inv");
        handler.state = new InvoiceStarted(args);
        handler.applyInvoiceAndPurchase("other", "pur");
        assertEquals(new InvoiceStarted(args), handler.state);
        handler.applyError(new ApiException("bad", 42));
        assertEquals(new InvoiceFailed(42, args), handler.state);
    }

    @Test
    public void methodSourceFinishesWithTheMethodPurchase() {
        PaymentState done = new SbpPayCompletedWithState(new PaymentMethodCreatedSource("inv", "first", "method"));
        handler.applyAction(done);
        assertEquals(new PaymentMethodFinishing("inv", "method", done, new PaymentMethodChangeFlowArgs("first")), handler.state);
        handler.state = InitialState.instance;
        handler.applyError(new RuntimeException());
        assertSame(InitialState.instance, handler.state);
    }

    @Test(expected = NoWhenBranchMatchedException.class)
    public void unknownFinishReasonThrows() {
        handler.applyAction(new PaymentState() { });
    }
}
