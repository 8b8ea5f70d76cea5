/*
 * Runs one of three review steps over the same Store and ReviewInfo, chosen by the kind fixed at
 * construction. Kinds 0 and 1 receive an Emitter and bind to an external service. The callbacks
 * passed to that binding complete or fail the emitter, and any error thrown while setting up the
 * binding goes to the emitter's onError. Every other kind receives the unit value and returns a
 * ReviewObservable that wraps a new kind 1 instance built over the same store and review info.
 */
package app.review;

import android.content.Context;
import android.content.Intent;

import app.binding.ActionCallbackHelper;
import app.core2.Store;
import app.lambdas.ActionCallbackWrapper;
import app.tasks.Emitter;
import app.tasks.ReviewObservable;

import ru.rustore.sdk.review.model.ReviewInfo;

public final class ReviewFlowLambda extends rm.j_2 implements qm.l_2 {
    public final int kind;
    public final Store config;
    public final ReviewInfo reviewInfo;
    public ReviewFlowLambda(Store pluginConfig, ReviewInfo reviewInfo, int i) {
        super(1);
        this.kind = i;
        this.config = pluginConfig;
        this.reviewInfo = reviewInfo;
    }
    @Override
    public final Object invoke(Object obj) {
        Emitter emitter;
        switch (this.kind) {
            case 0:
                em.p_2 unit = em.p_2.a;
                emitter = (Emitter) obj;
                rm.i.e(emitter, "emitter");
                final Store pluginConfig = this.config;
                final ReviewInfo reviewInfo = this.reviewInfo;
                Object createFailure;
                try {
                    // Success is reported through ActionLambda kind 0, which calls onSuccess(unit)
                    // on the emitter, and the two Consumer2Lambda variants also hold the emitter.
                    ReviewInvocationCallback invocationCallback = new ReviewInvocationCallback((Context) pluginConfig.context, reviewInfo, (String) pluginConfig.applicationId, new ActionLambda(0, emitter), new Consumer2Lambda(emitter, 1));
                    Store.bindService((Context) pluginConfig.context, new Consumer2Lambda(emitter, 0), invocationCallback);
                    createFailure = unit;
                } catch (Throwable th) {
                    createFailure = em.a_2.b(th);
                }
                // A failure while building the callback or binding is passed to the emitter rather
                // than thrown, and the branch still returns unit.
                Throwable exceptionOrNull = em.j_2.a(createFailure);
                if (exceptionOrNull != null) {
                    emitter.onError(exceptionOrNull);
                }
                return unit;
            case 1:
                em.p_2 unit2 = em.p_2.a;
                emitter = (Emitter) obj;
                rm.i.e(emitter, "emitter");
                final Store reviewPluginConfig = this.config;
                final ReviewInfo reviewInfo2 = this.reviewInfo;
                Object createFailure2;
                try {
                    // The request carries the application id and the review info bundle as extras,
                    // so the service receives both in one intent.
                    Intent intent = new Intent("ru.vk.store.RequestAppReview");
                    intent.putExtra("KEY_APPLICATION_ID", (String) reviewPluginConfig.applicationId);
                    intent.putExtras(reviewInfo2.toBundle$sdk_public_review_release());
                    ActionCallbackHelper.bindService((Context) reviewPluginConfig.context, intent, new ActionCallbackWrapper(14, emitter));
                    createFailure2 = unit2;
                } catch (Throwable th2) {
                    createFailure2 = em.a_2.b(th2);
                }
                Throwable exceptionOrNull2 = em.j_2.a(createFailure2);
                if (exceptionOrNull2 != null) {
                    emitter.onError(exceptionOrNull2);
                }
                return unit2;
            default:
                // The argument must be the unit value; this branch reads nothing else from it.
                rm.i.e((em.p_2) obj, "it");
                Store store = this.config;
                // getClass only forces a null check on the store before a new kind 1 lambda is
                // built over it.
                store.getClass();
                return new ReviewObservable(new ReviewFlowLambda(store, this.reviewInfo, 1));
        }
    }
}
