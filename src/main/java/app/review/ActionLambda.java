/*
 * Bundles many unrelated zero-argument actions into one callable: the integer kind fixed at
 * construction picks the branch that invoke runs, and the stored argument is cast to whatever type
 * that branch needs. Some branches only cause a side effect and return the shared unit value.
 * Others build and return a value, such as a log message, a descriptor, a database handle, a URL,
 * a version string or a set of package names. Several branches catch failures of platform calls
 * and return null or a default instead, while any other throwable escapes unchanged through
 * sneakyThrow.
 */
package app.review;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import pay.sheet.sbp.AnalyticsTracker;
import payment.PaymentLogMessage;
import app.callbacks.CallbackHolder;
import app.callbacks.CallbackLambda;
import app.zalrodex.ZalroDexState;
import app.zalrodex.ZalroDexViewModel;
import app.compat.NetworkStatus;
import app.core2.PaymentLauncherConfiguratorHolder;
import app.core2.SbpPackagesHolder;
import app.events.DbHolder;
import app.events.DbOpener;
import app.events.VersionHolder;
import app.flow.SwitchLambda;
import app.invoice.InvoiceRepository;
import app.invoice.ui.InvoiceVO;
import app.logging.Logging;
import app.navigation.SubscriptionsNavigator;
import app.paymentmethods.PaymentMethod;
import app.paymentscreen.PaymentHolder;
import app.paymentscreen.PaymentScreenViewModel;
import app.paymentstatus.ScreenAnalytics;
import app.torlanor.PaymentWay;
import app.region.Version;
import app.sbolpay.SbolPayController;
import app.sbolpay.SbolPayControllerImpl;
import app.sbp.ParsedList;
import app.sidechannel.ByteStream;
import app.stats.StatsHolder;
import app.tasks.Emitter;
import app.tbank.TBankClickMessage;
import app.tbank.TBankController;
import app.tbank.TBankControllerImpl;
import app.text.StringBuilders;
import app.viewmodel.BaseViewModel;
import app.webpay.WebPayController;

import cn.b0_2;

import com.e1c.mobile.R;
import com.vk.push.core.filedatastore.FileDataSource;

import app.db.v_2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import payment.flow.PaymentViewModel;
import payment.state.PaymentResult2;
import payment.state.PaymentStatusPayload;

import pn.n0_2;
import pn.o0;

import ui.payment.invoice.InvoicePaymentViewModel;
import ui.payment.invoice.InvoicePaymentViewModelHolder;

/**
 * The kind never changes after construction, so an instance always runs the same branch. The
 * argument must match the type that branch casts to, or invoke fails with a ClassCastException.
 */
public final class ActionLambda extends rm.j_2 implements qm.a_2 {
    public final int kind;
    public final Object argument;
    public ActionLambda(int i, Object obj) {
        super(0);
        this.kind = i;
        this.argument = obj;
    }
    @Override
    public final Object invoke() {
        // The whole switch sits inside one try, so checked exceptions from any branch, such as
        // URISyntaxException in kind 26, leave through sneakyThrow without being declared.
        try {
            // Shared return value for every branch that exists only for its side effect.
            em.p_2 unit = em.p_2.a;
            switch (this.kind) {
                // Completes the emitter with unit; ReviewFlowLambda kind 0 passes this as the
                // success callback of a review invocation.
                case 0:
                    ((Emitter) this.argument).onSuccess(unit);
                    return unit;
                case 1:
                    nn.c_2 kind = nn.c_2.d;
                    nn.g_2[] serialDescriptorArr = new nn.g_2[0];
                    final ln.d_2 polymorphicHolder = (ln.d_2) this.argument;
                    // The descriptor is built from the fixed name, the kind and an empty element
                    // array, with element setup left to SwitchLambda kind 10 over the same holder.
                    return new nn.b_2(m8.b_2.g("kotlinx.serialization.Polymorphic", kind, serialDescriptorArr, new SwitchLambda(10, polymorphicHolder)), polymorphicHolder.a);
                case 2:
                    // The view model is fetched through the holder's getValue only when this runs,
                    // and then handles the stored route.
                    final ZalroDexState zalroDexState = (ZalroDexState) this.argument;
                    ((ZalroDexViewModel) ((em.f_2) zalroDexState.holder).getValue()).handleRoute(zalroDexState.route);
                    return unit;
                case 3:
                    com.sdkit.welritec.paylibnative.ui.widgets.sbolpay.b_2 sbolPayWidget = (com.sdkit.welritec.paylibnative.ui.widgets.sbolpay.b_2) this.argument;
                    // The controller can be null on the widget, and in that case the click does
                    // nothing and the branch still returns unit.
                    SbolPayController sbolPayController = sbolPayWidget.t;
                    if (sbolPayController != null) {
                        ((SbolPayControllerImpl) sbolPayController).paymentWaySelector.select(PaymentWay.SBOLPAY);
                    }
                    return unit;
                case 4:
                    Version version = (Version) this.argument;
                    return version.deviceInfo.getCountryId();
                case 5:
                    com.sdkit.welritec.paylibnative.ui.widgets.tbank.d_2 tBankWidget = (com.sdkit.welritec.paylibnative.ui.widgets.tbank.d_2) this.argument;
                    TBankController tBankController = tBankWidget.t;
                    if (tBankController != null) {
                        // Unlike the other two widget branches, this one logs the click message
                        // before it selects the payment way.
                        TBankControllerImpl tBankControllerImpl = (TBankControllerImpl) tBankController;
                        Logging.log(tBankControllerImpl.logger, TBankClickMessage.INSTANCE);
                        tBankControllerImpl.paymentWaySelector.select(PaymentWay.TBANK);
                    }
                    return unit;
                case 6:
                    nn.h_2 serialDescriptor = (nn.h_2) this.argument;
                    return o0.e(serialDescriptor, serialDescriptor.j);
                case 7:
                    final CallbackHolder callbackHolder = (CallbackHolder) this.argument;
                    // Launches a CallbackLambda in the holder's own scope; the null, 0 and 3
                    // arguments are passed through unchanged.
                    b0_2.p(callbackHolder.scope, null, 0, new CallbackLambda(callbackHolder, null, 0), 3);
                    return unit;
                case 8:
                    // The prefix and the closing parenthesis are handed to
                    // StringBuilders.appendAndBuild along with the repository's invoice id.
                    StringBuilder sb = new StringBuilder("set invoiceId (");
                    return StringBuilders.appendAndBuild(sb, ((InvoiceRepository) this.argument).invoiceId, ')');
                case 9:
                    Long waitSec = (Long) this.argument;
                    // For waitSec 30 this yields "getPaymentStatusForExecutedInvoice(waitSec: 30)
                    // starting...", and a null waitSec prints as "null".
                    return "getPaymentStatusForExecutedInvoice(waitSec: " + waitSec + ") starting...";
                case 10:
                    PaymentStatusPayload paymentStatusPayload = (PaymentStatusPayload) this.argument;
                    return "getInvoiceStatus() completed " + paymentStatusPayload;
                case 11:
                    InvoiceVO invoiceVO = (InvoiceVO) this.argument;
                    // The loyalty state goes through NetworkStatus.describe instead of its own
                    // toString.
                    return "getInvoiceDetails completed: invoice(" + invoiceVO.invoice + ") loyaltyInfoState(" + NetworkStatus.describe(invoiceVO.loyaltyInfoState) + ")";
                case 12:
                    com.sdkit.welritec.paylibnative.ui.widgets.webpay.b_2 webPayWidget = (com.sdkit.welritec.paylibnative.ui.widgets.webpay.b_2) this.argument;
                    WebPayController webPayController = webPayWidget.t;
                    if (webPayController != null) {
                        webPayController.paymentWaySelector.select(PaymentWay.WEBPAY);
                    }
                    return unit;
                case 13:
                    FileDataSource fileDataSource = (FileDataSource) this.argument;
                    return FileDataSource._access$getOrCreateFile(fileDataSource);
                case 14:
                    final n0_2 unitHolder = (n0_2) this.argument;
                    return m8.b_2.g("kotlin.Unit", nn.j_2.g, new nn.g_2[0], new bj.e_2(unitHolder));
                case 15:
                    PaymentMethod paymentMethod = (PaymentMethod) this.argument;
                    return "selectPaymentMethod(" + paymentMethod + ")";
                case 16:
                    PaymentResult2 paymentResult2 = (PaymentResult2) this.argument;
                    return "createInvoiceForProduct createPurchaseModel.update: " + paymentResult2;
                case 17:
                    // The view model is fetched lazily through the holder. Its job is told a(null)
                    // first, and only then is the router closed.
                    InvoicePaymentViewModel invoicePaymentViewModel = (InvoicePaymentViewModel) ((em.f_2) ((InvoicePaymentViewModelHolder) this.argument).viewModel).getValue();
                    invoicePaymentViewModel.job.a(null);
                    ((SubscriptionsNavigator) invoicePaymentViewModel.router).close();
                    return unit;
                case 18:
                    od.g_2.e(((PaymentViewModel) this.argument).viewModel().job);
                    return unit;
                case 19:
                    PaymentScreenViewModel paymentScreenViewModel = ((PaymentHolder) this.argument).viewModel();
                    paymentScreenViewModel.job.a(null);
                    ((SubscriptionsNavigator) paymentScreenViewModel.router).close();
                    return unit;
                case 20:
                    // The state change is expressed as SwitchLambda kind 23 over the same view
                    // model.
                    BaseViewModel baseViewModel = (PaymentScreenViewModel) this.argument;
                    baseViewModel.updateState(new SwitchLambda(23, baseViewModel));
                    return unit;
                case 21:
                    // Reads the lazily held value and casts it to a List.
                    return (List) ((em.l_2) this.argument).getValue();
                case 22:
                    PaymentLauncherConfiguratorHolder paymentLauncherConfiguratorHolder = (PaymentLauncherConfiguratorHolder) this.argument;
                    Context context = (Context) paymentLauncherConfiguratorHolder.context;
                    Object createFailure;
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        rm.i.d(packageManager, "context.packageManager");
                        String packageName = context.getPackageName();
                        rm.i.d(packageName, "context.packageName");
                        // API 33 and above need the flags-object overload of getPackageInfo, while
                        // older releases take the plain int flag 0.
                        PackageInfo packageInfo = Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageInfo(packageName, androidx.activity.o_2.g()) : packageManager.getPackageInfo(packageName, 0);
                        rm.i.d(packageInfo, Build.VERSION.SDK_INT >= 33 ? "{\n            getPackage…nfoFlags.of(0))\n        }" : "{\n            getPackage…packageName, 0)\n        }");
                        createFailure = packageInfo.versionName;
                    } catch (Throwable th) {
                        createFailure = em.a_2.b(th);
                    }
                    // The result can also be null when the package simply has no versionName.
                    return (String) (createFailure instanceof em.i ? null : createFailure);
                case 23:
                    final DbOpener dbOpener = (DbOpener) this.argument;
                    final SQLiteDatabase writableDatabase = ((DbHolder) dbOpener.value).getWritableDatabase();
                    // Write-ahead logging is turned on each time this branch runs, before the
                    // handle is returned.
                    writableDatabase.enableWriteAheadLogging();
                    return writableDatabase;
                case 24:
                    final DbOpener dbOpener2 = (DbOpener) this.argument;
                    Context context2 = (Context) dbOpener2.value;
                    Object createFailure2;
                    try {
                        PackageManager packageManager2 = context2.getPackageManager();
                        rm.i.d(packageManager2, "context.packageManager");
                        String packageName2 = context2.getPackageName();
                        rm.i.d(packageName2, "context.packageName");
                        PackageInfo packageInfo2 = Build.VERSION.SDK_INT >= 33 ? packageManager2.getPackageInfo(packageName2, androidx.activity.o_2.g()) : packageManager2.getPackageInfo(packageName2, 0);
                        rm.i.d(packageInfo2, Build.VERSION.SDK_INT >= 33 ? "{\n        getPackageInfo…ageInfoFlags.of(0))\n    }" : "getPackageInfo");
                        String versionName = packageInfo2.versionName;
                        // A missing versionName is turned into an exception here, so it takes the
                        // same catch path as a failed lookup and ends as null.
                        if (versionName == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        createFailure2 = new VersionHolder(versionName);
                    } catch (Throwable th2) {
                        createFailure2 = em.a_2.b(th2);
                    }
                    if (createFailure2 instanceof em.i) {
                        createFailure2 = null;
                    }
                    VersionHolder versionHolder = (VersionHolder) createFailure2;
                    // For versionName "1.2.0" the branch returns a fresh VersionHolder("1.2.0").
                    // If the lookup fails or the name is null, it returns null.
                    final String str = versionHolder != null ? versionHolder.version : null;
                    if (str == null) {
                        return null;
                    }
                    return new VersionHolder(str);
                case 25:
                    com.google.android.gms.ads.internal.overlay.l_2 overlayHolder = (com.google.android.gms.ads.internal.overlay.l_2) this.argument;
                    ((DbOpener) overlayHolder.c).release();
                    return unit;
                case 26:
                    StatsHolder statsHolder = (StatsHolder) ((DbOpener) this.argument).value;
                    // getClass serves only to fail fast when the holder's value is null.
                    statsHolder.getClass();
                    // Resolving an absolute path against the base URI replaces any path the base
                    // has and keeps its scheme and host.
                    URI resolve = new URI("https://stats.rustore.ru").resolve("/v1/send_custom_event_batch");
                    return resolve.toURL();
                case 27:
                    return ((ByteStream) this.argument).value;
                case 28:
                    final SbpPackagesHolder sbpPackagesHolder = (SbpPackagesHolder) this.argument;
                    Object createFailure3;
                    try {
                        // The raw resource is read as UTF-8 and parsed by the holder's json parser
                        // into a ParsedList, whose packages list drives the loop below.
                        InputStreamReader inputStreamReader = new InputStreamReader(((Context) sbpPackagesHolder.context).getResources().openRawResource(R.raw.welritec_domain_known_sbp_packages), "UTF8");
                        qn.b_2 parserHolder = (qn.b_2) sbpPackagesHolder.json;
                        Iterable<String> iterable = ((ParsedList) parserHolder.a(od.f_2.b(new BufferedReader(inputStreamReader)), vd.e_2.l(parserHolder.b, rm.q_2.b(ParsedList.class)))).packages;
                        ArrayList arrayList = new ArrayList(fm.m_2.s(iterable, 10));
                        for (String s : iterable) {
                            // Each package name has every occurrence of the marker replaced by a
                            // string built from a char array, before the names are collected into
                            // a set.
                            arrayList.add(an.n_2.r(s, "🔒", new String(new char[]{'s', 'b', 'e', 'r'})));
                        }
                        createFailure3 = fm.k_2.L(arrayList);
                    } catch (Throwable th3) {
                        createFailure3 = em.a_2.b(th3);
                    }
                    if (createFailure3 instanceof em.i) {
                        // Any failure while reading, parsing or mapping falls back to v_2.b, so
                        // the caller gets that value instead of an exception.
                        createFailure3 = v_2.b;
                    }
                    return (Set) createFailure3;
                default:
                    // Handles every kind outside 0 to 28.
                    ScreenAnalytics screenAnalytics = (ScreenAnalytics) this.argument;
                    AnalyticsTracker analyticsTracker = screenAnalytics.analytics;
                    rm.i.e(analyticsTracker, "<this>");
                    analyticsTracker.track(PaymentLogMessage.UPDATE_ACTION);
                    return unit;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns, so this throw statement only satisfies the compiler's
            // flow rules.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass through unchanged, without being
        // wrapped or declared.
        throw (T) thrown;
    }
}
