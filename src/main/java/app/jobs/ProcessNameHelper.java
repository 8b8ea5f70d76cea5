package app.jobs;

import android.app.Application;

public abstract class ProcessNameHelper {
	/**
	 * Returns the name of the process this code runs in, read through a static platform call.
	 */
	public static String getProcessName() {
		String processName = Application.getProcessName();
		rm.i.d(processName, "getProcessName()");
		return processName;
	}
}
