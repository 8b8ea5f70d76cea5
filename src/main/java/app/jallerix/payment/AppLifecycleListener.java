package app.jallerix.payment;

/**
 * Base of the pay sheet's analytics parameters (IntParam, StringParam).
 */
public abstract class AppLifecycleListener {
}
