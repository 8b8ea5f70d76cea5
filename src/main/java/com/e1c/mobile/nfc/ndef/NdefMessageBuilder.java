/*
 * addRecord collects records in order, and toNdefMessage turns each one into an NdefRecord through
 * toNdefRecord, keeping that order. Text and URI records get payloads encoded as the NFC Forum
 * well-known types require, and media, external and unknown records map to their TNF with their
 * data as the payload. Any other kind of record becomes an empty record.
 */
package com.e1c.mobile.nfc.ndef;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import androidx.annotation.Keep;

import com.e1c.mobile.nfc.ndef.records.InternalExternalRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalMediaRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalTextRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalUnknownRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalUriRecordNdef;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the records the native side wants written, as the same record objects the parser gives
 * it, and turns them into one NdefMessage. The reverse of NdefMessageParser.
 */
public class NdefMessageBuilder
{
	/** URI identifier codes of the NFC Forum URI Record Type Definition; the index is the code. */
	public static final String[] URI_PREFIXES = new String[]
	{
		"", "http://www.", "https://www.", "http://", "https://", "tel:", "mailto:",
		"ftp://anonymous:anonymous@", "ftp://ftp.", "ftps://", "sftp://", "smb://", "nfs://",
		"ftp://", "dav://", "news:", "telnet://", "imap:", "rtsp://", "urn:", "pop:", "sip:",
		"sips:", "tftp:", "btspp://", "btl2cap://", "btgoep://", "tcpobex://", "irdaobex://",
		"file://", "urn:epc:id:", "urn:epc:tag:", "urn:epc:pat:", "urn:epc:raw:", "urn:epc:",
		"urn:nfc:"
	};

	/**
	 * The message's records keep this order.
	 */
	public final List<InternalRecordNdef> records = new ArrayList<>();

	@Keep
	public NdefMessageBuilder()
	{
	}

	@Keep
	public void addRecord(InternalRecordNdef record)
	{
		records.add(record);
	}

	/** A builder with no records gives a message of one empty record. */
	public NdefMessage toNdefMessage()
	{
		// An NdefMessage cannot be built from zero records, so an empty builder yields one
		// TNF_EMPTY record.
		if (records.isEmpty())
			return new NdefMessage(new NdefRecord(NdefRecord.TNF_EMPTY, null, null, null));

		NdefRecord[] result = new NdefRecord[records.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = toNdefRecord(records.get(i));
		return new NdefMessage(result);
	}

	public static NdefRecord toNdefRecord(InternalRecordNdef record)
	{
		final byte[] id = record.getID().getBytes(StandardCharsets.UTF_8);
		if (record instanceof InternalTextRecordNdef)
		{
			final InternalTextRecordNdef text = (InternalTextRecordNdef)record;
			final byte[] language = text.languageCode.getBytes(StandardCharsets.US_ASCII);
			final byte[] body = text.text.getBytes(StandardCharsets.UTF_8);
			// Status byte: bit 7 clear for UTF-8, the low bits hold the language code length.
			final byte[] payload = new byte[1 + language.length + body.length];
			// For language "en" the status byte is 2, followed by the two language bytes and then
			// the UTF-8 text; a code longer than 63 bytes would spill into the flag bits.
			payload[0] = (byte)language.length;
			System.arraycopy(language, 0, payload, 1, language.length);
			System.arraycopy(body, 0, payload, 1 + language.length, body.length);
			return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, id, payload);
		}
		if (record instanceof InternalUriRecordNdef)
		{
			final String uri = ((InternalUriRecordNdef)record).uri;
			// The longest matching prefix is replaced by its code.
			int code = 0;
			for (int i = 1; i < URI_PREFIXES.length; i++)
				if (uri.startsWith(URI_PREFIXES[i]) && URI_PREFIXES[i].length() > URI_PREFIXES[code].length())
					code = i;
			final byte[] rest = uri.substring(URI_PREFIXES[code].length()).getBytes(StandardCharsets.UTF_8);
			final byte[] payload = new byte[1 + rest.length];
			payload[0] = (byte)code;
			System.arraycopy(rest, 0, payload, 1, rest.length);
			return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, id, payload);
		}
		if (record instanceof InternalMediaRecordNdef)
		{
			final InternalMediaRecordNdef media = (InternalMediaRecordNdef)record;
			// The MIME type becomes the record type, and the data goes into the payload unchanged.
			return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, media.mimeType.getBytes(StandardCharsets.US_ASCII), id, media.data);
		}
		if (record instanceof InternalExternalRecordNdef)
		{
			final InternalExternalRecordNdef external = (InternalExternalRecordNdef)record;
			// An external type is written as "domain:recordType", for example "a.b:t".
			final byte[] type = (external.domain + ":" + external.recordType).getBytes(StandardCharsets.UTF_8);
			return new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, type, id, external.data);
		}
		if (record instanceof InternalUnknownRecordNdef)
			return new NdefRecord(NdefRecord.TNF_UNKNOWN, null, id, ((InternalUnknownRecordNdef)record).data);
		// Every other kind of record, including InternalEmptyRecordNdef, ends here and loses its
		// id.
		return new NdefRecord(NdefRecord.TNF_EMPTY, null, null, null);
	}
}
