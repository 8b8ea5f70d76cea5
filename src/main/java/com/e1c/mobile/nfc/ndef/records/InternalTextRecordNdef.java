package com.e1c.mobile.nfc.ndef.records;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Text record; the parser decodes languageCode as US-ASCII and text as UTF-8 or UTF-16, as the
 * record's status byte says.
 */
public class InternalTextRecordNdef extends InternalRecordNdef
{
	public final String text;
	public final String languageCode;

	public InternalTextRecordNdef(@NonNull String recordId,
								  @NonNull String text,
								  @NonNull String languageCode)
	{
		super(recordId);
		this.text = text;
		this.languageCode = languageCode;
	}

	@Keep
	public String getLanguageCode()
	{
		return languageCode;
	}

	@Keep
	public String getText()
	{
		return text;
	}

	@Keep
	@Override
	public int getTypeCode()
	{
		return 3;
	}
}
