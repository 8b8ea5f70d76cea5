/*
 * Drives Biometrics and App's proximity sensor the way the engine would, and checks the calls
 * Engine receives back. Each result call carries an outcome code, a message or null, and the
 * cookie given at the start; in these tests 0 goes with success, 1 with a cancelled session and 2
 * with an error message, and each step uses its own cookie so results can't be mixed up.
 * Robolectric shadows act for the user and the device: biometric prompt sessions, fingerprint
 * manager, keyguard, sensors and the power manager. Many results are posted to the main looper, so
 * idle() runs it before a check. A fresh App is started for each test and dropped afterwards.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.security.keystore.KeyProtection;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import engine.Engine;
import keystore.AndroidKeyStoreStandIn;

/** Biometrics (verification and secure storage) and the proximity sensor, as the engine drives them. */
@RunWith(RobolectricTestRunner.class)
public class BiometricsTest {
	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	/**
	 * Prompt and dialog results, and some storage reads, arrive as tasks on the main looper, so
	 * they count only after this runs.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void capabilitiesFollowTheSettingPermissionAndKeyStore() {
		// The secure setting biometrics_prompt_type decides the reported method: 2 gives 2, while
		// 0 gives 3.
		Settings.Secure.putInt(app.getContentResolver(), "biometrics_prompt_type", 2);
		assertEquals(2, Biometrics.getCurrentBiometricVerificationMethod());
		Settings.Secure.putInt(app.getContentResolver(), "biometrics_prompt_type", 0);
		assertEquals(3, Biometrics.getCurrentBiometricVerificationMethod());

		// Without USE_BIOMETRIC granted, verification method 0 and protection method 2 are
		// unsupported, while protection method 1 is supported; granting the permission turns on
		// the other two.
		assertFalse(Biometrics.isVerificationMethodSupported(0));
		assertFalse(Biometrics.isProtectionMethodSupported(2, 0));
		assertTrue(Biometrics.isProtectionMethodSupported(1, 0));
		shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
		assertTrue(Biometrics.isVerificationMethodSupported(0));
		assertTrue(Biometrics.isProtectionMethodSupported(2, 0));
	}

	@Test
	public void verificationThroughBiometricPromptReportsEachOutcome() {
		// The helper grants the permission and idles, so a prompt session is showing before the
		// shadow completes it.
		beginVerification(0, "Sign", 11);
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		idle();
		// Success gives code 0 with no message, a prompt error gives code 2 with the error text
		// passed through unchanged, and a cancelled session gives code 1.
		assertTrue(Engine.calls().toString(), Engine.received("verificationFinished(0, null, 11)"));

		beginVerification(0, "Sign", 12);
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts");
		idle();
		assertTrue(Engine.received("verificationFinished(2, Too many attempts, 12)"));

		beginVerification(0, "Sign", 13);
		ShadowBiometricPrompt.cancelCurrentSession();
		idle();
		assertTrue(Engine.calls().toString(), Engine.received("verificationFinished(1, null, 13)"));

		// Method 5 is refused right away, without idling, with the message
		// IDS_VERIFICATION_METHOD_NOT_SUPPORTED.
		Biometrics.beginVerification(5, "Sign", 14);
		assertTrue(Engine.received("verificationFinished(2, IDS_VERIFICATION_METHOD_NOT_SUPPORTED, 14)"));
	}

	void beginVerification(int method, String title, long cookie) {
		shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
		Biometrics.beginVerification(method, title, cookie);
		idle();
	}

	@Test
	public void fingerprintDialogBelowApi28ShowsAndReports() {
		shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
		FingerprintManager fingerprints = (FingerprintManager)app.getSystemService(Context.FINGERPRINT_SERVICE);
		ShadowFingerprintManager fingerprint = Shadow.extract(fingerprints);
		fingerprint.setIsHardwareDetected(true);
		fingerprint.setDefaultFingerprints(1);
		// SDK_INT is lowered to 27 only for this call, so Biometrics takes the FingerprintManager
		// dialog path; finally restores the real level even if the call throws, so later steps and
		// tests are not affected.
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
		try {
			Biometrics.beginVerification(0, "Sign in", 21);
		}
		finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		idle();
		// The dialog shows the title as its description and IDS_TOUCH_SENSOR as its prompt; a
		// failed attempt swaps in IDS_FINGERPRINT_NOT_RECOGNIZED and keeps the dialog open, while
		// a success closes it and reports code 0.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Sign in", ((TextView)dialog.findViewById(R.id.fingerprint_description)).getText().toString());
		assertEquals("IDS_TOUCH_SENSOR", ((TextView)dialog.findViewById(R.id.fingerprint_error)).getText().toString());
		fingerprint.authenticationFails();
		idle();
		assertEquals("IDS_FINGERPRINT_NOT_RECOGNIZED", ((TextView)dialog.findViewById(R.id.fingerprint_error)).getText().toString());
		fingerprint.authenticationSucceeds();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(Engine.calls().toString(), Engine.received("verificationFinished(0, null, 21)"));
	}

	@Test
	public void deviceCredentialResultComesBackThroughApp() {
		// Method 1 needs a secure keyguard and device; it starts the credential confirmation for a
		// result.
		KeyguardManager keyguard = (KeyguardManager)app.getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setIsKeyguardSecure(true);
		shadowOf(keyguard).setIsDeviceSecure(true);
		Biometrics.beginVerification(1, "Confirm", 31);
		Intent confirm = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
		// The RESULT_OK is delivered to the App activity, which turns it into a success report
		// with cookie 31.
		shadowOf(app).receiveResult(confirm, Activity.RESULT_OK, null);
		assertTrue(Engine.calls().toString(), Engine.received("verificationFinished(0, null, 31)"));
	}

	@Test
	public void secureStorageKeepsDataEncryptedUnderTheKeyStoreKey() {
		// With protection 0 the put reports at once, but the get reports only after idling; a
		// delete also reports at once.
		Biometrics.beginPutData("pin", "1234", 0, 0, 41);
		assertTrue(Engine.received("putDataComplete(0, null, 41)"));
		assertTrue(Biometrics.containsKey("pin"));
		// The value is kept in the activity's preferences under the same key: its text begins with
		// "0," and does not hold the plain "1234".
		String stored = app.getPreferences(Context.MODE_PRIVATE).getString("pin", "");
		assertTrue(stored, stored.startsWith("0,") && !stored.contains("1234"));
		Biometrics.beginGetData("pin", "Read", 42);
		idle();
		assertTrue(Engine.received("getDataComplete(0, null, 1234, 42)"));
		Biometrics.beginDeleteData("pin", 43);
		assertTrue(Engine.received("deleteDataComplete(0, null, 43)"));
		assertFalse(Biometrics.containsKey("pin"));
		Biometrics.beginGetData("pin", "Read", 44);
		// Once deleted, both get and delete report code 2 with IDS_SECURE_STORAGE_DATA_NOT_FOUND.
		assertTrue(Engine.received("getDataComplete(2, IDS_SECURE_STORAGE_DATA_NOT_FOUND, null, 44)"));
		Biometrics.beginDeleteData("pin", 45);
		assertTrue(Engine.received("deleteDataComplete(2, IDS_SECURE_STORAGE_DATA_NOT_FOUND, 45)"));

		// Biometric protection: the key needs the user, and reading waits for the prompt.
		Biometrics.beginPutData("card", "9876", 2, 0, 46);
		// Protection 2 fails until USE_BIOMETRIC is granted; afterwards the key protection
		// recorded for "card" requires user authentication.
		assertTrue(Engine.received("putDataComplete(2, IDS_PROTECTION_METHOD_NOT_SUPPORTED, 46)"));
		shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
		Biometrics.beginPutData("card", "9876", 2, 0, 47);
		assertTrue(Engine.received("putDataComplete(0, null, 47)"));
		assertTrue(((KeyProtection)AndroidKeyStoreStandIn.protection("card")).isUserAuthenticationRequired());
		Biometrics.beginGetData("card", "Read", 48);
		idle();
		// A read of data protected this way does not finish until the prompt succeeds.
		assertFalse(Engine.received("getDataComplete(0, null, 9876, 48)"));
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		idle();
		assertTrue(Engine.calls().toString(), Engine.received("getDataComplete(0, null, 9876, 48)"));
	}

	@Test
	public void proximitySensorReportsNearAndHoldsTheWakeLock() {
		SensorManager sensors = (SensorManager)app.getSystemService(Context.SENSOR_SERVICE);
		// With no proximity sensor present, activating does nothing and proximityListener stays
		// null.
		App.makeProximitySensorActive(true);
		assertEquals(null, App.proximityListener);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		App.makeProximitySensorActive(true);
		// The wake lock's flags are 32, PowerManager's PROXIMITY_SCREEN_OFF_WAKE_LOCK, and the
		// lock is held while the sensor is active.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertEquals(32, (int)ReflectionHelpers.getField(lock, "mFlags"));
		// A distance of 0 is reported as near, true, and 5 as far, false.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build());
		assertTrue(Engine.received("NativeOnProximityStateChanged(true)"));
		assertTrue(Engine.received("NativeOnProximityStateChanged(false)"));
		// Turning the sensor off releases the wake lock and unregisters every sensor listener.
		App.makeProximitySensorActive(false);
		assertFalse(lock.isHeld());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
