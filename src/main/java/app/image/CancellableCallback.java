/*
 * Bridges an HTTP call's callbacks to a resumable task. A response resumes the task with the
 * response itself. A failure resumes it with a failure result, but only if the call was not
 * canceled. Invoking the object as a function cancels the call and ignores any throwable that
 * cancel raises.
 */
package app.image;

import async.ResumableTask;
import async.ResumableTaskImpl;

import core.ResultKt;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import transport.RealHttpCall;

public final class CancellableCallback implements HttpCallback, Function1 {
  public final HttpCall call;
  public final ResumableTask continuation;

  public CancellableCallback(
      RealHttpCall call, ResumableTaskImpl continuation) {
    this.call = call;
    this.continuation = continuation;
  }

  @Override
  public Object invoke(Object value) {
    try {
      ((RealHttpCall) this.call).cancel();
    } catch (Throwable ignored) {}
    return Unit.INSTANCE;
  }

  @Override
  public void onFailure(HttpCall call, IOException e) {
    // The failure is dropped when the call was canceled, so a cancel made through invoke does not
    // also resume the task with an error.
    if (!((RealHttpCall) call).canceled) {
      continuation.resumeWith(ResultKt.createFailure(e));
    }
  }

  @Override
  public void onResponse(HttpCall call, HttpResponse response) {
    continuation.resumeWith(response);
  }
}
