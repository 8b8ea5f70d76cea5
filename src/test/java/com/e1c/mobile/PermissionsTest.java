/*
 * Exercises App's runtime permission requests as the engine makes them: each request carries an
 * engine id, may show a rationale or confirmation dialog, and ends in NativeOnPermission(id,
 * granted) once Android answers through onRequestPermissionsResult, or through onActivityResult
 * for all-files access. A grant is kept as a key in the prefs.dat preferences and dropped on
 * refusal. pendingPermissionRequests and manageStorageGranted are statics that outlive a test, so
 * setUp resets them and the engine log before App starts.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import engine.Engine;

/** App.request*Permission as the engine calls them; answers come back through NativeOnPermission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		// Leftover pending requests would make an unmatched request code look like ours.
		App.pendingPermissionRequests.clear();
		App.manageStorageGranted = true;
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	/**
	 * Clicks a button on the newest alert dialog, then idles the main looper so work the click
	 * posts runs before the next assertion.
	 */
	void clickDialogButton(int which) {
		final AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the app op that all-files access is checked against, for this uid and package.
	 */
	void setAllFilesAccess(int mode) {
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
				android.os.Process.myUid(), app.getPackageName(), mode);
	}

	/**
	 * Gives every permission the same result, the shape of Android's answer for a request.
	 */
	void answer(int requestCode, String[] permissions, int result) {
		final int[] results = new int[permissions.length];
		java.util.Arrays.fill(results, result);
		app.onRequestPermissionsResult(requestCode, permissions, results);
	}

	@Test
	public void grantedRequestIsStoredAndReported() {
		// False means no answer yet; the engine hears back only through NativeOnPermission.
		assertFalse(App.requestCameraPermission(7));
		final String[] asked = shadowOf(app).getLastRequestedPermission().requestedPermissions;
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, asked);
		// Each permission kind uses its own request code; here camera 12345, microphone 12346,
		// contacts 12348 and phone calls 12352, and answers must echo it.
		assertEquals(12345, shadowOf(app).getLastRequestedPermission().requestCode);
		answer(12345, asked, PackageManager.PERMISSION_GRANTED);
		assertTrue(Engine.received("NativeOnPermission(7, true)"));
		assertTrue(app.getSharedPreferences("prefs.dat", 0).contains(Manifest.permission.CAMERA));
		assertTrue(App.pendingPermissionRequests.isEmpty());
	}

	@Test
	public void refusalForgetsThePermission() {
		// Seeds a stored grant so the test can show that a refusal removes it.
		app.getSharedPreferences("prefs.dat", 0).edit().putString(Manifest.permission.RECORD_AUDIO, "x").commit();
		App.requestMicrophonePermission(8);
		answer(12346, new String[] { Manifest.permission.RECORD_AUDIO }, PackageManager.PERMISSION_DENIED);
		assertTrue(Engine.received("NativeOnPermission(8, false)"));
		assertFalse(app.getSharedPreferences("prefs.dat", 0).contains(Manifest.permission.RECORD_AUDIO));
		// An unknown request code is not ours: nothing reaches the engine.
		answer(4242, new String[] { Manifest.permission.RECORD_AUDIO }, PackageManager.PERMISSION_GRANTED);
		// The unmatched code 4242 adds no call, leaving only the refusal.
		assertEquals(1, Engine.calls().stream().filter(c -> c.startsWith("NativeOnPermission")).count());
	}

	@Test
	public void rationaleDialogAsksAgain() {
		// With a rationale due, no system request is made at first; a dialog shows the contacts
		// message id instead.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
		assertFalse(App.requestContactsPermission(9));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("IDS_PERMISSION_REQUEST_CONTACTS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Only the positive button leads to the system request, under the contacts code.
		assertEquals(12348, shadowOf(app).getLastRequestedPermission().requestCode);
	}

	@Test
	public void grantedButUnconfirmedPermissionIsConfirmedOrDenied() {
		// Already granted by the system, the first request still returns false and asks for
		// confirmation in a dialog.
		shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		assertFalse(App.requestDialNumberPermission(10));
		shadowOf(Looper.getMainLooper()).idle();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		answer(12352, new String[] { Manifest.permission.CALL_PHONE }, PackageManager.PERMISSION_GRANTED);
		assertTrue(Engine.received("NativeOnPermission(10, true)"));
		// Confirmed once, the next request is answered at once.
		assertTrue(App.requestDialNumberPermission(11));

		shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
		App.requestReadSMSLogPermission(12);
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button answers false at once and leaves nothing pending.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(Engine.received("NativeOnPermission(12, false)"));
		assertTrue(App.pendingPermissionRequests.isEmpty());
	}

	@Test
	public void allFilesAccessGoesThroughTheSettingsScreen() {
		// Gives the shadow an external storage dir and a package for this uid before the all-files
		// check runs.
		ShadowEnvironment.addExternalDir(app.getFilesDir().getAbsolutePath());
		shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
		// MODE_ERRORED makes access count as not granted, so the request opens the dialog.
		setAllFilesAccess(AppOpsManager.MODE_ERRORED);
		assertFalse(App.requestExternalStoragePermission(13));
		shadowOf(Looper.getMainLooper()).idle();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		final Intent settings = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
		setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
		// 9500 is the code the App expects back from the settings screen; with the op now allowed,
		// request 13 resolves true.
		app.onActivityResult(9500, 0, null);
		assertTrue(Engine.received("NativeOnPermission(13, true)"));

		// A refusal on the dialog is remembered: later calls answer false without asking.
		setAllFilesAccess(AppOpsManager.MODE_ERRORED);
		App.requestExternalStoragePermission(14);
		shadowOf(Looper.getMainLooper()).idle();
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(Engine.received("NativeOnPermission(14, false)"));
		// Returning true here means answered at once, and the answer is still false.
		assertTrue(App.requestExternalStoragePermission(15));
		assertTrue(Engine.received("NativeOnPermission(15, false)"));
	}
}
