/*
 * Runnable that reads a tag's NDEF message and hands its records, with their count, to native
 * code. Records already held on the tag are reported without touching it; NdefWriteTask clears
 * them before writing. Any path that doesn't return with records ends in one failure report after
 * the connection is closed.
 */
package app.nfc.task;

import android.nfc.FormatException;
import android.nfc.NdefMessage;

import com.e1c.mobile.Utils;
import com.e1c.mobile.nfc.ndef.NdefMessageParser;
import com.e1c.mobile.nfc.ndef.NdefTag;
import com.e1c.mobile.nfc.ndef.records.InternalEmptyRecordNdef;
import com.e1c.mobile.nfc.ndef.records.InternalRecordNdef;

import java.io.IOException;

public final class NdefReadTask implements Runnable
{
	public final NdefTag tag;
	public final long callbackId;
	
	@Override
	public final void run()
	{
		// Если записи метки уже известны, метка повторно не читается
		InternalRecordNdef[] cachedRecords = tag.records;
		if ( cachedRecords != null )
		{
			tag.NativeOnNdefMessageReadComplete( callbackId, cachedRecords.length, cachedRecords );
			return;
		}

		try
		{
			if ( tag.ndef != null )
			{
				tag.ndef.connect();
				if ( tag.ndef.isConnected() )
				{
					NdefMessage ndefMessage = tag.ndef.getNdefMessage();
					InternalRecordNdef[] records;
					if ( ndefMessage != null )
					{
						records = NdefMessageParser.parseMessageNdef( ndefMessage )
								.toArray( new InternalRecordNdef[0] );
					}
					else
					{
						// Пустая метка передаётся одной пустой записью
						records = new InternalRecordNdef[]{ new InternalEmptyRecordNdef() };
					}
					tag.NativeOnNdefMessageReadComplete( callbackId, records.length, records );
					// Returning here skips the failure report at the end; the finally block still
					// closes the connection first.
					return;
				}
			}
		}
		catch ( IOException | FormatException e )
		{
			// Parse and I/O errors are only logged. Control falls through to the single failure
			// report below, as it does when ndef is null or the connect did not take.
			e.printStackTrace();
		}
		finally
		{
			// Ошибки закрытия соединения игнорируются
			if ( tag.ndef != null && tag.ndef.isConnected() )
			{
				try
				{
					tag.ndef.close();
				}
				catch ( IOException e )
				{
				}
			}
		}

		tag.NativeOnNdefMessageReadFailed( callbackId, Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
	}

	public NdefReadTask( NdefTag _tag, long _callbackId )
	{
		tag = _tag;
		callbackId = _callbackId;
	}
}
