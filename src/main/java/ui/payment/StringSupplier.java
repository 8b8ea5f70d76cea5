/*
 * Zero-argument Kotlin function whose result depends only on the key fixed at construction, with
 * each named static instance carrying one key. Most keys return an action name as text. Keys 0, 24
 * and 25 return Unit and key 26 returns EmptyResult. Key 6 returns the JalleRixComponent kept in
 * ProviderHolder, building it on first use. ON_PAUSE holds key 26 and so returns EmptyResult,
 * while the text onPause belongs to key 27, held by ON_VIEW_PAUSED_ACTIVE.
 */
package ui.payment;

import app.api.PaymentApi;
import app.config.PaymentConfig;
import app.context.PaymentContext;
import app.core2.DependencyHolder;
import app.di.DependencyProvider;
import app.features.PaymentFeatures;
import app.providers.ProviderHolder;
import app.results.EmptyResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pay.sheet.di.JalleRixComponent;

/**
 * The key chooses what invoke returns. Most keys give fixed text, some give Unit or EmptyResult,
 * and key 6 gives the shared JalleRixComponent or null.
 */
public final class StringSupplier extends Lambda implements Function0 {
    /**
     * BISTRO_SERVICE holds key 6, so its invoke returns the shared component or null rather than
     * text.
     */
    public static final StringSupplier BISTRO_SERVICE = new StringSupplier(0, 6);
    public static final StringSupplier CLOSE_WELRITEC = new StringSupplier(0, 7);
    public static final StringSupplier CREATE_PURCHASE = new StringSupplier(0, 22);
    public static final StringSupplier GET_PURCHASES_V2 = new StringSupplier(0, 23);
    public static final StringSupplier NAVIGATE_BACK = new StringSupplier(0, 8);
    public static final StringSupplier ON_BISTRO_CLICKED = new StringSupplier(0, 3);
    public static final StringSupplier ON_MOBILE_CLICKED = new StringSupplier(0, 19);
    public static final StringSupplier ON_PAUSE = new StringSupplier(0, 26);
    public static final StringSupplier ON_PAUSE_LONG_POLLING = new StringSupplier(0, 24);
    public static final StringSupplier ON_VIEW_PAUSED_ACTIVE = new StringSupplier(0, 27);
    public static final StringSupplier ON_VIEW_PAUSED_FALLBACK = new StringSupplier(0, 29);
    public static final StringSupplier ON_VIEW_PAUSED_INACTIVE = new StringSupplier(0, 28);
    public static final StringSupplier PAUSE_SERVICE = new StringSupplier(0, 25);
    public static final StringSupplier PERFORM_MOBILE_PAYMENT = new StringSupplier(0, 20);
    public static final StringSupplier PERFORM_PAYMENT = new StringSupplier(0, 4);
    public static final StringSupplier PUSH_BANKS_SCREEN = new StringSupplier(0, 9);
    public static final StringSupplier PUSH_CARDS_SCREEN = new StringSupplier(0, 11);
    public static final StringSupplier PUSH_CARD_SAVING_SCREEN = new StringSupplier(0, 10);
    public static final StringSupplier PUSH_DEEPLINK_RESULT_SCREEN = new StringSupplier(0, 12);
    public static final StringSupplier PUSH_FIRST_SCREEN = new StringSupplier(0, 13);
    public static final StringSupplier PUSH_MANUAL_UPDATE_SCREEN = new StringSupplier(0, 14);
    public static final StringSupplier PUSH_MOBILE_CONFIRMATION_SCREEN = new StringSupplier(0, 15);
    public static final StringSupplier PUSH_MOBILE_INPUT_SCREEN = new StringSupplier(0, 16);
    public static final StringSupplier PUSH_PAYMENT_SCREEN = new StringSupplier(0, 17);
    public static final StringSupplier RESET = new StringSupplier(0, 5);
    public static final StringSupplier RESET_MOBILE = new StringSupplier(0, 21);
    /**
     * UNIT is the instance that PaymentListAdapter uses as its last-item callback.
     */
    public static final StringSupplier UNIT = new StringSupplier(0, 0);
    /**
     * Selects the branch taken in invoke; keys 1, 2 and 18 have no named instance in this class.
     */
    public final int key;

    /**
     * The first argument is passed to Lambda as the arity, and every instance here passes 0,
     * matching Function0.
     */
    public StringSupplier(int i, int i2) {
        super(i);
        this.key = i2;
    }

    @Override
    public final Object invoke() {
        JalleRixComponent jalleRixComponent;
        switch (this.key) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // Returns the joined text invalidate token: cause=AUTHORIZATION_ERROR.
                return "invalidate token: cause=".concat("AUTHORIZATION_ERROR");
            case 2:
                return "isBistroAvailable isWelritecSbpEnabled(true)";
            case 3:
                return "onBistroClicked";
            case 4:
                return "performPayment";
            case 5:
                return "reset";
            case 6:
                // Lazily builds the shared component once its dependencies are available.
                jalleRixComponent = ProviderHolder.component;
                // A cached component is returned without calling the providers again. Otherwise it
                // is built only if ProviderHolder.dependencies has been set.
                if (jalleRixComponent == null) {
                    DependencyHolder dependencies = ProviderHolder.dependencies;
                    if (dependencies != null) {
                        PaymentConfig config = (PaymentConfig) ((DependencyProvider) dependencies.first).get();
                        PaymentApi api = (PaymentApi) ((DependencyProvider) dependencies.second).get();
                        PaymentContext context = (PaymentContext) ((DependencyProvider) dependencies.third).get();
                        PaymentFeatures features = (PaymentFeatures) ((DependencyProvider) dependencies.fourth).get();
                        // These checks run after all four get calls, so a provider that returns
                        // null throws here. Nothing is cached in that case, and the next call
                        // tries again.
                        Intrinsics.checkNotNullExpressionValue(context, "get()");
                        Intrinsics.checkNotNullExpressionValue(config, "get()");
                        Intrinsics.checkNotNullExpressionValue(api, "get()");
                        Intrinsics.checkNotNullExpressionValue(features, "get()");
                        // Stores the new component in ProviderHolder.component, so later key-6
                        // calls return this same instance.
                        jalleRixComponent = ProviderHolder.component = new JalleRixComponent(dependencies, context, config, api, features);
                    } else {
                        // Without dependencies the result is null and nothing is stored, so a call
                        // made after the dependencies are set builds the component.
                        jalleRixComponent = null;
                    }
                }
                return jalleRixComponent;
            case 7:
                return "closeWelritec";
            case 8:
                return "navigateBack";
            case 9:
                return "pushBanksScreen";
            case 10:
                return "pushZalroDexScreen";
            case 11:
                return "pushCardsScreen";
            case 12:
                return "pushDeeplinkResultScreen";
            case 13:
                return "pushFirstScreen";
            case 14:
                return "pushManualUpdateScreen";
            case 15:
                return "pushMobileConfirmationScreen";
            case 16:
                return "pushMobileInputScreen";
            case 17:
                return "pushPaymentScreen";
            case 18:
                return "isMobileAvailable isWelritecMobileEnabled(true)";
            case 19:
                return "onMobileClicked";
            case 20:
                return "performPayment";
            case 21:
                return "reset";
            case 22:
                return "createPurchase";
            case 23:
                return "getPurchasesV2";
            // Keys 24 and 25, held by ON_PAUSE_LONG_POLLING and PAUSE_SERVICE, return Unit, as key
            // 0 does.
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return EmptyResult.INSTANCE;
            case 27:
                return "onPause";
            case 28:
                return "onViewPaused() LongPolling активен - неодожидаемся и переходим на ручное обновление";
            // Key 29, held by ON_VIEW_PAUSED_FALLBACK, lands here, as does any key above 28 or
            // below 0.
            default:
                return "onViewPaused() LongPolling не активен";
        }
    }
}
