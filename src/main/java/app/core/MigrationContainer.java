/*
 * Indexes schema migrations by start version, each start mapping to a TreeMap from end version to
 * migration; the same map also stores providers keyed by Class.
 */
package app.core;

import android.util.Log;

import app.device.TestDeviceChecker;
import app.inject.ValueProvider;
import app.migration.SchemaMigration;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import app.runtime.Intrinsics;

public final class MigrationContainer {
    public final LinkedHashMap migrations;

    public MigrationContainer(int mode) {
        // Mode 1 takes its map from TestDeviceChecker; any other mode, including the 0 that
        // DatabaseBuilder passes, creates an empty LinkedHashMap.
        switch (mode) {
            case 1:
                this.migrations = TestDeviceChecker.newLinkedHashMap();
                break;
            default:
                this.migrations = new LinkedHashMap();
                break;
        }
    }

    public void addMigrations(SchemaMigration... migrations) {
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        for (SchemaMigration migration : migrations) {
            int start = migration.startVersion;
            int end = migration.endVersion;
            Integer startKey = Integer.valueOf(start);
            LinkedHashMap linkedHashMap = this.migrations;
            Object existing = linkedHashMap.get(startKey);
            if (existing == null) {
                existing = new TreeMap();
                linkedHashMap.put(startKey, existing);
            }
            // The TreeMap keeps end versions in ascending order for each start version.
            TreeMap targets = (TreeMap) existing;
            // Adding 1-to-2 twice logs a warning naming both migrations, and the second replaces
            // the first.
            if (targets.containsKey(Integer.valueOf(end))) {
                Log.w("ROOM", "Overriding migration " + targets.get(Integer.valueOf(end)) + " with " + migration);
            }
            targets.put(Integer.valueOf(end), migration);
        }
    }

    public void addProvider(Class key, ValueProvider provider) {
        // A null provider throws before the map is touched.
        if (provider != null) {
            this.migrations.put(key, provider);
        } else {
            throw new NullPointerException("provider");
        }
    }
}
