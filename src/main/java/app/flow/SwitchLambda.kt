/*
 * Dispatches a one-argument callback to one of many small bodies picked by caseIndex. Each body
 * reads its receiver from captured and its input from p1. The bodies clear a file store's state
 * after completion, build reactive product and connection requests, adjust views and payment UI
 * states, fill serialization descriptors, resolve a push service component, and cancel tasks,
 * futures, subscriptions or calls. The casts of captured and p1 must match the case, or a
 * ClassCastException is thrown. Most bodies return Unit, while the mapping ones return the value
 * they build.
 */
package app.flow

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.actions.ViewModelActionLambda
import app.billing.auth.AuthBottomSheetViewModel
import app.billing.datasource.JweDataSource
import app.billing.dto.ResponseDto
import app.billing.errors.ResponseException
import app.billing.interactor.ProductsInteractor
import app.billing.network.JwtResponse
import app.billing.network.Response
import app.billing.repository.ProductMapper
import app.billing.request.GetProductsLambda
import app.billing.service.Callback
import app.billing.service.JwtChecker
import app.billing.service.ServiceResponseHandler
import app.blocking.BlockingBodyLambda
import app.cards.CardItem
import app.concurrent.CancellableFuture
import app.core2.Store
import app.coroutine.SuspendLambda
import app.events.MessageEvent
import app.flow2.CardsFragment
import app.messaging.MessageHandler
import app.tasks.SuccessNotifier
import app.tasks.Task2
import app.tasks.TaskCompleter
import app.welritec.fragment.WelritecFragment
import app.welritec.sheet.ScreenSheet
import app.payment.base.BasePaymentState
import app.payment.base.PaymentViewModel2
import app.payment.sms.Context2
import app.payment.sms.Flag
import app.payment.sms.Message
import app.payment.sms.PayState
import app.payment.status.PaymentStatusViewModel
import app.payment.text.Holder2
import app.payment.text.TextPaymentState
import app.push.client.Client
import app.reactive.Emitter
import app.reactive.SingleCreate
import app.reactive.SingleOperator
import app.reactive.operators.Singles
import app.reactive.schedulers.SchedulerProvider
import app.reactive.subscriptions.Subscription
import app.review.PaymentSourceState
import app.review.state.PaymentSourceState2
import app.serialization.PolymorphicSerializer
import app.startup.SerialUtils
import app.serialization.descriptors.ClassSerialDescriptorBuilder
import app.serialization.descriptors.MethodsKt
import app.serialization.descriptors.SerialDescriptor
import app.serialization.descriptors.SerialKinds
import app.serialization.internal.MethodsKt2
import app.serialization.internal.MethodsKt3
import app.serialization.internal.StringSerializer
import app.startup.CoroutineUtils
import app.tasks.CancellableTask
import com.e1c.mobile.R
import com.vk.push.core.deviceid.contentprovider.DeviceIdRemoteDataSource
import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImpl
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Lambda
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject
import payment.flow.PaymentState
import payment.flow.PaymentViewModel
import payment.state.PaymentStatusPayload
import ru.rustore.sdk.billingclient.impl.domain.model.UnauthorizedProductType

// Several one-argument lambdas merged into one class; caseIndex selects the body.
class SwitchLambda(val caseIndex:Int,val captured:Any?):Lambda<Any?>(1),Function1<Any?,Any?>{
    /**
     * Wraps a suspend block for case 4, which runs it blocking and reports to an Emitter. The
     * block must be a SuspendLambda, or the cast throws.
     */
    constructor(block:Function1<*,*>):this(4,block as SuspendLambda)

    /**
     * Constructor for case 20. The Task2 argument is not stored; only value is captured.
     */
    constructor(dispatcher:Task2,value:Any?):this(20,value)

    override fun invoke(p1:Any?):Any?{
        when(caseIndex){
            0->{
                // A non-null throwable marks the store failed. In both outcomes the file's
                // absolute path is then removed from activeFiles under activeFilesLock, so the
                // path no longer counts as active.
                val throwable=p1 as Throwable?
                if(throwable!=null){
                    (captured as FileStateStore).stateFlow.value=FailedState(throwable)
                }
                val store=captured as FileStateStore
                synchronized(FileStateStore.activeFilesLock){
                    FileStateStore.activeFiles.remove(store.getFile().absolutePath)
                }
                return Unit
            }
            1->{
                val productId=p1 as String
                val repository=(captured as ProductsInteractor).repository
                val dataSource=repository.dataSource
                val productIds=listOf(productId)
                // Requests just the one given id. Wrapping the request in SwitchLambda selects
                // case 4, which runs it blocking and emits its result on an Emitter.
                val request=GetProductsLambda(dataSource,productIds,null,3)
                val single=SingleCreate(SwitchLambda(request))
                SchedulerProvider.schedulerLazy
                // Work is moved to SchedulerProvider's scheduler, and the result passes through a
                // ProductMapper built on the same repository.
                val subscribed=Singles.subscribeOn(single,SchedulerProvider.scheduler())
                val mapper=ProductMapper(0,repository)
                return SingleOperator(subscribed,mapper,1)
            }
            2->{
                p1 as View
                // Only the top padding changes. Start, end and bottom are kept, and relative
                // padding keeps the start and end sides correct in right-to-left layouts.
                val padding=(captured as ScreenSheet).getResources().getDimensionPixelSize(R.dimen.welritec_native_screen_sheet_handle_padding_top)
                p1.setPaddingRelative(p1.getPaddingStart(),padding,p1.getPaddingEnd(),p1.getPaddingBottom())
                return Unit
            }
            3->{
                // The failure is only logged, and the product type then falls back to UNKNOWN.
                Log.e("AuthBottomSheetViewModel",(p1 as Throwable).localizedMessage)
                AuthBottomSheetViewModel.setUnauthorizedProductType(captured as AuthBottomSheetViewModel,
                    UnauthorizedProductType.UNKNOWN)
                return Unit
            }
            4->{
                val emitter=p1 as Emitter
                val block=captured as SuspendLambda
                // runBlocking holds the calling thread until the block finishes. runCatching turns
                // a thrown error into a failure, so the emitter gets either onNext, possibly with
                // null, or onError.
                val result=runCatching{CoroutineUtils.runBlocking(BlockingBodyLambda(block as Function1<*,*>,null))}
                if(result.isSuccess){
                    emitter.onNext(result.getOrNull())
                }
                val error=result.exceptionOrNull()
                if(error!=null){
                    emitter.onError(error)
                }
                return Unit
            }
            5->{
                (captured as Subscription).dispose()
                return Unit
            }
            6->{
                val card=p1 as CardItem
                val viewModel=(captured as CardsFragment).obtainViewModel()
                // The card action runs as a coroutine in the view model's viewModelScope, not the
                // fragment's.
                CoroutineUtils.launch(viewModel.viewModelScope,null,0,ViewModelActionLambda(viewModel,card,null,11),3)
                return Unit
            }
            7->{
                (captured as CancellableTask).cancel()
                return Unit
            }
            8->{
                return(captured as ServiceResponseHandler).converter.convert(p1 as ResponseDto)
            }
            9->{
                p1 as Emitter
                val store=captured as Store
                try{
                    val context=store.context as Context
                    val applicationId=store.applicationId as String
                    // Callbacks 3 and 4 go to the JwtChecker and callback 2 goes to connect, all
                    // bound to the same emitter. Anything thrown while reading the store or
                    // connecting is sent to onError instead of propagating.
                    val checker=JwtChecker(context,applicationId,Callback(p1,3),Callback(p1,4))
                    Store.connect(store.context as Context,Callback(p1,2),checker)
                    return Unit
                }
                catch(th: Throwable){
                    p1.onError(th)
                }
                return Unit
            }
            10->{
                p1 as ClassSerialDescriptorBuilder
                p1.element("type",StringSerializer.descriptor)
                // The value element is a polymorphic placeholder named after the base class's
                // simple name, with no child descriptors. For example, a base class Foo gives
                // kotlinx.serialization.Polymorphic<Foo>.
                p1.element("value",SerialUtils.buildDescriptor("kotlinx.serialization.Polymorphic<${((captured as PolymorphicSerializer).baseClass as ClassReference).simpleName}>",
                                                               SerialKinds.POLYMORPHIC_VALUE, arrayOf<SerialDescriptor>()))
                return Unit
            }
            11->{
                val packageName=p1 as String
                val client=captured as Client
                val intent=Intent("com.vk.push.MASTER_SERVICE")
                intent.setPackage(packageName)
                // Only services inside packageName that answer the master-service action are
                // looked up. A failed lookup is logged and returns null instead of throwing.
                val info=client.context.getPackageManager().resolveService(intent,128)
                var name:ComponentName?=null
                if(info==null){
                    val message="Unable to resolve service in $packageName by action com.vk.push.MASTER_SERVICE"
                    client.logger.error(message)
                }else{
                    name=ComponentName(packageName,info.serviceInfo.name)
                }
                return name
            }
            12->{
                val state=p1 as BasePaymentState
                val isSandbox=(captured as PaymentViewModel2).config.isSandbox()
                // Keeps isEnabled from the incoming state, but the sandbox flag always comes from
                // the current config.
                return BasePaymentState(state.isEnabled,isSandbox)
            }
            13-> {
                return DeviceIdRemoteDataSource
                    .`_access$hasProvider`((captured as DeviceIdRemoteDataSource), p1 as PackageInfo)
            }
            14->{
                val payload=p1 as PaymentStatusPayload?
                if(payload!=null){
                    val message=payload.userMessage
                    if(message!=null){
                        (captured as PaymentStatusViewModel).handle(MessageEvent(message,2))
                    }
                }
                return Unit
            }
            15->{
                val i=(p1 as Number).toInt()
                val descriptor=captured as MethodsKt
                // Formats element i as its name and serial name. For example, element 0 named id
                // with a kotlin.Int descriptor gives "id: kotlin.Int". An index out of range
                // throws.
                return "${descriptor.elementNames[i]}: ${descriptor.elementDescriptors[i].serialName}"
            }
            16->{
                val index=(p1 as Number).toInt()
                val fragment=captured as WelritecFragment
                val message=LazyMessage(fragment,index,2)
                // The message runs only while the fragment has a view; otherwise the index is
                // dropped.
                if(fragment.getView()!=null){
                    message.invoke()
                }
                return Unit
            }
            17->{
                // The exception is returned, not thrown, so the caller decides whether to raise
                // it.
                return JSONException("Error parsing model in ${(captured as JsonSerializableFileDataStoreImpl).a}")
            }
            18->{
                val i=(p1 as Number).toInt()
                val descriptor=captured as MethodsKt2
                // Same format as case 15, but the name comes from names and the descriptor from
                // getElementDescriptor.
                return "${descriptor.names[i]}: ${descriptor.getElementDescriptor(i).serialName}"
            }
            19->{
                p1 as ClassSerialDescriptorBuilder
                val serializer=captured as MethodsKt3
                // Declaration order fixes the element indices: first is 0, second is 1 and third
                // is 2.
                p1.element("first",serializer.firstSerializer.descriptor)
                p1.element("second",serializer.secondSerializer.descriptor)
                p1.element("third",serializer.thirdSerializer.descriptor)
                return Unit
            }
            20->{
                val listener=(p1 as MessageHandler).listener
                if(listener!=null){
                    val value=captured
                    // With no listener the value is dropped. Otherwise delivery goes through
                    // Task2.dispatch rather than a direct call on the listener.
                    Task2.dispatch(null,SuccessNotifier(listener,value,1))
                    return Unit
                }
                return Unit
            }
            21->{
                (p1 as TaskCompleter).setException(captured as IllegalStateException)
                return Unit
            }
            22->{
                val text=p1 as String
                val holder=captured as Holder2
                holder.onTextChanged()
                // The compare-and-set loop retries whenever the state changed between read and
                // write, so concurrent updates to other fields survive. Every text change also
                // clears errorMessage.
                val state=holder.getViewModel().state
                var value:TextPaymentState
                // the input counts as complete once it reaches 18 characters
                do{
                    value=state.value as TextPaymentState
                }while(!state.compareAndSet(value,value.copy(errorMessage=null,isInputComplete=text.length==18)))
                return Unit
            }
            23->{
                val message=(captured as Context2).context.getString(R.string.welritec_native_sms_code_expired)
                // Keeps the rest of PayState, and sets the expired-code text as the message and a
                // false Flag.
                return(p1 as PayState).copy(message=Message(message),flag=Flag(false))
            }
            24->{
                p1 as Response
                val code=p1.code
                // Any status other than 200 throws. For example, 401 yields "401 response with
                // error from " followed by the URL.
                if(code!=200){
                    throw ResponseException("$code response with error from ${p1.url}")
                }
                (captured as JweDataSource).parser
                // The body must be JSON whose body object holds a string jwe. Bad JSON or a
                // missing key throws JSONException.
                return JwtResponse(JSONObject(p1.body).getJSONObject("body").getString("jwe"))
            }
            25->{
                (captured as CancellableFuture).cancel(false)
                return Unit
            }
            26->{
                val payload=p1 as PaymentStatusPayload?
                val state=(captured as PaymentViewModel).state
                var value:PaymentState
                do{
                    value=state.value as PaymentState
                }while(!state.compareAndSet(value,value.copy(userMessage=payload?.userMessage)))
                return Unit
            }
            27->{
                // Only source is replaced, and every other field of the incoming state is kept.
                return(p1 as PaymentSourceState2).copy(source=captured as PaymentSourceState)
            }
            else->{
                // Anything thrown by cancel is caught and ignored, so this default case always
                // returns Unit.
                try{
                    (captured as Call).cancel()
                }catch(th:Throwable){
                }
                return Unit
            }
        }
    }
}
