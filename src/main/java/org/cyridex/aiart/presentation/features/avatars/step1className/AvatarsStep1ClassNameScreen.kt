/*
 * Renders the first avatar-creation step, where the user picks one class name from a radio list
 * and then continues. AvatarsStep1ClassNameScreen collects the view model's class-name list and
 * current selection as lifecycle-aware state. It passes them, with callbacks into the view model,
 * to the stateless ClassNameScreen. A selection goes out through onSelect to updateSelected and
 * comes back through selectedClassName. That value sets the radio group's starting index and
 * whether Continue is enabled.
 */
package org.cyridex.aiart.presentation.features.avatars.step1className

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.RadioGroup
import org.cyridex.aiart.presentation.uikit.compose.buttons.RectangleRadioButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun AvatarsStep1ClassNameScreen(
    viewModel: AvatarsStep1ClassNameViewModel,
) {
    // Collected with an explicit null initial value, so until the view model emits a selection
    // nothing is marked and Continue stays disabled.
    val selectedClassName: ClassNameUi? by viewModel.selectedClassName.collectAsStateWithLifecycle(initialValue = null)
    // Collected without an initial value, so the list shown first is whatever classNames already
    // holds.
    val classNames by viewModel.classNames.collectAsStateWithLifecycle()

    // Continue is enabled exactly when a class name is selected; a null selection disables it.
    ClassNameScreen(
        classNames = classNames,
        selectedState = selectedClassName,
        isEnabledButton = selectedClassName != null,
        onBackButton = { viewModel.onBackPressed() },
        onSelect = { viewModel.updateSelected(it) },
        onContinue = viewModel::onBtnContinueClicked,
    )
}

/**
 * Holds no state of its own; everything it shows comes in through parameters, and every user
 * action goes out through the three callbacks.
 */
@Composable
internal fun ClassNameScreen(
    classNames: List<ClassNameUi>,
    selectedState: ClassNameUi?,
    isEnabledButton: Boolean,
    onBackButton: () -> Unit,
    onSelect: (ClassNameUi) -> Unit,
    onContinue: () -> Unit,
) {
    // A Box lets the bottom button area be drawn over the Column. The status-bar and
    // navigation-bar padding keeps content clear of system bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ArtaTheme.colors.background,
                shape = RectangleShape
            )
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Column(Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ArtaTheme.dimens.mediumMargin),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BackButton(
                    onClick = onBackButton
                )
                TextUiCompose(
                    text = R.string.avatar_step_1.toTextUi(),
                    modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto20Bold,
                )
            }
            TextUiCompose(
                text = R.string.avatar_step_1_title_class_name.toTextUi(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto20Bold,
            )
            // The start index comes from indexOf. For example, with [a, b, c] and b selected it is
            // 1, while a null or absent selection gives -1.
            RadioGroup(
                modifier = Modifier.padding(ArtaTheme.dimens.bigMargin),
                options = classNames.toList(),
                modifierElements = { Modifier.padding(bottom = ArtaTheme.dimens.mediumMargin) },
                initOptionIndex = classNames.indexOf(selectedState),
            ) { item, isSelected ->
                // The selected item is reported back on every composition
                if (isSelected) onSelect.invoke(item)
                // Labelled with the item's id and drawn as selected when RadioGroup marks it so;
                // no click handler is passed here.
                RectangleRadioButton(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    text = item.id.toTextUi(),
                    enabled = true,
                    selected = isSelected
                )
            }
        }
        // Aligned to the bottom of the outer Box, so it sits on top of the lower part of the
        // Column, behind a vertical gradient.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(brush = Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground))
                .padding(ArtaTheme.dimens.bigMargin)
        ) {
            // Because enabled follows isEnabledButton, onContinue can only be triggered once a
            // selection exists.
            AccentButton(
                mainText = R.string.avatar_step_1_btn_continue.toTextUi(),
                modifier = Modifier.height(ArtaTheme.dimens.defaultAccentButtonHeight),
                onClick = onContinue,
                enabled = isEnabledButton
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ClassNameScreenPreview() {
    // The theme wrapper is needed because the screen reads colors, dimens, gradients and
    // typography from ArtaTheme.
    ArtaTheme {
        // The preview obtains the view model through viewModel() by class, so it shows whatever
        // that instance holds by default.
        AvatarsStep1ClassNameScreen(
            viewModel = viewModel(modelClass = AvatarsStep1ClassNameViewModel::class.java),
        )
    }
}
