/*
 * The same three untyped fields hold different state depending on which constructor ran, and each
 * method casts them to the types one constructor stored. A method therefore only works on an
 * instance built by the matching constructor. The Context constructor builds a preferences Store,
 * moves old OAID values into it, and backs the IOaidManager flag methods, which lock on a plain
 * Object. The WorkDatabase constructor backs acquire, createStatement and update, which share one
 * lazily created statement guarded by an AtomicBoolean. The ResultFlowRunner constructor backs
 * createFlow.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.j0_2;
import androidx.work.impl.WorkDatabase;

import com.huawei.openalliance.ad.ppskit.nr_2;
import com.huawei.openalliance.ad.ppskit.utils.an_2;
import com.huawei.opendevice.open.IOaidManager;

import java.util.concurrent.atomic.AtomicBoolean;

import base.LazyValue;
import base.ResultKt;
import collector.ResultCollector;
import dispatchers.AppDispatchers;
import flow.BlockFlow;
import flow.Flow;
import flow.FlowKt;
import framework.Statement;
import logging.LogUtils;
import app.payment.result.ResultFlowRunner;
import result.ResultSource;
import runtime.Intrinsics;
import app.core2.Store;
import threading.Dispatchers;

public abstract class OaidStore implements IOaidManager {
    /**
     * Holds the application Context, a state flow, or a LazyValue of the cached statement,
     * depending on the constructor.
     */
    public final Object context;
    /**
     * Holds a plain monitor Object, a ResultFlowRunner, or an AtomicBoolean that is true while the
     * cached statement is handed out.
     */
    public final Object lock;
    /**
     * Holds a preferences Store, a ResultSource, or a WorkDatabase.
     */
    public final Object storage;

    public OaidStore(Context context) {
        this.lock = new Object();
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        Store sharedPreferencesStore = new Store();
        Context storeContext = applicationContext.getApplicationContext();
        sharedPreferencesStore.appContext = storeContext;
        Context deviceContext = an_2.f(storeContext);
        sharedPreferencesStore.deviceContext = deviceContext;
        // Mode 4 is Context.MODE_MULTI_PROCESS. The current file, pps_opendevice, is opened
        // through the context returned by an_2.f.
        SharedPreferences sharedPreferences = deviceContext.getSharedPreferences("pps_opendevice", 4);
        // Moves OAID values left in the old preference files into the current one.
        try {
            // Migration runs only when an_2.a() is true and the current file has no OAID yet, so
            // an existing current value is never overwritten.
            if (an_2.a() && TextUtils.isEmpty(sharedPreferences.getString("oaid", ""))) {
                nr_2.a("PpsOpenDevicePreference", "read from DE region");
                SharedPreferences oldPreferences = deviceContext.getSharedPreferences("opendevice", 4);
                String string = oldPreferences.getString("oaid", "");
                boolean trackLimit = oldPreferences.getBoolean("oaid_track_limit", false);
                boolean disableCollection = oldPreferences.getBoolean("oaid_disable_collection", false);
                // If the old file under the first context has no OAID, the same file name is read
                // again through the application context. A failure there is logged and leaves the
                // value empty, so nothing gets migrated.
                if (TextUtils.isEmpty(string)) {
                    nr_2.a("PpsOpenDevicePreference", "read from CE region");
                    try {
                        oldPreferences = applicationContext.getSharedPreferences("opendevice", 4);
                        string = oldPreferences.getString("oaid", "");
                        trackLimit = oldPreferences.getBoolean("oaid_track_limit", false);
                        disableCollection = oldPreferences.getBoolean("oaid_disable_collection", false);
                    } catch (Throwable e) {
                        nr_2.c("PpsOpenDevicePreference", "fail to access sp in CE region " + e.getClass().getSimpleName());
                        oldPreferences = null;
                    }
                }
                // The OAID and both flags are copied as one group. They are then removed from the
                // old file they were read from.
                if (!TextUtils.isEmpty(string)) {
                    nr_2.a("PpsOpenDevicePreference", "previous oaid exists, write to current sp");
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("oaid", string);
                    edit.putBoolean("oaid_track_limit", trackLimit);
                    edit.putBoolean("oaid_disable_collection", disableCollection);
                    edit.apply();
                    if (oldPreferences != null) {
                        SharedPreferences.Editor oldEdit = oldPreferences.edit();
                        oldEdit.remove("oaid");
                        oldEdit.remove("oaid_track_limit");
                        oldEdit.remove("oaid_disable_collection");
                        oldEdit.apply();
                    }
                }
            }
        } catch (Throwable e) {
            // A failure anywhere in the migration is only logged, so the constructor still
            // completes and storage is still assigned below.
            LogUtils.warn("migrateOldSp ", "PpsOpenDevicePreference", e);
        }
        this.storage = sharedPreferencesStore;
    }

    /**
     * Valid only for an instance from the ResultSource constructor, where lock holds the runner.
     * flowOn moves the upstream block onto Dispatchers.background, so it does not run in the
     * collector's context.
     */
    public Flow createFlow() {
        ResultFlowRunner runner = (ResultFlowRunner) this.lock;
        ResultCollector collector = new ResultCollector(this, null, 1);
        j0_2 block = new j0_2(runner, collector, null, 9);
        BlockFlow blockFlow = new BlockFlow(block);
        ((AppDispatchers) runner.dispatchers).getClass();
        return FlowKt.flowOn(blockFlow, Dispatchers.background);
    }

    /**
     * The first caller to flip the flag from false to true gets the shared cached statement. While
     * that statement is out, every other caller gets a fresh one from createStatement. For
     * example, two calls with no update in between return the cached statement and then a new one.
     */
    public Statement acquire() {
        ((WorkDatabase) this.storage).a();
        return ((AtomicBoolean) this.lock).compareAndSet(false, true) ? (Statement) ((LazyValue) this.context).getValue() : createStatement();
    }

    /**
     * Builds a statement from the subclass query. SwitchedLambda case 0 calls this to create the
     * lazily cached statement.
     */
    public Statement createStatement() {
        String query = getQuery();
        WorkDatabase workDatabase = (WorkDatabase) this.storage;
        workDatabase.a();
        workDatabase.b();
        return workDatabase.h().w().f(query);
    }

    @Override // com.huawei.opendevice.open.IOaidManager
    public void disableOaidCollection(boolean disable) {
        // The lock is taken so that reads and writes of the preference flags on this instance do
        // not interleave; apply() writes to disk asynchronously.
        synchronized (this.lock) {
            ((Store) this.storage).preferences().edit().putBoolean("oaid_disable_collection", disable).apply();
        }
    }

    @Override // com.huawei.opendevice.open.IOaidManager
    public boolean isDisableOaidCollection() {
        boolean disabled;
        synchronized (this.lock) {
            // Defaults to false when the flag was never written.
            disabled = ((Store) this.storage).preferences().getBoolean("oaid_disable_collection", false);
        }
        return disabled;
    }

    @Override // com.huawei.opendevice.open.IOaidManager
    public void setResetOaid(boolean reset) {
        synchronized (this.lock) {
            ((Store) this.storage).preferences().edit().putBoolean("oaid_key_reset_oaid", reset).apply();
        }
    }

    /**
     * The check compares identity, not equality. Only the cached statement clears the in-use flag,
     * so passing a fresh statement leaves the flag unchanged.
     */
    public void update(Statement statement) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        if (statement == (Statement) ((LazyValue) this.context).getValue()) {
            ((AtomicBoolean) this.lock).set(false);
        }
    }

    public OaidStore(ResultSource source, ResultFlowRunner runner) {
        this.storage = source;
        this.lock = runner;
        // The state flow starts with a null value.
        this.context = FlowKt.stateFlowOf(null);
    }

    public OaidStore(WorkDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.storage = database;
        this.lock = new AtomicBoolean(false);
        // The lazy value is built on first access by SwitchedLambda case 0, which calls
        // createStatement on this instance.
        this.context = ResultKt.lazy(new SwitchedLambda(0, this));
    }

    /**
     * Supplies the query text that createStatement turns into a statement.
     */
    public abstract String getQuery();
}
