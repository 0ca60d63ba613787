/*
 * Checks that AndroidMediaCodecHelper.setCallback routes a MediaCodec's events, tagged with the
 * given pointer, to the recorded native calls, using Robolectric's codec. Events are posted to the
 * main looper, so each check first runs the looper idle, and an object that is not a codec
 * produces no events.
 */
package org.linphone.mediastream.video.mediacodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidMediaCodecHelperTest {
	private static List<String> callsFor(long ptr) {
		List<String> mine = new ArrayList<String>();
		for (String call : ShadowAndroidMediaCodecHelper.calls) {
			// The pointer is the first argument, so it is matched with the comma that follows it.
			if (call.contains("(" + ptr + ",")) {
				mine.add(call);
			}
		}
		return mine;
	}

	@Test
	public void codecEventsReachTheMediaEngineWithItsPointer() throws Exception {
		MediaCodec codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
		AndroidMediaCodecHelper.setCallback(codec, 77L);
		codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), null, null, 0);
		codec.start();
		// Starting the codec reports the configured 640x360 format and makes input buffer 0
		// available.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> events = callsFor(77L);
		assertTrue(events.toString(), events.contains("mediacodecOnOutputFormatChanged(77, 640, 360)"));
		assertTrue(events.toString(), events.contains("mediacodecOnInputBufferAvailable(77, 0)"));

		codec.getInputBuffer(0).put(new byte[] { 0, 0, 1 });
		// Queuing three bytes into buffer 0 makes output buffer 0 available.
		codec.queueInputBuffer(0, 0, 3, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(callsFor(77L).toString(), callsFor(77L).contains("mediacodecOnOutputBufferAvailable(77, 0)"));
		codec.stop();
		codec.release();

		// A non-codec argument raises no exception and records no events.
		AndroidMediaCodecHelper.setCallback("not a codec", 78L);
		assertEquals(0, callsFor(78L).size());
	}
}
