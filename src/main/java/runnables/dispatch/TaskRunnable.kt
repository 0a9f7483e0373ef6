/*
 * Packs many unrelated one-shot jobs into one Runnable. run switches on type and casts the two
 * captured values, runtime and network, to the classes that branch expects. The casts are
 * unchecked, so a caller must pair each type with values of matching classes, or run throws
 * ClassCastException. Several branches complete, chain or cancel futures, many only forward to
 * static helpers, and one releases a CountDownLatch so a waiting thread can continue. Type values
 * with no branch of their own, such as 18 and 22, fall to the final else branch.
 */
package runnables.dispatch

import actions.ActionRunnable
import android.app.job.JobParameters
import android.content.Context
import android.database.SQLException
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.t_2
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import common.CallableTask
import common.ContextRunnable
import common.TransactionExecutor
import components.DeferredProvider
import components.LazySet
import concurrent.PendingFuture
import constraints.ConstraintListener
import events.EventSource
import executors.PriorityThreadFactory
import executors.TaskFuture
import foreground.ForegroundRunnable
import futures.CancelledState
import futures.ResultFuture
import handlers.Handlers
import inject.ValueProvider
import invalidation.InvalidationClient
import priority.Priority
import reports.ReportSender
import trackers.ConstraintTracker
import transport.TransportHandle
import transport.TransportService
import work.WorkToken
import work.WorkerWrapper
import worklauncher.WorkLauncher
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small tasks, chosen by [type], on the two captured values.
 */
class TaskRunnable(val type: Int, val runtime: Any?, val network: Any?) : Runnable {

    override fun run() {
        when (type) {
            // The event and the config's key and value are written into the session state, and
            // pending is cleared, before the ActionRunnable is scheduled and the dispatcher
            // started.
            0 -> {
                val statement = runtime as Session
                val runnable = network as EventSource
                val scriptEvent = runnable.toEvent()
                val dispatcher = statement.config
                val key = dispatcher.first as String?
                val value = dispatcher.second as String?
                val method = statement.components
                val callback = method.first as SessionState
                callback.event = scriptEvent
                callback.key = key
                callback.value = value
                val callbackDispatcher = method.second as SessionController
                callbackDispatcher.pending = null
                val future = ActionRunnable(method, 19)
                callbackDispatcher.dispatcher.schedule(-1, future)
                (method.second as SessionController).dispatcher.start()
            }

            1 -> {
                val target = runtime as ProfileInstallerInitializer
                val context = network as Context
                val loop = Looper.getMainLooper()
                val handle = Handlers.createAsync(loop)
                // maxOf(1000, 1) is 1000, so value is 0 to 999 and the delay is 5000 to 5999 ms;
                // for example, value 250 gives a delay of 5250 ms on the main looper.
                val value = Random().nextInt(maxOf(1000, 1))
                val started = 5000 + value
                val runnable = ContextRunnable(context, 1)
                handle.postDelayed(runnable, started.toLong())
            }

            2 -> {
                val action = runtime as InvalidationClient
                val array = network as Array<String>
                val copy = array.copyOf()
                throw NullPointerException()
            }

            3 -> {
                val runnable = runtime as Runnable
                val scope = network as TransactionExecutor
                // scheduleNext sits in finally, so the executor moves on to its next task even
                // when runnable throws, and the exception still propagates to the caller.
                try {
                    runnable.run()
                } finally {
                    scope.scheduleNext()
                }
            }

            4 -> {
                val instance = runtime as WorkerWrapper
                // A cancelled worker result also cancels the pending future, with cancel(true); in
                // any other state nothing is done.
                if (instance.resultFuture.state is CancelledState) {
                    (network as PendingFuture).cancel(true)
                }
            }

            5 -> {
                val instance = runtime as WorkLauncher
                val workSpec = network as WorkToken
                // Asks the launcher's processor to stop the work identified by this token.
                instance.processor.stopWork(workSpec, 3)
            }

            6 -> {
                val instance = runtime as List<ConstraintListener>
                val network = network as ConstraintTracker
                // currentState is read again inside the lambda for each listener, and an empty
                // list does nothing.
                instance.forEach { listener -> listener.onConstraintChanged(network.currentState) }
            }

            7 -> {
                val runtime = runtime as ForegroundRunnable
                val future = network as ResultFuture
                // A live run chains the result future to the worker's foreground-info future; a
                // cancelled run cancels the result future instead of waiting.
                if (runtime.future.state !is CancelledState) {
                    future.setFuture(runtime.worker.getForegroundInfoAsync())
                } else {
                    future.cancel(true)
                }
            }

            8 -> {
                val runGate = runtime as ConstraintTrackingWorker
                val network = network as PendingFuture

                // The test of d and the write to f both run inside one synchronized block on c, so
                // they happen as a single step with respect to other code locking c.
                synchronized(runGate.c) {
                    if (runGate.d) {
                        runGate.f.set(t_2())
                    } else {
                        runGate.f.setFuture(network)
                    }
                }
            }

            // Branches 9 to 14 only cast the captured values and pass them to a static method of
            // the named class.
            9 -> AppLovinFullscreenActivity.b(runtime as AppLovinFullscreenActivity?, network as Long?)

            10 -> com.applovin.impl.adview.a_2.t(runtime as com.applovin.impl.adview.a_2?, network as WebView?)

            11 -> com.applovin.impl.adview.a_2.o(runtime as com.applovin.impl.adview.a_2?, network as AppLovinAd?)

            12 -> com.applovin.impl.adview.a_2.a(runtime as com.applovin.impl.adview.a_2?, network as MotionEvent?)

            13 -> com.applovin.impl.sdk.nativeAd.b_2.e(
                runtime as com.applovin.impl.sdk.nativeAd.b_2?,
                network as AppLovinNativeAdImpl?,
            )

            14 -> AppLovinAdapterAdViewListener.a(runtime as AppLovinAdapterAdViewListener?, network as AppLovinAd?)

            15 -> {
                val statement = runtime as JobInfoSchedulerService
                val jobParameters = network as JobParameters?
                statement.jobFinished(jobParameters, false)
            }

            16 -> {
                val statement = runtime as DeferredProvider<Any?>
                val databaseInstance = network as ValueProvider<Any?>
                // A delegate other than EMPTY means a value was already provided, so a second call
                // throws before anything changes.
                if (statement.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the lock the waiting handler is taken and cleared and the delegate
                // replaced; the handler is then invoked after the lock is released.
                val handler = synchronized(statement) {
                    val current = statement.handler
                    statement.handler = null
                    statement.delegate = databaseInstance
                    current
                }
                handler!!.handle(databaseInstance)
            }

            17 -> {
                val statement = runtime as LazySet<Any?>
                val query = network as ValueProvider<Any?>
                // Until actualSet exists, providers are queued in providers; once it exists, each
                // provider is resolved with get() at once and its value added, both paths under
                // the LazySet's monitor.
                synchronized(statement) {
                    val actual = statement.actualSet
                    if (actual == null) {
                        statement.providers.add(query)
                    } else {
                        actual.add(query.get())
                    }
                }
            }

            19 -> {
                val factory = runtime as PriorityThreadFactory
                // The factory's priority and, when present, its StrictMode policy are applied to
                // the current thread before the task runs, so the task executes under them.
                Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (network as Runnable).run()
            }

            20 -> {
                val callable = runtime as Callable<*>?
                val task = network as CallableTask
                // callable!! is inside the try, so a null callable completes the future with a
                // NullPointerException; throwables that are not Exceptions escape without
                // completing it.
                try {
                    val result = callable!!.call()
                    (task.future as TaskFuture).set(result)
                } catch (e: Exception) {
                    (task.future as TaskFuture).setException(e)
                }
            }

            21 -> {
                val sender = runtime as ReportSender
                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST
                    // Only a TransportHandle gets a forced upload at HIGHEST priority; any other
                    // transport only logs a warning when the tag is loggable at level 5, Android's
                    // WARN.
                    if (transport is TransportHandle) {
                        val context = transport.context.withPriority(priority)
                        TransportService.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
                        }
                    }
                } catch (e: SQLException) {
                    // A failed send is dropped; the latch is still released.
                }
                (network as CountDownLatch).countDown()
            }

            23 -> {
                val service = runtime as com.google.firebase.messaging.o_2
                val completion = network as TaskCompletionSource<Any?>
                // Completes the TaskCompletionSource with the value returned by d() on the
                // service, or with the exception it throws, so its task ends with exactly one
                // outcome.
                try {
                    completion.setResult(service.d())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            // Branches 24 to 28 and the final else likewise only forward the cast values to static
            // helpers; else catches every unlisted type, including negatives.
            24 -> IronSourceThreadManager.b(runtime as Runnable?, network as CountDownLatch?)

            25 -> LevelPlayNativeAd.e(runtime as LevelPlayNativeAd?, network as IronSourceError?)

            26 -> com.ironsource.sdk.controller.v_2.i(runtime as com.ironsource.sdk.controller.v_2?, network as String?)

            27 -> com.ironsource.sdk.controller.v_2.r_2.a(
                runtime as com.ironsource.sdk.controller.v_2.r_2?,
                network as String?,
            )

            28 -> AdvertisingProvider.a(runtime as Context?, network as AdvertisingProvider.Callback?)

            else -> BiddingBaseManager.a(runtime as BiddingBaseManager?, network as BiddingSignals?)
        }
    }
}
