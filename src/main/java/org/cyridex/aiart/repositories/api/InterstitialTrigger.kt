/*
 * Defines a closed set of interstitial ad triggers as singleton objects, each of whose toString
 * returns a fixed string key. The companion keeps the same four keys as deprecated string
 * constants.
 */
package org.cyridex.aiart.repositories.api

/**
 * Being sealed, a `when` over triggers can be exhaustive without an else branch.
 */
sealed interface InterstitialTrigger {
    data object ImageGeneration : InterstitialTrigger {
        override fun toString(): String = "interstitial_ad_image_generation"
    }

    data object AIFilters : InterstitialTrigger {
        override fun toString(): String = "interstitial_ad_ai_filters"
    }

    data object AdAutoScreen: InterstitialTrigger {
        override fun toString(): String = "interstitial_ad_auto_screen"
    }

    data object DebugOpen: InterstitialTrigger {
        override fun toString(): String = "interstitial_ad_debug_open"
    }

    // todo remove this
    companion object {
        /**
         * Each constant duplicates one object's toString value, so renaming a key means editing
         * both places to keep them equal.
         */
        @Deprecated("old interstitial trigger")
        const val IMAGE_GENERATION = "interstitial_ad_image_generation"
        @Deprecated("old interstitial trigger")
        const val AI_FILTERS = "interstitial_ad_ai_filters"
        @Deprecated("old interstitial trigger")
        const val AD_AUTO_SCREEN = "interstitial_ad_auto_screen"
        @Deprecated("old interstitial trigger")
        const val DEBUG_OPEN = "interstitial_ad_debug_open"
    }
}
