/*
 * Sealed set of button states sharing one default main text, so a when over it must cover both
 * cases.
 */
package org.cyridex.aiart.presentation.features.inspire.item

import org.cyridex.aiart.presentation.features.inspire.R
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

sealed class BtnStateUi(
    val mainText: TextUi = R.string.btn_try_this_prompt.toTextUi(),
) {
    data object Available : BtnStateUi()

    /**
     * Only this state adds a second text and an icon, each defaulting to a resource but
     * overridable.
     */
    data class NotAvailable(
        val secondText: TextUi = R.string.btn_try_this_prompt_with_pro.toTextUi(),
        val icon: ImageUi = R.drawable.ic_prem_btn_generate.toImageUi(),
    ) : BtnStateUi()
}
