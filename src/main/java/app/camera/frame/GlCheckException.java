/*
 * An unchecked exception for GL errors, plus a check that must run on the GL thread because it
 * calls current() first. The check reads one pending glGetError code and reports "prefix@0xcode"
 * to the context's error listener instead of throwing; for example, "draw" with code 0x500 gives
 * "draw@0x500".
 */
package app.camera.frame;

import android.opengl.GLES20;

public class GlCheckException extends RuntimeException {

  public GlCheckException(String errorMessage) {
    super(errorMessage);
  }

  public static void checkError(String prefix) {
    // Assert to make sure error is checked at right time
    GlThreadContext.current();
    StringBuilder errorMessage = new StringBuilder(prefix);
    int errorCode;
    if ((errorCode = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
      errorMessage.append(String.format("@0x%x", errorCode));
    }
    if (errorMessage.length() > prefix.length()) {
      GlThreadContext.reportError(new GlCheckException(errorMessage.toString()));
    }
  }
}
