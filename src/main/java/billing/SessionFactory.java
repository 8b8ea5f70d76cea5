/*
 * Creates a Session named by EnumUtils.nameOf(1), returning a new Session on each call.
 */
package billing;

import enums.EnumUtils;
import model.Session;

public final class SessionFactory {

    public final Session createSession() {
        String dest = EnumUtils.nameOf(1);
        return new Session(dest);
    }
}
