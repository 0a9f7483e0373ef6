/*
 * Records a star rating with the analytics tracker and then, after a short pause, emits a one-off
 * UI event that tells the screen whether the rating was the maximum. The screen collects uiEvent.
 * Each call to onSendRateReviewClicked tracks the rating at once and launches its own coroutine,
 * so repeated taps produce one event each.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.stars

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IRateReviewCustomEventsTracker

class CustomAvatarStarsRateViewModel(
    private val trackerRateReviewCustom: IRateReviewCustomEventsTracker,
) : ViewModel() {

    companion object {
        const val MAX_STARS = 5
        private const val DELAY_ANIMATION_STARS = 150L
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until each active collector has received it.
     */
    private val _uiEvent = MutableSharedFlow<CustomAvatarStarsRateEventUi>()
    val uiEvent: SharedFlow<CustomAvatarStarsRateEventUi> = _uiEvent.asSharedFlow()

    fun onSendRateReviewClicked(rating: Int) {
        trackerRateReviewCustom.trackCustomStarsRate(rating)
        viewModelScope.launch {
            // Let the stars animation play before reacting to the rating
            delay(DELAY_ANIMATION_STARS)
            // Only exactly 5 counts as the maximum: for example, 4 gives NotEnoughStars, and so
            // does any value above 5.
            if (rating == MAX_STARS) {
                _uiEvent.emit(CustomAvatarStarsRateEventUi.MaxStars(rating))
            } else {
                _uiEvent.emit(CustomAvatarStarsRateEventUi.NotEnoughStars(rating))
            }
        }
    }
}
