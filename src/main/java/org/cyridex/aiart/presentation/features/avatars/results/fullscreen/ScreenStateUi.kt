/*
 * The preview screen is either Default, with no data, or Success, carrying the avatars to display.
 */
package org.cyridex.aiart.presentation.features.avatars.results.fullscreen

import org.cyridex.aiart.presentation.features.avatars.results.AvatarUi

sealed interface ScreenStateUi {

  data object Default : ScreenStateUi

  data class Success(
    val avatars: List<AvatarUi.Avatar>,
  ) : ScreenStateUi
}
