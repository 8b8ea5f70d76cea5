/*
 * Collects the settings used to create a database: context, name, callbacks, converters,
 * executors, flags and the registered migrations. The constructor fixes the defaults, and
 * addMigrations both records each migration's versions in a set and hands the migrations to the
 * shared MigrationContainer.
 */
package app.core;

import android.content.Context;

import app.billing.SelectionListener;
import app.migration.SchemaMigration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import app.runtime.Intrinsics;

public final class DatabaseBuilder {
    public boolean allowMainThreadQueries;
    public final long autoCloseTimeout;
    public final ArrayList autoMigrationSpecs;
    public final ArrayList callbacks;
    public final Context context;
    public SelectionListener openHelperFactory;
    public Executor queryExecutor;
    public final LinkedHashSet queryCallbacks;
    public boolean requireMigration;
    public final String name;
    public final int journalMode;
    public boolean multiInstanceInvalidation;
    public Executor transactionExecutor;
    public final MigrationContainer migrationContainer;
    /**
     * Null until the first addMigrations call; afterwards holds every start and end version of
     * each migration added.
     */
    public HashSet migrationsNotRequiredFrom;
    public final ArrayList typeConverters;

    public DatabaseBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
        this.callbacks = new ArrayList<>();
        this.typeConverters = new ArrayList<>();
        this.autoMigrationSpecs = new ArrayList<>();
        this.journalMode = 1;
        this.requireMigration = true;
        this.autoCloseTimeout = -1L;
        // Mode 0 takes the plain LinkedHashMap branch in MigrationContainer.
        this.migrationContainer = new MigrationContainer(0);
        this.queryCallbacks = new LinkedHashSet<>();
    }

    public final void addMigrations(SchemaMigration... migrations) {
        if (this.migrationsNotRequiredFrom == null) {
            this.migrationsNotRequiredFrom = new HashSet<>();
        }
        int length = migrations.length;
        for (int i = 0; i < length; i++) {
            HashSet hashSet = this.migrationsNotRequiredFrom;
            Intrinsics.checkNotNull(hashSet);
            // Both ends are recorded: a 3-to-4 migration adds 3 and 4, and a later 4-to-5 adds
            // only 5 because the set ignores the repeated 4.
            hashSet.add(Integer.valueOf(migrations[i].startVersion));
            HashSet hashSet2 = this.migrationsNotRequiredFrom;
            Intrinsics.checkNotNull(hashSet2);
            hashSet2.add(Integer.valueOf(migrations[i].endVersion));
        }
        MigrationContainer migrationContainer = this.migrationContainer;
        // Arrays.copyOf passes a fresh array, so the container does not share the caller's varargs
        // array; the migration objects themselves are the same.
        migrationContainer.addMigrations((SchemaMigration[]) Arrays.copyOf(migrations, migrations.length));
    }
}
