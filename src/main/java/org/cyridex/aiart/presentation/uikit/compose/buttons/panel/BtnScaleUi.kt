/*
 * Models the scale button's variants as a closed set of objects. Each object pairs a drawable with
 * a label string, so a when over BtnScaleUi can be exhaustive.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons.panel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import org.cyridex.aiart.presentation.uikit.R

sealed interface BtnScaleUi {
    @get:DrawableRes
    val icRes: Int
    @get:StringRes
    val strRes: Int

    data object UpScale : BtnScaleUi {
        override val icRes = R.drawable.ic_upscale
        override val strRes = R.string.common_ui_btn_upscale
    }
    data object UndoUpScale : BtnScaleUi {
        override val icRes = R.drawable.ic_upscale_undo
        override val strRes = R.string.common_ui_btn_upscale_undo
    }

    /**
     * Uses the same icon and label as UpScale, so the two look identical and differ only by type.
     */
    data object UpScaleByAds: BtnScaleUi {
        override val icRes = R.drawable.ic_upscale
        override val strRes = R.string.common_ui_btn_upscale
    }
}
