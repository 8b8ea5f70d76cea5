/*
 * Holds a decoded reply with an optional code, message, description, error list and a nested
 * CreatePurchaseInfoJson payload, each null when absent from the input.
 * CreatePurchaseJsonSerializer builds it from a bitmask of seen elements. convert maps it into a
 * CreatePurchaseResponse for the given RequestMeta and turns the nested payload into a
 * PurchaseInfo. A missing error list is passed on as null rather than as an empty list. equals,
 * hashCode and toString cover all five fields.
 */
package app.purchase.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import belvivel.CreatePurchaseResponse;
import kotlin.collections.CollectionsKt;
import purchases.PurchaseInfo;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import request.RequestMeta;
import request.RequestSmsConvertible;
import request.RequestSmsError;
import request.RequestSmsErrorSerializer;
import response.ResponseError2;

public final class CreatePurchaseJson implements RequestSmsConvertible {
    /**
     * The array is sized for five elements, but only slot 3, the error list serializer, is set.
     * The payload is handled through CreatePurchaseInfoJsonSerializer directly.
     */
    public static final KSerializer[] childSerializers;
    public static final CreatePurchaseJsonCompanion Companion;
    public final CreatePurchaseInfoJson createdPurchaseInfo;
    public final Integer code;
    public final String errorDescription;
    public final String errorMessage;
    public final List<RequestSmsError> errors;

    static {
        KSerializer[] kSerializerArr = new KSerializer[5];
        kSerializerArr[3] = new ArrayListSerializer(RequestSmsErrorSerializer.INSTANCE);
        childSerializers = kSerializerArr;
        Companion = new CreatePurchaseJsonCompanion();
    }

    // Each bit of seen marks a field that was present in the input.
    public CreatePurchaseJson(
            int seen,
            Integer code,
            String errorMessage,
            String errorDescription,
            List errors,
            CreatePurchaseInfoJson createdPurchaseInfo) {

        super();
        // Bits 1, 2, 4, 8 and 16 match descriptor indices 0 to 4. For example, seen = 17 keeps
        // only code and createdPurchaseInfo.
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
        if ((seen & 16) == 0) {
            this.createdPurchaseInfo = null;
        } else {
            this.createdPurchaseInfo = createdPurchaseInfo;
        }
    }

    @Override
    public final Object convert(RequestMeta meta) {
        PurchaseInfo purchaseInfo;
        Integer code = this.code;
        // An absent code becomes 0.
        int intCode = code != null ? code.intValue() : 0;
        ArrayList list = null;
        List<RequestSmsError> list2 = this.errors;
        // When errors is null, list stays null and reaches CreatePurchaseResponse as null.
        if (list2 != null) {
            // Presized to the source size; the default of 10 applies only to non-collections,
            // which a List never is.
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            for (RequestSmsError error : list2) {
                // Copies each entry's code, message and description into a ResponseError2, keeping
                // order.
                list.add(new ResponseError2(error.code, error.message, error.description));
            }
        }
        final CreatePurchaseInfoJson createdPurchaseInfo = this.createdPurchaseInfo;
        if (createdPurchaseInfo != null) {
            final String invoiceId = createdPurchaseInfo.invoiceId;
            // A missing invoice id is replaced by an empty string, while purchaseId is passed
            // through. With no payload at all, purchaseInfo is null.
            purchaseInfo = new PurchaseInfo(createdPurchaseInfo.purchaseId, invoiceId == null ? "" : invoiceId);
        } else {
            purchaseInfo = null;
        }
        return new CreatePurchaseResponse(meta, intCode, errorMessage, errorDescription, list, purchaseInfo);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CreatePurchaseJson)) {
            return false;
        }
        CreatePurchaseJson other = (CreatePurchaseJson) object;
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
        if (!Objects.equals(this.createdPurchaseInfo, other.createdPurchaseInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = code == null ? 0 : code.hashCode();
        result = result * 31 + (errorMessage == null ? 0 : errorMessage.hashCode());
        result = result * 31 + (errorDescription == null ? 0 : errorDescription.hashCode());
        result = result * 31 + (errors == null ? 0 : errors.hashCode());
        // Null fields add 0, keeping hashCode consistent with equals over the same five fields in
        // the same order.
        result = result * 31 + (createdPurchaseInfo == null ? 0 : createdPurchaseInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder code = new StringBuilder("CreatePurchaseJson(code=");
        code.append(this.code);
        code.append(", errorMessage=");
        code.append(this.errorMessage);
        code.append(", errorDescription=");
        code.append(this.errorDescription);
        code.append(", errors=");
        code.append(this.errors);
        code.append(", createdPurchaseInfo=");
        code.append(this.createdPurchaseInfo);
        code.append(')');
        return code.toString();
    }
}
