/*
 * Shows the dialog for reporting content: the user picks a report reason from a radio list, then
 * submits or closes. The public composable collects the view model's report list and
 * submit-enabled flag as Compose state and passes them, with the view model's handlers, to a
 * private stateless overload. That overload draws the card and sends selection, submit and close
 * events back through the callbacks. The preview calls the same overload with fixed state, so it
 * needs no view model.
 */
package org.cyridex.aiart.presentation.common_dialogs.content_report

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.common_dialogs.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.CloseButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.RadioGroup
import org.cyridex.aiart.presentation.uikit.compose.buttons.SimpleRadioButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Each collectAsState call recomposes the dialog when its flow emits, so the list and the submit
 * button follow view model state rather than local state.
 */
@Composable
fun ContentReportDialogScreen(viewModel: ContentReportDialogViewModel) {
    ContentReportDialogScreen(
        contentReportsState = viewModel.contentReportsState.collectAsState(),
        btnSubmitEnableState = viewModel.btnSubmitEnableState.collectAsState(),
        onItemSelected = viewModel::onItemSelected,
        onSubmitClicked = viewModel::onSubmitClicked,
        onCancelClicked = viewModel::onCancelClicked,
    )
}

/**
 * Takes State objects instead of plain values, so the reads of .value below decide which scopes
 * recompose; the default no-op callbacks let the preview omit handlers.
 */
@Composable
private fun ContentReportDialogScreen(
    contentReportsState: State<List<ContentReportUi>>,
    btnSubmitEnableState: State<Boolean>,
    onItemSelected: (ContentReportUi) -> Unit = {},
    onSubmitClicked: () -> Unit = {},
    onCancelClicked: () -> Unit = {},
) {
    // Padding comes before background and border, so the bigMargin strip around the card stays
    // unpainted inside dialogWidth. Border colours are spread into verticalGradient as colour
    // stops.
    DialogBox { dialogWidth ->
        Box(
            modifier = Modifier
                .width(dialogWidth)
                .padding(ArtaTheme.dimens.bigMargin)
                .align(Alignment.Center)
                .background(
                    brush = Brush.verticalGradient(ArtaTheme.gradients.normalButton),
                    shape = ArtaTheme.shapes.corner16,
                )
                .border(
                    width = 1.dp,
                    brush = Brush.verticalGradient(*ArtaTheme.gradients.normalButtonBorder),
                    shape = ArtaTheme.shapes.corner16,
                ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ArtaTheme.dimens.bigMargin),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val contentReports = contentReportsState.value

                ImageUiCompose(
                    image = R.drawable.img_content_report.toImageUi(),
                )

                TextUiCompose(
                    text = R.string.dialog_report_content_title.toTextUi(),
                    style = ArtaTheme.typography.roboto20Bold,
                    color = ArtaTheme.colors.accentText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.bigMargin),
                )

                // onItemSelected runs during composition, not from a click handler, so the view
                // model hears the selected item each time its row is composed as selected,
                // possibly several times for one choice.
                RadioGroup(
                    options = contentReports,
                    content = { item, isSelected ->
                        if (isSelected) onItemSelected(item)

                        SimpleRadioButton(
                            text = item.type.titleId.toTextUi(),
                            selected = isSelected,
                            enabled = true,
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                        )
                    },
                )

                // Whether submit is enabled depends only on the view model's flag; picking an item
                // here does not enable it directly.
                AccentButton(
                    mainText = R.string.dialog_report_content_btn_submit.toTextUi(),
                    enabled = btnSubmitEnableState.value,
                    onClick = onSubmitClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.bigMargin)
                        .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                    mainTextStyle = ArtaTheme.typography.roboto15Bold,
                )
            }

            // Declared after the Column and without align, so it is drawn on top of the content at
            // the Box's default top-start corner.
            CloseButton(
                onClick = onCancelClicked,
                modifier = Modifier
                    .padding(ArtaTheme.dimens.smallMargin),
            )
        }
    }
}

/**
 * mutableStateOf is called without remember, which the lint suppression allows; the preview builds
 * a one-item list with submit enabled and uses the default no-op callbacks.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun ContentReportDialogScreenPreview() {
    ContentReportDialogScreen(
        contentReportsState = mutableStateOf(
            listOf(
                ContentReportUi(
                    type = ContentReportType.RACISM,
                    isActive = true,
                ),
            ),
        ),
        btnSubmitEnableState = mutableStateOf(
            true,
        ),
    )
}
