/*
 * Declares a synchronous call that copies a string for pasting elsewhere.
 */
package org.cyridex.aiart.usecases.cases.share

interface ICopyTextUseCase {

    /**
     * Puts the text on the clipboard.
     */
    operator fun invoke(text: String)
}
