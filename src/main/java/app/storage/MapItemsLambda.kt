/*
 * Mode 0 maps the repository's subscriptions for the current user. Mode 1 reloads a CachedLoader
 * and publishes the value. Modes 2 and 3 submit the input list through a use case, and other modes
 * request a payment method change. Failures surface through getOrThrow or casts.
 */
package app.storage

import cache.CachedLoader
import errors.NoSessionException
import holder.ApiHolder
import logging.Logger
import app.mapping.PurchaseMapper
import app.flow.state.LogMessage
import parsing.ResponseHandler
import payment.PaymentMethodApi
import usecase.PendingPurchasesUseCase
import usecase.PurchasesUseCase

// Suspend blocks over an input and, for modes 2 to 4, an owner object, told apart by mode.
class MapItemsLambda(
    val input: Any?,
    val mode: Int,
) : suspend () -> Any? {
    /**
     * Stays null unless the three-argument constructor is used, and modes 2 and above cast it to a
     * non-null type, so they need that constructor.
     */
    var owner: Any? = null

    constructor(owner: Any?, input: Any?, mode: Int) : this(input, mode) {
        this.owner = owner
    }

    override suspend fun invoke(): Any? =
        when (mode) {
            0 -> {
                val repository = input as PurchaseRepository
                val subscriptions = repository.api.getSubscriptions()
                // getSubscriptions has already run, but its result is only unwrapped later, so a
                // missing session throws NoSessionException even when the fetch also failed.
                val session = repository.sessionProvider.currentSession() ?: throw NoSessionException()
                val userId = session.userId
                val enabled = repository.flags.isEnabled()
                subscriptions.getOrThrow().map { PurchaseMapper.map(it, userId, enabled) }
            }
            1 -> {
                val loader = input as CachedLoader
                val value = loader.source.load()
                // A load that throws emits nothing and returns nothing.
                loader.updates.emit(value)
                value
            }
            2 -> (owner as PurchasesUseCase).api.submit(input as List<*>).getOrThrow()
            3 -> (owner as PendingPurchasesUseCase).api.submit(input as List<*>).getOrThrow()
            else -> {
                val api = (owner as ApiHolder).api as PaymentMethodApi
                val purchaseId = input as String
                Logger.log(api.logTarget, LogMessage(purchaseId, 14))
                // The purchase id is logged before the request, so a log entry exists even if the
                // request fails.
                api.client.request(
                    "gmarkt/v1/subscriptions/$purchaseId:changePaymentMethod",
                    6,
                    "",
                    ResponseHandler(20, api),
                )
            }
        }
}
