package com.e1c.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by MultimediaToolsImpl for recording in the foreground: while the app is in the
 * background, MultimediaToolsImpl puts it in the foreground (type microphone) with its recording
 * notice, and takes it out again on return.
 */
public class AudioForegroundService extends Service
{
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder
    {
        public AudioForegroundService getService()
        {
            return AudioForegroundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
}
