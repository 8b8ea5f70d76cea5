/*
 * Packs many small one-argument functions into one class. caseIndex chooses which one runs, and
 * invoke casts its argument to the type that case expects. Some cases update a SessionState in
 * place and return it, some configure a kotlinx JsonBuilder, some return edited copies of view
 * states, and two URL-encode query text. caseIndex is fixed in the constructor, so an instance
 * always does the same thing. Static fields hold one shared instance for every case except 0, 2, 4
 * and 8.
 */
package payment.network;

import app.flow2.CardsViewState;

import app.zalrodex.ZalroDexViewState;

import java.net.URLEncoder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.JsonBuilder;

import payment.flow.PaymentViewState;
import payment.state.ContentState;
import payment.state.DefaultState;
import payment.state.EmptyState;
import payment.state.ErrorState;
import payment.state.PaymentResult2;

import belvivel.ConfirmPurchaseResponse;
import belvivel.DeletePurchaseResponse;

import responses.ResponseData;

import result.ResultMode;
import result.ResultViewState;

import screen.ErrorMessage;
import screen.NoticeMessage;
import screen.ScreenState;

public final class StateReducer extends Lambda implements Function1 {

  /**
   * Each field is named for its caseIndex, except PAYMENT_STARTED. The names do not always match
   * behavior: setStepOne sets step 1, but setStepThree configures a JsonBuilder.
   */
  public static final StateReducer setStepOne;
  public static final StateReducer setStepThree;
  public static final StateReducer setStepFive;
  public static final StateReducer setStepSix;
  public static final StateReducer setStepSeven;
  public static final StateReducer setStepNine;
  public static final StateReducer setStepTen;
  public static final StateReducer setStepEleven;
  public static final StateReducer setStepTwelve;
  public static final StateReducer setStepThirteen;
  public static final StateReducer setStepFourteen;
  public static final StateReducer setStepFifteen;
  public static final StateReducer setStepSixteen;
  public static final StateReducer setStepSeventeen;
  public static final StateReducer setStepEighteen;
  public static final StateReducer PAYMENT_STARTED;
  public static final StateReducer setStepTwenty;
  public static final StateReducer setStepTwentyOne;
  /**
   * Fixed at construction. An argument of the wrong type for the chosen case makes invoke throw
   * ClassCastException.
   */
  public final int caseIndex;

  /**
   * This is the only way to get a case 0 instance or a non-shared one. Lambda stores the arity,
   * and nothing checks it against caseIndex.
   */
  public StateReducer(int arity, int caseIndex) {
    super(arity);
    this.caseIndex = caseIndex;
  }

  static {
    // Shared singletons. Case 0 has no static instance and needs the public constructor; case 8
    // uses the ObjectSerializer constructor.
    setStepOne = new StateReducer(1, 1);
    setStepThree = new StateReducer(1, 3);
    setStepFive = new StateReducer(1, 5);
    setStepSix = new StateReducer(1, 6);
    setStepSeven = new StateReducer(1, 7);
    setStepNine = new StateReducer(1, 9);
    setStepTen = new StateReducer(1, 10);
    setStepEleven = new StateReducer(1, 11);
    setStepTwelve = new StateReducer(1, 12);
    setStepThirteen = new StateReducer(1, 13);
    setStepFourteen = new StateReducer(1, 14);
    setStepFifteen = new StateReducer(1, 15);
    setStepSixteen = new StateReducer(1, 16);
    setStepSeventeen = new StateReducer(1, 17);
    setStepEighteen = new StateReducer(1, 18);
    // PAYMENT_STARTED is case 19, the PaymentViewState reducer.
    PAYMENT_STARTED = new StateReducer(1, 19);
    setStepTwenty = new StateReducer(1, 20);
    setStepTwentyOne = new StateReducer(1, 21);
  }

  @Override
  public final Object invoke(Object obj) {
    // invoke cannot declare checked exceptions, so every Throwable, including a ClassCastException
    // from a wrong argument, is caught and passed to sneakyThrow.
    try {
      switch (this.caseIndex) {
        case 0: {
          SessionState invoke = (SessionState) obj;
          Intrinsics.checkNotNullParameter(invoke, "$this$call");
          // Mutates and returns the same SessionState: step becomes 4 and errorMessage is cleared,
          // removing the message that UpdateLambda cases 0 and 1 set with steps 2 and 3.
          invoke.step = 4;
          invoke.errorMessage = null;
          return invoke;
        }

        case 1: {
          SessionState invoke = (SessionState) obj;
          Intrinsics.checkNotNullParameter(invoke, "$this$call");
          // Only step changes; any errorMessage set earlier stays.
          invoke.step = 1;
          return invoke;
        }

        case 3: {
          JsonBuilder Json = (JsonBuilder) obj;
          Intrinsics.checkNotNullParameter(Json, "$this$Json");
          // Unknown keys are skipped instead of failing, non-primitive map keys are allowed, null
          // properties are left out when encoding, default values are written, and lenient parsing
          // accepts non-strict JSON such as unquoted strings.
          Json.setIgnoreUnknownKeys(true);
          Json.setAllowStructuredMapKeys(true);
          Json.setExplicitNulls(false);
          Json.setLenient(true);
          Json.setEncodeDefaults(true);
          // Returns Unit because the builder is changed in place.
          return Unit.INSTANCE;
        }

        case 5: {
          CardsViewState invoke = (CardsViewState) obj;
          Intrinsics.checkNotNullParameter(invoke, "$this$reduceState");
          return CardsViewState.copy(invoke, null, false, null, false, false, 123);
        }

        case 6: {
          JsonBuilder Json = (JsonBuilder) obj;
          Intrinsics.checkNotNullParameter(Json, "$this$Json");
          // A narrower setup than case 3: only unknown keys are ignored and nulls omitted, so
          // parsing stays strict and default values are not written.
          Json.setIgnoreUnknownKeys(true);
          Json.setExplicitNulls(false);
          return Unit.INSTANCE;
        }

        case 7: {
          ZalroDexViewState invoke = (ZalroDexViewState) obj;
          Intrinsics.checkNotNullParameter(invoke, "$this$reduceState");
          boolean z5 = invoke.isSandbox;
          // The first argument is forced to true, and isSandbox is carried over from the old
          // state.
          return new ZalroDexViewState(true, z5);
        }

        case 8:
          // Adds no elements to the descriptor; only the null check runs.
          Intrinsics.checkNotNullParameter((ClassSerialDescriptorBuilder) obj, "$this$buildSerialDescriptor");
          return Unit.INSTANCE;

        case 9:
          // Cases 9 and 10 do nothing with the response beyond the null check.
          Intrinsics.checkNotNullParameter((ConfirmPurchaseResponse) obj, "it");
          return Unit.INSTANCE;

        case 10:
          Intrinsics.checkNotNullParameter((DeletePurchaseResponse) obj, "it");
          return Unit.INSTANCE;

        case 11: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          // Cases 11 and 16 make the same copy call, as do cases 13 and 14; they differ only in
          // which static field holds them.
          return ScreenState.copy(invoke2, false, 0, null, null, null, false, 62);
        }

        case 12: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          // Cases 12 and 15 differ only in the message object passed as the fourth argument:
          // ErrorMessage here, NoticeMessage in case 15.
          return ScreenState.copy(invoke2, false, 0, null, ErrorMessage.instance, null, false, 55);
        }

        case 13: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          return ScreenState.copy(invoke2, true, 0, null, null, null, false, 62);
        }

        case 14: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          return ScreenState.copy(invoke2, true, 0, null, null, null, false, 62);
        }

        case 15: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          return ScreenState.copy(invoke2, false, 0, null, NoticeMessage.instance, null, false, 55);
        }

        case 16: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          return ScreenState.copy(invoke2, false, 0, null, null, null, false, 62);
        }

        case 17: {
          String str3 = (String) obj;
          Intrinsics.checkNotNullParameter(str3, "value");
          // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c"; a null value fails the
          // check above before encoding.
          String encode = URLEncoder.encode(str3, "UTF-8");
          Intrinsics.checkNotNullExpressionValue(encode, "encode(value, \"UTF-8\")");
          return encode;
        }

        case 18: {
          Pair queryParam = (Pair) obj;
          Intrinsics.checkNotNullParameter(queryParam, "<name for destructuring parameter 0>");
          // Only the value is encoded and the name is inserted as is, so ("q", "a b") gives
          // "q=a+b". Both pair elements must be Strings, or the casts throw.
          return ((String) queryParam.getFirst()) + "=" + URLEncoder.encode((String) queryParam.getSecond(),
              "UTF-8");
        }

        case 19: {
          PaymentViewState invoke3 = (PaymentViewState) obj;
          Intrinsics.checkNotNullParameter(invoke3, "$this$reduceState");
          PaymentResult2 paymentResult2 = invoke3.paymentResult;
          // A ContentState is replaced by one holding Unit, dropping its payload; default, empty
          // and error states pass through unchanged.
          if (paymentResult2 instanceof ContentState) {
            paymentResult2 = new ContentState(Unit.INSTANCE);
          } else if (!(paymentResult2 instanceof DefaultState) && !(paymentResult2 instanceof EmptyState) && !(paymentResult2 instanceof ErrorState)) {
            // Any other PaymentResult2 type, or a null result, ends here, so a new subtype has to
            // be added to the check above.
            throw new NoWhenBranchMatchedException();
          }
          // The possibly replaced result goes in as the first argument of the copy.
          return PaymentViewState.copy(invoke3, paymentResult2, null, false, false, null, 62);
        }

        case 20: {
          ResponseData responseData = (ResponseData) obj;
          Intrinsics.checkNotNullParameter(responseData, "it");
          // Unwraps the payload field; a null payload is returned as null.
          return responseData.payload;
        }

        default: {
          ResultViewState invoke4 = (ResultViewState) obj;
          Intrinsics.checkNotNullParameter(invoke4, "$this$reduceState");
          // Also reached for any caseIndex above 20 or below 0, and for the left-out cases 2 and 4.
          // Mask 6 applies only the mode.
          return ResultViewState.copy(invoke4, ResultMode.instance, null, false, 6);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Makes a case-8 instance with arity 1; the serializer argument is not kept.
   */
  public StateReducer(ObjectSerializer owner) {
    super(1);
    this.caseIndex = 8;
  }

  // Rethrows checked exceptions (e.g. from URLEncoder) without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is unchecked and the original throwable leaves unchanged. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
    // never returns normally.
    throw (T) thrown;
  }
}
