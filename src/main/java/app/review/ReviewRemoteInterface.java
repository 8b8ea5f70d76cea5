/*
 * Binder interface for the review service that declares no methods of its own.
 */
package app.review;

import android.os.IInterface;

public interface ReviewRemoteInterface extends IInterface {
}
