/*
 * Static helpers for image files. They decode a bitmap downsampled and then scaled to fit a target
 * box, write a bitmap as JPEG at quality 90, and delete single files or whole directory trees.
 * decodeScaled reads the file twice through one descriptor, first for bounds only and then for
 * pixels. It returns null on any read or decode failure and closes the stream in every case.
 */
package app.scanner.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFiles {

    public static byte[] buffer;

    static {
        "Allwinner".compareTo(Build.BRAND);
        new Point();
        new Canvas();
        buffer = new byte[1024];
    }

    /**
     * xDpi and yDpi serve as the target width and height, and the result fits inside them with its
     * aspect ratio kept.
     */
    public static Bitmap decodeScaled(String pathname, int xDpi, int yDpi) {
        FileInputStream fin = null;
        Bitmap bitmap = null;
        try {
            fin = new FileInputStream(pathname);
            FileDescriptor fd = fin.getFD();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opt);
            int outWidth, outHeight;
            // A cancelled bounds pass, or a dimension of -1 because the file could not be decoded,
            // returns null; finally still closes the stream.
            if (opt.mCancel ||
                    ((outWidth = opt.outWidth) == -1) ||
                    ((outHeight = opt.outHeight) == -1)) return null;
            // For example, 4000x3000 into 1000x1000 gives max(4,3)=4, which stays 4, while
            // 3000x2000 gives 3, which rounds to 2. A ratio of 1 becomes 0, which BitmapFactory
            // treats as 1.
            opt.inSampleSize = Math.max(outWidth / xDpi, outHeight / yDpi);
            // Round the sample size down to an even value
            opt.inSampleSize /= 2;
            opt.inSampleSize *= 2;
            // The second pass decodes the actual pixels in ARGB_8888.
            opt.inJustDecodeBounds = false;
            opt.inDither = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opt);
            if (bitmap == null) return null;
            bitmap.getWidth();
            bitmap.getHeight();
        } catch (IOException e) {
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException closeError) {
                }
            }
        }
        // The sampled bitmap is then scaled exactly. For example, 4000x3000 sampled by 4 gives
        // 1000x750, and with a 1000x1000 box the factor is min(1.0, 1.333)=1.0.
        if (bitmap != null) {
            // Scaling
            float factor = Math.min((float) xDpi / bitmap.getWidth(),
                    (float) yDpi / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(factor, factor);
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    false);
            return bmp;
        }
        return null;
    }

    /**
     * Children are deleted depth-first, so each directory is already empty when its own delete
     * runs.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                if (children != null) {
                    for (File child : children)
                        deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Unlike deleteRecursive, this removes only the single entry, so a non-empty directory is left
     * in place.
     */
    public static void deleteFile(String pathToFile) {
        File fileOrDirectory = new File(pathToFile);
        if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

    /**
     * Returns true only when compression succeeds. A null bitmap, a failed file creation or an
     * IOException gives false, and an opened stream is closed in every case, including the early
     * return.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap != null) {
            File file = new File(path);
            FileOutputStream os = null;
            try {
                if (file.exists() || file.createNewFile()) {
                    os = new FileOutputStream(file);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException closeError) {

                    }
                }
            }
        }
        return false;
    }
}
