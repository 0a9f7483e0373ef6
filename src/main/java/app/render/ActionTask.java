/*
 * Runs one of three deferred actions chosen by kind. Kind 0 tells a processor listener that
 * processing ended. Kind 1 submits a kind 6 EngineTask to an input handler's executor. Any other
 * kind sends a dispatch state's message through its handler.
 */
package app.render;

import holders.Holder;

import media.ProcessorListener;

import runnables.dispatch.DispatchState;

public final class ActionTask implements Runnable {
  public final int kind;
  public final Object payload;

  public ActionTask(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0:
        ((ProcessorListener) this.payload).onEnded();
        break;
      case 1: {
        InputHandler w = (InputHandler) this.payload;
        int i = InputHandler.sharedState;
        // Throws NullPointerException for a null payload before anything is submitted.
        w.getClass();
        w.taskExecutor.submit(new EngineTask(w, 6));
        break;
      }
      default: {
        DispatchState dispatcher = (DispatchState) ((Holder) this.payload).value;
        dispatcher.handler.send(dispatcher.message);
        break;
      }
    }
  }
}
