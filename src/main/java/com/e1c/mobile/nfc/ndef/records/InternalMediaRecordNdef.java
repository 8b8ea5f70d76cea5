/*
 * Holds a media record: the parser's lowercased MIME type without parameters and the payload bytes
 * as given; getTypeCode reports 2 for this kind.
 */
package com.e1c.mobile.nfc.ndef.records;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class InternalMediaRecordNdef extends InternalRecordNdef
{
	public final String mimeType;
	public final byte[] data;

	public InternalMediaRecordNdef(@NonNull String recordId,
									@NonNull String mimeType,
									@NonNull byte[] data)
	{
		super(recordId);
		this.mimeType = mimeType;
		this.data = data;
	}

	@Keep
	public byte[] getData()
	{
		return data;
	}

	@Keep
	public String getMimeType()
	{
		return mimeType;
	}

	@Keep
	@Override
	public int getTypeCode()
	{
		return 2;
	}
}
