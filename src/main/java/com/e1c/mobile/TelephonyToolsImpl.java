/*
 * Bridges native code to Android telephony: each instance carries a native pointer and stays in
 * the static instances list from construction until unregisterReceivers. An instance owns
 * receivers for incoming SMS, SMS-sent results and call state, plus a main-looper handler that
 * posts statePoller one second after registration. Static helpers send SMS either through a
 * chooser dialog or directly through SmsManager, one recipient at a time, start dialing, and write
 * binary attachments to files. Call trackers share the static pendingTrackers list, which
 * startTracker consults and which stopTracker and unregisterCallStateListeners shrink.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.webkit.MimeTypeMap;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

class TelephonyToolsImpl {

    /**
     * Created on the main looper by registerCallStateListeners and set back to null by
     * unregisterCallStateListeners; a non-null value keeps the poller from being posted a second
     * time.
     */
    public Handler handler;
    /**
     * Passed to each native callback; unregisterReceivers sets it to 0, and that zero also marks
     * the instance as already removed from instances.
     */
    public long nativePtr;

    /**
     * The new object joins the static instances list at once; only unregisterReceivers takes it
     * out again.
     */
    @Keep
    public TelephonyToolsImpl(long nativePtr){
        this.nativePtr = nativePtr;
        instances.add(this);
    }

    public AppBroadcastReceiver smsSentReceiver;
    public PhoneStateReceiver smsReceiveReceiver;
    public PhoneStateReceiver callStateReceiver;
    public static final Vector<TelephonyToolsImpl> instances = new Vector<>();
    /**
     * Shared by all instances: startTracker defers when it holds more than one tracker,
     * stopTracker removes the stopped one, and unregisterCallStateListeners empties it.
     */
    public static final ArrayList<CallTracker> pendingTrackers = new ArrayList<>();

    /**
     * Static forwarder, so code holding only the native pointer can report a received SMS; the
     * pointer selects the native object.
     */
    public static void onSmsReceive(long nativePtr, String aSenderNumber, String aSmsText, long aSmsReceived){
        NativeOnSmsReceive(nativePtr, aSenderNumber, aSmsText, aSmsReceived);
    }

    public static void onPhoneStateChanged(long nativePtr, String aPhoneNumber, long aDateOrSmsCount, int aPhoneState, int aPhoneType){
        NativePhoneStateChanged(nativePtr, aPhoneNumber, aDateOrSmsCount, aPhoneState, aPhoneType);
    }

    // Проверка наличия возможности совершения телефонных звонков
    @Keep
    public static boolean supportTelephony()
    {
        App activity = App.sActivity;

        // Returns false when there is no current activity, no telephony service, or a phone type
        // of PHONE_TYPE_NONE, which devices without a voice radio report.
        if (activity != null) {
            
            TelephonyManager telephoneManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephoneManager != null && telephoneManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
                return true;
        }

        return false;
    }

    @Keep
    public static String createFileFromBinaryData(byte[] data, String type)
    { 
        try
        {
            // The file name is the current time in milliseconds plus an extension from the MIME
            // type. Example: time 123 and "image/jpeg" give "attachments/123.jpg". If that name is
            // already taken, the time value is increased until a free name is found.
            String directoryAbsolutePath = Utils.getExchangeDirectory() + "/attachments/";
            File directory = new File(directoryAbsolutePath); 
            // The mkdirs result is ignored: an existing directory is fine, and a directory that
            // cannot be made surfaces as an IOException from createNewFile.
            directory.mkdirs();
            Long t= (new Date()).getTime();
            String fileName = directoryAbsolutePath + t.toString();
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (ext != null && !ext.isEmpty())
                fileName += "." + ext;

            File file = new File(fileName);
            while( !file.createNewFile() ) { // If file already exists, then take the next name
                t++;
                file = new File(directoryAbsolutePath + t.toString() + ((ext != null && !ext.isEmpty()) ? "." + ext : ""));
            }
            // The finally block closes the stream even when write throws; the exception then
            // reaches the catch below and the method returns null.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            return file.getAbsolutePath();
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    //----------------------------------------------------------------------------
    // Внутренние функции

    // Останавливает трекер звонка.
    public static void stopTracker(CallTracker callLogEntry){
        // Transitions on stop: 0 becomes 3 with duration forced to 2, 1 becomes 3, 2 becomes 4,
        // and other values are kept; the tracker is reported with its new status before it leaves
        // pendingTrackers.
        if(callLogEntry.status == 0){
            callLogEntry.status = 3;
            callLogEntry.duration = 2;
        } else if (callLogEntry.status == 1){
            callLogEntry.status = 3;
        } else if (callLogEntry.status == 2){
            callLogEntry.status = 4;
        }
        callLogEntry.report();
        pendingTrackers.remove(callLogEntry);
        callLogEntry.callId = 0;
    }

    // Запускает трекер звонка.
    public static void startTracker(CallTracker callLogEntry, long aStartTime){

        // endTime receives the start time before the deferral check, so it is stored even when the
        // start is postponed.
        callLogEntry.endTime = aStartTime;
        // При нескольких трекерах запуск откладывается на 200 мс
        if(pendingTrackers.size()> 1){
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            Handler handler = new Handler();

            StateRunnable delayedTracker = new StateRunnable();
            delayedTracker.target = callLogEntry;
            handler.postDelayed(delayedTracker, 200);
            return;
        }
        // A tracker already at status 1 is not reported again, so a repeated start gives no second
        // report.
        if(callLogEntry.status == 1){
            return;
        }

        callLogEntry.status = 1;
        callLogEntry.report();
    }

    private static native void NativeOnSmsReceive(long nativePtr, String aSenderNumber, String aSmsText, long aSmsReceived);

    private static native void NativePhoneStateChanged(long nativePtr, String aPhoneNumber, long aDateOrSmsCount, int aPhoneState, int aPhoneType);

    public final StateRunnable statePoller = new StateRunnable(0, this);

    @Keep
    public void registerCallStateListeners() {
        // App.sActivity must be non-null here, because registerReceiver is called on it directly.
        App activity = App.sActivity;
        if(callStateReceiver == null){
            callStateReceiver = new PhoneStateReceiver(this, 1);
            // One receiver handles both outgoing-call and phone-state broadcasts; priority 999 is
            // just below the 1000 ceiling, so it runs ahead of most receivers of ordered
            // broadcasts.
            IntentFilter callFilter = new IntentFilter( "android.intent.action.NEW_OUTGOING_CALL" );
            callFilter.addAction("android.intent.action.PHONE_STATE");
            callFilter.setPriority(999);
            // From Android 13 an explicit export flag is required; RECEIVER_EXPORTED lets
            // broadcasts from the system reach this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                activity.registerReceiver(callStateReceiver, callFilter, Context.RECEIVER_EXPORTED);
            else
                activity.registerReceiver(callStateReceiver, callFilter);
        }
        // запускаем периодический опрос
        if(handler == null) {
            handler = new Handler(Looper.getMainLooper());
            // второй параметр - время в милисекундах
            handler.postDelayed(statePoller, 1000);
        }
    }

    @Keep
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void registerSMSOutListener(){
        //Receiver на отправку СМС
        if(smsSentReceiver == null){
            smsSentReceiver = new AppBroadcastReceiver(1);
            // The action matches the intent that sendSmsPart wraps in a PendingIntent, so this
            // receiver gets the per-recipient send result.
            IntentFilter smsSentFilter = new IntentFilter("SMS_SENT");
            smsSentFilter.setPriority(999);
            // Not exported on Android 13 and later, because the broadcast is fired through this
            // app's own PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                App.sActivity.registerReceiver(smsSentReceiver, smsSentFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                App.sActivity.registerReceiver(smsSentReceiver, smsSentFilter);
        }

    }

    @Keep
    // Receiver на прием СМС
    public void registerSMSReceiveListener()
    {
        if(smsReceiveReceiver == null){
            smsReceiveReceiver = new PhoneStateReceiver(this, 0);
            IntentFilter receiverFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiverFilter.setPriority(999);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                App.sActivity.registerReceiver(smsReceiveReceiver, receiverFilter, Context.RECEIVER_EXPORTED);
            else
                App.sActivity.registerReceiver(smsReceiveReceiver, receiverFilter);
        }
    }

    @Keep
    public void unregisterCallStateListeners(){
        // unregisterReceiver throws when the receiver is not registered; the exception is ignored
        // so the field is cleared in every case.
        if(callStateReceiver != null){
            try{
                App.sActivity.unregisterReceiver(callStateReceiver);
            } catch (Exception exc){
            }
            callStateReceiver = null;
        }
        if(handler != null){
            // Passing null removes every pending callback and message, which stops the statePoller
            // loop; clearing the field lets a later registerCallStateListeners start it again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // pendingTrackers is static, so this clears trackers for every instance, not only this
        // one.
        pendingTrackers.clear();
    }

    @Keep
    public void unregisterReceivers(){
        if(smsSentReceiver != null){
            try {
                App.sActivity.unregisterReceiver(smsSentReceiver);
            } catch (Exception exc){
            }
            smsSentReceiver = null;
        }
        unregisterSMSReceiveListener();
        unregisterCallStateListeners();
        // The check makes a repeated call skip the list removal.
        if (nativePtr != 0){
            nativePtr = 0;
            instances.remove(this);
        }
    }

    @Keep
    public void unregisterSMSReceiveListener(){
        if(smsReceiveReceiver != null){
            try{
                App.sActivity.unregisterReceiver(smsReceiveReceiver);
            } catch (Exception exc){
            }
            smsReceiveReceiver = null;
        }
    }

    @Keep
    public static boolean sendMessage(String[] aRecipients, String aMessage, String[] aFiles, boolean use_dialog){

        // aFiles holds pairs: a path at an even index and its MIME type at the following odd
        // index.
        boolean has_attachments = (aFiles != null && aFiles.length != 0);

        if (use_dialog) {

            // Формируем строку всех получателей.
            String receivers = "";
            // Joins recipients with semicolons, for example {"111", "222"} becomes "111;222";
            // aRecipients must be non-null here.
            for (int i = 0; i < aRecipients.length; i++) {
                receivers += aRecipients[i];
                if (i != aRecipients.length - 1)
                    receivers += ";";
            }

            Intent smsIntent;

            if (has_attachments) {
                // отправка с вложениями
                smsIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                smsIntent.putExtra("address", receivers);
                smsIntent.putExtra("sms_body", aMessage);
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // length / 2 counts complete pairs, so a trailing path without a type is ignored;
                // null paths and missing or unreadable files are skipped.
                for (int i = 0; i < aFiles.length / 2; i++) {
                    String fileName = aFiles[2 * i];
                    if (fileName == null)
                        continue;
                    File file = new File(fileName);
                    if (file.exists() && file.canRead()) {
                        Uri uri = ExFileProvider.pathToUri(App.sActivity, file.getAbsolutePath());
                        uris.add(uri);
                        // setType runs for each attached file, so the intent ends up with the MIME
                        // type of the last readable one.
                        smsIntent.setType(aFiles[2 * i + 1]);
                    }
                }
                smsIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                // Отправка без вложений
                Uri uri = Uri.parse("smsto:" + receivers);
                smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                smsIntent.putExtra("sms_body", aMessage);
            }
            // это нужно для отображения окна выбора приложения
            Intent sendIntent = Intent.createChooser(smsIntent, null);
            // If no app can handle the chooser, the exception is only logged and the method still
            // returns true.
            try {
                App.sActivity.startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
            return true;
        } else
            return sendSmsPart(aRecipients, 0, aMessage);
    }

    /**
     * Sends only to aRecipients[numberIndex]; for a recipient that is not the last, the SMS_SENT
     * broadcast attached to the final part carries the recipient array, the text and numberIndex +
     * 1, the state needed to continue with the next recipient.
     */
    public static boolean sendSmsPart(String[] aRecipients, int numberIndex, String text){
        try {
            // Отправка через менеджер
            final SmsManager smsManager = SmsManager.getDefault();

            ArrayList<String> divideMessage = smsManager.divideMessage(text);

            // With three recipients, indexes 0 and 1 attach a callback carrying SMS_INDEX 1 and 2,
            // while index 2 is last and sends without one. With an empty array this check passes,
            // aRecipients[0] throws, and the catch returns false.
            if (numberIndex != aRecipients.length - 1) {

                // Есть еще получатели после текущего
                Intent intent = new Intent("SMS_SENT");

                intent.putExtra("SMS_NUMBERS", aRecipients);
                intent.putExtra("SMS_TEXT", text);
                intent.putExtra("SMS_INDEX", numberIndex + 1);

                // FLAG_UPDATE_CURRENT makes a reused PendingIntent with the same request code and
                // action take the new extras, so the newest index replaces the old one.
                int flags = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pi = PendingIntent.getBroadcast(App.sActivity, 0, intent, flags);

                // Only the last part gets the PendingIntent, so the broadcast fires once per
                // recipient rather than once per part; null means no callback for that part.
                ArrayList<PendingIntent> stringList = new ArrayList<PendingIntent>();
                for (int j = 0; j < divideMessage.size(); j++) {
                    if (j == divideMessage.size() - 1)
                        stringList.add(pi);
                    else
                        stringList.add(null);
                }

                smsManager.sendMultipartTextMessage(aRecipients[numberIndex], null, divideMessage, stringList, null);
            } else {
                // Последний получатель
                smsManager.sendMultipartTextMessage(aRecipients[numberIndex], null, divideMessage, null, null);
            }
            return true;
        }
        catch (Throwable ex) {
            // Any Throwable, such as a missing SMS permission or an index error, is reported as
            // false.
            return false;
        }
    }

    @Keep
    public static void dialNumber(String aPhoneNumber, boolean isCalling){
        // Does nothing on devices without telephony; ACTION_DIAL opens the dialer with the number
        // filled in, while ACTION_CALL places the call and needs the CALL_PHONE permission.
        if(supportTelephony()){
            Intent intent = new Intent(isCalling ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
            // Uri.encode escapes characters such as # so they stay part of the number instead of
            // being read as URI syntax.
            intent.setData(Uri.parse("tel:" + Uri.encode(aPhoneNumber)));
            App.sActivity.startActivity(intent);
        }
    }
}
