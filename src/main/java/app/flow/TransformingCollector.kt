/*
 * Adapts each value from an upstream flow before handing it to a downstream collector, with the
 * integer mode fixed at construction choosing one of fourteen branches. The branches unwrap
 * outcomes, rewrap a scope's source flow, drop null or empty values, turn packed sizes into pixel
 * sizes, flatten nested flows, map ad revenue, and build revenue records from MaxAd values. Each
 * emit call works on one value and emits nothing, one result, or, in mode 5, every value of a
 * nested flow. No state is kept between calls.
 */
package app.flow

import Y9.Flow
import Y9.FlowCollector
import Y9.Q0_2
import Y9.w_2
import Y9.y_2
import ads.AdRevenueData
import analytics.AdRevenueMapper
import callbacks.ResultLambda
import com.applovin.mediation.MaxAd
import completion.CompletionHandler
import geometry.PackedSize
import layout.PackedDimensions
import size.DefaultSize
import size.PixelSize
import size.SizeOwner
import sizing.SizeSpec
import stream.FlowBundle
import stream.ScopeState
import stream.SourceLambda
import java.util.Queue
import kotlin.math.roundToInt

/**
 * Applies the transformation selected by [mode] to each value before passing it on to [downstream].
 */
class TransformingCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {
    /**
     * Every branch casts value to the type its mode expects, so a value of another type fails with
     * ClassCastException before anything reaches downstream.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val outcome = value as Outcome<*>
                // Success values pass through. Failure and closed outcomes rethrow their stored
                // cause into the collecting coroutine, which ends collection, and an invalid
                // outcome raises IllegalStateException through error.
                when (outcome) {
                    is OutcomeFailure -> throw outcome.cause
                    is OutcomeClosed -> throw outcome.cause
                    is OutcomeSuccess -> downstream.emit(outcome.value)
                    is OutcomeInvalid ->
                        error(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                val envelope = value as ScopeState
                // Wrap the source flow with start and completion callbacks bound to this state.
                val started = y_2(SourceLambda(envelope, null), envelope.source.flow as Flow<Any?>)
                val tracked = w_2(started, ResultLambda(2, envelope, null))
                val bundle = envelope.bundle
                // The emitted bundle carries the tracked flow but keeps the original bundle's
                // close action and closed flag, adding a completion handler bound to the same
                // state.
                downstream.emit(
                    FlowBundle(
                        tracked,
                        bundle.closeAction,
                        bundle.closed,
                        CompletionHandler(envelope, 12),
                    )
                )
            }

            // Only the second component of a pair is forwarded, and a pair whose second component
            // is null produces no emission at all.
            2 -> {
                (value as Pair<*, *>).second?.let { downstream.emit(it) }
            }

            3 -> {
                val packedSize = (value as PackedSize).packedValue
                val owner =
                    if (packedSize == PackedSize.UNSPECIFIED) {
                        SizeOwner.DEFAULT
                    } else {
                        // Both sides must reach 0.5 or the result is null and nothing is emitted.
                        // For example, 0.4 by 200 is dropped, while 100.6 by 200.2 becomes 101 by
                        // 200 after rounding. An infinite side becomes DefaultSize instead of a
                        // pixel count.
                        val intSize =
                            if (
                                PackedSize.width(packedSize) >= 0.5 &&
                                PackedSize.height(packedSize) >= 0.5
                            ) {
                                SizeOwner(
                                    width =
                                        PackedSize.width(packedSize).let { width ->
                                            if (width.isInfinite() || width.isNaN()) {
                                                DefaultSize.INSTANCE
                                            } else {
                                                PixelSize(width.roundToInt())
                                            }
                                        },
                                    height =
                                        PackedSize.height(packedSize).let { height ->
                                            if (height.isInfinite() || height.isNaN()) {
                                                DefaultSize.INSTANCE
                                            } else {
                                                PixelSize(height.roundToInt())
                                            }
                                        },
                                )
                            } else {
                                null
                            }
                        intSize
                    }
                owner?.let { downstream.emit(it) }
            }

            4 -> {
                val packedDimensions = (value as PackedDimensions).value
                // A zero width or height drops the value. Otherwise a bounded side keeps its exact
                // pixel count and an unbounded side becomes DefaultSize, so a bounded width of 300
                // with an unbounded height gives PixelSize(300) and DefaultSize.
                val owner =
                    if (
                        PackedDimensions.width(packedDimensions) == 0 ||
                            PackedDimensions.height(packedDimensions) == 0
                    ) {
                        null
                    } else {
                        SizeOwner(
                            width =
                                if (PackedDimensions.hasBoundedWidth(packedDimensions)) {
                                    PixelSize(PackedDimensions.width(packedDimensions))
                                } else {
                                    DefaultSize.INSTANCE
                                },
                            height =
                                if (PackedDimensions.hasBoundedHeight(packedDimensions)) {
                                    PixelSize(PackedDimensions.height(packedDimensions))
                                } else {
                                    DefaultSize.INSTANCE
                                },
                        )
                    }
                owner?.let { downstream.emit(it) }
            }

            5 -> {
                // Each value is itself a flow that is collected to completion before this emit
                // returns, so nested flows are drained one after another in arrival order.
                collectSource(value as Flow<Any?>)
            }

            6 -> {
                value?.let { downstream.emit(it) }
            }

            7 -> {
                // Modes 7 through 10 all apply the same AdRevenueMapper mapping to an
                // AdRevenueData value.
                downstream.emit(run { AdRevenueMapper.map(value as AdRevenueData) })
            }

            8 -> {
                downstream.emit(run { AdRevenueMapper.map(value as AdRevenueData) })
            }

            9 -> {
                downstream.emit(run { AdRevenueMapper.map(value as AdRevenueData) })
            }

            10 -> {
                downstream.emit(run { AdRevenueMapper.map(value as AdRevenueData) })
            }

            11 -> {
                // An empty queue is skipped. A non-empty one is forwarded as the same queue
                // object, so later changes to it are visible downstream.
                if ((value as Queue<*>).isEmpty()) {
                    return
                }
                downstream.emit(value)
            }

            12 -> {
                // Removes the head of the queue and emits it. Queue.remove throws
                // NoSuchElementException on an empty queue, so this mode needs a non-empty queue.
                downstream.emit((value as Queue<*>).remove())
            }

            else -> {
                // The fallback mode expects MaxAd values and copies their fields into an
                // AdRevenueData, using the format's label and substituting "banner_ad" when the ad
                // has no placement.
                val ad = value as MaxAd
                downstream.emit(
                    AdRevenueData(
                        adUnitId = ad.adUnitId,
                        format = ad.format.label,
                        networkName = ad.networkName,
                        revenue = ad.revenue,
                        placement = ad.placement ?: "banner_ad",
                    )
                )
            }
        }
    }

    /**
     * Used by mode 5. In the normal case every value of the given flow goes straight to downstream
     * without being transformed.
     */
    suspend fun collectSource(flow: Flow<Any?>) {
        // A downstream that has already failed rethrows its error instead of collecting.
        when (downstream) {
            is Q0_2 -> throw downstream.b
            else -> flow.collect(downstream)
        }
    }
}
