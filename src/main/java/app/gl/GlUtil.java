package app.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * GL utilities.
 */
public class GlUtil {
    /**
     * Shared by every caller as one array, so writing into it changes the identity for all users.
     */
    public static final float[] IDENTITY_MATRIX;

    static {
        IDENTITY_MATRIX = new float[16];
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /**
     * Checks for a GL error and throws an exception if one is found.
     */
    public static void checkGlError(String op) {
        int error;
        // Throws on the first error read, so any other queued GL errors stay for the next
        // glGetError call.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
