/*
 * A single Runnable that runs one of several deferred actions, chosen by kind; target, flag and
 * payload are cast to whatever that kind expects. Kind 0 drains a task executor's pending queue
 * and then runs a task, unless the executor is cancelled and flag is false. Kind 1 passes a result
 * and the flag to every registered listener. Kind 5 updates the app's notification delegate and
 * always completes a task source. The remaining kinds forward the flag and payload to static
 * helpers on the target's class.
 */
package app.render;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.applovin.impl.fc;
import com.applovin.impl.x1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ironsource.lk;
import com.unity3d.mediation.LevelPlayAdInfo;

import common.TaskResult;

import java.util.ArrayList;
import java.util.Queue;

import processing.TaskExecutor;

import support.ListenerRegistry;
import support.ResultListener;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object payload;

    /**
     * This constructor and the one that takes the flag first store the same fields; only the order
     * of the arguments differs.
     */
    public ActionRunnable(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Builds a kind 1 listener notification with flag fixed at false.
     */
    public ActionRunnable(ListenerRegistry owner, TaskResult result) {
        kind = 1;
        this.target = owner;
        this.payload = result;
        this.flag = false;
    }

    public ActionRunnable(boolean flag, Object target, Object payload, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        int k = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        Object payload = this.payload;
        switch (k) {
            case 0: {
                TaskExecutor owner = (TaskExecutor) target;
                ThrowingRunnable task = (ThrowingRunnable) payload;
                try {
                    synchronized (owner.lock) {
                        // A cancelled executor skips the work unless flag is true, so flag forces
                        // the run past cancellation.
                        if (owner.cancelled && !flag) {
                            return;
                        }
                    }

                    ThrowingRunnable next;
                    // Each poll holds the lock, but the task runs after the lock is released, so
                    // tasks can enqueue more work while they run.
                    for (;;) {
                        synchronized (owner.lock) {
                            next = (ThrowingRunnable) ((Queue) owner.pendingTasks).poll();
                        }
                        if (next == null) {
                            break;
                        } else {
                            next.run();
                        }
                    }

                    // The given task runs only after the queue was found empty, so earlier queued
                    // work goes first.
                    task.run();
                    return;
                } catch (Exception ex) {
                    // An exception from any queued task or from the task itself goes to
                    // handleException; tasks still in the queue stay there.
                    owner.handleException(ex);
                    return;
                }
            }

            case 1: {
                ListenerRegistry owner = (ListenerRegistry) target;
                TaskResult outcome = (TaskResult) payload;
                // Listeners are called while the registry lock is held, in list order.
                synchronized (owner.lock) {
                    ArrayList list = (ArrayList) owner.listeners;
                    int i = 0;
                    while (true) {
                        if (i >= list.size()) {
                            break;
                        }
                        ((ResultListener) list.get(i)).onResult(outcome, flag);
                        i++;
                    }
                    return;
                }
            }

            case 2:
                fc.z(flag, (MaxAdRevenueListener) target, (MaxAd) payload);
                return;

            case 3:
                fc.k(flag, (MaxAdRequestListener) target, (String) payload);
                return;

            case 4:
                x1_2.a((x1_2) target, flag, (Runnable) payload);
                return;

            case 5: {
                Context context = (Context) target;
                TaskCompletionSource task = (TaskCompletionSource) payload;
                try {
                    try {
                        // Work proceeds only when the calling UID equals the app's own UID;
                        // otherwise it only logs an error.
                        boolean same = Binder.getCallingUid() == context.getApplicationInfo().uid;
                        if (!same) {
                            Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                        } else {
                            Context storage = context.getApplicationContext();
                            if (storage == null) {
                                storage = context;
                            }
                            SharedPreferences.Editor editor =
                                    storage.getSharedPreferences("com.google.firebase.messaging", 0).edit();
                            // Records in shared preferences that proxy notification setup has run.
                            editor.putBoolean("proxy_notification_initialized", true);
                            editor.apply();

                            NotificationManager manager =
                                    context.getSystemService(NotificationManager.class);
                            // True sets the delegate. False clears it only if the current delegate
                            // is that same package, so a delegate set by anything else is left
                            // alone.
                            if (flag) {
                                manager.setNotificationDelegate("com.google.android.gms");
                            } else if ("com.google.android.gms".equals(manager.getNotificationDelegate())) {
                                manager.setNotificationDelegate(null);
                            }
                        }
                    } catch (Throwable th) {
                        // The task source is completed even when configuration throws, so a waiter
                        // is never left pending; the throwable still propagates.
                        task.trySetResult(null);
                        throw th;
                    }
                    task.trySetResult(null);
                } catch (Throwable th) {
                    // Lets any throwable, checked or not, escape run() unchanged.
                    throw rethrow(th);
                }
                return;
            }

            case 6:
                lk.h((lk) target, flag, (LevelPlayAdInfo) payload);
                return;

            // Any kind other than 0 through 6 reaches this branch.
            default:
                com.ironsource.sdk.controller.v_2.r_2.b(
                        (com.ironsource.sdk.controller.v_2.r_2) target, flag, (String) payload);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler accept the throw. The declared return type lets
        // callers write throw rethrow(t).
        throw (T) thrown;
    }
}
