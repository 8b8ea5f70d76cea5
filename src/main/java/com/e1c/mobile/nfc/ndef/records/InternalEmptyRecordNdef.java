package com.e1c.mobile.nfc.ndef.records;

import androidx.annotation.Keep;

/**
 * Empty record (TNF_EMPTY); it carries no id, type or payload. A tag with no NDEF message is also
 * reported as one empty record.
 */
public class InternalEmptyRecordNdef extends InternalRecordNdef
{
	public InternalEmptyRecordNdef()
	{
		super("");
	}

	@Keep
	@Override
	public int getTypeCode()
	{
		return 0;
	}
}
