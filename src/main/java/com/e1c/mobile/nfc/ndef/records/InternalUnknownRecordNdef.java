/*
 * Keeps a record the parser did not interpret, or could not, as its ID plus raw payload bytes;
 * getTypeCode reports 4.
 */
package com.e1c.mobile.nfc.ndef.records;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class InternalUnknownRecordNdef extends InternalRecordNdef
{
	public final byte[] data;

	public InternalUnknownRecordNdef(@NonNull String recordId,
									 @NonNull byte[] data)
	{
		super(recordId);
		this.data = data;
	}

	@Keep
	public byte[] getData()
	{
		return data;
	}

	@Keep
	@Override
	public int getTypeCode()
	{
		return 4;
	}
}
