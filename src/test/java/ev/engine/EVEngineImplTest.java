/*
 * Tests EVEngineImpl under Robolectric against a shadow that records each native call as a string
 * of its name, handle and arguments. The platform comes from the evsdk.platform system property.
 * It picks the surface type for each window and, through that, whether a window setter passes a
 * Surface or the view itself. Other tests check that the factory reuses one engine, that public
 * methods make native calls in order, how the handle is torn down, how native events reach
 * listeners, and UTF-8 decoding.
 */
package ev.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import ev.common.EVEngine;
import ev.common.EVEngine.EVSurfaceType;
import ev.common.EVEngine.WindowType;
import ev.common.EVEventListener;
import ev.common.EVFactory;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.mediastream.video.display.GL2JNIView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EVEngineImplTest {
	/**
	 * Each test gets a new engine, and so a new native handle.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final EVEngineImpl engine = new EVEngineImpl();

	@After
	public void tearDown() {
		// Clearing the property returns the engine to the default platform; the factory test also
		// calls this partway through.
		System.clearProperty("evsdk.platform");
	}

	/** What reached the engine stand-in for this handle after its creation, platform queries left out. */
	private static List<String> calls(long h) {
		// Keeps only calls whose argument list starts with this handle, because the list holds
		// calls from every engine created.
		List<String> mine = new ArrayList<String>();
		for (String call : ShadowEVEngineImpl.calls) {
			if (call.contains("(" + h) && !call.startsWith("getPlatform") && !call.startsWith("newEVEngine")) {
				mine.add(call);
			}
		}
		return mine;
	}

	private static void platform(String platform) {
		System.setProperty("evsdk.platform", platform);
	}

	// Robolectric's SurfaceView holder has no Surface; this one has one, as on a device.
	private SurfaceView surfaceView(final Surface surface) {
		// Answers every SurfaceHolder method with the given surface, which is enough for
		// getSurface().
		final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> surface);
		return new SurfaceView(context) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
	}

	@Test
	public void factoryGivesOneEngineAndTheWindowOfItsPlatform() {
		// createEngine returns one shared engine on every call.
		EVEngine first = EVFactory.createEngine();
		assertSame(first, EVFactory.createEngine());

		platform("EV_PLATFORM_AMLOGIC");
		// On Amlogic, remote content gets a GL2JNIView and local video a plain SurfaceView.
		assertEquals(GL2JNIView.class, EVFactory.createWindow(context, WindowType.RemoteContentWindow).getClass());
		assertEquals(SurfaceView.class, EVFactory.createWindow(context, WindowType.LocalVideoWindow).getClass());
		tearDown();
		// With no platform set, preview gets a SurfaceView and local video a GL2JNIView, the same
		// split an unlisted platform gets in the next test.
		assertEquals(SurfaceView.class, EVFactory.createWindow(context, WindowType.PreviewVideoWindow).getClass());
		assertEquals(GL2JNIView.class, EVFactory.createWindow(context, WindowType.LocalVideoWindow).getClass());
	}

	@Test
	public void surfaceTypeFollowsPlatformAndWindow() {
		WindowType[] all = { WindowType.LocalVideoWindow, WindowType.RemoteVideoWindow, WindowType.LocalContentWindow,
				WindowType.RemoteContentWindow, WindowType.PreviewVideoWindow };
		EVSurfaceType gl = EVSurfaceType.EVGLSurfaceView;
		EVSurfaceType s = EVSurfaceType.EVSurface;
		EVSurfaceType view = EVSurfaceType.EVSurfaceView;
		String[] platforms = { "EV_PLATFORM_AMLOGIC", "EV_PLATFORM_ALLWINNER", "EV_PLATFORM_RALDATRO", "EV_PLATFORM_OTHER" };
		// Rows follow platforms and columns follow all: Amlogic puts remote video and remote
		// content on GL and the rest on Surface, Allwinner and Raldatro use Surface everywhere,
		// and any other name uses GL except for preview, which gets a SurfaceView.
		EVSurfaceType[][] expected = { { s, gl, s, gl, s }, { s, s, s, s, s }, { s, s, s, s, s }, { gl, gl, gl, gl, view } };
		for (int p = 0; p < platforms.length; p++) {
			platform(platforms[p]);
			for (int w = 0; w < all.length; w++) {
				assertSame(platforms[p] + " " + all[w], expected[p][w], engine.getSurfaceType(all[w]));
			}
		}
	}

	@Test
	public void publicCallsHandTheirValuesToTheNativeEngineInOrder() {
		// The constructor sets the handle before any other call.
		long h = engine.nativePtr;
		assertTrue(h != 0);
		engine.setLog("/log", "/log/evsdk", "SN1", 7);
		engine.initialize("/cfg", "SN1");
		engine.login("srv", 443, "alice", "pw");
		engine.loginWithLocation("loc", 8443, "zone", "bob");
		engine.joinConference("1000", "key", "pw");
		engine.joinConference("srv", 9, "1001", "key2", "code");
		engine.joinConferenceWithLocation("loc", 8443, "name", "user", "pass");
		engine.zoomRemoteWindow(EVEngine.StreamType.Content, 2f, 0.5f, 0.25f);
		engine.setUserImage("/bg.png", "/me.png");
		engine.setProvision("/prov", 3);
		// setLog gains an extra 1 after the handle, the five-argument joinConference goes to
		// joinConferenceWithAnonymous, and the stream type is passed by name.
		assertEquals(Arrays.asList("setLog(" + h + ", 1, /log, /log/evsdk, SN1, 7)", "initialize(" + h + ", /cfg, SN1)",
				"login(" + h + ", srv, 443, alice, pw)", "loginWithLocation(" + h + ", loc, 8443, zone, bob)",
				"joinConference(" + h + ", 1000, key, pw)", "joinConferenceWithAnonymous(" + h + ", srv, 9, 1001, key2, code)",
				"joinConferenceWithLocation(" + h + ", loc, 8443, name, user, pass)",
				"zoomRemoteWindow(" + h + ", Content, 2.0, 0.5, 0.25)", "setUserImage(" + h + ", /bg.png, /me.png)",
				"setProvision(" + h + ", /prov, 3)"), calls(h));
		// The user info reports bob, the user of the last login call.
		assertEquals("bob", engine.getUserInfo().username);
		engine.enableMic(true);
		assertTrue(engine.micEnabled());
	}

	@Test
	public void destroyReleasesThenDeletesThenZeroesTheHandle() {
		long h = engine.nativePtr;
		engine.destroy();
		// The handle is zeroed only after both native calls, with release first.
		assertEquals(0, engine.nativePtr);
		assertEquals(Arrays.asList("release(" + h + ")", "deleteEVEngine(" + h + ")"), calls(h));
	}

	@Test
	public void windowSettersPassASurfaceOnlyWhereThePlatformWantsOne() {
		long h = engine.nativePtr;
		Surface surface = new Surface(new SurfaceTexture(0));
		SurfaceView view = surfaceView(surface);
		String viewClass = view.getClass().getName();
		// Raldatro wants a Surface for every window, so the view is replaced by its holder's
		// Surface and null entries stay null.
		platform("EV_PLATFORM_RALDATRO");
		engine.setLocalVideoWindow(view);
		engine.setRemoteVideoWindow(new ArrayList<Object>(Arrays.asList(null, view, null)));
		engine.setPreviewVideoWindow(null);
		// Amlogic wants a Surface only for local windows; remote content and remote video get the
		// view itself, logged by its class name.
		platform("EV_PLATFORM_AMLOGIC");
		engine.setLocalContentWindow(view);
		engine.setRemoteContentWindow(view);
		engine.setRemoteVideoWindow(new ArrayList<Object>(Arrays.asList(view, null)));
		assertEquals(Arrays.asList("setLocalVideoWindow(" + h + ", android.view.Surface)",
				"setRemoteVideoWindow(" + h + ", [null, android.view.Surface, null])", "setPreviewVideoWindow(" + h + ", null)",
				"setLocalContentWindow(" + h + ", android.view.Surface)", "setRemoteContentWindow(" + h + ", " + viewClass + ")",
				"setRemoteVideoWindow(" + h + ", [" + viewClass + ", null])"), calls(h));
	}

	/** Records each callback with its value. */
	private static class Recorder extends EVEventListener {
		/**
		 * Each entry is the callback's name plus one value taken from its argument.
		 */
		final List<String> got = new ArrayList<String>();

		public void onError(EVEngine.EVError v) { got.add("onError " + v.code); }
		public void onNetworkState(boolean v) { got.add("onNetworkState " + v); }
		public void onNetworkQuality(float v) { got.add("onNetworkQuality " + v); }
		public void onLoginSucceed(EVEngine.UserInfo v) { got.add("onLoginSucceed " + v.username); }
		public void onProvision(boolean v) { got.add("onProvision " + v); }
		public void onRegister(boolean v) { got.add("onRegister " + v); }
		public void onCallIncoming(EVEngine.CallInfo v) { got.add("onCallIncoming " + v.conferenceNumber); }
		public void onCallConnected(EVEngine.CallInfo v) { got.add("onCallConnected " + v.conferenceNumber); }
		public void onCallEnd(EVEngine.CallInfo v) { got.add("onCallEnd " + v.conferenceNumber); }
		public void onContent(EVEngine.ContentInfo v) { got.add("onContent " + v.enabled); }
		public void onDownloadUserImageComplete(String v) { got.add("onDownloadUserImageComplete " + v); }
		public void onUploadUserImageComplete(String v) { got.add("onUploadUserImageComplete " + v); }
		public void onLayoutIndication(EVEngine.LayoutIndication v) { got.add("onLayoutIndication " + v.speakerName); }
		public void onLayoutSiteIndication(EVEngine.Site v) { got.add("onLayoutSiteIndication " + v.name); }
		public void onLayoutSpeakerIndication(EVEngine.LayoutSpeakerIndication v) { got.add("onLayoutSpeakerIndication " + v.speakerIndex); }
		public void onMuteSpeakingDetected() { got.add("onMuteSpeakingDetected"); }
		public void onJoinConferenceIndication(EVEngine.CallInfo v) { got.add("onJoinConferenceIndication " + v.peer); }
		public void onConferenceEndIndication(int v) { got.add("onConferenceEndIndication " + v); }
		public void onRecordingIndication(EVEngine.RecordingInfo v) { got.add("onRecordingIndication " + v.live); }
		public void onMessageOverlay(EVEngine.MessageOverlay v) { got.add("onMessageOverlay " + v.content); }
		public void onWarnMessage(EVEngine.Warning v) { got.add("onWarnMessage " + v.code); }
		public void onParticipant(int v) { got.add("onParticipant " + v); }
	}

	@Test
	public void nativeEventsReachEachListenerInOrder() {
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		Recorder removed = new Recorder();
		engine.addEventListener(first);
		engine.addEventListener(removed);
		engine.addEventListener(second);
		// The removed listener must see nothing, and removing it keeps the other two in order.
		engine.removeEventListener(removed);

		// These public calls also raise events: login gives onRegister then onLoginSucceed,
		// joining gives onCallConnected, and leaving gives onCallEnd and clears the call info.
		engine.login("srv", 443, "alice", "pw");
		engine.joinConference("1000", "key", "pw");
		engine.leaveConference();
		assertNull(engine.getCallInfo());
		EVEngine.CallInfo call = new EVEngine.CallInfo(false, false, "peer", "2000", null, null);
		engine.onError(new EVEngine.EVError(EVEngine.EVErrorType.Call, 2015, "bad", null));
		engine.onNetworkState(true);
		engine.onNetworkQuality(0.5f);
		engine.onProvision(false);
		engine.onCallIncoming(call);
		engine.onContent(new EVEngine.ContentInfo(true, null, null));
		engine.onDownloadUserImageComplete("/img");
		engine.onUploadUserImageComplete("http://log");
		// LayoutIndication, without the "on" prefix, is the entry point that fires
		// onLayoutIndication.
		engine.LayoutIndication(new EVEngine.LayoutIndication(null, null, null, false, "carol", 1, null));
		engine.onLayoutSiteIndication(new EVEngine.Site(1, false, "dave", 7, false, false));
		engine.onLayoutSpeakerIndication(new EVEngine.LayoutSpeakerIndication("erin", 3));
		engine.onMuteSpeakingDetected();
		engine.onJoinConferenceIndication(call);
		engine.onConferenceEndIndication(60);
		engine.onRecordingIndication(new EVEngine.RecordingInfo(EVEngine.RecordingState.On, true));
		engine.onMessageOverlay(new EVEngine.MessageOverlay(true, "hello", 1, 1, 0, 0, 12, null, null));
		// The recorder logs the warning's enum code, so NetworkPoor appears by name.
		engine.onWarnMessage(new EVEngine.Warning(EVEngine.EVWarn.NetworkPoor, "poor"));
		engine.onParticipant(4);

		List<String> expected = Arrays.asList("onRegister true", "onLoginSucceed alice", "onCallConnected 1000",
				"onCallEnd 1000", "onError 2015", "onNetworkState true", "onNetworkQuality 0.5", "onProvision false",
				"onCallIncoming 2000", "onContent true", "onDownloadUserImageComplete /img",
				"onUploadUserImageComplete http://log", "onLayoutIndication carol", "onLayoutSiteIndication dave",
				"onLayoutSpeakerIndication 3", "onMuteSpeakingDetected", "onJoinConferenceIndication peer",
				"onConferenceEndIndication 60", "onRecordingIndication true", "onMessageOverlay hello",
				"onWarnMessage NetworkPoor", "onParticipant 4");
		assertEquals(expected, first.got);
		assertEquals(expected, second.got);
		assertEquals(0, removed.got.size());
	}

	@Test
	public void utf8BytesBecomeAString() {
		// Multi-byte UTF-8 sequences, here the en dash and the Chinese characters, must decode to
		// the same string.
		assertEquals("Salle 3 – 会议", EVUtils.convertCStringToJniSafeString("Salle 3 – 会议".getBytes(StandardCharsets.UTF_8)));
	}
}
