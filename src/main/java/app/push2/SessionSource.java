/*
 * Supplies a session as a Task2 through its single getter.
 */
package app.push2;

import app.tasks.Task2;

public interface SessionSource {
    Task2 getSession();
}
