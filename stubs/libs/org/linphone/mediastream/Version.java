/*
 * Stand-in for linphone's mediastream Version, which Maven Central does not serve: only the member
 * that this project calls.
 */
package org.linphone.mediastream;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public final class Version {
	/**
	 * The ABIs that the device supports, most preferred first.
	 */
	public static List<String> getCpuAbis() {
		return Arrays.asList(Build.SUPPORTED_ABIS);
	}
}
