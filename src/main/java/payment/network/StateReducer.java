package payment.network;

import android.database.Cursor;

import androidx.datastore.preferences.protobuf.j1_2;
import androidx.fragment.app.a_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.core2.u_2;

import bundles.AdsFactory;

import app.flow2.CardsViewState;

import app.zalrodex.ZalroDexViewState;

import com.e1c.mobile.R;

import flow.PaymentFlowState;

import invoice.InvoiceFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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

/**
 * One Function1 class holds many small reducers. caseIndex selects the branch, and each branch
 * casts obj to its own type, so a wrong argument throws ClassCastException.
 */
public final class StateReducer extends Lambda implements Function1 {

  public static final StateReducer setStepOne;
  public static final StateReducer setStepThree;
  public static final StateReducer addNavAnimations;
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
  public static final StateReducer setStepNineteen;
  public static final StateReducer setStepTwenty;
  public static final StateReducer setStepTwentyOne;
  public final int caseIndex;

  public StateReducer(int arity, int caseIndex) {
    super(arity);
    this.caseIndex = caseIndex;
  }

  static {
    // Shared singletons. Cases 0 and 2 have no static instance and need the public constructor;
    // case 8 uses the pn.n0_2 constructor.
    setStepOne = new StateReducer(1, 1);
    setStepThree = new StateReducer(1, 3);
    addNavAnimations = new StateReducer(1, 4);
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
    setStepNineteen = new StateReducer(1, 19);
    setStepTwenty = new StateReducer(1, 20);
    setStepTwentyOne = new StateReducer(1, 21);
  }

  @Override
  public final Object invoke(Object obj) {
    // Any throwable, checked or not, leaves through sneakyThrow unchanged.
    try {
      switch (this.caseIndex) {
        case 0: {
          SessionState invoke = (SessionState) obj;
          // Mutates and returns the same SessionState: step 4 and the error cleared.
          Intrinsics.checkNotNullParameter(invoke, "$this$call");
          invoke.step = 4;
          invoke.errorMessage = null;
          return invoke;
        }

        case 1: {
          SessionState invoke = (SessionState) obj;
          Intrinsics.checkNotNullParameter(invoke, "$this$call");
          // Only step changes; an earlier errorMessage is kept.
          invoke.step = 1;
          return invoke;
        }

        case 2: {
          WorkDatabase workDatabase = (WorkDatabase) obj;
          Intrinsics.checkNotNullParameter(workDatabase, "db");
          b3.o_2 pendingTask = b3.r.z;
          u_2 u = workDatabase.u();
          String str = "push_sdk_omicron_update_work";
          u.getClass();
          a2.u_2 b = a2.u_2.b(1,
              "SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
          // Binds the work name to the single ? placeholder, which is index 1.
          b.e(1, str);
          WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) u.a;
          workDatabase_Impl.b();
          workDatabase_Impl.c();
          ArrayList arrayList;
          try {
            Cursor d = vd.f_2.d(workDatabase_Impl, b, true);
            try {
              // The first pass only registers each distinct id as a key, so an id gets one list
              // even when it appears in several rows.
              HashMap hashMap = new HashMap();
              HashMap hashMap2 = new HashMap();
              while (d.moveToNext()) {
                String string = d.getString(0);
                if (!hashMap.containsKey(string)) {
                  hashMap.put(string, new ArrayList());
                }
                String string2 = d.getString(0);
                if (!hashMap2.containsKey(string2)) {
                  hashMap2.put(string2, new ArrayList());
                }
              }
              // Rewinds to before the first row so the second pass sees every row again.
              d.moveToPosition(-1);
              // The maps are filled before the second pass, which attaches each row's lists by id.
              u.b(hashMap);
              u.a(hashMap2);
              // Capacity equals the row count; an empty result still yields an empty list that
              // goes through the mapper.
              arrayList = new ArrayList(d.getCount());
              while (d.moveToNext()) {
                String string3 = d.getString(0);
                int i = rd.d_2.i(d.getInt(1));
                s2.i a = s2.i.a(d.getBlob(2));
                int i2 = d.getInt(3);
                int i3 = d.getInt(4);
                // Column indices follow the SELECT list order, so reordering the query means
                // changing every index here.
                long j = d.getLong(14);
                long j2 = d.getLong(15);
                long j3 = d.getLong(16);
                int i4 = rd.d_2.f(d.getInt(17));
                long j4 = d.getLong(18);
                long j5 = d.getLong(19);
                int i5 = d.getInt(20);
                long j6 = d.getLong(21);
                int i6 = d.getInt(22);
                int i7 = rd.d_2.g(d.getInt(5));
                c3.i m = rd.d_2.m(d.getBlob(6));
                // Boolean columns are stored as integers; any non-zero value is true.
                boolean z = d.getInt(7) != 0;
                boolean z2 = d.getInt(8) != 0;
                boolean z3 = d.getInt(9) != 0;
                boolean z4 = d.getInt(10) != 0;
                long j7 = d.getLong(11);
                long j8 = d.getLong(12);
                LinkedHashSet linkedHashSet = rd.d_2.e(d.getBlob(13));
                s2.d_2 constraints = new s2.d_2(m, i7, z, z2, z3, z4, j7, j8,
                    linkedHashSet);
                ArrayList arrayList3 = (ArrayList) hashMap.get(d.getString(0));
                ArrayList arrayList4 = (ArrayList) hashMap2.get(d.getString(0));
                b3.q_2 workInfoPojo = new b3.q_2(string3, i, a, j, j2, j3, constraints,
                    i2, i4, j4, j5, i5, i3, j6, i6, arrayList3, arrayList4);
                arrayList.add(workInfoPojo);
              }
              // Reached only after every row is built. On an exception the finally blocks still
              // close the cursor and run the other cleanup.
              workDatabase_Impl.p();
            } finally {
              d.close();
              b.l();
            }
          } finally {
            workDatabase_Impl.k();
          }
          // Mapping runs after the cursor is closed and outside both try blocks.
          Object apply = pendingTask.apply(arrayList);
          Intrinsics.checkNotNullExpressionValue(apply, "WORK_INFO_MAPPER.apply(d\u2026kStatusPojoForName(name))");
          return (List) apply;
        }

        case 3: {
          qn.g_2 Json = (qn.g_2) obj;
          Intrinsics.checkNotNullParameter(Json, "$this$Json");
          // Case 6 sets only two of these flags and leaves the rest at the builder's defaults.
          Json.c = true;
          Json.e = true;
          Json.b = false;
          Json.d = true;
          Json.a = true;
          return Unit.INSTANCE;
        }

        case 4: {
          a_2 transaction = (a_2) obj;
          Intrinsics.checkNotNullParameter(transaction, "transaction");
          // The first slot gets the move-up animation; the three slots after it share the same
          // fade-out.
          int i9 = R.anim.welritec_native_fade_in_move_up;
          int i10 = R.anim.welritec_native_fade_out;
          transaction.d = i9;
          transaction.e = i10;
          transaction.f = i10;
          transaction.g = i10;
          transaction.h(InvoiceFragment.class, AdsFactory.create());
          return Unit.INSTANCE;
        }

        case 5: {
          CardsViewState invoke = (CardsViewState) obj;
          Intrinsics.checkNotNullParameter(invoke, "$this$reduceState");
          // Mask 123 is 0b1111011. Under Kotlin's copy mask, set bits keep fields from invoke, so
          // only the third argument is applied.
          return CardsViewState.copy(invoke, null, false, null, false, false, 123);
        }

        case 6: {
          qn.g_2 Json = (qn.g_2) obj;
          Intrinsics.checkNotNullParameter(Json, "$this$Json");
          Json.c = true;
          Json.b = false;
          return Unit.INSTANCE;
        }

        case 7: {
          ZalroDexViewState invoke = (ZalroDexViewState) obj;
          Intrinsics.checkNotNullParameter(invoke, "$this$reduceState");
          boolean z5 = invoke.isSandbox;
          // Keeps isSandbox and forces the first constructor argument to true.
          return new ZalroDexViewState(true, z5);
        }

        case 8:
          // Adds nothing to the descriptor; the call only enforces a non-null receiver.
          Intrinsics.checkNotNullParameter((nn.a_2) obj, "$this$buildSerialDescriptor");
          return Unit.INSTANCE;

        case 9:
          // The response is ignored beyond its non-null check; case 10 does the same.
          Intrinsics.checkNotNullParameter((ConfirmPurchaseResponse) obj, "it");
          return Unit.INSTANCE;

        case 10:
          Intrinsics.checkNotNullParameter((DeletePurchaseResponse) obj, "it");
          return Unit.INSTANCE;

        case 11: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          // Mask 62 is 0b111110: only bit 0 is clear, so only the first argument is applied.
          return ScreenState.copy(invoke2, false, 0, null, null, null, false, 62);
        }

        case 12: {
          ScreenState invoke2 = (ScreenState) obj;
          Intrinsics.checkNotNullParameter(invoke2, "$this$reduceState");
          // Mask 55 is 0b110111: only bit 3 is clear, so the message is applied and the first
          // false is ignored.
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
          // Form encoding turns spaces into '+', not %20; "a b&c" becomes "a+b%26c".
          String encode = URLEncoder.encode(str3, "UTF-8");
          Intrinsics.checkNotNullExpressionValue(encode, "encode(value, \"UTF-8\")");
          return encode;
        }

        case 18: {
          Pair queryParam = (Pair) obj;
          Intrinsics.checkNotNullParameter(queryParam, "<name for destructuring parameter 0>");
          // Only the value is encoded and the key is inserted as is, so keys must already be
          // URL-safe. ("q", "a b") gives "q=a+b".
          return ((String) queryParam.getFirst()) + "=" + URLEncoder.encode((String) queryParam.getSecond(),
              "UTF-8");
        }

        case 19: {
          PaymentFlowState invoke3 = (PaymentFlowState) obj;
          Intrinsics.checkNotNullParameter(invoke3, "$this$reduceState");
          PaymentResult2 paymentResult2 = invoke3.paymentResult;
          // A ContentState is replaced by one holding Unit. Default, Empty and Error states pass
          // through unchanged, and any other subtype throws.
          if (paymentResult2 instanceof ContentState) {
            paymentResult2 = new ContentState(Unit.INSTANCE);
          } else if (!(paymentResult2 instanceof DefaultState) && !(paymentResult2 instanceof EmptyState) && !(paymentResult2 instanceof ErrorState)) {
            throw new j1_2(10);
          }
          return PaymentFlowState.copy(invoke3, paymentResult2, null, false, false, null, 62);
        }

        case 20: {
          ResponseData responseData = (ResponseData) obj;
          Intrinsics.checkNotNullParameter(responseData, "it");
          return responseData.payload;
        }

        default: {
          ResultViewState invoke4 = (ResultViewState) obj;
          Intrinsics.checkNotNullParameter(invoke4, "$this$reduceState");
          // Also reached for any caseIndex above 20 or below 0. Mask 6 applies only the mode.
          return ResultViewState.copy(invoke4, ResultMode.instance, null, false, 6);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fixes caseIndex to 8; owner is not stored.
   */
  public StateReducer(pn.n0_2 owner) {
    super(1);
    this.caseIndex = 8;
  }

  // Rethrows checked exceptions (e.g. from URLEncoder) without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so it never fails. The RuntimeException return type only
    // lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
