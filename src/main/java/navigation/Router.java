package navigation;

/**
 * Screen router of the payment sheet, as its view models and click listeners see it.
 */
public interface Router {
}
