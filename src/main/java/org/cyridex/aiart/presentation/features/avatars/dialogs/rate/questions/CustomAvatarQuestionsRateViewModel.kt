/*
 * Runs a feedback dialog where the user picks one reason for disliking their avatars, may add a
 * comment, and then moves to the next screen. On construction, it loads the questions from a
 * resource string array and maps each one to the answer enum by its position. Selecting a question
 * rebuilds the list so that only that question is marked. nextScreen works out the next screen
 * from the current screen and the selection, and sends the analytics event when the flow finishes.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IRateReviewCustomEventsTracker
import org.cyridex.aiart.interactors.interactors.IRateAvatarsInteractor
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.models.resources.ResArrayName

class CustomAvatarQuestionsRateViewModel(
    private val trackerRateReviewCustom: IRateReviewCustomEventsTracker,
    private val resourcesInteractor: IResourcesInteractor,
    private val rateAvatarsInteractor: IRateAvatarsInteractor
) : ViewModel() {

    private val _questionsUi = MutableStateFlow<List<QuestionUi>>(emptyList())
    val questionsUi = _questionsUi.asStateFlow()

    private val _comment = MutableStateFlow<String>("")
    val comment = _comment.asStateFlow()


    /**
     * Starts at QUESTIONS. Once the screen is EMPTY, further nextScreen calls keep it EMPTY and
     * send no more tracking.
     */
    private val _screen: MutableStateFlow<CustomAvatarQuestionRateScreen> =
        MutableStateFlow(CustomAvatarQuestionRateScreen.QUESTIONS)
    val screen = _screen.asStateFlow()

    /**
     * From QUESTIONS, OTHER leads to COMMENT without tracking, and any other reason is tracked
     * with an empty comment and ends at EMPTY. From COMMENT, the typed text is tracked. A question
     * must be selected first, because first throws NoSuchElementException when none matches.
     */
    private suspend fun getCurrentScreen(): CustomAvatarQuestionRateScreen {
        val stars = rateAvatarsInteractor.getCountAvatarStarsRate()
        val current = questionsUi.value.first { it.isSelected }
        return when (screen.value) {
            CustomAvatarQuestionRateScreen.QUESTIONS -> {
                when (current.type) {
                    CustomAvatarQuestionRateTypeAnswer.OTHER -> CustomAvatarQuestionRateScreen.COMMENT
                    else -> {
                        trackerRateReviewCustom.trackCustomQuestionsRate(
                            stars,
                            current.type.toAnalyticsEvent(),
                            ""
                        )
                        CustomAvatarQuestionRateScreen.EMPTY
                    }
                }
            }

            CustomAvatarQuestionRateScreen.COMMENT -> {
                trackerRateReviewCustom.trackCustomQuestionsRate(
                    stars,
                    current.type.toAnalyticsEvent(),
                    comment.value
                )
                CustomAvatarQuestionRateScreen.EMPTY
            }

            else -> CustomAvatarQuestionRateScreen.EMPTY
        }
    }

    private fun getQuestionFromResources(): List<QuestionUi> {
        val resources = resourcesInteractor.getResourceList(ResArrayName.AVATARS_QUESTIONS_RATE)
        // The resource order must match the enum declaration order, so index 2 gets entries[2].
        // Having more strings than enum entries throws IndexOutOfBoundsException.
        return resources.mapIndexed { index, res ->
            QuestionUi(
                name = res,
                type = CustomAvatarQuestionRateTypeAnswer.entries[index],
                isSelected = false
            )
        }
    }


    private fun getQuestions() {
        _questionsUi.value = getQuestionFromResources()
    }

    init {
         getQuestions()
    }

    fun nextScreen() {
        // This runs in viewModelScope because reading the star count is a suspend call.
        viewModelScope.launch {
            _screen.value = getCurrentScreen()
        }
    }

    fun onTextChanged(text: String) {
        _comment.value = text
    }


    fun updateQuestion(question: QuestionUi) {
        // The list is rebuilt from resources rather than from the current list, which clears any
        // earlier selection. Matching is by name, so questions with duplicate names would all
        // become selected.
        _questionsUi.value = getQuestionFromResources().map {
            if (it.name == question.name) {
                it.copy(isSelected = true)
            } else {
                it
            }
        }
    }

    /**
     * The when is exhaustive, so any new answer entry needs a tracker reason here.
     */
    private fun CustomAvatarQuestionRateTypeAnswer.toAnalyticsEvent(): IRateReviewCustomEventsTracker.AvatarUnhappyReason =
        when (this) {
            CustomAvatarQuestionRateTypeAnswer.OTHER -> IRateReviewCustomEventsTracker.AvatarUnhappyReason.OTHER
            CustomAvatarQuestionRateTypeAnswer.UNRECOGNIZABLE -> IRateReviewCustomEventsTracker.AvatarUnhappyReason.UNRECOGNIZABLE
            CustomAvatarQuestionRateTypeAnswer.BAD_AVATARS -> IRateReviewCustomEventsTracker.AvatarUnhappyReason.BAD_AVATARS
            CustomAvatarQuestionRateTypeAnswer.SKIN_COLOR -> IRateReviewCustomEventsTracker.AvatarUnhappyReason.SKIN_COLOR
            CustomAvatarQuestionRateTypeAnswer.LOW_RESOLUTION -> IRateReviewCustomEventsTracker.AvatarUnhappyReason.LOW_RESOLUTION
        }
}
