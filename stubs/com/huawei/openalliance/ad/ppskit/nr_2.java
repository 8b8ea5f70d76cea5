/*
 * Stand-in for the logger of Huawei's ads kit (PPS, com.huawei.openalliance.ad.ppskit), which Maven
 * Central does not serve. Called members only: it writes to the Android log.
 */
package com.huawei.openalliance.ad.ppskit;

import android.util.Log;

public final class nr_2 {
    private nr_2() {
    }

    /** Whether debug logging is on. */
    public static boolean a() {
        return Log.isLoggable("HiAd", Log.DEBUG);
    }

    public static void a(String tag, String format, Object[] args) {
        Log.d(tag, String.format(format, args));
    }
}
