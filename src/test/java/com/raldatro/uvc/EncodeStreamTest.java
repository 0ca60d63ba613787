/*
 * Checks EncodeStream on the local camera's third stream. The bit rate is judged against the
 * encode type the stream last set, and the decoder follows the stream's codec and size, decodes
 * onto the Surface and stops on release.
 */
package com.raldatro.uvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class EncodeStreamTest {
	private final Uvc camera = Uvc.open(Uvc.ID_LOCAL);
	private final EncodeStream stream = new EncodeStream(camera, Uvc.THIRD_STREAM);
	private final Surface surface = new Surface(new SurfaceTexture(0));

	@Test
	public void bitRateIsCheckedAgainstTheStreamsEncodeType() {
		// MJPEG is set first, so the following rate-control mode 0 call at 2048 is expected to
		// throw.
		stream.setEncodeType(Uvc.CODEC_MJPEG);
		try {
			stream.setBitRate((byte) 0, (byte) 10, (byte) 40, 2048);
			fail("an H.264 bit rate was accepted for MJPEG");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(0, stream.setBitRate((byte) 1, (byte) 10, (byte) 40, 20480));
		// Selector 15 on unit 3 carries stream 2, mode 1, QPs 10 and 40, then 20480 as four
		// little-endian bytes, 0x00005000.
		assertArrayEquals(new byte[] { 2, 1, 10, 40, 0x00, 0x50, 0, 0 }, ((ShadowUvc) Shadow.extract(camera)).payload(3, 15));
	}

	@Test
	public void theDecoderDecodesItsStreamsCodecOntoTheSurfaceUntilReleased() {
		final List<Integer> lengths = new ArrayList<Integer>();
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC, new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {
			lengths.add(in.remaining());
			out.put(in);
		}));
		assertNull(stream.getAllFpsDecoder());
		stream.setEncodeType(Uvc.CODEC_H265);
		stream.setVideoSize(new Uvc.Size(640, 360));
		stream.setPreviewSurface(surface);
		MrVideoDecoder decoder = stream.getAllFpsDecoder();
		assertTrue(decoder.getStart());
		// Only the first 4 of the 6 bytes are queued, so the codec sees length 4 and renders one
		// buffer.
		assertEquals(1, decoder.decodeFrame(new byte[] { 0, 0, 1, 0x40, 9, 9 }, 4));
		assertEquals(List.of(4), lengths);

		stream.releaseDecoder();
		assertFalse(decoder.getStart());
		assertNull(stream.getAllFpsDecoder());

		// The previous decoder was released, so setPreviewSurface builds a fresh decoder for
		// MJPEG, which is expected not to start.
		stream.setEncodeType(Uvc.CODEC_MJPEG);
		stream.setPreviewSurface(surface);
		assertFalse(stream.getAllFpsDecoder().getStart());
	}
}
