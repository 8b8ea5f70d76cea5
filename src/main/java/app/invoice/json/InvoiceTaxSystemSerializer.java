/*
 * Encodes InvoiceOrderTaxSystem values as a single int through kotlinx.serialization. serialize
 * writes the constant's ordinal, or 6 for null, and deserialize maps 0 to GENERAL, 1 to
 * SIMPLIFIED_1, 2 to SIMPLIFIED_2, 3 to SINGLE_TAX_1, 4 to SINGLE_TAX_2 and 5 to PATENT.
 */
package app.invoice.json;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import invoice2.InvoiceOrderTaxSystem;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;



public final class InvoiceTaxSystemSerializer implements KSerializer {

    public static final InvoiceTaxSystemSerializer INSTANCE = new InvoiceTaxSystemSerializer();

    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("InvoiceOrderTaxSystem", PrimitiveKind.INT.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        int ordinal = decoder.decodeInt();
        // Any other number, such as the 6 written for null, or 9, decodes to UNDEFINED rather than
        // failing.
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? InvoiceOrderTaxSystem.UNDEFINED : InvoiceOrderTaxSystem.PATENT : InvoiceOrderTaxSystem.SINGLE_TAX_2 : InvoiceOrderTaxSystem.SINGLE_TAX_1 : InvoiceOrderTaxSystem.SIMPLIFIED_2 : InvoiceOrderTaxSystem.SIMPLIFIED_1 : InvoiceOrderTaxSystem.GENERAL;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceOrderTaxSystem invoiceOrderTaxSystem = (InvoiceOrderTaxSystem) obj;
        // Round trips are exact only while the enum's declaration order matches the numbers in
        // deserialize.
        encoder.encodeInt(invoiceOrderTaxSystem != null ? invoiceOrderTaxSystem.ordinal() : 6);
    }
}
