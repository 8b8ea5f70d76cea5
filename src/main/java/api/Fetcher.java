/*
 * Declares a single fetch that takes an attempt number and a continuation and returns an untyped
 * result.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface Fetcher {

  Object fetch(int attempt, ContinuationImpl continuation);

}
