/*
 * Drives the SDK end to end under Robolectric as one test, covering engine and window creation,
 * engine calls and events, code lookups, string conversion, UVC camera control, camera discovery,
 * recording, MediaCodec callbacks, a watchdog thread and a form validator. Each section prints one
 * labelled line per result and asserts nothing. The sections share the engines
 * EVFactory.createEngine hands out, the JVM-wide evsdk.platform property that setPlatform writes,
 * and the static device state behind Uvc and the UVC wrapper, so their order in run matters. Work
 * that the code under test posts to the main looper runs only where a section idles that looper.
 */
package ev.example;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.alibaba.sdk.android.man.crashreporter.handler.b.b;
import com.andreabaccega.formedittextvalidator.FloatNumericRangeValidator;
import com.raldatro.uvc.RaldatroEncSettings;
import com.raldatro.uvc.RaldatroUvcApiWrapper;
import com.raldatro.uvc.ShadowUvc;
import com.raldatro.uvc.Uvc;

import ev.common.EVEngine;
import ev.common.EVEventListener;
import ev.common.EVFactory;
import ev.engine.EVEngineImpl;
import ev.engine.EVUtils;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.mediastream.video.mediacodec.AndroidMediaCodecHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Plays the part of the library's callers, the app and the native media engine, and runs each job
 * on its own input, printing what came back. Run it with
 * mvn -B test -Dtest=Example -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Joins the label and items with single spaces. Int arrays are expanded with Arrays.toString;
	 * any other item, null included, goes through StringBuilder.append(Object), so null prints as
	 * the word null and other arrays print as identity strings.
	 */
	private static void print(String label, Object... items) {
		StringBuilder line = new StringBuilder(label);
		for (Object item : items) {
			line.append(' ').append(item instanceof int[] ? Arrays.toString((int[]) item) : item);
		}
		System.out.println(line);
	}

	/**
	 * Uses the runtime class's simple name, so an anonymous subclass prints as an empty string.
	 */
	private static String className(Object o) {
		return o == null ? "null" : o.getClass().getSimpleName();
	}

	@Test
	public void run() throws Exception {
		// Leaves evsdk.platform at EV_PLATFORM_UNKNOWN, the last value of its loop, so engineCalls
		// runs with that property still set; videoWindows clears it when done.
		engineAndWindows();
		engineCalls();
		videoWindows();
		engineEvents();
		codeLookups();
		// Both inputs hold multi-byte UTF-8 characters, passed as the raw bytes a C string would
		// carry.
		print("C string:", EVUtils.convertCStringToJniSafeString("Conférence".getBytes(StandardCharsets.UTF_8)),
				EVUtils.convertCStringToJniSafeString("会议室 3".getBytes(StandardCharsets.UTF_8)));
		uvcControl();
		cameraDiscovery();
		uvcRecording();
		mediaCodecEvents();
		watchdog();
		validator();
	}

	private void engineAndWindows() {
		// Prints true when two createEngine calls return the same object.
		print("windows one engine per process:", EVFactory.createEngine() == EVFactory.createEngine());
		// A null entry clears the property, so the middle round shows the result with no platform
		// set at all.
		for (String platform : new String[] { "EV_PLATFORM_AMLOGIC", null, "EV_PLATFORM_UNKNOWN" }) {
			setPlatform(platform);
			EVEngine engine = EVFactory.createEngine();
			print("windows platform " + platform + ": remote video",
					engine.getSurfaceType(EVEngine.WindowType.RemoteVideoWindow), "->",
					className(EVFactory.createWindow(context, EVEngine.WindowType.RemoteVideoWindow)),
					"| preview", engine.getSurfaceType(EVEngine.WindowType.PreviewVideoWindow), "->",
					className(EVFactory.createWindow(context, EVEngine.WindowType.PreviewVideoWindow)));
		}
	}

	/**
	 * The property is JVM-wide, so a value set here outlives the section that set it until it is
	 * cleared.
	 */
	private static void setPlatform(String platform) {
		if (platform == null) {
			System.clearProperty("evsdk.platform");
		} else {
			System.setProperty("evsdk.platform", platform);
		}
	}

	private void engineCalls() {
		EVEngine engine = EVFactory.createEngine();
		print("engine initialize:", engine.initialize("/data/evsdk/config", "SN-0042"));
		// Reads cameraEnabled straight after enableCamera(true), so one line shows both the call's
		// result and the state it left.
		print("engine enableCamera(true) then cameraEnabled:", engine.enableCamera(true), engine.cameraEnabled());
		print("engine joinConference with 5 values:", engine.joinConference("video.example", 7, "1000", "key", "4321"));
		print("engine setUserImage:", engine.setUserImage("/sdcard/bg.png", "/sdcard/me.png"));
		engine.leaveConference();
		// A fresh EVEngineImpl is destroyed here, not the engine from EVFactory, which the later
		// sections keep using.
		new EVEngineImpl().destroy();
		print("engine a second engine destroyed: the stand-in's lines show release, then deleteEVEngine, on its handle");
	}

	private void videoWindows() {
		EVEngine engine = EVFactory.createEngine();
		SurfaceView view = surfaceView();
		// A mutable list of three slots with a null in the middle, so setRemoteVideoWindow gets
		// two views and one empty slot.
		List<Object> slots = new ArrayList<Object>(Arrays.<Object>asList(view, null, surfaceView()));
		// Runs once with a platform set and once with it cleared, passing the same views both
		// times, so the two lines differ only by platform.
		for (String platform : new String[] { "EV_PLATFORM_RALDATRO", null }) {
			setPlatform(platform);
			print("video windows platform " + platform + ": local window", engine.setLocalVideoWindow(view),
					"remote slots", engine.setRemoteVideoWindow(slots), "preview null", engine.setPreviewVideoWindow(null),
					"(the engine stand-in's lines show what each got)");
		}
		setPlatform(null);
	}

	// Robolectric's SurfaceView holder has no Surface; this one has one, as on a device.
	private SurfaceView surfaceView() {
		final Surface surface = new Surface(new SurfaceTexture(0));
		// Every method of this proxy returns the same Surface, so only getSurface gives a
		// meaningful answer.
		final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> surface);
		// Overrides getHolder, so any code that reads the view's holder gets the proxy.
		return new SurfaceView(context) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
	}

	private void engineEvents() {
		EVEngine engine = EVFactory.createEngine();
		// Overrides only the five callbacks this section raises, and each one prints a single
		// field of what it receives.
		EVEventListener listener = new EVEventListener() {
			@Override
			public void onRegister(boolean success) {
				print("events onRegister", success);
			}

			@Override
			public void onLoginSucceed(EVEngine.UserInfo userinfo) {
				print("events onLoginSucceed", userinfo.username);
			}

			@Override
			public void onCallConnected(EVEngine.CallInfo callInfo) {
				print("events onCallConnected", callInfo.conferenceNumber);
			}

			@Override
			public void onCallEnd(EVEngine.CallInfo callInfo) {
				print("events onCallEnd", callInfo.conferenceNumber);
			}

			@Override
			public void onParticipant(int number) {
				print("events onParticipant", number);
			}
		};
		// Registered before login, so the login and conference callbacks reach it.
		engine.addEventListener(listener);
		engine.login("video.example", 443, "alice", "secret");
		engine.joinConference("1000", "Alice", "4321");
		// The native engine raises this one by calling the engine's own callback.
		((EVEngineImpl) engine).onParticipant(5);
		engine.leaveConference();
		engine.removeEventListener(listener);
		// Any events line between this one and the next section would mean the removed listener
		// still got calls.
		print("events listener removed; a second login gives it nothing:", engine.login("video.example", 443, "bob", "pw"));
	}

	private void codeLookups() {
		print("codes ErrorCode 5:", EVEngine.ErrorCode.fromInt(5), "| ServerError 1101:", EVEngine.ServerError.fromInt(1101),
				"| LayoutType 401:", EVEngine.LayoutType.fromInt(401), "| CallError 2015:", EVEngine.CallError.fromInt(2015));
		// LayoutType has no constant for 1000; the catch prints the RuntimeException's message,
		// and the run continues.
		try {
			EVEngine.LayoutType.fromInt(1000);
		} catch (RuntimeException e) {
			print("codes unknown number:", e.getMessage());
		}
		// Compares a size built from width and height with the named constant, showing whether
		// equals looks at the dimensions.
		print("codes VideoSize 1280x720 equals 720P:", new EVEngine.VideoSize(1280, 720).equals(EVEngine.VideoSize.VIDEO_SIZE_720P),
				"| unknown size valid:", EVEngine.VideoSize.VIDEO_SIZE_UNKNOWN.isValid());
	}

	private void uvcControl() throws Exception {
		// One camera object serves every call below. The preview callback checks identity against
		// it, and that capture is why it is final.
		final Uvc camera = Uvc.open(Uvc.ID_LOCAL);
		List<String> sizes = new ArrayList<String>();
		for (Uvc.Size size : camera.getSupportedFrameSizes()) {
			sizes.add(size.width + "x" + size.height);
		}
		print("UVC frame sizes:", sizes);
		// Arguments follow Uvc.setStreamBitRate's order: stream, encode type, rate-control mode 0,
		// min QP 10, max QP 40, then 2048 kbit/s.
		print("UVC main stream H264 at 1280x720, 25 fps, 2048 kbit/s:", camera.openStream(Uvc.MAIN_STREAM),
				camera.setStreamEncodeType(Uvc.MAIN_STREAM, Uvc.CODEC_H264),
				camera.setStreamVideoSize(Uvc.MAIN_STREAM, new Uvc.Size(1280, 720)),
				camera.setStreamFrameRate(Uvc.MAIN_STREAM, (byte) 25),
				camera.setStreamBitRate(Uvc.MAIN_STREAM, Uvc.CODEC_H264, (byte) 0, (byte) 10, (byte) 40, 2048));
		// PTZ_STOP passed to startPtz is the unknown-code case the label names.
		print("UVC PTZ up, zoom in, stop, unknown code:", camera.startPtz(Uvc.PTZ_UP), camera.startPtz(Uvc.ZOOM_ADD),
				camera.stopPtz(Uvc.PTZ_UP), camera.startPtz(Uvc.PTZ_STOP));
		print("UVC HDMI camera PTZ:", Uvc.open(Uvc.ID_HDMI).startPtz(Uvc.PTZ_UP));
		print("UVC flip, focus, preset set/call/clear, menu:", camera.setVideoFlip((byte) 1), camera.setFocusMode((byte) 2),
				camera.setPreset(3), camera.callPreset(3), camera.clearPreset(3), camera.showInnerMenu(true));
		print("UVC OSD text and date, UART, ISP, time, defaults, upgrade:",
				camera.setStringOSD(Uvc.MAIN_STREAM, 16, 255, 255, 255, 10, 10, "Room%201"),
				camera.setDateOSD(Uvc.MAIN_STREAM, 16, 255, 255, 0, 10, 30),
				camera.sendUartCmd((byte) 3, new byte[] { (byte) 0x81, 0x01, (byte) 0xFF }), camera.setSaturation(70000),
				camera.syncTime(2026, (byte) 12, (byte) 13, (byte) 9, (byte) 30, (byte) 0), camera.setDefault(),
				camera.sendUpgradeCmd());
		// Prints only the first four ISP bytes; copyOf pads with zeros if getISP returns fewer.
		print("UVC ISP read back:", Arrays.toString(Arrays.copyOf(camera.getISP(), 4)), "| version:", camera.getCameraVersion());
		// Frame rate 0 is the out-of-range case. Uvc's IllegalArgumentException is caught and its
		// message printed.
		try {
			camera.setStreamFrameRate(Uvc.MAIN_STREAM, (byte) 0);
		} catch (IllegalArgumentException e) {
			print("UVC frame rate 0:", e.getMessage());
		}
		camera.setPreviewCallback(new Uvc.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] rawData, Uvc uvChip) {
				print("UVC preview frame of", rawData.length, "bytes from the camera it was set on:", uvChip == camera);
			}
		});
		camera.startPreview();
		ShadowUvc.deliverFrame(Uvc.ID_LOCAL, new byte[] { 0, 1, 2, 3, 4, 5 });
		// The preview callback runs through the main looper, which Robolectric keeps paused until
		// idled, so the frame line prints here.
		ShadowLooper.idleMainLooper();
		camera.setPreviewCallback(null);
		// With the callback cleared, deliverFrame's boolean shows whether the frame still reached
		// the camera.
		print("UVC frame sent with the callback cleared reaches it:", ShadowUvc.deliverFrame(Uvc.ID_LOCAL, new byte[] { 0, 1 }));
		camera.stopPreview();
	}

	private void cameraDiscovery() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		// Camera 0 is back-facing at 90 and camera 1 front-facing at 270; these are the inputs
		// detectCameras reads.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		// Each array has five slots for two cameras, so the unused tail prints as zeros.
		int[] indexes = new int[5];
		int[] frontFacing = new int[5];
		int[] orientation = new int[5];
		print("cameras found:", RaldatroUvcApiWrapper.detectCameras(indexes, frontFacing, orientation), "ids", indexes,
				"front", frontFacing, "orientation", orientation);
		// The 480x640 request is taller than wide. In the wrapper's test, the portrait request
		// 360x640 came back as 640x480.
		print("cameras nearest to 480x640 (portrait):", RaldatroUvcApiWrapper.selectNearestResolutionAvailable(0, 480, 640),
				"| to 300x200:", RaldatroUvcApiWrapper.selectNearestResolutionAvailable(1, 300, 200),
				"| to 1920x1080:", RaldatroUvcApiWrapper.selectNearestResolutionAvailable(1, 1920, 1080));
		// Camera 7 was never registered; the wrapper's test expects null here, which prints as the
		// word null.
		print("cameras unknown camera 7:", RaldatroUvcApiWrapper.selectNearestResolutionAvailable(7, 640, 480));
	}

	private void uvcRecording() {
		// Robolectric's codec, passing frames through, with a line for each frame that it decodes.
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
				new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
					print("recording codec decodes", in.remaining(), "bytes onto the preview surface");
					// Copies the input to the output, so each queued frame yields an output buffer
					// to render.
					out.put(in);
				}));
		RaldatroEncSettings main = settings(Uvc.CODEC_H264, 1280, 720, 25, 2048);
		RaldatroEncSettings second = settings(Uvc.CODEC_H264, 640, 360, 15, 512);
		Surface preview = new Surface(new SurfaceTexture(0));
		// Prints whatever startTextureRecording returns for camera 5, an ID that is neither
		// ID_LOCAL nor ID_HDMI.
		print("recording camera 5:", RaldatroUvcApiWrapper.startTextureRecording(5, 1280, 720, 25, 0, preview, 42L, main, null, null));
		// Passes main and second stream settings and no third. The returned object is the handle
		// that every later wrapper call takes.
		Object camera = RaldatroUvcApiWrapper.startTextureRecording(Uvc.ID_LOCAL, 1280, 720, 25, 0, preview, 42L, main, second, null);
		print("recording camera 1:", className(camera), "recording", RaldatroUvcApiWrapper.isRecording);
		// Byte 0's low bits name the stream: 0 is the main stream, which is decoded.
		ShadowUvc.deliverFrame(Uvc.ID_LOCAL, new byte[] { 0, 0, 0, 1, 0x65, 0x11, 0x22 });
		ShadowLooper.idleMainLooper();
		RaldatroUvcApiWrapper.requestIDR(camera, Uvc.ID_LOCAL, Uvc.SUB_STREAM);
		// The -1 values leave encode type, profile and size unchanged, while the frame rate goes
		// to 20.
		RaldatroEncSettings update = settings(-1, -1, -1, 20, 4096);
		// Min QP -1 is the unchanged marker. In the wrapper's tests, an update carrying it leaves
		// the bit-rate payload as it was.
		update.mMinQp = -1;
		RaldatroUvcApiWrapper.updateEncSettings(camera, Uvc.ID_LOCAL, update, null, null);
		print("recording requestIDR and updateEncSettings sent (the device stand-in's lines show them)");
		// The wrapper's tests expect isRecording to turn false here and deliverFrame to return
		// false afterwards.
		RaldatroUvcApiWrapper.stopTextureRecording(camera, Uvc.ID_LOCAL);
		print("recording stopped: recording", RaldatroUvcApiWrapper.isRecording, "| a frame now reaches the camera:",
				ShadowUvc.deliverFrame(Uvc.ID_LOCAL, new byte[] { 0, 1 }));
	}

	/**
	 * Builds settings for a start or, with type -1, for an update. The profile follows the type
	 * (-1 for updates, 1 otherwise), and slice size is always -1.
	 */
	private static RaldatroEncSettings settings(int type, int width, int height, int fps, int bitrate) {
		RaldatroEncSettings s = new RaldatroEncSettings();
		s.mEncoderType = type;
		s.mProfile = type == -1 ? -1 : 1;
		s.mTemporalLayerCount = 1;
		s.mWidth = width;
		s.mHeight = height;
		s.mFrameRate = fps;
		s.mMinQp = 10;
		s.mMaxQp = 40;
		s.mBitrate = bitrate;
		// The wrapper's test shows interval 60 reaching the device as 00 3c 00 on selector 13.
		s.mIntraInterval = 60;
		s.mSliceSize = -1;
		return s;
	}

	private void mediaCodecEvents() throws Exception {
		MediaCodec codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
		print("MediaCodec callback set on a 640x360 H.264 decoder for pointer", 0x5eedL, "(the media engine stand-in's lines show its events)");
		// The callback is set before configure, as MediaCodec requires for its asynchronous mode;
		// 0x5eed is the pointer the label prints.
		AndroidMediaCodecHelper.setCallback(codec, 0x5eedL);
		codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), null, null, 0);
		codec.start();
		// Lets the codec's callbacks, posted to the main looper, run before the codec stops.
		ShadowLooper.idleMainLooper();
		codec.stop();
		codec.release();
		print("MediaCodec callback set on a String instead of a codec: ignored, nothing reaches the media engine");
		AndroidMediaCodecHelper.setCallback("not a codec", 0x5eedL);
	}

	private void watchdog() throws Exception {
		// The loop idles the main looper every 20 ms for 3.5 s, longer than the 2000 given to b,
		// so the looper keeps answering throughout.
		b responsive = watchdogThread("responsive");
		long end = System.currentTimeMillis() + 3500;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Interrupt, then join, so the first thread has ended before the second starts and their
		// lines do not interleave.
		responsive.interrupt();
		responsive.join();
		// Nothing idles the main looper now. Join waits at most 5 s, and isAlive shows whether the
		// thread ended on its own.
		b stalled = watchdogThread("stalled");
		stalled.join(5000);
		print("watchdog stalled watchdog ended:", !stalled.isAlive());
	}

	private static b watchdogThread(final String name) {
		// Chains the constructor with three calls to a: the report listener, the interrupt
		// listener and the message. Each callback prints the thread's name so the two threads'
		// lines can be told apart.
		b watchdog = new b(2000).a(new b.a() {
			@Override
			public void a(String message, int count) {
				print("watchdog " + name + ": main looper answered within", message, "s, count", count);
			}

			@Override
			public void c(String message) {
				print("watchdog " + name + ": main looper stalled:", message);
			}
		}).a(new b.b_2() {
			@Override
			public void a(InterruptedException exception) {
				print("watchdog " + name + ": interrupted");
			}
		}).a("ANR in the main looper");
		watchdog.start();
		return watchdog;
	}

	private void validator() {
		// The bounds are inclusive, as the validator's own test shows for -1.5 and 10, so 10
		// passes and 10.01 fails.
		FloatNumericRangeValidator validator = new FloatNumericRangeValidator("1.5 to 10", 1.5f, 10f);
		EditText text = new EditText(context);
		for (String input : new String[] { "1.5", "10", "10.01", "", "abc" }) {
			// Reuses one EditText; setText replaces its content on each round.
			text.setText(input);
			print("validator \"" + input + "\" valid:", validator.isValid(text));
		}
	}
}
