/*
 * Carries one captured string into state reducers. Cases 0 and 1 mutate a SessionState in place,
 * setting step 2 or 3 and storing the string as errorMessage. The other cases return edited copies
 * of deeplink or result view states with the string inserted. StateReducer case 0 later moves the
 * session to step 4 and clears the message.
 */
package payment.network;

import deeplink.result.DeeplinkResultViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import result.ResultKind;
import result.ResultMessage;
import result.ResultViewState;

public final class UpdateLambda extends Lambda implements Function1 {

  public final int caseIndex;
  public final String value;

  public UpdateLambda(String value, int caseIndex) {
    super(1);
    this.caseIndex = caseIndex;
    this.value = value;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.caseIndex) {
      case 0: {
        SessionState invoke = (SessionState) obj;
        Intrinsics.checkNotNullParameter(invoke, "$this$call");
        invoke.step = 2;
        invoke.errorMessage = this.value;
        return invoke;
      }

      case 1: {
        SessionState invoke = (SessionState) obj;
        Intrinsics.checkNotNullParameter(invoke, "$this$call");
        invoke.step = 3;
        invoke.errorMessage = this.value;
        return invoke;
      }

      case 2: {
        DeeplinkResultViewState invoke = (DeeplinkResultViewState) obj;
        Intrinsics.checkNotNullParameter(invoke, "$this$reduceState");
        // The string is passed as the fourth copy argument.
        return DeeplinkResultViewState.copy$default(invoke, null, false, false, this.value, 15);
      }

      case 3: {
        ResultViewState invoke = (ResultViewState) obj;
        Intrinsics.checkNotNullParameter(invoke, "$this$reduceState");
        return ResultViewState.copy(invoke, ResultKind.instance, this.value, false, 4);
      }

      // Reached for case 4 and any other index; the string is wrapped in a new ResultMessage and
      // passed as the first copy argument.
      default: {
        ResultViewState invoke2 = (ResultViewState) obj;
        Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
        return ResultViewState.copy(invoke2, new ResultMessage(this.value), null, false, 6);
      }
    }
  }
}
