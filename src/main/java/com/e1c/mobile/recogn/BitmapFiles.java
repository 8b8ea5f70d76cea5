/*
 * Static helpers for files on disk: recursive and single-file deletion, a byte copy through a
 * shared 1024-byte buffer, downscaled decoding of an image file and JPEG saving of a bitmap.
 * decodeScaledBitmap first reads only the image bounds, then decodes with a sample size, and then
 * rescales with a matrix to fit the requested box. saveBitmap writes such a result, for example as
 * a cached thumbnail. Failures come back as null or false, or are swallowed in copyFile, rather
 * than being thrown.
 */
package com.e1c.mobile.recogn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BitmapFiles
{
    /**
     * Scratch buffer for copyFile; because it is static, every copy uses the same 1024 bytes.
     */
    public static final byte[] buffer = new byte[1024];
    
    /**
     * Deletes depth-first, removing children before their directory, because File.delete does not
     * remove a non-empty directory; each delete result is ignored.
     */
    public static void deleteRecursively(File file)
    {
        if (file.exists())
        {
            if (file.isDirectory())
            {
                File[] listFiles = file.listFiles();
                // listFiles gives null when the directory cannot be listed; then only the
                // directory itself is tried.
                if (listFiles != null)
                {
                    for (File listFile : listFiles)
                    {
                        deleteRecursively(listFile);
                    }
                }
            }
            file.delete();
        }
    }
    
    /**
     * Fits the image at path inside largeSize by xlargeSize, keeping the aspect ratio; returns
     * null when the file cannot be opened or its bounds cannot be read.
     */
    public static Bitmap decodeScaledBitmap(int largeSize, int xlargeSize, String path)
    {
        // Создаём bitmap с маленьким размером
        Bitmap protoBitmap = null;
        
        try (FileInputStream is = new FileInputStream(path);)
        {
            FileDescriptor fd = is.getFD();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The first pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1)
                return null;
            
            // Чётный коэффициент прореживания под требуемый размер
            options.inSampleSize = Math.max(options.outWidth / largeSize, options.outHeight / xlargeSize) / 2 * 2;
            // With the sample size set just above, a 4000x3000 image for a 1000x600 box gives
            // max(4, 5) = 5, which is rounded down to the even 4; a result of 0 or 1 decodes at
            // full size.
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            protoBitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            protoBitmap.getWidth();
            protoBitmap.getHeight();
        }
        catch (IOException e)
        {
            // Уже прочитанное изображение используется и при ошибке закрытия
        }
        
        if (protoBitmap == null)
            return null;
        
        // Масштабируем
        float scale;
        // The smaller ratio makes the whole image fit: a 2000x1500 sampled bitmap into 1000x600
        // gives min(0.5, 0.4) = 0.4, so the result is 800x600.
        scale = Math.min(largeSize / (float)protoBitmap.getWidth(),
            xlargeSize / (float)protoBitmap.getHeight());
        
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        
        // Пересоздаём
        return Bitmap.createBitmap(protoBitmap, 0, 0, protoBitmap.getWidth(),
            protoBitmap.getHeight(), matrix, false);
    }
    
    public static void deleteFile(String str)
    {
        File file = new File(str);
        if (file.exists())
        {
            file.delete();
        }
    }
    
    /**
     * Copies src to dst byte for byte and overwrites dst; any exception, including a missing
     * source, is swallowed, so the caller gets no sign of failure.
     */
    public static void copyFile(String src, String dst)
    {
        try
        {
            final int EOF = -1;
            try (InputStream input = new FileInputStream(src);
                OutputStream output = new FileOutputStream(dst);)
            {
                int n;
                while (EOF != (n = input.read(buffer)))
                {
                    output.write(buffer, 0, n);
                }
                output.flush();
            }
        }
        catch (Exception e)
        {
            // Ошибки копирования игнорируются
        }
    }
    
    /**
     * Writes the bitmap as JPEG at quality 90, creating the file if needed and otherwise
     * overwriting it. Returns true only when compress reports success, and false for a null
     * bitmap, a file that cannot be created or an I/O error.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap)
    {
        if (bitmap != null)
        {
            File file = new File(path);
            
            FileOutputStream fos = null;
            try
            {
                if (!file.exists() && !file.createNewFile())
                {
                    // Файл создать не удалось
                }
                else
                {
                    fos = new FileOutputStream(file);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos))
                    {
                        return true;
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The stream is closed on every path, including after the return inside try;
                // errors on close are ignored.
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        return false;
    }
}
