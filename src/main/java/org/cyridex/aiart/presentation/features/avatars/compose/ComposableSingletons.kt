/*
 * Holds two composable lambdas that each render HeaderAvatars with a fixed screen state, for
 * previews. The first passes the default state. The second passes a packs state built around one
 * in-progress pack. Each state is wrapped in mutableStateOf, so HeaderAvatars gets a State holder,
 * but nothing here changes it.
 */
package org.cyridex.aiart.presentation.features.avatars.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.features.avatars.BtnStateUi
import org.cyridex.aiart.presentation.features.avatars.PackUi
import org.cyridex.aiart.presentation.features.avatars.PacksUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.ScreenStateUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview

object ComposableSingletons {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        HeaderAvatars(
            modifier = Modifier.fillMaxWidth(),
            screenState = mutableStateOf(ScreenStateUi.Default),
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        val image = R.drawable.img_placeholder.toImageUiPreview()
        // Builds one in-progress pack from literal values and the placeholder image made just
        // above.
        val pack = PackUi.InProgress("123", image, "1234", 0, "12345")

        // No modifier is passed, so HeaderAvatars falls back to its default. The state sets
        // hasMaxPaks and showPremium to true and uses a CreateNew button state.
        HeaderAvatars(
            screenState = mutableStateOf(
                ScreenStateUi.Packs(
                    packs = PacksUi(
                        packs = listOf(pack),
                        hasMaxPaks = true,
                    ),
                    btnState = BtnStateUi.CreateNew(),
                    showPremium = true,
                ),
            ),
        )
    }
}
