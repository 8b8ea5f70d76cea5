/*
 * Keeps the current Product inside a ResultWrapper and publishes each change to productFlow. A
 * non-null Product is published as ProductPresent, and null as ProductMissing.
 */
package billing;

import fn.i0_2;
import fn.j0_2;
import model.Product;
import model.ProductMissing;
import model.ProductPresent;
import results.ResultWrapper;

public final class ProductStore {

    public final i0_2 productFlow;
    public final ResultWrapper dataSource;

    public ProductStore(ResultWrapper dataSource) {
        this.dataSource = dataSource;
        this.productFlow = j0_2.a(0, 1, 2);
    }

    public final Product getProduct() {
        synchronized(this.dataSource) {
            final Product productDescription = (Product) this.dataSource.value;
            return productDescription;
        }
    }

    public final void setProduct(final Product productDescription) {
        synchronized(this) {
            this.dataSource.setValue(productDescription);
            Object state;
            // Passing null clears the stored value and emits the ProductMissing singleton, so
            // observers see the removal as a state.
            if (productDescription != null) {
                state = new ProductPresent(productDescription);
            } else {
                state = ProductMissing.INSTANCE;
            }
            // Emission happens inside the same lock as the store, so two setProduct calls emit in
            // the order they stored their values.
            this.productFlow.n(state);
        }
    }
}
