/*
 * Stand-in for the native conferencing engine libevsdk, which can't be had here: a Robolectric
 * shadow of EVEngineImpl's native methods. Every call is written to android.util.Log under the tag
 * EVEngineStandIn and kept in calls. Commands return 0; cameraEnabled, micEnabled and
 * highFPSEnabled return what their enable call last set; getUserInfo returns the user of the last
 * login, getCallInfo the call joined (null once left), getPlatform the system property
 * evsdk.platform; other getters an empty or zero value. A login gives onRegister(true) then
 * onLoginSucceed, a join onCallConnected, a leave onCallEnd, through the engine's own callbacks.
 */
package ev.engine;

import android.util.Log;

import ev.common.EVEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(EVEngineImpl.class)
public class ShadowEVEngineImpl {
	private static final String TAG = "EVEngineStandIn";
	private static final AtomicLong nextHandle = new AtomicLong(0x1000);

	/** Every call received, as "name(ptr, values...)", in order. */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	@RealObject
	private EVEngineImpl engine;

	private boolean cameraEnabled;
	private boolean micEnabled;
	private boolean highFPSEnabled;
	private EVEngine.UserInfo user;
	private EVEngine.CallInfo callInfo;

	private static int call(String name, Object... values) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < values.length; i++) {
			line.append(i == 0 ? "" : ", ").append(values[i]);
		}
		String received = line.append(')').toString();
		calls.add(received);
		Log.i(TAG, received);
		return 0;
	}

	private static String className(Object window) {
		return window == null ? "null" : window.getClass().getName();
	}

	@Implementation
	protected long newEVEngine() {
		long handle = nextHandle.incrementAndGet();
		call("newEVEngine", handle);
		return handle;
	}

	@Implementation
	protected void deleteEVEngine(long ptr) {
		call("deleteEVEngine", ptr);
	}

	@Implementation
	protected void setLog(long ptr, int eventValid, String path, String logPath, String serialNumber, int day) {
		call("setLog", ptr, eventValid, path, logPath, serialNumber, day);
	}

	@Implementation
	protected int initialize(long ptr, String path, String serialString) {
		return call("initialize", ptr, path, serialString);
	}

	@Implementation
	protected String compressLog(long id) {
		call("compressLog", id);
		return "";
	}

	@Implementation
	protected int release(long ptr) {
		return call("release", ptr);
	}

	@Implementation
	protected void enableLog(boolean debug) {
		call("enableLog", debug);
	}

	@Implementation
	protected int enableSecure(long ptr, boolean isSecure) {
		return call("enableSecure", ptr, isSecure);
	}

	@Implementation
	protected int enableWhiteBoard(long ptr, boolean isWhiteBoard) {
		return call("enableWhiteBoard", ptr, isWhiteBoard);
	}

	@Implementation
	protected String encryptPassword(long ptr, String password) {
		call("encryptPassword", ptr, password);
		return "";
	}

	@Implementation
	protected int setRootCA(long ptr, String rootPath) {
		return call("setRootCA", ptr, rootPath);
	}

	@Implementation
	protected int setUserImage(long ptr, String backgroundPath, String usImagePath) {
		return call("setUserImage", ptr, backgroundPath, usImagePath);
	}

	@Implementation
	protected int setUserAgent(long ptr, String userAgent, String version) {
		return call("setUserAgent", ptr, userAgent, version);
	}

	@Implementation
	protected int reloadVideoDevices(long ptr) {
		return call("reloadVideoDevices", ptr);
	}

	@Implementation
	protected int login(long ptr, String server, int port, String userName, String password) {
		call("login", ptr, server, port, userName, password);
		return loggedIn(userName);
	}

	@Implementation
	protected int loginWithLocation(long ptr, String locationServer, int locationPort, String localServerName,
			String localServerUserName) {
		call("loginWithLocation", ptr, locationServer, locationPort, localServerName, localServerUserName);
		return loggedIn(localServerUserName);
	}

	private int loggedIn(String userName) {
		user = new EVEngine.UserInfo();
		user.username = userName;
		engine.onRegister(true);
		engine.onLoginSucceed(user);
		return 0;
	}

	@Implementation
	protected int logout(long ptr) {
		return call("logout", ptr);
	}

	@Implementation
	protected int uploadUserImage(long ptr, String photo) {
		return call("uploadUserImage", ptr, photo);
	}

	@Implementation
	protected int downloadUserImage(long ptr, String userImage) {
		return call("downloadUserImage", ptr, userImage);
	}

	@Implementation
	protected int changePassword(long ptr, String oldPassword, String newPassword) {
		return call("changePassword", ptr, oldPassword, newPassword);
	}

	@Implementation
	protected int changeDisplayName(long ptr, String userName) {
		return call("changeDisplayName", ptr, userName);
	}

	@Implementation
	protected EVEngine.UserInfo getUserInfo(long ptr) {
		call("getUserInfo", ptr);
		return user;
	}

	@Implementation
	protected int setLocalVideoWindow(long ptr, Object localVideoWindow) {
		return call("setLocalVideoWindow", ptr, className(localVideoWindow));
	}

	@Implementation
	protected int setRemoteVideoWindow(long ptr, List<Object> videoWindow) {
		List<String> classes = new ArrayList<String>();
		for (Object window : videoWindow) {
			classes.add(className(window));
		}
		return call("setRemoteVideoWindow", ptr, classes);
	}

	@Implementation
	protected int setLocalContentWindow(long ptr, Object localContentView) {
		return call("setLocalContentWindow", ptr, className(localContentView));
	}

	@Implementation
	protected int setRemoteContentWindow(long ptr, Object remoteContentView) {
		return call("setRemoteContentWindow", ptr, className(remoteContentView));
	}

	@Implementation
	protected int setPreviewVideoWindow(long ptr, Object previewWindow) {
		return call("setPreviewVideoWindow", ptr, className(previewWindow));
	}

	@Implementation
	protected int setDeviceRotation(long ptr, int rotation) {
		return call("setDeviceRotation", ptr, rotation);
	}

	@Implementation
	protected int zoomRemoteWindow(long ptr, EVEngine.StreamType type, float factor, float cx, float cy) {
		return call("zoomRemoteWindow", ptr, type, factor, cx, cy);
	}

	@Implementation
	protected int enablePreview(long ptr, boolean isPreview) {
		return call("enablePreview", ptr, isPreview);
	}

	@Implementation
	protected int setBandwidth(long ptr, int bandWidth) {
		return call("setBandwidth", ptr, bandWidth);
	}

	@Implementation
	protected int setMaxRecvVideo(long ptr, int number) {
		return call("setMaxRecvVideo", ptr, number);
	}

	@Implementation
	protected int joinConference(long ptr, String conferenceNO, String meetingkey, String password) {
		call("joinConference", ptr, conferenceNO, meetingkey, password);
		return joined(conferenceNO, password);
	}

	@Implementation
	protected int joinConferenceWithAnonymous(long ptr, String server, int conferenceId, String conferenceNumber,
			String conferenceKey, String conferencePasscode) {
		call("joinConferenceWithAnonymous", ptr, server, conferenceId, conferenceNumber, conferenceKey,
				conferencePasscode);
		return joined(conferenceNumber, conferencePasscode);
	}

	/**
	 * A join by location names no conference: the call is known by its location server, and its
	 * password is the fourth value, as EVEngine.joinConferenceWithLocation orders them.
	 */
	@Implementation
	protected int joinConferenceWithLocation(long ptr, String locationServer, int locationPort,
			String locationServerUserName, String locationServerPassword, String sipUri) {
		call("joinConferenceWithLocation", ptr, locationServer, locationPort, locationServerUserName,
				locationServerPassword, sipUri);
		return joined(locationServer, locationServerPassword);
	}

	private int joined(String conferenceNumber, String password) {
		callInfo = new EVEngine.CallInfo(false, false, null, conferenceNumber, password, null);
		engine.onCallConnected(callInfo);
		return 0;
	}

	@Implementation
	protected int leaveConference(long ptr) {
		call("leaveConference", ptr);
		EVEngine.CallInfo left = callInfo;
		callInfo = null;
		engine.onCallEnd(left);
		return 0;
	}

	@Implementation
	protected boolean cameraEnabled(long ptr) {
		call("cameraEnabled", ptr);
		return cameraEnabled;
	}

	@Implementation
	protected int enableCamera(long ptr, boolean isOpen) {
		cameraEnabled = isOpen;
		return call("enableCamera", ptr, isOpen);
	}

	@Implementation
	protected int switchCamera(long ptr) {
		return call("switchCamera", ptr);
	}

	@Implementation
	protected boolean micEnabled(long ptr) {
		call("micEnabled", ptr);
		return micEnabled;
	}

	@Implementation
	protected int enableMic(long ptr, boolean isOpen) {
		micEnabled = isOpen;
		return call("enableMic", ptr, isOpen);
	}

	@Implementation
	protected int enableSpeaker(long ptr, boolean isOpen) {
		return call("enableSpeaker", ptr, isOpen);
	}

	@Implementation
	protected boolean remoteMuted(long ptr) {
		call("remoteMuted", ptr);
		return false;
	}

	@Implementation
	protected int requestRemoteUnmute(long ptr, boolean isNeedReply) {
		return call("requestRemoteUnmute", ptr, isNeedReply);
	}

	@Implementation
	protected boolean highFPSEnabled(long ptr) {
		call("highFPSEnabled", ptr);
		return highFPSEnabled;
	}

	@Implementation
	protected int enableHighFPS(long ptr, boolean isOpen) {
		highFPSEnabled = isOpen;
		return call("enableHighFPS", ptr, isOpen);
	}

	@Implementation
	protected int setLayout(long ptr, EVEngine.LayoutRequest request) {
		return call("setLayout", ptr, request);
	}

	@Implementation
	protected long getNetworkQuality(long ptr) {
		return call("getNetworkQuality", ptr);
	}

	@Implementation
	protected ArrayList<EVEngine.StreamStats> getStats(long ptr) {
		call("getStats", ptr);
		return new ArrayList<EVEngine.StreamStats>();
	}

	@Implementation
	protected int sendContent(long ptr) {
		return call("sendContent", ptr);
	}

	@Implementation
	protected int sendWhiteBoard(long ptr) {
		return call("sendWhiteBoard", ptr);
	}

	@Implementation
	protected int stopContent(long ptr) {
		return call("stopContent", ptr);
	}

	@Implementation
	protected EVEngine.CallInfo getCallInfo(long ptr) {
		call("getCallInfo", ptr);
		return callInfo;
	}

	@Implementation
	protected EVEngine.ContentInfo getContentInfo(long ptr) {
		call("getContentInfo", ptr);
		return new EVEngine.ContentInfo();
	}

	@Implementation
	protected String getSerialNumber(long ptr) {
		call("getSerialNumber", ptr);
		return "";
	}

	@Implementation
	protected int setProvision(long ptr, String path, int version) {
		return call("setProvision", ptr, path, version);
	}

	@Implementation
	protected int clearProvision(long ptr) {
		return call("clearProvision", ptr);
	}

	@Implementation
	protected String getPlatform(long ptr) {
		call("getPlatform", ptr);
		return System.getProperty("evsdk.platform");
	}
}
