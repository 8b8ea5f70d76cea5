/*
 * Declares one accessor that returns a TaskResult for a task client.
 */
package app.velvotor;

import tasks.TaskResult;

public interface TaskClientProvider {
    TaskResult getTaskClient();
}
