/*
 * Called when a text-to-speech utterance ends. If its id matches lastUtteranceId, the queue is
 * cleared and native code is told that playback is complete. Otherwise the next queued text is
 * spoken.
 */
package com.e1c.mobile;

import android.speech.tts.TextToSpeech;

public final class TtsCompletionListener implements TextToSpeech.OnUtteranceCompletedListener {
    public final MultimediaToolsImpl app;

    public TtsCompletionListener(MultimediaToolsImpl app) {
        this.app = app;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        if (utteranceId.equals(String.valueOf(app.lastUtteranceId))) {
            app.utteranceQueue.clear();
            MultimediaToolsImpl.NativeOnPlayTextComplete(app.nativeObject);
        } else {
            app.speakNext();
        }
    }
}
