/*
 * Runs eighteen different suspend bodies through one SuspendLambda: caseIndex is fixed at
 * construction and chooses the body, and label records how far that body's state machine has got.
 * Callers build a template instance holding the captured values. invoke then calls create, which
 * copies those captures into a fresh instance tied to the caller's continuation, and starts that
 * copy with invokeSuspend. Inside each body, values that must survive a suspension are parked in
 * firstCapture or thirdCapture before label is advanced and the suspending call is made, and they
 * are read back when the same instance resumes. The bodies include push-token saving,
 * delete-message routing, payment method loading, invoice polling, device-ID logging, remote
 * configuration setup, work startup and network constraint tracking.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.view.InputEvent
import androidx.datastore.preferences.protobuf.j1_2
import analytics.MethodsShownEvent
import analytics.StatusFailedEvent
import analytics.StatusReceivedEvent
import closing.ConnectivityUnregister
import collectors.ErrorsCollector
import com.vk.push.common.EmptyLogger
import com.vk.push.common.Logger
import com.vk.push.common.clientid.ClientId
import com.vk.push.core.DeviceIdRepository
import com.vk.push.core.base.AsyncCallback
import com.vk.push.core.deviceid.CollectDeviceIdErrorsUseCase
import com.vk.push.core.domain.model.CallingAppIds
import com.vk.push.core.feature.FeatureManagerImpl
import com.vk.push.core.remote.config.omicron.Omicron
import com.vk.push.core.remote.config.omicron.OmicronConfig
import com.vk.push.core.remote.config.omicron.OmicronEnvironment
import com.vk.push.core.retry.RequestRetryComponent
import com.vk.push.core.utils.toAidlResult
import app.tasks.TaskCompleter
import app.invoice.PaymentConfirmer
import app.flow.ReducerAction
import deeplink.result.DeeplinkResultViewModel
import deeplink.StateMappings
import errors.ErrorMapper
import app.errors.InvalidStateException
import app.lambda.SuspendBodyLambda
import flows.InfoCollector
import http.RequestMode
import app.flow.state.LogMessage
import invoices.InvoiceNetworkLambda
import logging.LogUtils
import methods.PaymentMethodItem
import payment.state.SbolPayCompleted
import payment.state.SbolPayCompletedWithState
import payment.state.SbpPayCompletedWithState
import payment.state.TPayCompletedWithState
import network.InvoiceResponseParser
import params.QueryParams
import query.QueryFormatter
import requests.ResultRequest
import results.PaymentResultFlow
import router.PushRouter
import routing.DeeplinkErrorState
import app.payment.routing.WithThrowableState
import state.PaymentState
import tasks.LoggingRetryComponent
import tasks.SuspendTask
import tasks.SuspendTask2
import token.PushToken
import unregister.UnregisterAction
import util.Outlines
import app.torlanor.PaymentWidgets
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda shared by several call sites; [caseIndex] selects which body runs
 * and [label] holds the state of that body's state machine.
 */
class MultiCaseSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * State of the running body. It is 0 on a fresh instance and is set to the next resume point
     * just before each suspending call, so a resume re-enters the matching branch. A label that a
     * body does not expect falls to that body's error branch.
     */
    var label = 0
    /**
     * Selects the body in both create and invokeSuspend. Values 0 to 16 have their own branches,
     * and any other value goes to the final branch, which create copies as 17.
     */
    val caseIndex: Int
    /**
     * Holds a captured value or, in some bodies, scratch storage kept across a suspension. Bodies
     * 4 and 5 overwrite it and null it out later.
     */
    var firstCapture: Any? = null
    /**
     * Set at construction and never reassigned, so bodies that must park values across a
     * suspension use firstCapture and thirdCapture instead.
     */
    val secondCapture: Any?
    var thirdCapture: Any? = null

    /**
     * Single-capture form, used by create for bodies 4, 5 and 10. firstCapture and thirdCapture
     * start null, so those bodies are free to use them as scratch slots.
     */
    constructor(secondCapture: Any?, continuation: Continuation<*>?, caseIndex: Int) : super(2, continuation as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.secondCapture = secondCapture
    }

    /**
     * Two-capture form, used by create for bodies 1, 3, 9 and 15. For bodies 3, 9 and 15, create
     * then stores the invocation's first argument in thirdCapture.
     */
    constructor(firstCapture: Any?, secondCapture: Any?, continuation: Continuation<*>?, caseIndex: Int) : super(2, continuation as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
    }

    /**
     * Three-capture form with rotated storage: the first argument goes to thirdCapture, the second
     * to firstCapture and the third to secondCapture. create passes thirdCapture, firstCapture and
     * secondCapture back in that order, so a copy keeps every value in its slot. For example,
     * router, ids and callback stay as thirdCapture = router, firstCapture = ids and secondCapture
     * = callback.
     */
    constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, continuation: Continuation<*>?, caseIndex: Int) : super(2, continuation as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.thirdCapture = firstCapture
        this.firstCapture = secondCapture
        this.secondCapture = thirdCapture
    }

    /**
     * Typed form that always selects body 0, with the target in firstCapture and the block in
     * secondCapture. create stores the invocation argument in thirdCapture afterwards.
     */
    constructor(target: p_2, block: Function2<Any?, Any?, Any?>, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = 0
        this.firstCapture = target
        this.secondCapture = block
    }

    /**
     * Selects body 11, with the completer in firstCapture and the one-argument block in
     * secondCapture.
     */
    constructor(block: Function1<Any?, Any?>, completer: TaskCompleter, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = 11
        this.firstCapture = completer
        this.secondCapture = block
    }

    /**
     * Selects body 12, with the two-argument block in secondCapture and the completer in
     * firstCapture. create later puts the invocation argument in thirdCapture, and body 12 passes
     * it to the block.
     */
    constructor(block: Function2<Any?, Any?, Any?>, completer: u.h_2, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = 12
        this.secondCapture = block
        this.firstCapture = completer
    }

    /**
     * Copies this template's captures into a new instance bound to completion, with the same
     * caseIndex and label 0. Only bodies 0, 3, 9, 11, 12 and 15 keep value, storing it in
     * thirdCapture; the other bodies ignore it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (caseIndex) {
            0 -> {
                val cont = MultiCaseSuspendLambda(firstCapture as p_2, secondCapture as Function2<Any?, Any?, Any?>, completion)
                cont.thirdCapture = value
                return cont
            }
            1 -> return MultiCaseSuspendLambda(firstCapture, secondCapture, completion, 1)
            // The slots are passed in rotated order so the three-capture constructor puts each
            // value back where it was.
            2 -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 2)
            3 -> {
                val cont = MultiCaseSuspendLambda(firstCapture, secondCapture, completion, 3)
                cont.thirdCapture = value
                return cont
            }
            // Only secondCapture is copied. The other two slots start null because bodies 4, 5 and
            // 10 use them only as scratch.
            4 -> return MultiCaseSuspendLambda(secondCapture, completion, 4)
            5 -> return MultiCaseSuspendLambda(secondCapture, completion, 5)
            6 -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 6)
            7 -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 7)
            8 -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 8)
            9 -> {
                val cont = MultiCaseSuspendLambda(firstCapture, secondCapture, completion, 9)
                cont.thirdCapture = value
                return cont
            }
            10 -> return MultiCaseSuspendLambda(secondCapture, completion, 10)
            11 -> {
                val cont = MultiCaseSuspendLambda(secondCapture as Function1<Any?, Any?>, firstCapture as TaskCompleter, completion)
                cont.thirdCapture = value
                return cont
            }
            12 -> {
                val cont = MultiCaseSuspendLambda(secondCapture as Function2<Any?, Any?, Any?>, firstCapture as u.h_2, completion)
                cont.thirdCapture = value
                return cont
            }
            13 -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 13)
            14 -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 14)
            15 -> {
                val cont = MultiCaseSuspendLambda(firstCapture, secondCapture, completion, 15)
                cont.thirdCapture = value
                return cont
            }
            16 -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 16)
            else -> return MultiCaseSuspendLambda(thirdCapture, firstCapture, secondCapture, completion, 17)
        }
    }

    /**
     * Starts a run with p1 as the invocation argument and p2 as the caller's continuation. The
     * work happens on a fresh copy from create, so this instance keeps label 0 and can be invoked
     * again. The copy's first step receives a success of Unit, which each label 0 branch only
     * checks with throwOnFailure.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as MultiCaseSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Dispatches on caseIndex and then on label. A body returns COROUTINE_SUSPENDED whenever the
     * call it is making suspends. It is later resumed on this same instance with that call's
     * outcome in result, and the resumed branch rethrows a failure through throwOnFailure.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = thirdCapture as cn.z_2
                        val dispatcher = hn.o_2.a.f
                        // Builds an i0_2 body from the target, the stored argument and the block,
                        // and hands it with the dispatcher value to cn.b0_2.x. label is set to 1
                        // first, so a suspension there resumes in the branch that only checks the
                        // result.
                        val body = i0_2(firstCapture as p_2, scope, secondCapture as Function2<Any?, Any?, Any?>, null)
                        label = 1
                        if (cn.b0_2.x(dispatcher, body, this) !== COROUTINE_SUSPENDED) {
                            Unit
                        } else {
                            COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            1 -> {
                // Saves the token string through the repository and, if the save succeeds, runs
                // the sync trigger before returning. The outcome is a Result: a failed save skips
                // the trigger and is returned as the failure.
                val pushToken = firstCapture as PushToken
                val saveResult: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val repository = pushToken.repository
                        label = 1
                        // If saveToken suspends, its value comes back boxed as a Result and is
                        // unwrapped in the label 1 branch.
                        saveResult = repository.saveToken(secondCapture as String, this)
                        if (saveResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        // The resumed value is itself a Result, so its inner value, possibly a
                        // failure, becomes saveResult.
                        saveResult = (result.value as Result<*>).value
                    }
                    2 -> {
                        // After the trigger resumes, the save outcome parked in thirdCapture is
                        // returned, so the trigger's own value is discarded.
                        saveResult = thirdCapture
                        result.throwOnFailure()
                        return Result<Any?>(saveResult)
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                if (saveResult !is Result.Failure) {
                    val syncTrigger = pushToken.syncTrigger
                    // Parked before the trigger call because the local saveResult does not survive
                    // a suspension.
                    thirdCapture = saveResult
                    label = 2
                    if (syncTrigger.trigger(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached when the save failed or the trigger finished without suspending. Both
                // paths return the save outcome.
                return Result<Any?>(saveResult)
            }
            2 -> {
                // The push token comes from thirdCapture, and the token string and ClientId come
                // from firstCapture and secondCapture, because the three-capture constructor
                // rotated them there.
                val pushToken = thirdCapture as PushToken
                val retryResult: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val retryComponent: RequestRetryComponent = LoggingRetryComponent(pushToken.logger)
                        val task = SuspendTask(pushToken, firstCapture as String, secondCapture as ClientId, null)
                        label = 1
                        // The LoggingRetryComponent, built on the token's logger, runs the
                        // SuspendTask. A resumed outcome arrives boxed and is unwrapped in the
                        // same way as in body 1.
                        retryResult = retryComponent.invoke_gIAlu_s(task, this)
                        if (retryResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        retryResult = (result.value as Result<*>).value
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Result<Any?>(retryResult)
            }
            3 -> {
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Creates a producer for the channel flow inside the stored scope and
                        // hands it, with the collector and true, to fn.j0_2.g. The channel comes
                        // from the flow's capacity and overflow, and the producer context comes
                        // from the scope combined with the flow's context.
                        val scope = thirdCapture as cn.z_2
                        val collector = firstCapture as fn.h_2
                        val channelFlow = secondCapture as gn.e_2
                        val context: CoroutineContext = channelFlow.b
                        val capacity = channelFlow.c
                        // -3 is replaced by -2 for the producer channel
                        val channelCapacity = if (capacity == -3) -2 else capacity
                        val overflow = channelFlow.d
                        val producerBlock = SuspendTask2(channelFlow, null, 6)
                        val channel = rd.g_2.a(channelCapacity, overflow, 4)
                        val producerContext = cn.b0_2.q(scope, context)
                        val producer = en.q_2(producerContext, channel)
                        producer.Y(3, producer, producerBlock)
                        label = 1
                        if (fn.j0_2.g(collector, producer, true, this) !== COROUTINE_SUSPENDED) {
                            Unit
                        } else {
                            COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            4 -> {
                if (label == 3) {
                    // Loads payment methods while holding the widgets' mutex, then publishes ids,
                    // analytics, applied methods and the selection, and finally emits the list.
                    // Label 1 follows the lock call, 2 the load and 3 the emit. Across each
                    // suspension the mutex is kept in thirdCapture and the widgets in
                    // firstCapture. Exceptions from the load, the post-load work and the label 2
                    // and 3 resumes call mutex.d(null) before being rethrown, and each normal
                    // return calls it too.
                    val mutex = thirdCapture as kn.d_2
                    try {
                        // Resumed after emit. Only mutex.d(null) remains, whether emit succeeded
                        // or failed.
                        result.throwOnFailure()
                    } catch (throwable: Throwable) {
                        mutex.d(null)
                        throw throwable
                    }
                    mutex.d(null)
                    return Unit
                }
                val mutex: kn.d_2
                val widgets: PaymentWidgets
                val loaded: Any?
                if (label == 2) {
                    // Resumed after loadMethods. A failed load calls mutex.d(null) and is
                    // rethrown.
                    widgets = firstCapture as PaymentWidgets
                    mutex = thirdCapture as kn.d_2
                    loaded = try {
                        result.throwOnFailure()
                        result.value
                    } catch (throwable: Throwable) {
                        mutex.d(null)
                        throw throwable
                    }
                } else {
                    when (label) {
                        0 -> {
                            result.throwOnFailure()
                            widgets = secondCapture as PaymentWidgets
                            // The mutex is taken from the widgets, and both are parked before
                            // lock.c, because a suspension there drops the locals.
                            val lock = widgets.mutex
                            thirdCapture = lock
                            firstCapture = widgets
                            label = 1
                            if (lock.c(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            // lock.c returned without suspending, so the load follows at once.
                            mutex = lock
                        }
                        1 -> {
                            widgets = firstCapture as PaymentWidgets
                            mutex = thirdCapture as kn.d_2
                            result.throwOnFailure()
                        }
                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }
                    loaded = try {
                        // The load is keyed on the current selection state, which is read after
                        // the lock call.
                        val current = widgets.selection.state.current()
                        thirdCapture = mutex
                        firstCapture = widgets
                        label = 2
                        val loadResult = PaymentWidgets.loadMethods(widgets, current, this)
                        if (loadResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        loadResult
                    } catch (throwable: Throwable) {
                        mutex.d(null)
                        throw throwable
                    }
                }
                try {
                    // Direct and resumed loads meet here, and the loaded value is treated as the
                    // list of method items.
                    val methods = loaded as List<PaymentMethodItem>
                    // Collects each item's method in list order. For example, items with methods A
                    // and B give the id list [A, B].
                    val ids = ArrayList<Any?>(fm.m_2.s(methods, 10))
                    val iterator = methods.iterator()
                    while (iterator.hasNext()) {
                        ids.add(iterator.next().method)
                    }
                    // The id list is stored on the widgets and sent in MethodsShownEvent before
                    // applyMethods is called with the items.
                    widgets.methodIds = ids
                    val analytics = widgets.analytics
                    val shownIds = com.bumptech.glide.d_2.a(ids)
                    analytics.tell(MethodsShownEvent(shownIds))
                    PaymentWidgets.applyMethods(widgets, methods)
                    val selectedIterator = methods.iterator()
                    // Selection rule: the first item flagged isSelected wins. If none is flagged,
                    // fm.k_2.z(methods) supplies the candidate. select is skipped when there is no
                    // candidate or its method is null.
                    var candidate: PaymentMethodItem? = null
                    while (selectedIterator.hasNext()) {
                        val item = selectedIterator.next()
                        if (item.isSelected) {
                            candidate = item
                            break
                        }
                    }
                    var selected = candidate
                    if (selected == null) {
                        selected = fm.k_2.z(methods) as PaymentMethodItem?
                    }
                    if (selected != null) {
                        val method = selected.method
                        if (method != null) {
                            widgets.selection.select(method)
                        }
                    }
                    val methodsFlow = widgets.methodsFlow
                    thirdCapture = mutex
                    // firstCapture is cleared because the widgets are not needed after emit; only
                    // the mutex is kept for the label 3 resume.
                    firstCapture = null
                    label = 3
                    if (methodsFlow.emit(methods, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (throwable: Throwable) {
                    mutex.d(null)
                    throw throwable
                }
                mutex.d(null)
                return Unit
            }
            5 -> {
                // Logs the device ID after the "Device ID = " prefix, then collects the
                // repository's errors flow with an ErrorsCollector. The body returns only when
                // that collect call returns.
                val useCase = secondCapture as CollectDeviceIdErrorsUseCase
                val logger: Logger
                val builder: StringBuilder
                val deviceId: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        logger = useCase.c
                        builder = Outlines.builderOf("Device ID = ")
                        val repository: DeviceIdRepository = useCase.a
                        // The logger and the partly built message are parked across getDeviceId.
                        // Its value is appended as a String once it arrives.
                        thirdCapture = logger
                        firstCapture = builder
                        label = 1
                        deviceId = repository.getDeviceId(this)
                        if (deviceId === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        builder = firstCapture as StringBuilder
                        logger = thirdCapture as Logger
                        result.throwOnFailure()
                        deviceId = result.value
                    }
                    // Resumed after collection ends, so nothing else is left to do.
                    2 -> {
                        result.throwOnFailure()
                        return Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                logger.info(builder.append(deviceId as String).toString())
                val errorsFlow = useCase.a.getErrorsFlow()
                val collector = ErrorsCollector(3, useCase)
                // Both slots are cleared before the final suspension so the instance no longer
                // holds the logger or the builder.
                thirdCapture = null
                firstCapture = null
                label = 2
                return if (errorsFlow.collect(collector, this) !== COROUTINE_SUSPENDED) {
                    Unit
                } else {
                    COROUTINE_SUSPENDED
                }
            }
            6 -> {
                // Loads invoice details for the stored invoice ID, then routes according to the
                // completed payment state in secondCapture. On success the state picks the route.
                // On failure the router gets a WithThrowableState holding the exception. Every
                // route call passes 9 and null.
                val viewModel = thirdCapture as DeeplinkResultViewModel
                val router = viewModel.router
                val details: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val interactor = viewModel.loadInvoiceDetailsInteractor
                        label = 1
                        // The flag true is passed straight to load. A resumed load arrives as a
                        // boxed Result and is unwrapped in the label 1 branch.
                        details = interactor.load(firstCapture as String, this, true)
                        if (details === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        details = (result.value as Result<*>).value
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                val completed = secondCapture as PaymentState
                if (details !is Result.Failure) {
                    when (completed) {
                        is SbolPayCompletedWithState -> {
                            val state = completed.state
                            val analytics = viewModel.analytics
                            // The state's ordinal indexes StateMappings.stateOrdinals, and the
                            // looked-up value decides the branch. For example, a state mapped to 2
                            // sends StatusReceivedEvent and routes to a DeeplinkErrorState built
                            // by ErrorMapper. Values 3 to 5 send StatusFailedEvent with the same
                            // kind of error state. Any value outside 1 to 5 throws j1_2(10).
                            when (StateMappings.stateOrdinals[Outlines.ordinalOf(state)]) {
                                1 -> {
                                    viewModel.createInitialState()
                                }
                                2 -> {
                                    analytics.tell(StatusReceivedEvent.INSTANCE)
                                    val errorState = DeeplinkErrorState(ErrorMapper.map(state))
                                    router.route(errorState, 9, null)
                                }
                                3, 4, 5 -> {
                                    analytics.tell(StatusFailedEvent.INSTANCE)
                                    val errorState = DeeplinkErrorState(ErrorMapper.map(state))
                                    router.route(errorState, 9, null)
                                }
                                else -> throw j1_2(10)
                            }
                        }
                        is SbpPayCompletedWithState -> {
                            viewModel.createInitialState()
                        }
                        is TPayCompletedWithState -> {
                            // A successful TPay completion returns to the initial state. Otherwise
                            // the route carries no throwable.
                            if (completed.isSuccessful) {
                                viewModel.createInitialState()
                            } else {
                                router.route(WithThrowableState(null, false), 9, null)
                            }
                        }
                        else -> {
                            // Only SbolPayCompleted is accepted here, and it is routed with an
                            // InvalidStateException. Any other state type throws j1_2(10).
                            if (completed !is SbolPayCompleted) {
                                throw j1_2(10)
                            }
                            router.route(WithThrowableState(InvalidStateException(), false), 9, null)
                        }
                    }
                }
                // Also runs after the success branch, but exceptionOrNull is null there, so only a
                // failed load reaches this route.
                val failure = Result<Any?>(details).exceptionOrNull()
                if (failure != null) {
                    router.route(WithThrowableState(failure, false), 9, null)
                }
                return Unit
            }
            7 -> {
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Pays the invoice by its ID through the confirmer's invoice network
                        // client. The client's result is returned unchanged, either directly or
                        // from the resumed value.
                        val invoiceNetworkClient = (thirdCapture as PaymentConfirmer).invoiceNetworkClient
                        label = 1
                        val payResult = invoiceNetworkClient.payInvoice(
                            firstCapture as String,
                            secondCapture as InvoiceNetworkLambda,
                            this
                        )
                        if (payResult === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else payResult
                    }
                    1 -> {
                        result.throwOnFailure()
                        result.value
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            8 -> {
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Polls the invoice status once through the client's HTTP client in
                        // polling mode. The parsed result is returned unchanged, either directly
                        // or after a resume.
                        val invoiceNetworkClient = (thirdCapture as PaymentConfirmer).invoiceNetworkClient
                        val invoiceId = firstCapture as String
                        val waitSeconds = secondCapture as Long?
                        label = 1
                        LogUtils.debug(invoiceNetworkClient.logger, LogMessage(invoiceId, 3))
                        // A null wait becomes 30, and the same waitTime feeds both the wait query
                        // and the request. For example, no wait value gives 30 in both places.
                        val waitTime: Long = waitSeconds ?: 30L
                        val httpClient = invoiceNetworkClient.httpClient
                        val clientInfo = invoiceNetworkClient.clientInfo()
                        val waitQuery = com.huawei.hms.maps.a_2.d(waitTime, "inv_status=executed&wait=")
                        // The URL is the fixed invoices path with the ID, then the client-info
                        // query formatted by QueryFormatter, then "&" and the wait query. For
                        // example, ID 42 gives smartpay/v1/invoices/42? followed by those two
                        // queries.
                        val url = "smartpay/v1/invoices/" + invoiceId + "?" +
                            QueryFormatter.format(QueryParams.of(clientInfo)) + "&" + waitQuery
                        val parser = InvoiceResponseParser(invoiceNetworkClient, 1)
                        val checkResult = httpClient.request(url, RequestMode.POLLING, 3, waitTime, parser, this)
                        if (checkResult === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else checkResult
                    }
                    1 -> {
                        result.throwOnFailure()
                        result.value
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            9 -> {
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Emits the result for the stored request into the collector through
                        // PaymentResultFlow.emitResultOf and finishes with Unit.
                        val collector = thirdCapture as fn.h_2
                        label = 1
                        if (PaymentResultFlow.emitResultOf(firstCapture as PaymentResultFlow, collector, secondCapture as ResultRequest, this) !== COROUTINE_SUSPENDED) {
                            Unit
                        } else {
                            COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            10 -> {
                // Builds the remote configuration for the release environment and asks the manager
                // for the file update interval. It then initialises the Omicron singleton with the
                // finished config and launches a follow-up SuspendBodyLambda for the manager.
                val manager = secondCapture as FeatureManagerImpl
                val builder: OmicronConfig.Builder
                val intervalResult: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val omicronEnvironment = OmicronEnvironment.RELEASE
                        val emptyLogger = EmptyLogger()
                        builder = OmicronConfig.newBuilder()
                            .environment(omicronEnvironment)
                            .appId("OMICRON_APP_ID")
                            .analyticsHandler(FeatureManagerImpl.`_access$provideAnalyticsHandler`(manager, emptyLogger, manager.c))
                            .useDefaultRequestExecutor(manager.b, false)
                        // The builder is parked because the interval lookup may suspend.
                        thirdCapture = builder
                        label = 1
                        intervalResult = FeatureManagerImpl.`_access$getFileUpdateInterval`(manager, this)
                        if (intervalResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        builder = thirdCapture as OmicronConfig.Builder
                        result.throwOnFailure()
                        intervalResult = result.value
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // The interval is read as hours and converted to minutes; for example, 24 hours
                // gives an update interval of 1440. toInt drops any fraction, so 1.5 becomes 1
                // before conversion.
                val intervalHours = (intervalResult as Number).toInt()
                val config = builder.updateInterval(TimeUnit.HOURS.toMinutes(intervalHours.toLong()).toInt()).build()
                // The SuspendBodyLambda launch is started only after init has returned.
                Omicron.getInstance().init(manager.a, config)
                cn.b0_2.p(manager.g, null, 0, SuspendBodyLambda(manager, null, 8), 3)
                return Unit
            }
            11 -> {
                // Runs the one-argument block with this continuation and reports the outcome to
                // the TaskCompleter. A value goes to setResult, and any thrown or resumed
                // exception goes to setException. Exceptions are converted rather than propagated,
                // so the body itself returns Unit.
                val completer = firstCapture as TaskCompleter
                val outcome: Any? = when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val block = secondCapture as Function1<Any?, Any?>
                        try {
                            label = 1
                            val invokeResult = block.invoke(this)
                            if (invokeResult === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            invokeResult
                        } catch (throwable: Throwable) {
                            // A throw from the block, instead of a suspension or a value, is
                            // turned into a failure value.
                            createFailure(throwable)
                        }
                    }
                    1 -> {
                        try {
                            result.throwOnFailure()
                            result.value
                        } catch (throwable: Throwable) {
                            createFailure(throwable)
                        }
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Exactly one of setResult and setException is called per run.
                if (outcome !is Result.Failure) {
                    completer.setResult(outcome)
                }
                val failure = Result<Any?>(outcome).exceptionOrNull()
                if (failure != null) {
                    completer.setException(failure)
                }
                return Unit
            }
            12 -> {
                // Runs the two-argument block with the stored argument and passes its value to
                // completer.a. A CancellationException sets completer.d to true; when completer.b
                // is present and cancel(true) on its c succeeds, the completer's a, b and c are
                // cleared. Any other Throwable goes to completer.b.
                val completer = firstCapture as u.h_2
                val resumed = when (label) {
                    0 -> {
                        result.throwOnFailure()
                        false
                    }
                    // Label 1 means the block suspended and has now resumed. Its outcome is
                    // checked inside the try so failures reach the same handlers.
                    1 -> true
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val value: Any?
                    if (resumed) {
                        result.throwOnFailure()
                        value = result.value
                    } else {
                        val block = secondCapture as Function2<Any?, Any?, Any?>
                        label = 1
                        value = block.invoke(thirdCapture, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    completer.a(value)
                } catch (cancellation: CancellationException) {
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.c.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } catch (throwable: Throwable) {
                    completer.b(throwable)
                }
                return Unit
            }
            13 -> {
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Passes the stored Uri and InputEvent, with this continuation, to c on
                        // the a field of the t1.a_2 object, and ends with Unit once that call
                        // completes.
                        val measurementManager = (thirdCapture as t1.a_2).a
                        label = 1
                        if (measurementManager.c(firstCapture as Uri, secondCapture as InputEvent, this) !== COROUTINE_SUSPENDED) {
                            Unit
                        } else {
                            COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            14 -> {
                // May run a foreground step first, then logs "Starting work for" with workSpec.c,
                // starts the worker and returns whatever t2.b0_2.a produces for the started
                // future. Label 1 is the resume after the foreground step, and label 2 is the
                // resume after that final call, whose value is returned as is.
                val worker = firstCapture as s2.t_2
                val wrapper = thirdCapture as t2.a0_2
                val workSpec = wrapper.a
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val context: Context = wrapper.b
                        val foregroundUpdater = secondCapture as c3.r
                        val taskExecutor = wrapper.e
                        label = 1
                        // dispatchResult stays Unit unless the foreground step suspends. A step
                        // that finishes directly, or no step at all, falls through to starting the
                        // work.
                        var dispatchResult: Any? = Unit
                        // Expedited work is first moved to the foreground on older platforms
                        if (workSpec.q && Build.VERSION.SDK_INT < 31) {
                            // The foreground body is built from the worker, the spec, the
                            // foreground updater and the context, and it runs through the executor
                            // cast from taskExecutor.f.
                            val executor = taskExecutor.f as d3.b_2
                            val switched = cn.b0_2.x(
                                cn.b0_2.j(executor),
                                a2.d_2(worker, workSpec, foregroundUpdater, context, null, 2),
                                this
                            )
                            if (switched === COROUTINE_SUSPENDED) {
                                dispatchResult = switched
                            }
                        }
                        if (dispatchResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                    }
                    2 -> {
                        result.throwOnFailure()
                        return result.value
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                s2.u_2.e().a(t2.b0_2.a, "Starting work for " + workSpec.c)
                val future = worker.startWork()
                label = 2
                // The call's return value is passed up directly: COROUTINE_SUSPENDED if it
                // suspends, otherwise its value. A later resume arrives through label 2.
                return t2.b0_2.a(future, worker, this)
            }
            15 -> {
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val producer = thirdCapture as en.r
                        // Reports whether the network request from the stored s2.d_2 object can be
                        // satisfied and feeds that state to the producer. With no request,
                        // e.k(null, false) is called on the producer and the body ends. Otherwise
                        // the body launches a job and wraps the job and producer in
                        // onConstraintState. It then registers a network callback and hands an
                        // unregister cleanup, together with the producer, to yd.b_2.b.
                        val request: NetworkRequest? = (firstCapture as s2.d_2).a()
                        if (request == null) {
                            (producer as en.q_2).e.k(null, false)
                            return Unit
                        }
                        val controller = secondCapture as x2.d_2
                        // The update job is launched on the producer before any callback is
                        // registered.
                        val updateJob = cn.b0_2.p(producer, null, 0, SuspendTask2(controller, producer, null, 29), 3)
                        val onConstraintState = ReducerAction(21, updateJob, producer)
                        val unregisterAction: UnregisterAction
                        // From API level 30, one shared default-network callback serves every
                        // request. Below that level, each request registers its own callback.
                        if (Build.VERSION.SDK_INT >= 30) {
                            val sharedCallback = x2.g_2.a
                            val connectivityManager: ConnectivityManager = controller.a
                            // In this body, the shared request map, the registration and the
                            // cached capabilities are read and written only while holding the
                            // x2.g_2.b lock.
                            synchronized(x2.g_2.b) {
                                val requests = x2.g_2.c
                                val isEmpty = requests.isEmpty()
                                requests.put(onConstraintState, request)
                                // Only the entry added to an empty map registers the shared
                                // callback. For example, a second concurrent request adds a map
                                // entry without registering again.
                                if (isEmpty) {
                                    s2.u_2.e().a(x2.k_2.a, "NetworkRequestConstraintController register shared callback")
                                    connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                                }
                                s2.u_2.e().a(x2.k_2.a, "NetworkRequestConstraintController send initial capabilities")
                                val capabilities: NetworkCapabilities?
                                if (x2.g_2.e) {
                                    capabilities = x2.g_2.d
                                } else {
                                    capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
                                    x2.g_2.d = capabilities
                                    x2.g_2.e = true
                                }
                                // Each new request gets an initial state at once: x2.a_2.a when
                                // canBeSatisfiedBy accepts the capabilities, otherwise x2.b_2(7).
                                onConstraintState.invoke(if (request.canBeSatisfiedBy(capabilities)) x2.a_2.a else x2.b_2(7))
                            }
                            // UnregisterAction receives the same onConstraintState key used in the
                            // map, plus the connectivity manager and the shared callback.
                            unregisterAction = UnregisterAction(onConstraintState, connectivityManager, sharedCallback, 4)
                        } else {
                            val connectivityManager: ConnectivityManager = controller.a
                            val callback = com.bumptech.glide.manager.r(onConstraintState)
                            // registered.b becomes true only after registerNetworkCallback
                            // succeeds, and the flag is handed to UnregisterAction.
                            val registered = rm.o_2()
                            try {
                                s2.u_2.e().a(x2.k_2.a, "NetworkRequestConstraintController register callback")
                                connectivityManager.registerNetworkCallback(request, callback)
                                registered.b = true
                            } catch (ex: RuntimeException) {
                                // An exception is absorbed only when its class name passes the
                                // an.n_2.m check against TooManyRequestsException. It is then
                                // logged and reported as x2.b_2(7); every other RuntimeException
                                // is rethrown.
                                if (!an.n_2.m(ex.javaClass.name, "TooManyRequestsException")) {
                                    throw ex
                                }
                                s2.u_2.e().b(x2.k_2.a, "NetworkRequestConstraintController couldn't register callback", ex)
                                onConstraintState.invoke(x2.b_2(7))
                            }
                            unregisterAction = UnregisterAction(registered, connectivityManager, callback, 3)
                        }
                        val cleanup = ConnectivityUnregister(1, unregisterAction)
                        label = 1
                        // The body suspends in yd.b_2.b with the cleanup. When that call returns,
                        // the label 1 branch ends the body with Unit.
                        if (yd.b_2.b(producer, cleanup, this) !== COROUTINE_SUSPENDED) {
                            Unit
                        } else {
                            COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            16 -> {
                val workSpec = firstCapture as b3.r
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Collects the flow that the x2.j_2 object returns for the stored work
                        // spec, using an InfoCollector built from the x2.f_2 object and the same
                        // spec. Returns Unit when collection ends.
                        val info = (thirdCapture as x2.j_2).b(workSpec)
                        val collector = InfoCollector(4, secondCapture as x2.f_2, workSpec)
                        label = 1
                        if (info.collect(collector, this) !== COROUTINE_SUSPENDED) {
                            Unit
                        } else {
                            COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                // Validates the calling host, runs onDeleteMessages if validation succeeds, and
                // reports the outcome to the AsyncCallback as an AIDL result. Label 1 resumes
                // after validation, whose value arrives boxed and is unwrapped. Label 2 resumes
                // after onDeleteMessages, whose value is taken as is.
                val router = thirdCapture as PushRouter
                val logger = router.logger
                val onDeleteResult: Any?
                if (label == 2) {
                    result.throwOnFailure()
                    onDeleteResult = result.value
                } else {
                    val validateResult: Any?
                    when (label) {
                        0 -> {
                            result.throwOnFailure()
                            logger.info("Validating host...")
                            val hostValidator = router.hostValidator
                            label = 1
                            validateResult = hostValidator.f(firstCapture as CallingAppIds, this)
                            if (validateResult === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            result.throwOnFailure()
                            validateResult = (result.value as Result<*>).value
                        }
                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A failed validation skips onDeleteMessages, and its failure becomes the
                    // reported outcome.
                    if (validateResult !is Result.Failure) {
                        logger.info("Calling onDeleteMessages...")
                        label = 2
                        val deleteResult = PushRouter.callOnDeleteMessages(router, this)
                        if (deleteResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        onDeleteResult = deleteResult
                    } else {
                        onDeleteResult = validateResult
                    }
                }
                // Success and failure are both logged before the callback is invoked.
                val aidlResult = Result<Any?>(onDeleteResult).toAidlResult()
                if (aidlResult.isSuccess()) {
                    logger.info("On delete messages has successfully finished")
                } else {
                    logger.error("On delete messages has failed", aidlResult.exceptionOrNull())
                }
                // A RemoteException from the callback is logged and not rethrown, so the body
                // still ends with Unit. Other exceptions propagate.
                try {
                    (secondCapture as AsyncCallback).onResult(aidlResult)
                } catch (error: RemoteException) {
                    logger.error("On delete messages result by ipc has failed", error)
                }
                return Unit
            }
        }
    }
}
