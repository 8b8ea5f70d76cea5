/*
 * Wraps one ContextDataSource, null-checked on construction and exposed as a final public field.
 */
package billing;

import datasource.ContextDataSource;
import kotlin.jvm.internal.Intrinsics;

public final class ContextDataSourceHolder {
    public final ContextDataSource dataSource;

    public ContextDataSourceHolder(ContextDataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
}
