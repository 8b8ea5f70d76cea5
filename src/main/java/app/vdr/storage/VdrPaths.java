/*
 * Builds two paths once in the static initializer, using ContextHolder's context. FILES_DIR is the
 * files directory with a trailing separator, and VDR_LIB_PATH is libVdr.so inside that directory.
 * On API 24 and above, the device-protected storage context is used, so both paths stay usable
 * before the user unlocks the device.
 */
package app.vdr.storage;

import android.content.Context;
import android.os.Build;

import app.core.util.ContextHolder;

import java.io.File;

/**
 * VDR基础目录
 */
public class VdrPaths {
    public static final String FILES_DIR;

    /**
     * libVdr.so的路径
     */
    public static final String VDR_LIB_PATH;

    static {
        // Android 7.0及以上使用设备加密存储目录
        Context context = ContextHolder.getContext();
        if (Build.VERSION.SDK_INT >= 24) {
            context = context.createDeviceProtectedStorageContext();
        }

        FILES_DIR = context.getFilesDir().getPath() + File.separator;

        Context context1 = ContextHolder.getContext();
        // This repeats the same API check on a fresh context, so VDR_LIB_PATH always equals
        // FILES_DIR plus "libVdr.so".
        if (Build.VERSION.SDK_INT >= 24) {
            context1 = context1.createDeviceProtectedStorageContext();
        }

        VDR_LIB_PATH = context1.getFilesDir().getPath() + File.separator + "libVdr.so";
    }
}
