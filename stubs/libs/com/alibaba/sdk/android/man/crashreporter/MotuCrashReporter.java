/*
 * Plain stand-in for the crash-reporting service's MotuCrashReporter, which Maven Central does not
 * serve: its one instance and its state. Nothing here starts the service, so the state stays -1
 * (not started).
 */
package com.alibaba.sdk.android.man.crashreporter;

public class MotuCrashReporter {
	private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

	public static MotuCrashReporter getInstance() {
		return INSTANCE;
	}

	public int getCrashReporterState() {
		return -1;
	}
}
