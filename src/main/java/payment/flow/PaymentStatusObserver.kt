/*
 * Runs the shared processPayment flow for its view model when invoked.
 */
package payment.flow

import payment.flow.PaymentViewModel.Companion.processPayment

internal class PaymentStatusObserver(
    private val viewModel: PaymentViewModel,
) {
    suspend operator fun invoke() {
        processPayment(viewModel)
    }
}
