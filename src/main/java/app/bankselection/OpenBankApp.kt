package app.bankselection

import app.ui.util.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import navigation.NavigableRouter

/**
 * The task that ItemClickListener starts for a bank item (kind 10 of app/pushtoken/SuspendableTask.kt,
 * which stays out): opens the bank app, then closes the sheet; a failure shows the error screen.
 */
fun openBankAppTask(model: BankSelectionViewModel, deeplink: String): suspend CoroutineScope.() -> Unit = {
    runCatching { model.openBankAppInteractor.b(deeplink) }
        .onSuccess { (model.router as NavigableRouter).close() }
        .onFailure { model.showPaymentError(it, ErrorMapper.errorViewFor(it), true, false) }
}
