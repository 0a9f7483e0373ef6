/*
 * Lifecycle observer that resumes the held task with Unit each time the observed owner reaches
 * onStart.
 */
package app.image;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import async.ResumableTask;
import async.ResumableTaskImpl;

import kotlin.Unit;

public final class ResumeOnStartObserver implements DefaultLifecycleObserver {
  public final ResumableTask continuation;

  public ResumeOnStartObserver(ResumableTaskImpl continuation) {
    this.continuation = continuation;
  }

  @Override
  public final void onStart(LifecycleOwner owner) {
    continuation.resumeWith(Unit.INSTANCE);
  }
}
