/*
 * Runs one of several short coroutine bodies, picked by caseIndex, as a resumable state machine.
 * invoke binds a new instance to the caller's continuation and starts it, and invokeSuspend
 * continues from the step stored in label. Each body makes at most one suspending call. When that
 * call returns COROUTINE_SUSPENDED the marker is passed up, and the later resume of the same
 * instance enters the label 1 branch to unwrap the delivered result. The bodies fetch an Outcome
 * through withContext with a client from RuntimeHolder, delete a remote token, or query or update
 * the PushInteractor held in StoreHolder.
 */
package app.flow

import app.callbacks3.CallbackHolder
import app.coroutine.CoroutineSingletons
import app.coroutine.SuspendLambda
import app.push.RuntimeHolder
import app.push.StoreHolder
import app.push.interactor.PushInteractor
import app.lambda.SuspendBodyLambda
import app.flow.Outcome
import app.push.result.WrappedOutcome
import app.startup.CoroutineUtils
import app.stdlib.throwOnFailure
import kotlin.coroutines.Continuation

// Several suspend lambdas merged into one class; caseIndex selects the body.
class SuspendTask(arity:Int,completion:Continuation<Any?>?,val caseIndex:Int):SuspendLambda(arity,completion),Function1<Any?,Any?>{
    /**
     * Resume point. 0 means the body has not started, and 1 means the single suspending call has
     * been issued, so the next invokeSuspend carries its result. Any other value ends in
     * IllegalStateException.
     */
    var label:Int = 0
    @Suppress("UNCHECKED_CAST")
    override fun create(completion:Continuation<*>):Continuation<Unit>{
        // Builds a new instance with label 0 and the same caseIndex, so each start runs its own
        // state machine instead of reusing this one's label.
        return(SuspendTask(1,completion as Continuation<Any?>?,caseIndex)as Continuation<Unit>)
    }

    /**
     * p1 is the caller's continuation. Case 0 goes through create, ignores what the body returns
     * and gives back Unit. Every other case returns whatever invokeSuspend returns, which may be
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(p1:Any?):Any?{
        if(caseIndex==0){
            (create(p1 as Continuation<*>)as SuspendTask).invokeSuspend(Unit)
            return Unit
        }
        return SuspendTask(1,p1 as Continuation<Any?>?,caseIndex).invokeSuspend(Unit)
    }

    /**
     * result is Unit on the first run and the awaited call's outcome on resume. throwOnFailure
     * rethrows it when it carries a failure, so an error from the awaited call surfaces at this
     * point.
     */
    override fun invokeSuspend(result:Any?):Any?{
        when(caseIndex){
            0->{
                if(label==0){
                    throwOnFailure(result)
                    label=1
                    throw NullPointerException()
                }
                if(label==1){
                    throwOnFailure(result)
                    return Unit
                }
                throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
            }
            1->{
                var value=result
                if(label==0){
                    throwOnFailure(result)
                    val provider=RuntimeHolder.provider()
                    // label must move to 1 before withContext runs, because a suspended call later
                    // resumes this same object, and it has to land in the post-call branch.
                    label=1
                    // withContext may finish without suspending. In that case value already holds
                    // the Outcome, and execution falls through to the unwrapping below within the
                    // same call.
                    value=CoroutineUtils.withContext(SuspendBodyLambda(provider.component.client,false,null),this)
                    if(value===CoroutineSingletons.COROUTINE_SUSPENDED){
                        return value
                    }
                }else{
                    if(label!=1){
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
                    }
                    throwOnFailure(result)
                }
                // Both paths meet here with the Outcome, whether it came back directly or arrived
                // on resume. Only its value is returned.
                return(value as Outcome).value
            }
            2->{
                var value=result
                if(label==0){
                    throwOnFailure(result)
                    val provider=RuntimeHolder.provider()
                    label=1
                    value=CoroutineUtils.withContext(SuspendBodyLambda(provider.component.client,false,null),this)
                    if(value===CoroutineSingletons.COROUTINE_SUSPENDED){
                        return value
                    }
                }else{
                    if(label!=1){
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
                    }
                    throwOnFailure(result)
                }
                val f=value as Outcome
                // Unlike case 1, this keeps both value and details by repacking them into a
                // WrappedOutcome.
                return WrappedOutcome(f.value,f.details)
            }
            3->{
                if(label==0){
                    throwOnFailure(result)
                    val logger=RuntimeHolder.logger
                    val store=StoreHolder.store()
                    // A new CallbackHolder is built on every run from the current store and
                    // logger.
                    val holder=CallbackHolder(store,logger)
                    label=1
                    val t=holder.deleteRemoteToken(true,this)
                    if(t===CoroutineSingletons.COROUTINE_SUSPENDED){
                        return t
                    }
                }else{
                    if(label!=1){
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
                    }
                    throwOnFailure(result)
                }
                return Unit
            }
            4->{
                var value=result
                if(label==0){
                    throwOnFailure(result)
                    // If the StoreHolder instance is not a PushInteractor, this cast throws
                    // ClassCastException before label changes.
                    val interactor=StoreHolder.instance.value as PushInteractor
                    label=1
                    // Whatever getResult returns, including the suspension marker, is returned as
                    // is. On resume, the delivered result is returned unchanged after the failure
                    // check.
                    value=interactor.getResult(this)
                    if(value===CoroutineSingletons.COROUTINE_SUSPENDED){
                        value=CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }else{
                    if(label!=1){
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
                    }
                    throwOnFailure(result)
                }
                return value
            }
            5->{
                if(label==0){
                    throwOnFailure(result)
                    val interactor=StoreHolder.instance.value as PushInteractor
                    label=1
                    // The update's own result is discarded, and Unit is returned once it
                    // completes.
                    val t=interactor.update(this)
                    if(t===CoroutineSingletons.COROUTINE_SUSPENDED){
                        return t
                    }
                }else{
                    if(label!=1){
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
                    }
                    throwOnFailure(result)
                }
                return Unit
            }
            // Follows the same steps as case 2 and yields a WrappedOutcome of value and details.
            6->{
                var value=result
                if(label==0){
                    throwOnFailure(result)
                    val provider=RuntimeHolder.provider()
                    label=1
                    value=CoroutineUtils.withContext(SuspendBodyLambda(provider.component.client,false,null),this)
                    if(value===CoroutineSingletons.COROUTINE_SUSPENDED){
                        return value
                    }
                }else{
                    if(label!=1){
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
                    }
                    throwOnFailure(result)
                }
                val f=value as Outcome
                return WrappedOutcome(f.value,f.details)
            }
            else->{
                var value=result
                if(label==0){
                    throwOnFailure(result)
                    val provider=RuntimeHolder.provider()
                    label=1
                    value=CoroutineUtils.withContext(SuspendBodyLambda(provider.component.client,false,null),this)
                    if(value===CoroutineSingletons.COROUTINE_SUSPENDED){
                        return value
                    }
                }else{
                    if(label!=1){
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine") as Throwable
                    }
                    throwOnFailure(result)
                }
                value as Outcome
                // Once the Outcome cast passes, this default body always throws
                // IllegalArgumentException, so no caseIndex above 6 returns normally.
                throw IllegalArgumentException("TestPushIPCClient must be created at TestMasterHostIPCClientsFactory")
            }
        }
    }
}
