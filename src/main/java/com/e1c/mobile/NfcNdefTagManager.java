/*
 * Runs one active NFC scanning session at a time, keeping its state in static fields.
 * startActiveScanning sets scanningActive, registers the tag handler and the lifecycle listener,
 * turns on foreground dispatch and shows a bottom popup with a cancel button. While the flag is
 * set, the listener turns dispatch off on pause and back on at resume. Each scanned tag is stored
 * as lastScannedTag and reported to native code through the handle set by setNativeObject.
 * shutDownActiveScanning undoes the registration, notifies native code and dismisses the popup.
 */
package com.e1c.mobile;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Parcelable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.e1c.mobile.nfc.ndef.NdefTag;

public class NfcNdefTagManager
{
	/**
	 * Resolved once, when the class is first loaded, from App.sActivity, so that activity must
	 * already exist. NfcAdapter returns null on devices without NFC, and every method here checks
	 * for that before use.
	 */
	public static final NfcAdapter adapter = NfcAdapter.getDefaultAdapter (App.sActivity);

	public static final App.LifecycleListener activityListener = new NfcNdefActivityListener();
	public static final App.NfcTagHandler tagHandler = new NfcNdefTagHandler();

	public static NdefTag lastScannedTag;
	public static long nativeObject;
	public static PopupWindow popupWindow;
	public static boolean scanningActive;

	public static class NfcNdefActivityListener implements App.LifecycleListener
	{
		@Override
		@Keep public void onDestroy() 
		{
		}
	
		@Override
		@Keep public void onPause() 
		{
			// Foreground dispatch may only be active while the activity is in the foreground, so
			// it is dropped here and restored in onResume.
			if (NfcNdefTagManager.scanningActive)
				pauseScanning();
		}
	
		@Override
		@Keep public void onResume() 
		{
			if (NfcNdefTagManager.scanningActive)
				resumeScanning();
		}
	
		@Override
		@Keep public void onRotate() 
		{
		}
	
		@Override
		@Keep public void onStart() 
		{
		}
	
		@Override
		@Keep public void onStop() 
		{
		}
	}

	public static class NfcNdefTagHandler implements App.NfcTagHandler
	{
		@Override
		@Keep public void handleTag(android.nfc.Tag aTag, Parcelable[] aParcelables) 
		{
			NdefMessage ndefMessage = null;
			if (aParcelables != null)
				ndefMessage = (NdefMessage)aParcelables[0];

			NdefTag tag = new NdefTag(aTag, ndefMessage);

			setLastScannedNdefTag(tag);
			// The native side gets only the tag's maximum size. It can read the full tag later
			// through getLastScannedNdefTag.
			NativeOnNdefTagScanned(nativeObject, lastScannedTag.getMaxSize ());
		}
	}

	@Keep
	public static boolean activeScanningSupported()
	{
		return checkNFCAvailability ();
	}

	@Keep
	public static boolean backgroundScanningSupported()
	{
		return checkNFCAvailability ();
	}

	@Keep
	private static boolean checkNFCAvailability()
	{
		// The activeScanningSupported, backgroundScanningSupported and writeOnTagSupported queries
		// all return this same check: an adapter exists and NFC is switched on.
		if (adapter == null || !adapter.isEnabled())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@Keep
	private static void disableForegroundDispatch()
	{
		if (adapter != null)
		{
			adapter.disableForegroundDispatch(App.sActivity);
		}
	}

	@Keep
	private static void enableForegroundDispatch()
	{
		if (adapter != null)
		{
			App activity = App.sActivity;

			// SINGLE_TOP delivers the tag intent to the running App activity instead of stacking a
			// new instance on top of it.
			Intent i = new Intent(activity, App.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			int flag = 0;
			// On Android 12 and later the PendingIntent must state its mutability. It has to be
			// mutable so the system can add the tag extras to the intent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
				flag = PendingIntent.FLAG_MUTABLE;

			PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, i, flag);

			IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

			// Each inner array lists technologies that must all match, and the outer array accepts
			// any one of them. A tag is therefore caught if it is NDEF or NDEF-formatable.
			String [][] techList = new String[][]
			{
				new String[] {NdefTag.NDEF_CLASS_NAME}, new String[] {NdefTag.NDEF_FORMATABLE_CLASS_NAME}
			};

			adapter.enableForegroundDispatch(activity, pendingIntent, new IntentFilter [] {filter}, techList);
		}
	}

	@Keep
	public static NdefTag getLastScannedNdefTag()
	{
		return lastScannedTag;
	}

	@Keep
	public static long getNativeObject ()
	{
		return nativeObject;
	}

	public native static void NativeOnActiveScanningShutDown (long aNativeObject);

	public native static void NativeOnNdefTagScanned (long aNativeObject, int aMaxSize);

	public static void pauseScanning()
	{
		disableForegroundDispatch();
	}

	public static void resumeScanning()
	{
		enableForegroundDispatch();
	}

	@Keep
	public static void setLastScannedNdefTag(NdefTag aTag)
	{
		lastScannedTag = aTag;
	}

	@Keep
	public static void setNativeObject (long aNativeObject)
	{
		nativeObject = aNativeObject;
	}

	@Keep
	public synchronized static void shutDownActiveScanning()
	{
		if (scanningActive)
		{
			// The flag is cleared first, so a second call finds it false and does nothing.
			scanningActive = false;
			
			App.sActivity.lifecycleListeners.remove(activityListener);
			App.sActivity.removeNfcTagHandler();
			disableForegroundDispatch ();

			NativeOnActiveScanningShutDown(nativeObject);

			if (popupWindow != null && popupWindow.isShowing())
			{
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	@Keep
	public static void startActiveScanning(String aAlertMessage)
	{
		// Restarting replaces the old session cleanly. The native side receives a shutdown
		// callback for it before the new session begins.
		if (scanningActive)
			shutDownActiveScanning();

		scanningActive = true;

		App.sActivity.setNfcTagHandler(tagHandler);
		// Remove first so the listener is never registered twice
		App.sActivity.lifecycleListeners.remove(activityListener);
		App.sActivity.lifecycleListeners.add(activityListener);
		enableForegroundDispatch();

		Point point = new Point();
		Display d = App.sActivity.getWindowManager().getDefaultDisplay();
		d.getSize(point);
		// The popup is a square 30 pixels narrower than the shorter screen side. For example, a
		// 1080×1920 display gives 1050×1050.
		int width = Math.min(point.x, point.y) - 30;

		LayoutInflater layoutInflater = (LayoutInflater)LayoutInflater.from(App.sActivity);

		View inflatedLayout = layoutInflater.inflate (R.layout.nfc_popup, null);

		popupWindow = new PopupWindow (inflatedLayout, width, width, true);
		popupWindow.setAnimationStyle (R.style.Animation_AppCompat_DropDownUp);
		popupWindow.setOnDismissListener (new PopupDismissListener ());

		TextView textView = (TextView)inflatedLayout.findViewById (R.id.NFCSessionReadyToScanText);
		textView.setText (Utils.NativeLoadString ("IDS_NFCTOOLS_ANDROID_READYTOSCAN"));
		
		textView = (TextView)inflatedLayout.findViewById (R.id.NFCSessionAlertMessage);
		textView.setText (aAlertMessage);

		Button cancelButton = (Button)inflatedLayout.findViewById (R.id.NFCSessionCancelButton);
		cancelButton.setOnClickListener (app.device.DismissClickListener.INSTANCE);
		cancelButton.setText (Utils.NativeLoadString ("IDS_NFCTOOLS_ANDROID_CANCELSCAN"));

		popupWindow.showAtLocation (inflatedLayout, Gravity.BOTTOM, 0, 0);
	}

	@Keep
	public static boolean writeOnTagSupported()
	{
		return checkNFCAvailability ();
	}
}
