/*
 * CallbackHolder packs several unrelated callback roles into one class: the constructor and the
 * kind field pick the role, and the untyped holder and extra slots carry that role's
 * collaborators, which each method casts back to the type it needs. The roles are clearing a push
 * token, forwarding one success or error through a shared OnceGuard, consuming an owned purchase,
 * chaining a task continuation, reporting billing reconnection results, running a scheduled job,
 * delivering a loaded typeface, persisting an installation record as JSON, and collecting watcher
 * requests. A method called on an instance built for another role fails at its first cast with
 * ClassCastException, so each instance should only be registered for the interfaces its
 * constructor prepared.
 */
package app.callbacks3

import actions.PostedAction
import android.content.Context
import android.content.SharedPreferences
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import androidx.emoji2.text.j_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import async.CallbackRunnable
import async.PendingTask
import billing.ClientState
import billing.ConnectionListener
import billing.ConnectionResult
import billing.StandardResults
import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl
import com.google.android.gms.internal.play_billing.f4_2
import com.google.android.gms.internal.play_billing.u_2
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult
import com.vk.push.common.Logger
import controllers.Controller
import decoders.DecoderListener
import enums.StatusValues
import fontloading.FontCallback
import fonts.TypefaceResult
import handles.Cancellable
import imaging.DrawableHolder
import installations.InstallationRecord
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.withContext
import listeners.ForwardingListener
import options.DecodeOptions
import org.json.JSONException
import org.json.JSONObject
import platform.AppInstance
import app.messaging.MessageHandler
import requests.RequestHandle
import results.ResultRunnable
import rx.OnceGuard
import rx.SingleCallback
import scheduler.Scheduler
import scheduler.SchedulerDefaults
import scheduler.TaskJob
import services.Services
import taskkit.CompletionCallback
import taskkit.ContinuationStep
import taskkit.ListenerExecutors
import taskkit.SuccessCallback
import taskstate.MutableTask
import tokens.TokenValue
import watchers.Watcher
import watchers.WatcherSource
import work.TaskResult
import app.core.TaskRunner

class CallbackHolder : SuccessCallback, ConnectionListener, SingleCallback, CompletionCallback, TaskRunner, WatcherSource {

    // Selects which of the merged callback roles this instance plays
    @JvmField
    val kind : Int

    /**
     * Primary slot whose type depends on the role: for example a SparseIntArray for kind 14, a
     * lock object for kind 15, a OnceGuard for the single-shot roles, and for kind 2 a File that
     * getPersistenceFile fills in lazily.
     */
    @JvmField
    var holder : Any? = null

    /**
     * Secondary slot: for example the downstream callback, the preference key, the ClientState,
     * the Handler, the AppInstance or the list of watcher requests.
     */
    @JvmField
    var extra: Any? = null

    constructor(kind : Int, holder: Any?, extra: Any?) {
        this.kind = kind
        this.holder = holder
        this.extra = extra
    }

    /**
     * Only kinds 14 and 15 preallocate their slots here; any other kind leaves both holder and
     * extra null until they are assigned.
     */
    constructor(kind : Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                holder = SparseIntArray()
                extra = SparseIntArray()
            }
            15 -> {
                holder = Any()
                extra = ArrayList<Any>()
            }
        }
    }

    // The first argument is stored as the extra, the second as the holder
    constructor(extra: Any?, holder: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.holder = holder
        this.extra = extra
    }

    constructor(controller: Controller, scope: LifecycleCoroutineScopeImpl) {
        this.kind = 7
        this.holder = controller
        this.extra = scope
    }

    constructor(task: MessageHandler, logger: Logger) {
        this.kind = 13
        this.holder = task
        // The logger is created lazily with this instance as its argument, so createLogger runs
        // only when clearToken first logs.
        this.extra = lazy { logger.createLogger(this) }
    }

    constructor(context: Context, logger: Logger) {
        this.kind = 9
        this.holder = context
        this.extra = logger
    }

    /**
     * Holder stays null so that getPersistenceFile can detect the first call and build the file
     * path.
     */
    constructor(extra: AppInstance) {
        this.kind = 2
        this.extra = extra
    }

    // Deletes the push token remotely when one exists and a remote delete is requested
    suspend fun clearToken(deleteRemote: Boolean) {
        // A non-blank token with deleteRemote true is deleted remotely only; a blank token, or
        // deleteRemote false, only clears the stored token on the handler's dispatcher, so a token
        // of "abc" with deleteRemote false is kept remotely.
        val tokenValue: TokenValue = (this.holder as MessageHandler).fetchToken()
        val token = tokenValue.value
        if (!token.isBlank() && deleteRemote) {
            ((this.extra as Lazy<*>).value as Logger).info("Push token exists, need to remote delete token")
            val client = this.holder as MessageHandler
            client.deleteToken(token)
        } else {
            ((this.extra as Lazy<*>).value as Logger).info("Push token is null, no need to remote delete token")
            val client = this.holder as MessageHandler
            withContext(client.dispatcher) {
                client.clearStoredToken()
            }
        }
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            6 -> {
                // The compareAndSet on the shared done flag lets only the first of onSuccess or
                // onError reach the downstream callback; any later call is dropped silently.
                if ((this.holder as OnceGuard).done.compareAndSet(false, true)) {
                    (this.extra as SingleCallback).onSuccess(o)
                }
            }
            else -> {
                // Every kind other than 6 is treated as a completed purchase consumption: the
                // purchase's preference entry, keyed by extra, is removed and committed
                // synchronously before native code is told the consume finished.
                val result = o as ConsumeOwnedPurchaseResult
                val hmsBilling = this.holder as InAppPurchaseManagerImpl
                val privateSharedPreferences : SharedPreferences = hmsBilling.preferences
                val editor = privateSharedPreferences.edit()
                editor.remove(this.extra as String)
                editor.commit()
                InAppPurchaseManagerImpl.NativeFinishConsume(hmsBilling.nativeHandle, true)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val resultTask = this.extra as MutableTask
        val continuationResultTask : Task<*>?
        try
        {
            // The continuation maps the finished task to a follow-up task; an exception thrown
            // here fails the result task instead of propagating to the caller.
            continuationResultTask = (this.holder as ContinuationStep).next(task as MutableTask)
        }
        catch(ex: Exception)
        {
            resultTask.fail(ex)
            return
        }
        // A null follow-up also fails the result task, with a NullPointerException, so the result
        // task is settled on every path.
        if (continuationResultTask != null)
        {
            // The follow-up's completion goes to a ForwardingListener built around this instance,
            // registered on the default direct executor from ListenerExecutors.
            val listener = ForwardingListener(8, this)
            (continuationResultTask as MutableTask).addOnCompleteListener(ListenerExecutors.defaults.direct, listener)
        }
        else
            resultTask.fail(NullPointerException("Continuation returned null"))
    }

    override fun onSubscribe(subscription: Cancellable?) {
        val guard = this.holder as OnceGuard
        val ref = guard.subscription
        // Spins until this subscription is stored in the empty slot or the slot is seen holding
        // another non-null subscription; in the latter case the new subscription is not stored.
        while (!ref.compareAndSet(null, subscription) && ref.get() === null) {
        }
        // If a terminal event already arrived, the stored subscription is taken out and cancelled,
        // so a subscription that arrives late does not stay active.
        if (guard.done.get())
            (ref.getAndSet(null) as Cancellable?)?.cancel()
    }

    /**
     * Logs the code, hands the result to the holder (a throw there is only logged), then notifies
     * the client's listener if one is set.
     */
    override fun onReconnectFinished(result: ConnectionResult) {
        u_2.g("BillingClient", "Reconnection finished with result: " + result.code)
        try
        {
            (this.holder as f4_2).a(result)
        }
        catch (e : Throwable)
        {
            u_2.i("BillingClient", "Exception setting completer.", e)
        }
        var client = (this.extra as ClientState)
        if (client.listener != null)
        {
            var r = ResultRunnable(this, result, 21, false)
            // On the main thread the runnable runs at once; from any other thread it is posted to
            // the client's handler.
            if (Looper.myLooper() === Looper.getMainLooper())
            {
                r.run()
            }
            else
            {
                client.handler.post(r)
            }
        }
    }

    /**
     * Follows the same path as onReconnectFinished but reports StandardResults.serviceDisconnected
     * and notifies through a PostedAction.
     */
    override fun onReconnectFailed() {
        u_2.g("BillingClient", "Reconnection attempt failed.")
        try {
            (this.holder as f4_2).a(StandardResults.serviceDisconnected)
        }
        catch (e : Throwable)
        {
            u_2.i("BillingClient", "Exception setting completer.", e)
        }
        var client = (this.extra as ClientState)
        if(client.listener != null)
        {
            var r = PostedAction(15, this)
            if (Looper.myLooper() === Looper.getMainLooper())
            {
                r.run()
            }
            else
            {
                client.handler.post(r)
            }
        }
    }

    override fun onError(e: Throwable) {
        // Shares the done flag with onSuccess, so an error after a success, or a second error, is
        // dropped.
        if ((this.holder as OnceGuard).done.compareAndSet(false, true))
        {
            (this.extra as SingleCallback).onError(e)
        }
    }

    /**
     * Builds a TaskJob from the context in holder, the name in extra and the given tag, and runs
     * it on the calling thread; it returns SUCCESS whenever execute returns, and an exception from
     * execute propagates.
     */
    override fun runTask(tag: String): TaskResult {
        val defaults : SchedulerDefaults = Scheduler.DEFAULTS
        val scheduler : Scheduler = Services.INSTANCE.scheduler
        val inter = this.holder as Context
        val name = this.extra as String
        val job = TaskJob(inter, name, tag, null)
        job.execute()
        return TaskResult.SUCCESS
    }

    /**
     * Only the holder array is cleared; for kind 14 the second SparseIntArray in extra keeps its
     * entries.
     */
    fun clearCounts() {
        (this.holder as SparseIntArray).clear()
    }

    /**
     * Both outcomes are posted to the handler, so the font callback runs on the handler's thread:
     * status 0 delivers the typeface, and any other status is passed on in a separate runnable.
     */
    fun deliverTypeface(result: TypefaceResult) {
        val handler = this.extra as Handler
        val callback = this.holder as FontCallback
        val status = result.status
        if (status == 0) {
            val typeface : Typeface = result.typeface
            handler.post(CallbackRunnable(callback, typeface, 22, false))
            return
        }
        handler.post(j_2(callback, status, 10))
    }

    /**
     * Double-checked lazy initialisation under a lock on this instance; the name embeds the app's
     * persistence key, so a key of "k" gives PersistedInstallation.k.json in the app's files
     * directory.
     */
    fun getPersistenceFile(): File {
        if (this.holder as File? == null)
        {
            synchronized(this)
            {
                if (this.holder as File? == null)
                {
                    val app = this.extra as AppInstance
                    app.ensureActive()
                    val filesDir : File = app.context.filesDir
                    val fileName = "PersistedInstallation." + (this.extra as AppInstance).persistenceKey() + ".json"
                    this.holder = File(filesDir, fileName)
                }
            }
        }
        return this.holder as File
    }

    fun writePersistedInstallation(installation: InstallationRecord){

        try
        {
            val obj : JSONObject = JSONObject()
            obj.put("Fid", installation.fid)
            // The status is stored by ordinal, and readPersistedInstallation indexes StatusValues
            // by the same number.
            obj.put("Status", StatusValues.ordinal(installation.status))
            obj.put("AuthToken", installation.authToken)
            obj.put("RefreshToken", installation.refreshToken)
            obj.put("TokenCreationEpochInSecs", installation.tokenCreationEpochInSecs)
            obj.put("ExpiresInSecs", installation.expiresInSecs)
            obj.put("FisError", installation.fisError)
            val app = this.extra as AppInstance
            app.ensureActive()
            // The temp file is created in the same directory as the target so that the later
            // rename stays within one file system.
            val tmpFile : File = File.createTempFile( "PersistedInstallation", "tmp", app.context.filesDir)
            val fos: FileOutputStream = FileOutputStream(tmpFile)
            try {
                fos.use { it.write(obj.toString().toByteArray(charset("UTF-8"))) }
            } catch (e : IOException) {
                // If writing fails, the partial temp file is deleted before the IOException
                // reaches the outer catch.
                tmpFile.delete()
                throw e
            }
            // The data only reaches the persistence file through this rename; JSON and IO errors
            // are swallowed, and on a write error the previous file is left unchanged.
            if (!tmpFile.renameTo(this.getPersistenceFile())) throw IOException("unable to rename the tmpfile to PersistedInstallation")
        }
        catch (e : JSONException) { }
        catch (e : IOException) { }
    }

    /**
     * A missing or unparsable file yields an empty JSON object, so every field falls back to its
     * default: null strings, zero longs and status index 0.
     */
    fun readPersistedInstallation(): InstallationRecord {
        var obj: JSONObject
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        try {
            FileInputStream(this.getPersistenceFile()).use { fis ->
                var read : Int
                do
                {
                    // Reads at most 16384 bytes at a time until read returns a negative count at
                    // end of stream.
                    read = fis.read(buffer, 0, 16384)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                }
                while(true)
            }
            obj = JSONObject(out.toString())
        } catch (e : IOException) {
            obj = JSONObject()
        } catch (e : JSONException) {
            obj = JSONObject()
        }
        val fid : String? = obj.optString("Fid", (null as String?))
        val statusIndex : Int = obj.optInt("Status", 0)
        val authToken : String? = obj.optString("AuthToken", (null as String?))
        val refreshToken : String? = obj.optString("RefreshToken", (null as String?))
        val tokenCreationEpochInSecs : Long = obj.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs : Long = obj.optLong("ExpiresInSecs", 0L)
        val fisError : String? = obj.optString("FisError", (null as String?))
        // An index outside the range of the returned array throws ArrayIndexOutOfBoundsException,
        // and a status value of 0 throws on the next check.
        val status : Int = StatusValues.values(5)[statusIndex]

        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) " registrationStatus" else ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // The constructor takes expiresInSecs before tokenCreationEpochInSecs, the opposite of the
        // order in which they are read above.
        return InstallationRecord(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
    }


    /**
     * The request is added to the shared list under the kind 15 lock before it is attached to the
     * task, so it is already in the list by the time the task can call it.
     */
    override fun watch(ctx: Context, listener: Watcher) {
        val task : PendingTask = RequestHandle(ctx, 1).submit()
        val request : RequestHandle = RequestHandle(23, this, listener)
        synchronized(this.holder!!)
        {
            (this.extra as ArrayList<Any>).add(request)
        }
        task.addListener(request)
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: DecodeOptions): DrawableHolder {
            // The decoder listener receives the target width, height and options; any result that
            // is not an AnimatedImageDrawable is rejected with an IOException instead of being
            // wrapped.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, DecoderListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
            }
            return DrawableHolder(2, drawable)
        }

        // Counts how many chunks of chunkSize are needed for length items
        @JvmStatic
        fun countChunks(length: Int, chunkSize: Int): Int {
            var chunks = 0
            var cur = 0
            for (index in 0 until length) {
                if (++cur == chunkSize) {
                    ++chunks
                    cur = 0
                } else if (cur > chunkSize) {
                    ++chunks
                    cur = 1
                }
            }
            if (cur + 1 > chunkSize) {
                ++chunks
            }
            return chunks
        }
    }

}
