/*
 * Implements several unrelated callbacks in one class, with the constructor argument kind
 * affecting only toString. An instance acts as the DEV remote-config environment, logs
 * profile-install results, and reads push token state from JSON. The companion holds one shared
 * key store: updateKeyStoreType must set it before ensureRootKey or getRootKeyCertificateChain
 * run, because both dereference it with !!. checkStoreAvailability resolves a token through
 * store-app authorization, the cached token or a network fetch. parseEvent turns an event JSON
 * string into a flat string map.
 */
package app.compat2

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.auth.AuthorizationInfoLoader
import app.auth.CachedTokenProvider
import app.di.AppGraph
import app.errors.MissingTokenException
import app.events.ParsedEvent
import app.di.ServiceLocator
import app.packages.PackageChecker
import app.profile.DiagnosticCallback
import app.push.PushTokenState
import app.remote.TokenSource
import app.tasks.OnCompleteListener
import app.token.LoadResult
import app.token.TokenResponse
import com.huawei.wisesecurity.ucs.common.exception.UcsKeyStoreException
import com.huawei.wisesecurity.ucs.common.log.LogUcs
import com.huawei.wisesecurity.ucs.credential.entity.UcsKeyStoreProvider
import com.vk.push.core.filedatastore.JsonDeserializer
import com.vk.push.core.remote.config.omicron.OmicronEnvironment
import config.ConfigEntry
import config.ConfigKeyStore
import keystore.KeyStoreException2
import org.json.JSONException
import org.json.JSONObject
import java.security.cert.Certificate
import java.util.ArrayList

class DevEnvironment(
    @JvmField val kind: Int,
) : OnCompleteListener, OmicronEnvironment, DiagnosticCallback, JsonDeserializer<PushTokenState> {
    constructor(source: ConfigSourceA) : this(7)
    constructor(first: ConfigSourceB, second: ConfigSourceB) : this(5)

    private fun logError(e: Throwable) {
    }

    private fun logWarning(e: Throwable) {
    }

    // With a store app installed the token comes from its authorization info,
    // otherwise from the cached token or a fresh fetch.
    suspend fun checkStoreAvailability(context: Context, forceRefresh: Boolean, id: String): Any? {
        val sharedInstance = ServiceLocator.sharedInstance
        val cachedToken =
            (AppGraph.current().cachedTokenProvider.value as CachedTokenProvider).getCachedToken()
        val qaStoreInstalled = PackageChecker.isInstalled(context, "ru.vk.store.qa")
        // Either package name counts. When the QA package is present, the || skips the second
        // lookup.
        if (qaStoreInstalled || PackageChecker.isInstalled(context, "ru.vk.store")) {
            val loader = AppGraph.current().authorizationInfoLoader.value as AuthorizationInfoLoader
            // forceRefresh is passed on to the loader, so on this path the loader decides whether
            // to refresh.
            return (loader.loadAuthorizationInfo(id, forceRefresh) as LoadResult).token
        }
        // Without forceRefresh only the cache is used. A null cache throws MissingTokenException
        // and does not fall back to a fetch.
        if (!forceRefresh) {
            if (cachedToken == null) {
                throw MissingTokenException()
            }
            return cachedToken.token
        }
        val source = AppGraph.current().tokenSource.value as TokenSource
        // With forceRefresh set and no store app, the token always comes from a new fetch, not
        // from the cached value read above.
        return (source.fetch() as TokenResponse).cachedToken.token
    }

    /**
     * Creates the root key pair only when its alias is missing, so repeated calls leave an
     * existing key as it is. keyStore must already be set by updateKeyStoreType, or the !! throws
     * NullPointerException. A KeyStoreException2 from either step is logged and rethrown as
     * UcsKeyStoreException carrying the same message.
     */
    @Throws(UcsKeyStoreException::class)
    fun ensureRootKey() {
        val aliasExists: Boolean
        try {
            aliasExists = keyStore!!.containsAlias("ucs_ec_alias_rootKey")
        } catch (exception: KeyStoreException2) {
            LogUcs.e("KeyStoreManager", "containsAlias failed, " + exception.message)
            throw UcsKeyStoreException("containsAlias failed , exception " + exception.message)
        }
        if (aliasExists) {
            LogUcs.i("KeyStoreManager", "the alias exists")
            return
        }
        try {
            // Uses the same alias that containsAlias checked, so a later call finds it and returns
            // early.
            keyStore!!.generateKeyPair(ConfigEntry("ucs_ec_alias_rootKey", 256, 2))
        } catch (exception: KeyStoreException2) {
            LogUcs.e("KeyStoreManager", "generateKeyPair failed, " + exception.message)
            throw UcsKeyStoreException("generateKeyPair failed , exception " + exception.message)
        }
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 6, 7 and 8 are logged at error level with data cast to Throwable. Every other code,
     * including unknown ones that map to an empty message, is logged at debug level and data is
     * ignored.
     */
    override fun onProfileInstallResult(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    /**
     * getString throws JSONException when the token key is missing, while a missing delivered flag
     * defaults to false.
     */
    override fun fromJson(obj: JSONObject): PushTokenState {
        val companion = PushTokenState.Companion
        return PushTokenState(
            obj.getString("last_delivered_push_token"),
            obj.optBoolean("push_token_delivered")
        )
    }

    /**
     * Reads the chain for the alias that ensureRootKey creates. keyStore must be set beforehand,
     * and store failures are rethrown as UcsKeyStoreException.
     */
    @Throws(UcsKeyStoreException::class)
    fun getRootKeyCertificateChain(): Array<Certificate> {
        val chain: Array<Certificate>
        try {
            chain = keyStore!!.getCertificateChain("ucs_ec_alias_rootKey")
        } catch (exception: KeyStoreException2) {
            LogUcs.e("KeyStoreManager", "getCertificateChain failed, " + exception.message)
            throw UcsKeyStoreException("getCertificateChain failed , exception " + exception.message)
        }
        return chain
    }

    override fun name(): String {
        return "DEV"
    }

    override fun onComplete(e: Throwable?) {
    }

    /**
     * Only kind 9 prints as EmptyAction. DEFAULT (14) and both secondary constructors (7 and 5)
     * fall back to the default Object string.
     */
    override fun toString(): String {
        if (kind != 9) return super.toString()
        return "EmptyAction"
    }

    companion object {
        /**
         * Shared by every instance and replaced only through updateKeyStoreType.
         */
        @JvmField
        var keyStore: ConfigKeyStore? = null

        @JvmField
        val DEFAULT: DevEnvironment = DevEnvironment(14)

        @JvmField
        val lock: Any = Any()

        /**
         * Keeps the existing store when its type already matches the provider, so repeating a call
         * with the same provider does not recreate it. A provider named AndroidKeyStore maps to
         * type 1 and any other name to 2. For example, a store of type 2 given provider
         * AndroidKeyStore is replaced by ConfigKeyStore(1).
         */
        @JvmStatic
        fun updateKeyStoreType(provider: UcsKeyStoreProvider) {
            if (keyStore != null && keyStore!!.type == if (TextUtils.equals(
                    provider.name,
                    "AndroidKeyStore"
                )
            ) 1 else 2
            ) {
                return
            }
            keyStore = ConfigKeyStore(if (TextUtils.equals(provider.name, "AndroidKeyStore")) 1 else 2)
        }

        /**
         * Each value under data becomes its toString form, so
         * {"name":"open","data":{"n":1,"o":{"a":true}}} maps n to "1" and o to its JSON text. A
         * missing name or data, or a data value that is not an object, throws JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseEvent(id: String, json: String): ParsedEvent {
            val obj = JSONObject(json)
            val name = obj.getString("name")
            val jsonObject = obj.getJSONObject("data")
            val list = ArrayList<Pair<String, String>>()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject.get(key).toString()
                list.add(Pair(key, value))
            }
            // toMap keeps the last pair for each key, though JSONObject keys are already unique.
            val map = list.toMap()
            return ParsedEvent(id, name, map)
        }
    }
}
