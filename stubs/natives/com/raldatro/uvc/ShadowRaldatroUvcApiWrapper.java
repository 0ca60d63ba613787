/*
 * Stand-in for the native media engine's side of RaldatroUvcApiWrapper, which can't be had here: a
 * Robolectric shadow of putCompressedFrameData. Every frame is written to android.util.Log under
 * the tag MediaEngineStandIn and kept in frames, with its pointer in calls.
 */
package com.raldatro.uvc;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RaldatroUvcApiWrapper.class)
public class ShadowRaldatroUvcApiWrapper {
	private static final String TAG = "MediaEngineStandIn";

	/** Every call received, as "putCompressedFrameData(ptr, len)", in order. */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	/** The first len bytes of each frame received, in order. */
	public static final List<byte[]> frames = new CopyOnWriteArrayList<byte[]>();

	@Implementation
	protected static void putCompressedFrameData(long nativePtr, byte[] data, int len) {
		String received = "putCompressedFrameData(" + nativePtr + ", " + len + ")";
		byte[] frame = Arrays.copyOf(data, len);
		calls.add(received);
		frames.add(frame);
		Log.i(TAG, received + " " + Arrays.toString(frame));
	}
}
