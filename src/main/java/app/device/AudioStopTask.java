/*
 * Runnable that reports the end of audio recording to native code by passing the held tools
 * object's native handle to the static native callback. A null tools object fails at
 * requireNonNull with a NullPointerException before any native call.
 */
package app.device;

import com.e1c.mobile.MultimediaToolsImpl;
import com.e1c.mobile.Utils;

import java.util.Objects;

public final class AudioStopTask implements Runnable {
    public final MultimediaToolsImpl tools;

    public AudioStopTask(MultimediaToolsImpl multimediaToolsImpl) {
        this.tools = multimediaToolsImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MultimediaToolsImpl multimediaToolsImpl = this.tools;
        Objects.requireNonNull(multimediaToolsImpl);
        String message = multimediaToolsImpl + ".onStopAudioRecording()";
        boolean logEnabled = Utils.logEnabled;
        MultimediaToolsImpl.NativeOnStopAudioRecording(multimediaToolsImpl.nativeHandle);
    }
}
