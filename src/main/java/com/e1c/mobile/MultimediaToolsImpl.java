/*
 * Connects native code to Android media services: text-to-speech split into chunks, playback of
 * files and bundled MP3 assets under audio focus, alert sounds with vibration, and microphone
 * recording either as AAC through MediaRecorder or as 16-bit PCM through AudioRecordThread.
 * Results go back to native code through the static native callbacks, each given nativeHandle.
 * playText, speakNextChunk and the utterance listener share textChunks, textIndex and
 * lastTextIndex. requestTempFilePath, playAudio and stopAudioPlayback share audioFile and
 * tempFile. initTts must run before any text method, because resolveLocale uses tts. The
 * constructor registers the object for activity lifecycle events and freeResources removes it;
 * onPause, onResume and onStop then pause recording and stop playback.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.annotation.Keep;

import app.device.AudioCompletionListener;
import app.device.AudioFocusReleaseListener;
import app.device.AudioRecordThread;
import app.device.AudioStopTask;
import app.device.TtsInitListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("WeakerAccess") public class MultimediaToolsImpl
	implements App.LifecycleListener
{
	public native static void NativeOnPlayTextComplete(long handle);
	public native static void NativeTtsInitialized(long handle);
	public native static void NativePlayAudioComplete(long handle, int value);
	public native static void NativeOnStopAudioRecording(long handle);
	public native static OutputStream NativeOpenAudioRecordStream(long handle);
	public native static void NativeWriteAudioBuffer(long handle, byte[] buffer, int size);
	public native static boolean NativeTryLockDevices(int deviceTypes, int param);
	public native static void NativeUnlockDevices(int deviceTypes);

	public long nativeHandle;
	public TextToSpeech tts;
	public MediaPlayer audioPlayer;
	public AudioManager audioManager;
	public File audioFile;
	/**
	 * The recorded file handed over by playAudio; it is deleted once that playback stops, or is
	 * paused by a transient focus loss.
	 */
	public File tempFile;
	/**
	 * textIndex is the index of the next chunk to queue; lastTextIndex is the utterance id whose
	 * completion ends text playback.
	 */
	public int textIndex;
	public int lastTextIndex;
	public List<String> textChunks;
	public MediaRecorder recorder;
	public AudioRecordThread pcmRecordThread;
	/**
	 * keepTextOnStop and keepAudioOnStop come from the isLocked arguments and are read by onStop.
	 */
	public boolean keepTextOnStop;
	public boolean keepAudioOnStop;
	public AudioFocusListener audioFocusListener;
	public AudioFocusListener textFocusListener;
	public MediaPlayer alertPlayer;
	public AudioFocusListener alertFocusListener;
	public Vibrator vibrator;
	public boolean hasVibrator;
	public Method speakMethod;
	public boolean pauseSupported;
	public AudioForegroundService foregroundService;
	public boolean foregroundRecording;
	public boolean recordingPaused;
	public Object holder;
	/**
	 * foregroundService is non-null only between onServiceConnected and an unbind or disconnect,
	 * so stopAudioRecording uses it as the "is bound" test.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override public void onServiceConnected(ComponentName className, IBinder service)
		{
			AudioForegroundService.LocalBinder binder = (AudioForegroundService.LocalBinder)service;
			foregroundService = binder.getService();
		}

		@Override public void onServiceDisconnected(ComponentName arg0)
		{
			foregroundService = null;
		}
	};

	/**
	 * A null player marks the listener used for text playback; otherwise the player decides
	 * whether it is the main audio player or the alert player.
	 */
	public class AudioFocusListener
	implements AudioManager.OnAudioFocusChangeListener
	{
		public AudioFocusListener()
		{ }
		
		public AudioFocusListener(MediaPlayer player)
		{
			this.player = player;
		}

		public MediaPlayer player = null;

		@Override public void onAudioFocusChange(int focus)
		{
			switch (focus)
			{
				case AudioManager.AUDIOFOCUS_LOSS:
					if (player != null)
						stopAudioPlayback();
					else
						stopTextPlayback();
					break;

				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					if (player != null)
					{
						// Only the main player pauses, reports its position in whole seconds
						// (12345 ms gives 12) and drops its temporary file; the alert player is
						// simply stopped.
						if (player == audioPlayer)
						{
							player.pause();
							NativePlayAudioComplete(nativeHandle, audioPlayer.getCurrentPosition() / 1000);
							if (tempFile != null)
							{
								tempFile.delete();
								tempFile = null;
							}
						}
						else
							player.stop();
					}
					else
						stopTextPlayback();
					break;

				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					// Ducking lowers only the main player to 20% volume, and AUDIOFOCUS_GAIN below
					// restores full volume and resumes it.
					if (player != null && player == audioPlayer)
						player.setVolume(0.2f, 0.2f);
					break;

				case AudioManager.AUDIOFOCUS_GAIN:
					if (player != null && player == audioPlayer)
					{
						player.setVolume(1.0f, 1.0f);
						player.start();
					}
					break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Keep
	public class TTSUtteranceProgressListener extends UtteranceProgressListener
	{
		@Override public void onStart(String utteranceId)
		{ }

		/**
		 * Utterance ids are chunk indices as strings. Each chunk is queued only after the previous
		 * one finishes, so lowering lastTextIndex, as stopTextPlayback does, ends the chain at the
		 * chunk currently speaking.
		 */
		@Override public void onDone(String utteranceId)
		{
			if (utteranceId.equals(String.valueOf(lastTextIndex)))
			{
				textChunks.clear();
				NativeOnPlayTextComplete(nativeHandle);
			}
			else
				speakNextChunk();
		}

		/**
		 * Any error drops the remaining chunks and reports completion, so native code always gets
		 * one completion for a failed sequence.
		 */
		@Override public void onError(String utteranceId)
		{
			textChunks.clear();
			NativeOnPlayTextComplete(nativeHandle);
		}
	}

	@Keep
	public MultimediaToolsImpl(long handle)
	{
		// Requires App.sActivity to be set before construction.
		audioManager = (AudioManager)App.sActivity.getSystemService(Context.AUDIO_SERVICE);

		audioPlayer = new MediaPlayer();
		audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		audioPlayer.setOnCompletionListener(new AudioCompletionListener(this));
		audioFocusListener = new AudioFocusListener(audioPlayer);

		alertPlayer = new MediaPlayer();
		alertPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
		alertPlayer.setOnCompletionListener(new AudioFocusReleaseListener(this));
		alertFocusListener = new AudioFocusListener(alertPlayer);
		vibrator = (Vibrator)App.sActivity.getSystemService(Context.VIBRATOR_SERVICE);
		hasVibrator = false;
		try
		{
			// hasVibrator is read by reflection; any failure leaves it false, and every vibration
			// path is then skipped.
			hasVibrator = (Boolean)Vibrator.class.getMethod("hasVibrator").invoke(vibrator);
		}
		catch (Throwable e)
		{ }

		nativeHandle = handle;
		audioFile = null;
		tempFile = null;
		App.sActivity.lifecycleListeners.add(this);
	}

	@Keep
	public void freeResources()
	{
		// Listeners are detached before stop and shutdown so that no utterance or completion
		// callbacks reach native code during teardown. After release neither player may be used
		// again.
		if (tts != null)
		{
			// On version 15 and above the progress listener is cleared by reflection; older
			// versions clear the older completed listener instead.
			if (Utils.getAndroidVersionCode() >= 15)
			{
				try
				{
					Method setOnUtteranceProgressListener = TextToSpeech.class.getMethod("setOnUtteranceProgressListener", Class.forName("android.speech.tts.UtteranceProgressListener"));
					setOnUtteranceProgressListener.invoke(tts, (UtteranceProgressListener)null);
				}
				catch (Throwable e)
				{ }
			}
			else
				tts.setOnUtteranceCompletedListener(null);
			audioManager.abandonAudioFocus(textFocusListener);
			stopTextPlayback();
			tts.shutdown();
		}
		if (audioPlayer != null)
		{
			audioPlayer.setOnCompletionListener(null);
			audioManager.abandonAudioFocus(audioFocusListener);
			audioPlayer.stop();
			audioPlayer.release();
			if (tempFile != null)
			{
				tempFile.delete();
				tempFile = null;
			}
		}
		if (alertPlayer != null)
		{
			alertPlayer.setOnCompletionListener(null);
			audioManager.abandonAudioFocus(alertFocusListener);
			alertPlayer.stop();
			alertPlayer.release();
		}
		App.sActivity.lifecycleListeners.remove(this);
	}

	/**
	 * An empty string selects the default locale. Otherwise the string is split on "_" or "-":
	 * "en_US" gives Locale("en","US"), three parts give language, country and variant, and
	 * anything else is used whole as the language. Returns null when the engine reports missing
	 * data or no support.
	 */
	public final Locale resolveLocale(String locale)
	{
		Locale currentLocale;

		if (locale.isEmpty())
			currentLocale = Locale.getDefault();
		else
		{
			boolean debug = Utils.DEBUG;
			String l[] = locale.split("[_-]");
			if (l.length == 3)
				currentLocale = new Locale(l[0], l[1], l[2]);
			else if (l.length == 2)
				currentLocale = new Locale(l[0], l[1]);
			else
				currentLocale = new Locale(locale);
		}
		return ((tts.isLanguageAvailable(currentLocale) != TextToSpeech.LANG_MISSING_DATA) && (tts.isLanguageAvailable(currentLocale) != TextToSpeech.LANG_NOT_SUPPORTED)) ? currentLocale : null;
	}

	@SuppressWarnings("deprecation")
	public final void speakNextChunk()
	{
		String s = textChunks.get(textIndex);

		// speakMethod is the four-argument speak found by playText on version 21 and above;
		// otherwise the older HashMap form carries the utterance id.
		if (speakMethod != null)
		{
			try
			{
				speakMethod.invoke(tts, s, TextToSpeech.QUEUE_ADD, null, String.valueOf(textIndex));
			}
			catch (Throwable e)
			{ }
		}
		else
		{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(textIndex));
			tts.speak(s, TextToSpeech.QUEUE_ADD, params);
		}
		++textIndex;
	}

	/**
	 * Resets the player, then prepares it synchronously; any of the four caught exceptions yields
	 * false and leaves the player unprepared.
	 */
	public final boolean prepareFromUri(Uri uri, MediaPlayer player)
	{
		boolean res = false;

		try
		{
			player.reset();
			player.setDataSource(App.sActivity, uri);
			player.prepare();
			res = true;
		}
		catch (IllegalArgumentException e)
		{ }
		catch(SecurityException e)
		{ }
		catch(IllegalStateException e)
		{ }
		catch(IOException e)
		{ }

		return res;
	}

	public final boolean prepareFromAssets(String uri, MediaPlayer player, String folder)
	{
		// For example alert "click" with folder "sounds" opens "sounds/click.mp3". The descriptor
		// is closed right after setDataSource, before prepare.
		String filename = String.format("%s/%s.mp3", folder, uri);
		boolean res = false;

		try
		{
			AssetFileDescriptor file = App.sActivity.getAssets().openFd(filename);
			player.reset();
			player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			player.prepare();
			res = true;
		}
		catch (IOException e)
		{ }

		return res;
	}

	@Keep
	public void initTts()
	{
		// Initialization is asynchronous and its result goes to TtsInitListener, so the engine may
		// not be ready when this returns.
		tts = new TextToSpeech(App.sActivity, new TtsInitListener(this));
	}

	@SuppressLint("MissingPermission")
	@Keep
	public void playVibro()
	{
		if (hasVibrator)
		{
			// A single 400 ms pulse, using VibrationEffect on API 26 and above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				vibrator.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
			else
				vibrator.vibrate(400);
		}
	}

	@SuppressLint("MissingPermission")
	@Keep
	public boolean playSoundAlert(String alert, long pattern[], boolean platform)
	{
		boolean success = false;

		if (alertPlayer.isPlaying())
			alertPlayer.stop();
		//Отдельная фиктивная обработка для "пустого" и системного звука
		if (alert.equals("defaultSoundAlert"))
		{
			Uri alertUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (alertUri != null)
				success = prepareFromUri(alertUri, alertPlayer);
		}
		else if (alert.equals("emptySoundAlert"))
		{ }
		else if (platform)
		{
			if (!prepareFromAssets(alert, alertPlayer, "platform_sounds"))
				return false;
			success = true;
		}
		else
		{
			if (!prepareFromAssets(alert, alertPlayer, "sounds"))
				return false;
			success = true;
		}
		if (success)
		{
			// Transient focus that lets others duck is requested, and the alert starts only if
			// focus is granted.
			if (audioManager.requestAudioFocus(alertFocusListener, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
				alertPlayer.start();
		}
		if (hasVibrator)
		{
			// On version 21 and above the pattern is played by reflection with notification-usage
			// AudioAttributes; a repeat index of -1 plays it once, and any reflection failure
			// skips vibration silently.
			if (Utils.getAndroidVersionCode() >= 21)
			{
				try
				{
					Class<?> audioAttributes = Class.forName("android.media.AudioAttributes");
					Class<?> audioAttributesBuilder = Class.forName("android.media.AudioAttributes$Builder");
					Object builder = audioAttributesBuilder.newInstance();
					Method setUsage = audioAttributesBuilder.getMethod("setUsage", int.class);
					int audioUsageNotification = audioAttributes.getField("USAGE_NOTIFICATION").getInt(null);
					setUsage.invoke(builder, audioUsageNotification);
					Object builderResult = audioAttributesBuilder.getMethod("build").invoke(builder);
					Method vibrate = Vibrator.class.getMethod("vibrate", Class.forName("[J"), int.class, audioAttributes);
					vibrate.invoke(vibrator, pattern, -1, builderResult);
				}
				catch (Throwable e)
				{ }
			}
			else
				vibrator.vibrate(pattern, -1);
		}
		return true;
	}

	@Keep
	public boolean playText(String text, String language, double rate, double pitch, boolean isLocked)
	{
		stopTextPlayback();
		if (audioManager.requestAudioFocus(textFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{
			keepTextOnStop = isLocked;
			Locale currentLocale = resolveLocale(language);
			// Chunk state is reset before the locale check, so a failed call leaves an empty list.
			textChunks = new ArrayList<String>();
			textIndex = 0;

			if (currentLocale == null)
				return false;
			tts.setLanguage(currentLocale);
			tts.setSpeechRate((float)rate);
			tts.setPitch((float)pitch);
			BreakIterator sentenceIterator = BreakIterator.getSentenceInstance(currentLocale);

			text = text.replace('\n', ' ');
			sentenceIterator.setText(text);

			int start = sentenceIterator.first();
			// Each sentence of 300 characters or fewer becomes one chunk; longer sentences are cut
			// at word boundaries below.
			for (int end = sentenceIterator.next(); end != BreakIterator.DONE; start = end, end = sentenceIterator.next())
			{
				if (end - start > 300)
				{
					// Split an over-long sentence at word boundaries, at most 300 chars per chunk
					BreakIterator wordIterator = BreakIterator.getWordInstance(currentLocale);
					String chunk = text.substring(start, end);
					wordIterator.setText(chunk);
					int wordStart = wordIterator.first();
					int wordEnd = wordIterator.next();
					int lastWordEnd = BreakIterator.DONE;
					// lastWordEnd is the furthest boundary still within 300 characters of
					// wordStart. When the next boundary overshoots, the chunk up to lastWordEnd is
					// emitted and the same boundary is tested again from there. With boundaries
					// every 10 characters, a 700-character sentence gives 0–300, 300–600 and then
					// 600–700 after the loop.
					while (wordEnd != BreakIterator.DONE)
					{
						if (wordEnd - wordStart > 300)
						{
							if (lastWordEnd != BreakIterator.DONE)
								textChunks.add(chunk.substring(wordStart, lastWordEnd));
							else
							{
								// If no boundary fits, the run is cut hard. A 650-character run
								// with no break gives 0–300, 300–600 and 600–650.
								lastWordEnd = wordStart + 300;
								textChunks.add(chunk.substring(wordStart, lastWordEnd));
							}
							wordStart = lastWordEnd;
							lastWordEnd = BreakIterator.DONE;
						}
						else
						{
							lastWordEnd = wordEnd;
							wordEnd = wordIterator.next();
						}
					}
					if (lastWordEnd != BreakIterator.DONE)
						textChunks.add(chunk.substring(wordStart, lastWordEnd));
				}
				else
					textChunks.add(text.substring(start, end));
			}
			// Empty text gives -1 here and an empty list, so nothing is spoken and no completion
			// callback is sent.
			lastTextIndex = textChunks.size() - 1;

			if (Utils.getAndroidVersionCode() >= 21)
			{
				try
				{
					speakMethod = TextToSpeech.class.getMethod("speak", new Class[] {CharSequence.class, int.class, Bundle.class, String.class});
				}
				catch (Throwable e)
				{
					return false;
				}
			}
			if (!textChunks.isEmpty())
				speakNextChunk();
		}
		return true;
	}

	@Keep
	public int startAudioRecording(String tempFilePath, int format, boolean isStereo, int sampleRate, int btRate, boolean pauseSupported, boolean foregroundRecording)
	{
		String trace = this + ".startAudioRecording(" + String.valueOf(tempFilePath) + ", " + String.valueOf(format) + ", " + String.valueOf(isStereo) + ", " + String.valueOf(sampleRate) + ", " + String.valueOf(btRate) + ")";
		boolean debug = Utils.DEBUG;
		int mode = audioManager.getMode();
		if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION)
			return 6;
		this.pauseSupported = pauseSupported;
		this.foregroundRecording = foregroundRecording;
		recordingPaused = false;
		int result = 0;
		if (format == 0)
		{
			if (recorder == null)
			{
				try
				{
					recorder = new MediaRecorder();
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					recorder.setAudioSamplingRate(sampleRate);
					recorder.setAudioEncodingBitRate(btRate);
					recorder.setAudioChannels(isStereo ? 2 : 1);
					recorder.setOutputFile(tempFilePath);
					recorder.prepare();
					recorder.start();
				}
				catch (IllegalStateException e) { result = 6; }
				catch (Exception e) { e.printStackTrace(); result = 5; }
			}
		}
		else if (format == 1)
		{
			if (pcmRecordThread == null)
			{
				int channelConfig = isStereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
				int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
				// Both error results of getMinBufferSize are reported as 5 before any native
				// stream is opened.
				if (minBufferSize != AudioRecord.ERROR)
				{
					if (minBufferSize != AudioRecord.ERROR_BAD_VALUE)
					{
						OutputStream outputStream = NativeOpenAudioRecordStream(nativeHandle);
						try
						{
							pcmRecordThread = new AudioRecordThread(this, outputStream, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
						}
						catch (IllegalStateException e) { result = 6; }
						catch (Exception e) { result = 5; }
					}
					else
						result = 5;
				}
				else
					result = 5;
			}
		}
		if (result == 0)
		{
			// Binding is asynchronous: foregroundService stays null until onServiceConnected runs.
			if (foregroundRecording)
			{
				Intent startServiceIntent = new Intent(App.sActivity.getApplicationContext(), AudioForegroundService.class);
				App.sActivity.getApplicationContext().bindService(startServiceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
			}
		}
		else
			stopAudioRecording(pauseSupported);
		return result;
	}

	@Keep
	public void stopAudioRecording(boolean notifyStop)
	{
		String trace = this + ".stopAudioRecording()";
		boolean debug = Utils.DEBUG;
		if (foregroundRecording)
		{
			if (foregroundService != null)
			{
				App.sActivity.getApplicationContext().unbindService(serviceConnection);
				foregroundService = null;
			}
		}
		if (pcmRecordThread != null)
		{
			pcmRecordThread.recording = false;
			pcmRecordThread = null;
		}
		if (recorder != null)
		{
			// MediaRecorder.stop throws RuntimeException when no valid data was captured; it is
			// ignored so that release still runs.
			try { recorder.stop(); } catch (RuntimeException ignore) {}
			recorder.release();
			recorder = null;
			if (notifyStop)
				App.sActivity.runOnUiThread(new AudioStopTask(this));
		}
	}

	@Keep
	public void stopTextPlayback()
	{
		if(tts != null && tts.isSpeaking())
		{
			// Marks the chunk already queued as the last one, so its onDone reports completion
			// instead of queuing the next chunk.
			lastTextIndex = textIndex - 1;
			tts.stop();
		}
	}

	@Keep
	public int getAudioDuration()
	{
		// Requires audioFile to be set by requestTempFilePath.
		return getAudioDuration(this.audioFile.getAbsolutePath(), false);
	}

	@Keep
	public int getAudioDuration(String file)
	{
		return getAudioDuration(file, false);
	}

	@Keep
	public int getAudioDuration(String file, boolean platform)
	{
		// Returns the duration in whole seconds (95400 ms gives 95), or -1 if preparation fails.
		// audioFile is deleted and cleared whichever file was measured.
		int length = -1;
		MediaPlayer player = new MediaPlayer();
		if (platform ? prepareFromAssets(file, player, "platform_sounds") : prepareFromUri(Uri.parse(file), player))
		{
			length = player.getDuration() / 1000;
			player.release();
		}
		if (this.audioFile != null)
		{
			this.audioFile.delete();
			this.audioFile = null;
		}

		return length;
	}

	@Keep
	public boolean playAudio(int position, boolean isLocked)
	{
		return playAudio(this.audioFile.getAbsolutePath(), position, isLocked, false);
	}

	@Keep
	public boolean playAudio(String file, int position, boolean isLocked)
	{
		return playAudio(file, position, isLocked, false);
	}

	@Keep
	public boolean playAudio(String file, int position, boolean isLocked, boolean platform)
	{
		// The pending recorded file becomes tempFile, so it is deleted when this playback stops.
		// position is in seconds; 5 seeks to 5000 ms. Returns true once prepared, even if focus is
		// denied.
		stopAudioPlayback();
		tempFile = audioFile;
		keepAudioOnStop = isLocked;
		if (platform ? prepareFromAssets(file, audioPlayer, "platform_sounds") : prepareFromUri(Uri.parse(file), audioPlayer))
		{
			if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
			{
				audioPlayer.seekTo(position * 1000);
				audioPlayer.start();
			}
			return true;
		}
		return false;
	}

	@Keep
	public void stopAudioPlayback()
	{
		// Acts only while playing; it reports the stop position in seconds to native code and
		// deletes the temporary file.
		if (audioPlayer != null && audioPlayer.isPlaying())
		{
			audioPlayer.stop();
			audioManager.abandonAudioFocus(audioFocusListener);
			NativePlayAudioComplete(nativeHandle, audioPlayer.getCurrentPosition() / 1000);
			if (tempFile != null)
			{
				tempFile.delete();
				tempFile = null;
			}
		}
	}

	@Keep
	public boolean isTextPlaybackSupported(String language)
	{
		return resolveLocale(language) != null;
	}

	@Keep
	public String requestTempFilePath()
	{
		String res = null;

		try
		{
			// A null suffix makes createTempFile use ".tmp". On IOException the result is null and
			// audioFile keeps its previous value.
			audioFile = File.createTempFile("tempAudioFile", null, App.sActivity.getCacheDir());
			res = audioFile.getAbsolutePath();
		}
		catch (IOException e)
		{ }

		return res;
	}

	public final void cancelNotification(Context context)
	{
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The same notification id is used by showPausedNotification, pauseAudioRecording and
		// startForeground, so this cancel removes any of them.
		nm.cancel(1879048192);
	}

	public final void showPausedNotification(Context context)
	{
		Notification notice = buildNotification(context, Utils.NativeLoadString("IDS_MULTIMEDIATOOLS_AUDIORECORDING_PAUSED"));
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(1879048192, notice);
	}

	public void resumeAudioRecording(Context context)
	{
		// In foreground mode recording was never paused, so resuming only removes the notice:
		// foreground state on API 28 and above, a plain notification below. Otherwise the paused
		// notice is cancelled and the PCM flag or MediaRecorder.resume (API 24 and above, by
		// reflection) restarts capture.
		if (foregroundRecording)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				if (foregroundService != null)
					foregroundService.stopForeground(true);
			}
			else
				cancelNotification(context);
		}
		else
		{
			cancelNotification(context);
			if (recordingPaused)
			{
				if (pcmRecordThread != null)
					pcmRecordThread.paused = false;
				if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					try
					{
						Method method = recorder.getClass().getDeclaredMethod("resume");
						method.invoke(recorder);
					}
					catch (Exception e)
					{ }
				}
				recordingPaused = false;
			}
		}
	}

	public boolean pauseAudioRecording(Context context)
	{
		// In foreground mode recording continues and an "in progress" notice is shown. It returns
		// true even before the service is bound. Any failure clears foregroundRecording and falls
		// through to real pausing.
		if (foregroundRecording)
		{
			try
			{
				if (foregroundService != null)
				{
					Notification notice = buildNotification(context, Utils.NativeLoadString("IDS_MULTIMEDIATOOLS_AUDIORECORDING_IN_PROGRESS"));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
						foregroundService.startForeground(1879048192, notice, 128);
					else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
						foregroundService.startForeground(1879048192, notice);
					else
					{
						NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
						nm.notify(1879048192, notice);
					}
				}
				return true;
			}
			catch (Throwable e)
			{
				foregroundRecording = false;
			}
		}
		if (pcmRecordThread != null)
		{
			pcmRecordThread.paused = true;
			showPausedNotification(context);
			recordingPaused = true;
			return true;
		}
		if (recorder != null)
		{
			// Below API 24 MediaRecorder cannot pause, so recording is stopped outright, a paused
			// notice is shown, and false is returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				try
				{
					Method method = recorder.getClass().getDeclaredMethod("pause");
					method.invoke(recorder);
					showPausedNotification(context);
					recordingPaused = true;
					return true;
				}
				catch (Exception e) { return false; }
			}
			else
			{
				stopAudioRecording(pauseSupported);
				showPausedNotification(context);
			}
		}
		return false;
	}

	public final Notification buildNotification(Context context, String description)
	{
		String channelId = "1c_mobile_audio_channel";
		// Creating a channel that already exists does nothing, so calling this on every
		// notification is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel channel = new NotificationChannel(channelId, "Example Audio Channel", NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager nm = context.getSystemService(NotificationManager.class);
			nm.createNotificationChannel(channel);
		}
		Notification.Builder builder = new Notification.Builder(context).setContentTitle(Utils.getAppName(context)).setContentText(description);
		PushNotificationService.configureNotification(context, builder);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			builder.setChannelId(channelId);
		return builder.build();
	}

	@Override public void onDestroy()
	{
		// Only foreground recording is torn down here; the notice is removed first and the stop is
		// not reported.
		if (foregroundRecording)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				if (foregroundService != null)
					foregroundService.stopForeground(true);
			}
			else
				cancelNotification(App.sActivity);
			stopAudioRecording(false);
		}
	}

	@Override public void onPause()
	{
		// Pause and resume of recording follow the activity only when startAudioRecording enabled
		// pauseSupported.
		if (pauseSupported)
			pauseAudioRecording(App.sActivity);
	}

	@Override public void onResume()
	{
		if (pauseSupported)
			resumeAudioRecording(App.sActivity);
	}

	@Override public void onRotate()
	{ }

	@Override public void onStart()
	{ }

	@Override public void onStop()
	{
		// Playback survives the activity stopping only when it was started with isLocked set.
		if (!keepTextOnStop)
			stopTextPlayback();
		if (!keepAudioOnStop)
			stopAudioPlayback();
	}
}
