/*
 * Title and description stay TextUi.NoText until filled, and Cancel is the dialog's only event.
 */
package org.cyridex.aiart.presentation.features.generation_result.dialogs.style

import org.cyridex.aiart.presentation.uikit.util.TextUi

/** What the unavailable-style dialog shows. */
data class StateUi(
    val title: TextUi = TextUi.NoText,
    val desc: TextUi = TextUi.NoText,
)

sealed interface EventUi {
    data object Cancel : EventUi
}
