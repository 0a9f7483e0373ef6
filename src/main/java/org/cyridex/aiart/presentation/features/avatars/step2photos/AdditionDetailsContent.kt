package org.cyridex.aiart.presentation.features.avatars.step2photos

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import org.cyridex.aiart.presentation.uikit.util.TextUi

/** The three hints of the photos attention screen, each with its picture. */
data class AdditionDetailsContent(
    val title1: TextUi,
    @StringRes val desc1: Int,
    @DrawableRes val desc1Image: Int,
    val title2: TextUi,
    val desc2: TextUi,
    @DrawableRes val desc2Image: Int,
    val title3: TextUi,
    val desc3: TextUi,
    @DrawableRes val desc3Image: Int,
)
