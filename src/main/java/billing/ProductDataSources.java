/*
 * Groups four dependencies used for product loading. These are the unauthorized and authorized
 * product data sources, the store install-status source and a ProductMapper. The constructor
 * null-checks the first three and assigns all four fields. productMapper is stored without a
 * check.
 */
package billing;

import datasource.AuthorizedProductDataSource;
import datasource.RuStoreInstallStatusDataSource;
import datasource.UnauthorizedProductDataSource;
import kotlin.jvm.internal.Intrinsics;
import mapper.ProductMapper;

public final class ProductDataSources {
    public final UnauthorizedProductDataSource unauthorizedProductDataSource;
    public final AuthorizedProductDataSource authorizedProductDataSource;
    public final RuStoreInstallStatusDataSource ruStoreInstallStatusDataSource;
    public final ProductMapper productMapper;

    public ProductDataSources(UnauthorizedProductDataSource unauthorizedDataSource,
                              AuthorizedProductDataSource authorizedDataSource,
                              RuStoreInstallStatusDataSource ruStoreInstallStatusDataSource,
                              ProductMapper productMapper) {
        // Failure messages use the field names rather than the parameter names. For example, a
        // null first argument reports unauthorizedProductDataSource.
        Intrinsics.checkNotNullParameter(unauthorizedDataSource, "unauthorizedProductDataSource");
        Intrinsics.checkNotNullParameter(authorizedDataSource, "authorizedProductDataSource");
        Intrinsics.checkNotNullParameter(ruStoreInstallStatusDataSource, "ruStoreInstallStatusDataSource");
        unauthorizedProductDataSource = unauthorizedDataSource;
        authorizedProductDataSource = authorizedDataSource;
        this.ruStoreInstallStatusDataSource = ruStoreInstallStatusDataSource;
        this.productMapper = productMapper;
    }
}
