/*
 * Function1 with two behaviours chosen by kind, where the expected type of target depends on kind.
 * Kind 0 gets an UnauthorizedProduct from the given list via k_2.y. It then converts the product's
 * int type into an UnauthorizedProductType through the ProductTypeSwitch table. Any other kind
 * passes a MetricsEvent to the AnalyticsUseCase's tracker and returns whatever trackEvent returns.
 */
package billing;

import androidx.datastore.preferences.protobuf.j1_2;
import app.metrics.MetricsEvent;
import app.metrics.MetricsTracker;
import app.db.k_2;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import mapper.ProductTypeSwitch;
import mapper.UnauthorizedProductMapper;
import products.UnauthorizedProduct;
import ru.rustore.sdk.billingclient.impl.domain.model.UnauthorizedProductType;
import util.HashUtils;

public final class ProductTypeMapper extends Lambda implements Function1 {
    public final int kind;

    /**
     * Expected to be a ProductMapperHolder for kind 0 and an AnalyticsUseCase otherwise. A
     * mismatch fails with ClassCastException inside invoke.
     */
    public final Object target;

    public ProductTypeMapper(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                final List products = (List) arg;
                Intrinsics.checkNotNullParameter(products, "products");
                final UnauthorizedProductMapper mapper = ((ProductMapperHolder) this.target).mapper;
                final UnauthorizedProduct product = (UnauthorizedProduct) k_2.y(products);
                mapper.getClass();
                Intrinsics.checkNotNullParameter(product, "product");
                final int productType = product.type;
                // a type of 0 means no type was set
                final int branch;
                // Zero bypasses the table lookup, and the resulting -1 selects UNKNOWN.
                if (productType == 0) {
                    branch = -1;
                } else {
                    // The table is indexed by HashUtils.ordinalOf(productType), and entry values 1
                    // to 4 pick the four concrete types. For example, an entry of 2 gives
                    // CONSUMABLE.
                    branch = ProductTypeSwitch.mapping[HashUtils.ordinalOf(productType)];
                }
                UnauthorizedProductType dest;
                if (branch == -1) {
                    dest = UnauthorizedProductType.UNKNOWN;
                } else if (branch == 1) {
                    dest = UnauthorizedProductType.NON_CONSUMABLE;
                } else if (branch == 2) {
                    dest = UnauthorizedProductType.CONSUMABLE;
                } else if (branch == 3) {
                    dest = UnauthorizedProductType.SUBSCRIPTION;
                } else if (branch == 4) {
                    dest = UnauthorizedProductType.APPLICATION;
                } else {
                    // Any other table value, including 0, throws instead of returning a default
                    // type.
                    throw new j1_2(10);
                }
                return dest;
            default:
                final MetricsEvent event = (MetricsEvent) arg;
                Intrinsics.checkNotNullParameter(event, "dto");
                final MetricsTracker tracker = ((AnalyticsUseCase) this.target).metricsClient;
                return tracker.trackEvent(event);
        }
    }
}
