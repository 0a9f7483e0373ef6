/*
 * Defines two rating outcomes as UI events, each carrying a star count.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.stars

sealed class CustomAvatarStarsRateEventUi {
  data class MaxStars(val count: Int) : CustomAvatarStarsRateEventUi()
  data class NotEnoughStars(val count: Int) : CustomAvatarStarsRateEventUi()
}
