/*
 * Turns a metrics event into a scheduled task for the host. trackEvent wraps host and event in
 * SwitchingTask variant 29, wraps that in a TaskCompletable, and subscribes it on the host's f
 * field cast to WorkScheduler.
 */
package app.metrics;

import com.google.android.gms.ads.internal.overlay.l_2;

import kotlin.jvm.internal.Intrinsics;

import app.jobs.SwitchingTask;
import executors.WorkScheduler;
import reactive.ScheduledTask;
import reactive.TaskCompletable;
import scheduling.Completables;

public final class MetricsTracker {
    public final l_2 host;

    public MetricsTracker(l_2 host) {
        this.host = host;
    }

    public final ScheduledTask trackEvent(MetricsEvent metricsEvent) {
        // A null event is rejected before any task is built.
        Intrinsics.checkNotNull(metricsEvent, "metricsEvent");
        l_2 currentHost = this.host;
        SwitchingTask switchingTask = new SwitchingTask(29, currentHost, metricsEvent);
        return Completables.subscribeOn(new TaskCompletable(switchingTask), (WorkScheduler) currentHost.f);
    }
}
