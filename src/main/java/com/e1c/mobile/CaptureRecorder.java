/*
 * Declares what a capture backend must give CaptureActivity. It is set up from the preview frame
 * and the recording settings, and it has hooks that take a MediaRecorder to prepare and configure
 * it. It also provides start and stop with state queries, lifecycle callbacks, orientation
 * updates, and encoding of a Bitmap frame into a String.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.widget.FrameLayout;

/*
 * 	CaptureRecorder interface
 */
public interface CaptureRecorder
{
    boolean isReady();
    boolean isRecording();
    void onResume();
    void onPause();
    void release();
    void init(CaptureActivity activity, FrameLayout previewFrame, int previewWidth, int previewHeight, int previewDegrees, 
        int nCameraSelection, int quality, boolean enabled, int limit, String outputPath, boolean bMuted);
    void prepare(MediaRecorder recorder);
    void configure(MediaRecorder recorder);
    void start();
    void stop();
    void setOrientation(int degrees);
    String encodeFrame(Bitmap bm, CaptureOptions options, byte[] byteBuffer);
    
}
