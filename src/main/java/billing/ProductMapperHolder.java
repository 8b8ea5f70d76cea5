/*
 * Pairs an UnauthorizedProductDataSource with an UnauthorizedProductMapper, both null-checked on
 * construction. ProductTypeMapper kind 0 takes one of these as its target and reads the mapper
 * from it.
 */
package billing;

import datasource.UnauthorizedProductDataSource;
import kotlin.jvm.internal.Intrinsics;
import mapper.UnauthorizedProductMapper;

public final class ProductMapperHolder {

    public final UnauthorizedProductDataSource dataSource;

    public final UnauthorizedProductMapper mapper;

    public ProductMapperHolder(UnauthorizedProductDataSource dataSource, UnauthorizedProductMapper mapper) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.dataSource = dataSource;
        this.mapper = mapper;
    }
}
