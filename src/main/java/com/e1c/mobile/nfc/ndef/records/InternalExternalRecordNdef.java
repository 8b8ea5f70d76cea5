/*
 * Holds an external-type record after the parser splits its type at the first colon into domain
 * and record type, along with the raw payload; getTypeCode reports 1 for this kind.
 */
package com.e1c.mobile.nfc.ndef.records;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class InternalExternalRecordNdef extends InternalRecordNdef
{
	public final String domain;
	public final String recordType;
	public final byte[] data;

	public InternalExternalRecordNdef(@NonNull String recordId,
										@NonNull String domain,
										@NonNull String recordType,
										@NonNull byte[] data)
	{
		super(recordId);
		this.domain = domain;
		this.recordType = recordType;
		this.data = data;
	}

	@Keep
	public byte[] getData()
	{
		return data;
	}

	@Keep
	public String getDomain()
	{
		return domain;
	}

	@Keep
	public String getRecordType()
	{
		return recordType;
	}

	@Keep
	@Override
	public int getTypeCode()
	{
		return 1;
	}
}
