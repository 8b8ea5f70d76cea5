@file:JvmName("LoadInvoiceDetails")

package app.flow.state

import utils.SubscriptionUtils

/**
 * Loads the details of the invoice in invoiceHolder; withAllDetails also loads its extended details
 * once the base ones are there. scenarioId only names the request in the log.
 */
internal suspend fun LoadInvoiceDetailsInteractor.load(scenarioId: String?, withAllDetails: Boolean): Result<Unit> {
    SubscriptionUtils.submit(actionQueue) { "loadInvoiceDetails scenarioId($scenarioId) withAllDetails($withAllDetails)" }
    val details = invoiceHolder.fetchDetails(false)
    if (details.isSuccess && withAllDetails) {
        invoiceHolder.fetchAllDetails()
    }
    return details.map { }
}
