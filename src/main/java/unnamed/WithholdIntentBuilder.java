/*
 * Maps a WithholdRequest onto the same PayRequest bean used for one-off payments and asks the IAP
 * full API for a withhold Intent. createIntent checks the context, calls buildWithholdRequest,
 * then passes the bean to getWithholdIntent. A null from either step comes back as a null Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.iapfull.IapFullAPIFactory;
import com.huawei.hms.iapfull.bean.PayRequest;
import com.huawei.hms.support.api.entity.pay.WithholdRequest;

/**
 * WithholdIntentBuilder.
 */
public class WithholdIntentBuilder extends BaseIntentBuilder<WithholdRequest> {
    /**
     * Constructor
     *
     * @param context Context
     * @param request WithholdRequest
     */
    public WithholdIntentBuilder(Context context, WithholdRequest request) {
        super(context, request);
    }

    /**
     * create intent
     *
     * @return intent
     */
    @Override
    public Intent createIntent() {
        // The context is required both by IapFullAPIFactory and by getWithholdIntent, so its
        // absence is caught first.
        if (context == null) {
            return null;
        }
        PayRequest buildWithholdRequest = buildWithholdRequest();
        if (buildWithholdRequest == null) {
            return null;
        }
        return IapFullAPIFactory.createIapFullAPI(context).getWithholdIntent(context, buildWithholdRequest);
    }

    /**
     * build withhold request
     *
     * @return pay request
     */
    public PayRequest buildWithholdRequest() {
        // A null request produces no bean, and createIntent then returns null.
        WithholdRequest withholdRequest = (WithholdRequest) request;
        if (withholdRequest == null) {
        	return null;
        }
        PayRequest payRequest = new PayRequest();
        payRequest.setMerchantId(withholdRequest.merchantId);
        payRequest.setProductName(withholdRequest.productName);
        payRequest.setApplicationID(withholdRequest.applicationID);
        payRequest.setProductDesc(withholdRequest.productDesc);
        payRequest.setAmount(withholdRequest.amount);
        payRequest.setRequestId(withholdRequest.requestId);
        payRequest.setCountry(withholdRequest.country);
        payRequest.setCurrency(withholdRequest.currency);
        payRequest.setSdkChannel(withholdRequest.sdkChannel);
        payRequest.setUrlver(withholdRequest.urlVer);
        // Unlike the one-off payment mapping, the trade type is carried over here; reserved info
        // and product name are read from public fields rather than getters.
        payRequest.setTradeType(withholdRequest.tradeType);
        payRequest.setReservedInfor(withholdRequest.reservedInfor);
        payRequest.setSign(withholdRequest.sign);
        payRequest.setUrl(withholdRequest.url);
        payRequest.setMerchantName(withholdRequest.merchantName);
        payRequest.setServiceCatalog(withholdRequest.serviceCatalog);
        payRequest.setExtReserved(withholdRequest.extReserved);
        // Copied only when the value is non-empty and hasField reports that the PayRequest bean
        // has a signatureAlgorithm field.
        String signatureAlgorithm = withholdRequest.signatureAlgorithm;
        if (!TextUtils.isEmpty(signatureAlgorithm) && hasField(payRequest, "signatureAlgorithm")) {
            payRequest.setSignatureAlgorithm(signatureAlgorithm);
        }
        return payRequest;
    }
}
