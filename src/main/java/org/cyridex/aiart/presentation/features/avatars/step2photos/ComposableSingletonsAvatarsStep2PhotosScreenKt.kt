/*
 * Holds two composable lambdas as fields of an object, so each is built once and reused. The first
 * renders the step-two photos screen with people content and empty callbacks. The second draws a
 * radio button icon chosen by a Boolean.
 */
package org.cyridex.aiart.presentation.features.avatars.step2photos

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.features.avatars.AvatarsResourceIds

internal object ComposableSingletonsAvatarsStep2PhotosScreenKt {

    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            // Every callback is an empty lambda, so checkbox, retry, continue and photo taps on
            // this rendering change nothing.
            AvatarsStep2Photos(
                photosContent = PhotosContent.PEOPLE,
                acceptedCheckboxClicked = {},
                retryButtonClicked = {},
                continueButtonClicked = {},
                photo4Selected = {},
                photo6Selected = {}
            )
        }

    internal val lambda_2: @Composable (Boolean) -> Unit =
        @Composable { boolean ->
            if (!boolean) {
                Image(
                    painter = painterResource(id = AvatarsResourceIds.drawable.ic_common_radio_btn_unselected_gray),
                    contentDescription = null
                )
            } else {
                Image(
                    painter = painterResource(id = AvatarsResourceIds.drawable.ic_common_radio_btn_selected),
                    contentDescription = null
                )
            }
        }

}
