/*
 * Runs one of twenty-nine numbered bodies, or a default body, chosen by caseIndex; each body casts
 * the stored receiver to the type it needs. Many cases only build a log or debug message from the
 * receiver. Others create or look up objects such as a statement, a SQLite open helper, a logger,
 * a ViewModelStore or a map of message data. A few trigger UI or payment actions and return
 * Unit.INSTANCE.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.fragment.app.l1_2;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.o0;
import androidx.lifecycle.t0_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vk.push.common.DefaultLogger;
import com.vk.push.common.logger.LoggerProvider;
import com.vk.push.common.messaging.RemoteMessage;
import com.vk.push.core.data.source.ManifestDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import ru.rustore.sdk.pushclient.internal.arbiter.ArbiterBroadcastReceiver;

import analytics.SubscriptionUtils;
import base.QueryParam;
import base.Unit;
import bistro.BistroWidgetHandler;
import collections.CollectionUtils;
import collections.Maps;
import app.db.ViewModelStates;
import datastore.FileDataStore;
import enums.EnumUtils;
import errors.PurchaseException;
import ui.payment.StringSupplier;
import framework.DatabaseRef;
import framework.FrameworkOpenHelper;
import framework.OpenHelper;
import functions.ActionCallback;
import invoice.InvoiceDetailsResult;
import app.jobs.SwitchingTask;
import mobile.MobileWidgetHandler;
import navigation.NavigableRouter;
import numbers.Radix;
import payment.PaymentResult;
import app.torlanor.PaymentWay;
import ui.polling.PaymentFlowController;
import polling.ThemeWrapper;
import app.auth.ProductTypeParams;
import push.PushClientHolder;
import pushconfig.PushClientConfig;
import queue.ActionQueue;
import request.RequestHandler;
import review.ReviewComponent;
import runtime.Action;
import runtime.Intrinsics;
import runtime.Reflection;
import sheet.BottomSheetHost;
import tasks.PendingTask;
import text.StringUtils;
import invoice.WelritecToken;
import tracing.RequestCounter;
import web.WebRequest;

// Zero-argument lambda whose body is selected by caseIndex.
public final class SwitchedLambda extends Action implements ActionCallback {
    /**
     * Fixed at construction; any value outside 0 to 28 falls through to the default branch.
     */
    public final int caseIndex;
    /**
     * Each case casts this to a different type, so a caseIndex paired with the wrong receiver
     * throws ClassCastException.
     */
    public final Object receiver;

    public SwitchedLambda(int caseIndex, Object obj) {
        super(0);
        this.caseIndex = caseIndex;
        this.receiver = obj;
    }


    /**
     * Reads the token while holding the handler's monitor so the read is synchronized with other
     * code locking on the same handler. A null or blank token is rejected with a PurchaseException
     * instead of being returned.
     */
    private final Object requireProductId() {
        String str;
        RequestHandler handler = ((ProductTypeParams) this.receiver).pendingPurchaseRepository;
        synchronized (handler) {
            str = handler.token;
        }
        if (str != null && !StringUtils.isBlank(str)) {
            return str;
        }
        throw new PurchaseException("Invalid product id");
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // Used by OaidStore's WorkDatabase constructor as the lazy initializer of its
                // shared statement.
                return ((OaidStore) this.receiver).createStatement();
            case 1:
                return o0.f((b1_2) this.receiver);
            case 2:
                // An empty mask is kept whenever the token is missing, empty, or 16 characters or
                // shorter, so short tokens are never written out.
                String masked = "";
                WelritecToken token = (WelritecToken) this.receiver;
                String tokenValue = token != null ? token.rawToken : null;
                if (!(tokenValue == null || tokenValue.length() == 0)) {
                    Integer length = token != null && token.rawToken != null ? Integer.valueOf(token.rawToken.length()) : null;
                    // Tokens longer than 16 characters keep their first and last 8 characters
                    // around one asterisk. For example, the 20-character ABCDEFGHIJKLMNOPQRST
                    // becomes ABCDEFGH*MNOPQRST.
                    if (length != null && length.intValue() > 16) {
                        StringBuilder maskedBuilder = new StringBuilder();
                        String prefix = null;
                        if (token != null && token.rawToken != null) {
                            prefix = token.rawToken.substring(0, 8);
                            Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        }
                        maskedBuilder.append(prefix);
                        maskedBuilder.append("*");
                        String suffix = null;
                        if (token != null && token.rawToken != null) {
                            suffix = token.rawToken.substring(length.intValue() - 8, length.intValue());
                            Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        }
                        maskedBuilder.append(suffix);
                        masked = maskedBuilder.toString();
                    }
                    Intrinsics.checkNotNullExpressionValue(masked, "{\n        val length = t\u2026       \"\"\n        }\n    }");
                }
                return "Validate token = ".concat(masked);
            case 3:
                WebRequest request = (WebRequest) this.receiver;
                // The request id comes from RequestCounter, so matching request and response log
                // lines can share the same bracketed number.
                return "--> [" + RequestCounter.idOf(request) + "] " + EnumUtils.methodName(request.method) + " " + request.url;
            case 4:
                File file = (File) ((FileDataStore) this.receiver).produceFile.invoke();
                String path = file.getAbsolutePath();
                // The static set is shared by every FileDataStore. Checking and adding under one
                // lock means two stores racing on the same path cannot both register it.
                synchronized (FileDataStore.activeFilesLock) {
                    Set activeFiles = FileDataStore.activeFiles;
                    if (!activeFiles.contains(path)) {
                        Intrinsics.checkNotNullExpressionValue(path, "it");
                        activeFiles.add(path);
                    } else {
                        // A path that is already active is rejected; the set grows by one path per
                        // successful call.
                        throw new IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                    }
                }
                return file;
            case 5:
                BistroWidgetHandler n3dsListener = ((com.sdkit.welritec.paylibnative.ui.widgets.bistro.e_2) this.receiver).t;
                // Without a listener the click is ignored. With one, the analytics event is
                // reported before the payment way is selected.
                if (n3dsListener != null) {
                    SubscriptionUtils.report(n3dsListener.analyticsTracker, StringSupplier.ON_BISTRO_CLICKED);
                    n3dsListener.paymentWaySelector.select(PaymentWay.BISTRO);
                }
                return Unit.INSTANCE;
            case 6:
                return "notifyPaymentComplete() " + ((PaymentResult) this.receiver);
            case 7:
                com.sdkit.welritec.paylibnative.ui.common.d_2 cancelReason = (com.sdkit.welritec.paylibnative.ui.common.d_2) this.receiver;
                // A null receiver is replaced with CLOSED_BY_USER, so this case never returns
                // null.
                return cancelReason == null ? com.sdkit.welritec.paylibnative.ui.common.d_2.CLOSED_BY_USER : cancelReason;
            case 8:
                return "loadInvoiceDetails onSuccess resultInfo = " + ((InvoiceDetailsResult) this.receiver);
            case 9:
                return "loadInvoiceDetails onFailure error = " + ((Throwable) this.receiver);
            case 10:
                return requireProductId();
            case 11:
                FrameworkOpenHelper helperConfig = (FrameworkOpenHelper) this.receiver;
                String databaseName = helperConfig.name;
                Context context = helperConfig.context;
                SQLiteOpenHelper helper;
                // Placing the database in the no-backup directory needs API 23 or later, a
                // non-null name and the useNoBackupDirectory flag. Otherwise the bare name is
                // passed, and a null name gives SQLiteOpenHelper an in-memory database.
                if (Build.VERSION.SDK_INT >= 23 && databaseName != null && helperConfig.useNoBackupDirectory) {
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "context.noBackupFilesDir");
                    helper = new OpenHelper(context, new File(noBackupFilesDir, databaseName).getAbsolutePath(), new DatabaseRef(), helperConfig.callback, helperConfig.allowDataLossOnRecovery);
                } else {
                    helper = new OpenHelper(context, helperConfig.name, new DatabaseRef(), helperConfig.callback, helperConfig.allowDataLossOnRecovery);
                }
                // The write-ahead logging setting is applied to the helper in both branches before
                // it is returned.
                helper.setWriteAheadLoggingEnabled(helperConfig.writeAheadLoggingEnabled);
                return helper;
            case 12:
                com.bumptech.glide.manager.u_2 hideMethod = ((BottomSheetHost) this.receiver).hideController;
                BottomSheetBehavior behavior = (BottomSheetBehavior) hideMethod.e;
                // Nothing happens when the controller holds no behavior. Otherwise the callback in
                // d runs if J already equals 5, and the behavior is driven there if it does not.
                if (behavior != null) {
                    if (behavior.J == 5) {
                        ((ActionCallback) hideMethod.d).invoke();
                    } else {
                        behavior.C(true);
                        behavior.E(5);
                    }
                }
                return Unit.INSTANCE;
            case 13:
                Object defaultMapValue = ViewModelStates.EMPTY;
                RemoteMessage remoteMessage = (RemoteMessage) this.receiver;
                // A missing key list or value list is replaced by ViewModelStates.EMPTY, so the
                // zip below always gets two non-null iterables.
                Object param = remoteMessage.b.getStringArrayList("vk.data_key");
                if (param == null) {
                    param = defaultMapValue;
                }
                ArrayList<String> param2 = remoteMessage.b.getStringArrayList("vk.data_value");
                if (param2 != null) {
                    defaultMapValue = param2;
                }
                // Keys and values are paired by position and collected into a map. For example,
                // keys [a, b] and values [1, 2] give a=1 and b=2.
                return Maps.toMap(CollectionUtils.zip((Iterable) param, (Iterable) defaultMapValue));
            case 14:
                ((PendingTask) this.receiver).run();
                return Unit.INSTANCE;
            case 15:
                File preferencesFile = (File) ((SwitchingTask) this.receiver).invoke();
                String name = preferencesFile.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                String extension = "";
                // The extension is the text after the last dot. A name without a dot leaves it
                // empty, which then fails the check below.
                int lastIndexOf = StringUtils.lastIndexOf(name, '.', 0, 6);
                if (lastIndexOf != -1) {
                    extension = name.substring(lastIndexOf + 1, name.length());
                    Intrinsics.checkNotNullExpressionValue(extension, "substring(...)");
                }
                // settings.preferences_pb is returned unchanged, while settings.pb or settings
                // throws IllegalStateException.
                if (extension.equals("preferences_pb")) {
                    return preferencesFile;
                }
                throw new IllegalStateException(("File extension for file: " + preferencesFile + " does not match required extension for Preferences file: preferences_pb").toString());
            case 16:
                // Looks up the store from the owner held in the receiver's c field each time this
                // runs, rather than caching it.
                ViewModelStore viewModelStore = ((l1_2) this.receiver).c.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
                return viewModelStore;
            case 17:
                StringBuilder createMessage = new StringBuilder("create: got ");
                t0_2 fragment = (t0_2) this.receiver;
                String description;
                // A non-null receiver is described as its simple class name plus its hash code in
                // base 16. For example, a hash of 255 gives Name@ff.
                if (fragment != null) {
                    String simpleName = Reflection.classOf(fragment.getClass()).simpleName();
                    int instanceHash = fragment.hashCode();
                    Radix.check(16);
                    String instanceHashString = Integer.toString(instanceHash, 16);
                    Intrinsics.checkNotNullExpressionValue(instanceHashString, "toString(this, checkRadix(radix))");
                    description = simpleName + "@" + instanceHashString;
                } else {
                    description = "<null>";
                }
                createMessage.append(description);
                return createMessage.toString();
            case 18:
                return "pushPaymentSuccessScreen " + ((com.sdkit.welritec.paylibnative.ui.screens.paymentsuccess.b_2) this.receiver);
            case 19:
                ((NavigableRouter) this.receiver).getClass();
                return "addCard (via null)";
            case 20:
                return "pushInvoiceDetailsScreen actionButtonStyle(" + ((com.sdkit.welritec.paylibnative.ui.common.view.b_2) this.receiver) + ")";
            case 21:
                return "pushPaymentErrorScreen " + ((com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2) this.receiver);
            case 22:
                MobileWidgetHandler n3dsListener2 = ((com.sdkit.welritec.paylibnative.ui.widgets.mobile.e_2) this.receiver).t;
                if (n3dsListener2 != null) {
                    SubscriptionUtils.report(n3dsListener2.analyticsTracker, StringSupplier.ON_MOBILE_CLICKED);
                    n3dsListener2.paymentWaySelector.select(PaymentWay.MOBILE);
                }
                return Unit.INSTANCE;
            case 23:
                return ((LoggerProvider) this.receiver).provideLogger().createLogger("ImageDownloader");
            case 24:
                ArbiterBroadcastReceiver receiver = (ArbiterBroadcastReceiver) this.receiver;
                PushClientConfig config = PushClientHolder.instance;
                // The configured logger from the push client holder is used when one is set.
                // Otherwise a DefaultLogger tagged VkpnsClientSdk creates the logger for this
                // receiver.
                return (config != null ? config.logger : new DefaultLogger("VkpnsClientSdk")).createLogger(receiver);
            case 25:
                return "encode props(" + ((ArrayList) this.receiver) + ")";
            case 26:
                StringBuilder themeMessage = new StringBuilder("validateOrWrapWithDefaultTheme theme(");
                int themeCode = ((ThemeWrapper) this.receiver).theme.code();
                String themeName = "null";
                // Maps the theme code to a name: 1 is DEFAULT_DARK, 2 is LIGHT, 3 is NIGHT_BLUE,
                // and any other code is null. Code 2, for example, yields
                // validateOrWrapWithDefaultTheme theme(LIGHT).
                if (themeCode != 1) {
                    themeName = themeCode != 2 ? themeCode != 3 ? "null" : "NIGHT_BLUE" : "LIGHT";
                } else {
                    themeMessage.append("DEFAULT_DARK");
                    themeMessage.append(')');
                    return themeMessage.toString();
                }
                themeMessage.append(themeName);
                themeMessage.append(')');
                return themeMessage.toString();
            case 27:
                return "checkPaymentLongPollingState ".concat(com.huawei.hms.maps.a_2.s(((PaymentFlowController) this.receiver).longPollingStateManager.state));
            case 28:
                return ManifestDataSource._access$getMetaDataBundle((ManifestDataSource) this.receiver);
            default:
                // Reached for every caseIndex not matched above. It returns a fixed map of the
                // review SDK's name, type and version as query parameters.
                ActionQueue queue = ((ReviewComponent) this.receiver).holder.queue;
                String sdkType = EnumUtils.sdkTypeName(1);
                return Maps.mapOf(new QueryParam("sdkName", "ru.rustore.sdk:review"), new QueryParam("sdkType", sdkType), new QueryParam("sdkVersion", "7.0.0"));
        }
    }

}
