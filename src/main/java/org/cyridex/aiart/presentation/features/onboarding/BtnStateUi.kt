/*
 * Models the onboarding button as either hidden or visible with a label, where the two visible
 * variants differ only in their default string resource, which callers can replace.
 */
package org.cyridex.aiart.presentation.features.onboarding

import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

sealed interface BtnStateUi {
    data object Invisible : BtnStateUi

    sealed interface Visible : BtnStateUi {

        val text: TextUi

        data class Continue(
            override val text: TextUi = R.string.onboarding_btn_continue.toTextUi(),
        ) : Visible

        data class GetStarted(
            override val text: TextUi = R.string.onboarding_step1_btn.toTextUi(),
        ) : Visible
    }
}
