/*
 * Singleton function taking a string id and a StyleUi.PremState value.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import org.cyridex.aiart.presentation.features.generation_chat.chat.StyleUi

internal object ChatOptionsPanelLambda24 : Function2<String, StyleUi.PremState, Unit> {
    /**
     * Both the id and the premium state are discarded, so nothing changes.
     */
    override fun invoke(id: String, premState: StyleUi.PremState) {}
}
