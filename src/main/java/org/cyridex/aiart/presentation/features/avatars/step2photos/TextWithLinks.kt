package org.cyridex.aiart.presentation.features.avatars.step2photos

import androidx.annotation.StringRes

/** A text resource and the resources of the parts of it shown as links. */
data class TextWithLinks(
    @StringRes val text: Int,
    val links: List<Int>,
)
