/*
 * Holds a decoded action-parameters response: a status string and a list of user actions, built
 * from a presence mask that must mark both fields. toSmsConfirmConstraints searches the list for
 * the first action whose updateKey is "got_sms_code". It turns that action's extra parameters and
 * first input into an SmsConfirmConstraints, or returns null when no such action exists. equals,
 * hashCode and toString all handle userChoices first, then status.
 */
package app.invoice.json;

import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints;

import java.util.Iterator;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import util.StringUtils;

public final class ActionParamsJson {
    public static final ResponseJsonCompanion Companion = new ResponseJsonCompanion();
    /**
     * Slot 0 serializes userChoices as a list of UserActionsJson elements; slot 1 is left null.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(UserActionsJsonSerializer.INSTANCE), null};
    public final String status;
    public final List userChoices;

    public ActionParamsJson(String status, int seen, List userChoices) {
        // Both fields are required
        if (3 != (seen & 3)) {
            // The mask 3 covers the two lowest bits; seen=1, for example, gives 1 & 3 = 1, so the
            // check fails and the missing field is reported here instead of a half-filled object
            // being built.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ActionParamsDescriptor.descriptor);
            throw null;
        }
        this.userChoices = userChoices;
        this.status = status;
    }

    public final SmsConfirmConstraints toSmsConfirmConstraints() {
        Object callHook;
        List list = this.userChoices;
        // A null list is treated like a list with no match, and the method then returns null.
        if (list == null) {
            callHook = null;
        } else {
            Iterator iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    callHook = null;
                    break;
                }
                callHook = iterator.next();
                // Every element is cast to UserActionsJson; the loop stops at the first match, so
                // later actions with the same key are ignored.
                if (Intrinsics.areEqual(((UserActionsJson) callHook).updateKey, "got_sms_code")) {
                    break;
                }
            }
        }
        UserActionsJson userActionsJson = (UserActionsJson) callHook;
        if (userActionsJson == null) {
            return null;
        }
        ExtraParamsJson extraParamsJson = userActionsJson.extraParams;
        // Remaining SMS requests are the maximum minus those already sent: max 3 and sent 1 give
        // 2, so the first argument is true; max 3 and sent 3 give 0, so it is false.
        int smsRequestAttemptsMaxNumber = extraParamsJson.smsRequestAttemptsMaxNumber - extraParamsJson.sentSmsNumber;
        // The matched action must have extraParams set and a non-empty inputs list, because
        // CollectionsKt.first throws NoSuchElementException on an empty list; only the first
        // input's code is used.
        return new SmsConfirmConstraints(smsRequestAttemptsMaxNumber > 0, extraParamsJson.smsCodeEnterAttemptsNumber, extraParamsJson.smsRequestInterval, extraParamsJson.smsCodeLength, extraParamsJson.smsSentTime, extraParamsJson.smsCodeExpiredTime, ((InputParamsJson) CollectionsKt.first(userActionsJson.inputs)).code, extraParamsJson.codeEnterAttemptsMaxNumber);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionParamsJson)) {
            return false;
        }
        ActionParamsJson actionParamsJson = (ActionParamsJson) other;
        if (!Intrinsics.areEqual(this.userChoices, actionParamsJson.userChoices)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, actionParamsJson.status)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        List list = this.userChoices;
        int statusHash = 0;
        // Combines as 31 * hash(userChoices) + hash(status), with a null field counting as 0.
        int userChoicesHash = (list == null ? 0 : list.hashCode()) * 31;
        String statusValue = this.status;
        if (statusValue != null) {
            statusHash = statusValue.hashCode();
        }
        return userChoicesHash + statusHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionParamsJson(userChoices=");
        sb.append(this.userChoices);
        sb.append(", status=");
        return StringUtils.appendAndBuild(sb, this.status, ')');
    }
}
