/*
 * Wraps a native engine object behind the EVEngine interface: the constructor creates it,
 * nativePtr holds its handle, and most public methods pass that handle plus their arguments to a
 * private native twin. Events go the other way through the dispatch methods, which fan out to the
 * listeners kept in a copy-on-write list. The window setters ask getSurfaceType whether native
 * code should get a SurfaceView or the raw Surface inside it. destroy releases the engine and then
 * deletes it, after which the handle is zero.
 */
package ev.engine;

import android.view.SurfaceView;

import ev.common.EVEngine;
import ev.common.EVEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.mediastream.Log;
import org.linphone.mediastream.Version;

public class EVEngineImpl implements EVEngine {
	static {
		final List<String> cpuabis = Version.getCpuAbis();
		for (final String cpuabi : cpuabis) {
			Log.i("EVEngineImp", "Trying to load library for "
					+ cpuabi);
			try {
				System.loadLibrary("evsdk-" + cpuabi);
				Log.i("EVEngineImp", "Loading done with"
						+ cpuabi);
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}

	// Listener
	CopyOnWriteArrayList<EVEventListener> listeners = new CopyOnWriteArrayList<EVEventListener>();

	/**
	 * Handle returned by newEVEngine; the wrappers pass it as the first native argument, and
	 * destroy sets it back to zero, which finalize checks before tearing down.
	 */
	protected long nativePtr = 0;

	// ---------Java call start-------------//
	public void onError(EVError error) {
		// Like each dispatch method below, this loops over a snapshot of the copy-on-write list,
		// so a listener that adds or removes listeners during the call does not disturb the loop.
		// Listeners run in registration order on the calling thread, and an exception from one
		// stops delivery to those after it.
		for (EVEventListener listener : listeners) {
			listener.onError(error);
		}

	}

	public void onNetworkState(boolean reachable) {
		for (EVEventListener listener : listeners) {
			listener.onNetworkState(reachable);
		}

	}

	public void onProvision(boolean success) {
		for (EVEventListener listener : listeners) {
			listener.onProvision(success);
		}

	}

	public void onNetworkQuality(float quality) {
		for (EVEventListener listener : listeners) {
			listener.onNetworkQuality(quality);
		}
	}

	public void onLoginSucceed(UserInfo userInfo) {
		for (EVEventListener listener : listeners) {
			listener.onLoginSucceed(userInfo);
		}
	}

	public void onCallIncoming(CallInfo callInfo) {
		for (EVEventListener listener : listeners) {
			listener.onCallIncoming(callInfo);
		}
	}

	public void onRegister(boolean success) {
		for (EVEventListener listener : listeners) {
			listener.onRegister(success);
		}

	}

	public void onCallConnected(CallInfo callInfo) {
		for (EVEventListener listener : listeners) {
			listener.onCallConnected(callInfo);
		}
	}

	public void onCallEnd(CallInfo callInfo) {
		for (EVEventListener listener : listeners) {
			listener.onCallEnd(callInfo);
		}
	}

	public void onContent(ContentInfo contentInfo) {
		for (EVEventListener listener : listeners) {
			listener.onContent(contentInfo);
		}
	}

	public void onDownloadUserImageComplete(String userImage) {
		for (EVEventListener listener : listeners) {
			listener.onDownloadUserImageComplete(userImage);
		}
	}

	public void onUploadUserImageComplete(String logUrl) {
		for (EVEventListener listener : listeners) {
			listener.onUploadUserImageComplete(logUrl);
		}
	}

	public void onLayoutSiteIndication(Site site) {
		for (EVEventListener listener : listeners) {
			listener.onLayoutSiteIndication(site);
		}
	}

	/**
	 * Named without the on prefix, unlike the other dispatchers, but it forwards to the listener's
	 * onLayoutIndication.
	 */
	public void LayoutIndication(LayoutIndication layout) {
		for (EVEventListener listener : listeners) {
			listener.onLayoutIndication(layout);
		}
	}

	public void onLayoutSpeakerIndication(LayoutSpeakerIndication indication) {
		for (EVEventListener listener : listeners) {
			listener.onLayoutSpeakerIndication(indication);
		}
	}

	public void onMuteSpeakingDetected() {
		for (EVEventListener listener : listeners) {
			listener.onMuteSpeakingDetected();
		}
	}

	public void onJoinConferenceIndication(CallInfo callInfo) {
		for (EVEventListener listener : listeners) {
			listener.onJoinConferenceIndication(callInfo);
		}
	}

	public void onConferenceEndIndication(int leftingtime) {
		for (EVEventListener listener : listeners) {
			listener.onConferenceEndIndication(leftingtime);
		}
	}

	public void onRecordingIndication(RecordingInfo recordingInfo) {
		for (EVEventListener listener : listeners) {
			listener.onRecordingIndication(recordingInfo);
		}
	}

	public void onMessageOverlay(MessageOverlay msgOverlay) {
		for (EVEventListener listener : listeners) {
			listener.onMessageOverlay(msgOverlay);
		}
	}

	public void onWarnMessage(Warning warnMessage) {
		for (EVEventListener listener : listeners) {
			listener.onWarnMessage(warnMessage);
		}
	}

	public void onParticipant(int number) {
		for (EVEventListener listener : listeners) {
			listener.onParticipant(number);
		}
	}
	
	// ---------Java call end-------------//
	public EVEngineImpl() {
		// The native engine is created at once, so the library loaded by the static block must
		// provide newEVEngine or construction fails.
		nativePtr = newEVEngine();
	}

	/**
	 * Synchronized, like initialize and release, so these calls on one engine do not interleave;
	 * release runs first, while the handle is still valid for deleteEVEngine.
	 */
	public synchronized void destroy() {
		release();
		deleteEVEngine(nativePtr);
		nativePtr = 0;
	}

	protected void finalize() throws Throwable {
		// Tears down only a handle that destroy has not already cleared, so an engine destroyed
		// explicitly is not deleted again during garbage collection.
		if (nativePtr != 0) {
			destroy();
		}
	}

	public void setLog(String path, String logPath, String serialNumber,
			int day) {
		// Passes 1 as the native eventValid argument in every call; callers cannot choose it.
		setLog(nativePtr, 1, path, logPath, serialNumber, day);
	}

	public synchronized int initialize(String configPath,
			String serialNumber) {
		return initialize(nativePtr, configPath, serialNumber);
	}

	public String compressLog() {
		return compressLog(nativePtr);
	}

	/**
	 * Releases through the native engine but leaves nativePtr set; destroy relies on this order
	 * before deleting.
	 */
	public synchronized int release() {
		return release(nativePtr);
	}

	public int setRootCA(String rootpath) {
		return setRootCA(nativePtr, rootpath);
	}

	public int setUserImage(String backgroundPath, String usImagePath) {
		return setUserImage(nativePtr, backgroundPath, usImagePath);
	}

	public int enableWhiteBoard(boolean isWhiteBoard) {
		return enableWhiteBoard(nativePtr, isWhiteBoard);
	}

	public int setUserAgent(String userAgent, String version) {
		return setUserAgent(nativePtr, userAgent, version);
	}

	/**
	 * Adds without a duplicate check: a listener added twice is called twice per event. Returns 0
	 * in every case.
	 */
	public int addEventListener(EVEventListener listener) {
		listeners.add(listener);
		return 0;
	}

	/**
	 * Removes only the first matching entry and returns 0 whether or not the listener was
	 * registered; a dispatch already looping over the old snapshot still reaches it.
	 */
	public int removeEventListener(EVEventListener listener) {
		listeners.remove(listener);
		return 0;
	}

	public int reloadVideoDevices() {
		return reloadVideoDevices(nativePtr);
	}

	public int setDeviceRotation(int orientation) {
		return setDeviceRotation(nativePtr, orientation);
	}

	public int enableSecure(boolean isSecure) {
		return enableSecure(nativePtr, isSecure);
	}

	public String encryptPassword(String password) {
		return encryptPassword(nativePtr, password);
	}

	public int login(String server, int port, String username, String password) {
		return login(nativePtr, server, port, username, password);
	}

	public int loginWithLocation(String locationServer, int locationPort,
			String localServerName, String localServerUserName) {

		return loginWithLocation(nativePtr, locationServer, locationPort,
				localServerName, localServerUserName);
	}

	public int logout() {
		return logout(nativePtr);
	}

	public int downloadUserImage(String userImage) {
		return downloadUserImage(nativePtr, userImage);
	}

	public int uploadUserImage(String photo) {
		return uploadUserImage(nativePtr, photo);
	}

	public int changePassword(String oldPassword, String newPassword) {
		return changePassword(nativePtr, oldPassword, newPassword);
	}

	public int changeDisplayName(String username) {
		return changeDisplayName(nativePtr, username);
	}

	public UserInfo getUserInfo() {
		return getUserInfo(nativePtr);
	}

	/**
	 * When this slot uses a raw Surface, the SurfaceView built by EVFactory.createWindow is
	 * unwrapped to its holder's Surface; for GL or SurfaceView slots the object itself is passed.
	 * Null skips the unwrapping and reaches native code as null, and a non-SurfaceView argument on
	 * a Surface slot fails the cast.
	 */
	public int setLocalVideoWindow(Object localWindow) {
		Object surface = localWindow;
		if (surface != null) {
			if (getSurfaceType(WindowType.LocalVideoWindow) == EVSurfaceType.EVSurface) {
				surface = ((SurfaceView) surface).getHolder().getSurface();
			}
		}
		return setLocalVideoWindow(nativePtr, surface);
	}

	public int setRemoteVideoWindow(List<Object> remoteVideoWindows) {
		List<Object> surfaces = remoteVideoWindows;
		// Only Surface slots get a new list; for other surface types the caller's list itself goes
		// to native code.
		if (getSurfaceType(WindowType.RemoteVideoWindow) == EVSurfaceType.EVSurface) {
			surfaces = new ArrayList<Object>();
			// Null entries stay null so each window keeps its index, e.g. [viewA, null, viewB]
			// becomes [surfaceA, null, surfaceB].
			for (Object window : remoteVideoWindows) {
				if (window != null) {
					surfaces.add(((SurfaceView) window).getHolder()
							.getSurface());
				} else {
					surfaces.add(null);
				}
			}
		}

		return setRemoteVideoWindow(nativePtr, surfaces);
	}

	/**
	 * Same unwrapping rule as setLocalVideoWindow, keyed on the RemoteContentWindow slot.
	 */
	public int setRemoteContentWindow(Object remoteContentWindow) {
		Object surface = remoteContentWindow;
		if (surface != null) {
			if (getSurfaceType(WindowType.RemoteContentWindow) == EVSurfaceType.EVSurface) {
				surface = ((SurfaceView) surface).getHolder().getSurface();
			}
		}
		return setRemoteContentWindow(nativePtr, surface);
	}

	/**
	 * Same unwrapping rule, keyed on the LocalContentWindow slot.
	 */
	public int setLocalContentWindow(Object localContentWindow) {
		Object surface = localContentWindow;
		if (surface != null) {
			if (getSurfaceType(WindowType.LocalContentWindow) == EVSurfaceType.EVSurface) {
				surface = ((SurfaceView) surface).getHolder().getSurface();
			}
		}
		return setLocalContentWindow(nativePtr, surface);
	}

	/**
	 * Same unwrapping rule, keyed on the PreviewVideoWindow slot; on the default platform branch
	 * this slot is a SurfaceView, so the view is passed unchanged.
	 */
	public int setPreviewVideoWindow(Object previewWindow) {
		Object surface = previewWindow;
		if (surface != null) {
			if (getSurfaceType(WindowType.PreviewVideoWindow) == EVSurfaceType.EVSurface) {
				surface = ((SurfaceView) surface).getHolder().getSurface();
			}
		}
		return setPreviewVideoWindow(nativePtr, surface);
	}

	public int zoomRemoteWindow(StreamType type, float factor, float cx, float cy) {
		return zoomRemoteWindow(nativePtr, type, factor, cx, cy);
	}

	public int enablePreview(boolean isEnable) {
		return enablePreview(nativePtr, isEnable);
	}

	public int setBandwidth(int bandWidth) {
		return setBandwidth(nativePtr, bandWidth);
	}

	public int setMaxRecvVideo(int number) {
		return setMaxRecvVideo(nativePtr, number);
	}

	public int joinConference(String conferenceNO, String meetingkey,
			String password) {
		return joinConference(nativePtr, conferenceNO, meetingkey, password);
	}

	/**
	 * The overload taking a server and numeric conference id goes to the anonymous native join,
	 * not to the three-argument joinConference above.
	 */
	public int joinConference(String server, int conferenceId,
			String conferenceNumber, String conferenceKey, String passcode) {
		return joinConferenceWithAnonymous(nativePtr, server, conferenceId,
				conferenceNumber, conferenceKey, passcode);
	}

	public int joinConferenceWithLocation(String locationServer,
			int locationPort, String locationServerName,
			String locationServerUsername, String localServerPassword) {
		return joinConferenceWithLocation(nativePtr, locationServer,
				locationPort, locationServerName, locationServerUsername,
				localServerPassword);
	}

	public int leaveConference() {
		return leaveConference(nativePtr);
	}

	public boolean cameraEnabled() {
		return cameraEnabled(nativePtr);
	}

	public int enableCamera(boolean isOpen) {
		return enableCamera(nativePtr, isOpen);
	}

	public int switchCamera() {
		return switchCamera(nativePtr);
	}

	public boolean micEnabled() {
		return micEnabled(nativePtr);
	}

	public int enableMic(boolean isOpen) {
		return enableMic(nativePtr, isOpen);
	}

	public int enableSpeaker(boolean isOpen) {
		return enableSpeaker(nativePtr, isOpen);
	}

	public boolean remoteMuted() {
		return remoteMuted(nativePtr);
	}

	public int requestRemoteUnmute(boolean isNeedReply) {
		return requestRemoteUnmute(nativePtr, isNeedReply);
	}

	public boolean highFPSEnabled() {
		return highFPSEnabled(nativePtr);
	}

	public int enableHighFPS(boolean isOpen) {
		return enableHighFPS(nativePtr, isOpen);
	}

	public int setLayout(LayoutRequest request) {
		return setLayout(nativePtr, request);
	}

	public float getNetworkQuality() {
		return getNetworkQuality(nativePtr);
	}

	public ArrayList<StreamStats> getStats() {
		return getStats(nativePtr);
	}

	public int sendContent() {
		return sendContent(nativePtr);
	}

	public int sendWhiteBoard() {
		return sendWhiteBoard(nativePtr);
	}

	public int stopContent() {
		return stopContent(nativePtr);
	}

	public CallInfo getCallInfo() {
		return getCallInfo(nativePtr);
	}

	public ContentInfo getContentInfo() {
		return getContentInfo(nativePtr);
	}

	public String getSerialNumber() {
		return getSerialNumber(nativePtr);
	}

	public int setProvision(String path, int version) {
		return setProvision(nativePtr, path, version);
	}

	public int clearProvision() {
		return clearProvision(nativePtr);
	}

	/**
	 * Asked of native code on every call; getSurfaceType calls it each time, so the window setters
	 * and EVFactory.createWindow never use a cached platform.
	 */
	public String getPlatform() {
		return getPlatform(nativePtr);
	}

	/**
	 * The answer depends only on the platform string the engine reports. Amlogic uses GL for the
	 * remote video and content windows and a raw Surface for the rest. Allwinner and Raldatro always
	 * use Surface. Any other platform uses a plain SurfaceView for preview and GL for everything
	 * else. The factory and the window setters must agree on this mapping.
	 */
	public EVSurfaceType getSurfaceType(WindowType type) {
		String platform = getPlatform();
		// Calling equals on the constant means a null platform string falls through to the default
		// branch instead of throwing.
		if ("EV_PLATFORM_AMLOGIC".equals(platform)) {
			if (type == WindowType.RemoteVideoWindow
					|| type == WindowType.RemoteContentWindow) {
				return EVSurfaceType.EVGLSurfaceView;
			} else {
				return EVSurfaceType.EVSurface;
			}
		} else if ("EV_PLATFORM_ALLWINNER".equals(platform)) {
			return EVSurfaceType.EVSurface;
		} else if ("EV_PLATFORM_RALDATRO".equals(platform)) {
			return EVSurfaceType.EVSurface;
		} else {
			// For example, an unrecognised platform given PreviewVideoWindow yields EVSurfaceView,
			// so createWindow builds a plain SurfaceView and setPreviewVideoWindow passes the view
			// itself rather than its Surface.
			if (type == WindowType.PreviewVideoWindow) {
				return EVSurfaceType.EVSurfaceView;
			} else {
				return EVSurfaceType.EVGLSurfaceView;
			}
		}
	}

	/**
	 * Native counterparts follow; those used by the wrappers receive nativePtr as their first
	 * argument, which is zero once destroy has run.
	 */
	private native void setLog(long ptr, int eventValid, String path,
			String logPath, String serialNumber, int day);

	private native int initialize(long ptr, String path, String serialString);

	public native String compressLog(long ptr);

	private native int release(long ptr);

	/**
	 * Its result becomes nativePtr in the constructor.
	 */
	private native long newEVEngine();

	private native void deleteEVEngine(long ptr);

	// --------CALL START----------//
	private native int addEventListener(long ptr, EVEventListener listener);

	private native int removeEventListener(long ptr, EVEventListener listener);

	/**
	 * Unlike its neighbours it takes no engine handle and is public, so callers reach it directly.
	 */
	public native void enableLog(boolean debug);

	private native int enableSecure(long ptr, boolean isSecure);

	private native int enableWhiteBoard(long ptr, boolean isWhiteBoard);

	private native String encryptPassword(long ptr, String password);

	private native int setRootCA(long ptr, String rootPath);

	private native int setUserImage(long ptr, String backgroundPath,
			String usImagePath);

	private native int setUserAgent(long ptr, String userAgent, String version);

	private native int reloadVideoDevices(long ptr);

	private native int login(long ptr, String server, int port, String userName,
			String password);

	private native int loginWithLocation(long ptr, String locationServer,
			int locationPort, String localServerName, String localServerUserName);

	private native int logout(long ptr);

	private native int uploadUserImage(long ptr, String photo);

	private native int downloadUserImage(long ptr, String userImage);

	private native int changePassword(long ptr, String oldPassword,
			String newPassword);

	private native int changeDisplayName(long ptr, String userName);

	private native UserInfo getUserInfo(long ptr);

	private native int setLocalVideoWindow(long ptr, Object localVideoWindow);

	/**
	 * Receives either the caller's list or the converted list of Surfaces, depending on the
	 * RemoteVideoWindow surface type.
	 */
	private native int setRemoteVideoWindow(long ptr, List<Object> videoWindow);

	private native int setLocalContentWindow(long ptr, Object localContentView);

	private native int setRemoteContentWindow(long ptr,
			Object remoteContentView);

	private native int setPreviewVideoWindow(long ptr, Object previewWindow);

	private native int setDeviceRotation(long ptr, int rotation);

	private native int zoomRemoteWindow(long ptr, StreamType type, float factor,
			float cx, float cy);

	private native int enablePreview(long ptr, boolean isPreview);

	private native int setBandwidth(long ptr, int bandWidth);

	private native int setMaxRecvVideo(long ptr, int number);

	private native int joinConference(long ptr, String conferenceNO,
			String meetingkey, String password);

	private native int joinConferenceWithAnonymous(long ptr, String server,
			int conferenceId, String conferenceNumber, String conferenceKey,
			String conferencePasscode);

	private native int joinConferenceWithLocation(long ptr,
			String locationServer, int locationPort,
			String locationServerUserName, String locationServerPassword,
			String sipUri);

	private native int leaveConference(long ptr);

	private native boolean cameraEnabled(long ptr);

	private native int enableCamera(long ptr, boolean isOpen);

	private native int switchCamera(long ptr);

	private native boolean micEnabled(long ptr);

	private native int enableMic(long ptr, boolean isOpen);

	private native int enableSpeaker(long ptr, boolean isOpen);

	private native boolean remoteMuted(long ptr);

	private native int requestRemoteUnmute(long ptr, boolean isNeedReply);

	private native boolean highFPSEnabled(long ptr);

	private native int enableHighFPS(long ptr, boolean isOpen);

	private native int setLayout(long ptr, LayoutRequest request);

	private native long getNetworkQuality(long ptr);

	private native ArrayList<StreamStats> getStats(long ptr);

	private native int sendContent(long ptr);

	private native int sendWhiteBoard(long ptr);

	private native int stopContent(long ptr);

	private native CallInfo getCallInfo(long ptr);

	private native ContentInfo getContentInfo(long ptr);

	private native String getSerialNumber(long ptr);

	private native int setProvision(long ptr, String path, int version);

	private native int clearProvision(long ptr);

	private native String getPlatform(long ptr);
	// --------CALL END----------//
}
