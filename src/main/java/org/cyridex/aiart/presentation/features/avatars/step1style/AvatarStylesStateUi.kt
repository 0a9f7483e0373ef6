/*
 * Models the style list as one of three states: default, error, or loaded styles.
 */
package org.cyridex.aiart.presentation.features.avatars.step1style

internal sealed interface AvatarStylesStateUi {

    data object Default : AvatarStylesStateUi

    data object Error : AvatarStylesStateUi

    data class AvatarStyles(
        val styles: List<AvatarStyleUi>,
    ) : AvatarStylesStateUi
}
