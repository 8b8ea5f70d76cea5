/*
 * Holds one BillingDataSource in a final public field, null-checked when constructed.
 */
package billing;

import datasource.BillingDataSource;
import kotlin.jvm.internal.Intrinsics;

public final class DataSourceHolder {

    public final BillingDataSource dataSource;

    public DataSourceHolder(BillingDataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
}
