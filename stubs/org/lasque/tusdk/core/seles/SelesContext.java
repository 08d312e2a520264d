// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): reports an OpenGL error left by the
// drawing just done, on the thread that draws.
package org.lasque.tusdk.core.seles;

import android.opengl.GLES20;
import android.util.Log;

public class SelesContext {
    private static final String TAG = "SelesContext";

    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
