/*
 * Supplies no-argument builders for a set of services as Function0 objects. The object's kind
 * picks which type invoke builds, and every call builds a new instance, so any sharing of results
 * has to happen in whatever holds the function. Seventeen shared instances cover kinds 0 through
 * 16 and are created once in the static block. The constructor that takes a ServiceLocator fixes
 * the kind at 17, which no case matches, so its invoke falls to the default branch.
 */
package app.di;

import app.compat2.CaseSelector;
import app.compat2.DevEnvironment;
import app.compat2.MediaKeyHolder;

import billing.ErrorMapper;
import billing.OperationHolder;
import billing.ProductStore;
import billing.ResultMapper;
import billing.SessionFactory;
import billing.TokenHolder;

import data.JsonParser;
import data.PaymentGateway;

import functions.Function0;

import jvm.Lambda;

import welritec.sdk.NetworkClient;
import welritec.sdk.SdkConfig;
import welritec.sdk.UserPrefs;

import results.ResultWrapper;

import settings.AppSettings;
import settings.EventLogger;
import settings.FeatureFlags;
import settings.SettingsCache;

import time.Clock;

public final class ServiceFactory extends Lambda implements Function0 {
    /**
     * Shared instances that can be handed to any number of callers, because invoke reads nothing
     * but the final kind field.
     */
    public static final ServiceFactory FACTORY_0;
    public static final ServiceFactory FACTORY_1;
    public static final ServiceFactory FACTORY_10;
    public static final ServiceFactory FACTORY_11;
    public static final ServiceFactory FACTORY_12;
    public static final ServiceFactory FACTORY_13;
    public static final ServiceFactory FACTORY_14;
    public static final ServiceFactory FACTORY_15;
    public static final ServiceFactory FACTORY_16;
    public static final ServiceFactory FACTORY_2;
    public static final ServiceFactory FACTORY_3;
    public static final ServiceFactory FACTORY_4;
    public static final ServiceFactory FACTORY_5;
    public static final ServiceFactory FACTORY_6;
    public static final ServiceFactory FACTORY_7;
    public static final ServiceFactory FACTORY_8;
    public static final ServiceFactory FACTORY_9;
    /**
     * Selects the branch in invoke: values 0 to 16 have their own case, and any other value, such
     * as the 17 set by the ServiceLocator constructor, gets a SessionFactory.
     */
    public final int kind;

    static {
        // Every shared instance passes the same first value to the Lambda superclass; only the
        // second argument differs.
        final int i = 0;
        FACTORY_0 = new ServiceFactory(i, 0);
        FACTORY_1 = new ServiceFactory(i, 1);
        FACTORY_2 = new ServiceFactory(i, 2);
        FACTORY_3 = new ServiceFactory(i, 3);
        FACTORY_4 = new ServiceFactory(i, 4);
        FACTORY_5 = new ServiceFactory(i, 5);
        FACTORY_6 = new ServiceFactory(i, 6);
        FACTORY_7 = new ServiceFactory(i, 7);
        FACTORY_8 = new ServiceFactory(i, 8);
        FACTORY_9 = new ServiceFactory(i, 9);
        FACTORY_10 = new ServiceFactory(i, 10);
        FACTORY_11 = new ServiceFactory(i, 11);
        FACTORY_12 = new ServiceFactory(i, 12);
        FACTORY_13 = new ServiceFactory(i, 13);
        FACTORY_14 = new ServiceFactory(i, 14);
        FACTORY_15 = new ServiceFactory(i, 15);
        FACTORY_16 = new ServiceFactory(i, 16);
    }

    /**
     * The first argument goes to the Lambda superclass and the second becomes the kind.
     */
    public ServiceFactory(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    public ServiceFactory(ServiceLocator serviceLocator) {
        super(0);
        this.kind = 17;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Each branch constructs a fresh object, so two calls on the same instance never return
        // the same reference; for example, FACTORY_13.invoke() called twice yields two distinct
        // PaymentGateway objects.
        switch (this.kind) {
            case 0:
                return new JsonParser();
            case 1:
                return new TokenHolder();
            case 2:
                return new NetworkClient();
            case 3:
                return new SdkConfig();
            case 4:
                return new AppSettings();
            case 5:
                return new ServiceLocator();
            case 6:
                return new EventLogger();
            case 7:
                return new OperationHolder(new MediaKeyHolder(5));
            case 8:
                return new ServiceCache();
            case 9:
                return new SettingsCache();
            case 10:
                return new FeatureFlags();
            case 11:
                return new ResultMapper();
            case 12:
                new DevEnvironment(11);
                new CaseSelector(15);
                return new UserPrefs();
            case 13:
                return new PaymentGateway();
            case 14:
                return new ProductStore(new ResultWrapper(13, false));
            case 15:
                return new Clock();
            case 16:
                return new ErrorMapper();
            // Reached by kind 17 and by any other value outside 0 to 16.
            default:
                new CaseSelector(4);
                new DevEnvironment(4);
                return new SessionFactory();
        }
    }
}
