package app.sbolpay;

import app.invoice.InvoiceRepository;
import app.torlanor.PaymentWayHandler;

import invoice.PaymentKind;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The SbolPay widget's handler: its events, whether it is loading, and the scope its work runs in.
 */
public final class SbolPayWidgetHandlerImpl extends PaymentWayHandler implements SbolPayWidgetHandler {
    public final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    // what the widget reports to the screen showing it
    public final MutableSharedFlow<Object> widgetEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final MutableStateFlow<Boolean> loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public SbolPayWidgetHandlerImpl(InvoiceRepository invoiceHolder) {
        super(invoiceHolder, PaymentKind.SBOLPAY);
    }
}
