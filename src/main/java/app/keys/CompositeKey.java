/*
 * Immutable key made of a key string, a namespace and an enabled flag. equals and hashCode cover
 * the same three fields, so equal keys hash alike and the type works as a map or set key.
 */
package app.keys;

import java.util.Objects;

public final class CompositeKey {
    public final boolean enabled;
    public final String key;
    public final String namespace;

    public CompositeKey(String key, String namespace, boolean enabled) {
        this.key = key;
        this.namespace = namespace;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        // key and namespace are dereferenced directly, so both must be non-null on the receiving
        // object.
        return this.enabled == compositeKey.enabled && this.key.equals(compositeKey.key) && this.namespace.equals(compositeKey.namespace);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key, this.namespace, Boolean.valueOf(this.enabled));
    }
}
