/*
 * Zero-argument task body used by AnalyticsUseCase.createEventFlow, with two behaviours chosen by
 * kind. Kind 0 converts the BillingAnalyticsEvent into a MetricsEvent carrying the same name and
 * data map. Any other kind delivers the event across processes. If a store package is installed,
 * it finds the analytics service by intent action and binds to it with an
 * AnalyticsEventConnection. That connection carries the app's package name, the event name and the
 * data. This path always returns Unit.
 */
package billing;

import analytics.AnalyticsEventConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import app.billing2.BillingAnalyticsEvent;
import app.flow.ReducerAction;
import app.jobs.SwitchingTask;
import app.metrics.MetricsEvent;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import packages.PackageChecker;
import packages.ServiceResolver;

public final class PostEventLambda extends Lambda implements Function0 {
    public final int kind;
    public final AnalyticsUseCase useCase;
    public final BillingAnalyticsEvent event;

    public PostEventLambda(final AnalyticsUseCase instance, final BillingAnalyticsEvent event, final int kind2) {
        super(0);
        this.kind = kind2;
        this.useCase = instance;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final AnalyticsUseCase useCase = this.useCase;
                final BillingAnalyticsEvent event = this.event;
                // getClass() throws NullPointerException here if the mapper is null. The
                // conversion itself is done inline below, not through a mapper method.
                useCase.mapper.getClass();
                final BillingAnalyticsEvent model = event;
                Intrinsics.checkNotNullParameter(model, "model");
                final String eventName = model.eventName;
                final Map eventData = model.eventData;
                final MetricsEvent event2 = new MetricsEvent(eventName, eventData);
                return event2;
            default:
                final Context context = this.useCase.context;
                final String packageName = context.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                final BillingAnalyticsEvent billingAnalyticsEvent = this.event;
                final String eventName2 = billingAnalyticsEvent.eventName;
                final Map eventData2 = billingAnalyticsEvent.eventData;
                Intrinsics.checkNotNullParameter(eventName2, "eventName");
                Intrinsics.checkNotNullParameter(eventData2, "eventData");
                // The event is only sent when a store build is installed on the device
                if (PackageChecker.isInstalled(context, "ru.vk.store.qa") || PackageChecker.isInstalled(context, "ru.vk.store")) {
                    final Intent intent = new Intent("ru.vk.store.provider.analytics.RemoteAnalyticsProvider");
                    // If no service answers this action, the list is empty. A null component from
                    // findComponent then skips binding, and the method still returns Unit.
                    final List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
                    Intrinsics.checkNotNullExpressionValue(services, "context.packageManager.q\u2026IntentServices(intent, 0)");
                    final ComponentName component = ServiceResolver.findComponent(services);
                    if (component != null) {
                        intent.setComponent(component);
                        // Both callbacks receive this shared reference object before the
                        // connection exists, so the connection is stored into it right after
                        // construction.
                        final rm.p_2 connectionRef = new rm.p_2();
                        final AnalyticsEventConnection connection = new AnalyticsEventConnection(packageName, eventName2, eventData2, new SwitchingTask(16, context, connectionRef), new ReducerAction(6, context, connectionRef));
                        connectionRef.b = connection;
                        try {
                            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it
                            // is not running. A SecurityException is logged and swallowed, so the
                            // caller still gets Unit.
                            context.bindService(intent, connection, 1);
                        } catch (final SecurityException e) {
                            Log.e("AnalyticsEventProvider", "postAnalyticsEvent", e);
                        }
                    }
                }
                // The not-installed, no-component and bind-failure paths all end here, so the
                // caller cannot tell whether the event was delivered.
                return Unit.INSTANCE;
        }
    }
}
