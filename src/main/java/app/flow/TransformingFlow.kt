/*
 * Picks, from its own mode, the collector that wraps each collection of upstream. Modes 0 to 6 use
 * a TransformingCollector with the same mode, and mode 7 uses a MultiplexCollector. Modes 8 to 13
 * shift down by one, so 8 collects with collector mode 7 and 13 with mode 12. Any other mode falls
 * to collector mode 13, the MaxAd branch.
 */
package app.flow

import Y9.Flow
import Y9.FlowCollector
import app.pririlio.MultiplexCollector
import kotlin.jvm.internal.I_2

/**
 * Collects [upstream] through the collector that matches [mode].
 */
class TransformingFlow(
    val upstream: Flow<Any?>,
    val mode: Int,
) : Flow<Any?> {
    /**
     * A new collector is built on every collect call, so repeated collections of this flow share
     * no collector state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                upstream.collect(TransformingCollector(collector, 0))
            }

            1 -> {
                upstream.collect(TransformingCollector(collector, 1))
            }

            2 -> {
                upstream.collect(TransformingCollector(collector, 2))
            }

            3 -> {
                upstream.collect(TransformingCollector(collector, 3))
            }

            4 -> {
                upstream.collect(TransformingCollector(collector, 4))
            }

            5 -> {
                upstream.collect(TransformingCollector(collector, 5))
            }

            6 -> {
                upstream.collect(TransformingCollector(collector, 6))
            }

            7 -> {
                // A new I_2 starting at 0 is made for each collection and handed to
                // MultiplexCollector, so no two collections share it.
                val counter = I_2(0)
                upstream.collect(MultiplexCollector(6, collector, counter))
            }

            8 -> {
                upstream.collect(TransformingCollector(collector, 7))
            }

            9 -> {
                upstream.collect(TransformingCollector(collector, 8))
            }

            10 -> {
                upstream.collect(TransformingCollector(collector, 9))
            }

            11 -> {
                upstream.collect(TransformingCollector(collector, 10))
            }

            12 -> {
                upstream.collect(TransformingCollector(collector, 11))
            }

            13 -> {
                upstream.collect(TransformingCollector(collector, 12))
            }

            else -> {
                // Mode 13 and every unlisted mode, including negative ones, reach the collector's
                // else branch and so must supply MaxAd values.
                upstream.collect(TransformingCollector(collector, 13))
            }
        }
    }
}
