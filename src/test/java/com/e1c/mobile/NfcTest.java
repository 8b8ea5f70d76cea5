/*
 * Drives the NFC path end to end under Robolectric: a shadowed Ndef stands in for the physical
 * tag, the test opens a scan session through NfcNdefTagManager, hands a discovered tag to
 * App.onNewIntent, then reads, writes and locks it through the scanned NdefTag. Answers arrive as
 * recorded engine calls rather than return values, so awaitCall polls for each one before
 * asserting. The shadow's static content and readOnly fields are the tag's whole state, so setUp
 * clears them and the engine log before each test.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.e1c.mobile.nfc.ndef.NdefMessageBuilder;
import com.e1c.mobile.nfc.ndef.NdefTag;
import com.e1c.mobile.nfc.ndef.records.InternalExternalRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalMediaRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalTextRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalUriRecordNdef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import engine.DeviceEngine;
import engine.Engine;

/** NFC as the engine drives it: a scan session, a tag seen by App.onNewIntent, then read, write, make read-only. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcTest.ShadowTagNdef.class)
public class NfcTest {
	/** The tag the test holds to the phone: it keeps what is written and can be locked once. */
	@Implements(Ndef.class)
	public static class ShadowTagNdef extends ShadowBasicTagTechnology {
		/**
		 * Static because Robolectric makes one shadow per Ndef object; a class field lets every
		 * Ndef built for the tag see the same message. Null means nothing has been written yet.
		 */
		static NdefMessage content;
		/**
		 * Once set it stays set for the rest of the test, so later writes throw and
		 * canMakeReadOnly answers false.
		 */
		static boolean readOnly;
		@Implementation protected NdefMessage getNdefMessage() { return content; }
		/**
		 * A locked tag refuses the write with IOException; the test expects that failure to come
		 * back as NativeOnNdefMessageWriteFailed.
		 */
		@Implementation protected void writeNdefMessage(NdefMessage message) throws IOException {
			if(readOnly)
				throw new IOException("read-only");
			content = message;
		}
		@Implementation protected boolean canMakeReadOnly() { return !readOnly; }
		/**
		 * The assignment expression both locks the tag and returns true. A second call would also
		 * return true, but by then canMakeReadOnly already reports false.
		 */
		@Implementation protected boolean makeReadOnly() { return readOnly = true; }
	}

	@Before
	public void setUp() {
		// Engine calls and the shadow tag's statics outlive a single test, so received() could
		// otherwise match calls left over from an earlier test.
		Engine.reset();
		ShadowTagNdef.content = null;
		ShadowTagNdef.readOnly = false;
	}

	@After
	public void tearDown() {
		// sActivity is static; clearing it keeps this App from being seen by the next test.
		App.sActivity = null;
	}

	/**
	 * Runs the app until the engine log matches prefix. Read, write and lock answer through the
	 * engine, so an assertion made right after the call could miss the answer.
	 */
	static void awaitCall(String prefix) throws InterruptedException {
		AppStartTest.runUntil(() -> Engine.received(prefix));
	}

	@Test
	public void scanSessionTagAndTagOperations() throws Exception {
		final App app = AppStartTest.start(null);
		// The feature flag alone is not enough: the assertion below shows scanning stays
		// unsupported until the adapter is also enabled.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		final NfcAdapter adapter = NfcNdefTagManager.adapter;
		assertFalse(NfcNdefTagManager.activeScanningSupported());
		shadowOf(adapter).setEnabled(true);
		assertTrue(NfcNdefTagManager.activeScanningSupported() && NfcNdefTagManager.writeOnTagSupported());

		// 77 is the handle the manager echoes in its session callbacks, as in
		// NativeOnNdefTagScanned(77, 137) and NativeOnActiveScanningShutDown(77).
		NfcNdefTagManager.setNativeObject(77);
		NfcNdefTagManager.startActiveScanning("Hold the tag near");
		// Starting a session is expected to enable foreground dispatch for this App, with
		// NdefFormatable as the sole entry of the second tech list.
		assertSame(app, shadowOf(adapter).getEnabledActivity());
		assertEquals("android.nfc.tech.NdefFormatable", shadowOf(adapter).getTechLists()[1][0]);
		final TextView alert = NfcNdefTagManager.popupWindow.getContentView().findViewById(R.id.NFCSessionAlertMessage);
		assertEquals("Hold the tag near", alert.getText().toString());
		assertTrue(NfcNdefTagManager.popupWindow.isShowing());

		// The tag: one message of every record kind, a text record too short to parse, and a UTF-16 text.
		final NdefMessage poster = new NdefMessage(NdefRecord.createTextRecord("en", "title"), NdefRecord.createUri("https://poster.example"));
		// The expected type codes below match this order index by index, so adding or moving a
		// record changes both. In the last record the status byte 0x82 has bit 7 set (UTF-16) and
		// a language length of 2, giving "en"; then FE FF marks big-endian order, and the bytes 0
		// 'h' 0 'i' decode to "hi". In the record before it, {5, 'e'} claims a five-byte language
		// code but only one byte follows.
		final NdefMessage message = new NdefMessage(new NdefRecord[] {
				NdefRecord.createTextRecord("en", "hello"),
				NdefRecord.createUri("tel:123"),
				new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_SMART_POSTER, new byte[0], poster.toByteArray()),
				new NdefRecord(NdefRecord.TNF_MIME_MEDIA, " Text/Plain; charset=utf-8".getBytes(StandardCharsets.US_ASCII), "m".getBytes(), new byte[] {1, 2}),
				new NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, "HTTP://Example.org/a".getBytes(), new byte[0], new byte[0]),
				NdefRecord.createExternal("example.com", "t", new byte[] {9}),
				NdefRecord.createApplicationRecord("org.example.app"),
				new NdefRecord(NdefRecord.TNF_EMPTY, null, null, null),
				new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], new byte[] {5, 'e'}),
				new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], new byte[] {(byte)0x82, 'e', 'n', (byte)0xFE, (byte)0xFF, 0, 'h', 0, 'i'}) });
		final Bundle ndef = new Bundle();
		ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
		// This maximum length is what NativeOnNdefTagScanned reports after the handle.
		ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
		ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
		ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		// The single tech entry pairs with the ndef bundle; the id bytes come back as
		// scanned.tagId.
		final Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {6}, new Bundle[] {ndef}, 0L);
		app.onNewIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {message}));
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnNdefTagScanned(77, 137)"));

		final NdefTag scanned = NfcNdefTagManager.getLastScannedNdefTag();
		assertArrayEquals(new byte[] {1, 2, 3, 4}, scanned.tagId);
		assertTrue(scanned.writeOnTagSupported() && scanned.tagWriteLockSupported());
		// Request id 1 is echoed in the completion together with the record count, 10 for this
		// message.
		scanned.getMessageNdef(1);
		awaitCall("NativeOnNdefMessageReadComplete(1, 10)");
		final InternalRecordNdef[] records = DeviceEngine.readRecords;
		final int[] codes = new int[records.length];
		for(int i = 0; i < codes.length; ++i)
			codes[i] = records[i].getTypeCode();
		// As expected here: text records give 3, tel, smart poster, absolute URI and application
		// records all give 5, MIME 2, external 1, empty 0, and the malformed text 4.
		assertArrayEquals(new int[] {3, 5, 5, 2, 5, 1, 5, 0, 4, 3}, codes);
		assertEquals("hello", ((InternalTextRecordNdef)records[0]).getText());
		assertEquals("en:hi", ((InternalTextRecordNdef)records[9]).getLanguageCode() + ":" + ((InternalTextRecordNdef)records[9]).getText());
		assertEquals("tel:123", ((InternalUriRecordNdef)records[1]).getUri());
		// The smart poster is reported as the URI record nested in its payload, not as its title.
		assertEquals("https://poster.example", ((InternalUriRecordNdef)records[2]).getUri());
		// The MIME type loses its padding, case and parameters: " Text/Plain; charset=utf-8"
		// becomes "text/plain".
		assertEquals("text/plain", ((InternalMediaRecordNdef)records[3]).getMimeType());
		assertEquals("m", records[3].getID());
		// Only the scheme is lower-cased; the host keeps its case.
		assertEquals("http://Example.org/a", ((InternalUriRecordNdef)records[4]).getUri());
		assertEquals("example.com/t", ((InternalExternalRecordNdef)records[5]).getDomain() + "/" + ((InternalExternalRecordNdef)records[5]).getRecordType());
		assertEquals("vnd.android.nfc://ext/org.example.app", ((InternalUriRecordNdef)records[6]).getUri());

		// Write what the engine builds, read it back from the tag, then lock the tag.
		final NdefMessageBuilder builder = new NdefMessageBuilder();
		builder.addRecord(new InternalTextRecordNdef("", "written", "ru"));
		builder.addRecord(new InternalUriRecordNdef("", "https://www.example.org/x"));
		scanned.writeMessage(2, builder);
		awaitCall("NativeOnNdefMessageWriteComplete(2)");
		assertEquals(2, ShadowTagNdef.content.getRecords()[1].getPayload()[0]);
		scanned.getMessageNdef(3);
		// Reading back finds the two records just written, with the text's language kept.
		awaitCall("NativeOnNdefMessageReadComplete(3, 2)");
		assertEquals("written", ((InternalTextRecordNdef)DeviceEngine.readRecords[0]).getText());
		assertEquals("ru", ((InternalTextRecordNdef)DeviceEngine.readRecords[0]).getLanguageCode());
		assertEquals("https://www.example.org/x", ((InternalUriRecordNdef)DeviceEngine.readRecords[1]).getUri());
		// Locking sets readOnly, so the next write throws and is reported as failed with the same
		// request id.
		scanned.makeTagReadonly(4);
		awaitCall("NativeOnNdefTagMakeReadonlyComplete(4)");
		scanned.writeMessage(5, builder);
		awaitCall("NativeOnNdefMessageWriteFailed(5, IDS_NFCTOOLS_FAILEDTOWRITEMESSAGE)");
		// canMakeReadOnly now answers false, and a second lock is expected to fail with the string
		// id for that case.
		scanned.makeTagReadonly(6);
		awaitCall("NativeOnNdefTagMakeReadonlyFailed(6, IDS_NFCTOOLS_TAGCANTBEMADEREADONLY)");

		// The popup's cancel button ends the session.
		NfcNdefTagManager.popupWindow.getContentView().findViewById(R.id.NFCSessionCancelButton).performClick();
		// Cancelling is expected to report shutdown with handle 77, disable foreground dispatch,
		// clear the App's tag handler and remove the lifecycle listener.
		assertTrue(Engine.received("NativeOnActiveScanningShutDown(77)"));
		assertSame(app, shadowOf(adapter).getDisabledActivity());
		assertNull(app.nfcTagHandler);
		assertFalse(app.lifecycleListeners.contains(NfcNdefTagManager.activityListener));
	}
}
