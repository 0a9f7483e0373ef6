package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.questions

/** The questions dialog's steps: pick a reason, write a comment (for "Other"), done. */
enum class CustomAvatarQuestionRateScreen { QUESTIONS, COMMENT, EMPTY }

/** The reasons in the order of the `avatars_questions_rate` array. */
enum class CustomAvatarQuestionRateTypeAnswer { UNRECOGNIZABLE, BAD_AVATARS, SKIN_COLOR, LOW_RESOLUTION, OTHER }
