package androidx.lifecycle;

import app.ui.util.ErrorMapper;

import deeplink.result.DeeplinkResultViewModel;
import deeplink.result.DeeplinkResultViewState;

import invoice.Invoice;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import manualupdate.ManualUpdateViewModel;
import manualupdate.ManualUpdateViewState;

/**
 * Collect action of the payment sheet's invoice screens: each invoice that IndexedFlowCollector
 * passes on is shown in the owner's state. kind 4 serves DeeplinkResultViewModel (its message is
 * kept), kind 9 ManualUpdateViewModel. Brand info is loaded unless the config disables it.
 */
public final class q_2 implements Function2 {
    public final Object owner;
    public final int kind;

    public q_2(Object owner, kotlin.coroutines.Continuation completion, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Invoice invoice = (Invoice) value;
        switch (this.kind) {
            case 4: {
                DeeplinkResultViewModel viewModel = (DeeplinkResultViewModel) this.owner;
                // Mask 16 keeps only the user message of the current state.
                viewModel.reduce(state -> DeeplinkResultViewState.copy$default((DeeplinkResultViewState) state,
                        ErrorMapper.toUiModel(invoice, true), !viewModel.config.isBrandInfoDisabled(),
                        viewModel.config.isSandbox(), null, 16));
                return Unit.INSTANCE;
            }
            default: {
                ManualUpdateViewModel viewModel = (ManualUpdateViewModel) this.owner;
                viewModel.reduce(state -> new ManualUpdateViewState(ErrorMapper.toUiModel(invoice, true),
                        !viewModel.config.isBrandInfoDisabled(), viewModel.config.isSandbox()));
                return Unit.INSTANCE;
            }
        }
    }
}
