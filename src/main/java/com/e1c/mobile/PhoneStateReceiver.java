package com.e1c.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Mode 0 passes received SMS to the owning tools. Mode 1 follows calls: each ringing or outgoing
 * call gets a CallTracker in pendingTrackers (status 0 incoming, 2 outgoing), and an answered
 * incoming call is started when the line goes off hook. The finished call is found in the call log
 * by the tools' poller, which stops the tracker.
 */
public final class PhoneStateReceiver extends BroadcastReceiver {
    public final TelephonyToolsImpl tools;
    public final int mode;

    public PhoneStateReceiver(TelephonyToolsImpl tools, int mode) {
        this.tools = tools;
        this.mode = mode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (mode) {
        case 0:
            if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action))
                break;
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0)
                break;
            // The parts of one long message arrive together and are joined.
            StringBuilder text = new StringBuilder();
            for (SmsMessage message : messages) {
                if (message != null && message.getMessageBody() != null)
                    text.append(message.getMessageBody());
            }
            TelephonyToolsImpl.onSmsReceive(tools.nativePtr, messages[0].getOriginatingAddress(), text.toString(), messages[0].getTimestampMillis());
            break;
        default:
            long now = new Date().getTime();
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
                String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                CallTracker tracker = new CallTracker(tools, tools.nativePtr, number, now, 2, 1);
                TelephonyToolsImpl.pendingTrackers.add(tracker);
                tracker.report();
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    // The state also comes once without the number; only the one with it counts.
                    String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    if (number == null)
                        break;
                    CallTracker tracker = new CallTracker(tools, tools.nativePtr, number, now, 0, 0);
                    TelephonyToolsImpl.pendingTrackers.add(tracker);
                    tracker.report();
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    for (CallTracker tracker : TelephonyToolsImpl.pendingTrackers.toArray(new CallTracker[0])) {
                        if (tracker.status == 0)
                            TelephonyToolsImpl.startTracker(tracker, now);
                    }
                }
            }
            break;
        }
    }
}
