/*
 * Returns the current process name from Application.getProcessName, stopping through Intrinsics if
 * the platform returns null.
 */
package app.jobs;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

public abstract class ProcessNameHelper {
	public static String getProcessName() {
		String processName = Application.getProcessName();
		Intrinsics.checkNotNullExpressionValue(processName, "getProcessName()");
		return processName;
	}
}
