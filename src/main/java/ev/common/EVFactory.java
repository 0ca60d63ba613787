/*
 * Hands out one shared engine, created on first request, and builds the Android view a window slot
 * needs by asking that engine which surface kind the current platform uses.
 */
package ev.common;

import android.content.Context;
import android.view.SurfaceView;

import ev.engine.EVEngineImpl;

import org.linphone.mediastream.video.display.GL2JNIView;

public class EVFactory {
	private static EVEngineImpl instance = null;

	public static EVEngine createEngine() {
		if (instance == null) {
			instance = new EVEngineImpl();
		}
		return instance;
	}

	public static SurfaceView createWindow(Context context,
			EVEngine.WindowType windowType) {
		EVEngine engine = createEngine();

		SurfaceView window = null;
		// Any surface type other than the three handled here leaves window null, and null is
		// returned.
		EVEngine.EVSurfaceType type = engine.getSurfaceType(windowType);
		if (type == EVEngine.EVSurfaceType.EVSurface
				|| type == EVEngine.EVSurfaceType.EVSurfaceView) {
			window = new SurfaceView(context);
		} else if (type == EVEngine.EVSurfaceType.EVGLSurfaceView) {
			window = new GL2JNIView(context);
		}
		return window;
	}

}
