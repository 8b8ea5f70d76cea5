/*
 * Supplies a single JsonSerializableFileDataStoreImpl as a read-only property value. It is built
 * lazily on first access, from the Context the property is read on plus the name, deserializer,
 * migration, crash reporter and two flags given at construction.
 */
package app.filestore;

import android.content.Context;

import com.vk.push.core.data.repository.CrashReporterRepository;
import com.vk.push.core.filedatastore.JsonDeserializer;
import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImpl;
import com.vk.push.core.filedatastore.migration.Migration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class JsonSerializableFileDataStoreDelegate implements ReadOnlyProperty {

    public final CrashReporterRepository crashReporter;
    /**
     * Volatile so that the unlocked null check in getValue sees a store fully published by another
     * thread.
     */
    public volatile JsonSerializableFileDataStoreImpl cachedStore;
    public final JsonDeserializer deserializer;
    public final String name;
    public final Migration migration;
    public final boolean strictMode;
    public final boolean useCache;

    public JsonSerializableFileDataStoreDelegate(String str, JsonDeserializer jsonDeserializer, Migration migration, CrashReporterRepository crashReporterRepository, boolean z, boolean z2) {
        this.name = str;
        this.deserializer = jsonDeserializer;
        this.migration = migration;
        this.crashReporter = crashReporterRepository;
        this.useCache = z;
        this.strictMode = z2;
    }

    @Override // kotlin.properties.ReadOnlyProperty
    public final Object getValue(Object obj, KProperty property) {
        // Throws ClassCastException if the property's owner is not a Context.
        Context thisRef = (Context) obj;
        Intrinsics.checkNotNullParameter(property, "property");
        if (this.cachedStore == null) {
            synchronized (this) {
                // Checked again under the lock so two threads racing past the first check build
                // only one store. The Context of whichever thread wins is the one kept, and later
                // reads from other Contexts get that same store.
                if (this.cachedStore == null) {
                    this.cachedStore = new JsonSerializableFileDataStoreImpl(thisRef, this.name, this.deserializer, this.migration, this.crashReporter, this.useCache, this.strictMode);
                }
            }
        }
        JsonSerializableFileDataStoreImpl jsonSerializableFileDataStoreImpl = this.cachedStore;
        Intrinsics.checkNotNull(jsonSerializableFileDataStoreImpl);
        return jsonSerializableFileDataStoreImpl;
    }
}
