/*
 * Wraps android.util.Log so every tag gets the "TRuntime." prefix, and formats each message only
 * after Log.isLoggable allows that tag and level. It also holds three separate helpers. One is a
 * guarded one-time initialization of the object returned by m2.a(). One interleaves two strings.
 * The last repeats a request while each response carries a redirect URL, up to a call limit.
 */
package app.scanner.ui;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import h.c.b.d.a.y.a.j2;
import h.c.b.d.a.y.a.k2;
import h.c.b.d.a.y.a.l2;
import h.c.b.d.a.y.a.m2;
import h.c.b.d.i.a.ft;
import h.c.b.d.i.a.id0;
import h.c.b.d.i.a.pu;
import h.c.b.d.i.a.v30;
import h.c.b.d.i.a.xc0;

import java.net.URL;
import java.util.Objects;

/**
 * Логирование с префиксом тэга "TRuntime.", инициализация рекламы и выполнение запросов с перенаправлениями
 */
public final class AppLogUtils {

    /**
     * Passing one Object to String.format fills a single placeholder; logDebugArgs takes a varargs
     * array for several.
     */
    public static void logDebug(String tag, String format, Object arg) {
        tag = makeTag(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void logDebugArgs(String tag, String format, Object... args) {
        tag = makeTag(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void logError(String tag, String str, Throwable e) {
        tag = makeTag(tag);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, str, e);
        }
    }

    /**
     * Every log method passes its tag through here, so isLoggable and the log call see the same
     * string. On API 25, "CctTransportBackend" becomes the 28-character
     * "TRuntime.CctTransportBackend" and is cut to "TRuntime.CctTransportBa". From API 26 the full
     * prefixed tag is kept.
     */
    public static String makeTag(String tag) {
        // До API 26 длина тэга ограничена 23 символами
        if (Build.VERSION.SDK_INT < 26) {
            tag = "TRuntime." + tag;
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime." + tag;
    }

    public static void logInfo(String tag, String format, Object arg) {
        tag = makeTag(tag);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(format, arg));
        }
    }

    @RequiresPermission("android.permission.INTERNET")
    public static void initializeAds(@NonNull Context context) {
        m2 settingManager = m2.a();
        // Returns at once when flag c or d on the shared object is already set. Otherwise c is set
        // inside the lock on field a, so a later or concurrent call returns before reaching the
        // second block, which runs under the lock on field e.
        synchronized (settingManager.a) {
            if (settingManager.c) {
                return;
            }
            if (settingManager.d) {
                return;
            }
            settingManager.c = true;
        }
        synchronized (settingManager.e) {
            // A RemoteException from these first calls is only logged; setup continues with
            // ft.c(context) and the thread choice below.
            try {
                settingManager.d(context);
                settingManager.f.q3(new l2(settingManager));
                settingManager.f.I1(new v30());
                Objects.requireNonNull(settingManager.g);
                Objects.requireNonNull(settingManager.g);
            } catch (RemoteException e2) {
                id0.h("MobileAdsSettingManager initialization failed", e2);
            }
            ft.c(context);
            // There are three outcomes. If pu.a and ft.S7 are both true, j2 goes to xc0.a and the
            // method returns. Otherwise, if pu.b and ft.S7 are true, k2 goes to xc0.b. In every
            // other case settingManager.c(context) runs on the calling thread.
            if ((Boolean) pu.a.e()) {
                if ((Boolean) h.c.b.d.a.y.a.t_2.d.c.a(ft.S7)) {
                    id0.b("Initializing on bg thread");
                    xc0.a.execute(new j2(settingManager, context, null));
                    return;
                }
            }
            if ((Boolean) pu.b.e()) {
                if ((Boolean) h.c.b.d.a.y.a.t_2.d.c.a(ft.S7)) {
                    xc0.b.execute(new k2(settingManager, context, null));
                } else {
                    id0.b("Initializing on calling thread");
                    settingManager.c(context);
                }
            } else {
                id0.b("Initializing on calling thread");
                settingManager.c(context);
            }
        }
    }

    /**
     * Requires str to be as long as str2 or one character longer; anything else throws
     * IllegalArgumentException. Characters alternate starting with str: "ace" and "bd" give
     * "abcde", "ab" and "cd" give "acbd", and two empty strings give an empty string.
     */
    public static String interleave(String str, String str2) {
        int length = str.length() - str2.length();
        if (length >= 0 && length <= 1) {
            StringBuilder sb = new StringBuilder(str.length() + str2.length());
            for (int i = 0; i < str.length(); i++) {
                sb.append(str.charAt(i));
                if (str2.length() > i) {
                    sb.append(str2.charAt(i));
                }
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    /**
     * Выполняет запрос, следуя перенаправлениям, пока их число не исчерпает maxRetryCount
     *
     * @param maxRetryCount Кол-во попыток
     * @param params        Входные параметры
     * @param runnable      Запускаемый код
     * @param checker       Стратегия повтора (не используется)
     * @param <TInput>      Входные параметры
     * @param <TResult>     Возвращаемое значение
     * @param <TException>  Исключение при вызовах
     * @return Результат выполнения
     */
    @SuppressWarnings("unchecked")
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(
            int maxRetryCount, TInput params, h.c.b.b.i.b<TInput, TResult, TException> runnable,
            h.c.b.b.j.b0.a_2<TInput, TResult> checker) throws TException {

        // With a limit below 1 the request runs once, and its response is returned without looking
        // for a redirect.
        if (maxRetryCount < 1) {
            return runnable.a(params);
        }
        TResult result;
        // Each pass casts params to h.c.b.b.i.d_2.a_2 and the result to h.c.b.b.i.d_2.b, and any
        // other types throw ClassCastException. A non-null URL in response.b yields a new request
        // for that URL, carrying fields b and c of the previous request.
        do {
            result = runnable.a(params);
            h.c.b.b.i.d_2.a_2 request = (h.c.b.b.i.d_2.a_2) params;
            h.c.b.b.i.d_2.b response = (h.c.b.b.i.d_2.b) result;
            URL redirect = response.b;
            if (redirect != null) {
                AppLogUtils.logDebug("CctTransportBackend", "Following redirect to: %s", redirect);
                URL url = response.b;
                params = (TInput) new h.c.b.b.i.d_2.a_2(url, request.b, request.c);
            } else {
                params = null;
            }
        } while (params != null && --maxRetryCount >= 1);
        return result;
    }
}
