/*
 * Declares bitmap writing, stream processing over a given length, and start and stop steps, each
 * throwing ConnectionException.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.io.OutputStream;

public interface ImageFilter {
    void write(Bitmap bitmap) throws ConnectionException;
    void process(int length, InputStream inputStream, OutputStream outputStream) throws ConnectionException;
    void start2() throws ConnectionException;
    void stop() throws ConnectionException;
}
