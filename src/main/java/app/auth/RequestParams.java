/*
 * Carries a DataSourceHolder, a SessionFactory, a SignatureFactory and a string together as one
 * set of request inputs.
 */
package app.auth;

import billing.DataSourceHolder;
import billing.SessionFactory;
import runtime.Intrinsics;
import signature.SignatureFactory;

public final class RequestParams {
    public final DataSourceHolder deviceIdRepository;
    public final SessionFactory sdkInfoRepository;
    public final SignatureFactory signatureFactory;
    public final String deviceId;

    public RequestParams(DataSourceHolder dataSourceHolder, SessionFactory sessionFactory, SignatureFactory signatureFactory, String language) {
        Intrinsics.checkNotNullParameter(dataSourceHolder, "deviceIdRepository");
        Intrinsics.checkNotNullParameter(sessionFactory, "sdkInfoRepository");
        Intrinsics.checkNotNullParameter(signatureFactory, "signatureFactory");
        this.deviceIdRepository = dataSourceHolder;
        this.sdkInfoRepository = sessionFactory;
        this.signatureFactory = signatureFactory;
        // The string argument, unlike the other three, is not null-checked, so deviceId may hold
        // null.
        this.deviceId = language;
    }
}
