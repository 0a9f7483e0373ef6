/*
 * One selectable reason row, holding its shown text, its answer type and whether it is selected.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.questions

data class QuestionUi(
    val name: String,
    val type: CustomAvatarQuestionRateTypeAnswer,
    val isSelected: Boolean
)
