/*
 * Starts review playback when the texture view's surface becomes available. It creates the
 * activity's MediaPlayer, renders it into the surface, passes video size changes to the view, and
 * prepares the file at outputPath on the calling thread. The prepared callback sets up the seek
 * bar and duration label, and the other surface callbacks do nothing.
 */
package app.device;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.e1c.mobile.CaptureActivity;

import java.io.IOException;

public class VideoSurfaceListener implements TextureView.SurfaceTextureListener
{
    public final CaptureActivity activity;
    public final CaptureActivity.TextureViewEx textureView;

    public VideoSurfaceListener(CaptureActivity activity, CaptureActivity.TextureViewEx textureView)
    {
        this.activity = activity;
        this.textureView = textureView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        // A new player is created for each available surface and stored on the activity, where the
        // progress updater and seek bar listener read it.
        activity.player = new MediaPlayer();
        try
        {
            activity.player.setSurface(new Surface(surface));
            activity.player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
            {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int vWidth, int vHeight)
                {
                    textureView.videoWidth = vWidth;
                    textureView.videoHeight = vHeight;
                    // requestLayout lets the view measure itself again with the new video
                    // dimensions.
                    textureView.requestLayout();
                }
            });
            activity.player.setDataSource(activity.outputPath);
            activity.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer player)
                {
                    final int duration = activity.player.getDuration();

                    activity.seekBar.setMax(duration);
                    activity.durationText.setText(activity.formatTime(duration));
                    activity.player.seekTo(0);
                }
            });

            // Preparation runs on the calling thread; an IOException, for example from an
            // unreadable path, is only logged, leaving an unprepared player on the activity.
            activity.player.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }
}
