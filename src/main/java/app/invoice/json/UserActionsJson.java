/*
 * Holds three required values from a user-actions structure: a list of inputs, an update key
 * string and an extra-params object. UserActionsJsonSerializer decodes them, builds a mask and
 * calls the mask constructor, which throws unless all three bits are set. equals, hashCode and
 * toString use the three fields in the same order.
 */
package app.invoice.json;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import util.HashUtils;

public final class UserActionsJson {

    public static final UserActionsJsonCompanion Companion = new UserActionsJsonCompanion();
    /**
     * Slot 0 holds the one list serializer that UserActionsJsonSerializer uses to encode, decode
     * and report the input list. Slots 1 and 2 are null; the serializer uses StringSerializer and
     * ActionParamsJsonSerializer directly for those indexes.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(InputParamsJsonSerializer.INSTANCE), null, null};

    public final List inputs;

    public final String updateKey;

    public final ExtraParamsJson extraParams;

    // All three elements are required; a missing one is reported against the descriptor.
    public UserActionsJson(int mask, List inputs, String updateKey, ExtraParamsJson extraParams) {
        // 7 covers bits 0 to 2, so for example mask 3 lacks extra and fails. throw null raises a
        // NullPointerException if throwMissingFieldException returns.
        if (7 != (mask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 7, UserActionsJsonSerializer.descriptor);
            throw null;
        }
        this.inputs = inputs;
        this.updateKey = updateKey;
        this.extraParams = extraParams;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserActionsJson)) {
            return false;
        }
        UserActionsJson userActionsJson = (UserActionsJson) obj;
        if (!Intrinsics.areEqual(this.inputs, userActionsJson.inputs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateKey, userActionsJson.updateKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraParams, userActionsJson.extraParams)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The list's hash times 31 is combined with updateKey by HashUtils.combineHash, and
        // extraParams' hash is then added. The fields match those compared in equals.
        return this.extraParams.hashCode() + HashUtils.combineHash(this.updateKey, this.inputs.hashCode() * 31);
    }

    public final String toString() {
        return "UserActionsJson(inputs=" + this.inputs + ", updateKey=" + this.updateKey + ", extraParams=" + this.extraParams + ")";
    }
}
