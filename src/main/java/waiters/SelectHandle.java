/*
 * Contract for cancelling with an optional cause, reading the result, selecting on a one-value
 * clause and iterating with a ChannelIterator.
 */
package waiters;

import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.selects.SelectClause1;

import java.util.concurrent.CancellationException;

public interface SelectHandle {
    void cancel(CancellationException cancellationException);

    Object getResult();

    Object selectOn(SelectClause1 selectClause);

    ChannelIterator iterator();
}
