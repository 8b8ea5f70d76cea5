/*
 * Shows a WebRTC video track inside a native-backed view by hosting one VideoViewRenderer as its
 * only child. The track comes from the shared SessionRegistry and is looked up by index.
 * addVideoTrack creates the renderer on first use, or swaps the current track out. setVisible adds
 * or removes the child together with its sink, and detachNative tears everything down. setBounds
 * records the size in mCurrentWidth and mCurrentHeight, which layoutVideo uses to stretch or
 * letterbox the renderer.
 */
package com.e1c.mobile;

import androidx.annotation.Keep;

import com.e1c.mobile.videocalls.VideoViewRenderer;

import app.audio.route.SessionRegistry;

import org.webrtc.Size;
import org.webrtc.VideoTrack;

public class UIRTCVideoRendererView extends UIView {

	public VideoViewRenderer renderer;
	// Mode 1 stretches the video over the whole view
	public int videoMode = 1;
	/**
	 * -1 means no track; attachTrack sets it only when the registry holds a track at that index.
	 */
	public int trackIndex = -1;
	public boolean mirror = false;

	public UIRTCVideoRendererView(long nativePtr) {
		super(App.sActivity.getApplicationContext());

		nativeHandle = nativePtr;
	}

	@Override
	public void doSyncChildren(IView[] children) {}

	public void traceViews(int count) {}

	@Override
	public void detachNative() {
		if (renderer != null) {
			// The renderer is the only child ever added, so a count of 1 means it is currently
			// shown.
			if (getChildCount() == 1) {
				removeView(renderer);
			}
			// Removes the sink while the renderer is still live, before release discards it.
			detachTrack();

			renderer.release();
			renderer = null;
		}

		super.detachNative();
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		if (renderer == null) {
			return;
		}

		// trackIndex survives hiding because detachTrack does not clear it, so showing again
		// reattaches the same track.
		if (visible && trackIndex != -1 && getChildCount() == 0) {
			addView(renderer);
			attachTrack(trackIndex);

		} else if (!visible && getChildCount() == 1) {
			removeView(renderer);
			detachTrack();
		}
	}

    public void layoutVideo() {
        if (renderer == null)
            return;

        // Mode 1 fills the whole view; otherwise the video keeps its aspect ratio and is centered
        if (videoMode == 1)
            renderer.layout(0, 0, Math.round(mCurrentWidth), Math.round(mCurrentHeight));
        else
        {
            int w, h, l, t;
            Size videoSize = renderer.getSize();
            float videoAspect = videoSize.width / (float)videoSize.height;
            // For a 400x400 view and 640x480 video (aspect 1.33 > 1), scaledHeight is 300 and t is
            // 50, giving layout(0, 50, 400, 350).
            if (videoAspect > mCurrentWidth / mCurrentHeight) {
                float scaledHeight = mCurrentWidth / videoAspect;
                l = 0;
                w = Math.round(mCurrentWidth);
                h = Math.round(scaledHeight);
                t = Math.round((mCurrentHeight - scaledHeight) / 2.f);
            } else {
                // For 300x480 video in a 400x400 view, the aspect is 0.625, so scaledWidth is 250
                // and l is 75.
                float scaledWidth = videoAspect * mCurrentHeight;
                t = 0;
                h = Math.round(mCurrentHeight);
                w = Math.round(scaledWidth);
                l = Math.round((mCurrentWidth - scaledWidth) / 2.f);
            }
            renderer.layout(l, t, w + l, h + t);
        }
    }

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
		final float width = right - left, height = bottom - top;
		// Relayout only happens on a size change; the position is applied on every call below.
		if (mCurrentWidth != width || mCurrentHeight != height) {
			mCurrentWidth = width;
			mCurrentHeight = height;

			// A child exists only after addVideoTrack, so renderer is non-null here.
			if (getChildCount() > 0)
			{
				layoutVideo();
				renderer.requestLayout();
			}
		}

		mCurrentLeft = left;
		mCurrentTop = top;
		scrollTo(Math.round(left), Math.round(top));
	}

	@Keep
	public static IView create(long nativePtr) {
		return new UIRTCVideoRendererView(nativePtr);
	}

	@Keep
	public void addVideoTrack(long videoTrackId, boolean onTop) {
		if (renderer == null) {
			renderer = new VideoViewRenderer(App.sActivity.getApplicationContext());
            renderer.init(SessionRegistry.getInstance().eglBase.getEglBaseContext(), null);
            // onTop false puts the surface in the media overlay layer.
            renderer.setZOrderMediaOverlay(!onTop);
            renderer.setMirror(mirror);
            addView(renderer);
		} else {
			// Drops the old sink and clears the index, so a failed attach below leaves no stale
			// track.
			detachTrack();

			trackIndex = -1;
		}
		// The native id is used directly as the registry index.
		attachTrack((int) videoTrackId);
		renderer.requestLayout();
	}

    public final void attachTrack(int aVideoTrackIndex) {
        VideoTrack videoTrack = SessionRegistry.getInstance().videoTracks.get(aVideoTrackIndex);
        if (videoTrack != null) {
            // Resets the recorded frame size so a size from the previous track is not reused.
            renderer.frameSize.width = renderer.frameSize.height = 0;
            videoTrack.addSink(renderer);
            trackIndex = aVideoTrackIndex;
        }
    }

	/**
	 * Leaves trackIndex as is; setVisible relies on it to reattach.
	 */
	public final void detachTrack() {
		if (trackIndex != -1) {
			VideoTrack videoTrack = SessionRegistry.getInstance().videoTracks.get(trackIndex);
			if (videoTrack != null) {
				videoTrack.removeSink(renderer);
			}
		}
	}

	@Keep
	public void setVideoMode(int mode) {
		videoMode = mode;

		// layoutVideo returns early without a renderer, so the mode can be set before any track
		// arrives.
		layoutVideo();
	}

	@Keep
	public void setMirror(boolean mirror) {
		this.mirror = mirror;
        if (renderer != null)
            renderer.setMirror(mirror);
	}
}
