/*
 * A task whose run may throw the checked frame processing or GL exceptions.
 */
package app.render;

import gl.GlException;

import media.FrameProcessingException;

public interface ThrowingRunnable {
  void run() throws FrameProcessingException, GlException;
}
