/*
 * Stand-in for the UVC camera's driver uvc-raldatro-jni, a device that can't be had here: a
 * Robolectric shadow of Uvc's native methods. Every call is written to android.util.Log under the
 * tag UvcDeviceStandIn and kept in calls; each payload sent is kept by unit and selector, and read
 * back by getParameters. deliverFrame posts a preview frame as the device does.
 */
package com.raldatro.uvc;

import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Uvc.class)
public class ShadowUvc {
	private static final String TAG = "UvcDeviceStandIn";
	private static final String DEFAULT_FRAME_SIZES = "sizes=1920x1080,1280x720,640x360;";
	private static final int UNIT_EXTENSION = 3;
	private static final int SELECTOR_VERSION = 9;
	private static final int MSG_PREVIEW_FRAME = 16;

	/** The device's answer to getSupportedFrameSizesString. */
	public static String frameSizes = DEFAULT_FRAME_SIZES;
	/** The device's firmware block, read through the version selector: one record by default. */
	public static byte[] firmware = defaultFirmware();
	/** Every call received, in order. */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	/** The cameras opened and not released; they outlive a test as the wrapper's cameras do. */
	private static final List<ShadowUvc> devices = new CopyOnWriteArrayList<ShadowUvc>();

	private WeakReference<?> camera;
	private int cameraId;
	private final Map<Integer, byte[]> payloads = new HashMap<Integer, byte[]>();
	private boolean callbackOn;
	private boolean previewing;
	private Surface display;

	/** Restores the device's answers, for a test that changed them. */
	public static void reset() {
		frameSizes = DEFAULT_FRAME_SIZES;
		firmware = defaultFirmware();
	}

	// Firmware 1.2.3 of 2024-06-15 in the first record; the other two records are empty.
	private static byte[] defaultFirmware() {
		byte[] block = new byte[22];
		block[1] = 1;
		block[2] = 2;
		block[3] = 3;
		block[4] = 0x07;
		block[5] = (byte) 0xE8;
		block[6] = 6;
		block[7] = 15;
		return block;
	}

	private static void call(String received) {
		calls.add(received);
		Log.i(TAG, received);
	}

	private static String hex(byte[] data, int length) {
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < length; i++) {
			s.append(i == 0 ? "" : " ").append(String.format("%02x", data[i]));
		}
		return s.append(']').toString();
	}

	/**
	 * Posts a frame as the device does, to every camera with this id that is previewing with its
	 * callback on.
	 *
	 * @return whether any camera took it
	 */
	public static boolean deliverFrame(int cameraId, byte[] frame) {
		boolean posted = false;
		for (ShadowUvc device : devices) {
			if (device.cameraId == cameraId && device.previewing && device.callbackOn) {
				ReflectionHelpers.callStaticMethod(Uvc.class, "postEventFromNative",
						ClassParameter.from(Object.class, device.camera),
						ClassParameter.from(int.class, MSG_PREVIEW_FRAME),
						ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
						ClassParameter.from(Object.class, frame));
				posted = true;
			}
		}
		call("deliverFrame(camera " + cameraId + ", " + hex(frame, frame.length) + ") " + (posted ? "posted" : "dropped"));
		return posted;
	}

	/** The payload last sent to this unit and selector, or null. */
	public byte[] payload(int unit, int selector) {
		return payloads.get((unit << 8) | selector);
	}

	public boolean isPreviewing() {
		return previewing;
	}

	public Surface getDisplay() {
		return display;
	}

	@Implementation
	protected static void native_init() {
		call("native_init()");
	}

	@Implementation
	protected int native_setup(Object camera_this, int cameraId) {
		camera = (WeakReference<?>) camera_this;
		this.cameraId = cameraId;
		devices.add(this);
		call("native_setup(camera " + cameraId + ")");
		return 0;
	}

	@Implementation
	protected int start() {
		call("start(camera " + cameraId + ")");
		return 0;
	}

	@Implementation
	protected String getSupportedFrameSizesString() {
		call("getSupportedFrameSizesString(camera " + cameraId + ") " + frameSizes);
		return frameSizes;
	}

	@Implementation
	protected int setParameters(char nUnitID, char nControlSelector, byte[] buffer, int length) {
		payloads.put((nUnitID << 8) | nControlSelector, Arrays.copyOf(buffer, length));
		call("setParameters(camera " + cameraId + ", unit " + (int) nUnitID + ", selector " + (int) nControlSelector
				+ ", " + hex(buffer, length) + ")");
		return 0;
	}

	@Implementation
	protected byte[] getParameters(char nControlSelector, int length) {
		byte[] block = nControlSelector == SELECTOR_VERSION ? firmware : payload(UNIT_EXTENSION, nControlSelector);
		byte[] answer = Arrays.copyOf(block == null ? new byte[0] : block, length);
		call("getParameters(camera " + cameraId + ", selector " + (int) nControlSelector + ", " + length + ") "
				+ hex(answer, length));
		return answer;
	}

	@Implementation
	protected void setPreviewCallback(boolean bOpt) {
		callbackOn = bOpt;
		call("setPreviewCallback(camera " + cameraId + ", " + bOpt + ")");
	}

	@Implementation
	protected void startPreview() {
		previewing = true;
		call("startPreview(camera " + cameraId + ")");
	}

	@Implementation
	protected void nativeStopPreview() {
		previewing = false;
		call("nativeStopPreview(camera " + cameraId + ")");
	}

	@Implementation
	protected void setPreviewDisplay(Surface surface) {
		display = surface;
		call("setPreviewDisplay(camera " + cameraId + ", " + surface + ")");
	}

	@Implementation
	protected void release() {
		previewing = false;
		devices.remove(this);
		call("release(camera " + cameraId + ")");
	}
}
