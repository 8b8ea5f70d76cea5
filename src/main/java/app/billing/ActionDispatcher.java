/*
 * Dispatches several unrelated callback interfaces through one class: each instance holds an
 * integer kind plus an untyped target and argument, and every interface method casts those two
 * objects to the types its callback needs. Where one interface covers more than one job
 * (onComplete, create, execute), kind chooses the branch, and any value not matched falls to the
 * default branch. The callbacks cover storing and consuming in-app purchases, building library
 * info and traced components, deleting stored events and recording dropped ones, starting
 * cancellable work on an executor, and loading a batch of events with their metadata from SQLite.
 * A caller must pair each kind with the object types its branch casts to, or the callback fails
 * with ClassCastException when it runs.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.EnhancedIntentService;

import billing.BillingResponse;
import collection.CompactMap;
import common.VoidResult;
import components.ComponentCreator;
import components.ComponentSpec;
import container.DependencyContainer;
import container.InfoExtractor;
import delivery.EventPriority;
import events.EventBuilder;
import functions.ActionCallback;
import futures.FutureCompleter;
import futures.FutureResolver;
import futures.TaskCompletion;
import health.DropReason;
import lambdas.Action;
import listeners.ResultListener;
import messaging.TokenRequestCache;
import persistence.DatabaseFunction;
import persistence.HealthMetricsStore;
import persistence.LocalEventStore;
import persistence.MetadataEntry;
import persistence.StoreConfig;
import persistence.StoredEvent;
import platforminfo.LibraryInfo;
import sync.GuardedBlock;
import tasks.TaskCompleteListener;
import tasks.TaskContinuation;
import transport.EventData;
import transport.TransportTarget;
import work.FlagRunnable;
import work.ImmediateExecutor;
import work.MultiTypeHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionDispatcher implements GuardedBlock, DatabaseFunction, TaskCompleteListener, TaskContinuation,
    ComponentCreator, ResultListener, FutureResolver
{
    // Selects which callback body the shared interface methods run.
    public final int kind;

    /**
     * Target and argument are typed only as Object, so their real types depend on which callback
     * method is invoked and, for switched methods, on kind.
     */
    public final Object target;
    public final Object argument;

    public ActionDispatcher(final int kind, final Object target, final Object argument)
    {
        this.kind     = kind;
        this.target   = target;
        this.argument = argument;
    }

    @Override
    public final void onComplete(final Task task)
    {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;

        switch (kind)
        {
            case 3:
            {
                final com.google.android.play.core.review.b_2 reviewManager =
                        (com.google.android.play.core.review.b_2)target;
                final Activity activity = (Activity)argument;

                // The value of task.f(), cast to ReviewInfo, is passed on only when task.h()
                // returns true; otherwise the callback does nothing.
                if (task.h())
                {
                    reviewManager.a(activity,
                        (com.google.android.play.core.review.ReviewInfo)task.f())
                        .i(new com.e1c.mobile.google.GeofenceFailureListener());
                }

                break;
            }
            default:
            {
                // Any kind other than 3 treats target as an EnhancedIntentService and argument as
                // an Intent, then hands the intent to service.a.
                final EnhancedIntentService service = (EnhancedIntentService)target;
                final Intent intent = (Intent)argument;
                final int g = EnhancedIntentService.g;
                service.a(intent);
                break;
            }
        }
    }

    /**
     * Target is the RuStore manager, argument an open preferences editor, and object the purchase
     * list; qualifying purchases are written under their product id as JSON joined with the
     * subscription token. For example, a consumable in PAID state is stored, but a non-consumable
     * in PAID state is not until it reaches CONFIRMED. Two purchases with the same product id
     * leave only the later one, since putString replaces the key.
     */
    @Override
    public final void onSuccess(Object object)
    {
        final com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl impl =
                (com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl)target;
        final SharedPreferences.Editor editor =
                (SharedPreferences.Editor)argument;
        final java.util.List<ru.rustore.sdk.billingclient
                .model.purchase.Purchase> list = (java.util.List<ru.rustore
                .sdk.billingclient.model.purchase.Purchase>)object;

        impl.toString();
        java.util.Objects.toString(list);
        if (list != null)
        {
            for (ru.rustore.sdk.billingclient.model.purchase.Purchase purchase : list) {
                impl.toString();
                purchase.getProductId();
                java.util.Objects.toString(purchase.getPurchaseState());

                // Consumables are stored once paid, other products once confirmed
                if (purchase.getProductType() == ru.rustore.sdk.billingclient
                        .model.product.ProductType.CONSUMABLE)
                {
                    if (purchase.getPurchaseState() == ru.rustore.sdk.billingclient
                            .model.purchase.PurchaseState.PAID)
                    {
                        editor.putString(purchase.getProductId(),
                                com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl
                                        .purchaseToJson(purchase) + purchase.getSubscriptionToken());
                    }
                }
                else
                {
                    if (purchase.getPurchaseState() == ru.rustore.sdk.billingclient
                            .model.purchase.PurchaseState.CONFIRMED)
                    {
                        editor.putString(purchase.getProductId(),
                                com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl
                                        .purchaseToJson(purchase) + purchase.getSubscriptionToken());
                    }
                }
            }

            // commit writes synchronously, so stored purchases are in preferences before native
            // code is told the sync finished; a null list skips both the loop and the commit.
            editor.commit();
        }

        // The native side is notified with a null second argument whether or not a list arrived.
        com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(
                impl.nativeHandle, null);
    }

    /**
     * Target is the Google Play manager and argument the product id; response code 0 is the
     * success code, and only then is the stored purchase removed and committed before native code
     * hears true. Any other code leaves the stored entry in place and reports false.
     */
    public final void onConsumeResult(final BillingResponse response)
    {
        final InAppPurchaseManagerImpl impl =
                (InAppPurchaseManagerImpl)target;
        final String productId = (String)argument;

        if (response.responseCode == 0)
        {
            final SharedPreferences.Editor editor = impl.preferences.edit();
            editor.remove(productId);
            editor.commit();

            InAppPurchaseManagerImpl.
                    NativeFinishConsume(impl.nativeHandle, true);
        }
        else
        {
            InAppPurchaseManagerImpl.
                    NativeFinishConsume(impl.nativeHandle, false);
        }
    }

    /**
     * Stores kind 10 with the executor as target and the callback as argument for attachCompleter;
     * the cast to Action throws at construction if the callback does not implement Action.
     */
    public ActionDispatcher(final Executor executor,
        final ActionCallback callback)
    {
        this.kind   = 10;
        this.target = executor;
        this.argument = (Action)callback;
    }

    /**
     * Kind 6 builds a LibraryInfo whose value comes from the extractor's kind; every other kind
     * runs the component's own factory inside a trace section.
     */
    @Override
    public final Object create(final DependencyContainer container)
    {
        switch (kind)
        {
            case 6:
            {
                final String name = (String)target;
                final InfoExtractor extractor = (InfoExtractor)argument;
                final Context context = (Context)container.get(Context.class);
                String value;

                switch (extractor.kind)
                {
                    // target SDK version
                    case 19:
                    {
                        // A missing ApplicationInfo yields an empty string rather than failing.
                        final ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null)
                        {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    // minimum SDK version
                    case 20:
                    {
                        final ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report an empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24)
                        {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    // device form factor
                    case 21:
                    {
                        // Features are checked in a fixed order, so a device reporting both
                        // television and watch yields "tv"; automotive is checked only on API 23
                        // and later and embedded only on API 26 and later, so an automotive device
                        // on API 22 yields "".
                        final int sdk = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television"))
                        {
                            value = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))
                        {
                            value = "watch";
                            break;
                        }
                        if (sdk >= 23 && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.automotive"))
                        {
                            value = "auto";
                            break;
                        }
                        if (sdk >= 26 && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.embedded"))
                        {
                            value = "embedded";
                            break;
                        }
                        value = "";
                        break;
                    }
                    // installer package
                    default:
                    {
                        final String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        // A null installer name gives an empty string; a non-null name goes
                        // through FirebaseCommonRegistrar.a before use.
                        if (installerPackageName != null)
                        {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        value = "";
                        break;
                    }
                }

                return new LibraryInfo(name, value);
            }
            default:
            {
                final String tag = (String)target;
                final ComponentSpec lazyRealReference = (ComponentSpec)argument;

                try
                {
                    // The finally block ends the section even if the factory throws, keeping begin
                    // and end calls paired on this thread.
                    android.os.Trace.beginSection(tag);
                    return lazyRealReference.factory.create(container);
                }
                finally
                {
                    android.os.Trace.endSection();
                }
            }
        }
    }

    /**
     * Removes the pending entry for key s while holding the cache's lock, then returns the same
     * task unchanged so the continuation passes the original result along.
     */
    @Override
    public final Object then(final Task task)
    {
        final TokenRequestCache cache = (TokenRequestCache)target;
        final String s = (String)argument;

        synchronized (cache)
        {
            ((CompactMap)cache.pendingRequests).remove(s);
            return task;
        }
    }

    @Override
    public final Object execute()
    {
        switch (kind)
        {
            case 0:
            {
                final EventUploader uploader = (EventUploader)target;
                final Iterable iterable = (Iterable)argument;
                final LocalEventStore store = (LocalEventStore)uploader.eventStore;

                // An empty iterable compiles and runs no statement, so nothing is deleted.
                if (iterable.iterator().hasNext())
                {
                    final String sql = "DELETE FROM events WHERE _id in " + LocalEventStore.toIdList(iterable);
                    store.getDatabase().compileStatement(sql).execute();
                }

                return null;
            }
            default:
            {
                final EventUploader uploader = (EventUploader)target;

                // The argument maps a name to an Integer count; each value is cast to int and
                // widened to long, so a non-Integer value throws ClassCastException.
                for (final Map.Entry entry :
                        (Set<Map.Entry>)((HashMap)argument).entrySet())
                {
                    final HealthMetricsStore healthStore = (HealthMetricsStore)uploader.healthMetricsStore;
                    final long n = (int)entry.getValue();
                    final String s = (String)entry.getKey();
                    ((LocalEventStore)healthStore).
                            recordLogEventDropped(n, DropReason.INVALID_PAYLOD, s);
                }

                return null;
            }
        }
    }

    /**
     * One AtomicBoolean is shared by the runnable registered on the cancellation future and by the
     * work handed to the executor; when there is no cancellation future, only the submitted work
     * holds it.
     */
    @Override
    public final Object attachCompleter(final FutureCompleter request)
    {
        final Executor executor = (Executor)target;
        final Action action = (Action)argument;

        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        final FlagRunnable l = new FlagRunnable(atomicBoolean, 1);
        final TaskCompletion c = request.cancellationFuture;
        if (c != null)
        {
            c.addListener(l, ImmediateExecutor.INSTANCE);
        }

        executor.execute(new androidx.emoji2.text.m_2(atomicBoolean, request, (ActionCallback)action));
        // Returns at once with VoidResult.INSTANCE, without waiting for the executor to run the
        // work.
        return VoidResult.INSTANCE;
    }

    @Override
    public final Object apply(Object object)
    {
        final LocalEventStore store = (LocalEventStore)target;
        final TransportTarget transportTarget = (TransportTarget)argument;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)object;
        object = store.config;
        // Events for the requested priority are loaded first, up to loadBatchSize, so they lead
        // the returned list.
        final ArrayList<StoredEvent> arrayList = (ArrayList<StoredEvent>)store.loadEvents(sqLiteDatabase, transportTarget, ((StoreConfig)object).loadBatchSize);
        // Fill the remaining batch with events of the other priorities
        for (final EventPriority priority : EventPriority.values()) {
            if (priority != transportTarget.priority) {
                // The remaining room is recomputed before each other priority, in enum order; for
                // example, a batch size of 200 with 150 primary events asks the next priority for
                // 50, and if it returns 50 the loop stops at the next step with n at 0.
                final int n = ((StoreConfig)object).loadBatchSize - arrayList.size();
                if (n <= 0) {
                    break;
                }
                final MultiTypeHolder builder = TransportTarget.builder();
                builder.setBackendName(transportTarget.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                // The derived target keeps the backend name and extras and changes only the
                // priority.
                builder.third = priority;
                builder.second = transportTarget.extras;
                arrayList.addAll(store.loadEvents(sqLiteDatabase, builder.build(), n));
            }
        }

        final HashMap hashMap = new HashMap();
        // Builds a clause such as "event_id IN (4,7)" for events 4 and 7; the comma is skipped
        // after the last id.
        final StringBuilder sb = new StringBuilder("event_id IN (");
        for (int j = 0; j < arrayList.size(); ++j) {
            sb.append(arrayList.get(j).id);
            if (j < arrayList.size() - 1) {
                sb.append(',');
            }
        }

        sb.append(')');
        final Cursor query = sqLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(),
                null, null, null, null);
        try {
            final Cursor cursor = query;
            while (cursor.moveToNext()) {
                final long eventId = cursor.getLong(0);
                // The long id is autoboxed to Long both here and in the later containsKey and get
                // calls, so lookups match the stored keys.
                Set set = (Set)hashMap.get(eventId);
                if (set == null) {
                    set = (Set)new HashSet();
                    hashMap.put(eventId, set);
                }
                ((Set<MetadataEntry>)set).add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally {
            // The cursor is closed in finally even if reading a row throws.
            query.close();
        }

        // Attach the loaded metadata to each event
        final ListIterator<StoredEvent> iterator = arrayList.listIterator();
        while (iterator.hasNext()) {
            final StoredEvent storedEvent = iterator.next();
            final long id = storedEvent.id;
            // Events with no metadata rows stay as loaded; the others are rebuilt with every entry
            // added and replaced through iterator.set, so list order is preserved.
            if (hashMap.containsKey(id)) {
                final EventBuilder eventBuilder = storedEvent.event.toBuilder();
                for (final MetadataEntry entry : (Set<MetadataEntry>)hashMap.get(id)) {
                    eventBuilder.addMetadata(entry.key, entry.value);
                }
                final TransportTarget eventTarget = storedEvent.target;
                object = eventBuilder.build();
                iterator.set(new StoredEvent(id, eventTarget, (EventData)object));
            }
        }

        return arrayList;
    }
}
