/*
 * Wraps purchase network calls so that each one first records a log message in a local
 * ActionQueue. It then runs its request block through RequestRunner.execute together with a
 * handler for the result. Confirm and get build their URLs from the client's app ID and the
 * purchase ID and send through the client's network client. Inside the request block they also log
 * a second message into the client's request cache. Consume and list hand off directly to
 * PurchaseApi methods.
 */
package app.purchase

import app.actions.ActionQueue
import payment.PaymentLogMessage
import app.flow.state.LogMessage
import app.logging.LoggerFactory
import app.request.RequestRunner
import app.serialization.PackageListUtils
import app.util.SubscriptionUtils
import confirmation.ConfirmRequest
import json.JsonCodec
import payment.network.StateReducer
import payment.network.UpdateLambda
import purchase.PurchaseApi
import purchase.PurchaseServiceCall

class PurchaseRepository(
    val purchasesNetworkClient: PurchaseApi,
    loggerFactory: LoggerFactory,
) {
    /**
     * Receives the outer log message of every public method before its request starts.
     */
    val helper: ActionQueue

    init {
        this.helper = ActionQueue()
    }

    /**
     * The URL combines appId and purchaseId, so appId 42 and purchaseId p1 give
     * gmarkt/v1/applications/42/purchases/p1:confirm. The body is a newly constructed
     * ConfirmRequest encoded with the client's codec, so the purchase ID travels only in the path.
     */
    suspend fun confirmPurchase(purchaseId: String): Result<Any?> {
        SubscriptionUtils.log(helper, LogMessage(purchaseId, 11))
        return RequestRunner.execute(
            {
                val client = purchasesNetworkClient
                SubscriptionUtils.log(client.requestCache, LogMessage(purchaseId, 6))
                val request = ConfirmRequest()
                val networkClient = client.networkClient
                val appId = client.infoProvider.appId()
                val url = StringBuilder()
                    .append(String.format("gmarkt/v1/applications/%s/purchases", appId))
                    .append('/')
                    .append(purchaseId)
                    .append(":confirm")
                    .toString()
                // The client's json must be a JsonCodec, otherwise this cast throws
                // ClassCastException inside the request block.
                val codec = client.json as JsonCodec
                val body = codec.encode(
                    PackageListUtils.serializer(codec.serializer.module, ConfirmRequest::class),
                    request
                )
                val call = PurchaseServiceCall(client, 2)
                networkClient.send(url, UpdateLambda(body, 1), 5, null, call)
            },
            StateReducer.setStepNine
        )
    }

    /**
     * Uses the same path as confirmPurchase without the :confirm suffix and with no encoded body,
     * for example gmarkt/v1/applications/42/purchases/p1.
     */
    suspend fun getPurchase(purchaseId: String): Result<Any?> {
        SubscriptionUtils.log(helper, LogMessage(purchaseId, 12))
        return RequestRunner.execute(
            {
                val client = purchasesNetworkClient
                SubscriptionUtils.log(client.requestCache, LogMessage(purchaseId, 7))
                val networkClient = client.networkClient
                val url = StringBuilder()
                    .append(String.format("gmarkt/v1/applications/%s/purchases", client.infoProvider.appId()))
                    .append("/")
                    .append(purchaseId)
                    .toString()
                val call = PurchaseServiceCall(client, 3)
                networkClient.send(url, StateReducer(1, 0), 5, null, call)
            },
            StateReducer.setStepTen
        )
    }

    /**
     * purchaseId may be null and is passed unchanged both to the log message and to fetchPurchase.
     */
    suspend fun consumePurchase(purchaseId: String?): Result<Any?> {
        SubscriptionUtils.log(helper, LogMessage(purchaseId, 13))
        return RequestRunner.execute(
            { purchasesNetworkClient.fetchPurchase(purchaseId, 0, null) },
            ConsumePurchaseHandler.INSTANCE
        )
    }

    /**
     * Logs a fixed message with no ID, since this request takes no purchase ID.
     */
    suspend fun getPurchases(): Result<Any?> {
        SubscriptionUtils.log(helper, PaymentLogMessage.GET_PURCHASES_V2)
        return RequestRunner.execute(
            { purchasesNetworkClient.getPurchasesV2() },
            PurchasesHandler.INSTANCE
        )
    }
}
