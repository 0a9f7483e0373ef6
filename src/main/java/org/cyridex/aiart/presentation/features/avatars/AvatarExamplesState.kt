/*
 * Holds what the view model derives for the examples list; only Examples carries data for rows.
 */
package org.cyridex.aiart.presentation.features.avatars

/** The avatar examples of the avatars and main screens: not loaded yet, loaded, or failed to load. */
sealed class AvatarExamplesState {
    data object Default : AvatarExamplesState()

    /**
     * mainScreenCategory is the featured category, or else the first one listed.
     */
    data class Examples(
        val categories: List<AvatarCategoryExampleUi>,
        val mainScreenCategory: AvatarCategoryExampleUi?,
    ) : AvatarExamplesState()

    data object Error : AvatarExamplesState()
}
