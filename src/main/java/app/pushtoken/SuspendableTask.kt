/*
 * Runs one suspending body picked by an integer kind, casting the untyped owner and argument to
 * whatever types that body needs, which is why unchecked-cast warnings are suppressed for the
 * whole file. A caller builds the task with a kind and its values, then calls invoke, passing a
 * receiver for the bodies that take one: a migration API, a producer scope, a flow collector or a
 * value to emit. The bodies store, check and schedule deletion of push tokens, deliver push events
 * and queued analytics, and drive payment screens. They also make network calls whose outcomes
 * come back wrapped in Result. Apart from the objects passed in, no state is kept between calls.
 */
@file:Suppress("UNCHECKED_CAST")

package app.pushtoken

import analytics.InvoiceLogMessage
import analyticsevents.MessageReceivedEvent
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.Logger as WorkLogger
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.workDataOf
import bankresponse.BankList
import banksource.BankSource
import bistro.BistroWidgetModel
import bistro.WidgetStateCollector
import callbacks.IndexedCall
import cardpay.CardPaymentViewModel
import cleanup.TokenCleanupController
import com.e1c.mobile.R
import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import com.vk.push.common.analytics.AnalyticsSender
import com.vk.push.core.analytics.BaseAnalyticsSender
import com.vk.push.core.base.DelayedAction
import com.vk.push.core.deviceid.contentprovider.DeviceIdRemoteDataSource
import com.vk.push.core.feature.pushTokenTtlWithoutHostMinutes
import com.vk.push.core.network.data.source.MasterHostApi
import com.vk.push.core.network.exception.VkpnsRequestException
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException
import com.vk.push.core.network.utils.AppInfoJsonParser
import com.vk.push.core.network.utils.await
import com.vk.push.core.network.utils.getHostInfoHttpBuilder
import com.vk.push.core.network.utils.hasErrorBody
import com.vk.push.core.network.utils.parseErrorResponse
import com.vk.push.core.network.utils.toAppInfo
import com.vk.push.core.utils.hideSensitive
import configmodule.ConfigModule
import constraints.ConstraintTracking
import errorfactory.ErrorFactory
import errors.ErrorMappers
import events.DeletedMessagesEvent
import events.ErrorEvent
import events.MessageEvent
import events.PushEventBus
import events.TokenEvent
import flowinternal.ChannelFlowSource
import flowinternal.FlowOperator
import invoiceapi.InvoiceApi
import invoiceapi.ResponseParser
import invoiceloading.InvoiceStateSource
import invoiceresponse.SmsCodeResponse
import invoiceresponse.VerifyResponse
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import methods.MethodSelectionUpdate
import methods.PaymentMethodsViewModel
import methodsmodel.PaymentMethodItem
import mobileinput.MobileInputViewModel
import mobilepay.MobilePaymentInteractor
import mobilewidget.MobileWidgetModel
import network.HttpExecutor
import network.RequestBlock
import network.ScreenStates
import notification.PushNotification
import okhttp3.Request
import paylibexceptions.PaymentErrorException
import paymentmodel.DeeplinkContent
import paymentmodel.PhoneNumber
import paymentui.BankUiModel
import phoneinput.PhoneInputState
import phoneinput.PhoneInputViewModel
import pushconfig.PushClientHolder
import reporting.Reporting
import requestclient.RequestClient
import requestservice.ServiceRequest
import results.ResultChecks
import routing.PaymentRouterImpl
import ru.rustore.sdk.pushclient.internal.work.DeletePushTokenIfNoHostsWorker
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService
import sbolpay.SbolPayFailure
import sbolpay.SbolPayViewModelImpl
import screens.ScreenEvents
import shared.PaymentActions
import shared.PushMessage
import shared.ValueHolder
import smsconfirm.SmsConfirmRequiredException
import smsinput.SmsAttemptsState
import smsinput.SmsConfirmViewModel
import storage.MigrationApi
import storage.ScheduledAction
import tasks.IndexedTask
import tbank.TBankAppOpened
import tbank.TBankLoading
import tbank.TBankOpenException
import tbank.TBankPaymentFailed
import tbank.TBankViewModelImpl
import tokenrepo.TokenRepository
import tokenrequest.TokenRequest
import tokenresult.TokenCheckFailed
import tokenresult.TokenCheckPassed
import tokenstore.StoredToken
import tokenstore.TokenLocalSource
import uriclient.UriClient
import verify.VerifyField
import verify.VerifyRequest
import viewstate.ViewUpdates
import webpay.WebPayWidgetModel

/**
 * Runs one of several suspending bodies; [kind] selects the body,
 * [owner] and [argument] are the values it works on.
 */
class SuspendableTask(
    private val kind: Int,
    private val owner: Any?,
    private val argument: Any?,
) {
    /**
     * Leaves owner null, so this form only suits kinds whose bodies read just argument and
     * receiver; a body that casts owner to a non-null type throws on the null.
     */
    constructor(argument: Any?, kind: Int) : this(kind, null, argument)

    /**
     * Fixes kind to 28, so invoke runs scheduleTokenDeletion on this controller.
     */
    constructor(controller: TokenCleanupController) : this(28, controller, null)

    /** Runs the selected body; [receiver] is the value the body is started with, where it takes one. */
    suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> saveToken()
        1 -> checkToken()
        2 -> {
            // Any value returned by the call is dropped, and Unit is returned in its place.
            androidx.transition.i.c(argument as List<*>, receiver as MigrationApi)
            Unit
        }
        3 -> consumeMessages()
        // Suspends for as long as the widget state keeps emitting, so this kind usually ends only
        // when the caller's coroutine is cancelled.
        4 -> (owner as BistroWidgetModel).state.collect(
            WidgetStateCollector(0, argument as com.sdkit.welritec.paylibnative.ui.widgets.bistro.e_2)
        )
        5 -> sendQueuedEvents()
        6 -> {
            (argument as ChannelFlowSource).collectInto(receiver as ProducerScope<Any?>)
            Unit
        }
        7 -> {
            (argument as FlowOperator).upstream.collect(receiver as FlowCollector<Any?>)
            Unit
        }
        8 -> {
            (argument as FlowCollector<Any?>).emit(receiver)
            Unit
        }
        9 -> (owner as MobileWidgetModel).state.collect(
            WidgetStateCollector(1, argument as com.sdkit.welritec.paylibnative.ui.widgets.mobile.e_2)
        )
        10 -> submitPhone()
        11 -> selectPaymentMethod()
        12 -> (owner as SbolPayViewModelImpl).state.collect(
            WidgetStateCollector(4, argument as com.sdkit.welritec.paylibnative.ui.widgets.sbolpay.b_2)
        )
        13 -> loadSbolPayInvoice()
        // Runs the blocking task on the current thread and interrupts that thread if the coroutine
        // is cancelled, so blocking reads of the URI can be stopped.
        14 -> runInterruptible(block = IndexedTask(15, owner as DeviceIdRemoteDataSource, argument as Uri))
        15 -> openTBank()
        16 -> (owner as TBankViewModelImpl).state.collect(
            WidgetStateCollector(6, argument as com.sdkit.welritec.paylibnative.ui.widgets.tbank.d_2)
        )
        17 -> (owner as WebPayWidgetModel).state.collect(
            WidgetStateCollector(7, argument as com.sdkit.welritec.paylibnative.ui.widgets.webpay.b_2)
        )
        18 -> sendPhoneNumber()
        19 -> verifyCode()
        20 -> openPaymentLink()
        21 -> dispatchEvents()
        22 -> requestSms()
        // Returns the Result directly and never throws for network or parse errors, because
        // loadAppInfoList catches them.
        23 -> loadAppInfoList(argument as MasterHostApi)
        24 -> {
            (owner as UriClient).service.submit(argument as Uri)
            Unit
        }
        25 -> processConfirmation()
        // Returns whatever the service call returns, so the result type depends on the request.
        26 -> (owner as RequestClient).service.execute(argument as ServiceRequest)
        27 -> mapBankList()
        28 -> scheduleTokenDeletion()
        else -> reportNetworkTimeout()
    }

    /**
     * Wraps the string argument in a StoredToken and returns whatever the storage write returns.
     */
    private suspend fun saveToken(): Any? {
        val localSource = (owner as TokenRepository).localSource as TokenLocalSource
        return localSource.storage.write(StoredToken(argument as String))
    }

    /**
     * Folds every failure into a value: an exception from the token request, a blank token failing
     * the check, or an unknown mode all become TokenCheckFailed.
     */
    private suspend fun checkToken(): Any {
        val request = argument as TokenRequest
        val outcome = runCatching {
            when (request.mode.kind()) {
                1 -> {
                    val response = request.client.requestToken(request.key, true)
                    // A blank token throws IllegalStateException inside runCatching, so it is
                    // reported as a failed check rather than escaping.
                    check(response.token.isNotBlank())
                }
                // Mode 2 needs no network call and always passes.
                2 -> Unit
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val error = outcome.exceptionOrNull()
        return if (error != null) TokenCheckFailed(error) else TokenCheckPassed
    }

    /**
     * Receives and handles exactly as many channel items as the counter holds. For example, a
     * counter of 3 runs the loop three times, with decrementAndGet returning 2, 1 and then 0.
     */
    private suspend fun consumeMessages() {
        val holder = argument as ValueHolder
        val remaining = holder.state as AtomicInteger
        // A counter of zero would make decrementAndGet go negative and never stop the loop, so it
        // must start above zero.
        check(remaining.get() > 0)
        do {
            (holder.source as CoroutineScope).ensureActive()
            val consume = holder.handler as suspend (Any?) -> Unit
            consume((holder.queue as ReceiveChannel<Any?>).receive())
        } while (remaining.decrementAndGet() != 0)
    }

    /**
     * Hands each queued event to handleEvent one at a time and waits for each before taking the
     * next.
     */
    private suspend fun sendQueuedEvents() {
        val sender = argument as BaseAnalyticsSender
        for (event in sender.eventsQueue) {
            sender.handleEvent(event)
        }
    }

    private suspend fun submitPhone() {
        val model = owner as PhoneInputViewModel
        // The loading state is published before the phone number is sent, so the screen reflects
        // the request while it is in flight.
        model.state.update { PhoneInputState(model.config.isEnabled()) }
        val result = model.phoneSender.b(argument as String)
        result.onSuccess { (model.router as PaymentRouterImpl).complete() }
        // On failure, both the raw error and its mapped form go to showError; on success, the
        // router is completed instead.
        result.exceptionOrNull()?.let { model.showError(it, ErrorMappers.mapError(it), true, false) }
    }

    private suspend fun selectPaymentMethod() {
        val model = owner as PaymentMethodsViewModel
        val method = argument as PaymentMethodItem
        // Reads the current selection before select changes it, so the comparison is with the
        // previous choice; first suspends until a non-null selection exists.
        val sameMethod = model.selection.selected.filterNotNull().first().id == method.id
        model.selection.select(method.id)
        model.updateState(MethodSelectionUpdate(model, method))
        if (!sameMethod) {
            // The default flag is cleared only when the user actually switches method, not when
            // the same one is picked again.
            model.selectionFlag.isDefault = false
        }
        // Signals a refresh after every selection, whether or not it changed.
        ViewUpdates.notifyChanged(model.refreshTrigger)
    }

    /**
     * On success the invoice goes to the model's handler; on failure a SbolPayFailure is emitted
     * on the error flow.
     */
    private suspend fun loadSbolPayInvoice() {
        val model = argument as SbolPayViewModelImpl
        val result = model.invoiceLoader.load()
        result.onSuccess { SbolPayViewModelImpl.handleInvoice(model, it) }
        result.exceptionOrNull()?.let { model.errors.emit(SbolPayFailure(it)) }
    }

    private suspend fun openTBank() {
        val model = argument as TBankViewModelImpl
        val events = model.events
        // Observers always see TBankLoading first, followed by exactly one outcome event.
        events.emit(TBankLoading)
        val result = model.invoiceLoader.load()
        val error = result.exceptionOrNull()
        val event = if (error == null) {
            val details = result.getOrThrow()
            val content = details.content
            val invoiceId = details.invoiceId
            // Three checks must all pass before the bank app is opened: the content is a deeplink,
            // the checker supports it, and the opener reports success. Each failure is tagged with
            // its own message and the invoice id.
            if (content is DeeplinkContent) {
                val deeplink = content.deeplink
                if (model.deeplinkChecker.isSupported(deeplink)) {
                    val packageName = model.context.getString(R.string.welritec_native_tbank_application_package_name)
                    if (model.deeplinkOpener.open(deeplink, packageName)) {
                        (model.router as PaymentRouterImpl).complete()
                        TBankAppOpened
                    } else {
                        TBankPaymentFailed(TBankOpenException(invoiceId, "openTBankDeeplink -> false"))
                    }
                } else {
                    TBankPaymentFailed(TBankOpenException(invoiceId, "isDeepLinkSupported -> false"))
                }
            } else {
                TBankPaymentFailed(TBankOpenException(invoiceId, "not valid content($content)"))
            }
        } else {
            TBankPaymentFailed(error)
        }
        events.emit(event)
    }

    /**
     * Returns SMS confirmation constraints when the server sends them. Otherwise it always throws:
     * a PaymentErrorException when the error code falls in one of ERROR_CODE_RANGES, and the
     * factory's exception in any other case.
     */
    private suspend fun sendPhoneNumber(): SmsConfirmConstraints {
        val interactor = owner as MobilePaymentInteractor
        val invoiceId = interactor.state.invoiceId
            ?: throw IllegalStateException("There is no invoice id in current welritec state.")
        // Keeps only digits and plus signs, so "+1 (555) 010-0000" is sent as "+15550100000".
        val phone = (argument as String).filter { it.isDigit() || it == '+' }
        val response = interactor.api.requestCode(invoiceId, PhoneNumber(phone)) as SmsCodeResponse
        // The early return means the error fields are only looked at when no constraints came
        // back.
        response.constraints?.let { return it }
        val error = response.error
        val meta = response.meta
        if (error != null && MobilePaymentInteractor.ERROR_CODE_RANGES.any { error.code in it }) {
            throw PaymentErrorException(error.code, error.message, error.description, meta.requestId)
        }
        throw ErrorFactory.fromResponse(error, meta)
    }

    /**
     * Takes the invoice id from the first value the invoice flow emits, logs the step, then posts
     * the entered code as a one-field verify request.
     */
    private suspend fun verifyCode() {
        val actions = owner as PaymentActions
        val invoiceId = (actions.invoiceSource as InvoiceStateSource).invoiceFlow().first().invoiceId
        val api = actions.api as InvoiceApi
        val code = argument as String
        Reporting.debug(api.logger, InvoiceLogMessage(invoiceId, 5))
        val body = VerifyRequest(listOf(VerifyField("mobile_b_enter_otp", code)))
        val http: HttpExecutor = api.http
        val response = http.send(
            "smartpay/v1/invoices/$invoiceId/verify",
            3,
            api.format.encodeToString(body),
            ResponseParser(api, 4)
        ) as VerifyResponse
        // Code 0 returns normally. Code 5402 throws SmsConfirmRequiredException carrying the
        // response constraints, or IllegalStateException if those are absent. Any other code
        // throws IllegalStateException.
        when (response.error?.code) {
            0 -> Unit
            5402 -> throw SmsConfirmRequiredException(response.constraints ?: throw IllegalStateException())
            else -> throw IllegalStateException()
        }
    }

    private suspend fun openPaymentLink() {
        val model = owner as CardPaymentViewModel
        val analytics = model.analytics
        val result = model.actions.createPaymentLink(argument as String)
        // On success the link is reported to analytics before the model opens it; on failure the
        // error is reported and then shown.
        result.onSuccess { paymentLink ->
            analytics.onLinkReceived(paymentLink.link, paymentLink.id)
            model.openLink(paymentLink.link)
        }
        result.exceptionOrNull()?.let { error ->
            analytics.onLinkFailed(error)
            model.showError(error)
        }
    }

    /**
     * Loops over the bus events and hands each one to the matching service callback, logging
     * before and after delivery.
     */
    private suspend fun dispatchEvents() {
        val service = argument as RuStoreMessagingService
        // Reading the lazy bus makes sure it exists before its channel is used.
        service.b.value
        for (event in PushEventBus.events) {
            service.a().info("Received event from channel: " + event.javaClass.simpleName)
            when (event) {
                is TokenEvent -> service.b(event)
                is MessageEvent -> {
                    val message = event.message
                    service.a().info("Sending message to client via onMessageReceived method")
                    // A push without a notification is delivered with a null notification; only
                    // the data part and sender are passed on.
                    val notification = message.notification?.let {
                        val clickActionType = message.clickActionType
                        PushNotification(
                            it.title,
                            it.body,
                            it.channelId,
                            it.imageUrl,
                            it.color,
                            it.icon,
                            it.clickAction,
                            clickActionType
                        )
                    }
                    service.d(PushMessage(message.from, message.data, notification))
                    (service.c.value as AnalyticsSender).send(MessageReceivedEvent(message))
                    service.a().info("Sending message successful")
                }
                is DeletedMessagesEvent -> {
                    service.a().info("Sending on delete messages to client via onDeleteMessages method")
                    service.onDeletedMessages()
                    service.a().info("Sending on delete messages successful")
                }
                is ErrorEvent -> {
                    service.a().info("Sending error to client via onError method")
                    service.c(event.errors)
                    service.a().info("Sending error messages successful")
                }
            }
            service.a().info("Stop service deferred after last event")
            (service.j.value as DelayedAction).runWithDelay(20000L)
        }
    }

    private suspend fun requestSms() {
        val phone = argument as String
        val model = owner as MobileInputViewModel
        val state = model.state
        val result = (model.interactor as MobilePaymentInteractor).requestSmsCode(phone)
        // On success it records that the confirmation screen was opened and posts a scheduled
        // action that shows it with the phone number and constraints.
        result.onSuccess { constraints ->
            val router = model.router as PaymentRouterImpl
            val viewObject = com.sdkit.welritec.paylibnative.ui.screens.mobileconfirm.viewobjects.a_2(phone, constraints)
            Reporting.track(router.events, ScreenEvents.MOBILE_CONFIRM_OPENED)
            router.post(ScheduledAction(4, router, viewObject))
        }
        result.exceptionOrNull()?.let { error ->
            if (error is PaymentErrorException) {
                // Payment errors show their text inline and end the submitting state; other errors
                // go to the model's generic handler.
                state.update { it.copy(errorMessage = error.errorText, isSubmitting = false) }
            } else {
                MobileInputViewModel.handleError(model, error)
            }
        }
        // Runs after both outcomes, so loading is always cleared.
        state.update { it.copy(isLoading = false) }
    }

    private suspend fun loadAppInfoList(masterHostApi: MasterHostApi): Result<List<Any>> {
        // Builds the request URL from the host builder by appending the multihost path.
        val url = masterHostApi.b.getHostInfoHttpBuilder().addPathSegments("v1/multihost/all").build()
        val request = Request.Builder().url(url).build()
        val call = masterHostApi.a.newCall(request)

        return try {
            val response = call.await()
            // Reading the body can block, so it runs on the IO dispatcher; a missing body is read
            // as an empty string.
            val responseStr = withContext(Dispatchers.IO) { response.body?.string().orEmpty() }
            // The error body is checked before the HTTP status, so an error payload fails even
            // with a success code.
            if (responseStr.hasErrorBody()) {
                val errorBody = responseStr.parseErrorResponse()
                Result.failure(VkpnsRequestWithErrorBodyException(errorBody.toString(), errorBody.code))
            } else if (response.isSuccessful) {
                Result.success(AppInfoJsonParser.parseAppInfoList(responseStr).map { it.toAppInfo() })
            } else {
                Result.failure(VkpnsRequestException(response.message, response.code))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Sets the loading state, then confirms the code. Success marks the status as done without
     * leaving loading; failure always ends with a READY state after the error has been handled.
     */
    private suspend fun processConfirmation() {
        val model = owner as SmsConfirmViewModel
        model.setState(ScreenStates.LOADING)
        val result = model.actions.confirmCode(argument as String)
        result.onSuccess { ViewUpdates.setDone(model.status, true) }
        result.exceptionOrNull()?.let { error ->
            if (error is SmsConfirmRequiredException) {
                val constraints = error.constraints
                model.constraints = constraints
                // The difference of the two constraint counts is passed to the attempts state as
                // the remaining value.
                val remaining = constraints.i_2 - constraints.c
                model.setState(SmsAttemptsState(model, remaining, constraints))
            } else {
                model.showError(ErrorMappers.mapFailure(null, error))
            }
            model.setState(ScreenStates.READY)
        }
    }

    /**
     * Fetches the bank list inside runCatching and maps each bank to a UI model. A request failure
     * stays a failed Result.
     */
    private suspend fun mapBankList(): Result<List<BankUiModel>> {
        val holder = argument as ValueHolder
        val result = runCatching {
            val source = holder.source as BankSource
            val http = source.http
            http.call(RequestBlock(http, IndexedCall(26, source), null)) as BankList
        }
        ResultChecks.verify(result)
        return result.map { response ->
            response.banks.map {
                BankUiModel(
                    it.bankName,
                    it.bankLogoUrl.toString(),
                    it.bankPackage,
                    it.bankSchema,
                    (holder.state as Lazy<Set<String>>).value.contains(it.bankPackage)
                )
            }
        }
    }

    /**
     * Does nothing for an empty token or a TTL of 0 minutes.
     */
    private suspend fun scheduleTokenDeletion() {
        val controller = owner as TokenCleanupController
        val pushToken = controller.tokenRepository.getToken().value
        if (pushToken.isEmpty()) return
        val ttlMinutes: Int = controller.featureManager.getFeatureValue(pushTokenTtlWithoutHostMinutes)
        if (ttlMinutes != 0) {
            // The deletion work is queued only when a push client instance exists, but the log
            // line below is written for any non-zero TTL.
            if (PushClientHolder.instance != null) {
                val config = ConfigModule.vkpnsPushConfig
                    ?: throw IllegalStateException("ConfigModule.init() must be called before accessing its members")
                val applicationContext = config.application.applicationContext
                // With a TTL of 60, for example, the worker runs no earlier than 60 minutes later,
                // waits for a connected network, and retries with exponential backoff starting at
                // 30 seconds.
                val request = OneTimeWorkRequest.Builder(DeletePushTokenIfNoHostsWorker::class.java)
                    .setInputData(workDataOf("push_token_key" to pushToken))
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .setInitialDelay(ttlMinutes.toLong(), TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                    .build()
                // Unique work with REPLACE means a new schedule replaces any pending one with the
                // same name, so only the latest token and delay apply.
                WorkManager.getInstance(applicationContext)
                    .enqueueUniqueWork("VKPNS_DeletePushTokenWorker", ExistingWorkPolicy.REPLACE, request)
            }
            controller.logger.info("If the host app does not install then push token ${pushToken.hideSensitive()} will be deleted")
        }
    }

    /**
     * Waits one second, then reports the constraint as not met.
     */
    private suspend fun reportNetworkTimeout() {
        delay(1000L)
        WorkLogger.get().debug(
            ConstraintTracking.TAG,
            "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
        )
        (argument as ProducerScope<ConstraintsState>).trySend(ConstraintsState.ConstraintsNotMet(7))
    }
}
