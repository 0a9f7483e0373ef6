/*
 * Builds the option renderers and sample groups for the radio-button widgets. lambda1 and lambda3
 * draw one string option as a full-width SimpleRadioButton with a shadow. lambda5 draws one image
 * option as a SquareRadioButton. lambda2, lambda4 and lambda6 each place a RadioGroup or
 * GridRadioGroup in a full-width Box and pass the matching option lambda as optionContent.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import C.t_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object RadioButtonComposables {

    /**
     * The label comes from item.toTextUi(), and the selected flag sets the button's checked state.
     */
    internal val lambda1: @Composable t_2.(String, Boolean) -> Unit = @Composable { item, selected ->

        SimpleRadioButton(
            modifier = Modifier.fillMaxWidth(),
            selected = selected,
            labelText = item.toTextUi(),
            withShadow = true,
        )
    }

    internal val lambda2: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // onSelect does nothing here, so a change of selection is not reported anywhere
            // outside the group.
            RadioGroup(
                modifier = Modifier.padding(ArtaTheme.dimens.mediumMargin),
                onSelect = {},
                options = listOf("A", "B", "C"),
                optionContent = lambda1,
            )
        }
    }

    /**
     * Prints the item while it is selected. fillMaxHeight(1f) stretches the button to the full
     * height the group gives the option.
     */
    internal val lambda3: @Composable t_2.(String, Boolean) -> Unit = { item, selected ->
        if (selected) println("selected $item")
        SimpleRadioButton(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(1f),
            selected = selected,
            labelText = item.toTextUi(),
            withShadow = true,
        )
    }

    internal val lambda4: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // onSelect is not passed, so RadioGroup's own default is used. The margin is applied
            // horizontally only.
            RadioGroup(
                modifier = Modifier.padding(horizontal = ArtaTheme.dimens.mediumMargin),
                options = listOf("Abcd", "Bcd", "Cd"),
                optionContent = lambda3
            )
        }
    }

    /**
     * The Int is used as resourceId, so in lambda6 it is the drawable id from the options list,
     * such as R.drawable.ic_emoji_skin_white, not a position.
     */
    internal val lambda5: @Composable (t_2.(Int, Boolean) -> Unit) =
        { index, selected ->
            if (selected) println("selected $index")
            SquareRadioButton(
                modifier = Modifier,
                isSelected = selected,
                resourceId = index,
                withShadow = true
            )
        }

    internal val lambda6: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // optionModifier gives every option the same bottom margin, whatever its index.
            GridRadioGroup(
                modifier = Modifier.padding(ArtaTheme.dimens.mediumMargin),
                optionModifier = { _ ->
                    Modifier.padding(bottom = ArtaTheme.dimens.mediumMargin)
                },
                innerModifier = { index ->
                    when (index) {
                        // The option at index 0 gets a small end margin.
                        0 -> {
                            Modifier.padding(end = ArtaTheme.dimens.smallMargin)
                        }

                        else -> {
                            // Any other index gets a start margin instead.
                            Modifier.padding(start = ArtaTheme.dimens.smallMargin)
                        }
                    }
                },
                options = listOf(
                    R.drawable.ic_emoji_skin_yellow,
                    R.drawable.ic_emoji_skin_white,
                    R.drawable.ic_emoji_skin_chocolate,
                    R.drawable.ic_emoji_skin_black,
                ),
                optionContent = lambda5
            )
        }
    }
}
