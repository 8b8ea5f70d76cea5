/*
 * Builds a background task that posts one billing analytics event in one of two ways. When
 * errorAsIs is true, PostEventLambda kind 0 turns the event into a MetricsEvent, and
 * ProductTypeMapper kind 1 hands it to metricsClient.trackEvent. Otherwise PostEventLambda kind 1
 * sends it to the store's analytics service itself. Either task runs on SchedulerProvider's
 * scheduler and is wrapped in a MappedTask with ERROR_TO_UNIT, whose function turns a Throwable
 * into Unit.
 */
package billing;

import android.content.Context;
import app.billing2.BillingAnalyticsEvent;
import app.metrics.MetricsTracker;
import kotlin.jvm.internal.Intrinsics;
import mapper.AnalyticsEventMapper;
import schedulers.SchedulerProvider;
import tasks.CallableTask;
import tasks.MappedTask;
import tasks.ScheduledTask;
import tasks.Task;
import taskutil.Tasks;

public final class AnalyticsUseCase {
    public final MetricsTracker metricsClient;
    public final AnalyticsEventMapper mapper;
    /**
     * Used only by PostEventLambda kind 1, which reads the package name from it and binds the
     * service through it.
     */
    public final Context context;

    public AnalyticsUseCase(MetricsTracker metricsClient, AnalyticsEventMapper mapper, Context context) {
        Intrinsics.checkNotNullParameter(metricsClient, "metricsClient");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.metricsClient = metricsClient;
        this.mapper = mapper;
        this.context = context;
    }

    public final MappedTask createEventFlow(BillingAnalyticsEvent event, boolean errorAsIs) {
        Task task;
        if (errorAsIs) {
            task = new MappedTask(new CallableTask(new PostEventLambda(this, event, 0)), new ProductTypeMapper(1, this), 0);
        } else {
            task = new CallableTask(new PostEventLambda(this, event, 1));
        }
        em.l_2 lazyScheduler = SchedulerProvider.lazyScheduler;
        ScheduledTask scheduled = Tasks.runOn(task, SchedulerProvider.scheduler());
        return new MappedTask(scheduled, ErrorOrProductMapper.ERROR_TO_UNIT, 1);
    }
}
