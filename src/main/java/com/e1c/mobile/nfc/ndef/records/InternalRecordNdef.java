/*
 * Base record carrying the record ID as a string; subclasses override getTypeCode, and this plain
 * class reports 6.
 */
package com.e1c.mobile.nfc.ndef.records;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

public class InternalRecordNdef implements Serializable
{
	public final String recordId;

	public InternalRecordNdef(@NonNull String recordId)
	{
		this.recordId = recordId;
	}

	@Keep
	public String getID()
	{
		return recordId;
	}

	@Keep
	public int getTypeCode()
	{
		return 6;
	}
}
