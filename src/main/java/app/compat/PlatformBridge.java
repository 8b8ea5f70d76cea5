/*
 * Gathers many small implementations behind one class; the int kind fixed at construction changes
 * only what toString returns. It builds database helpers, allocates and recycles bitmaps, looks up
 * GRS URLs after initializing that layer, writes logs on a background thread, decodes Base64,
 * encodes hex and parses JSON into a MasterHost. Static helpers fetch the WebView cookie manager
 * and start ad intents: launchOverlay either forwards an explicit intent or builds a VIEW intent,
 * and both paths end in launchIntent, which reports the outcome to two optional listeners.
 * createConstructor chooses how Gson builds an instance of a type, trying enum containers, no-arg
 * constructors, default collection and map types, then an error or unsafe allocation. The
 * no-argument constructor also installs a keystore provider by reflection.
 */
package app.compat;

import app.core.NetworkConnection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import androidx.appcompat.view.menu.n_2;
import androidx.appcompat.view.menu.x_2;

import ads.FlagStore;

import adutil.AdDebug;
import adutil.AdUtils;

import codec.ByteDecoder;
import codec.ByteEncoder;

import com.bumptech.glide.manager.m_2;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.dh_2;
import com.google.android.gms.internal.ads.fo0;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability;
import com.vk.push.core.filedatastore.JsonDeserializer;

import components.Component;

import constructors.DefaultImplementationConstructor;

import context.AppContextHolder;

import logging.LogWriterThread;

import encoding.Hex;

import errors.Messages;

import format.StringUtils;

import grs.GrsInitializer;

import grsapi.GrsApi;

import instances.InstanceConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import logging.LogResult;
import logging.LogSink;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import plugins.Plugin;

import push.MasterHost;

import reflect.ReflectionUtils;

import security.CodecException;
import security.KeyStoreException2;

import services.ServiceRegistry;

import sqlite.DatabaseHelper;

import storage.DatabaseOpenHelper;
import storage.HelperFactory;

import strings.Builders;

import text.StyledText;

import types.TypeRef;

public class PlatformBridge implements x_2, GrsCapability, ByteDecoder, ByteEncoder, m_2, HelperFactory, Component, JsonDeserializer, LogSink, Plugin {
    public static volatile PlatformBridge instance;
    public static PlatformBridge defaultInstance;
    public static volatile PlatformBridge sharedInstance;
    /**
     * Set by every constructor (0 for the no-argument one); in this class only toString reads it.
     */
    public final int kind;

    public PlatformBridge(int kind) {
        this.kind = kind;
    }

    public PlatformBridge(int kind, Object extra) {
        this.kind = kind;
    }

    @Override
    public DatabaseOpenHelper create(fo0 fo0Var) {
        // Builds the helper from fields d, e and f of the argument, cast to Context, String and
        // NetworkConnection, plus fields b and c; a field holding another type fails here with
        // ClassCastException.
        return new DatabaseHelper((Context) fo0Var.d, (String) fo0Var.e, (NetworkConnection) fo0Var.f, fo0Var.b, fo0Var.c);
    }

    @Override
    public void h(int i2) {
    }

    @Override
    public void i() {
    }

    @Override
    public Bitmap a(int i2, int i3, Bitmap.Config config) {
        // Each call allocates a new bitmap of the given width, height and config; e below does
        // exactly the same.
        return Bitmap.createBitmap(i2, i3, config);
    }

    @Override
    public Bitmap e(int i2, int i3, Bitmap.Config config) {
        return Bitmap.createBitmap(i2, i3, config);
    }

    @Override
    public void d(Bitmap bitmap) {
        // After this call the bitmap's pixels are released, so the caller must not draw or read it
        // again.
        bitmap.recycle();
    }

    @Override
    public String synGetGrsUrl(String str, String str2) {
        // Initialization runs on every lookup, before the URL is resolved with the application
        // context held by AppContextHolder.
        GrsInitializer.init();
        return GrsApi.getUrl(AppContextHolder.get(), str, str2);
    }

    @Override
    public LogResult log(String str) {
        // The write happens on a new thread, so SUCCESS is returned before the message is written
        // and whatever the write's outcome.
        new LogWriterThread(1, str).start();
        return LogResult.SUCCESS;
    }

    // Installs the Huawei keystore provider through reflection.
    public PlatformBridge() throws KeyStoreException2 {
        this.kind = 0;
        // install is looked up and invoked with a null receiver, so it must be static; each of the
        // four reflective failures becomes a KeyStoreException2 carrying the cause's message, so
        // construction fails instead of going on without the provider.
        try {
            Class<?> clazz = Class.forName("com.huawei.security.keystore.HwUniversalKeyStoreProvider");
            Method method = clazz.getMethod("install");
            method.setAccessible(true);
            method.invoke(null);
        } catch (ClassNotFoundException e) {
            throw new KeyStoreException2(Builders.start("install HwKeyStore fail:").append(e.getMessage()).toString());
        } catch (NoSuchMethodException e2) {
            throw new KeyStoreException2(Builders.start("install HwKeyStore fail:").append(e2.getMessage()).toString());
        } catch (InvocationTargetException e3) {
            throw new KeyStoreException2(Builders.start("install HwKeyStore fail:").append(e3.getMessage()).toString());
        } catch (IllegalAccessException e4) {
            throw new KeyStoreException2(Builders.start("install HwKeyStore fail:").append(e4.getMessage()).toString());
        }
    }

    public static CookieManager getCookieManager() {
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        int myUid = android.os.Process.myUid();
        // Root and system uids get no cookie manager.
        if (myUid != 0 && myUid != 1000) {
            try {
                // Any Throwable, not just exceptions, is logged and reported, and callers then get
                // null, so they must handle a null manager.
                return CookieManager.getInstance();
            } catch (Throwable e) {
                Logger.error("Failed to obtain CookieManager.", e);
                registry.exceptionReporter.report("ApiLevelUtil.getCookieManager", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Starts the intent and returns whether it succeeded; openAsUri chooses between opening the
     * intent's data URI and starting the intent itself.
     */
    public static final boolean launchIntent(Context context, Intent intent,
            com.google.android.gms.ads.internal.overlay.c_2 overlayListener,
            com.google.android.gms.ads.internal.overlay.a_2 launchListener, boolean openAsUri, c80 attribution,
            String attributionTag) {
        if (openAsUri) {
            Uri data = intent.getData();
            int result;
            try {
                // The overlay listener is notified only if launchUri returns normally; a missing
                // activity skips it and forces the result to 6.
                result = AdUtils.launchUri(context, data);
                if (overlayListener != null) {
                    overlayListener.q();
                }
            } catch (ActivityNotFoundException e) {
                Logger.warn(e.getMessage());
                result = 6;
            }
            // The launch listener receives the numeric result in both the success and the failure
            // case, and the method returns true only when that result is 5.
            if (launchListener != null) {
                launchListener.e(result);
            }
            return result == 5;
        }
        try {
            AdDebug.log("Launching an intent: " + intent.toURI());
            // The flag read here decides whether the start goes through the tracked path with the
            // attribution and tag, or a plain startActivity.
            if ((Boolean) FlagStore.INSTANCE.flags.get(dh_2.ad)) {
                AdUtils.startTracked(context, intent, attribution, attributionTag);
            } else {
                AdUtils.startActivity(context, intent);
            }
            if (overlayListener != null) {
                overlayListener.q();
            }
            if (launchListener != null) {
                // The launch listener is told true only after the activity started and the overlay
                // listener ran; on ActivityNotFoundException it is told false and the overlay
                // listener is skipped.
                launchListener.j(true);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.warn(e.getMessage());
            if (launchListener != null) {
                launchListener.j(false);
            }
            return false;
        }
    }

    /**
     * Returns false without launching when the overlay data is null, has no URL, or has a
     * component name without a slash; otherwise the result comes from launchIntent.
     */
    public static final boolean launchOverlay(Context context, zzc intentInfo,
            com.google.android.gms.ads.internal.overlay.c_2 overlayListener,
            com.google.android.gms.ads.internal.overlay.a_2 launchListener, c80 attribution, String attributionTag) {
        int flags = 0;
        if (intentInfo == null) {
            Logger.warn("No intent data for launcher overlay.");
            return false;
        }
        dh_2.a(context);
        Intent explicitIntent = intentInfo.i;
        // An explicit intent in the data wins over all the other fields, which are then ignored; k
        // is passed through as the open-as-URI choice.
        if (explicitIntent != null) {
            return launchIntent(context, explicitIntent, overlayListener, launchListener, intentInfo.k, attribution,
                    attributionTag);
        }
        Intent intent = new Intent();
        String url = intentInfo.c;
        if (TextUtils.isEmpty(url)) {
            Logger.warn("Open GMSG did not contain a URL.");
            return false;
        }
        String mimeType = intentInfo.d;
        // setDataAndType is used when a MIME type is present because it sets both values together;
        // otherwise only the data URI is set.
        if (!TextUtils.isEmpty(mimeType)) {
            intent.setDataAndType(Uri.parse(url), mimeType);
        } else {
            intent.setData(Uri.parse(url));
        }
        intent.setAction("android.intent.action.VIEW");
        String packageName = intentInfo.e;
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        String componentName = intentInfo.f;
        if (!TextUtils.isEmpty(componentName)) {
            // The limit of 2 splits only at the first slash: "pkg/.Main" gives package "pkg" and
            // class ".Main", "a/b/c" gives "a" and "b/c", and "pkg" alone gives one part and the
            // method returns false.
            String[] parts = componentName.split("/", 2);
            if (parts.length < 2) {
                Logger.warn("Could not parse component name from open GMSG: ".concat(componentName));
                return false;
            }
            intent.setClassName(parts[0], parts[1]);
        }
        String flagsText = intentInfo.g;
        if (!TextUtils.isEmpty(flagsText)) {
            try {
                flags = Integer.parseInt(flagsText);
            } catch (NumberFormatException e) {
                Logger.warn("Could not parse intent flags.");
            }
            // If the text does not parse, flags stays 0, so this adds no flags and the launch
            // still goes ahead.
            intent.addFlags(flags);
        }
        FlagStore store = FlagStore.INSTANCE;
        // The C4 flag takes precedence: when it is set, the B4 configuration is never applied,
        // even if B4 is also on.
        if ((Boolean) store.flags.get(dh_2.C4)) {
            intent.addFlags(268435456);
            intent.putExtra("android.support.customtabs.extra.user_opt_out", true);
        } else if ((Boolean) store.flags.get(dh_2.B4)) {
            AdUtils.configureIntent(context, intent);
        }
        return launchIntent(context, intent, overlayListener, launchListener, intentInfo.k, attribution, attributionTag);
    }

    @Override
    public byte[] decode(String str) throws CodecException {
        try {
            // Any exception from decoding, such as malformed input, is rethrown as CodecException
            // with the original message appended after the prefix.
            return Base64.decode(str, 8);
        } catch (Exception e) {
            throw new CodecException(Messages.appendMessage(e, Builders.start("Base64 decode fail : ")));
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                // Kind 11 prints the empty map's text, "{}"; every other kind uses Object's
                // default class-and-hash text.
                return Collections.EMPTY_MAP.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public String encodeToString(byte[] bArr) {
        // Null input yields null instead of an exception; an empty array yields an empty string.
        if (bArr == null) {
            return null;
        }
        // Each byte yields two characters, so the buffer is twice the input length and i advances
        // by 2 per byte.
        char[] cArr = new char[bArr.length << 1];
        int i = 0;
        for (byte b : bArr) {
            int i2 = i + 1;
            // The mask keeps bits 4 to 7 even for negative bytes, since b is sign-extended to int;
            // for byte 0xAB (-85) the indices are 10 then 11, and the high digit is written first.
            cArr[i] = Hex.DIGITS[(b & 240) >>> 4];
            i += 2;
            cArr[i2] = Hex.DIGITS[b & 15];
        }
        return new String(cArr);
    }

    /**
     * Each step returns as soon as it finds a constructor, so the order sets priority: enum
     * containers, then an accessible no-arg constructor, then a default collection or map
     * implementation, then an interface or abstract-class error, then either a refusal message or
     * unsafe allocation.
     */
    public ObjectConstructor createConstructor(TypeRef typeRef, boolean allowUnsafe) {
        Type type = typeRef.type;
        Class rawType = typeRef.rawType;
        Map instanceCreators = Collections.EMPTY_MAP;
        if (instanceCreators.get(type) != null) {
            throw new ClassCastException();
        }
        if (instanceCreators.get(rawType) != null) {
            throw new ClassCastException();
        }
        com.google.gson.internal.b_2 enumConstructor;
        // EnumSet is tested with isAssignableFrom but EnumMap by identity, so only the exact
        // EnumMap class takes the second branch.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumConstructor = new com.google.gson.internal.b_2(type, 0);
        } else if (rawType == EnumMap.class) {
            enumConstructor = new com.google.gson.internal.b_2(type, 1);
        } else {
            enumConstructor = null;
        }
        if (enumConstructor != null) {
            return enumConstructor;
        }
        com.google.gson.internal.f_2.e();
        ObjectConstructor defaultConstructor = null;
        // Abstract classes, including interfaces, whose modifiers also carry the abstract bit,
        // skip constructor lookup and go on to the default implementation checks.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor;
            try {
                declaredConstructor = rawType.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                declaredConstructor = null;
            }
            if (declaredConstructor != null) {
                String failure;
                try {
                    declaredConstructor.setAccessible(true);
                    failure = null;
                } catch (Exception e) {
                    failure = "Failed making constructor '" + ReflectionUtils.describeConstructor(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage() + ReflectionUtils.troubleshootingSuffix(e);
                }
                // A failure to make the constructor accessible is not thrown here; it is returned
                // inside a constructor object built from the message, so the problem surfaces only
                // when an instance is requested.
                if (failure != null) {
                    defaultConstructor = new com.google.gson.internal.a_2(failure, 1);
                } else {
                    defaultConstructor = new InstanceConstructor(5, declaredConstructor);
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        DefaultImplementationConstructor implementation = null;
        if (Collection.class.isAssignableFrom(rawType)) {
            // The tests ask whether the declared type can hold each default class: a field typed
            // List or Collection gets the ArrayList branch, Set gets the LinkedHashSet branch.
            if (rawType.isAssignableFrom(ArrayList.class)) {
                implementation = new DefaultImplementationConstructor(8);
            } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                implementation = new DefaultImplementationConstructor(9);
            } else if (rawType.isAssignableFrom(TreeSet.class)) {
                implementation = new DefaultImplementationConstructor(10);
            } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                implementation = new DefaultImplementationConstructor(11);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // The tree map is only used for maps keyed by strings.
            boolean useTreeMap = rawType.isAssignableFrom(LinkedTreeMap.class);
            // For a parameterized map, useTreeMap is dropped when there are no type arguments or
            // the helper's result for the first one is not String; for Map<Integer, String> the
            // LinkedHashMap branch is taken instead.
            if (useTreeMap && type instanceof ParameterizedType) {
                Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                if (actualTypeArguments.length == 0 || com.google.gson.internal.f_2.g(actualTypeArguments[0]) != String.class) {
                    useTreeMap = false;
                }
            }
            if (useTreeMap) {
                implementation = new DefaultImplementationConstructor(12);
            } else if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                implementation = new DefaultImplementationConstructor(4);
            } else if (rawType.isAssignableFrom(TreeMap.class)) {
                implementation = new DefaultImplementationConstructor(5);
            } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                implementation = new DefaultImplementationConstructor(6);
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                implementation = new DefaultImplementationConstructor(7);
            }
        }
        if (implementation != null) {
            return implementation;
        }
        // Reached only when no earlier step applied, for example an interface that is neither a
        // Collection nor a Map.
        String error = getInstantiationError(rawType);
        if (error != null) {
            return new com.google.gson.internal.a_2(error, 0);
        }
        // Without unsafe allocation, a constructor object carrying the message is returned instead
        // of throwing.
        if (!allowUnsafe) {
            String message = StringUtils.surround("Unable to create instance of ",
                    "; Register an InstanceCreator or a TypeAdapter for this type.", rawType);
            return new com.google.gson.internal.a_2(message, 2);
        }
        return new InstanceConstructor(6, rawType);
    }

    public static String getInstantiationError(Class<?> cls) {
        String str;
        // Interfaces are checked first because their modifiers also include the abstract bit; the
        // other order would give them the abstract-class message.
        if (Modifier.isInterface(cls.getModifiers())) {
            str = "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + cls.getName();
        } else {
            if (Modifier.isAbstract(cls.getModifiers())) {
                str = "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName() + "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md" + "#" + "r8-abstract-class";
            } else {
                str = null;
            }
        }
        return str;
    }

    /**
     * Always reports the change as unhandled; the parameters are not read.
     */
    public boolean handleConfigurationChange(Activity activity, Configuration configuration) {
        return false;
    }

    @Override
    public void c(n_2 n_2Var, boolean isCloseMenu) {
    }

    /**
     * Builds, but does not start, a settings intent that names the activity's package and uid as
     * extras.
     */
    public Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    public boolean isStyledText(CharSequence charSequence) {
        return charSequence instanceof StyledText;
    }

    public void prepare(Activity activity) {
    }

    public void initialize(Context context) {
    }

    public boolean isSupported(Context context) {
        return false;
    }

    /**
     * Returns fixed values whatever the arguments: 0 here and 3 from getNetworkCategory.
     */
    public int getAudioState(AudioManager audioManager) {
        return 0;
    }

    public int getNetworkType(Context context) {
        // Reads the type live from the telephony service each call, without any caching.
        return ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
    }

    public int getNetworkCategory(Context context, TelephonyManager telephonyManager) {
        return 3;
    }

    @Override
    public boolean s(n_2 n_2Var) {
        return false;
    }

    @Override
    public Object fromJson(JSONObject jsonObject) throws JSONException {
        // Both keys are required; getString throws JSONException when either is missing.
        return new MasterHost(
                jsonObject.getString("master_host_package_name_key"),
                jsonObject.getString("master_host_public_key")
        );
    }
}
