/*
 * Declares a single no-argument hook for restarting content loading.
 */
package org.cyridex.aiart.interactors.interactors

/**
 * Lets a content loader restart the whole content loading after a common error.
 */
interface CommonRetryContent {

    fun reStartLoadingContent()
}
