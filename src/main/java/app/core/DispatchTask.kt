/*
 * Bundles many small deferred jobs into one Runnable type: the constructor stores an integer kind
 * and two untyped slots, and run() switches on the kind and casts the slots to the types that
 * branch expects. Callers must pair each kind with matching target and argument types, because a
 * mismatch only shows up as a ClassCastException once run() executes. Several branches lock the
 * objects they change, such as the result holder, the provider slot, the dispatcher's lock and the
 * client's k list, so their steps stay consistent with other code that holds the same locks. A
 * failed rebind in kind 18 can queue a kind 17 task of this same class.
 */
package app.core

import android.app.Activity
import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.h_2
import androidx.activity.k0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.e1c.mobile.DialogClickListener
import com.e1c.mobile.SettingsClickListener
import com.e1c.mobile.Utils
import com.e1c.mobile.recogn.CaptureActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.bm_2
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.location.HWLocation
import com.huawei.hms.locationSdk.c0_2
import com.vk.push.common.AppInfo
import com.vk.push.core.ipc.BaseIPCClient
import com.vk.push.core.remote.config.omicron.b_2
import com.vk.push.core.remote.config.omicron.retriever.DataQuery
import com.vk.push.core.remote.config.omicron.retriever.RetrievalStatus
import app.callbacks.Callback2
import app.components.ProviderSlot
import app.components.ResultHolder
import app.core2.Store
import app.core2.WorkEvent
import app.db.DbQueryUtil
import app.events.ConfigEvent
import app.executors.TaskCompletion
import app.executors.ThreadConfig
import app.fonts.TypefaceConsumer
import app.futures.FutureHolder
import app.inject.Deferred
import app.ipc.RetryAction
import app.jobs.WorkStopper
import app.messaging.IntentHandler
import app.messaging.TaskSource
import app.omicron.OmicronUpdater
import app.tasks.TaskCompletionSource
import app.util.ServiceBinding
import app.work.Dispatcher
import app.work.Listener
import app.work.WorkItem
import app.work.WorkRequest
import java.util.UUID
import java.util.concurrent.Callable

/**
 * A [Runnable] that performs one of several deferred actions, selected by [kind], on [target] and [argument].
 */
class DispatchTask(@JvmField val kind: Int,
                   @JvmField val target: Any,
                   @JvmField val argument: Any) : Runnable {
    /**
     * Fixes the kind at 17, so the action is applied to each element of the client's k list when
     * this task runs.
     */
    constructor(client: BaseIPCClient, action: (Any?) -> Unit) : this(17, client, action)

    /**
     * Takes the argument first and the kind last, then passes them on in primary order, so the
     * runnable becomes the target and the first parameter becomes the argument.
     */
    constructor(argument: Any, runnable: Runnable, kind: Int) : this(kind, runnable, argument)

    /**
     * Selects the branch by kind; each branch expects its own target and argument types, and any
     * kind outside 0 to 21, negative ones included, falls through to the callback-list branch at
     * the end.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 3 behave the same: they run the wrapped runnable and then let the serial
            // executor start its next task.
            0 -> {
                val runnable = target as Runnable
                val serialExecutor = argument as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    // Placed in finally, so the executor moves on even when the runnable throws;
                    // the exception is still rethrown after scheduleNext returns.
                    serialExecutor.scheduleNext()
                }
            }
            1 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            2 -> {
                val componentActivity = target as ComponentActivity
                val backDispatcher = argument as k0_2
                componentActivity.b.a(h_2(backDispatcher, componentActivity))
            }
            3 -> {
                val serialExecutor = argument as SerialExecutor
                val runnable = target as Runnable
                try {
                    runnable.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
            4 -> {
                val workRequest = target as WorkRequest
                // The UUID goes to WorkStopper.cancel as its string form, so kind 4 cancels a
                // single identified work item.
                val string = (argument as UUID).toString()
                WorkStopper.cancel(workRequest, string)
            }
            5 -> {
                val workDatabase = target as WorkDatabase
                val workRequest2 = argument as WorkRequest
                val workSpecDao = workDatabase.u()
                // The query has one placeholder, bound below to a fixed tag, so it selects the ids
                // of specs carrying that tag whose state is outside the listed values.
                val acquire = RoomStatement.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)")
                acquire.bindString(1, "offline_ping_sender_work")
                val database = workSpecDao.db as WorkDatabase_Impl
                database.b()
                val cursor = DbQueryUtil.query(database, acquire, false)
                // All ids are copied out first, so the cursor and statement are released in
                // finally before any cancellation starts, even if reading a row fails.
                val arrayList: ArrayList<String>
                try {
                    arrayList = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0))
                    }
                } finally {
                    cursor.close()
                    acquire.release()
                }

                // An empty result cancels nothing; each id found is cancelled on its own.
                for (id in arrayList) {
                    WorkStopper.cancel(workRequest2, id)
                }
            }
            6 -> {
                val fragmentActivity = target as Activity
                val string2 = argument as String
                // Each label is loaded through NativeLoadString by key, and the dialog's message
                // is the string passed as argument.
                AlertDialog.Builder(fragmentActivity).setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2")).setMessage(string2).setPositiveButton(Utils.NativeLoadString("IDS_SETTINGS"), SettingsClickListener(fragmentActivity)).setNegativeButton(Utils.NativeLoadString("IDS_CANCEL"), DialogClickListener()).create().show()
                // Mode 0 is the private mode; the flag is saved once the dialog is shown, whatever
                // the user then picks, and apply() writes it to disk in the background.
                val mIUI_SHARED_PREFERENCES = fragmentActivity.getSharedPreferences("MiuiHelper", 0)
                val edit = mIUI_SHARED_PREFERENCES.edit()
                edit.putBoolean("SettingsShown", true)
                edit.apply()
            }
            7 -> {
                val fragmentActivity2 = target as CaptureActivity
                fragmentActivity2.savePhotoBytes(argument as ByteArray)
            }
            8 -> c0_2.a(target as c0_2, argument as HWLocation)
            9 -> {
                val messageHandler = target as IntentHandler
                messageHandler.handleIntent(argument as Intent)
            }
            // Kinds 10 and 11 both turn a blocking call into a completed task source: the value on
            // success, or the caught Exception on failure, so waiting callers always get an
            // outcome unless an Error is thrown.
            10 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val taskCompletionSource = argument as TaskCompletionSource
                try {
                    val token = firebaseMessaging.a()
                    taskCompletionSource.setResult(token)
                } catch (e2: Exception) {
                    taskCompletionSource.setException(e2)
                }
            }
            11 -> {
                val taskSource = target as TaskSource
                val taskCompletionSource2 = argument as TaskCompletionSource
                try {
                    val token = taskSource.fetch()
                    taskCompletionSource2.setResult(token)
                } catch (e2: Exception) {
                    taskCompletionSource2.setException(e2)
                }
            }
            12 -> {
                val typefaceConsumer = target as TypefaceConsumer
                typefaceConsumer.onTypefaceRetrieved(argument as Typeface)
            }
            13 -> {
                val providerSlot = target as ProviderSlot
                val asyncProvider = argument as Deferred<*>
                // This check runs before the lock is taken, so a second call fails here once a
                // delegate other than EMPTY has been stored.
                if (providerSlot.delegate !== ProviderSlot.EMPTY)
                    throw IllegalStateException("provide() can be called only once.")

                // Under the slot's lock, the current handler is read and cleared and the delegate
                // is set together, so code that locks the slot sees either the old pair or the new
                // pair.
                val handler = synchronized(providerSlot) {
                    providerSlot.handler.also {
                        providerSlot.handler = null
                        providerSlot.delegate = asyncProvider
                    }
                }
                // The handler is called after the lock is released, so its code does not run while
                // the slot is locked.
                handler.handle(asyncProvider)
            }
            14 -> addPendingResult()
            15 -> {
                val threadConfig = argument as ThreadConfig
                val runnable2 = target as Runnable
                // Priority and thread policy apply to the thread that runs this task, and both are
                // set before the runnable starts; a null policy leaves the current StrictMode
                // policy unchanged.
                Process.setThreadPriority(threadConfig.priority)

                val subThreadPolicy: StrictMode.ThreadPolicy? = threadConfig.threadPolicy
                subThreadPolicy?.let { policy ->
                    StrictMode.setThreadPolicy(policy)
                }
                runnable2.run()
            }
            16 -> {
                val taskResult = target as Callable<*>
                val completion = (argument as FutureHolder).future as TaskCompletion
                try {
                    // Whatever call() returns, null included, completes the future; an Exception
                    // completes it exceptionally instead.
                    completion.set(taskResult.call())
                } catch (e2: Exception) {
                    completion.setException(e2)
                }
            }
            17 -> {
                val baseIPCClient = target as BaseIPCClient
                @Suppress("UNCHECKED_CAST")
                val consumer2 = argument as (Any?) -> Unit
                // Locking the list itself means nothing else that locks it can add elements while
                // the action visits each one, and clear() then empties it, so every element is
                // handed to the action only once.
                synchronized(baseIPCClient.k) {
                    for (connection in baseIPCClient.k)
                        consumer2.invoke(connection)

                    baseIPCClient.k.clear()
                }
            }
            18 -> {
                val baseIPCClient2 = target as BaseIPCClient
                val serviceBinding = argument as ServiceBinding
                val logger = baseIPCClient2.logger
                logger.info("Sleeping 1000 ms before next bind attempt")
                // Blocks the running thread for one second before the second bind attempt, so this
                // kind must not run on a thread that has to stay responsive.
                SystemClock.sleep(1000L)
                val appInfo = serviceBinding.first as AppInfo
                val componentName = serviceBinding.second as ComponentName
                val result = baseIPCClient2.d(appInfo, componentName)
                val bindingResult = BaseIPCClient.BindingResult.Ok
                // Only BindingResult.Ok counts as bound; every other result leads to the failure
                // path below.
                val bound = result == bindingResult
                val logger2 = baseIPCClient2.logger
                logger2.info("bindService to " + appInfo.packageName + " result: " + bound)
                if (!bound) {
                    val logger3 = baseIPCClient2.logger
                    logger3.warn("Failed to bind again. Giving up.")
                    val connectFailure = RetryAction(baseIPCClient2, 1)
                    val arrayList = baseIPCClient2.k
                    // The failure task is submitted to j only when the k list still has elements;
                    // when it runs as kind 17, each element is passed to the RetryAction built
                    // with code 1 and the list is cleared.
                    if (arrayList.isNotEmpty())
                        baseIPCClient2.j.submit(
                                DispatchTask(
                                        baseIPCClient2,
                                        connectFailure))
                }
            }
            19 -> {
                val dispatcher = target as Dispatcher
                val workEvent2 = argument as WorkEvent
                // Each listener gets onExecuted with false while the dispatcher's lock is held, in
                // list order; an exception from one listener stops the rest.
                synchronized(dispatcher.lock) {
                    val listSubList = dispatcher.listeners
                    val list: List<Listener> = listSubList
                    val partitionTypeUnknown = list.size
                    for (i in 0 until partitionTypeUnknown)
                        list[i].onExecuted(workEvent2, false)

                }
            }
            20 -> {
                val holder = target as bm_2
                val workItem = argument as WorkItem
                val store = holder.d as Store
                // Kind 20 reads the store from the holder's d field and stops the given work item
                // with reason code 3.
                store.stopWork(workItem, 3)
            }
            21 -> {
                val omicronRetrieval = target as b_2
                val dataQuery = argument as DataQuery
                val omicronUpdater = omicronRetrieval.g
                val updateTimetable = omicronUpdater.timetable
                val dataRetriever = omicronUpdater.retriever
                val dataId = omicronRetrieval.d
                val omicronConfig = omicronRetrieval.c
                val list2 = omicronConfig.g
                val intConstant = OmicronUpdater.UPDATE_PERIOD
                // Nothing is retrieved until the timetable reports that the update period has
                // passed for this data id.
                if (updateTimetable.shouldUpdate(dataId, list2, intConstant)) {
                    when (dataRetriever.retrieve(dataId, dataQuery)) {
                        // NOT_MODIFIED keeps the cached data but still records the update date
                        // below, which pushes the next check back by one period.
                        RetrievalStatus.NOT_MODIFIED -> {
                        }
                        RetrievalStatus.SUCCESS -> {
                            // On success the new data is stored first, then placed in a, and only
                            // then is the config's callback told that the cache for this id
                            // changed.
                            omicronUpdater.storage.putData(dataId, dataRetriever.data)
                            val data = dataRetriever.data
                            omicronRetrieval.a.set(data)
                            val callback = omicronConfig.f
                            callback.onCacheUpdated(dataId)
                        }
                        else -> return
                    }
                    updateTimetable.setUpdateDate(dataId, omicronUpdater.clock.currentDate)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listSubList2 = target as List<Callback2>
                val providerEvent = argument as ConfigEvent
                // Every callback gets the same event payload, in list order; an empty list does
                // nothing.
                for (aListSubList2 in listSubList2) {
                    val callback2 = aListSubList2
                    callback2.onEvent(providerEvent.payload)
                }
            }
        }
    }

    /**
     * Runs for kind 14: while the holder's results list is null the deferred value is queued in
     * pending, and once the list exists the value is resolved with get() and added to it.
     */
    private fun addPendingResult() {
        val holder = target as ResultHolder
        val pendingResult = argument as Deferred<*>
        synchronized(holder) {
            val pendingResult1 = holder.results
            if (pendingResult1 == null) {
                holder.pending.add(pendingResult)
                return
            }

            // get() is called while the holder's lock is held, so the holder stays locked for as
            // long as that call blocks.
            pendingResult1.add(pendingResult.get())
        }
    }
}
