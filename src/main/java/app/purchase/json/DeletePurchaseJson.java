/*
 * Holds a decoded reply with an optional code, message, description and error list, each null when
 * absent. DeletePurchaseJsonSerializer builds it from a bitmask of seen elements. convert maps it
 * into a DeletePurchaseResponse for the given RequestMeta, using 0 for a missing code and passing
 * a missing error list on as null. equals, hashCode and toString work over all four fields.
 */
package app.purchase.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import belvivel.DeletePurchaseResponse;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import request.RequestSmsErrorSerializer;
import response.ResponseError2;

public final class DeletePurchaseJson implements RequestSmsConvertible {
    /**
     * Only slot 3, the error list serializer, is set. The other slots stay null, and
     * DeletePurchaseJsonSerializer never reads them.
     */
    public static final KSerializer[] childSerializers;
    public static final DeletePurchaseJsonCompanion Companion;
    public final Integer code;
    public final String errorDescription;
    public final String errorMessage;
    public final List<RequestSmsError> errors;

    static {
        KSerializer[] kSerializerArr = new KSerializer[4];
        kSerializerArr[3] = new ArrayListSerializer(RequestSmsErrorSerializer.INSTANCE);
        childSerializers = kSerializerArr;
        Companion = new DeletePurchaseJsonCompanion();
    }

    // Each bit of seen marks a field that was present in the input.
    public DeletePurchaseJson(
            int seen,
            Integer code,
            String errorMessage,
            String errorDescription,
            List errors) {

        super();
        // Bits 1, 2, 4 and 8 match descriptor indices 0 to 3. With seen = 6, only errorMessage and
        // errorDescription are kept.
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
        // An absent code is reported as 0.
        int intCode = code != null ? code.intValue() : 0;
        ArrayList list = null;
        List<RequestSmsError> list2 = this.errors;
        // When errors is null, list stays null and DeletePurchaseResponse receives null.
        if (list2 != null) {
            // Presized to the source size; collectionSizeOrDefault uses 10 only for
            // non-collections, which a List never is.
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            for (RequestSmsError error : list2) {
                // Copies each entry's code, message and description into a ResponseError2,
                // preserving order.
                list.add(new ResponseError2(error.code, error.message, error.description));
            }
        }
        return new DeletePurchaseResponse(meta, intCode, errorMessage, errorDescription, list);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeletePurchaseJson)) {
            return false;
        }
        DeletePurchaseJson other = (DeletePurchaseJson) object;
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
        // Null fields add 0, and the 31 multiplier chains the four fields in the order equals
        // checks them.
        int result = code == null ? 0 : code.hashCode();
        result = result * 31 + (errorMessage == null ? 0 : errorMessage.hashCode());
        result = result * 31 + (errorDescription == null ? 0 : errorDescription.hashCode());
        result = result * 31 + (errors == null ? 0 : errors.hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("DeletePurchaseJson(code=");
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
