/*
 * Abstract Binder base for the review remote interface, with a constant code of 0.
 */
package app.review;

import android.os.Binder;

public abstract class ReviewBinderStub extends Binder implements ReviewRemoteInterface {
    public static final int DEFAULT_CODE;
    
    static {
        DEFAULT_CODE = 0;
    }
}
