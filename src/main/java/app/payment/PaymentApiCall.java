package app.payment;

import app.invoice.json.PostInvoiceJson;
import app.invoice.json.RequestSmsJson;
import app.invoice.json.SendSbolMessageJson;
import app.invoice.json.VerifyPhoneNumberJson;
import api.payment.response.PostInvoiceResponse;
import api.payment.response.RequestSmsResponse;
import app.invoice.model.SendSbolMessageResponse;
import api.payment.response.VerifyPhoneNumberResponse;

import com.google.android.gms.internal.ads.km_2;

import convertible.RequestSmsConvertible;

import java.text.ParseException;

import payment.network.NetworkClient;
import payment.network.NetworkClientResponse;
import network.headers.ResponseHeaders;

import rm.i;

/**
 * Parses a response body into the JSON type chosen by variant and converts it, with the response
 * headers, into a response model. Variants 0, 1 and 3 read SendSbolMessageJson, 2 reads
 * PostInvoiceJson, 4 reads VerifyPhoneNumberJson and any other value reads RequestSmsJson.
 */
public final class PaymentApiCall implements NetworkClient {
   public final int variant;
   public final InvoicePaymentClient owner;

   public PaymentApiCall(InvoicePaymentClient owner, int variant) {
      this.variant = variant;
      this.owner = owner;
   }

   @Override
   public final Object parse(NetworkClientResponse response) throws km_2, ParseException {
      switch(variant) {
         case 0: {
            InvoicePaymentClient client = this.owner;
            i.e(client, "this$0");
            Class type = SendSbolMessageJson.class;
            fj.a_2 json = client.json;
            String jsonString = response.body;
            // Every parsed JSON type must be a RequestSmsConvertible, and convert() must return
            // the type cast to for that variant, or a ClassCastException follows.
            return (SendSbolMessageResponse)((RequestSmsConvertible)ud.a_2.a(type, ((fj.b_2)json).a.b, json, jsonString)).convert(new ResponseHeaders(response.raw.headers.values));
         }
         case 1: {
            Class type = SendSbolMessageJson.class;
            fj.a_2 json = this.owner.json;
            String jsonString = response.body;
            return (SendSbolMessageResponse)((RequestSmsConvertible)ud.a_2.a(type, ((fj.b_2)json).a.b, json, jsonString)).convert(new ResponseHeaders(response.raw.headers.values));
         }
         case 2: {
            Class type = PostInvoiceJson.class;
            fj.a_2 json = this.owner.json;
            String jsonString = response.body;
            // payInvoice uses variant 2, so invoice payment responses come out as
            // PostInvoiceResponse.
            return (PostInvoiceResponse)((RequestSmsConvertible)ud.a_2.a(type, ((fj.b_2)json).a.b, json, jsonString)).convert(new ResponseHeaders(response.raw.headers.values));
         }
         case 3: {
            InvoicePaymentClient client = this.owner;
            i.e(client, "this$0");
            Class type = SendSbolMessageJson.class;
            fj.a_2 json = client.json;
            String jsonString = response.body;
            return (SendSbolMessageResponse)((RequestSmsConvertible)ud.a_2.a(type, ((fj.b_2)json).a.b, json, jsonString)).convert(new ResponseHeaders(response.raw.headers.values));
         }
         case 4: {
            Class type = VerifyPhoneNumberJson.class;
            fj.a_2 json = this.owner.json;
            String jsonString = response.body;
            return (VerifyPhoneNumberResponse)((RequestSmsConvertible)ud.a_2.a(type, ((fj.b_2)json).a.b, json, jsonString)).convert(new ResponseHeaders(response.raw.headers.values));
         }
         default: {
            Class type = RequestSmsJson.class;
            fj.a_2 json = this.owner.json;
            String jsonString = response.body;
            return (RequestSmsResponse)((RequestSmsConvertible)ud.a_2.a(type, ((fj.b_2)json).a.b, json, jsonString)).convert(new ResponseHeaders(response.raw.headers.values));
         }
      }
   }
}
