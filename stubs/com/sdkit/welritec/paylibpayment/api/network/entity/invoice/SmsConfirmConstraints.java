// Stand-in for the payment library's SmsConfirmConstraints (the SMS confirmation limits a payment
// API response carries); the library is not in the tree or on Maven Central. Only the type is used.
package com.sdkit.welritec.paylibpayment.api.network.entity.invoice;

public class SmsConfirmConstraints {
}
