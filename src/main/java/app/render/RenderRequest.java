/*
 * Groups a render engine with its executor, processor listener and task executor, all in final
 * fields set once by the constructor.
 */
package app.render;

import java.util.concurrent.Executor;

import media.ProcessorListener;

import processing.TaskExecutor;

public final class RenderRequest {
  public final RenderEngine engine;
  public final Executor executor;
  public final ProcessorListener config;
  public final TaskExecutor listener;

  public RenderRequest(
      RenderEngine engine, Executor executor, ProcessorListener config, TaskExecutor listener) {
    this.engine = engine;
    this.executor = executor;
    this.config = config;
    this.listener = listener;
  }
}
