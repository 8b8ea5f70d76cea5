package applications;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;

import request.RequestSmsError;
import request.RequestSmsErrorSerializer;

/**
 * Response body of buying an application. Every field is optional; payload holds the ids of the
 * purchase and its invoice.
 */
public final class BuyApplicationJson {
    public static final BuyApplicationJsonCompanion Companion = new BuyApplicationJsonCompanion();

    /**
     * Only slot 3, the errors list, is filled; the serializer names the others itself.
     */
    public static final KSerializer[] childSerializers = {null, null, null, new ArrayListSerializer(RequestSmsErrorSerializer.INSTANCE), null};
    public final Integer code;
    public final String errorMessage;
    public final String errorDescription;
    public final List<RequestSmsError> errors;
    public final ApplicationInfoJson payload;

    /**
     * A clear bit in mask (1 code, 2 message, 4 description, 8 errors, 16 payload) stores null.
     */
    public BuyApplicationJson(int mask, Integer code, String errorMessage, String errorDescription, List errors, ApplicationInfoJson payload) {
        this.code = (mask & 1) == 0 ? null : code;
        this.errorMessage = (mask & 2) == 0 ? null : errorMessage;
        this.errorDescription = (mask & 4) == 0 ? null : errorDescription;
        this.errors = (mask & 8) == 0 ? null : errors;
        this.payload = (mask & 16) == 0 ? null : payload;
    }
}
