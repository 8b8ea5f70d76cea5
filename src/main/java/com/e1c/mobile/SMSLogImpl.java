/*
 * Reads the device's SMS and MMS stores through the content resolver and sends each message, one
 * call at a time, to native callbacks. Those callbacks append it to a result identified by the
 * opaque handle array, which is passed through unchanged. doFindQuery returns SMS rows that match
 * a selection. findAllMMS reads every MMS, gathering addresses from each message's addr table and
 * plain text from its parts. loadAttachments sends one MMS's non-text parts as raw bytes. Both
 * readers map provider types to the app codes 0 to 5 listed below, and getAndroidSMSType maps them
 * back. Every query goes through App.sActivity.
 */
package com.e1c.mobile;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import androidx.annotation.Keep;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SMSLogImpl {

    /**
     * For SMS, addr is the single address; querytime and time are filled from the "date" and
     * "date_sent" columns, in the order chosen in doFindQuery.
     */
    private static native void addRecordToResult(long array,
                                                 String addr,
                                                 long querytime,
                                                 long time,
                                                 String body,
                                                 int type,
                                                 int seen);

    /**
     * addreses may be null when the address query returns no cursor, or empty when the message has
     * no address rows.
     */
    private static native void addMMSRecord(long array,
                                            String id,
                                            String[] addreses,
                                            long querytime,
                                            long time,
                                            String body,
                                            int type,
                                            int seen);

    /**
     * data is null when the part's stream could not be opened or read.
     */
    private static native void addMMSAttachment(long array,
                                                String mime,
                                                byte[] data);

    // Message kinds passed to the native side:
    // 0 inbox/other, 1 draft, 2 outbox, 3 failed, 4 queued, 5 sent

    @Keep
    public static void doFindQuery(String what, long array){
        // Rows matching a raw SQL selection (what); a null selection returns all messages. Rows
        // arrive newest first by "date".
        Uri allSMS = Telephony.Sms.CONTENT_URI;
        String[] sms_columns = new String[]{"address", "date", "date_sent", "body", "type", "read"};
        Cursor c = App.sActivity.getContentResolver().query(allSMS, sms_columns, what, null, "date DESC");
        if (c != null) {
            if (c.moveToFirst()) {
                // The loop runs getCount times, moving the cursor by hand after each row, once
                // moveToFirst has succeeded.
                for (int i=0; i<c.getCount(); ++i){
                    String addr = c.getString(c.getColumnIndex("address"));
                    long querytime = c.getLong(c.getColumnIndex("date"));
                    long time = c.getLong(c.getColumnIndex("date_sent"));

                    String body = c.getString(c.getColumnIndex("body"));
                    int type;
                    // Maps provider types to app codes. For example, MESSAGE_TYPE_SENT becomes 5,
                    // while inbox and any unknown type become 0.
                    switch (c.getInt(c.getColumnIndex("type"))){
                        case Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT: type = 5;break;
                        case Telephony.TextBasedSmsColumns.MESSAGE_TYPE_DRAFT: type = 1;break;
                        case Telephony.TextBasedSmsColumns.MESSAGE_TYPE_OUTBOX: type = 2;break;
                        case Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED: type = 3;break;
                        case Telephony.TextBasedSmsColumns.MESSAGE_TYPE_QUEUED: type = 4;break;
                        default: type = 0;
                    }
                    boolean isSamsung = isSamsung();
                    // The provider's "read" flag is passed as seen: 1 for read, 0 for unread.
                    int seen = c.getInt(c.getColumnIndex("read"));
                    if (isSamsung) {
                        // on Samsung devices the two timestamps are passed in swapped order
                        addRecordToResult(array, addr, time, querytime, body, type, seen);
                    } else {
                        // By default "date" goes to the querytime argument and "date_sent" to the
                        // time argument.
                        addRecordToResult(array, addr, querytime, time, body, type, seen);
                    }
                    c.moveToNext();
                }
            }
            c.close();
        }
    }

    @Keep
    public static void findAllMMS(long array){
        // Reads all MMS newest first. Each message needs two more queries, one for its addresses
        // and one for its parts.
        Uri allMMS = Telephony.Mms.CONTENT_URI;

        String[] mms_columns = new String[]{"_id", "date", "date_sent", "msg_box", "read"};
        Cursor c = App.sActivity.getContentResolver().query(allMMS, mms_columns, null, null, "date DESC");
        if (c != null) {
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getCount(); ++i) {
                    String MMSid = c.getString(c.getColumnIndex("_id"));

                    String[] addrs = null;

                    // Addresses come from the per-message addr table. The array is sized to the
                    // row count, so zero rows give an empty array.
                    Cursor cAddr = App.sActivity.getContentResolver().query(
                            Uri.parse("content://mms/" + MMSid + "/addr"),
                            null,
                            new String("msg_id=" + MMSid),
                            null,
                            null);

                    if (cAddr != null){
                        addrs = new String[cAddr.getCount()];

                        if (cAddr.moveToFirst()){
                            for (int j = 0; j < cAddr.getCount(); ++j) {
                                addrs[j] = cAddr.getString(cAddr.getColumnIndex("address"));
                                cAddr.moveToNext();
                            }
                        }
                        cAddr.close();
                    }
                    long querytime = c.getLong(c.getColumnIndex("date"));
                    long time = c.getLong(c.getColumnIndex("date_sent"));

                    String body = "";

                    // All text/plain parts are joined in cursor order with no separator, so parts
                    // "Hi " and "there" give "Hi there". Other parts are ignored here.
                    Cursor cBody = App.sActivity.getContentResolver().query(
                            Uri.parse("content://mms/part"),
                            null,
                            "mid=" + MMSid,
                            null,
                            null
                    );
                    if (cBody != null){
                        if (cBody.moveToFirst()){
                            for (int j = 0; j < cBody.getCount(); ++j){
                                String partId = cBody.getString(cBody.getColumnIndex("_id"));
                                String type = cBody.getString(cBody.getColumnIndex("ct"));
                                if ("text/plain".equals(type)){
                                    // A non-null _data means the part's text is kept in a file and
                                    // is read through a stream. Otherwise the inline "text" column
                                    // is used.
                                    String data = cBody.getString(cBody.getColumnIndex("_data"));
                                    if (data != null){
                                        StringBuilder bodyBuilder = new StringBuilder(body);
                                        InputStream is = null;

                                        StringBuilder sb = new StringBuilder();
                                        try {
                                            is = App.sActivity.getContentResolver().openInputStream(
                                                    Uri.parse("content://mms/part/" + partId)
                                            );
                                            if (is != null){
                                                // The stream is decoded as UTF-8 in chunks of up to
                                                // 1024 chars.
                                                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                                                BufferedReader bufferedReader = new BufferedReader(isr);
                                                char[] readBuf = new char[1024];
                                                int readLen;
                                                // The text is copied as is, line terminators
                                                // included. An IOException keeps whatever
                                                // was read before it.
                                                while ((readLen = bufferedReader.read(readBuf, 0, readBuf.length)) != -1) {
                                                    sb.append(readBuf, 0, readLen);
                                                }
                                            }
                                        } catch (IOException x) {
                                        } finally {
                                            if (is!=null) {
                                                try {
                                                    is.close();
                                                } catch (IOException ignored){}
                                            }
                                        }

                                        // Whatever was read is appended, including an empty string
                                        // when the stream could not be opened.
                                        body = bodyBuilder.append(sb.toString()).toString();
                                    } else {
                                        body = new StringBuilder(body).append(cBody.getString(cBody.getColumnIndex("text"))).toString();
                                    }

                                }
                                cBody.moveToNext();
                            }
                        }
                        cBody.close();
                    }

                    int type;
                    // Uses the same numbering as the SMS mapping: 2 gives 5, 3 gives 1, 4 gives 2,
                    // 5 gives 3, 6 gives 4, and anything else gives 0.
                    switch (c.getInt(c.getColumnIndex("msg_box"))) {
                        case 2: type = 5;break;
                        case 3: type = 1;break;
                        case 4: type = 2;break;
                        case 5: type = 3;break;
                        case 6: type = 4;break;
                        default: type = 0;
                    }

                    // "read" is passed as seen, as in doFindQuery.
                    addMMSRecord(array, MMSid, addrs, querytime, time, body, type, c.getInt(c.getColumnIndex("read")));

                    c.moveToNext();
                }
            }
            c.close();
        }
    }

    @Keep
    private static void loadAttachments(String id, long array){
        // One stream variable serves every part, and the finally block closes it after each part.
        InputStream is = null;
        Cursor cData = App.sActivity.getContentResolver().query(
                Uri.parse("content://mms/part"),
                null,
                "mid=" + id,
                null,
                null
        );

        if (cData != null){
            if (cData.moveToFirst()){
                for (int j = 0; j < cData.getCount(); ++j){
                    // data stays null if the stream cannot be opened. An IOException partway
                    // through also leaves it null, because toByteArray is never reached; the
                    // attachment is still reported.
                    byte[] data = null;
                    String inner_id = cData.getString(cData.getColumnIndex("_id"));
                    String type = cData.getString(cData.getColumnIndex("ct"));
                    if (!type.equals("text/plain")){
                        String _data = cData.getString(cData.getColumnIndex("_data"));
                        if (_data != null){
                            try {
                                is = App.sActivity.getContentResolver().openInputStream(
                                    Uri.parse("content://mms/part/" + inner_id)
                                );
                                if (is != null){
                                    ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                                    int bufflen = 1024;
                                    byte[] buffer = new byte[bufflen];
                                    int len = 0;
                                    // Copies the whole part into memory in 1024-byte reads.
                                    while((len = is.read(buffer,0,bufflen)) != -1){
                                        bytestream.write(buffer,0,len);
                                    }
                                    bytestream.flush();
                                    data = bytestream.toByteArray();
                                }
                            } catch (IOException x) {
                            } finally {
                                if (is!=null){
                                    try {
                                        is.close();
                                    } catch (IOException ignored){}
                                }
                            }
                            addMMSAttachment(array, type, data);
                        }
                    }
                    cData.moveToNext();
                }
            }
            cData.close();
        }
    }

    /**
     * Inverse of the doFindQuery mapping, returned as a decimal string. App code 5 becomes
     * MESSAGE_TYPE_SENT, which is "2"; 0 and any unknown code become the inbox type, "1".
     */
    @Keep
    private static String getAndroidSMSType(int e1csmstype) {
        int result;
        switch (e1csmstype) {
            case 1: result = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_DRAFT;break;
            case 2: result = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_OUTBOX;break;
            case 3: result = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED;break;
            case 4: result = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_QUEUED;break;
            case 5: result = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT;break;
            default: result = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX;
        }
        return String.valueOf(result);
    }

    @Keep
    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        // Only two spellings are checked, so a manufacturer reported as "SAMSUNG" gives false.
        return manufacturer.contains("samsung") || manufacturer.contains("Samsung");
    }
}
