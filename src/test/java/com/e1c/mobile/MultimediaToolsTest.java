/*
 * Exercises the multimedia tools the way the engine drives them: speech synthesis in chunks, audio
 * playback with audio focus and stop positions, sound alerts with vibration, recording either
 * through MediaRecorder or as raw PCM fed into the media engine, a foreground service during
 * recording, and the sound asset content provider. Each test resets the engine and media engine
 * logs, then launches the activity through a controller that can later pause and resume it.
 * Shadowed players report a fixed length. Results are read from the shadows and from the engine's
 * call log, and the main looper's clock is advanced by hand.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import engine.Engine;
import engine.MediaEngine;

/** MultimediaToolsImpl as the engine drives it: speech, playback, alerts and recording. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaToolsTest {
	ActivityController<App> controller;
	App app;
	AudioManager audio;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		MediaEngine.reset();
		// A controller is used instead of the shared start helper so that the foreground test can
		// pause and resume the activity.
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		// Waits until the activity has set its content view before any tool is used.
		AppStartTest.runUntil(() -> app.contentView != null);
		audio = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);
		// Without this the shadow vibrator reports no hardware, and no pattern would be recorded.
		shadowOf((Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(true);
		// Every media source reports a length of 65400 ms with no preparation delay; the playback
		// test's expected positions are derived from this.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65400, 0));
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	/**
	 * Moves the main looper's clock forward, running any playback callbacks that fall due.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void speechSpeaksOneChunkAtATimeAndReportsTheEnd() {
		MultimediaToolsImpl tools = new MultimediaToolsImpl(7);
		// The shadow's init listener is fired by hand after the language is registered, so the
		// engine gets the initialized call only at that point.
		tools.initTts();
		ShadowTextToSpeech tts = shadowOf(tools.tts);
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(Engine.received("NativeTtsInitialized(7)"));
		// Both "en-US" and "en_US" are accepted; for an unknown locale, playText refuses at once.
		assertTrue(tools.isTextPlaybackSupported("en-US"));
		assertFalse(tools.isTextPlaybackSupported("xx_YY"));
		assertFalse(tools.playText("Hi.", "xx_YY", 1, 1, false));

		// A 700-letter word is cut every 300 letters.
		char[] word = new char[700];
		// "Hello there. " is spoken first. When utterance id 0 finishes, the next chunk starts, so
		// ids 0 to 2 lead to the 300-, 300- and 100-letter parts of the 700-letter word, four
		// utterances in all.
		Arrays.fill(word, 'a');
		assertTrue(tools.playText("Hello there. " + new String(word), "en_US", 1.5, 1, false));
		assertEquals(Arrays.asList("Hello there. "), tts.getSpokenTextList());
		for(int id = 0; id < 3; ++id)
			tts.getUtteranceProgressListener().onDone(String.valueOf(id));
		assertEquals(4, tts.getSpokenTextList().size());
		assertEquals(300, tts.getSpokenTextList().get(1).length());
		assertEquals(100, tts.getSpokenTextList().get(3).length());
		// Completion reaches the engine only after the last utterance, id 3, is done.
		assertFalse(Engine.received("NativeOnPlayTextComplete"));
		tts.getUtteranceProgressListener().onDone("3");
		assertTrue(Engine.received("NativeOnPlayTextComplete(7)"));
		// Speech requests transient focus, while audio playback requests permanent focus.
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
		// An empty text has nothing to speak.
		assertTrue(tools.playText("", "en_US", 1, 1, false));
		assertEquals(4, tts.getSpokenTextList().size());
		tools.stopTextPlayback();
		// Freeing resources shuts the speech engine down.
		tools.freeResources();
		assertTrue(tts.isShutdown());
	}

	@Test
	public void audioPlaysWithFocusAndReportsWhereItStopped() throws Exception {
		MultimediaToolsImpl tools = new MultimediaToolsImpl(8);
		// The file only has to exist; its bytes do not matter because the shadow supplies the
		// length.
		String path = tools.requestTempFilePath();
		try(FileOutputStream out = new FileOutputStream(path)) {
			out.write(new byte[16]);
		}
		// The 65400 ms length comes back in whole seconds, 65.
		assertEquals(65, tools.getAudioDuration(path));
		// A missing file with the second argument true yields -1.
		assertEquals(-1, tools.getAudioDuration("/no/such/file.mp3", true));

		// Playback starts at second 10 with permanent focus; after 2 s of looper time, the stop
		// reports 10 + 2 = 12.
		assertTrue(tools.playAudio(path, 10, false));
		assertTrue(tools.audioPlayer.isPlaying());
		assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).getLastAudioFocusRequest().durationHint);
		idle(2);
		tools.stopAudioPlayback();
		assertTrue(Engine.calls().toString(), Engine.received("NativePlayAudioComplete(8, 12)"));

		// Played to the end, then a transient focus loss pauses the next playback.
		assertTrue(tools.playAudio(path, 60, false));
		// Starting at 60 and idling 10 s runs past the 65 s end, so completion reports 65 rather
		// than 70.
		idle(10);
		assertTrue(Engine.calls().toString(), Engine.received("NativePlayAudioComplete(8, 65)"));
		assertTrue(tools.playAudio(path, 30, false));
		idle(1);
		// After starting at 30 and idling 1 s, a transient focus loss pauses playback and reports
		// 31.
		shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(tools.audioPlayer.isPlaying());
		assertTrue(Engine.calls().toString(), Engine.received("NativePlayAudioComplete(8, 31)"));
	}

	@Test
	public void soundAlertPlaysAnAssetAndVibratesAndVibroPulses() {
		MultimediaToolsImpl tools = new MultimediaToolsImpl(9);
		Vibrator vibrator = (Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = {0, 100, 50, 100};
		// An asset alert cannot be played here: ShadowMediaPlayer reads FileDescriptor.fd, which
		// needs --add-opens java.base/java.io in the test JVM.
		assertTrue(tools.playSoundAlert("defaultSoundAlert", pattern, false));
		// The default alert both starts the alert player and vibrates with the given pattern.
		assertTrue(tools.alertPlayer.isPlaying());
		assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
		// An unknown alert name fails, while the empty alert still returns true.
		assertFalse(tools.playSoundAlert("missing", pattern, false));
		assertTrue(tools.playSoundAlert("emptySoundAlert", pattern, false));

		// playVibro vibrates for its own 400 ms, not for the pattern given above.
		tools.playVibro();
		assertEquals(400, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void recordingFormat0UsesMediaRecorderAndReportsTheStop() {
		MultimediaToolsImpl tools = new MultimediaToolsImpl(10);
		String path = app.getCacheDir() + "/rec.m4a";
		// Format 0 records into the file through MediaRecorder, and a result of 0 means recording
		// started. With the third argument true, the recorder gets two channels.
		assertEquals(0, tools.startAudioRecording(path, 0, true, 44100, 64000, false, false));
		ShadowMediaRecorder recorder = shadowOf(tools.recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(2, recorder.getAudioChannels());
		assertEquals(path, recorder.getOutputPath());
		tools.stopAudioRecording(true);
		// The stop report reaches the engine through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Engine.received("NativeOnStopAudioRecording(10)"));

		// While the audio mode is in a call, starting is refused with code 6.
		audio.setMode(AudioManager.MODE_IN_CALL);
		assertEquals(6, tools.startAudioRecording(path, 0, true, 44100, 64000, false, false));
	}

	@Test
	public void recordingFormat1StreamsPcmIntoTheEngine() throws Exception {
		// Every read from the shadowed AudioRecord fills the buffer with 5s, so the first captured
		// byte can be checked.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, (byte)5);
				return size;
			}
		});
		MultimediaToolsImpl tools = new MultimediaToolsImpl(11);
		// Format 1 takes no path and streams 16000 Hz PCM into the media engine from another
		// thread. The test therefore sleeps instead of idling the looper, for at most 200 × 10 ms
		// = 2 s.
		assertEquals(0, tools.startAudioRecording(null, 1, false, 16000, 0, false, false));
		for(int i = 0; i < 200 && (MediaEngine.recorded(11) == null || MediaEngine.recorded(11).length == 0); ++i)
			Thread.sleep(10);
		byte[] pcm = MediaEngine.recorded(11);
		assertTrue(pcm.length > 0);
		assertEquals(5, pcm[0]);
		// Stopping closes the engine-side output stream on that thread, which is again awaited by
		// polling.
		tools.stopAudioRecording(true);
		for(int i = 0; i < 200 && !Engine.received("NativeFileOutputStream.NativeClose"); ++i)
			Thread.sleep(10);
		assertTrue(Engine.received("NativeFileOutputStream.NativeClose"));
	}

	@Test
	public void foregroundRecordingGoesToTheForegroundWhileTheAppIsAway() {
		// The service is created directly and registered as the binder for its component, so the
		// tools' bind call returns this instance.
		AudioForegroundService service = Robolectric.setupService(AudioForegroundService.class);
		shadowOf(app.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, AudioForegroundService.class), service.onBind(null));
		MultimediaToolsImpl tools = new MultimediaToolsImpl(12);
		// The last two arguments ask for the foreground service; idling the main looper delivers
		// the bind callback.
		assertEquals(0, tools.startAudioRecording(app.getCacheDir() + "/fg.m4a", 0, false, 44100, 64000, true, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(service, tools.foregroundService);

		// Pausing the activity puts the service in the foreground with the recording notification,
		// whose text is the resource key itself.
		controller.pause();
		ShadowService shadow = shadowOf(service);
		assertEquals(1879048192, shadow.getLastForegroundNotificationId());
		assertEquals("IDS_MULTIMEDIATOOLS_AUDIORECORDING_IN_PROGRESS",
				shadow.getLastForegroundNotification().extras.getString("android.text"));
		// Resuming ends the foreground state, and stopping the recording clears the tools' service
		// reference.
		controller.resume();
		assertTrue(shadow.isForegroundStopped());
		tools.stopAudioRecording(true);
		assertEquals(null, tools.foregroundService);
	}

	@Test
	public void soundAssetProviderServesSoundAssetsForReadingOnly() throws Exception {
		ContentResolver resolver = app.getContentResolver();
		// The provider's authority is the package name followed by ".soundasset".
		String base = "content://" + app.getPackageName() + ".soundasset/";
		// Not closed: closing reads FileDescriptor.fd, which the test JVM does not open.
		AssetFileDescriptor fd = resolver.openAssetFileDescriptor(Uri.parse(base + "platform_sounds/ringin.wav.mp3"), "r");
		assertEquals(4170, fd.getLength());
		// Write mode, a folder other than the sound folders, a nested path and a missing file are
		// each refused with FileNotFoundException.
		for(String[] bad : new String[][]{{"platform_sounds/ringin.wav.mp3", "w"}, {"images/ringin.wav.mp3", "r"},
				{"sounds/a/b", "r"}, {"sounds/missing", "r"}}) {
			try {
				resolver.openAssetFileDescriptor(Uri.parse(base + bad[0]), bad[1]);
				fail(bad[0] + " " + bad[1]);
			}
			catch(FileNotFoundException expected) {
			}
		}
	}
}
