/*
 * Holds a case number and up to three untyped arguments, and run() sends them to one of many
 * unrelated actions: font loading, fragment view and animation cleanup, media analytics and
 * listener events, a selection panel update, finishing a work runner, task completion, and calls
 * to static helpers in imported libraries. Each branch casts its arguments to the types it
 * expects, so whoever builds the object must pair the case number with matching arguments. A
 * mismatch fails with ClassCastException only when run() executes, not at construction. The object
 * keeps no state besides its four constructor fields.
 */
package app.dispatch

import ruler.FormatEvent
import runnables.dispatch.FrameListener
import runnables.dispatch.SelectionCallback
import runnables.dispatch.SelectionPanel
import runnables.dispatch.SelectionState
import runnables.dispatch.SelectionTask
import collections.ListBuilder
import collections.ListCopies
import player.ComponentListener
import player.DecoderEvaluation
import player.MediaSourceList
import player.PlayerImpl
import player.PlayerInternal
import analytics.AnalyticsCollector
import analytics.QueueTracker
import source.LoadData
import source.PeriodId
import source.SourceEventListener
import video.VideoListenerBridge
import frames.FrameRelay
import audio.AudioEventDispatcher
import drm.DrmEventDispatcher
import drm.DrmEventListener
import events.ListenerEntry
import model.Holder
import tasks.CompletionContinuation
import settings.ConfigSnapshot
import specs.WorkSpecs
import futures.ListenableTask
import emoji.FontRequestLoader
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Pair
import android.view.View
import androidx.fragment.app.e_2
import androidx.fragment.app.j_2
import androidx.fragment.app.n0_2
import androidx.fragment.app.u0_2
import com.applovin.sdk.AppLovinPostbackListener
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFi1lSDK
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.ck
import com.ironsource.j4_2
import com.ironsource.lk
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.nk
import com.ironsource.pi
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import work.ExecutionListener
import work.LoaderCallback
import work.Processor
import work.WorkRunner
import fonts.SizeSpec

// Runs one of several deferred actions; caseId picks the action, the other fields are its arguments.
class TaskDispatcher(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {

    /**
     * Runs on whatever thread executes this Runnable, and runs the action once per call. The
     * constructor fields are never changed, so calling run() twice repeats the action.
     */
    override fun run() {
        // Case numbers are not contiguous. Any value not listed below, for example 10, 14 or 29,
        // falls to the final else branch.
        when (caseId) {
            0 -> {
                val loader = first as FontRequestLoader
                val callback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                // The try also covers the cast of config.loader below, so a loader of another type
                // is reported through onFailed instead of escaping run().
                try {
                    // A null result becomes a RuntimeException. The catch below turns it into
                    // onFailed plus executor shutdown.
                    val config = SizeSpec.findFontConfig(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = config.loader as FontLoader
                    // The executor is stored while holding the loader's own lock, so other code
                    // that locks the same object sees a complete assignment.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    // On success the executor goes to ShutdownCallback along with the caller's
                    // callback, and this branch does not shut it down itself.
                    config.loader.load(ShutdownCallback(callback, executor))
                } catch (e: Throwable) {
                    // Failures are reported before shutdown, so the callback runs while the
                    // executor still accepts work.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            1 -> (first as MutableList<Any?>).let { list ->
                val operation = second as u0_2
                val controller = third as j_2
                // The contains check makes the call to j_2.a happen only when the operation is
                // still in the list. If an earlier pass already removed it, nothing is done.
                if (list.contains(operation)) {
                    list.remove(operation)
                    j_2.a(operation)
                }
                // Returns Unit so that this let expression yields the same type as the other
                // branches.
                Unit
            }
            2 -> {
                // This bare cast only checks that first has the expected type. n0_2.g is static
                // and receives only the rect and view.
                first as n0_2
                n0_2.g((third as Rect), (second as View?))
            }
            3 -> {
                val controller = first as j_2
                val animationInfo = third as e_2
                // The view transition ends before animationInfo.a() is called. The view may be
                // null.
                controller.a.endViewTransition(second as View?)
                animationInfo.a()
            }
            4 -> {
                val internal = first as PlayerInternal
                val builder = second as ListBuilder
                val readingPeriod = third as PeriodId?
                val queue = builder.build()
                val collector = internal.analytics as AnalyticsCollector
                // Throws IllegalStateException if the collector has no player yet, before the
                // tracker is touched.
                val player = checkNotNull(collector.player)
                val tracker = collector.queueTracker
                tracker.queue = ListCopies.copyOf(queue)
                // For an empty queue the playing and reading periods keep their previous values.
                // For a queue of three periods, playingPeriod becomes element 0, and readingPeriod
                // comes from the caller and must not be null.
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = queue[0] as PeriodId
                    tracker.readingPeriod = checkNotNull(readingPeriod)
                }
                // currentPeriod is computed only when it is still null, so an existing value
                // survives a queue change.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = QueueTracker.findCurrentPeriod(
                        player, tracker.queue, tracker.playingPeriod, tracker.period
                    )
                }
                // Timelines are refreshed in every case, empty queue or not, from the player's
                // current timeline.
                tracker.updateTimelines((player as PlayerImpl).currentTimeline())
            }
            5 -> {
                val holder = first as Holder
                val pair = second as Pair<*, *>
                val loadData = third as LoadData?
                val analytics = (holder.value as MediaSourceList).analytics
                // The window index is cast to a non-null Int, so a null pair.first throws here.
                // The period id may be null.
                val windowIndex = pair.first as Int
                val periodId = pair.second as PeriodId?
                (analytics as AnalyticsCollector).onMediaLoad(windowIndex, periodId, loadData)
            }
            // Same unpacking as case 5, but it reports a DRM error with a possibly null exception.
            6 -> {
                val holder = first as Holder
                val pair = second as Pair<*, *>
                val error = third as Exception?
                val analytics = (holder.value as MediaSourceList).analytics
                val windowIndex = pair.first as Int
                val periodId = pair.second as PeriodId?
                (analytics as AnalyticsCollector).onDrmError(windowIndex, periodId, error)
            }
            7 -> {
                val bridge = first as VideoListenerBridge
                val format = second as androidx.media3.common.a_2?
                val evaluation = third as DecoderEvaluation?
                val player = (bridge.target as ComponentListener).player
                val collector = player.analytics as AnalyticsCollector
                // Both format cases build the event time from the reading period. They differ only
                // in the event code and in the last FormatEvent argument (1 here, 0 in case 11).
                val eventTime = collector.readingEventTime()
                collector.sendEvent(eventTime, 1009, FormatEvent(eventTime, format, evaluation, 1))
            }
            // Forwards to the listener using the dispatcher's own window index and period id, not
            // values passed in.
            8 -> {
                val dispatcher = first as DrmEventDispatcher
                val listener = second as DrmEventListener
                val error = third as Exception?
                listener.onDrmError(dispatcher.windowIndex, dispatcher.periodId, error)
            }
            // The entry's period id is cast with a nullable type, so a null id is passed through
            // unchanged.
            9 -> {
                val entry = first as ListenerEntry
                val listener = second as SourceEventListener
                val loadData = third as LoadData?
                listener.onMediaLoad(entry.windowIndex, entry.periodId as PeriodId?, loadData)
            }
            11 -> {
                val dispatcher = first as AudioEventDispatcher
                val format = second as androidx.media3.common.a_2?
                val evaluation = third as DecoderEvaluation?
                val player = (dispatcher.listener as ComponentListener).player
                val collector = player.analytics as AnalyticsCollector
                val eventTime = collector.readingEventTime()
                collector.sendEvent(eventTime, 1017, FormatEvent(eventTime, format, evaluation, 0))
            }
            // Reads the title and subtitle from task.names, and reads the state and panel from
            // task.views.
            12 -> {
                val relay = first as FrameRelay
                val bitmap = second as Bitmap?
                val format = third as androidx.media3.common.a_2?
                (relay.listener as FrameListener).onFrame(bitmap, format)
            }
            13 -> {
                val task = first as SelectionTask
                val builder = second as ListBuilder
                val callback = third as SelectionCallback?
                val items = builder.build()
                val names = task.names
                val title = names.second as String?
                val subtitle = names.third as String?
                val views = task.views
                val state = views.second as SelectionState
                // All four state fields are set before the panel is touched, so the update
                // submitted below sees the new items, title, subtitle and callback.
                state.items = items
                state.title = title
                state.subtitle = subtitle
                state.callback = callback
                val panel = views.third as SelectionPanel
                // Clears the panel's pending value before submitting the new update.
                panel.pending = null
                val update = androidx.fragment.app.b_2(16, views, callback)
                // Submits at position -1 and then refreshes the same panel's list.
                panel.list.submit(-1, update)
                (views.third as SelectionPanel).list.refresh()
            }
            15 -> {
                val processor = first as Processor
                val future: Future<*> = second as ListenableTask<*>
                val runner = third as WorkRunner
                // Stays true when get() is interrupted or the work threw, so a failed or
                // interrupted run is reported with reschedule = true.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Removal, logging and listener calls all happen under the processor's lock.
                // Listeners therefore run while the lock is held.
                synchronized(processor.lock) {
                    val workId = WorkSpecs.generationalId(runner.spec)
                    val id = workId.workSpecId
                    // Uses an identity check, so a different runner registered later under the
                    // same id is not removed.
                    if (processor.getRunner(id) === runner) {
                        processor.removeRunner(id)
                    }
                    androidx.work.x_2.d()
                        .a(Processor.TAG, Processor::class.java.simpleName + " " + id + " executed; reschedule = " + reschedule)
                    // Each listener gets the generational id and the reschedule flag, in list
                    // order.
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(workId, reschedule)
                    }
                }
            }
            // Cases 16 to 19 and 22 to 28 pass their three arguments to static helpers. Because
            // the casts are nullable, null arguments pass through, but a non-null argument of
            // another type throws ClassCastException.
            16 -> com.applovin.impl.adview.a_2.n(
                (first as com.applovin.impl.adview.a_2?), (second as String?), (third as String?)
            )
            17 -> com.applovin.impl.sdk.network.b_2.f(
                (first as com.applovin.impl.sdk.network.b_2?),
                (second as com.applovin.impl.sdk.network.d_2?),
                (third as AppLovinPostbackListener?)
            )
            18 -> AFb1vSDK.a((first as AFb1vSDK?), (second as Context?), (third as Intent?))
            19 -> AFi1aSDK.d((first as AFi1aSDK?), (second as AFi1lSDK?), (third as Runnable?))
            // Exceptions from call(), or from casting its result to Task, go to
            // source.setException. The continuation is attached on the given executor, which may
            // be null.
            20 -> {
                val callable = first as Callable<*>
                val executor = second as Executor?
                val source = third as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, CompletionContinuation(2, source))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            21 -> {
                val service = first as com.google.firebase.messaging.h_2
                val intent = second as Intent?
                val source = third as TaskCompletionSource<Any?>
                // The finally block completes the source with null even when handleIntent throws.
                // That exception still propagates out of run() afterwards.
                try {
                    service.handleIntent(intent)
                } finally {
                    source.setResult(null)
                }
            }
            // Unlike the helper cases, this one calls the BiConsumer instance directly with a
            // possibly null key and snapshot.
            22 -> (first as BiConsumer<String?, ConfigSnapshot?>).accept((second as String?), (third as ConfigSnapshot?))
            23 -> ck.b((first as ck?), (second as Activity?), (third as String?))
            24 -> ck.r((first as ck?), (second as LevelPlayAdError?), (third as LevelPlayAdInfo?))
            25 -> j4_2.c.c((first as j4_2?), (second as String?), (third as j4_2.d_2?))
            26 -> lk.i((first as lk?), (second as String?), (third as Activity?))
            27 -> lk.q((first as IronSourceError?), (second as lk?), (third as LevelPlayAdInfo?))
            // The else branch that follows receives every unlisted caseId and passes an init
            // request, context and listener to pi.c.
            28 -> nk.d((first as Context?), (second as LevelPlayInitRequest?), (third as LevelPlayInitListener?))
            else -> pi.c((first as InitRequest?), (second as Context?), (third as InitListener?))
        }
    }
}
