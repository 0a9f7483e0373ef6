/*
 * Callable that builds a RenderEngine on the calling thread. It creates an EGL context on the
 * default display and makes it current. It then checks HDR output support and builds an input
 * router and an output renderer that share the display, context and callbacks. Finally it
 * registers the inputs and wraps everything in the engine. The context is destroyed only on the
 * unsupported PQ path; any later failure leaves it alive.
 */
package app.render;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import common.Checks;

import gl.EglConfigs;
import gl.GlException;
import gl.GlUtils;
import gl.Platform;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import media.ColorSpec;
import media.ColorSpecBuilder;
import media.DisplayConfig;
import media.EglProvider;
import media.FrameProcessingException;
import media.ProcessorListener;

import processing.TaskExecutor;

public final class GlContextCreator implements Callable {
  public final RenderEngineFactory factory;
  public final Context context;
  public final DisplayConfig displayConfig;
  public final ColorSpec sourceSpec;
  public final ColorSpec outputSpec;
  public final boolean useHdr;
  public final TaskExecutor listener;
  public final Executor executor;
  public final ProcessorListener callback;

  public GlContextCreator(
      RenderEngineFactory factory,
      Context context,
      DisplayConfig displayConfig,
      ColorSpec sourceSpec,
      ColorSpec outputSpec,
      boolean useHdr,
      TaskExecutor listener,
      Executor executor,
      ProcessorListener callback) {
    this.factory = factory;
    this.context = context;
    this.displayConfig = displayConfig;
    this.sourceSpec = sourceSpec;
    this.outputSpec = outputSpec;
    this.useHdr = useHdr;
    this.listener = listener;
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public Object call() throws FrameProcessingException, GlException {
    RenderEngineFactory fac = this.factory;
    fac.getClass();
    EGLDisplay display = GlUtils.defaultDisplay();
    ColorSpec out = this.outputSpec;
    // An HDR output selects the HDR EGL attribute set; otherwise the SDR set is used.
    int[] eglConfig = ColorSpec.isHdr(out) ? EglConfigs.HDR_CONFIG : EglConfigs.SDR_CONFIG;
    ColorSpec in = this.sourceSpec;
    // GL version 3 when either side is HDR, else 2; for example, an SDR source with HDR output
    // gives 3.
    int glVersion = ColorSpec.isHdr(in) || ColorSpec.isHdr(out) ? 3 : 2;
    EGLContext context = fac.eglProvider.createContext(display, glVersion, eglConfig);

    EglProvider eglManager = fac.eglProvider;
    eglManager.makeCurrent(display, context);

    boolean hdr = this.useHdr;
    // Runs only when useHdr is false and the output is HDR; the output transfer must then be 6, or
    // checkArgument fails.
    if (!hdr && ColorSpec.isHdr(out)) {
      Checks.checkArgument(out.transfer == 6);
      if (Platform.SDK_INT < 33
          || Platform.SDK_INT < 17
          || !GlUtils.hasExtension("EGL_EXT_gl_colorspace_bt2020_pq")) {
        // The context is destroyed before throwing, so this failure path does not keep it.
        GlUtils.destroyContext(display, context);
        throw new FrameProcessingException("BT.2020 PQ OpenGL output isn't supported.");
      }
    }

    // The frame spec copies the output spec but sets transfer 1 and drops HDR info; the input
    // router is built in this spec.
    ColorSpecBuilder builder = out.buildUpon();
    builder.colorTransfer = 1;
    builder.hdrInfo = null;
    ColorSpec frameSpec =
        new ColorSpec(
            builder.colorSpace,
            builder.colorRange,
            builder.colorTransfer,
            builder.hdrInfo,
            builder.lumaDepth,
            builder.chromaDepth);
    ProcessorListener callback = this.callback;
    // A null callback fails here, before the listener wrapper or any renderer is built.
    Objects.requireNonNull(callback);
    ListenerCallback glCallback = new ListenerCallback(callback, 0);
    Context appContext = this.context;
    TaskExecutor listener = this.listener;
    Executor executor = this.executor;
    EglListener eglListener = fac.eglListener;

    InputRouter gl =
        new InputRouter(
            appContext, frameSpec, eglManager, listener, executor, glCallback, fac.enabled);

    boolean debug = fac.enabled;
    int debugLevel = fac.level;
    DisplayConfig displayCfg = this.displayConfig;

    OutputRenderer renderer =
        new OutputRenderer(
            appContext,
            display,
            context,
            displayCfg,
            out,
            debug,
            hdr,
            listener,
            executor,
            callback,
            eglListener,
            debugLevel);

    // The source spec is always registered under type 1. The default spec is added under type 2
    // only for a non-HDR source. The source spec is added again under type 3 unless its transfer
    // is 2.
    gl.registerInput(in, 1);
    if (!ColorSpec.isHdr(in)) {
      gl.registerInput(ColorSpec.DEFAULT, 2);
    }
    if (in.transfer != 2) {
      gl.registerInput(in, 3);
    }
    return new RenderEngine(
        appContext,
        eglManager,
        display,
        context,
        gl,
        listener,
        callback,
        executor,
        renderer,
        hdr,
        out);
  }
}
