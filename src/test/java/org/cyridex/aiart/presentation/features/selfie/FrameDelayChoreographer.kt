package org.cyridex.aiart.presentation.features.selfie

import android.view.Choreographer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPausedChoreographer

/** Robolectric 4.18.1 binds Choreographer.getFrameDelay() (long) to its shadow's Duration form and fails; this answers the long. */
@Implements(Choreographer::class, isInAndroidSdk = false)
class FrameDelayChoreographer : ShadowPausedChoreographer() {
    companion object {
        @JvmStatic
        @Implementation
        fun getFrameDelay(): Long = 10L
    }
}
