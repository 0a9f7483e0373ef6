/*
 * Always returns the same constant string, distinct from the other key objects.
 */
package org.cyridex.aiart.presentation.features.main

internal object SelfieFeedKey : () -> String {
    override fun invoke(): String {
        return "SELFIE_FEED_KEY"
    }
}
