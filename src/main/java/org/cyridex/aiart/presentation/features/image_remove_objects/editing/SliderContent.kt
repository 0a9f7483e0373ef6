/*
 * Builds the brush-size panel: a row with a slider between two size icons, above a header holding
 * a cancel label, a centered title and the next button. Moving the slider runs SliderValueChanged,
 * which sends the integer size to the view model and shows the brush-size preview view. Lifting
 * the finger runs SliderHideBrush, which hides that view again. Tapping cancel runs
 * SliderCancelClick, which calls the view model's back-press handler.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.image_remove_objects.R
import org.cyridex.aiart.presentation.features.image_remove_objects.databinding.FragmentImageRemoveObjectsBinding
import org.cyridex.aiart.presentation.uikit.compose.SliderSimple
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

internal class SliderContent(
    private val brushSize: Int,
    private val fragment: ImageRemoveObjectsFragment,
    private val binding: FragmentImageRemoveObjectsBinding,
) {
    @Composable
    operator fun invoke() {
        // Read once so the row and the header take their margins, shapes and typography from the
        // same theme object.
        val theme = ArtaTheme
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = theme.dimens.bigMargin),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Remembered without a key, so it keeps the slider position across recompositions
                // and is seeded from brushSize only on first composition; a different brushSize
                // passed later at the same call site does not move the thumb.
                val sliderValue = remember { mutableIntStateOf(brushSize) }
                Image(
                    painter = painterResource(R.drawable.ic_start_size),
                    contentDescription = null,
                    modifier = Modifier,
                )
                // Weight 1 gives the slider all of the row width left after the two icons. Its
                // range is 1 to 100, and the change callback truncates values, so 37.8 reaches the
                // view model as 37.
                SliderSimple(
                    modifier = Modifier.weight(1f),
                    value = sliderValue,
                    valueRange = 1f..100f,
                    onSliderValueChanged = SliderValueChanged(fragment, binding),
                    onTouchEnded = SliderHideBrush(binding),
                )
                Image(
                    painter = painterResource(R.drawable.ic_end_size),
                    contentDescription = null,
                    modifier = Modifier,
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = theme.dimens.mediumMargin)
                    .padding(top = theme.dimens.mediumMargin),
                contentAlignment = Alignment.TopStart,
            ) {
                // Shared by the cancel label padding and the next button
                val verticalPadding = 4.dp

                // Clip comes before clickable, so the press feedback is bounded by the rounded
                // shape. The paddings come after clickable, so they widen the tappable area inside
                // that shape.
                TextUiCompose(
                    text = R.string.remove_objects_btn_cancel.toTextUi(),
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterStart)
                        .clip(theme.shapes.corner8)
                        .clickable(onClick = SliderCancelClick(fragment))
                        .padding(horizontal = theme.dimens.smallMargin)
                        .padding(vertical = verticalPadding),
                    style = theme.typography.roboto15Bold,
                )

                // Aligned to the Box centre independently of the cancel label, so the title stays
                // centered whatever the label's width.
                TextUiCompose(
                    text = R.string.remove_objects_title.toTextUi(),
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = theme.typography.roboto15Regular,
                )

                // NextButton is resolved with the fragment as receiver and gets the same vertical
                // padding as the cancel label.
                with(fragment) {
                    NextButton(verticalPadding)
                }
            }
        }
    }
}
