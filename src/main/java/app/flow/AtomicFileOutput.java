/*
 * Wraps a FileOutputStream so callers can write and flush through it, while close() does nothing
 * and the wrapped stream stays open for its owner to close. Each write and flush call is passed
 * unchanged to the wrapped stream.
 */
package app.flow;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFileOutput extends OutputStream {

    public final FileOutputStream stream;

    public AtomicFileOutput(FileOutputStream stream) {
        this.stream = stream;
    }

    // Does not close the wrapped stream.
    @Override
    public final void close() {
    }

    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }

    @Override
    public final void write(int value) throws IOException {
        this.stream.write(value);
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        // A null array is rejected here under the parameter name b, before the wrapped stream sees
        // it.
        Intrinsics.checkNotNullParameter(bytes, "b");
        this.stream.write(bytes);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.stream.write(bytes, offset, length);
    }
}
