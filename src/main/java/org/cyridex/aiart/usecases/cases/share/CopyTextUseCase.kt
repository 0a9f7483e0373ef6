/*
 * Copies plain text to the system clipboard through the Context it is given.
 */
package org.cyridex.aiart.usecases.cases.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class CopyTextUseCase(
    private val context: Context,
) : ICopyTextUseCase {

    override fun invoke(text: String) {
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        // The ?. call skips the copy silently when no clipboard service comes back; the text also
        // serves as the clip's label.
        clipboard?.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
