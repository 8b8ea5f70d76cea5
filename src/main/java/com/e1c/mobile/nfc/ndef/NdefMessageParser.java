/*
 * Converts an Android NdefMessage into InternalRecordNdef objects, one per record and in the same
 * order. parseMessageNdef hands each record to parseRecord, which dispatches on the TNF and, for
 * well-known records, on the type bytes. A record that throws while parsing becomes an unknown
 * record holding its raw payload. Smart posters are parsed as a nested message through the same
 * parseRecord.
 */
package com.e1c.mobile.nfc.ndef;

import android.net.Uri;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.e1c.mobile.nfc.ndef.records.InternalEmptyRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalExternalRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalMediaRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalTextRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalUnknownRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalUriRecordNdef;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NdefMessageParser
{
	// Parse an NdefMessage
	@Keep
	public static List<InternalRecordNdef> parseMessageNdef(@NonNull NdefMessage msg)
	{
		// A record that fails is logged and replaced, not skipped, so the list stays the same size
		// and order as the input.
		final NdefRecord[] records = msg.getRecords();
		final List<InternalRecordNdef> nativeRecords = new ArrayList<>(records.length);
		for (NdefRecord record : records)
		{
			try
			{
				nativeRecords.add(parseRecord(record));
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
				nativeRecords.add(createUnknownRecord(record));
			}
		}
		return nativeRecords;
	}

	/**
	 * A record without an ID gives an empty string. A runtime failure is logged and also gives an
	 * empty string, so the result is never null.
	 */
	public static String getRecordId(NdefRecord record)
	{
		try
		{
			return new String(record.getId(), StandardCharsets.UTF_8);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Malformed payloads make this throw, for example an out-of-range URI code or a text payload
	 * shorter than its status byte claims; only parseMessageNdef catches that.
	 */
	public static InternalRecordNdef parseRecord(NdefRecord record)
	{
		switch (record.getTnf())
		{
		case NdefRecord.TNF_EMPTY:
			return new InternalEmptyRecordNdef();
		case NdefRecord.TNF_WELL_KNOWN:
		{
			final byte[] recordType = record.getType();
			if (Arrays.equals(recordType, NdefRecord.RTD_TEXT))
			{
				final String id = getRecordId(record);
				final byte[] payload = record.getPayload();
				// Status byte payload[0]: bit 7 set means UTF-16 text, bits 5-0 are the length of the
				// language code
				final int languageCodeLength = payload[0] & 0x3F;

				// Get the Language Code
				final byte[] languageCodeBytes = new byte[languageCodeLength];
				// An empty payload fails at payload[0], and a language length past the payload end
				// makes arraycopy throw.
				System.arraycopy(payload, 1, languageCodeBytes, 0, languageCodeLength);

				// Get the Text
				final int textLength = payload.length - 1 - languageCodeLength;
				// For example, payload 0x02 'e' 'n' 'H' 'i' (5 bytes) gives a language length of
				// 2, the code "en", and a text length of 5 - 1 - 2 = 2, which is "Hi".
				final byte[] textBytes = new byte[textLength];
				System.arraycopy(payload, 1 + languageCodeLength, textBytes, 0, textLength);
				final String languageCode = new String(languageCodeBytes, StandardCharsets.US_ASCII);
				final String text = new String(textBytes, (payload[0] & 0x80) != 0 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
				return new InternalTextRecordNdef(id, text, languageCode);
			}
			else if (Arrays.equals(recordType, NdefRecord.RTD_URI))
			{
				final String id = getRecordId(record);
				final byte[] payload = record.getPayload();
				/*
				 * payload[0] contains the URI Identifier Code, per the NFC Forum
				 * "URI Record Type Definition" section 3.2.2. payload[1]...payload[payload.length
				 * - 1] contains the rest of the URI.
				 */
				final StringBuilder wholeUri = new StringBuilder();
				// payload[0] is a signed byte, so codes from 0x80 up turn negative and are
				// rejected along with codes past the prefix table.
				int identifier = payload[0];
				if ((identifier < 0) || (identifier >= NdefMessageBuilder.URI_PREFIXES.length))
				{
					throw new IllegalArgumentException();
				}
				wholeUri.append(NdefMessageBuilder.URI_PREFIXES[identifier]);
				String part = new String(Arrays.copyOfRange(payload, 1, payload.length), StandardCharsets.UTF_8);
				wholeUri.append(part);
				return new InternalUriRecordNdef(id, wholeUri.toString());
			}
			else if (Arrays.equals(recordType, NdefRecord.RTD_SMART_POSTER))
			{
				final byte[] payload = record.getPayload();
				try
				{
					// The first nested record that parses as a URI record stands for the whole
					// poster, and the remaining nested records are dropped.
					final NdefMessage message = new NdefMessage(payload);
					final NdefRecord[] records = message.getRecords();
					for (NdefRecord declaredRecord : records)
					{
						// A RuntimeException from a nested record is not caught here; it leaves
						// the smart-poster branch for the caller.
						final InternalRecordNdef parsed = parseRecord(declaredRecord);
						if (parsed instanceof InternalUriRecordNdef)
						{
							return parsed;
						}
					}
				}
				catch (FormatException e)
				{
					e.printStackTrace();
				}

				return createUnknownRecord(record);
			}

			return createUnknownRecord(record);
		}
		case NdefRecord.TNF_MIME_MEDIA:
		{
			final String id = getRecordId(record);
			String mimeType = new String(record.getType(), StandardCharsets.US_ASCII);
			// Locale.ROOT keeps the result independent of the device language; " Text/Plain;
			// charset=utf-8" becomes "text/plain". Trimming runs before the cut, so a space just
			// before the semicolon stays.
			mimeType = mimeType.trim().toLowerCase(Locale.ROOT);
			final int firstSemicolon = mimeType.indexOf(';');
			if (firstSemicolon != -1)
			{
				mimeType = mimeType.substring(0, firstSemicolon);
			}
			return new InternalMediaRecordNdef(id, mimeType, record.getPayload());
		}
		case NdefRecord.TNF_ABSOLUTE_URI:
		{
			final String id = getRecordId(record);
			final Uri uri = Uri.parse(new String(record.getType(), StandardCharsets.UTF_8));
			return new InternalUriRecordNdef(id, uri.normalizeScheme().toString());
		}
		case NdefRecord.TNF_EXTERNAL_TYPE:
		{
			final String id = getRecordId(record);
			if (Arrays.equals(record.getType(), "android.com:pkg".getBytes()))
			{
				final String pkgName = new String(record.getPayload(), StandardCharsets.UTF_8);
				final String androidUri = "vnd.android.nfc://ext/";
				return new InternalUriRecordNdef(id, androidUri + pkgName);
			}

			InternalRecordNdef retValue;

			// Retrieve of domain, recordType from Type
			final String type = new String(record.getType(), StandardCharsets.UTF_8);
			// Splits at the first colon: "a:b:c" gives domain "a" and type "b:c". No colon or a
			// trailing colon gives an unknown record, while a leading colon passes with an empty
			// domain.
			final int separator = type.indexOf(':');
			if ((separator == -1) || (separator == (type.length() - 1)))
			{
				retValue = new InternalUnknownRecordNdef(id, record.getPayload());
			}
			else
			{
				final String domain = type.substring(0, separator);
				final String recordType = type.substring(separator + 1);
				final byte[] data = record.getPayload();
				retValue = new InternalExternalRecordNdef(id, domain, recordType, data);
			}
			return retValue;
		}
		case NdefRecord.TNF_UNCHANGED:
		case NdefRecord.TNF_UNKNOWN:
		default:
			return createUnknownRecord(record);
		}
	}

	public static InternalRecordNdef createUnknownRecord(NdefRecord record)
	{
		final String id = getRecordId(record);
		return new InternalUnknownRecordNdef(id, record.getPayload());
	}
}
