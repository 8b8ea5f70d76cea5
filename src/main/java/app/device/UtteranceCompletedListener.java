/*
 * Drives chunked speech. When an utterance whose id equals lastTextIndex completes, the chunk list
 * is cleared and native code is notified; any other completed id triggers the next chunk.
 */
package app.device;

import android.speech.tts.TextToSpeech;

import com.e1c.mobile.MultimediaToolsImpl;

public final class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener
{
    public final MultimediaToolsImpl tools;

    @Override
    public final void onUtteranceCompleted(String id)
    {
        if (id.equals(String.valueOf(tools.lastTextIndex)))
        {
            tools.textChunks.clear();
            MultimediaToolsImpl.NativeOnPlayTextComplete(tools.nativeHandle);
        }
        else
            tools.speakNextChunk();
    }

    public UtteranceCompletedListener(MultimediaToolsImpl tools)
    {
        this.tools = tools;
    }
}
