package app.factory;

import app.flow.FlowCollector;

import fn.w_2;

/**
 * Wraps the downstream flow in a FlowCollector whose code depends on caseIndex: 0 to 4 give 3, 8,
 * 9, 10 and 11, and any other index, negative ones included, gives 12.
 */
public final class IndexedFlowCollector implements fn.g_2 {
   public final int caseIndex;
   public final w_2 upstream;

   public IndexedFlowCollector(w_2 upstream, int caseIndex) {
      this.caseIndex = caseIndex;
      this.upstream = upstream;
   }

   @Override
   public final Object collect(fn.h_2 flow, im.d_2 continuation) {
      switch(this.caseIndex) {
         case 0: {
            FlowCollector collector = new FlowCollector(flow, 3);
            Object result = this.upstream.collect(collector, continuation);
            // A suspended upstream returns the suspension marker, which is passed through so the
            // caller can resume later; any other result becomes em.p_2.a.
            return result != jm.a_2.COROUTINE_SUSPENDED ? em.p_2.a : result;
         }
         case 1: {
            FlowCollector collector = new FlowCollector(flow, 8);
            Object result = this.upstream.collect(collector, continuation);
            return result != jm.a_2.COROUTINE_SUSPENDED ? em.p_2.a : result;
         }
         case 2: {
            FlowCollector collector = new FlowCollector(flow, 9);
            Object result = this.upstream.collect(collector, continuation);
            return result != jm.a_2.COROUTINE_SUSPENDED ? em.p_2.a : result;
         }
         case 3: {
            FlowCollector collector = new FlowCollector(flow, 10);
            Object result = this.upstream.collect(collector, continuation);
            return result != jm.a_2.COROUTINE_SUSPENDED ? em.p_2.a : result;
         }
         case 4: {
            FlowCollector collector = new FlowCollector(flow, 11);
            Object result = this.upstream.collect(collector, continuation);
            return result != jm.a_2.COROUTINE_SUSPENDED ? em.p_2.a : result;
         }
         default: {
            FlowCollector collector = new FlowCollector(flow, 12);
            Object result = this.upstream.collect(collector, continuation);
            return result != jm.a_2.COROUTINE_SUSPENDED ? em.p_2.a : result;
         }
      }
   }
}
