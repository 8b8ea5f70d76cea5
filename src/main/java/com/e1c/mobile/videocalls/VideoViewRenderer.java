package com.e1c.mobile.videocalls;

import android.content.Context;

import org.webrtc.Size;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

/** Draws a video track and keeps the size of its last frame for the view's layout. */
public class VideoViewRenderer extends SurfaceViewRenderer {
    public final Size frameSize = new Size(0, 0);

    public VideoViewRenderer(Context context) {
        super(context);
    }

    public Size getSize() {
        return frameSize;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        frameSize.width = frame.getRotatedWidth();
        frameSize.height = frame.getRotatedHeight();
        super.onFrame(frame);
    }
}
