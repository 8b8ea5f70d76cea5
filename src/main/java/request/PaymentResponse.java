/*
 * Pairs the request metadata from MetaHolder with a ResponseError2 payment info.
 */
package request;

import response.ResponseError2;

public interface PaymentResponse extends MetaHolder {
    ResponseError2 getPaymentInfo();
}
