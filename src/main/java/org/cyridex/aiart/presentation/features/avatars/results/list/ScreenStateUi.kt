/*
 * Screen state for the results list: either the default state or a pack's avatars.
 */
package org.cyridex.aiart.presentation.features.avatars.results.list

import org.cyridex.aiart.presentation.features.avatars.results.AvatarUi

sealed interface ScreenStateUi {
    data object Default : ScreenStateUi
    data class PackState(val avatars: List<AvatarUi>) : ScreenStateUi
}
