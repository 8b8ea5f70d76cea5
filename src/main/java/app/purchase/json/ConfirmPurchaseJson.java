/*
 * Holds a decoded reply with an optional numeric code, message, description and list of error
 * entries, each left null when the input lacked it. ConfirmPurchaseJsonSerializer builds it by
 * passing the constructor a bitmask of the elements it saw. convert turns it into a
 * ConfirmPurchaseResponse for the caller-supplied RequestMeta, replacing a missing code with 0 and
 * a missing error list with an empty one. equals, hashCode and toString compare, hash and print
 * all four fields in the same order.
 */
package app.purchase.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import belvivel.ConfirmPurchaseResponse;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import request.RequestSmsErrorSerializer;
import response.ResponseError2;

public final class ConfirmPurchaseJson implements RequestSmsConvertible {
    /**
     * Per-element serializers indexed like the descriptor. Only slot 3, the error list serializer,
     * is filled. The other slots stay null, and ConfirmPurchaseJsonSerializer reads only slot 3.
     */
    public static final KSerializer[] childSerializers;
    public static final ConfirmPurchaseJsonCompanion Companion;
    /**
     * Each of the four fields is null either when its element was absent or when the input held a
     * JSON null for it.
     */
    public final Integer code;
    public final String errorDescription;
    public final String errorMessage;
    public final List<RequestSmsError> errors;

    static {
        KSerializer[] kSerializerArr = new KSerializer[4];
        kSerializerArr[3] = new ArrayListSerializer(RequestSmsErrorSerializer.INSTANCE);
        childSerializers = kSerializerArr;
        Companion = new ConfirmPurchaseJsonCompanion();
    }

    // Each bit of seen marks a field that was present in the input.
    public ConfirmPurchaseJson(
            int seen,
            Integer code,
            String errorMessage,
            String errorDescription,
            List errors) {

        super();
        // Bits 1, 2, 4 and 8 match descriptor indices 0 to 3 (code, message, description, errors).
        // For example, seen = 9 keeps code and errors and stores null for the other two, whatever
        // arguments were passed.
        if ((seen & 1) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
        if ((seen & 2) == 0) {
            this.errorMessage = null;
        } else {
            this.errorMessage = errorMessage;
        }
        if ((seen & 4) == 0) {
            this.errorDescription = null;
        } else {
            this.errorDescription = errorDescription;
        }
        if ((seen & 8) == 0) {
            this.errors = null;
        } else {
            this.errors = errors;
        }
    }

    @Override
    public final Object convert(RequestMeta meta) {
        Integer code = this.code;
        // A missing code is reported as 0, so the response cannot tell an absent code from a
        // literal 0.
        int intCode = code != null ? code.intValue() : 0;
        ArrayList list = null;
        List<RequestSmsError> list2 = this.errors;
        List errors = null;
        if (list2 != null) {
            // Presizes the copy to the source size. collectionSizeOrDefault falls back to 10 only
            // for non-collections, which a List never is.
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            for (RequestSmsError error : list2) {
                // Each RequestSmsError is copied field by field into a ResponseError2, keeping the
                // original order.
                list.add(new ResponseError2(error.code, error.message, error.description));
            }
            errors = list;
        }
        // An absent error list becomes an empty list, so ConfirmPurchaseResponse never receives
        // null errors from this class.
        if (errors == null) {
            errors = CollectionsKt.emptyList();
        }
        // errorMessage and errorDescription pass through unchanged and may be null.
        return new ConfirmPurchaseResponse(meta, intCode, errorMessage, errorDescription, errors);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConfirmPurchaseJson)) {
            return false;
        }
        ConfirmPurchaseJson other = (ConfirmPurchaseJson) object;
        if (!Objects.equals(this.code, other.code)) {
            return false;
        }
        if (!Objects.equals(this.errorMessage, other.errorMessage)) {
            return false;
        }
        if (!Objects.equals(this.errorDescription, other.errorDescription)) {
            return false;
        }
        if (!Objects.equals(this.errors, other.errors)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with a 31 multiplier in the same order equals checks them. Each null
        // field contributes 0, so equal objects always hash alike.
        int result = code == null ? 0 : code.hashCode();
        result = result * 31 + (errorMessage == null ? 0 : errorMessage.hashCode());
        result = result * 31 + (errorDescription == null ? 0 : errorDescription.hashCode());
        result = result * 31 + (errors == null ? 0 : errors.hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("ConfirmPurchaseJson(code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", errorMessage=");
        stringBuilder.append(this.errorMessage);
        stringBuilder.append(", errorDescription=");
        stringBuilder.append(this.errorDescription);
        stringBuilder.append(", errors=");
        stringBuilder.append(this.errors);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
