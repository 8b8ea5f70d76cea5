/*
 * Runnable that writes an NDEF message to a tag and reports one result to native code. A tag with
 * NDEF support is written directly if it is writable. Otherwise a formattable tag is formatted
 * with the message in one step, and a tag with neither fails. Whichever technology was connected
 * is the one closed in finally.
 */
package app.nfc.task;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.TagLostException;

import com.e1c.mobile.Utils;
import com.e1c.mobile.nfc.ndef.NdefTag;

import java.io.IOException;

public final class NdefWriteTask implements Runnable
{
	public final NdefTag tag;
	public final NdefMessage message;
	public final long callbackId;
	
	@Override
	public final void run()
	{
		try
		{
			if ( tag.ndef != null )
			{
				tag.ndef.connect();
				if ( tag.ndef.isConnected() )
				{
					if ( tag.ndef.isWritable() )
					{
						// Прочитанные ранее записи больше не актуальны
						tag.records = null;
						// Records are cleared before the write, so even if it throws, a later
						// NdefReadTask reads the tag again instead of reporting old records.
						tag.ndef.writeNdefMessage( message );
						tag.NativeOnNdefMessageWriteComplete( callbackId );
					}
					else
					{
						tag.NativeOnNdefMessageWriteFailed( callbackId,
								Utils.NativeLoadString( "IDS_NFCTOOLS_TAGREADONLY_ERROR" ) );
					}
				}
				else
				{
					tag.NativeOnNdefMessageWriteFailed( callbackId,
							Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
				}
			}
			else if ( tag.formatable != null )
			{
				// Неформатированная метка: форматируется сразу с записью сообщения
				tag.formatable.connect();
				if ( tag.formatable.isConnected() )
				{
					tag.records = null;
					tag.formatable.format( message );
					tag.NativeOnNdefMessageWriteComplete( callbackId );
				}
				else
				{
					tag.NativeOnNdefMessageWriteFailed( callbackId,
							Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
				}
			}
			else
			{
				tag.NativeOnNdefMessageWriteFailed( callbackId,
						Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
			}
		}
		catch ( TagLostException e )
		{
			e.printStackTrace();
			tag.NativeOnNdefMessageWriteFailed( callbackId,
					Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
		}
		catch ( IOException | FormatException e )
		{
			e.printStackTrace();
			tag.NativeOnNdefMessageWriteFailed( callbackId,
					Utils.NativeLoadString( "IDS_NFCTOOLS_FAILEDTOWRITEMESSAGE" ) );
		}
		finally
		{
			// Ошибки закрытия соединения игнорируются
			if ( tag.ndef != null )
			{
				if ( tag.ndef.isConnected() )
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
			else if ( tag.formatable != null && tag.formatable.isConnected() )
			{
				try
				{
					tag.formatable.close();
				}
				catch ( IOException e )
				{
				}
			}
		}
	}

	public NdefWriteTask( NdefTag _tag, NdefMessage _message, long _callbackId )
	{
		tag = _tag;
		message = _message;
		callbackId = _callbackId;
	}
}
