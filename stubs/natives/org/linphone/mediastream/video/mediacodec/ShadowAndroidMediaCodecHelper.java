/*
 * Stand-in for the native media engine's MediaCodec callbacks, which can't be had here: a
 * Robolectric shadow of AndroidMediaCodecHelper's four native methods. Every call is written to
 * android.util.Log under the tag MediaEngineStandIn and kept in calls.
 */
package org.linphone.mediastream.video.mediacodec;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidMediaCodecHelper.class)
public class ShadowAndroidMediaCodecHelper {
	private static final String TAG = "MediaEngineStandIn";

	/** Every call received, as "name(ptr, values...)", in order. */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void call(String received) {
		calls.add(received);
		Log.i(TAG, received);
	}

	@Implementation
	protected static void mediacodecOnOutputFormatChanged(long nativePtr, int width, int height) {
		call("mediacodecOnOutputFormatChanged(" + nativePtr + ", " + width + ", " + height + ")");
	}

	@Implementation
	protected static void mediacodecOnOutputBufferAvailable(long nativePtr, int idx) {
		call("mediacodecOnOutputBufferAvailable(" + nativePtr + ", " + idx + ")");
	}

	@Implementation
	protected static void mediacodecOnInputBufferAvailable(long nativePtr, int idx) {
		call("mediacodecOnInputBufferAvailable(" + nativePtr + ", " + idx + ")");
	}

	@Implementation
	protected static void mediacodecOnError(long nativePtr, int errorCode) {
		call("mediacodecOnError(" + nativePtr + ", " + errorCode + ")");
	}
}
