/*
 * Converts a ProductPayRequest into a WebProductPayRequest and obtains the product payment Intent
 * from the IAP full API. createIntent requires a context, builds the bean through
 * buildProductPayRequest, and hands both to getProductPayIntent. It returns null when the context
 * or the request is missing. The builder extends the raw BaseIntentBuilder, so the request field
 * is cast back to ProductPayRequest when it is read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.iapfull.IapFullAPIFactory;
import com.huawei.hms.iapfull.bean.WebProductPayRequest;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;

/**
 * ProductPayIntentBuilder.
 */
public class ProductPayIntentBuilder extends BaseIntentBuilder {
    /**
     * Constructor
     *
     * @param context Context
     * @param request ProductPayRequest
     */
    public ProductPayIntentBuilder(Context context, ProductPayRequest request) {
        super(context, request);
    }

    /**
     * create intent
     *
     * @return intent
     */
    @Override
    public Intent createIntent() {
        // Without a context neither the API object nor the Intent can be created, so null is
        // returned before any bean is built.
        if (context == null) {
            return null;
        }
        WebProductPayRequest buildProductPayRequest = buildProductPayRequest();
        if (buildProductPayRequest == null) {
            return null;
        }
        return IapFullAPIFactory.createIapFullAPI(context).getProductPayIntent(context, buildProductPayRequest);
    }

    /**
     * build product pay request
     *
     * @return WebProductPayRequest
     */
    public final WebProductPayRequest buildProductPayRequest() {
        // The base class is used without a type argument, so the stored request is cast here; a
        // null request stops the build.
        ProductPayRequest productPayRequest = (ProductPayRequest) request;
        if (productPayRequest == null) {
        	return null;
        }
        WebProductPayRequest webProductPayRequest = new WebProductPayRequest();
        // Product number and reserved info come through getters, the other values straight from
        // the request's public fields. Of the builders in this document, only this one sets
        // validTime.
        webProductPayRequest.setProductNo(productPayRequest.getProductNo());
        webProductPayRequest.setReservedInfor(productPayRequest.getReservedInfor());
        webProductPayRequest.setMerchantId(productPayRequest.merchantId);
        webProductPayRequest.setApplicationID(productPayRequest.applicationID);
        webProductPayRequest.setRequestId(productPayRequest.requestId);
        webProductPayRequest.setUrl(productPayRequest.url);
        webProductPayRequest.setSdkChannel(productPayRequest.sdkChannel);
        webProductPayRequest.setUrlVer(productPayRequest.urlVer);
        webProductPayRequest.setSign(productPayRequest.sign);
        webProductPayRequest.setMerchantName(productPayRequest.merchantName);
        webProductPayRequest.setServiceCatalog(productPayRequest.serviceCatalog);
        webProductPayRequest.setExtReserved(productPayRequest.extReserved);
        webProductPayRequest.setExpireTime(productPayRequest.expireTime);
        webProductPayRequest.setValidTime(productPayRequest.validTime);
        // Set only for a non-empty value, and only on a bean that hasField says has a
        // signatureAlgorithm field.
        String signatureAlgorithm = productPayRequest.signatureAlgorithm;
        if (!TextUtils.isEmpty(signatureAlgorithm) && hasField(webProductPayRequest, "signatureAlgorithm")) {
            webProductPayRequest.setSignatureAlgorithm(signatureAlgorithm);
        }
        return webProductPayRequest;
    }
}
