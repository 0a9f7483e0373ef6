/*
 * Collects optional settings and builds a RenderEngineFactory. An unset EGL provider becomes
 * DefaultEglProvider(9), while an unset executor or listener passes through as null. The
 * no-argument constructor enables the factory.
 */
package app.render;

import compat.DefaultEglProvider;

import java.util.concurrent.ExecutorService;

import media.EglProvider;

public final class RenderBuilder {
  public EglProvider egl;
  public boolean enabled;
  public ExecutorService executor;
  public EglListener listener;
  public int level;

  public RenderBuilder() {
    enabled = true;
  }

  public RenderEngineFactory build() {
    EglProvider factory = this.egl;
    if (factory == null) {
      // A fresh default provider is made on each build when none was set.
      factory = new DefaultEglProvider(9);
    }
    ExecutorService ex = this.executor;
    EglListener eglListener = this.listener;
    int debug = this.level;
    return new RenderEngineFactory(this.enabled, factory, ex, eglListener, debug);
  }

  // Leaves enabled at false.
  public RenderBuilder(int i) {}
}
