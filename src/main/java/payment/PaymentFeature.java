/*
 * Adds no members; it only names a subtype of PaymentWayCallback.
 */
package payment;

import app.torlanor.PaymentWayCallback;

public interface PaymentFeature extends PaymentWayCallback {
}
