package waiters;

import select.SelectClause;

import java.util.concurrent.CancellationException;

/**
 * Operations a channel-backed coroutine exposes: cancel, result, select and iteration.
 */
public interface SelectHandle {
    void cancel(CancellationException cancellationException);

    Object getResult();

    Object selectOn(SelectClause selectClause);

    ChannelIterator iterator();
}
