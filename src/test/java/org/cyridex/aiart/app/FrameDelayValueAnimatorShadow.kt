/*
 * Replaces ValueAnimator's static frame-delay query in Robolectric tests so that it returns the
 * shadow Choreographer's frame delay in milliseconds. Robolectric applies it only in tests whose
 * configuration lists this class as a shadow.
 */
package org.cyridex.aiart.app

import android.animation.ValueAnimator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowValueAnimator

/**
 * Robolectric 4.18.1 binds Choreographer.getFrameDelay() (long) to its shadow's Duration getter and fails;
 * the screens ask ValueAnimator.getFrameDelay(), which answers the shadow's frame delay here.
 */
@Implements(ValueAnimator::class)
class FrameDelayValueAnimatorShadow : ShadowValueAnimator() {
    companion object {
        @JvmStatic
        @Implementation
        fun getFrameDelay(): Long = ShadowChoreographer.getFrameDelay().toMillis()
    }
}
