package com.e1c.mobile.nfc.ndef;

import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;

import androidx.annotation.Keep;

import app.nfc.task.NdefMakeReadonlyTask;
import app.nfc.task.NdefReadTask;
import app.nfc.task.NdefWriteTask;

import com.e1c.mobile.nfc.ndef.records.InternalRecordNdef;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Wraps a discovered tag. Read, write and read-only requests run asynchronously and report through
 * the native callbacks with the caller's cookie.
 */
public class NdefTag
{
	public static final String NDEF_CLASS_NAME = Ndef.class.getCanonicalName();
	public static final String NDEF_FORMATABLE_CLASS_NAME = NdefFormatable.class.getCanonicalName();

	/**
	 * One single-thread executor is shared by all tags, so tag operations run one at a time in
	 * submission order.
	 */
	public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

	public InternalRecordNdef[] records;
	public Ndef ndef;
	public NdefFormatable formatable;

	public int maxSize;
	public byte[] tagId;

	public NdefTag(Tag tag, NdefMessage message)
	{
		final List<String> techList = Arrays.asList(tag.getTechList());
		ndef = Ndef.get(tag);
		if (ndef != null)
		{
			// maxSize stays 0 when the tag has no Ndef technology.
			maxSize = ndef.getMaxSize();
		}

		// When formatable is set, both writeOnTagSupported and tagWriteLockSupported return true.
		if (techList.contains(NDEF_FORMATABLE_CLASS_NAME))
		{
			formatable = NdefFormatable.get(tag);
		}

		// records stays null when no message is given.
		if (message != null)
		{
			List<InternalRecordNdef> nativeRecords = NdefMessageParser.parseMessageNdef(message);
			records = nativeRecords.toArray(new InternalRecordNdef[0]);
		}

		byte[] idSource = tag.getId();

		// tagId is a separate copy of the id bytes.
		tagId = new byte[idSource.length];
		System.arraycopy(idSource, 0, tagId, 0, idSource.length);
	}

	/** Returns the maximum NDEF message size of the tag */
	@Keep
	public int getMaxSize()
	{
		return maxSize;
	}

	/**
	 * Reads the NDEF message in the background; the result is reported
	 * through the native callbacks.
	 */
	@Keep
	public void getMessageNdef(long cookie)
	{
		NdefReadTask task = new NdefReadTask(this, cookie);
		EXECUTOR.execute(task);
	}

	/** Makes tag readonly **/
	@Keep
	public void makeTagReadonly(long cookie)
	{
		NdefMakeReadonlyTask task = new NdefMakeReadonlyTask(this, cookie);
		EXECUTOR.execute(task);
	}

	/**
	 * Returns true if tag can be made read-only
	 */
	@Keep
	public boolean tagWriteLockSupported()
	{
		return ((ndef != null) && ndef.canMakeReadOnly()) || (formatable != null) ;
	}

	/**
	 *
	 * Write to the Ndef tag.
	 *
	 * The write runs on a background executor.
	 *
	 * @param cookie A cookie which helps recognize a callback matching a request
	 * @param messageBuilder Source of the NdefRecords
	 */
	@Keep
	public void writeMessage(long cookie, NdefMessageBuilder messageBuilder)
	{
		// The message is built on the calling thread; only the write goes to the executor.
		NdefMessage message = messageBuilder.toNdefMessage();
		writeMessage(cookie, message);
	}

	/**
	 * Returns true if tag can be overwritten. Otherwise returns false
	 * */
	@Keep
	public boolean writeOnTagSupported()
	{
		return ((ndef != null) && ndef.isWritable()) || (formatable != null) ;
	}

	/**
	 *
	 * Write to the Ndef tag.
	 *
	 * The write runs on a background executor.
	 *
	 * @param cookie A cookie which helps recognize a callback matching a request
	 * @param message The message containing new NdefRecords
	 */
	@Keep
	public void writeMessage(long cookie, NdefMessage message)
	{
		NdefWriteTask task = new NdefWriteTask(this, message, cookie);
		EXECUTOR.execute(task);
	}

	public native void NativeOnNdefTagMakeReadonlyComplete(long cookie);
	public native void NativeOnNdefTagMakeReadonlyFailed(long cookie, String message);
	public native void NativeOnNdefMessageReadComplete(long cookie,
													   int maxSize,
													   InternalRecordNdef[] records);
	public native void NativeOnNdefMessageReadFailed(long cookie, String message);
	public native void NativeOnNdefMessageWriteComplete(long cookie);
	public native void NativeOnNdefMessageWriteFailed(long cookie, String message);
}
