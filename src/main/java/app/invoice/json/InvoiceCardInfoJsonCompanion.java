/*
 * Supplies a serializer by returning the shared VerifyPhoneNumberJsonSerializer instance.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class InvoiceCardInfoJsonCompanion {

    public final KSerializer serializer() {
        return VerifyPhoneNumberJsonSerializer.INSTANCE;
    }
}
