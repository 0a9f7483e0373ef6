/*
 * Adapts values between several callback interfaces, with the constructor's kind value choosing
 * which branch of apply, getConstructor and fromBundle runs; the other methods ignore kind. apply
 * turns stored WorkManager spec rows into WorkInfo objects, forwards objects to static accessors
 * on the ad classes, throws lock or database timeout errors, or queries transport contexts from
 * SQLite. getConstructor loads Media3 FLAC or MIDI extractor constructors by reflection.
 * getPreferredDecoders narrows decoder lists with a fallback to the full list, and fromBundle
 * rebuilds track group arrays or track overrides from a Bundle.
 */
package app.adapter

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle

import androidx.work.Data
import androidx.work.WorkInfo

import arch.MapFunction

import base.Assertions
import base.WorkSpecInfo

import callbacks.Callback
import callbacks.Consumer
import callbacks.FailureListener

import collect.ElementIterator
import collect.FilteredIterable
import collect.ImmutableList
import collect.ImmutableListBuilder
import collect.RegularImmutableList

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.ub

import config.Options

import extractor.ConstructorSupplier
import extractor.Extractor

import mapping.Mapper

import media.BundleCreator
import media.Bundleable
import media.CursorReader
import media.FlagSet
import media.TrackGroup

import mediacodec.CodecInfo
import mediacodec.ScoreProvider

import persistence.SQLiteEventStore
import persistence.StoreFunction

import playback.DecoderRegistry
import playback.IterationFinishedEvent
import playback.PlayerListener

import selection.MatchPredicate
import selection.TrackOverride

import shared.BundleLists
import shared.WorkTiming

import source.ResourceHolder
import source.TrackGroupArray

import synchronization.SynchronizationException

import transport.Transformer

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.HashSet
import java.util.UUID

/**
 * One class serving many callback roles; [kind] selects the behaviour of each instance.
 */
class MediaTaskAdapter(@JvmField val kind : Int) : Callback, ScoreProvider, Consumer, BundleCreator, ConstructorSupplier,
        Mapper, IterationFinishedEvent, FailureListener, MapFunction, ub.b_2, Transformer, StoreFunction {

    /**
     * Keeps only kind; host and options are not stored.
     */
    constructor(host: AdapterHost, options: Options, kind: Int) : this(kind)

    override fun a(o: Any?) {
        tr.d(o as com.applovin.impl.adview.b_2?)
    }

    // Failures are ignored.
    override fun onFailure(e: Exception) {}

    /**
     * Releases the resource held by the argument, which must be a ResourceHolder or the cast
     * throws.
     */
    override fun accept(o: Any?) {
        (o as ResourceHolder).resource.release()
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        // Any kind not listed below, such as 0 or 5, falls through to the SQLite query branch.
        return when (kind) {
            11 -> {
                // A null list maps to null; otherwise each spec yields exactly one WorkInfo.
                val list = o as List<WorkSpecInfo>?
                list?.map { info ->
                    val progress = if (info.progress.isNotEmpty()) info.progress[0] else Data.EMPTY
                    val id = UUID.fromString(info.id)
                    val tags = HashSet(info.tags)
                    val intervalDuration = info.intervalDuration
                    // An interval of zero marks one-time work, which carries no periodicity info.
                    val periodicity = if (intervalDuration != 0L) {
                        WorkInfo.PeriodicityInfo(intervalDuration, info.flexDuration)
                    } else {
                        null
                    }
                    val enqueued = WorkInfo.State.ENQUEUED
                    val runAttemptCount = info.runAttemptCount
                    val initialDelay = info.initialDelay
                    val state = info.state
                    // Only enqueued work gets a computed next run time; a spec in any other state,
                    // for example RUNNING, reports Long.MAX_VALUE.
                    val nextScheduleTime = if (state == enqueued) {
                        // The first argument reduces to runAttemptCount > 0 inside this branch, so
                        // a spec with 2 attempts passes true and one with 0 passes false.
                        WorkTiming.calculateNextRunTime(
                                state == enqueued && runAttemptCount > 0,
                                runAttemptCount, info.backoffPolicy, info.backoffDelayDuration,
                                info.lastEnqueueTime, info.periodCount, intervalDuration != 0L,
                                initialDelay, info.flexDuration, intervalDuration, info.nextScheduleTimeOverride
                        )
                    } else {
                        Long.MAX_VALUE
                    }
                    WorkInfo(
                            id,
                            info.state,
                            tags,
                            info.output,
                            progress,
                            runAttemptCount,
                            info.generation,
                            info.constraints,
                            initialDelay,
                            periodicity,
                            nextScheduleTime,
                            info.stopReason
                    )
                }
            }
            // Kinds 14 to 24 hand the argument, cast to tl, to one static method each and return
            // that method's result unchanged.
            14 -> com.applovin.impl.sdk.ad.b_2.C(o as tl?)
            15 -> com.applovin.impl.sdk.ad.b_2.N(o as tl?)
            16 -> com.applovin.impl.sdk.ad.b_2.O(o as tl?)
            17 -> com.applovin.impl.sdk.ad.b_2.B(o as tl?)
            18 -> com.applovin.impl.sdk.ad.b_2.G(o as tl?)
            19 -> com.applovin.impl.sdk.ad.b_2.x(o as tl?)
            20 -> com.applovin.impl.sdk.ad.b_2.I(o as tl?)
            21 -> com.applovin.impl.sdk.ad.b_2.y(o as tl?)
            22 -> com.applovin.impl.sdk.ad.b_2.R(o as tl?)
            23 -> com.applovin.impl.sdk.ad.b_2.P(o as tl?)
            24 -> AppLovinNativeAdImpl.x(o as tl?)
            // Kinds 27 and 28 never return; they throw with the argument as the cause, so it must
            // be a Throwable or null.
            27 -> throw SynchronizationException("Timed out while trying to acquire the lock.", o as Throwable?)
            28 -> throw SynchronizationException("Timed out while trying to open db.", o as Throwable?)
            else -> {
                // Joins events to transport_contexts and keeps distinct contexts that have at
                // least one event; CursorReader(1) turns the cursor rows into the returned list.
                val database = o as SQLiteDatabase
                SQLiteEventStore.tryWithCursor(
                        database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                arrayOf<String>()),
                        CursorReader(1)
                ) as List<*>?
            }
        }
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class,
            InvocationTargetException::class)
    /**
     * Kind 5 returns the FLAC extractor constructor taking one int, or null when the FLAC library
     * reports it is unavailable; every other kind returns the MIDI extractor's no-argument
     * constructor. Reflection failures propagate as the declared exceptions.
     */
    fun getConstructor(): Constructor<out Extractor>? {
        return when (kind) {
            5 -> {
                // Comparing against true treats a null or non-Boolean result as unavailable.
                if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                                .getMethod("isAvailable").invoke(null)) {
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                            .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }
            else -> {
                Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java)
                        .getConstructor()
            }
        }
    }

    /**
     * Returns the decoders for [s] that match the filter, or all of them when none match.
     */
    fun getPreferredDecoders(s: String): ImmutableList<*> {
        val decoders = DecoderRegistry.getDecoderInfos(s)
        val predicate = MatchPredicate(s, 1)
        val filtered: Iterable<*> = FilteredIterable(decoders, predicate)
        val preferred: ImmutableList<*>
        // A Collection is copied at once; otherwise the iterator is drained, giving the shared
        // empty list for zero elements, a single-element list for one, and a builder for two or
        // more.
        if (filtered is Collection<*>) {
            preferred = ImmutableList.copyOf(filtered)
        } else {
            val iterator = filtered.iterator() as ElementIterator<*>
            if (!iterator.hasNext()) {
                preferred = RegularImmutableList.EMPTY
            } else {
                val first = iterator.next()
                if (!iterator.hasNext()) {
                    preferred = ImmutableList.of(first)
                } else {
                    val builder = ImmutableListBuilder<Any?>()
                    builder.add(first)
                    while (iterator.hasNext()) {
                        builder.add(iterator.next())
                    }
                    preferred = builder.build()
                }
            }
        }
        // Falls back to the unfiltered list, so if none of three decoders match, all three are
        // returned.
        return if (!preferred.isEmpty()) preferred else decoders
    }

    override fun getScore(o: Any?): Int {
        // Scores by name prefix: "OMX.google.aac.decoder" scores 1, any other name scores 0.
        return if ((o as CodecInfo).name.startsWith("OMX.google")) 1 else 0
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            // Kind 2 rebuilds a TrackGroupArray, with a missing group list giving an empty array;
            // every other kind builds a TrackOverride.
            2 -> {
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(TrackGroupArray.KEY_TRACK_GROUPS)
                if (parcelableArrayList == null) {
                    TrackGroupArray()
                } else {
                    TrackGroupArray(*BundleLists.fromBundleList(TrackGroup.CREATOR, parcelableArrayList).toTypedArray())
                }
            }
            else -> {
                // The -1 defaults make an absent index or type fail the argument check, while an
                // absent tracks array throws at the non-null assertion.
                val groupIndex = bundle.getInt(TrackOverride.KEY_GROUP_INDEX, -1)
                val tracks = bundle.getIntArray(TrackOverride.KEY_TRACKS)
                val type = bundle.getInt(TrackOverride.KEY_TYPE, -1)
                Assertions.checkArgument(groupIndex >= 0 && type >= 0)
                TrackOverride(groupIndex, tracks!!, type)
            }
        }
    }

    override fun onIterationFinished(o: Any?, flags: FlagSet) {
        o as PlayerListener?
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> o as AdapterCallback
            else -> o as AdapterCallback
        }
    }
}
