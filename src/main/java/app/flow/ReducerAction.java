/*
 * A single-argument function whose branch is chosen by an integer variant, using two captured
 * values, first and second, cast to whatever that branch needs. One branch fails queued update
 * requests when a scope completes. Several push payment screens onto a fragment transaction with a
 * parameter bundle, and one binds a remote user-profile service and reports errors through an
 * emitter. Others reduce payment screen view states, build an enum serial descriptor, launch
 * coroutines, or settle a completer. Each variant must be paired with arguments of the matching
 * types, or its casts throw ClassCastException.
 */
package app.flow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.datastore.preferences.protobuf.j1_2;
import androidx.lifecycle.j0_2;

import cn.f0_2;
import cn.l1_2;
import cn.r1_2;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import app.invoice.json.a3_2;

// One class holding several unrelated single-argument lambda bodies, selected by variant.
public final class ReducerAction extends rm.j_2 implements qm.l_2 {

    /**
     * Chooses the branch in invoke. Values 0 to 21 have their own case; any other value, including
     * negatives, runs the default reducer.
     */
    public final int variant;

    /**
     * First captured value, whose runtime type depends on variant: a callback in variant 0 and an
     * invoice in several reducers.
     */
    public final Object first;

    /**
     * Second captured value, also cast per variant. Variant 3 accepts null here.
     */
    public final Object second;

    /**
     * Arity 1 is passed to the superclass, matching the single-argument invoke.
     */
    public ReducerAction(int variant, Object first, Object second) {
        super(1);
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes variant 12, which launches block in scope once invoke receives a completer.
     */
    public ReducerAction(hn.e_2 scope, qm.l_2 block) {
        super(1);
        this.variant = 12;
        this.first = scope;
        this.second = (km.i) block;
    }

    /**
     * Side-effect branches return the shared unit value. Reducer branches return a new state
     * derived from obj.
     */
    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        String paymentWayName = null;
        em.p_2 unit = em.p_2.a;
        Object second = this.second;
        Object first = this.first;
        switch (variant) {
            // obj is the completion cause, null on normal completion. The callback is notified
            // first, then the cause goes to the queue, and then every pending element is drained.
            case 0: {
                Throwable cause = (Throwable) obj;
                ((CompletionCallback) first).invoke(cause);
                en.d_2 queue = (en.d_2) ((b3.i) second).e;
                queue.k(cause, false);
                em.p_2 progress;
                // Drain pending messages and fail every outstanding update.
                do {
                    // Each pass takes one element. An element of the en.j_2 type counts as no
                    // element and ends the drain, as null does.
                    Object next = queue.d();
                    if (next instanceof en.j_2) {
                        next = null;
                    }
                    if (next == null) {
                        progress = null;
                    } else {
                        Step step = (Step) next;
                        // Only Request2 elements have a deferred to fail. Other Step elements are
                        // discarded but keep the loop running.
                        if (step instanceof Request2) {
                            l1_2 ack = ((Request2) step).channel;
                            // A null cause is replaced with a CancellationException, so the waiter
                            // never receives a null failure.
                            Throwable error = cause == null
                                    ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                    : cause;
                            cn.s_2 completion = new cn.s_2(error, false);
                            Object state;
                            do {
                                // Repeats only while V returns cn.b0_2.f. Any other state ends the
                                // retry.
                                state = ack.V(ack.D(), completion);
                            } while (state != cn.b0_2.d && state != cn.b0_2.e && state == cn.b0_2.f);
                        }
                        progress = unit;
                    }
                } while (progress != null);
                return unit;
            }
            // Cancels any pending run of the callback in second, posted through first.d.
            case 1:
                ((dn.d_2) first).d.removeCallbacks((a3.a_2) second);
                return unit;
            // Cases 2 to 5 follow one pattern: check the transaction, let ig.g_2.c prepare it with
            // first, then add the target screen class with a bundle built from second.
            case 2: {
                androidx.fragment.app.a_2 transaction = (androidx.fragment.app.a_2) obj;
                rm.i.e(transaction, "transaction");
                ig.g_2.c((ig.g_2) first, transaction);
                Bundle bundle = new Bundle();
                bundle.putParcelable("PARAMETERS_KEY",
                        (com.sdkit.welritec.paylibnative.ui.screens.paymentsuccess.b_2) second);
                transaction.h(xg.d_2.class, bundle);
                return unit;
            }
            case 3: {
                androidx.fragment.app.a_2 transaction = (androidx.fragment.app.a_2) obj;
                rm.i.e(transaction, "transaction");
                ig.g_2.c((ig.g_2) first, transaction);
                Bundle bundle = new Bundle();
                com.sdkit.welritec.paylibnative.ui.common.view.b_2 errorAction = (com.sdkit.welritec.paylibnative.ui.common.view.b_2) second;
                // A null error action leaves the bundle empty instead of storing null under
                // ERROR_ACTION.
                if (errorAction != null) {
                    bundle.putParcelable("ERROR_ACTION", errorAction);
                }
                transaction.h(og.d_2.class, bundle);
                return unit;
            }
            case 4: {
                androidx.fragment.app.a_2 transaction = (androidx.fragment.app.a_2) obj;
                rm.i.e(transaction, "transaction");
                ig.g_2.c((ig.g_2) first, transaction);
                Bundle bundle = new Bundle();
                bundle.putParcelable("param_mobile_confirmation_start_params",
                        (com.sdkit.welritec.paylibnative.ui.screens.mobileconfirm.viewobjects.a_2) second);
                transaction.h(tg.d_2.class, bundle);
                return unit;
            }
            case 5: {
                androidx.fragment.app.a_2 transaction = (androidx.fragment.app.a_2) obj;
                rm.i.e(transaction, "transaction");
                ig.g_2.c((ig.g_2) first, transaction);
                Bundle bundle = new Bundle();
                bundle.putParcelable("PARAMETERS_KEY",
                        (com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2) second);
                transaction.h(com.sdkit.welritec.paylibnative.ui.screens.paymenterror.h_2.class, bundle);
                return unit;
            }
            // The argument is only null-checked. The work uses the captured context and the
            // connection stored in the b field of second.
            case 6:
                rm.i.e((oq.b_2) obj, "it");
                td.b_2.h((Context) first, (ServiceConnection) ((rm.p_2) second).b);
                return unit;
            // Binds the remote profile service and reports through emitter. If td.b_2.e is false
            // for both package names, or no resolved service yields a component, the emitter gets
            // an error object and nothing is bound.
            case 7: {
                is.d_2 emitter = (is.d_2) obj;
                rm.i.e(emitter, "emitter");
                com.bumptech.glide.manager.n_2 provider = (com.bumptech.glide.manager.n_2) first;
                Context context = provider.c;
                if (!td.b_2.e(context, "ru.vk.store.qa") && !td.b_2.e(context, "ru.vk.store")) {
                    emitter.a(new oq.c_2());
                } else {
                    Intent intent = new Intent("ru.vk.store.provider.user.RemoteUserProfileProvider");
                    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
                    rm.i.d(services, "context.packageManager.q\u2026IntentServices(intent, 0)");
                    ComponentName component = td.a_2.b(services);
                    if (component == null) {
                        emitter.a(new oq.d_2());
                    } else {
                        intent.setComponent(component);
                        // The reference is created before the connection so that both callbacks
                        // share it. connectionRef.b is filled right after the connection is built.
                        rm.p_2 connectionRef = new rm.p_2();
                        String key = (String) second;
                        ms.a_2 onConnected = new ms.a_2(emitter, provider, connectionRef, 0);
                        ms.a_2 onDisconnected = new ms.a_2(emitter, provider, connectionRef, 1);
                        ms.b_2 connection = new ms.b_2(key, onConnected, onDisconnected);
                        connectionRef.b = connection;
                        Object bindResult;
                        // A thrown exception becomes a failure value. If em.j_2.a extracts an
                        // error from it, the connection is released and the error is sent to the
                        // emitter.
                        try {
                            bindResult = context.bindService(intent, connection, 1);
                        } catch (Throwable th) {
                            bindResult = em.a_2.b(th);
                        }
                        Throwable error = em.j_2.a(bindResult);
                        if (error != null) {
                            td.b_2.h(context, (ServiceConnection) connectionRef.b);
                            emitter.a(error);
                        }
                    }
                }
                return unit;
            }
            // Copies the view state with the captured invoice, the negation of config.a() and
            // config.e().
            case 8: {
                ng.i viewState = (ng.i) obj;
                rm.i.e(viewState, "$this$reduceState");
                pg.d_2 invoice = (pg.d_2) first;
                nf.a_2 config = ((ng.g_2) second).j;
                return ng.i.a(viewState, invoice, !config.a(), config.e(), null, 24);
            }
            // Builds the payment error state. It finds the invoice title and the name of the
            // payment way whose ordinal matches the selected way, then picks an error action by
            // the type of paymentResult.
            case 9: {
                pg.c_2 screenState = (pg.c_2) obj;
                og.o_2 viewModel = (og.o_2) second;
                rm.i.e(screenState, "$this$reduceState");
                de.e_2 paymentResult = (de.e_2) first;
                pg.d_2 invoice = screenState.a;
                String title;
                if (invoice != null) {
                    title = invoice.d;
                } else {
                    title = null;
                }
                if (invoice != null) {
                    // If the iterator runs out, match ends up null and paymentWayName stays null;
                    // it is later replaced by an empty string.
                    Iterator iterator = invoice.f.iterator();
                    Object match;
                    Integer ordinal;
                    jh.e_2 selectedWay;
                    // Find the payment way matching the currently selected one.
                    do {
                        if (!iterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = iterator.next();
                        jh.e_2 way = bh.d_2.e((ci.s_2) match);
                        ordinal = way != null ? Integer.valueOf(way.ordinal()) : null;
                        selectedWay = (jh.e_2) viewModel.l.b.g();
                    } while (!rm.i.a(ordinal, selectedWay != null ? Integer.valueOf(selectedWay.ordinal()) : null));
                    ci.s_2 item = (ci.s_2) match;
                    if (item != null) {
                        paymentWayName = item.b;
                    }
                }
                com.sdkit.welritec.paylibnative.ui.common.view.b_2 errorAction;
                // For de.d_2, de.c_2 and de.a_2, a missing title or way name becomes "". de.b_2
                // maps its payload through bh.d_2.a, and any other type throws j1_2(10).
                if (paymentResult instanceof de.d_2 || paymentResult instanceof de.c_2) {
                    String safeTitle = title == null ? "" : title;
                    String safeName = paymentWayName == null ? "" : paymentWayName;
                    errorAction = new com.sdkit.welritec.paylibnative.ui.common.view.b_2.d_2(safeTitle, safeName);
                } else if (paymentResult instanceof de.a_2) {
                    String safeTitle = title == null ? "" : title;
                    String safeName = paymentWayName == null ? "" : paymentWayName;
                    errorAction = new com.sdkit.welritec.paylibnative.ui.common.view.b_2.d_2(safeTitle, safeName);
                } else {
                    if (!(paymentResult instanceof de.b_2)) {
                        throw new j1_2(10);
                    }
                    errorAction = bh.d_2.a(((de.b_2) paymentResult).a);
                }
                // viewModel.k turns the error action into an error state before viewModel.j
                // assembles the screen state, which keeps screenState.h.
                return viewModel.j.a(invoice, paymentResult, viewModel.k.a(errorAction), screenState.h);
            }
            // Rebuilds the screen state with a de.a_2 result wrapping unit and an error state
            // derived from the error action in second.
            case 10: {
                pg.c_2 screenState = (pg.c_2) obj;
                rm.i.e(screenState, "$this$reduceState");
                og.o_2 viewModel = (og.o_2) first;
                pg.a_2 stateFactory = viewModel.j;
                pg.d_2 invoice = screenState.a;
                pg.b_2 errorState = viewModel.k.a((com.sdkit.welritec.paylibnative.ui.common.view.b_2) second);
                return stateFactory.a(invoice, new de.a_2(unit), errorState, screenState.h);
            }
            // Adds one element per enum constant in first.c, named by the constant, with a
            // descriptor named serialName plus a dot plus the constant. For serialName Color and
            // constant RED, that descriptor is Color.RED.
            case 11: {
                nn.a_2 builder = (nn.a_2) obj;
                rm.i.e(builder, "$this$buildSerialDescriptor");
                Enum[] values = (Enum[]) ((a3_2) first).c;
                String serialName = (String) second;
                int length = values.length;
                int index = 0;
                while (index < length) {
                    Enum value = values[index];
                    index++;
                    nn.h_2 descriptor = m8.b_2.h(serialName + "." + value.name(), nn.j_2.g, new nn.g_2[0]);
                    nn.a_2.a(builder, value.name(), descriptor);
                }
                return unit;
            }
            // Starts block in the captured scope through cn.b0_2.p and hands the completer to the
            // coroutine body.
            case 12: {
                qq.f_2 completer = (qq.f_2) obj;
                rm.i.e(completer, "$this$create");
                hn.e_2 scope = (hn.e_2) first;
                km.i block = (km.i) second;
                cn.b0_2.p(scope, null, 0, new j0_2((qm.l_2) block, completer, null), 3);
                return unit;
            }
            // The argument is only null-checked and the state is replaced outright, using the
            // invoice, the negation of viewModel.f.a() and viewModel.f.e().
            case 13: {
                rm.i.e((rg.h_2) obj, "$this$reduceState");
                pg.d_2 invoice = (pg.d_2) first;
                rg.g_2 viewModel = (rg.g_2) second;
                boolean brandInfoMissing = !viewModel.f.a();
                boolean flag = viewModel.f.e();
                return new rg.h_2(invoice, brandInfoMissing, flag);
            }
            // Settles the completer from a finished job. A null error passes second.o() as the
            // value. A CancellationException sets completer.d and may clear the pending fields.
            // Any other error goes to completer.b.
            case 14: {
                Throwable error = (Throwable) obj;
                u.h_2 completer = (u.h_2) first;
                if (error != null) {
                    if (error instanceof CancellationException) {
                        completer.d = true;
                        u.k_2 pending = completer.b;
                        // The a, b and c fields are cleared only if cancel(true) succeeds; a
                        // failed cancel leaves them set.
                        if (pending != null && pending.c.cancel(true)) {
                            completer.a = null;
                            completer.b = null;
                            completer.c = null;
                        }
                    } else {
                        completer.b(error);
                    }
                } else {
                    completer.a(((f0_2) second).o());
                }
                return unit;
            }
            // Like variant 12, but the launched body is built from the completer and the request
            // captured in second.
            case 15: {
                qq.f_2 completer = (qq.f_2) obj;
                rm.i.e(completer, "$this$create");
                cn.z_2 scope = (cn.z_2) first;
                sr.b_2 request = (sr.b_2) second;
                cn.b0_2.p(scope, null, 0, new androidx.lifecycle.q_2(completer, null, request), 3);
                return unit;
            }
            // A t2.s_2 error first stops first with that error's b value. second is then cancelled
            // with false for every input, including null.
            case 16: {
                Throwable error = (Throwable) obj;
                if (error instanceof t2.s_2) {
                    ((s2.t_2) first).stop(((t2.s_2) error).b);
                }
                ((l8.a_2) second).cancel(false);
                return unit;
            }
            // Builds the code-entry hint from the phone number in startParams.b, and copies
            // startParams.c.e and viewModel.k.e() into the state.
            case 17: {
                tg.p_2 viewState = (tg.p_2) obj;
                rm.i.e(viewState, "$this$reduceState");
                tg.i viewModel = (tg.i) first;
                Context context = viewModel.e;
                com.sdkit.welritec.paylibnative.ui.screens.mobileconfirm.viewobjects.a_2 startParams = (com.sdkit.welritec.paylibnative.ui.screens.mobileconfirm.viewobjects.a_2) second;
                String string = context.getString(R.string.welritec_native_enter_code_sent_on, startParams.b);
                rm.i.d(string, "context.getString(R.stri\u2026 startParams.phoneNumber)");
                tg.l_2 hint = new tg.l_2(string);
                return tg.p_2.a(viewState, false, startParams.c.e, hint, null, null, viewModel.k.e(), 25);
            }
            // Checks the code in second: it must match the constraint pattern h in full and have
            // exactly length e. With pattern \d+ and length 4, 1234 passes, while 123 and 12a4
            // fail.
            case 18: {
                tg.p_2 viewState = (tg.p_2) obj;
                rm.i.e(viewState, "$this$reduceState");
                tg.i viewModel = (tg.i) first;
                Context context = viewModel.e;
                String phoneNumber = viewModel.n;
                // A missing phone number, or missing constraints below, aborts the reducer instead
                // of producing a state.
                if (phoneNumber == null) {
                    rm.i.l("phoneNumber");
                    throw null;
                }
                String string = context.getString(R.string.welritec_native_enter_code_sent_on, phoneNumber);
                rm.i.d(string, "context.getString(R.stri\u2026ode_sent_on, phoneNumber)");
                tg.l_2 hint = new tg.l_2(string);
                String code = (String) second;
                SmsConfirmConstraints constraints = viewModel.o;
                if (constraints == null) {
                    rm.i.l("smsConstraints");
                    throw null;
                }
                String regex = constraints.h;
                rm.i.e(regex, "pattern");
                Pattern pattern = Pattern.compile(regex);
                rm.i.d(pattern, "compile(...)");
                SmsConfirmConstraints lengthConstraints = viewModel.o;
                if (lengthConstraints == null) {
                    rm.i.l("smsConstraints");
                    throw null;
                }
                int codeLength = lengthConstraints.e;
                // matches() requires the whole code to fit the pattern, not just a substring of
                // it.
                boolean valid = pattern.matcher(code).matches() && code.length() == codeLength;
                return tg.p_2.a(viewState, false, 0, hint, null, new tg.j_2(valid), false, 43);
            }
            // Same reduction as variant 8, for the vg.j_2 state, with the config taken from
            // second.j.
            case 19: {
                vg.j_2 viewState = (vg.j_2) obj;
                rm.i.e(viewState, "$this$reduceState");
                pg.d_2 invoice = (pg.d_2) first;
                nf.a_2 config = ((vg.h_2) second).j;
                return vg.j_2.a(viewState, null, invoice, !config.a(), config.e(), null, 37);
            }
            // hasMessage is false for both null and "", and true for any other text.
            case 20: {
                rm.i.e((wg.d_2) obj, "$this$reduceState");
                String message = (String) first;
                boolean hasMessage = !(message == null || message.length() == 0);
                boolean flag = ((wg.c_2) second).i_2.e();
                return new wg.d_2(message, hasMessage, flag);
            }
            // first.a(null) always runs before the event is handed to second.
            case 21: {
                x2.c_2 event = (x2.c_2) obj;
                rm.i.e(event, "it");
                ((r1_2) first).a(null);
                ((en.q_2) (en.r) second).g(event);
                return unit;
            }
            // Reached for variant 22 and above and for negatives. It rebuilds the invoice with
            // presenter.m as the description when that is non-null, otherwise keeping invoice.d,
            // and copies the config flags.
            default: {
                xg.g_2 viewState = (xg.g_2) obj;
                rm.i.e(viewState, "$this$reduceState");
                pg.d_2 invoice = (pg.d_2) first;
                xg.f_2 presenter = (xg.f_2) second;
                String text = presenter.m;
                nf.a_2 config = presenter.j;
                String description = text == null ? invoice.d : text;
                String invoiceId = invoice.a;
                String icon = invoice.b;
                String title = invoice.c;
                boolean hasCards = invoice.e;
                List torlaNor = invoice.f;
                String paymentAction = invoice.g;
                int loyaltyInfoState = invoice.h;
                // All other invoice fields are copied unchanged. invoiceId must be non-null for
                // the new invoice.
                rm.i.e(invoiceId, "invoiceId");
                nc.a_2.q(loyaltyInfoState, "loyaltyInfoState");
                return xg.g_2.a(viewState, new pg.d_2(invoiceId, icon, title, description, hasCards, torlaNor, paymentAction, loyaltyInfoState), !config.a(), config.e(), 0, null, 24);
            }
        }
    }
}
