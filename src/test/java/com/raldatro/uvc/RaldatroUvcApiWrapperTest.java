/*
 * Checks the UVC wrapper end to end: detecting cameras and choosing sizes from Android's camera
 * list, starting recording with per-stream settings, decoding and forwarding frames, updates and
 * IDR requests, stopping, and refusing bad IDs. Device traffic is read back from ShadowUvc, either
 * as the last payload per unit and selector or as its logged call strings. Shadow lists and the
 * wrapper's recording state are static, so setUp clears them and tearDown stops any camera a test
 * left recording.
 */
package com.raldatro.uvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class RaldatroUvcApiWrapperTest {
	/**
	 * The unit every payload is read from, shown as unit 3 in the logged call strings.
	 */
	private static final int XU = 3;

	private final Surface preview = new Surface(new SurfaceTexture(0));
	/**
	 * Each frame the H.264 decoder received, copied through duplicate so the input's position
	 * stays put for out.put.
	 */
	private final List<byte[]> decoded = new ArrayList<byte[]>();
	/**
	 * Set by tests that start the local camera, so tearDown can stop it; tests that stop it
	 * themselves reset it to null.
	 */
	private Object camera;

	@Before
	public void setUp() {
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
			byte[] frame = new byte[in.remaining()];
			in.duplicate().get(frame);
			decoded.add(frame);
			out.put(in);
		}));
		ShadowRaldatroUvcApiWrapper.frames.clear();
		ShadowUvc.calls.clear();
	}

	@After
	public void tearDown() {
		if (camera != null) {
			RaldatroUvcApiWrapper.stopTextureRecording(camera, Uvc.ID_LOCAL);
		}
		ShadowUvc.reset();
	}

	/**
	 * Two temporal layers, with explicit QPs and intra interval. Type -1 also sets the profile to
	 * -1 for updates, and slice size keeps Java's default 0.
	 */
	static RaldatroEncSettings settings(int type, int width, int height, int fps, int minQp, int maxQp, int bitrate, int intra) {
		RaldatroEncSettings s = new RaldatroEncSettings();
		s.mEncoderType = type;
		s.mProfile = type == -1 ? -1 : 1;
		s.mTemporalLayerCount = 2;
		s.mWidth = width;
		s.mHeight = height;
		s.mFrameRate = fps;
		s.mMinQp = minQp;
		s.mMaxQp = maxQp;
		s.mBitrate = bitrate;
		s.mIntraInterval = intra;
		return s;
	}

	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	/** The payloads last sent for the main stream's encode type, profile, size, frame rate, bit rate and IDR. */
	private static void assertMainStream(ShadowUvc device, byte[]... payloads) {
		int[] selectors = { 21, 14, 16, 17, 15, 13 };
		for (int i = 0; i < selectors.length; i++) {
			assertArrayEquals("selector " + selectors[i], payloads[i], device.payload(XU, selectors[i]));
		}
	}

	/**
	 * The handle that startTextureRecording returns is an object whose shadow is ShadowUvc.
	 */
	private static ShadowUvc device(Object camera) {
		return Shadow.extract(camera);
	}

	private static Camera.CameraInfo info(int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		return info;
	}

	@Test
	public void camerasAreDetectedFromAndroid() {
		ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
		ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
		int[] ids = new int[5];
		int[] front = new int[5];
		int[] orientation = new int[5];
		// Only two cameras are registered, so every array keeps 0 past index 1. Front is 1 for
		// front-facing and 0 for back-facing.
		assertEquals(2, RaldatroUvcApiWrapper.detectCameras(ids, front, orientation));
		assertArrayEquals(new int[] { 0, 1, 0, 0, 0 }, ids);
		assertArrayEquals(new int[] { 0, 1, 0, 0, 0 }, front);
		assertArrayEquals(new int[] { 90, 270, 0, 0, 0 }, orientation);
		// Seven cameras in all against five-slot arrays: the count comes back as 5.
		for (int id = 2; id < 7; id++) {
			ShadowCamera.addCameraInfo(id, info(Camera.CameraInfo.CAMERA_FACING_BACK, 0));
		}
		assertEquals(5, RaldatroUvcApiWrapper.detectCameras(ids, front, orientation));
	}

	@Test
	public void nearestResolutionIsTheSmallestLargeEnoughOne() {
		ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 0));
		Camera android = Camera.open(0);
		Camera.Parameters parameters = android.getParameters();
		// initSupportedPreviewSizes replaces the shadow's default list, so only the four sizes
		// added next are offered.
		shadowOf(parameters).initSupportedPreviewSizes();
		shadowOf(parameters).addSupportedPreviewSize(320, 240);
		shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
		shadowOf(parameters).addSupportedPreviewSize(1280, 960);
		shadowOf(parameters).addSupportedPreviewSize(640, 480);
		android.release();
		// Runs after the sizes are in place and before any lookup.
		RaldatroUvcApiWrapper.detectCameras(new int[5], new int[5], new int[5]);

		// Worked cases: 640x480 is offered exactly. 1280x720 gets 1280x960, the smallest size
		// covering both sides, since 1920x1080 is larger. Portrait 360x640 gets 640x480. 3840x2160
		// exceeds every size and gets 320x240.
		assertArrayEquals(new int[] { 640, 480, 0 }, RaldatroUvcApiWrapper.selectNearestResolutionAvailable(0, 640, 480));
		assertArrayEquals(new int[] { 1280, 960, 0 }, RaldatroUvcApiWrapper.selectNearestResolutionAvailable(0, 1280, 720));
		assertArrayEquals(new int[] { 640, 480, 0 }, RaldatroUvcApiWrapper.selectNearestResolutionAvailable(0, 360, 640));
		assertArrayEquals(new int[] { 320, 240, 0 }, RaldatroUvcApiWrapper.selectNearestResolutionAvailable(0, 3840, 2160));
		assertNull(RaldatroUvcApiWrapper.selectNearestResolutionAvailable(7, 640, 480));
	}

	@Test
	public void recordingSetsUpTheMainStreamDecodesItsFramesAndForwardsThem() {
		camera = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 1280, 720, 25, 0, preview, 42L,
				settings(Uvc.CODEC_H264, 1280, 720, 25, 10, 40, 2048, 60), null, null);
		ShadowUvc device = device(camera);
		assertArrayEquals(bytes(0, 1), device.payload(XU, 18));
		// Size 1280x720 goes out as 00 05 D0 02, width and height each as two little-endian bytes
		// after stream 0; bit rate 2048 goes out as 00 08 00 00.
		assertMainStream(device, bytes(0, 5), bytes(0, 1, 1), bytes(0, 0x00, 0x05, 0xD0, 0x02),
				bytes(0, 25), bytes(0, 0, 10, 40, 0x00, 0x08, 0, 0), bytes(0, 0, 0));
		// Interval 60 went out first as 00 3c 00, yet selector 13's last payload is 00 00 00, so a
		// zero value followed during start.
		assertTrue(ShadowUvc.calls.contains("setParameters(camera 1, unit 3, selector 13, [00 3c 00])"));
		assertTrue(RaldatroUvcApiWrapper.isRecording);

		// Byte 0 is 0x04, whose low bits give stream 0, so this frame is decoded; true means it
		// reached the camera.
		assertTrue(ShadowUvc.deliverFrame(Uvc.ID_LOCAL, bytes(0x04, 0, 0, 1, 0x65)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, decoded.size());
		// The decoder got the five bytes with byte 0 at 0. The forwarded copy keeps 0x04, and
		// putCompressedFrameData gets handle 42 and length 5.
		assertArrayEquals(bytes(0, 0, 0, 1, 0x65), decoded.get(0));
		assertEquals(1, ShadowRaldatroUvcApiWrapper.frames.size());
		assertArrayEquals(bytes(0x04, 0, 0, 1, 0x65), ShadowRaldatroUvcApiWrapper.frames.get(0));
		assertEquals("putCompressedFrameData(42, 5)",
				ShadowRaldatroUvcApiWrapper.calls.get(ShadowRaldatroUvcApiWrapper.calls.size() - 1));

		// Only the main stream, stream index 0 in the low bits of byte 0, is decoded.
		ShadowUvc.deliverFrame(Uvc.ID_LOCAL, bytes(0x05, 9));
		shadowOf(Looper.getMainLooper()).idle();
		// 0x05 names stream 1, so the frame is forwarded, raising frames to 2, but decoded stays
		// at 1.
		assertEquals(1, decoded.size());
		assertEquals(2, ShadowRaldatroUvcApiWrapper.frames.size());

		// Frame rate 0 is skipped and interval 90 lands as 00 5a 00; a main-stream requestIDR then
		// writes zero there again.
		RaldatroUvcApiWrapper.updateEncSettings(camera, Uvc.ID_LOCAL, settings(-1, -1, -1, 0, 10, 40, 4096, 90), null, null);
		assertArrayEquals(bytes(0, 90, 0), device.payload(XU, 13));
		RaldatroUvcApiWrapper.requestIDR(camera, Uvc.ID_LOCAL, Uvc.MAIN_STREAM);
		assertArrayEquals(bytes(0, 0, 0), device.payload(XU, 13));

		RaldatroUvcApiWrapper.stopTextureRecording(camera, Uvc.ID_LOCAL);
		camera = null;
		assertFalse(RaldatroUvcApiWrapper.isRecording);
		assertFalse(device.isPreviewing());
		assertFalse(ShadowUvc.deliverFrame(Uvc.ID_LOCAL, bytes(0, 1)));
	}

	@Test
	public void withoutSettingsTheStreamGetsTheDefaultsAndThePreviewTheLargestSize() {
		// The sizes are offered out of order. The first selector 16 call carries 80 07 38 04,
		// which is 1920x1080, the largest, not the 640x360 asked for.
		ShadowUvc.frameSizes = "sizes=640x360,1920x1080,1280x720;";
		camera = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 640, 360, 15, 0, preview, 7L, null, null, null);
		assertEquals("setParameters(camera 1, unit 3, selector 16, [00 80 07 38 04])", firstCallTo(16));
		ShadowUvc device = device(camera);
		// Defaults with null settings: encode 00 05, profile 00 02 00, 30 fps, mode 0 with QPs 5
		// and 51 at 0x2000 (8192), and IDR FF FF.
		assertArrayEquals(bytes(0, 5), device.payload(XU, 21));
		assertArrayEquals(bytes(0, 2, 0), device.payload(XU, 14));
		assertArrayEquals(bytes(0, 30), device.payload(XU, 17));
		assertArrayEquals(bytes(0, 0, 5, 51, 0x00, 0x20, 0, 0), device.payload(XU, 15));
		assertTrue(ShadowUvc.calls.contains("setParameters(camera 1, unit 3, selector 13, [00 ff ff])"));
	}

	private static String firstCallTo(int selector) {
		for (String call : ShadowUvc.calls) {
			if (call.contains("selector " + selector + ",")) {
				return call;
			}
		}
		return null;
	}

	@Test
	public void aStreamThatFailsToOpenStopsTheChainBeforeThePreview() {
		// Profile 5 makes the third stream fail after its encode type was sent, so start returns
		// null and no preview runs.
		RaldatroEncSettings badProfile = settings(Uvc.CODEC_H264, 640, 360, 15, 10, 40, 512, 30);
		badProfile.mProfile = 5;
		RaldatroEncSettings main = settings(Uvc.CODEC_H264, 1280, 720, 25, 10, 40, 2048, 60);
		assertNull(RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 640, 360, 15, 0, preview, 9L, main, null, badProfile));
		assertFalse(RaldatroUvcApiWrapper.isRecording);
		assertFalse(ShadowUvc.deliverFrame(Uvc.ID_LOCAL, bytes(0, 1)));
		// The retry without a third stream succeeds. Selector 21 still holds stream 2's payload
		// from the failed start, selector 14 has the main profile, and the preview runs.
		camera = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 640, 360, 15, 0, preview, 9L, main, null, null);
		assertArrayEquals(bytes(2, 5), device(camera).payload(XU, 21));
		assertArrayEquals(bytes(0, 1, 1), device(camera).payload(XU, 14));
		assertTrue(device(camera).isPreviewing());
	}

	@Test
	public void stoppingOneCameraLeavesTheOtherRecording() {
		Object hdmi = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_HDMI, 1280, 720, 25, 0, preview, 4L, null, null, null);
		camera = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 1280, 720, 25, 0, preview, 5L, null, null, null);
		// isRecording stays true while the local camera still records.
		RaldatroUvcApiWrapper.stopTextureRecording(hdmi, Uvc.ID_HDMI);
		assertTrue(RaldatroUvcApiWrapper.isRecording);
		// Every field is -1 or out of range except interval 90, and selector 13 shows 90 went
		// through.
		RaldatroUvcApiWrapper.updateEncSettings(camera, Uvc.ID_LOCAL, settings(-1, -1, -1, 0, -1, -1, 0, 90), null, null);
		assertArrayEquals(bytes(0, 90, 0), device(camera).payload(XU, 13));
		RaldatroUvcApiWrapper.requestIDR(camera, Uvc.ID_LOCAL, Uvc.MAIN_STREAM);
		assertArrayEquals(bytes(0, 0, 0), device(camera).payload(XU, 13));
		// An IDR request on the stopped HDMI handle; the test only requires that the call returns.
		RaldatroUvcApiWrapper.requestIDR(hdmi, Uvc.ID_HDMI, Uvc.MAIN_STREAM);
	}

	@Test
	public void badCameraIdsAndOtherCamerasAreRefused() {
		// IDs -1 and 2 are refused with null. A second start on a camera that is already recording
		// returns the same object.
		assertNull(RaldatroUvcApiWrapper.startTextureRecording(-1, 640, 360, 15, 0, preview, 1L, null, null, null));
		assertNull(RaldatroUvcApiWrapper.startTextureRecording(2, 640, 360, 15, 0, preview, 1L, null, null, null));
		camera = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 640, 360, 15, 0, preview, 1L, null, null, null);
		assertSame(camera, RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 640, 360, 15, 0, preview, 1L, null, null, null));
		// Three stops that must not end the preview: wrong ID 5, a separately opened Uvc with the
		// right ID, and the HDMI ID with the local handle.
		RaldatroUvcApiWrapper.stopTextureRecording(camera, 5);
		RaldatroUvcApiWrapper.stopTextureRecording(Uvc.open(Uvc.ID_LOCAL), Uvc.ID_LOCAL);
		RaldatroUvcApiWrapper.stopTextureRecording(camera, Uvc.ID_HDMI);
		assertTrue(device(camera).isPreviewing());
	}

	@Test
	public void updatesSkipUnchangedAndOutOfRangeSettings() {
		camera = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 1280, 720, 25, 0, preview, 3L,
				settings(Uvc.CODEC_H264, 1280, 720, 25, 10, 40, 2048, 60), null, null);
		ShadowUvc device = device(camera);
		// Every change here is skipped: type and profile -1, height without width, 61 fps, min QP
		// -1 alongside bit rate 4096, and interval 0x10000.
		RaldatroEncSettings unchanged = settings(-1, -1, 360, 61, -1, 40, 4096, 0x10000);
		RaldatroUvcApiWrapper.updateEncSettings(camera, Uvc.ID_LOCAL, unchanged, null, null);
		// Also skipped: width without height, 0 fps and bit rate 31. Interval 0 leaves selector 13
		// at 00 00 00 either way.
		RaldatroEncSettings tooLow = settings(-1, 640, -1, 0, 10, 40, 31, 0);
		RaldatroUvcApiWrapper.updateEncSettings(camera, Uvc.ID_LOCAL, tooLow, null, null);
		assertMainStream(device, bytes(0, 5), bytes(0, 1, 1), bytes(0, 0x00, 0x05, 0xD0, 0x02),
				bytes(0, 25), bytes(0, 0, 10, 40, 0x00, 0x08, 0, 0), bytes(0, 0, 0));

		// Edge values that are accepted: 1 fps, QPs 0 and 51, bit rate 32 and interval 0xFFFF.
		// Size 640x360 goes out as 80 02 68 01.
		RaldatroEncSettings changed = settings(Uvc.CODEC_H265, 640, 360, 1, 0, 51, 32, 0xFFFF);
		changed.mProfile = 2;
		RaldatroUvcApiWrapper.updateEncSettings(camera, Uvc.ID_LOCAL, changed, null, null);
		assertMainStream(device, bytes(0, 7), bytes(0, 2, 1), bytes(0, 0x80, 0x02, 0x68, 0x01),
				bytes(0, 1), bytes(0, 0, 0, 51, 32, 0, 0, 0), bytes(0, 0xFF, 0xFF));
	}
}
