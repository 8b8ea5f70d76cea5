/*
 * Turns a PayReq into the IAP full-API PayRequest bean and asks IapFullAPIFactory for the Intent
 * that starts the payment. createIntent checks the context, calls buildPayRequest, and passes the
 * bean to getPayIntent with the same context. A null from either step ends the call with a null
 * Intent, so callers must handle null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.iapfull.IapFullAPIFactory;
import com.huawei.hms.iapfull.bean.PayRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;

/**
 * PayReqIntentBuilder.
 */
public class PayReqIntentBuilder extends BaseIntentBuilder<PayReq> {
    /**
     * Constructor
     *
     * @param context Context
     * @param request PayReq
     */
    public PayReqIntentBuilder(Context context, PayReq request) {
        super(context, request);
    }

    /**
     * create intent
     *
     * @return intent
     */
    @Override
    public Intent createIntent() {
        // The context is needed both to create the API object and to build the Intent, so it is
        // checked before any bean is built.
        if (context == null) {
            return null;
        }
        PayRequest buildPayRequest = buildPayRequest();
        if (buildPayRequest == null) {
            return null;
        }
        return IapFullAPIFactory.createIapFullAPI(context).getPayIntent(context, buildPayRequest);
    }

    /**
     * build pay request
     *
     * @return pay request
     */
    public PayRequest buildPayRequest() {
        // A missing request yields null, which createIntent passes on as a null Intent.
        PayReq payReq = (PayReq) request;
        if (payReq == null) {
        	return null;
        }
        PayRequest payRequest = new PayRequest();
        payRequest.setProductName(payReq.getProductName());
        payRequest.setReservedInfor(payReq.getReservedInfor());
        payRequest.setProductDesc(payReq.productDesc);
        payRequest.setMerchantId(payReq.merchantId);
        payRequest.setApplicationID(payReq.applicationID);
        payRequest.setAmount(payReq.amount);
        payRequest.setRequestId(payReq.requestId);
        payRequest.setUrl(payReq.url);
        payRequest.setSdkChannel(payReq.sdkChannel);
        payRequest.setUrlver(payReq.urlVer);
        payRequest.setCountry(payReq.country);
        payRequest.setCurrency(payReq.currency);
        payRequest.setSign(payReq.sign);
        payRequest.setMerchantName(payReq.merchantName);
        payRequest.setServiceCatalog(payReq.serviceCatalog);
        payRequest.setExtReserved(payReq.extReserved);
        payRequest.setExpireTime(payReq.expireTime);
        // The algorithm is copied only when it is non-empty and hasField reports a
        // signatureAlgorithm field on the bean; otherwise this method leaves that field unset.
        String signatureAlgorithm = payReq.signatureAlgorithm;
        if (!TextUtils.isEmpty(signatureAlgorithm) && hasField(payRequest, "signatureAlgorithm")) {
            payRequest.setSignatureAlgorithm(signatureAlgorithm);
        }
        return payRequest;
    }
}
