/*
 * Wire form of a change-payment-method response as decoded by ChangePaymentMethodJsonSerializer,
 * with every field optional. The serializer passes a bit mask that tells the constructor which
 * fields arrived. convert then turns the instance into a ChangePaymentMethodResponse for a given
 * RequestMeta, mapping each RequestSmsError to a ResponseError2 and the payload to a
 * PaymentMethodChange. equals, hashCode and toString work by value over all five fields.
 */
package subscriptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;

import paymentmethod.PaymentMethodChange;

import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import request.RequestSmsErrorSerializer;

import response.ResponseError2;

import subscriptionresponses.ChangePaymentMethodResponse;

public final class ChangePaymentMethodJson implements RequestSmsConvertible {

    /**
     * Gives static access to the serializer for this type.
     */
    public static final ChangePaymentMethodJsonCompanion Companion = new ChangePaymentMethodJsonCompanion();

    /**
     * The serializer uses only slot 3 of this array, the RequestSmsError list. The other slots stay
     * null.
     */
    public static final KSerializer[] childSerializers = {null, null, null, new ArrayListSerializer(RequestSmsErrorSerializer.INSTANCE), null};
    public final Integer code;
    public final String errorMessage;
    public final String errorDescription;
    /**
     * Holds the RequestSmsError entries decoded by the list serializer in childSerializers slot 3.
     * It is null when the key was missing or explicitly null.
     */
    public final List errors;
    public final ChangePaymentMethodPayloadJson payload;

    /**
     * Each bit of seen marks one field, in descriptor order, as present: 1 code, 2 message, 4
     * description, 8 errors, 16 payload. A clear bit forces the field to null whatever argument
     * was passed. For example, seen 5 keeps code and errorDescription and nulls the other three.
     */
    public ChangePaymentMethodJson(int seen, Integer num, String str, String str2, List list, ChangePaymentMethodPayloadJson payload) {
        if ((seen & 1) == 0) {
            this.code = null;
        } else {
            this.code = num;
        }
        if ((seen & 2) == 0) {
            this.errorMessage = null;
        } else {
            this.errorMessage = str;
        }
        if ((seen & 4) == 0) {
            this.errorDescription = null;
        } else {
            this.errorDescription = str2;
        }
        if ((seen & 8) == 0) {
            this.errors = null;
        } else {
            this.errors = list;
        }
        if ((seen & 16) == 0) {
            this.payload = null;
        } else {
            this.payload = payload;
        }
    }

    /**
     * Folds the five field hashes with multiplier 31 and counts null as 0, so an instance with
     * every field null hashes to 0.
     */
    public final int hashCode() {
        Integer num = this.code;
        int codeHash = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.errorMessage;
        int messageHash = (codeHash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.errorDescription;
        int descriptionHash = (messageHash + (str2 == null ? 0 : str2.hashCode())) * 31;
        List list = this.errors;
        int errorsHash = (descriptionHash + (list == null ? 0 : list.hashCode())) * 31;
        ChangePaymentMethodPayloadJson payload = this.payload;
        return errorsHash + (payload != null ? payload.hashCode() : 0);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangePaymentMethodJson)) {
            return false;
        }
        ChangePaymentMethodJson other = (ChangePaymentMethodJson) obj;
        // Intrinsics.areEqual compares the Integer codes by value, not identity, and two null
        // codes match.
        if (!Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorDescription, other.errorDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errors, other.errors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, other.payload)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChangePaymentMethodJson(code=");
        sb.append(this.code);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", errorDescription=");
        sb.append(this.errorDescription);
        sb.append(", errors=");
        sb.append(this.errors);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final Object convert(RequestMeta requestMeta) {
        int codeValue;
        Integer num = this.code;
        if (num != null) {
            codeValue = num.intValue();
        } else {
            codeValue = 0;
        }
        // When absent, errors stays null rather than becoming an empty list. Present entries are
        // converted to ResponseError2 in their original order.
        ArrayList it = null;
        List<RequestSmsError> errors = this.errors;
        if (errors != null) {
            // The list is presized to the size of errors, since any List is a Collection and its
            // size is known.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(errors, 10));
            for (RequestSmsError error : errors) {
                arrayList.add(new ResponseError2(error.code, error.message, error.description));
            }
            it = arrayList;
        }
        // A null payload gives a null change. A payload that is present but has either id null
        // throws IllegalStateException instead. purchaseId is checked first, so when both ids are
        // null its message is the one raised.
        ChangePaymentMethodPayloadJson changePaymentMethodPayloadJson = this.payload;

        PaymentMethodChange change = null;

        if (changePaymentMethodPayloadJson != null) {
            String purchaseId = changePaymentMethodPayloadJson.purchaseId;
            if (purchaseId == null) {
                throw new IllegalStateException("purchaseId \u043d\u0435 \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c null");
            }

            String invoiceId = changePaymentMethodPayloadJson.invoiceId;
            if (invoiceId == null) {
                throw new IllegalStateException("invoiceId \u043d\u0435 \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c null");
            }
            change = new PaymentMethodChange(purchaseId, invoiceId);
        }

        // errorMessage and errorDescription pass through unchanged, including null.
        return new ChangePaymentMethodResponse(requestMeta, codeValue, this.errorMessage, this.errorDescription, it, change);
    }
}
