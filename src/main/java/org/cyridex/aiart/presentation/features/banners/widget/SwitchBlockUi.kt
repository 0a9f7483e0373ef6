/*
 * Holds the trial selection flag plus string resources for label and button.
 */
package org.cyridex.aiart.presentation.features.banners.widget

import androidx.annotation.StringRes

data class SwitchBlockUi(
    val isTrialSelected: Boolean,
    @param:StringRes val textStrId: Int,
    @param:StringRes val btnStrId: Int,
)
