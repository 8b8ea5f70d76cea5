/*
 * Makes the protected getClassContext public, so callers can read the classes on the current call
 * stack.
 */
package app.logging;

public final class ClassContextSecurityManager extends SecurityManager {
    @Override // java.lang.SecurityManager
    public final Class[] getClassContext() {
        return super.getClassContext();
    }
}
