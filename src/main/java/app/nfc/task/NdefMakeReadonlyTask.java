/*
 * Runnable that tries to lock an NDEF tag read-only and reports one result to native code by
 * callbackId. The result is either completion or a failure with a localized message chosen by
 * which check failed. Any connection opened here is closed in finally, whatever happened.
 */
package app.nfc.task;

import com.e1c.mobile.Utils;
import com.e1c.mobile.nfc.ndef.NdefTag;

import java.io.IOException;

public final class NdefMakeReadonlyTask implements Runnable
{
	public final NdefTag tag;
	public final long callbackId;
	
	@Override
	public final void run()
	{
		try
		{
			if ( tag.ndef != null )
			{
				// Checked before connecting, so a tag that can't be locked is rejected without
				// opening a connection.
				if ( tag.ndef.canMakeReadOnly() )
				{
					tag.ndef.connect();
					if ( tag.ndef.isConnected() )
					{
						if ( tag.ndef.makeReadOnly() )
						{
							tag.NativeOnNdefTagMakeReadonlyComplete( callbackId );
						}
						else
						{
							tag.NativeOnNdefTagMakeReadonlyFailed( callbackId,
									Utils.NativeLoadString( "IDS_NFCTOOLS_FAILEDTOMAKEREADONLY" ) );
						}
					}
					else
					{
						tag.NativeOnNdefTagMakeReadonlyFailed( callbackId,
								Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
					}
				}
				else
				{
					tag.NativeOnNdefTagMakeReadonlyFailed( callbackId,
							Utils.NativeLoadString( "IDS_NFCTOOLS_TAGCANTBEMADEREADONLY" ) );
				}
			}
			else
			{
				tag.NativeOnNdefTagMakeReadonlyFailed( callbackId,
						Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			// An I/O error during connect or locking is reported as a disconnected tag.
			tag.NativeOnNdefTagMakeReadonlyFailed( callbackId,
					Utils.NativeLoadString( "IDS_NFCTOOLS_TAGDISCONNECTED_ERROR" ) );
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
	}

	public NdefMakeReadonlyTask( NdefTag _tag, long _callbackId )
	{
		tag = _tag;
		callbackId = _callbackId;
	}
}
