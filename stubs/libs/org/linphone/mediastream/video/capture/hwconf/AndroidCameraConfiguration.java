/*
 * Stand-in for linphone's AndroidCameraConfiguration, which Maven Central does not serve: only the
 * members that this project calls. It probes Android's cameras through android.hardware.Camera.
 */
package org.linphone.mediastream.video.capture.hwconf;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class AndroidCameraConfiguration {
	private static AndroidCamera[] camerasCache;

	/**
	 * The cameras of the last probe; probes first when there has been none.
	 */
	public static AndroidCamera[] retrieveCameras() {
		if (camerasCache == null) {
			reinitCameras();
		}
		return camerasCache;
	}

	/**
	 * Probes every camera: its facing, its orientation and its supported preview sizes. Each camera
	 * is opened only to read its parameters and released at once.
	 */
	public static AndroidCamera[] reinitCameras() {
		AndroidCamera[] cameras = new AndroidCamera[Camera.getNumberOfCameras()];
		for (int id = 0; id < cameras.length; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(id, info);
			List<Size> resolutions = new ArrayList<Size>();
			Camera camera = Camera.open(id);
			try {
				for (Camera.Size s : camera.getParameters().getSupportedPreviewSizes()) {
					resolutions.add(new Size(s.width, s.height));
				}
			} finally {
				camera.release();
			}
			cameras[id] = new AndroidCamera(id, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT,
					info.orientation, resolutions);
		}
		camerasCache = cameras;
		return cameras;
	}

	public static class AndroidCamera {
		public final int id;
		public final boolean frontFacing;
		public final int orientation;
		public final List<Size> resolutions;

		public AndroidCamera(int id, boolean frontFacing, int orientation, List<Size> resolutions) {
			this.id = id;
			this.frontFacing = frontFacing;
			this.orientation = orientation;
			this.resolutions = resolutions;
		}
	}

	public static class Size {
		public final int width;
		public final int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
