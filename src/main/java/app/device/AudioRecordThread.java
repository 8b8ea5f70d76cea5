/*
 * Records microphone audio on its own thread. The caller builds it with the recording parameters
 * and a stream, sets paused to drop audio without stopping, and clears recording to end the loop.
 * The thread then stops and releases the AudioRecord and closes the stream itself.
 */
package app.device;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.e1c.mobile.MultimediaToolsImpl;

import java.io.IOException;
import java.io.OutputStream;

/**
 * PCM recording for MultimediaToolsImpl format 1: reads the microphone and writes the buffers to
 * the native record stream until recording is cleared. While paused, what is read is dropped.
 * The constructor starts both the microphone and the thread; an AudioRecord that cannot start
 * throws IllegalStateException.
 */
public class AudioRecordThread extends Thread
{
    public final MultimediaToolsImpl tools;
    public final OutputStream output;
    public final AudioRecord audioRecord;
    public final int bufferSize;
    /**
     * Volatile because this thread reads it while another thread clears it; the loop sees the
     * change only after the current read returns.
     */
    public volatile boolean recording;
    public volatile boolean paused;

    @SuppressLint("MissingPermission")
    public AudioRecordThread(MultimediaToolsImpl tools, OutputStream output, int sampleRate, int channelConfig, int audioFormat, int bufferSize)
    {
        super("AudioRecordThread");
        this.tools = tools;
        this.output = output;
        this.bufferSize = bufferSize;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
        // A failed AudioRecord is released here because the constructor throws and nothing else
        // holds a reference to it.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
        {
            audioRecord.release();
            throw new IllegalStateException("AudioRecord is not initialized");
        }
        try
        {
            audioRecord.startRecording();
        }
        catch (IllegalStateException e)
        {
            audioRecord.release();
            throw e;
        }
        // Set before start so the loop's first check is true.
        recording = true;
        start();
    }

    @Override
    public void run()
    {
        byte[] buffer = new byte[bufferSize];
        try
        {
            while (recording)
            {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // read returns a count or a negative error code, and only positive counts are
                // written. With no output stream the audio is read and discarded.
                if (read > 0 && !paused && output != null)
                    output.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Cleared here as well, so after a write failure the flag shows that the thread has
            // ended.
            recording = false;
            try
            {
                // stop throws IllegalStateException when the recorder cannot be stopped; it is
                // ignored so that release and close still run.
                audioRecord.stop();
            }
            catch (IllegalStateException ignored)
            {
            }
            audioRecord.release();
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }
}
