/*
 * Says whether the fullscreen preview's button control is hidden or shown, and when it is shown,
 * carries its BtnScaleUi and the animationFilePatch string.
 */
package org.cyridex.aiart.presentation.features.avatars.results.fullscreen

import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi

sealed interface ButtonControlViewStateUi {

  data object Hide : ButtonControlViewStateUi

  data class Show(
    val btnScaleUi: BtnScaleUi,
    val animationFilePatch: String,
  ) : ButtonControlViewStateUi
}
