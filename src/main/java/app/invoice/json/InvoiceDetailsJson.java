package app.invoice.json;

import api.payment.response.GetInvoiceResponse;
import invoice.CardWithLoyalty;
import invoice.InvoicePaymentWay;
import invoice.Loyalty;
import invoice.PaymentInstrument;
import invoice.PaymentKind;
import invoice.SbolPayPayment;
import invoice.WebPayment;
import invoice2.Invoice;
import invoice2.PaymentInfo;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import request.RequestMeta;
import request.RequestSmsError;
import response.ResponseError2;

/**
 * Body of the invoice-details answer (GET smartpay/v1/invoices/{id}). Every field is optional and
 * is null when its key is absent.
 */
public final class InvoiceDetailsJson {
    /**
     * Only cards (index 9) has a prebuilt serializer, a list of InvoiceCardJson.
     */
    public static final KSerializer[] childSerializers = {null, null, null, null, null, null, null, null, null,
            new ArrayListSerializer(InvoiceCardJsonSerializer.INSTANCE), null, null, null};
    /**
     * Invoice status names in the order of their codes 1 to 8.
     */
    private static final String[] STATUSES = {"created", "executed", "cancelled", "paid", "confirmed", "reversed", "refunded", "wait"};

    public final String applicationCode;
    public final String applicationName;
    public final String ownerCode;
    public final String ownerName;
    public final Integer invoiceId;
    public final String invoiceDate;
    public final String invoiceStatus;
    public final String image;
    public final InvoiceOrderContainerJson invoice;
    public final List cards;
    public final InvoicePaymentMethodsContainerJson paymentMethods;
    public final InvoicePaymentInfoJson paymentInfo;
    public final RequestSmsError error;

    /**
     * Bit n of the mask marks the n-th argument as present; a clear bit leaves the field null.
     */
    public InvoiceDetailsJson(int seen, String applicationCode, String applicationName, String ownerCode, String ownerName, Integer invoiceId, String invoiceDate, String invoiceStatus, String image, InvoiceOrderContainerJson invoice, List cards, InvoicePaymentMethodsContainerJson paymentMethods, InvoicePaymentInfoJson paymentInfo, RequestSmsError error) {
        this.applicationCode = (seen & 1) == 0 ? null : applicationCode;
        this.applicationName = (seen & 2) == 0 ? null : applicationName;
        this.ownerCode = (seen & 4) == 0 ? null : ownerCode;
        this.ownerName = (seen & 8) == 0 ? null : ownerName;
        this.invoiceId = (seen & 16) == 0 ? null : invoiceId;
        this.invoiceDate = (seen & 32) == 0 ? null : invoiceDate;
        this.invoiceStatus = (seen & 64) == 0 ? null : invoiceStatus;
        this.image = (seen & 128) == 0 ? null : image;
        this.invoice = (seen & 256) == 0 ? null : invoice;
        this.cards = (seen & 512) == 0 ? null : cards;
        this.paymentMethods = (seen & 1024) == 0 ? null : paymentMethods;
        this.paymentInfo = (seen & 2048) == 0 ? null : paymentInfo;
        this.error = (seen & 4096) == 0 ? null : error;
    }

    /**
     * Builds the domain response. An unknown or missing invoice status gives code 0, which the
     * response rejects.
     */
    public final GetInvoiceResponse toDomain(RequestMeta requestMeta) {
        // Case-insensitive lookup: "paid" sits at index 3, so it gives code 4. A null status never
        // matches, because equalsIgnoreCase(null) is false.
        int status = 0;
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i].equalsIgnoreCase(invoiceStatus)) {
                status = i + 1;
            }
        }
        Date date = null;
        if (invoiceDate != null) {
            try {
                // The pattern expects seconds plus an ISO offset such as +03:00. A new
                // SimpleDateFormat is created on each call because the class is not thread-safe.
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(invoiceDate);
            } catch (ParseException e) {
                // Text that does not fit the pattern leaves the date null instead of failing the
                // whole response.
                date = null;
            }
        }
        Invoice order = null;
        InvoiceOrderContainerJson container = invoice;
        if (container != null && container.order != null) {
            InvoiceOrderJson json = container.order;
            // The title falls back from visualName to description to an empty string.
            String title = json.visualName != null ? json.visualName : (json.description != null ? json.description : "");
            String visibleAmount = json.visualAmount != null ? json.visualAmount : String.valueOf(json.amount);
            // A missing isSubscription counts as false. A missing noSaveBindings counts as false,
            // so saving bindings stays allowed.
            order = new Invoice(json.orderId, title, json.amount, visibleAmount, json.currency,
                    Boolean.TRUE.equals(container.isSubscription), !Boolean.TRUE.equals(container.noSaveBindings));
        }
        List<CardWithLoyalty> cardList = new ArrayList<>();
        // With no cards key the response still gets an empty list.
        if (cards != null) {
            for (Object item : cards) {
                cardList.add(toCard((InvoiceCardJson) item));
            }
        }
        List<InvoicePaymentWay> ways = new ArrayList<>();
        if (paymentMethods != null && paymentMethods.methods != null) {
            for (Object item : paymentMethods.methods) {
                InvoicePaymentMethodJson method = (InvoicePaymentMethodJson) item;
                // Methods without a type are dropped, so ways may be shorter than the JSON list.
                if (method.type != null) {
                    ways.add(new InvoicePaymentWay(toKind(method.type), method.action));
                }
            }
        }
        // Without paymentInfo the result has no PaymentInfo. With it, the instrument inside may
        // still be null when no usable parameter is found.
        PaymentInfo info = paymentInfo != null ? new PaymentInfo(toInstrument(paymentInfo.paymentParams)) : null;
        // The error's code, message and description are copied as they are.
        ResponseError2 responseError = error != null ? new ResponseError2(error.code, error.message, error.description) : null;
        return new GetInvoiceResponse(applicationCode, applicationName, ownerCode, ownerName, invoiceId, date, status, image,
                order, cardList, ways, info, Collections.emptyList(), requestMeta, responseError);
    }

    /**
     * Maps one card: the loyalty offer, an image falling back from card.image to
     * paymentSystemImage to an empty string, the bank name or an empty string, the loyalty
     * availability (false when missing), and the payment-way number. The id becomes text through
     * String.valueOf.
     */
    private static CardWithLoyalty toCard(InvoiceCardJson card) {
        InvoiceCardLoyaltyInfo info = card.loyalty;
        // A loyalty offer without its service code is dropped.
        Loyalty loyalty = info != null && info.serviceCode != null
                ? new Loyalty(info.minAmount, info.maxAmount, info.serviceCode, info.visualAmount, info.action, info.visualLabel)
                : null;
        String image = card.image != null ? card.image : (card.paymentSystemImage != null ? card.paymentSystemImage : "");
        String bankName = card.bankInfo != null && card.bankInfo.bankName != null ? card.bankInfo.bankName : "";
        // Payment ways are numbered from 1 (CARD); 0 means none.
        int paymentWay = card.paymentWay != null ? card.paymentWay.ordinal() + 1 : 0;
        return new CardWithLoyalty(String.valueOf(card.id), card.maskedNumber != null ? card.maskedNumber : "", image, bankName,
                Boolean.TRUE.equals(card.loyaltyAvailability), loyalty, paymentWay);
    }

    private static PaymentKind toKind(PaymentMethod method) {
        // The switch map turns the enum constant's ordinal into a case number from 1 to 5.
        switch (PaymentMethodSwitchMap.$SwitchMap$app$invoice$json$PaymentMethod[method.ordinal()]) {
            case 1:
                return PaymentKind.CARD;
            case 2:
                return PaymentKind.MOBILE;
            case 3:
                return PaymentKind.NEW;
            case 4:
                return PaymentKind.TPAY;
            case 5:
                return PaymentKind.SBOLPAY;
            default:
                // Any constant the map sends to no listed case falls back to SBP.
                return PaymentKind.SBP;
        }
    }

    /**
     * A deeplink parameter names the payment in the paying app, a payment_url parameter the web
     * page; with neither there is no instrument.
     */
    private static PaymentInstrument toInstrument(List params) {
        String deeplink = null;
        String paymentUrl = null;
        if (params != null) {
            for (Object param : params) {
                // A later parameter of the same kind overwrites an earlier one, and null values
                // are skipped.
                if (param instanceof DeeplinkJson && ((DeeplinkJson) param).value != null) {
                    deeplink = ((DeeplinkJson) param).value;
                } else if (param instanceof PaymentUrlJson && ((PaymentUrlJson) param).value != null) {
                    paymentUrl = ((PaymentUrlJson) param).value;
                }
            }
        }
        // A deeplink wins over a payment URL regardless of order. For example, a URL "u" followed
        // by a deeplink "d" gives SbolPayPayment("d").
        if (deeplink != null) {
            return new SbolPayPayment(deeplink);
        }
        return paymentUrl != null ? new WebPayment(paymentUrl) : null;
    }
}
