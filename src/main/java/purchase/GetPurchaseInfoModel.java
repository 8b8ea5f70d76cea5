package purchase;

import kotlinx.coroutines.flow.Flow;

/**
 * Gives the purchase's state while the payment is checked by long polling.
 */
public interface GetPurchaseInfoModel {
    /**
     * Flow of the purchase's PurchaseStatePayload values.
     */
    Flow observe();
}
