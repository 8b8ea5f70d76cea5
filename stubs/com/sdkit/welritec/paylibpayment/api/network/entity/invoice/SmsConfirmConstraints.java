// Stand-in for the payment library's SmsConfirmConstraints (the SMS confirmation limits a payment
// API response carries); the library is not in the tree or on Maven Central. Only the members the
// tree calls: the constructor that app/invoice/json/ActionParamsJson fills from the response.
package com.sdkit.welritec.paylibpayment.api.network.entity.invoice;

public class SmsConfirmConstraints {
    public final boolean canRequestSms;
    public final int smsCodeEnterAttemptsNumber;
    public final int smsRequestInterval;
    public final int smsCodeLength;
    public final String smsSentTime;
    public final String smsCodeExpiredTime;
    public final String code;
    public final int codeEnterAttemptsMaxNumber;

    public SmsConfirmConstraints(boolean canRequestSms, int smsCodeEnterAttemptsNumber, int smsRequestInterval, int smsCodeLength,
            String smsSentTime, String smsCodeExpiredTime, String code, int codeEnterAttemptsMaxNumber) {
        this.canRequestSms = canRequestSms;
        this.smsCodeEnterAttemptsNumber = smsCodeEnterAttemptsNumber;
        this.smsRequestInterval = smsRequestInterval;
        this.smsCodeLength = smsCodeLength;
        this.smsSentTime = smsSentTime;
        this.smsCodeExpiredTime = smsCodeExpiredTime;
        this.code = code;
        this.codeEnterAttemptsMaxNumber = codeEnterAttemptsMaxNumber;
    }
}
