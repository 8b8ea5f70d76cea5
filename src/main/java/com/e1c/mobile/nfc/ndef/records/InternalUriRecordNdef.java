/*
 * Holds a URI string the parser builds from URI, smart-poster, absolute-URI or Android application
 * records; getTypeCode reports 5.
 */
package com.e1c.mobile.nfc.ndef.records;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class InternalUriRecordNdef extends InternalRecordNdef
{
	public final String uri;

	public InternalUriRecordNdef(@NonNull String recordId, @NonNull String uri)
	{
		super(recordId);
		this.uri = uri;
	}

	@Keep
	public String getUri()
	{
		return uri;
	}

	@Keep
	@Override
	public int getTypeCode()
	{
		return 5;
	}
}
