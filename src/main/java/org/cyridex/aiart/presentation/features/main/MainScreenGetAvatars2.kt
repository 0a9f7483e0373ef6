/*
 * Returns one fixed string, identical on every call, with no inputs.
 */
package org.cyridex.aiart.presentation.features.main

private data object MainScreenGetAvatars2 : Function0<String> {
    override fun invoke(): String {
        return "FEATURED_FEED_KEY"
    }
}
