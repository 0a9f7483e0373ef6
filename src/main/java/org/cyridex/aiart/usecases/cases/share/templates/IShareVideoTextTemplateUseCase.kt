/*
 * Declares the video counterpart of the share text builder, with the same null default.
 */
package org.cyridex.aiart.usecases.cases.share.templates

interface IShareVideoTextTemplateUseCase {

    /**
     * The app's video share text, with the user's text quoted above it when there is one.
     */
    operator fun invoke(userText: String? = null): String
}
