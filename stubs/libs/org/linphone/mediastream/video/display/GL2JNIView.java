/*
 * Plain stand-in for linphone's GL2JNIView, the view of the native OpenGL renderer, which Maven
 * Central does not serve: a GLSurfaceView with the constructor that this project calls, and no
 * renderer.
 */
package org.linphone.mediastream.video.display;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GL2JNIView extends GLSurfaceView {
	public GL2JNIView(Context context) {
		super(context);
	}
}
