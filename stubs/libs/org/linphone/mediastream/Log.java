/*
 * Stand-in for linphone's mediastream Log, which Maven Central does not serve: only the members
 * that this project calls. Each call joins its objects, space-separated, into one line that goes to
 * android.util.Log at the same level.
 */
package org.linphone.mediastream;

public final class Log {
	private static final String TAG = "mediastream";

	public static void d(Object... objects) {
		android.util.Log.d(TAG, join(objects));
	}

	public static void i(Object... objects) {
		android.util.Log.i(TAG, join(objects));
	}

	public static void w(Object... objects) {
		android.util.Log.w(TAG, join(objects));
	}

	public static void e(Object... objects) {
		android.util.Log.e(TAG, join(objects));
	}

	private static String join(Object[] objects) {
		StringBuilder line = new StringBuilder();
		for (Object o : objects) {
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(o);
		}
		return line.toString();
	}
}
