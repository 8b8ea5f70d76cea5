/*
 * Holds one SharedState instance, created at class load and reached through a static field.
 */
package app.shared;

import app.compat2.SharedState;

public abstract class Shared {
    public static final SharedState sharedInstance = new SharedState();
}
