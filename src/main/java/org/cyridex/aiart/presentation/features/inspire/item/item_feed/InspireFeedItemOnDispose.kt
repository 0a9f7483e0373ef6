/*
 * Cleanup handle returned from a Compose DisposableEffect: when the effect leaves composition or
 * its keys change, dispose detaches the lifecycle observer from the owner's lifecycle.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class InspireFeedItemOnDispose(
        private val lifecycleOwner: LifecycleOwner,
        private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * The same observer instance that was added must be removed here, or it keeps receiving
     * lifecycle events.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
