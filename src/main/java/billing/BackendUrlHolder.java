/*
 * Holds one DefaultBackendUrlDataSource in a final public field. The constructor rejects null
 * through Intrinsics with that field's name as the message.
 */
package billing;

import datasource.DefaultBackendUrlDataSource;
import kotlin.jvm.internal.Intrinsics;

public final class BackendUrlHolder {

    public final DefaultBackendUrlDataSource defaultBackendUrlDataSource;

    public BackendUrlHolder(DefaultBackendUrlDataSource defaultBackendUrlDataSource) {
        Intrinsics.checkNotNullParameter(defaultBackendUrlDataSource, "defaultBackendUrlDataSource");
        this.defaultBackendUrlDataSource = defaultBackendUrlDataSource;
    }
}
