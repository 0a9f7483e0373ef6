/*
 * A ThrowingRunnable whose run does nothing, for use where a task is required.
 */
package app.render;

public final class NoOpTask implements ThrowingRunnable {
  @Override
  public void run() {}
}
