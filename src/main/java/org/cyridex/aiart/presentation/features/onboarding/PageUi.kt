/*
 * Models the native onboarding's pages as a closed set that callers can switch over exhaustively.
 * Every page carries a full-screen image, and only Step4 adds a list of user comments.
 */
package org.cyridex.aiart.presentation.features.onboarding

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/** One page of the native onboarding: its full-screen image, and for the reviews page the users' comments. */
sealed interface PageUi {
    val image: ImageUi

    data class Step1(override val image: ImageUi) : PageUi
    data class Step2(override val image: ImageUi) : PageUi
    data class Step3(override val image: ImageUi) : PageUi
    data class Step4(override val image: ImageUi, val usersComments: List<UserComment>) : PageUi

    /** The loading page: no button; the flow ends when its loading completes. */
    data class Step5(override val image: ImageUi) : PageUi

    data class UserComment(val title: TextUi, val comment: TextUi) {
        companion object {
            /**
             * Builds a new list on each call. It holds three comments in order 1 to 3, each
             * pairing a title string resource with the comment resource of the same index, wrapped
             * by toTextUi.
             */
            fun build(): List<UserComment> = listOf(
                UserComment(R.string.onboarding_step4_comment_title_1.toTextUi(), R.string.onboarding_step4_comment_1.toTextUi()),
                UserComment(R.string.onboarding_step4_comment_title_2.toTextUi(), R.string.onboarding_step4_comment_2.toTextUi()),
                UserComment(R.string.onboarding_step4_comment_title_3.toTextUi(), R.string.onboarding_step4_comment_3.toTextUi()),
            )
        }
    }
}
