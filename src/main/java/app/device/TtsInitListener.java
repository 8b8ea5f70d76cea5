/*
 * Finishes text-to-speech setup once the engine reports initialization. It picks an utterance
 * progress or completion listener by Android version, creates the text focus listener, and
 * notifies native code.
 */
package app.device;

import android.speech.tts.TextToSpeech;

import com.e1c.mobile.MultimediaToolsImpl;
import com.e1c.mobile.Utils;

import java.lang.reflect.Method;

public final class TtsInitListener implements TextToSpeech.OnInitListener
{
    public final MultimediaToolsImpl tools;

    @Override
    public final void onInit(int i)
    {
        // On API 15 and later, the progress listener class, the listener type and its setter are
        // all looked up by name at run time.
        if (Utils.getAndroidVersionCode() >= 15) // Android 4.0.3
        {
            // Any failure in the lookup or the call is swallowed, leaving no utterance listener
            // attached while setup still continues below.
            try
            {
                Class<?> classProgressListener =
                        Class.forName("com.e1c.mobile.MultimediaToolsImpl$TTSUtteranceProgressListener");

                // Uses the constructor that accepts the tools instance as its argument.
                tools.holder = classProgressListener.getDeclaredConstructor(MultimediaToolsImpl.class).newInstance(tools);

                Class<?> outerClass = TextToSpeech.class;

                Class<?> classUtteranceProgressListener =
                        Class.forName("android.speech.tts.UtteranceProgressListener");
                Method method = outerClass.getMethod("setOnUtteranceProgressListener",
                        classUtteranceProgressListener);
                Object[] parameters = {tools.holder};
                method.invoke(tools.tts, parameters);
            }
            catch (Throwable t)
            {
            }
        }
        else
        {
            // Older versions use UtteranceCompletedListener, which speaks the next chunk after
            // each utterance.
            tools.tts.setOnUtteranceCompletedListener(new UtteranceCompletedListener(tools));
        }

        // Created before native code is notified, so it exists by the time native code learns the
        // engine is ready.
        tools.textFocusListener = tools.new AudioFocusListener();

        MultimediaToolsImpl.NativeTtsInitialized(tools.nativeHandle);
    }

    public TtsInitListener(MultimediaToolsImpl tools)
    {
        this.tools = tools;
    }
}
