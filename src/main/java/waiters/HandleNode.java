/*
 * Coroutine that keeps its channel work in one Channel: resume attempts, result lookup, select
 * registration and iteration are forwarded to it, and cancellation or completion of the coroutine
 * closes or completes it. registerHandler installs one callback in the Channel's atomically
 * updated slot, or runs it at once when the slot holds the EMPTY marker.
 */
package waiters;

import coroutine.Continuation;
import coroutine.CoroutineContext;
import coroutines.AbstractCoroutine;
import coroutines.CoroutineUtils;
import coroutines.JobCancellationException;
import select.SelectClause;
import sync.Symbol;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class HandleNode extends AbstractCoroutine implements ResumeWaiter, SelectInstance {
    public final Channel state;

    public HandleNode(CoroutineContext coroutineContext, Channel channel) {
        super(coroutineContext, true);
        this.state = channel;
    }

    @Override
    public final Object tryResume(Continuation continuation, Object obj) {
        return this.state.tryResume(continuation, obj);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // An already cancelled coroutine returns here, so repeated calls do not close the channel
        // again.
        if (isCancelled()) {
            return;
        }
        // A null cause is replaced by a JobCancellationException naming this coroutine as its job.
        if (cancellationException == null) {
            cancellationException = new JobCancellationException(getMessage(), null, this);
        }
        onCancel(cancellationException);
    }

    @Override
    public final Object getResult() {
        return this.state.getResult();
    }

    @Override
    public final Object selectOn(SelectClause selectClause) {
        Channel channel = this.state;
        return Channel.selectOn(channel, selectClause);
    }

    @Override
    public final Object tryResumeValue(Object obj) {
        return this.state.tryResumeValue(obj);
    }

    @Override
    public final void onCancel(CancellationException cancellationException) {
        // The channel is closed with the cause before notifyCancel runs, passing true as the
        // second close argument.
        this.state.close(cancellationException, true);
        notifyCancel(cancellationException);
    }

    @Override
    public final ChannelIterator iterator() {
        Channel channel = this.state;
        return new ChannelIterator(channel);
    }

    /**
     * Works in two phases: a compare-and-set from null to the handler, retried only while the slot
     * still reads null; then, if the slot holds EMPTY, a swap to HANDLER_INVOKED followed by
     * calling the handler with the channel's state. Any other slot value means a handler is
     * already present and ends in IllegalStateException.
     */
    public final void registerHandler(ResumeLambda resumeLambda) {
        Channel channel = this.state;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = Channel.stateUpdater;
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(channel, null, resumeLambda)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(channel) == null);
        Object obj;
        while (true) {
            obj = atomicReferenceFieldUpdater.get(channel);
            Symbol symbol = SelectSymbols.EMPTY;
            if (obj != symbol) {
                break;
            }
            Symbol symbol2 = SelectSymbols.HANDLER_INVOKED;
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(channel, symbol, symbol2)) {
                    // The thread that swaps EMPTY for HANDLER_INVOKED calls the handler directly,
                    // on its own stack.
                    resumeLambda.invoke(channel.getState());
                    return;
                }
            } while (atomicReferenceFieldUpdater.get(channel) == symbol);
        }
        if (obj == SelectSymbols.HANDLER_INVOKED) {
            throw new IllegalStateException("Another handler was already registered and successfully invoked");
        }
        throw new IllegalStateException(("Another handler is already registered: " + obj).toString());
    }

    @Override // coroutines.AbstractCoroutine
    public final void handleCancellation(Throwable th, boolean z) {
        // When close returns false and z is false, the error goes to the context's uncaught
        // handler; otherwise nothing more is done.
        if (!this.state.close(th, false) && !z) {
            CoroutineUtils.handleUncaught(super.context, th);
        }
    }

    @Override // coroutines.AbstractCoroutine
    public final void onCompleted(Object obj) {
        // The completion value is ignored; the channel is always completed with null.
        this.state.complete(null);
    }
}
