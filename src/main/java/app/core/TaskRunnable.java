/*
 * Packs many unrelated deferred jobs into one Runnable: run() switches on kind and casts target
 * and argument to whatever that branch expects, so the kind given to a constructor must match the
 * objects passed with it. Branches cover opening a menu popup, stopping an activity by reflection,
 * delivering loader results, starting background work and handling its result, tracking
 * constraints, billing failure replies and timeouts, passing future results to callbacks,
 * reference cleanup and serial execution. Most branches complete a future, continuation or
 * listener owned by another object instead of returning a value, and several take that object's
 * lock first. toString differs from Object's only for kind 22.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.work.Worker;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzsc;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

// Runnable whose behaviour is selected by kind.
public final class TaskRunnable implements Runnable {
    /**
     * kind picks the branch in run and toString; target is the main object that branch casts and
     * acts on, and argument is its second input, whose type also depends on kind.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Used by kind 10, with a ForegroundDispatcher as target and a work id string as argument. The
     * spec is copied out under the processor lock, and that lock is released before the dispatcher
     * lock is taken, so this method never holds both at once. Nothing is tracked when no runner
     * exists for the id or when its spec has no constraints.
     */
    private void trackConstraints() {
        workrunner.WorkProcessor processor = ((foreground.ForegroundDispatcher) this.target).workManager.processor;
        String workId = (String) this.argument;
        workmodel.WorkRecord spec;
        synchronized (processor.lock) {
            workrunner.WorkRunner runner = processor.getRunner(workId);
            if (runner != null) {
                spec = runner.spec;
            } else {
                spec = null;
            }
        }
        if (spec != null && spec.hasConstraints()) {
            foreground.ForegroundDispatcher dispatcher = (foreground.ForegroundDispatcher) this.target;
            synchronized (dispatcher.lock) {
                // Both maps are written under the same lock with the same key, so the spec and its
                // watch job are recorded together.
                dispatcher.trackedSpecs.put(ids.WorkIds.idOf(spec), spec);
                jobs.JobHandle job = constraints.ConstraintWatch.watch(dispatcher.constraintTracker, spec,
                        ((taskexec.WorkTaskExecutor) dispatcher.taskExecutor).dispatcher, dispatcher);
                dispatcher.trackingJobs.put(ids.WorkIds.idOf(spec), job);
            }
        }
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            // Target is an ActionMenuController and argument is the popup to open; the menu
            // callback learns of the mode change before anything is shown.
            case 0: {
                ActionMenuController controller = (ActionMenuController) target;
                common.MenuModel menu = controller.menu;
                if (menu != null) {
                    common.MenuModelCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                }
                View menuView = (View) controller.menuView;
                // The popup is handled only while the menu view is attached to a window. A popup
                // that is already showing is just recorded as the overflow popup; a hidden one is
                // shown and recorded only if it has an anchor view.
                if (menuView != null && menuView.getWindowToken() != null) {
                    OverflowPopupHelper popup = (OverflowPopupHelper) this.argument;
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.show(0, 0, false, false);
                            controller.overflowPopup = popup;
                        }
                    } else {
                        controller.overflowPopup = popup;
                    }
                }
                // pendingOpen is cleared on every path, even when nothing was shown;
                // ViewDelegate.onStopForwarding treats a non-null pendingOpen as an open that is
                // still in progress.
                controller.pendingOpen = null;
                return;
            }
            // Stops the activity through a reflected method, with argument as the receiver and
            // target as the first parameter. The variant that also takes a reason string is used
            // when it was found; otherwise the two-argument variant is used.
            case 3: {
                try {
                    Method method = recreate.RecreateHelper.stopWithReasonMethod;
                    if (method != null) {
                        method.invoke(this.argument, target, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        recreate.RecreateHelper.stopMethod.invoke(this.argument, target, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are dropped silently, and any other
                    // Throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            }
            // The cancelled flag sends the data to the cancel callback instead of the completion
            // callback, and the task's state becomes 3 in both cases.
            case 4: {
                loader.LoaderTask task = (loader.LoaderTask) target;
                Object data = this.argument;
                if (task.cancelled.get()) {
                    task.loader.dispatchOnCancelled(task, data);
                } else {
                    task.loader.dispatchOnLoadComplete(task, data);
                }
                task.state = 3;
                return;
            }
            // Passes a future's outcome to a continuation: the value from get() resumes it, a
            // CancellationException cancels it, and any other throwable resumes it with a failure.
            case 5: {
                Object continuationArg = this.argument;
                try {
                    coroutines.Resumable continuation = (jobs.CancellableResumer) continuationArg;
                    results.Outcome.Companion companion = results.Outcome.Companion;
                    continuation.resumeWith(((futures.ObservableFuture) target).get());
                } catch (Throwable th) {
                    // get() wraps a task failure in an ExecutionException, so its cause is
                    // unwrapped; a throwable with no cause is used as it is.
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        cause = th;
                    }
                    if (th instanceof CancellationException) {
                        ((jobs.CancellableResumer) continuationArg).cancel(cause);
                    } else {
                        coroutines.Resumable continuation = (jobs.CancellableResumer) continuationArg;
                        results.Outcome.Companion companion = results.Outcome.Companion;
                        continuation.resumeWith(results.Outcomes.createFailure(cause));
                    }
                }
                return;
            }
            // Computes the worker's foreground info on this thread and completes the argument
            // future with it or with whatever was thrown.
            case 6: {
                Object future = this.argument;
                try {
                    androidx.work.ForegroundInfo foregroundInfo = ((Worker) target).getForegroundInfo();
                    ((settable.SettableResult) future).set(foregroundInfo);
                } catch (Throwable th) {
                    ((settable.SettableResult) future).setException(th);
                }
                return;
            }
            // Runs after the argument future finishes and does nothing if the runner's result
            // future is already cancelled. get() rethrows the argument future's failure, which
            // then fails the result future instead of starting the worker. Otherwise the result
            // future is chained to the future returned by startWork.
            case 7: {
                workrunner.WorkRunner runner = (workrunner.WorkRunner) target;
                if (!(runner.resultFuture.value instanceof settable.CancelledMarker)) {
                    try {
                        ((futures.ObservableFuture) this.argument).get();
                        androidx.work.x_2.d().a(workrunner.WorkRunner.TAG, "Starting work for " + runner.spec.workerClassName);
                        runner.resultFuture.setFuture(runner.worker.startWork());
                    } catch (Throwable th) {
                        runner.resultFuture.setException(th);
                    }
                }
                return;
            }
            // argument is text naming the work and is used only in log messages. A null result is
            // logged, and runner.result keeps its earlier value.
            case 8: {
                Object workDescription = this.argument;
                workrunner.WorkRunner runner = (workrunner.WorkRunner) target;
                try {
                    androidx.work.v_2 result = (androidx.work.v_2) runner.resultFuture.get();
                    if (result == null) {
                        androidx.work.x_2.d().b(workrunner.WorkRunner.TAG, runner.spec.workerClassName + " returned a null result. Treating it as a failure.");
                    } else {
                        androidx.work.x_2.d().a(workrunner.WorkRunner.TAG, runner.spec.workerClassName + " returned a " + result + ".");
                        runner.result = result;
                    }
                } catch (CancellationException e) {
                    androidx.work.x_2 logger = androidx.work.x_2.d();
                    String tag = workrunner.WorkRunner.TAG;
                    String message = (String) workDescription + " was cancelled";
                    if (logger.a <= 4) {
                        Log.i(tag, message, e);
                    }
                } catch (InterruptedException | ExecutionException e) {
                    androidx.work.x_2.d().c(workrunner.WorkRunner.TAG, ((String) workDescription) + " failed because it threw an exception/error", e);
                } finally {
                    // Runs on every outcome, including cancellation and failure.
                    runner.onFinished();
                }
                return;
            }
            case 9: {
                androidx.work.x_2 logger = androidx.work.x_2.d();
                String tag = delayed.DelayedScheduler.TAG;
                workmodel.WorkRecord spec = (workmodel.WorkRecord) this.argument;
                logger.a(tag, "Scheduling work " + spec.id);
                ((delayed.DelayedScheduler) target).scheduler.schedule(spec);
                return;
            }
            case 10:
                trackConstraints();
                return;
            // Posts the mapper's output only when it differs from the last posted value. While
            // current is null, a null output is ignored; once current is set, any unequal output,
            // including null, replaces it. For example, outputs A, A, null, null, B post A, null,
            // B.
            case 11: {
                workutil.MappedValue mapped = (workutil.MappedValue) target;
                // Holding the lock makes the comparison, the update of current and the post one
                // step when runs overlap.
                synchronized (mapped.lock) {
                    Object mappedValue = mapped.mapper.apply(this.argument);
                    if (mapped.current == null && mappedValue != null) {
                        mapped.current = mappedValue;
                        mapped.output.postValue(mappedValue);
                    } else if (mapped.current != null && !mapped.current.equals(mappedValue)) {
                        mapped.current = mappedValue;
                        mapped.output.postValue(mappedValue);
                    }
                }
                return;
            }
            // Even if the target task throws, the SerialRunner is asked for the next task under
            // its lock so the queue keeps moving; the exception still propagates afterwards.
            case 12: {
                try {
                    ((Runnable) target).run();
                } finally {
                    workutil.SerialRunner runner = (workutil.SerialRunner) this.argument;
                    synchronized (runner.lock) {
                        runner.scheduleNext();
                    }
                }
                return;
            }
            // Does nothing if the task future is already cancelled. A null ForegroundInfo from the
            // argument future becomes an IllegalStateException, and that exception, like any
            // failure from get(), fails the task future.
            case 13: {
                workutil.ForegroundUpdateTask task = (workutil.ForegroundUpdateTask) target;
                if (!(task.future.value instanceof settable.CancelledMarker)) {
                    try {
                        androidx.work.ForegroundInfo foregroundInfo = (androidx.work.ForegroundInfo) ((settable.SettableResult) this.argument).get();
                        if (foregroundInfo != null) {
                            androidx.work.x_2.d().a(workutil.ForegroundUpdateTask.TAG, "Updating notification for " + task.spec.workerClassName);
                            settable.SettableResult future = task.future;
                            workutil.ForegroundUpdaterImpl updater = (workutil.ForegroundUpdaterImpl) task.updater;
                            Context context = task.context;
                            UUID id = task.worker.getId();
                            settable.SettableResult updateFuture = new settable.SettableResult();
                            // A new future is completed by work that the updater's executor runs
                            // with the updater, that future, the worker id, the info and the
                            // context. The task future is chained to it, so the task finishes when
                            // the update does.
                            updater.taskExecutor.execute(new androidx.core.view.p0_2(updater, updateFuture, id, foregroundInfo, context, 1));
                            future.setFuture(updateFuture);
                            return;
                        }
                        throw new IllegalStateException("Worker was marked important (" + task.spec.workerClassName + ") but did not provide ForegroundInfo");
                    } catch (Throwable th) {
                        task.future.setException(th);
                        return;
                    }
                }
                return;
            }
            // Kinds 14, 15, 16, 18 and 20 share one pattern: log an event built from 24, a number
            // for each call and FAILURE through the client's logger, then answer the listener with
            // FAILURE. Here the second value comes from zzai.zzk().
            case 14: {
                billing.BillingClientCore client = (billing.BillingClientCore) this.argument;
                billing.ListResponseListener listener = (billing.ListResponseListener) target;
                zzgh event = billing.BillingEvents.create(24, 9, billing.BillingResults.FAILURE);
                ((helpers.ValueNode) client.logger).log(event);
                listener.onResponse(billing.BillingResults.FAILURE, zzai.zzk());
                return;
            }
            case 15: {
                billing.BillingClientCore client = (billing.BillingClientCore) this.argument;
                billing.ObjectResponseListener listener = (billing.ObjectResponseListener) target;
                zzgh event = billing.BillingEvents.create(24, 11, billing.BillingResults.FAILURE);
                ((helpers.ValueNode) client.logger).log(event);
                // Same failure pattern, with null as the second value.
                listener.onResponse(billing.BillingResults.FAILURE, null);
                return;
            }
            case 16: {
                billing.BillingClientCore client = (billing.BillingClientCore) this.argument;
                billing.ArrayResponseListener listener = (billing.ArrayResponseListener) target;
                zzgh event = billing.BillingEvents.create(24, 7, billing.BillingResults.FAILURE);
                ((helpers.ValueNode) client.logger).log(event);
                // Same failure pattern, with a new empty ArrayList as the second value.
                listener.onResponse(billing.BillingResults.FAILURE, new ArrayList<>());
                return;
            }
            // Reports the outcome to the purchases listener with no purchase list, or only logs a
            // message when the broadcast manager has no listener.
            case 17: {
                billing.BillingClientCore client = (billing.BillingClientCore) this.argument;
                billing.BillingOutcome outcome = (billing.BillingOutcome) target;
                if (client.broadcastManager.listener != null) {
                    client.broadcastManager.listener.onPurchasesUpdated(outcome, null);
                    return;
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            }
            case 18: {
                billing.BillingClientCore client = (billing.BillingClientCore) this.argument;
                billing.AckResponseListener listener = (billing.AckResponseListener) target;
                zzgh event = billing.BillingEvents.create(24, 3, billing.BillingResults.FAILURE);
                ((helpers.ValueNode) client.logger).log(event);
                // Same failure pattern; this listener takes only the result.
                listener.onResponse(billing.BillingResults.FAILURE);
                return;
            }
            // Timeout guard for an async billing task. A future that has already finished or been
            // cancelled is left alone; otherwise it is cancelled with interruption, the delay is
            // logged, and the target runnable, which may be null, runs as a fallback.
            case 19: {
                Future future = (Future) this.argument;
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable = (Runnable) target;
                future.cancel(true);
                zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                if (runnable == null) {
                    return;
                }
                runnable.run();
                return;
            }
            case 20: {
                billing.BillingClientCore client = (billing.BillingClientCore) this.argument;
                billing.DetailsResponseListener listener = (billing.DetailsResponseListener) target;
                // Same failure pattern; the listener is cast to its concrete type for the reply,
                // with null as the payload.
                zzgh event = billing.BillingEvents.create(24, 8, billing.BillingResults.FAILURE);
                ((helpers.ValueNode) client.logger).log(event);
                ((com.qonversion.android.sdk.internal.billing.b_2) listener).c(billing.BillingResults.FAILURE, null);
                return;
            }
            // The version is parsed from the service's JSON only when the service is ready. A read
            // or parse failure is reported and logged; that case and a service that is not ready
            // both end with ServiceVersion(false, "").
            case 21: {
                ignite.AuthenticationComponent component = (ignite.AuthenticationComponent) target;
                versions.ServiceVersion serviceVersion;
                resolved: {
                    if (component.isServiceReady()) {
                        try {
                            serviceVersion = billing.JsonReaders.readVersion(new JSONObject(component.service.version()));
                            // Leaving the labelled block skips the fallback assignment below.
                            break resolved;
                        } catch (Exception e) {
                            Object[] args = new Object[2];
                            args[0] = "IgniteAuthenticationComponent";
                            errors.ErrorReporter.report(errors.ErrorCode.ONE_DT_GENERAL_ERROR, e);
                            args[1] = e.toString();
                            logs.SdkLog.error("%s: resolveIgniteServiceVersion : unable to resolve version : %s", args);
                        }
                    }
                    serviceVersion = new versions.ServiceVersion(false, "");
                }
                // The version is stored before the callback is posted to the main-thread handler,
                // so the callback sees the resolved value.
                component.serviceVersion = serviceVersion;
                mainthread.MainThread.handler.post((Runnable) this.argument);
                return;
            }
            // Shortcut: for a TrustedFuture that also implements DirectFailureAccess and holds a
            // FailureState, the cause is read directly without calling get.
            case 22: {
                futures.FutureListener listener = (futures.FutureListener) target;
                Future future = (Future) this.argument;
                if (future instanceof futureaccess.DirectFailureAccess) {
                    futures.BaseFuture baseFuture = (futures.BaseFuture) future;
                    Throwable failure = null;
                    if (baseFuture instanceof futures.TrustedFuture) {
                        Object state = baseFuture.value;
                        if (state instanceof futures.FailureState) {
                            failure = ((futures.FailureState) state).cause;
                        }
                    }
                    if (failure != null) {
                        listener.onFailure(failure);
                        return;
                    }
                }
                Object result;
                try {
                    // An ExecutionException is unwrapped to its cause; an Error or
                    // RuntimeException reaches onFailure exactly as thrown.
                    result = futuretools.FutureValues.getDone(future);
                } catch (ExecutionException e) {
                    listener.onFailure(e.getCause());
                    return;
                } catch (Error | RuntimeException th) {
                    listener.onFailure(th);
                    return;
                }
                listener.onSuccess(result);
                return;
            }
            case 23: {
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.argument;
                Iterator it = firebaseAuth.c.iterator();
                if (!it.hasNext()) {
                    Iterator it2 = firebaseAuth.b.iterator();
                    if (!it2.hasNext()) {
                        return;
                    } else {
                        checks.ListenerCasts.cast(it2.next());
                    }
                } else {
                    checks.ListenerCasts.cast(it.next());
                }
                throw null;
            }
            case 24:
                sessions.SessionTracker.handle((sessions.SessionTracker) target, (workrunner.PendingRun) this.argument);
                return;
            // Blocks on the reference queue for each enqueued reference and continues while the
            // target set is non-empty; the set is checked only between references, and interrupts
            // are swallowed so the loop keeps going.
            case 25: {
                Set set = (Set) target;
                ReferenceQueue referenceQueue = (ReferenceQueue) this.argument;
                while (!set.isEmpty()) {
                    try {
                        refs.CleanupRef ref = (refs.CleanupRef) referenceQueue.remove();
                        // Cleanup runs only if this call removed the reference from its registry,
                        // so a reference that is no longer registered does not trigger it.
                        if (ref.registry.remove(ref)) {
                            ref.clear();
                            ref.cleanup.run();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            }
            // A TaskException is passed on unchanged; any other Exception is wrapped in a
            // TaskException with code 13. An Error is not caught and propagates out of run.
            case 26: {
                Callable callable = (Callable) this.argument;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                Object result;
                try {
                    result = callable.call();
                } catch (mlerrors.TaskException e) {
                    taskCompletionSource.setException(e);
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(new mlerrors.TaskException(13, "Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                taskCompletionSource.setResult(result);
                return;
            }
            // Releases one use and completes the task with null. checkState throws
            // IllegalStateException if the count drops below zero; at exactly zero the counter is
            // released and marked inactive.
            case 27: {
                common.UseCounter counter = (common.UseCounter) this.argument;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                int remaining = ((AtomicInteger) counter.pendingCount).decrementAndGet();
                Preconditions.checkState(remaining >= 0);
                if (remaining == 0) {
                    counter.release();
                    ((AtomicBoolean) counter.active).set(false);
                }
                zzsc.zza();
                taskCompletionSource.setResult(null);
                return;
            }
            // getAndSet records this thread as the running one, and checkState fails if another
            // thread was already recorded, so this path never runs two tasks at once.
            case 28: {
                serial.SerialExecutor executor = (serial.SerialExecutor) this.argument;
                Preconditions.checkState(((AtomicReference) executor.runningThread).getAndSet(Thread.currentThread()) == null);
                Runnable runnable = (Runnable) target;
                try {
                    runnable.run();
                } catch (Throwable th) {
                    try {
                        ((AtomicReference) executor.runningThread).set(null);
                        executor.scheduleNext();
                    } catch (Throwable suppressed) {
                        try {
                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, suppressed);
                        } catch (Exception ignored) {
                        }
                    }
                    throw th;
                }
                ((AtomicReference) executor.runningThread).set(null);
                executor.scheduleNext();
                return;
            }
            default:
                ((com.unity3d.scar.adapter.common.h_2) target).c.a((Activity) this.argument);
                return;
        }
    }

    /**
     * For kind 22 the text is the class's simple name plus the listener, which is appended as a
     * new node at the builder's tail.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 22:
                strings.ToStringBuilder builder = new strings.ToStringBuilder(TaskRunnable.class.getSimpleName(), 0);
                futures.FutureListener listener = (futures.FutureListener) this.target;
                helpers.ValueNode node = new helpers.ValueNode(5);
                ((helpers.ValueNode) builder.tail).next = node;
                builder.tail = node;
                node.value = listener;
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Takes argument first and kind last; the fields end up the same as with the kind-first
     * constructor.
     */
    public TaskRunnable(Object argument, Object target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
