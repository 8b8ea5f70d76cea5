/*
 * Adapts an upstream Flow so that each collection runs through an app.flow.FlowCollector wrapped
 * around the downstream collector, with a code that caseIndex picks. The instance holds no mutable
 * state. Every collect call builds a fresh wrapper and passes it, with the same continuation, to
 * the upstream's collect.
 */
package app.factory;

import app.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

public final class IndexedFlowCollector implements Flow {
   /**
    * Chooses the code given to the wrapper: 0 through 4 give 3, 8, 9, 10 and 11, and any other
    * value, negatives included, gives 12.
    */
   public final int caseIndex;
   public final Flow upstream;

   public IndexedFlowCollector(Flow upstream, int caseIndex) {
      this.caseIndex = caseIndex;
      this.upstream = upstream;
   }

   @Override
   public final Object collect(kotlinx.coroutines.flow.FlowCollector flow, Continuation continuation) {
      // The branches differ only in the code. For caseIndex 2 the downstream is wrapped as
      // FlowCollector(flow, 9), and collection then goes on exactly as in the other branches.
      switch(this.caseIndex) {
         case 0: {
            FlowCollector collector = new FlowCollector(flow, 3);
            Object result = this.upstream.collect(collector, continuation);
            // A suspended upstream returns the suspension marker, which is passed through so the
            // caller can resume later; any other result becomes Unit.
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         case 1: {
            FlowCollector collector = new FlowCollector(flow, 8);
            Object result = this.upstream.collect(collector, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         case 2: {
            FlowCollector collector = new FlowCollector(flow, 9);
            Object result = this.upstream.collect(collector, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         case 3: {
            FlowCollector collector = new FlowCollector(flow, 10);
            Object result = this.upstream.collect(collector, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         case 4: {
            FlowCollector collector = new FlowCollector(flow, 11);
            Object result = this.upstream.collect(collector, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         // Reached for caseIndex 5 or higher and for negatives, so an out-of-range index still
         // collects instead of failing.
         default: {
            FlowCollector collector = new FlowCollector(flow, 12);
            Object result = this.upstream.collect(collector, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
      }
   }
}
