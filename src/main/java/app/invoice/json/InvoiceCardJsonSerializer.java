package app.invoice.json;

import invoice2.PaymentWay;

/**
 * Has eighteen elements. Only card_id at index 0 is required, and the rest are optional and may be
 * null.
 */
public final class InvoiceCardJsonSerializer implements pn.w_2 {

    public static final InvoiceCardJsonSerializer INSTANCE;

    public static final pn.q0_2 descriptor;

    static {
        InvoiceCardJsonSerializer invoiceCardJsonSerializer = new InvoiceCardJsonSerializer();
        INSTANCE = invoiceCardJsonSerializer;
        // Descriptor order fixes each element's index, its mask bit and its slot in c(), so insert
        // or remove elements only in step across all three methods.
        pn.q0_2 pluginGeneratedSerialDescriptor = new pn.q0_2("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceCardJson", invoiceCardJsonSerializer, 18);
        // The sole required element, read and written as an int.
        pluginGeneratedSerialDescriptor.l("card_id", false);
        pluginGeneratedSerialDescriptor.l("name", true);
        pluginGeneratedSerialDescriptor.l("status", true);
        pluginGeneratedSerialDescriptor.l("masked_pan", true);
        pluginGeneratedSerialDescriptor.l("expiry_date", true);
        pluginGeneratedSerialDescriptor.l("cardholder", true);
        pluginGeneratedSerialDescriptor.l("payment_system", true);
        pluginGeneratedSerialDescriptor.l("payment_system_image", true);
        pluginGeneratedSerialDescriptor.l("image", true);
        pluginGeneratedSerialDescriptor.l("paysys", true);
        pluginGeneratedSerialDescriptor.l("paysys_code", true);
        pluginGeneratedSerialDescriptor.l("paysys_image", true);
        pluginGeneratedSerialDescriptor.l("payment_way_code", true);
        pluginGeneratedSerialDescriptor.l("payment_way", true);
        pluginGeneratedSerialDescriptor.l("payment_way_logo", true);
        pluginGeneratedSerialDescriptor.l("bank_info", true);
        // loyalty_perhaps carries loyaltyAvailability as a Boolean, and loyalty carries an
        // InvoiceCardLoyaltyInfo.
        pluginGeneratedSerialDescriptor.l("loyalty_perhaps", true);
        pluginGeneratedSerialDescriptor.l("loyalty", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        InvoiceCardJson value = (InvoiceCardJson) obj;
        rm.i.e(value, "value");
        pn.q0_2 desc = descriptor;
        rn.o_2 output = encoder.a(desc);
        int id = value.id;
        InvoiceCardLoyaltyInfo invoiceCardLoyaltyInfo = value.loyalty;
        Boolean loyaltyAvailability = value.loyaltyAvailability;
        InvoiceBankInfoJson invoiceBankInfoJson = value.bankInfo;
        String paymentWayLogo = value.paymentWayLogo;
        String paymentWayName = value.paymentWayName;
        PaymentWay paymentWay = value.paymentWay;
        String paymentOperatorImage = value.paymentOperatorImage;
        String paymentOperatorCode = value.paymentOperatorCode;
        String paymentOperator = value.paymentOperator;
        String image = value.image;
        String paymentSystemImage = value.paymentSystemImage;
        String paymentSystem = value.paymentSystem;
        String cardholder = value.cardholder;
        String expiryDate = value.expiryDate;
        String maskedNumber = value.maskedNumber;
        String status = value.status;
        String name = value.name;
        // id is always written because it is required and an int cannot be null.
        output.i(0, id, desc);
        // Read once here. Each optional field below is written when it is non-null or when
        // encodeDefaults is set, and skipped otherwise.
        boolean encodeDefaults = output.f.a;
        if (encodeDefaults || name != null) {
            output.k(desc, 1, pn.b1_2.a, name);
        }
        if (encodeDefaults || status != null) {
            output.k(desc, 2, pn.b1_2.a, status);
        }
        if (encodeDefaults || maskedNumber != null) {
            output.k(desc, 3, pn.b1_2.a, maskedNumber);
        }
        if (encodeDefaults || expiryDate != null) {
            output.k(desc, 4, pn.b1_2.a, expiryDate);
        }
        if (encodeDefaults || cardholder != null) {
            output.k(desc, 5, pn.b1_2.a, cardholder);
        }
        if (encodeDefaults || paymentSystem != null) {
            output.k(desc, 6, pn.b1_2.a, paymentSystem);
        }
        if (encodeDefaults || paymentSystemImage != null) {
            output.k(desc, 7, pn.b1_2.a, paymentSystemImage);
        }
        if (encodeDefaults || image != null) {
            output.k(desc, 8, pn.b1_2.a, image);
        }
        if (encodeDefaults || paymentOperator != null) {
            output.k(desc, 9, pn.b1_2.a, paymentOperator);
        }
        if (encodeDefaults || paymentOperatorCode != null) {
            output.k(desc, 10, pn.b1_2.a, paymentOperatorCode);
        }
        if (encodeDefaults || paymentOperatorImage != null) {
            output.k(desc, 11, pn.b1_2.a, paymentOperatorImage);
        }
        if (encodeDefaults || paymentWay != null) {
            // payment_way, bank_info, loyalty_perhaps and loyalty use their own serializers, and
            // the other optional fields are strings.
            output.k(desc, 12, PaymentWaySerializer.INSTANCE, paymentWay);
        }
        if (encodeDefaults || paymentWayName != null) {
            output.k(desc, 13, pn.b1_2.a, paymentWayName);
        }
        if (encodeDefaults || paymentWayLogo != null) {
            output.k(desc, 14, pn.b1_2.a, paymentWayLogo);
        }
        if (encodeDefaults || invoiceBankInfoJson != null) {
            output.k(desc, 15, InvoiceBankInfoJsonSerializer.INSTANCE, invoiceBankInfoJson);
        }
        if (encodeDefaults || loyaltyAvailability != null) {
            output.k(desc, 16, pn.f_2.a, loyaltyAvailability);
        }
        if (encodeDefaults || invoiceCardLoyaltyInfo != null) {
            output.k(desc, 17, InvoiceCardLoyaltyInfoSerializer.INSTANCE, invoiceCardLoyaltyInfo);
        }
        output.q(desc);
    }

    @Override
    public final Object b(on.b_2 decoder) {
        rm.i.e(decoder, "decoder");
        pn.q0_2 desc = descriptor;
        on.a_2 input = decoder.h(desc);
        Object loyalty = null;
        Object expiryDate = null;
        Object cardholder = null;
        Object loyaltyAvailability = null;
        Object bankInfo = null;
        Object paymentWayLogo = null;
        Object paymentWayName = null;
        Object paymentWay = null;
        Object paymentOperatorImage = null;
        Object paymentOperatorCode = null;
        Object paymentOperator = null;
        Object image = null;
        Object paymentSystemImage = null;
        Object paymentSystem = null;
        Object maskedNumber = null;
        Object status = null;
        Object name = null;
        boolean reading = true;
        // Bit i is set when element i is read, and absent elements leave their bit clear.
        int mask = 0;
        // id stays 0 when card_id is absent, but bit 0 of mask stays clear, so that absence
        // remains visible.
        int id = 0;
        while (reading) {
            int index = input.j(desc);
            // Each case sets bit 1 << index. For example, card_id, name and bank_info give 1 | 2 |
            // 32768 = 32771.
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = input.z(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    name = input.o(desc, 1, pn.b1_2.a, name);
                    mask |= 2;
                    break;
                case 2:
                    status = input.o(desc, 2, pn.b1_2.a, status);
                    mask |= 4;
                    break;
                case 3:
                    maskedNumber = input.o(desc, 3, pn.b1_2.a, maskedNumber);
                    mask |= 8;
                    break;
                case 4:
                    expiryDate = input.o(desc, 4, pn.b1_2.a, expiryDate);
                    mask |= 16;
                    break;
                case 5:
                    cardholder = input.o(desc, 5, pn.b1_2.a, cardholder);
                    mask |= 32;
                    break;
                case 6:
                    paymentSystem = input.o(desc, 6, pn.b1_2.a, paymentSystem);
                    mask |= 64;
                    break;
                case 7:
                    paymentSystemImage = input.o(desc, 7, pn.b1_2.a, paymentSystemImage);
                    mask |= 128;
                    break;
                case 8:
                    image = input.o(desc, 8, pn.b1_2.a, image);
                    mask |= 256;
                    break;
                case 9:
                    paymentOperator = input.o(desc, 9, pn.b1_2.a, paymentOperator);
                    mask |= 512;
                    break;
                case 10:
                    paymentOperatorCode = input.o(desc, 10, pn.b1_2.a, paymentOperatorCode);
                    mask |= 1024;
                    break;
                case 11:
                    paymentOperatorImage = input.o(desc, 11, pn.b1_2.a, paymentOperatorImage);
                    mask |= 2048;
                    break;
                case 12:
                    paymentWay = input.o(desc, 12, PaymentWaySerializer.INSTANCE, paymentWay);
                    mask |= 4096;
                    break;
                case 13:
                    paymentWayName = input.o(desc, 13, pn.b1_2.a, paymentWayName);
                    mask |= 8192;
                    break;
                case 14:
                    paymentWayLogo = input.o(desc, 14, pn.b1_2.a, paymentWayLogo);
                    mask |= 16384;
                    break;
                case 15:
                    bankInfo = input.o(desc, 15, InvoiceBankInfoJsonSerializer.INSTANCE, bankInfo);
                    mask |= 32768;
                    break;
                case 16:
                    loyaltyAvailability = input.o(desc, 16, pn.f_2.a, loyaltyAvailability);
                    mask |= 65536;
                    break;
                case 17:
                    loyalty = input.o(desc, 17, InvoiceCardLoyaltyInfoSerializer.INSTANCE, loyalty);
                    // 0x20000 is 131072, which is bit 17, the highest bit in use. A full mask is
                    // 0x3FFFF.
                    mask |= 0x20000;
                    break;
                default:
                    // Any index outside -1 to 17 aborts decoding.
                    throw new ln.b_2(index);
            }
        }
        input.t(desc);
        // Arguments go mask first, then id, then indices 1 to 17 in descriptor order.
        return new InvoiceCardJson(mask, id, (String) name, (String) status, (String) maskedNumber, (String) expiryDate,
                (String) cardholder, (String) paymentSystem, (String) paymentSystemImage, (String) image,
                (String) paymentOperator, (String) paymentOperatorCode, (String) paymentOperatorImage,
                (PaymentWay) paymentWay, (String) paymentWayName, (String) paymentWayLogo,
                (InvoiceBankInfoJson) bankInfo, (Boolean) loyaltyAvailability, (InvoiceCardLoyaltyInfo) loyalty);
    }

    @Override
    public final ln.a_2[] c() {
        pn.b1_2 stringSerializer = pn.b1_2.a;
        ln.a_2 nameSerializer = a.a_2.c(stringSerializer);
        ln.a_2 statusSerializer = a.a_2.c(stringSerializer);
        ln.a_2 maskedNumberSerializer = a.a_2.c(stringSerializer);
        ln.a_2 expiryDateSerializer = a.a_2.c(stringSerializer);
        ln.a_2 cardholderSerializer = a.a_2.c(stringSerializer);
        ln.a_2 paymentSystemSerializer = a.a_2.c(stringSerializer);
        ln.a_2 paymentSystemImageSerializer = a.a_2.c(stringSerializer);
        ln.a_2 imageSerializer = a.a_2.c(stringSerializer);
        ln.a_2 paymentOperatorSerializer = a.a_2.c(stringSerializer);
        ln.a_2 paymentOperatorCodeSerializer = a.a_2.c(stringSerializer);
        ln.a_2 paymentOperatorImageSerializer = a.a_2.c(stringSerializer);
        ln.a_2 paymentWaySerializer = a.a_2.c(PaymentWaySerializer.INSTANCE);
        ln.a_2 paymentWayNameSerializer = a.a_2.c(stringSerializer);
        ln.a_2 paymentWayLogoSerializer = a.a_2.c(stringSerializer);
        ln.a_2 bankInfoSerializer = a.a_2.c(InvoiceBankInfoJsonSerializer.INSTANCE);
        ln.a_2 loyaltyAvailabilitySerializer = a.a_2.c(pn.f_2.a);
        ln.a_2 loyaltySerializer = a.a_2.c(InvoiceCardLoyaltyInfoSerializer.INSTANCE);
        // Index 0 uses pn.d0_2.a directly and is the only entry not passed through a.a_2.c. The
        // order must match the descriptor.
        return new ln.a_2[]{pn.d0_2.a, nameSerializer, statusSerializer, maskedNumberSerializer, expiryDateSerializer, cardholderSerializer, paymentSystemSerializer, paymentSystemImageSerializer, imageSerializer, paymentOperatorSerializer, paymentOperatorCodeSerializer, paymentOperatorImageSerializer, paymentWaySerializer, paymentWayNameSerializer, paymentWayLogoSerializer, bankInfoSerializer, loyaltyAvailabilitySerializer, loyaltySerializer};
    }

    @Override
    public final nn.g_2 d() {
        return descriptor;
    }
}
