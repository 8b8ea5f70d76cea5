/*
 * Encodes VatRate values as one int with kotlinx.serialization. serialize writes the constant's
 * ordinal, or 8 for null, and deserialize turns 0 through 7 back into WITHOUT_NDS, NSD_0, NDS_10,
 * NDS_18, NDS_10_100, NDS_18_118, NDS_20 and NDS_20_120 in that order.
 */
package app.invoice.json;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import invoice2.VatRate;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;



public final class VatRateSerializer implements KSerializer {

    /**
     * One shared, stateless instance.
     */
    public static final VatRateSerializer INSTANCE = new VatRateSerializer();

    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("InvoiceOrderTaxSystem", PrimitiveKind.INT.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        switch (decoder.decodeInt()) {
            case 0:
                return VatRate.WITHOUT_NDS;
            case 1:
                return VatRate.NSD_0;
            case 2:
                return VatRate.NDS_10;
            case 3:
                return VatRate.NDS_18;
            case 4:
                return VatRate.NDS_10_100;
            case 5:
                return VatRate.NDS_18_118;
            case 6:
                return VatRate.NDS_20;
            case 7:
                return VatRate.NDS_20_120;
            // Any other number, including the 8 written for null, decodes to UNDEFINED instead of
            // throwing.
            default:
                return VatRate.UNDEFINED;
        }
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        VatRate vatRate = (VatRate) obj;
        // Exact round trips depend on VatRate's declaration order matching the case numbers in
        // deserialize.
        encoder.encodeInt(vatRate != null ? vatRate.ordinal() : 8);
    }
}
