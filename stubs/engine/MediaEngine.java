/*
 * Stand-in for the native engine's device part: the natives of MultimediaToolsImpl (speech,
 * playback and recording callbacks, the recording stream), TelephonyToolsImpl (received SMS and
 * call states), SMSLogImpl (the rows of an SMS/MMS query) and Biometrics (secure storage and
 * verification results), and the SMS part of the radio (SmsManager.divideMessage, which
 * Robolectric leaves to an SMS service it does not have). Not the engine: every call is recorded through Engine.record, and the
 * recording stream is an engine file (NetworkEngine.openFile) that keeps the bytes it is given.
 */
package engine;

import static engine.Engine.record;

import android.telephony.SmsManager;

import com.e1c.mobile.Biometrics;
import com.e1c.mobile.MultimediaToolsImpl;
import com.e1c.mobile.NativeFileOutputStream;
import com.e1c.mobile.SMSLogImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MediaEngine {
	/** The engine file each MultimediaToolsImpl handle records into. */
	public static final Map<Long, Long> recordFiles = new HashMap<>();

	/** The bytes recorded so far for a MultimediaToolsImpl handle, or null. */
	public static synchronized byte[] recorded(long handle) {
		Long file = recordFiles.get(handle);
		return file == null ? null : NetworkEngine.file(file).data;
	}

	public static synchronized void reset() {
		recordFiles.clear();
	}

	@Implements(MultimediaToolsImpl.class)
	public static class ShadowMultimediaToolsImpl {
		@Implementation protected static void NativeOnPlayTextComplete(long handle) { record("NativeOnPlayTextComplete", handle); }
		@Implementation protected static void NativeTtsInitialized(long handle) { record("NativeTtsInitialized", handle); }
		@Implementation protected static void NativePlayAudioComplete(long handle, int value) { record("NativePlayAudioComplete", handle, value); }
		@Implementation protected static void NativeOnStopAudioRecording(long handle) { record("NativeOnStopAudioRecording", handle); }

		/** Opens an engine file for the recording and hands back a stream into it. */
		@Implementation protected static OutputStream NativeOpenAudioRecordStream(long handle) {
			record("NativeOpenAudioRecordStream", handle);
			synchronized(MediaEngine.class) {
				long file = NetworkEngine.openFile(new byte[0]);
				recordFiles.put(handle, file);
				return new NativeFileOutputStream(file);
			}
		}

		@Implementation protected static void NativeWriteAudioBuffer(long handle, byte[] buffer, int size) {
			Long file;
			synchronized(MediaEngine.class) {
				file = recordFiles.get(handle);
				if(file == null)
					recordFiles.put(handle, file = NetworkEngine.openFile(new byte[0]));
			}
			NetworkEngine.ShadowNativeFileOutputStream.NativeWrite(file, buffer, buffer.length, 0, size);
		}

		@Implementation protected static boolean NativeTryLockDevices(int deviceTypes, int param) {
			record("NativeTryLockDevices", deviceTypes, param);
			return true;
		}

		@Implementation protected static void NativeUnlockDevices(int deviceTypes) { record("NativeUnlockDevices", deviceTypes); }
	}

	@Implements(className = "com.e1c.mobile.TelephonyToolsImpl")
	public static class ShadowTelephonyToolsImpl {
		@Implementation protected static void NativeOnSmsReceive(long nativePtr, String sender, String text, long received) {
			record("NativeOnSmsReceive", nativePtr, sender, text, received);
		}

		@Implementation protected static void NativePhoneStateChanged(long nativePtr, String number, long dateOrSmsCount, int state, int type) {
			record("NativePhoneStateChanged", nativePtr, number, dateOrSmsCount, state, type);
		}
	}

	@Implements(SMSLogImpl.class)
	public static class ShadowSMSLogImpl {
		@Implementation protected static void addRecordToResult(long array, String addr, long queryTime, long time, String body, int type, int seen) {
			record("addRecordToResult", array, addr, queryTime, time, body, type, seen);
		}

		@Implementation protected static void addMMSRecord(long array, String id, String[] addresses, long queryTime, long time, String body, int type, int seen) {
			record("addMMSRecord", array, id, addresses, queryTime, time, body, type, seen);
		}

		@Implementation protected static void addMMSAttachment(long array, String mime, byte[] data) {
			record("addMMSAttachment", array, mime, data == null ? null : new String(data));
		}
	}

	@Implements(Biometrics.class)
	public static class ShadowBiometrics {
		@Implementation protected static void putDataComplete(int result, String error, long cookie) { record("putDataComplete", result, error, cookie); }
		@Implementation protected static void getDataComplete(int result, String error, String data, long cookie) { record("getDataComplete", result, error, data, cookie); }
		@Implementation protected static void deleteDataComplete(int result, String error, long cookie) { record("deleteDataComplete", result, error, cookie); }
		@Implementation protected static void verificationFinished(int result, String error, long cookie) { record("verificationFinished", result, error, cookie); }
	}

	/** Robolectric's SmsManager with divideMessage: one part up to 160 (plain) or 70 (other)
	 * characters, else parts of 153 or 67, as the radio splits a text. */
	@Implements(SmsManager.class)
	public static class ShadowRadioSmsManager extends ShadowSmsManager {
		@Implementation
		protected ArrayList<String> divideMessage(String text) {
			boolean plain = text.chars().allMatch(c -> c < 128);
			int part = text.length() <= (plain ? 160 : 70) ? Math.max(1, text.length()) : (plain ? 153 : 67);
			ArrayList<String> parts = new ArrayList<>();
			for(int i = 0; i == 0 || i < text.length(); i += part)
				parts.add(text.substring(i, Math.min(text.length(), i + part)));
			return parts;
		}
	}
}
