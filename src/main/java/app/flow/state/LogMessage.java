/*
 * Lazily builds a log line: the text is only formatted when invoke is called, with messageId
 * choosing the template and argument filled into it. One class serves many call sites by id
 * instead of one lambda per message.
 */
package app.flow.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogMessage extends Lambda implements Function0 {
  public final int messageId;
  public final String argument;

  /**
   * The argument comes before the id; a null argument is printed as the word null.
   */
  public LogMessage(String argument, int MessageId) {
    super(0);
    this.messageId = MessageId;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
    // Ids 0 to 19 map to fixed templates; any other id, negative or above 19, falls through to the
    // buyApplication text. For example messageId 2 with argument "inv-1" yields getInvoice(inv-1).
    switch (messageId) {
      case 0:
        return "loadInvoiceDetails invoiceId = " + argument;

      case 1:
        return "getFullInvoice(" + argument + ')';

      case 2:
        return "getInvoice(" + argument + ')';

      case 3:
        return "getInvoice(" + argument + ") with status(executed)";

      case 4:
        return "requestSmsWithVerifyCode(" + argument + ')';

      case 5:
        return "verifyPhoneNumber(" + argument + ')';

      case 6:
        return "confirmPurchase(" + argument + ')';

      case 7:
        return "deletePurchase(" + argument + ')';

      case 8:
        return "getPurchaseInfoV2(" + argument + ')';

      case 9:
        return "encoded deeplinkDetails = " + argument;

      case 10:
        return "parseFinishDeeplink " + argument;

      case 11:
        return "confirmPurchase purchaseId=" + argument + ", developerPayload=null";

      case 12:
        return "deletePurchase purchaseId=" + argument;

      case 13:
        return "getPurchaseInfoV2 purchaseId=" + argument;

      case 14:
        return "changePaymentMethod: " + argument;

      // Produces the same text as case 14, so these two ids cannot be told apart in the log.
      case 15:
        return "changePaymentMethod: " + argument;

      case 16:
        return "makeReturnDeeplink: returnDeeplink(" + argument + ')';

      case 17:
        return "openSbolPayDeeplink: payDeeplink(" + argument + ')';

      case 18:
        return "webPayment.webPaymentWebView.loadUrl(" + argument + ')';

      case 19:
        return "openUrl(" + argument + ')';

      default:
        return "buyApplication(appsCode=" + argument + ", developerPayload=null)";
    }
  }
}
