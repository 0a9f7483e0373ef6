package org.cyridex.aiart.models

/**
 * What a paywall banner hands back to the screen that opened it.
 */
interface BannerResults
