/*
 * Serves as the response parser that InvoicePaymentClient hands to RequestClient, using variant 2
 * for posted invoices. Each parse resolves a serializer from the owner's Json serializers module
 * at call time, decodes the body and calls convert on the result. A body that does not fit fails
 * with a SerializationException, and a decoded value that is not RequestSmsConvertible throws
 * ClassCastException.
 */
package app.payment;

import app.invoice.json.PostInvoiceJson;
import app.invoice.json.RequestSmsJson;
import app.invoice.json.SendSbolMessageJson;
import app.invoice.json.VerifyPhoneNumberJson;
import api.payment.response.PostInvoiceResponse;
import api.payment.response.RequestSmsResponse;
import app.invoice.model.SendSbolMessageResponse;
import api.payment.response.VerifyPhoneNumberResponse;

import java.text.ParseException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

import payment.network.NetworkClient;
import payment.network.NetworkClientResponse;
import request.RequestMeta;
import request.RequestSmsConvertible;

/**
 * Parses a response body into the JSON type chosen by variant and converts it, with the request's
 * b3 trace header as its meta, into a response model. Variants 0, 1 and 3 read SendSbolMessageJson, 2 reads
 * PostInvoiceJson, 4 reads VerifyPhoneNumberJson and any other value reads RequestSmsJson.
 */
public final class PaymentApiCall implements NetworkClient {
   /**
    * Fixed at construction, so one instance always parses into the same model type.
    */
   public final int variant;
   /**
    * Only its json field is read, so all variants share the client's decoding settings.
    */
   public final InvoicePaymentClient owner;

   public PaymentApiCall(InvoicePaymentClient owner, int variant) {
      this.variant = variant;
      this.owner = owner;
   }

   @Override
   public final Object parse(NetworkClientResponse response) throws SerializationException, ParseException {
      // Unlike InvoicePaymentClient.parseInvoiceResponse, every branch passes the full header
      // value to RequestMeta without cutting it at the first '-'.
      switch(variant) {
         // Variants 0 and 3 first null-check the owner with an explicit message. The others fail
         // with NullPointerException at owner.json when the owner is null.
         case 0: {
            InvoicePaymentClient client = this.owner;
            Intrinsics.checkNotNullParameter(client, "this$0");
            Class type = SendSbolMessageJson.class;
            Json json = client.json;
            String jsonString = response.jsonString;
            return (SendSbolMessageResponse)((RequestSmsConvertible)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(type)), jsonString)).convert(new RequestMeta(response.request.config.headerValue()));
         }
         case 1: {
            Class type = SendSbolMessageJson.class;
            Json json = this.owner.json;
            String jsonString = response.jsonString;
            return (SendSbolMessageResponse)((RequestSmsConvertible)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(type)), jsonString)).convert(new RequestMeta(response.request.config.headerValue()));
         }
         // The branch payInvoice relies on: a PostInvoiceJson body becomes a PostInvoiceResponse.
         case 2: {
            Class type = PostInvoiceJson.class;
            Json json = this.owner.json;
            String jsonString = response.jsonString;
            return (PostInvoiceResponse)((RequestSmsConvertible)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(type)), jsonString)).convert(new RequestMeta(response.request.config.headerValue()));
         }
         case 3: {
            InvoicePaymentClient client = this.owner;
            Intrinsics.checkNotNullParameter(client, "this$0");
            Class type = SendSbolMessageJson.class;
            Json json = client.json;
            String jsonString = response.jsonString;
            return (SendSbolMessageResponse)((RequestSmsConvertible)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(type)), jsonString)).convert(new RequestMeta(response.request.config.headerValue()));
         }
         // The result is cast to VerifyPhoneNumberResponse, so convert must return that model for
         // this body.
         case 4: {
            Class type = VerifyPhoneNumberJson.class;
            Json json = this.owner.json;
            String jsonString = response.jsonString;
            return (VerifyPhoneNumberResponse)((RequestSmsConvertible)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(type)), jsonString)).convert(new RequestMeta(response.request.config.headerValue()));
         }
         // The cast fails with ClassCastException if convert returns any model other than
         // RequestSmsResponse.
         default: {
            Class type = RequestSmsJson.class;
            Json json = this.owner.json;
            String jsonString = response.jsonString;
            return (RequestSmsResponse)((RequestSmsConvertible)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(type)), jsonString)).convert(new RequestMeta(response.request.config.headerValue()));
         }
      }
   }
}
