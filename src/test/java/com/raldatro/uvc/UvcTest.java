/*
 * Checks, through Robolectric, how the Uvc camera API turns each call into a control payload,
 * which unit and selector it targets, and when it refuses input. Each test opens the local camera
 * and reads back, from its shadow, the last payload stored for a unit and selector; a null read
 * means nothing was sent there. Static shadow state, such as the frame-size string and the
 * firmware block, is set by some tests and cleared after every test. Multi-byte numbers in command
 * payloads go low byte first, so 1920 (0x0780) is sent as 0x80, 0x07.
 */
package com.raldatro.uvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UvcTest {
	/**
	 * Most commands below are filed under unit 3; zoom is filed under unit 1.
	 */
	private static final int XU = 3;
	private static final int TERMINAL = 1;

	/**
	 * JUnit builds a new instance per test, so each test opens its own camera and gets its own
	 * shadow.
	 */
	private final Uvc camera = Uvc.open(Uvc.ID_LOCAL);
	private final ShadowUvc device = Shadow.extract(camera);

	/**
	 * reset() clears static shadow state, including the frameSizes and firmware values that some
	 * tests set, so they cannot leak into the next test.
	 */
	@After
	public void tearDown() {
		ShadowUvc.reset();
	}

	/**
	 * Each int is narrowed to a byte, so 0x80 or 255 become negative bytes and -1 becomes 0xFF.
	 */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	/**
	 * Compares against the last payload recorded for that unit and selector.
	 */
	private void assertSent(int unit, int selector, byte[] expected) {
		assertArrayEquals("unit " + unit + " selector " + selector, expected, device.payload(unit, selector));
	}

	@Test
	public void commandsReachTheDeviceAsTheirPayloads() {
		// Before any test sets its own string, the device reports three sizes.
		assertEquals(3, camera.getSupportedFrameSizes().size());
		// The stream index leads every stream payload: openStream(SUB_STREAM) sends (1, 1), and
		// later sub-stream payloads also start with 1.
		assertEquals(0, camera.openStream(Uvc.SUB_STREAM));
		assertSent(XU, 18, bytes(1, 1));
		camera.setStreamEncodeType(Uvc.SUB_STREAM, Uvc.CODEC_H265);
		// H265 is sent as 7, after the stream byte.
		assertSent(XU, 21, bytes(1, 7));
		camera.setStreamVideoSize(Uvc.SUB_STREAM, new Uvc.Size(1920, 1080));
		// Width then height, two bytes each with the low byte first: 1920 = 0x0780 and 1080 =
		// 0x0438.
		assertSent(XU, 16, bytes(1, 0x80, 0x07, 0x38, 0x04));
		camera.setPreviewSize(new Uvc.Size(640, 360));
		// Preview size uses the same selector as stream size, with stream byte 0: 640 = 0x0280 and
		// 360 = 0x0168.
		assertSent(XU, 16, bytes(0, 0x80, 0x02, 0x68, 0x01));
		camera.setStreamFrameRate(Uvc.SUB_STREAM, (byte) 30);
		assertSent(XU, 17, bytes(1, 30));
		camera.setStreamIDR(Uvc.SUB_STREAM, 300);
		// 300 = 0x012C, sent as 0x2C, 0x01.
		assertSent(XU, 13, bytes(1, 0x2C, 0x01));
		camera.setStreamProfile(Uvc.SUB_STREAM, (byte) 2, (byte) 1);
		assertSent(XU, 14, bytes(1, 2, 1));
		camera.setStreamBitRate(Uvc.SUB_STREAM, Uvc.CODEC_H265, (byte) 1, (byte) 10, (byte) 40, 2048);
		// The codec is not in the payload; the rate goes as four bytes with the low byte first, so
		// 2048 = 0x00000800 becomes 0x00, 0x08, 0, 0.
		assertSent(XU, 15, bytes(1, 1, 10, 40, 0x00, 0x08, 0, 0));
		camera.startPtz(Uvc.PTZ_DOWN_LEFT);
		// Pan and tilt go to selector 8 as 50 followed by a direction code; stopping sends 0 as
		// the code.
		assertSent(XU, 8, bytes(50, 7));
		camera.stopPtz(Uvc.PTZ_DOWN_LEFT);
		assertSent(XU, 8, bytes(50, 0));
		camera.startPtz(Uvc.ZOOM_DEC);
		// Zoom goes to the other unit as three bytes instead, and stopping it sends all zeros.
		assertSent(TERMINAL, 12, bytes(-1, 0, 16));
		camera.stopPtz(Uvc.ZOOM_DEC);
		assertSent(TERMINAL, 12, bytes(0, 0, 0));
		camera.setVideoFlip((byte) 3);
		assertSent(XU, 1, bytes(3));
		camera.setFocusMode((byte) 1);
		assertSent(XU, 6, bytes(1));
		camera.setPreset(200);
		// The action byte comes first (0 set, 2 call, 1 clear), then the preset number.
		assertSent(XU, 7, bytes(0, 200));
		camera.callPreset(4);
		assertSent(XU, 7, bytes(2, 4));
		camera.clearPreset(4);
		assertSent(XU, 7, bytes(1, 4));
		camera.showInnerMenu(false);
		// Hiding the menu shares selector 8 with PTZ but leads with 0.
		assertSent(XU, 8, bytes(0, 12));
		camera.setDateOSD(Uvc.THIRD_STREAM, 16, 255, 128, 0, 10, 20);
		// THIRD_STREAM is sent as stream 2.
		assertSent(XU, 12, bytes(2, 16, 255, 128, 0, 10, 20));
		camera.sendUartCmd((byte) 2, bytes(0x81, 0x09));
		// The UART payload is 53 bytes: the length byte, then the data, then zero padding.
		byte[] uart = new byte[53];
		uart[0] = 2;
		uart[1] = (byte) 0x81;
		uart[2] = 0x09;
		assertSent(XU, 19, uart);
		camera.setHue(70000);
		// 70000 = 0x011170 fills three bytes after the leading 8 in the 16-byte ISP block.
		assertSent(XU, 20, bytes(8, 0x70, 0x11, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		// getISP returns the block last written to selector 20.
		assertArrayEquals(device.payload(XU, 20), camera.getISP());
		camera.syncTime(2024, (byte) 12, (byte) 31, (byte) 23, (byte) 59, (byte) 58);
		// Year 2024 = 0x07E8, sent low byte first.
		assertSent(XU, 5, bytes(0xE8, 0x07, 12, 31, 23, 59, 58));
		camera.setDefault();
		assertSent(XU, 10, bytes(0));
		camera.sendUpgradeCmd();
		// The upgrade command sends an empty payload, not a null one.
		assertSent(XU, 9, new byte[0]);
		// The version text here comes from the shadow's default firmware block.
		assertEquals("SV1.2.3 2024-6-15S-S-", camera.getCameraVersion());
	}

	@Test
	public void outOfRangeValuesThrowBeforeTheDevice() {
		// Each lambda breaks one range: stream 3, encode type 2, frame rate outside 1..30, IDR
		// outside 0..65535, profile values 3 or -1, bit-rate mode 3, flip 4, focus 3, preset 256
		// or -1, OSD values 165, 251 or 257, and a UART length of 53 or 53 data bytes.
		Runnable[] bad = {
				() -> camera.openStream((byte) 3),
				() -> camera.setStreamEncodeType(Uvc.MAIN_STREAM, (byte) 2),
				() -> camera.setStreamFrameRate(Uvc.MAIN_STREAM, (byte) 0),
				() -> camera.setStreamFrameRate(Uvc.MAIN_STREAM, (byte) 31),
				() -> camera.setStreamIDR(Uvc.MAIN_STREAM, -1),
				() -> camera.setStreamIDR(Uvc.MAIN_STREAM, 65536),
				() -> camera.setStreamProfile(Uvc.MAIN_STREAM, (byte) 3, (byte) 0),
				() -> camera.setStreamProfile(Uvc.MAIN_STREAM, (byte) 0, (byte) -1),
				() -> camera.setStreamBitRate(Uvc.MAIN_STREAM, Uvc.CODEC_H264, (byte) 3, (byte) 10, (byte) 40, 2048),
				() -> camera.setVideoFlip((byte) 4),
				() -> camera.setFocusMode((byte) 3),
				() -> camera.setPreset(256),
				() -> camera.callPreset(-1),
				() -> camera.setStringOSD(Uvc.MAIN_STREAM, 165, 0, 0, 0, 0, 0, "x"),
				() -> camera.setDateOSD(Uvc.MAIN_STREAM, 0, 0, 0, 0, 251, 0),
				() -> camera.setDateOSD(Uvc.MAIN_STREAM, 0, 257, 0, 0, 0, 0),
				() -> camera.sendUartCmd((byte) 53, new byte[1]),
				() -> camera.sendUartCmd((byte) 1, new byte[53]) };
		// Every case must throw IllegalArgumentException; the index in the failure message shows
		// which one was accepted.
		for (int i = 0; i < bad.length; i++) {
			try {
				bad[i].run();
				fail("case " + i + " was accepted");
			} catch (IllegalArgumentException expected) {
			}
		}
		// These are the selectors of all the rejected commands; none may hold a payload, which
		// shows the checks run before anything is sent.
		for (int selector : new int[] { 1, 6, 7, 11, 12, 13, 14, 15, 17, 18, 19, 21 }) {
			assertNull("selector " + selector, device.payload(XU, selector));
		}
	}

	@Test
	public void qpAndBitRateRangesDependOnTheCodec() {
		// The rows trace these ranges: H264 and H265 take QP 0..51, H264 accepts rate 32 but not
		// 31, and H265 accepts 10240 but not 10241. MJPEG takes QP 1..99 and rate 10240..102400.
		// For codec 0 only min ≤ max is checked here, so QP 100..120 at rate 5 passes while 41..40
		// fails.
		Object[][] cases = {
				// codec, min QP, max QP, bit rate, accepted
				{ Uvc.CODEC_H264, 0, 51, 32, true }, { Uvc.CODEC_H265, 0, 51, 10240, true },
				{ Uvc.CODEC_H264, 0, 52, 2048, false }, { Uvc.CODEC_H265, -1, 51, 2048, false },
				{ Uvc.CODEC_H264, 10, 40, 31, false }, { Uvc.CODEC_H265, 10, 40, 10241, false },
				{ Uvc.CODEC_MJPEG, 1, 99, 10240, true }, { Uvc.CODEC_MJPEG, 1, 99, 102400, true },
				{ Uvc.CODEC_MJPEG, 0, 50, 20000, false }, { Uvc.CODEC_MJPEG, 1, 100, 20000, false },
				{ Uvc.CODEC_MJPEG, 10, 40, 10239, false }, { Uvc.CODEC_MJPEG, 10, 40, 102401, false },
				{ (byte) 0, 100, 120, 5, true }, { (byte) 0, 41, 40, 5, false }, { Uvc.CODEC_H264, 41, 40, 2048, false } };
		for (Object[] c : cases) {
			boolean accepted;
			try {
				// The boxed Integers are unboxed and then narrowed, so each QP fits in the single
				// byte the API takes.
				camera.setStreamBitRate(Uvc.MAIN_STREAM, (Byte) c[0], (byte) 0, (byte) (int) (Integer) c[1],
						(byte) (int) (Integer) c[2], (Integer) c[3]);
				accepted = true;
			} catch (IllegalArgumentException e) {
				accepted = false;
			}
			assertEquals("codec " + c[0] + " QP " + c[1] + "-" + c[2] + " rate " + c[3], c[4], accepted);
		}
	}

	@Test
	public void ptzGoesOnlyToTheLocalCameraAndOnlyForKnownCodes() {
		// The HDMI camera refuses PTZ with -2 and sends nothing.
		Uvc hdmi = Uvc.open(Uvc.ID_HDMI);
		assertEquals(-2, hdmi.startPtz(Uvc.PTZ_UP));
		assertEquals(-2, hdmi.stopPtz(Uvc.ZOOM_ADD));
		assertNull(((ShadowUvc) Shadow.extract(hdmi)).payload(XU, 8));
		// On the local camera, PTZ_STOP and MENU_SHOW as start codes, and HOME_OK as a stop code,
		// return -1 without sending anything.
		assertEquals(-1, camera.startPtz(Uvc.PTZ_STOP));
		assertEquals(-1, camera.startPtz(Uvc.MENU_SHOW));
		assertEquals(-1, camera.stopPtz(Uvc.HOME_OK));
		assertNull(device.payload(XU, 8));
		assertEquals(0, camera.startPtz(Uvc.HOME_OK));
		assertSent(XU, 8, bytes(50, 9));
	}

	@Test
	public void osdTextIsUrlDecodedAndLimitedTo46Bytes() {
		// "Room%201" is URL-decoded to "Room 1"; the payload holds the stream, six values, then
		// the text, zero-padded to 53 bytes.
		assertEquals(0, camera.setStringOSD(Uvc.MAIN_STREAM, 8, 1, 2, 3, 4, 5, "Room%201"));
		byte[] osd = new byte[53];
		System.arraycopy(bytes(0, 8, 1, 2, 3, 4, 5, 'R', 'o', 'o', 'm', ' ', '1'), 0, osd, 0, 13);
		assertSent(XU, 11, osd);
		// 46 characters is the most that fits after the 7 header bytes in 53.
		String longest = "0123456789012345678901234567890123456789012345";
		assertEquals(0, camera.setStringOSD(Uvc.MAIN_STREAM, 0, 0, 0, 0, 0, 0, longest));
		try {
			camera.setStringOSD(Uvc.MAIN_STREAM, 0, 0, 0, 0, 0, 0, longest + "6");
			fail("47 bytes accepted");
		} catch (IllegalArgumentException expected) {
		}
		// A bad escape returns -1 rather than throwing and sends nothing, so selector 11 still
		// starts with the main stream's 0 and not the sub stream's 1.
		assertEquals(-1, camera.setStringOSD(Uvc.SUB_STREAM, 0, 0, 0, 0, 0, 0, "100%zz"));
		assertEquals(0, device.payload(XU, 11)[0]);
	}

	/**
	 * Sets the shadow's raw size string before reading it back, then flattens the result to "WxH"
	 * strings; a null result is passed through.
	 */
	private List<String> sizes(String fromDevice) {
		ShadowUvc.frameSizes = fromDevice;
		List<Uvc.Size> sizes = camera.getSupportedFrameSizes();
		if (sizes == null) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (Uvc.Size size : sizes) {
			names.add(size.width + "x" + size.height);
		}
		return names;
	}

	@Test
	public void frameSizesAreReadFromTheDeviceString() {
		// Duplicates are dropped in first-seen order, and only the sizes key is read.
		assertEquals(List.of("1280x720", "640x360"), sizes("sizes=1280x720,640x360,1280x720;ignored=1x1;"));
		// Entries without an x, and empty entries, are skipped.
		assertEquals(List.of("800x600"), sizes("sizes=800by600,800x600,;"));
		// No sizes gives null rather than an empty list.
		assertNull(sizes("sizes=;"));
		try {
			// A non-numeric side throws NumberFormatException instead of being skipped.
			sizes("sizes=axb;");
			fail("a non-numeric size was accepted");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void versionBlockGivesEachFirmwareRecord() {
		// Years in this block are high byte first (0x07E9 = 2025, 0x07D0 = 2000), the reverse of
		// the command payloads.
		ShadowUvc.firmware = bytes(0, 2, 0, 1, 0x07, 0xE9, 1, 31, 0, 9, 9, 9, 0, 0, 0, 1, 10, 3, 0x07, 0xD0, 12, 1);
		assertEquals("SV2.0.1 2025-1-31S-SV1.10.3 2000-12-1", camera.getCameraVersion());
	}

	@Test
	public void previewFramesReachTheCallbackWhileItIsSet() {
		final List<byte[]> frames = new ArrayList<byte[]>();
		// Each frame arrives together with the camera that produced it.
		camera.setPreviewCallback(new Uvc.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] rawData, Uvc uvChip) {
				assertEquals(camera, uvChip);
				frames.add(rawData);
			}
		});
		camera.startPreview();
		ShadowUvc.deliverFrame(Uvc.ID_LOCAL, bytes(0, 1, 2));
		// Frames are posted to the main looper, so it must run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, frames.size());
		assertArrayEquals(bytes(0, 1, 2), frames.get(0));
		// Clearing the callback drops any later frames.
		camera.setPreviewCallback(null);
		ShadowUvc.deliverFrame(Uvc.ID_LOCAL, bytes(3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, frames.size());
	}
}
