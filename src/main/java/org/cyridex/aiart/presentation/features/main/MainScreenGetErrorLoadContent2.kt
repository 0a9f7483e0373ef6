/*
 * Returns the same constant string on every call, taking no arguments.
 */
package org.cyridex.aiart.presentation.features.main

private data object MainScreenGetErrorLoadContent2 : Function0<String> {
    override fun invoke(): String {
        return "ERROR_LOAD_CONTENT_FEED_KEY"
    }
}
