/*
 * Zero-argument function whose action picks what it produces from the stored context. Action 0
 * returns Glide's RequestManager for that context. Any other value returns field b of
 * tq.i.c.g(context). The context is captured at construction and used on every invoke.
 */
package app.factory;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class ContextLambda extends rm.j_2 implements qm.a_2 {
    public final Context context;
    public final int action;

    public ContextLambda(Context context, int action) {
        super(0);

        this.action = action;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0: {
                RequestManager requestManager = Glide.with(this.context);
                rm.i.d(requestManager, "with(context)");

                return requestManager;
            }
            default: {
                Context context = this.context;

                rm.i.e(context, "context");

                return tq.i.c.g(context).b;
            }
        }
    }
}
