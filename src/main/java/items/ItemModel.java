package items;

/**
 * An item of a list of the payment flow that the user can choose; its click handler receives it.
 */
public interface ItemModel {
}
