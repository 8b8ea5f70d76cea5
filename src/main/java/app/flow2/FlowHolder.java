package app.flow2;

import items.ItemModel;

/**
 * Holds the item the user last chose in a list of the payment flow; null while none is chosen.
 */
public class FlowHolder {
    public ItemModel selectedItem;
}
