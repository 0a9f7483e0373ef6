/*
 * Shows a two-step dialog for rating a custom avatar: the user first picks one answer from a radio
 * list, then may be asked for a free-text comment. The public entry collects the view model's
 * screen, questions and comment flows as lifecycle-aware State and hands them, with the view
 * model's callbacks, to a stateless dialog that branches on the screen value. The bottom button's
 * label and enabled flag come from the same three states, and every click goes to the view model's
 * nextScreen. When the screen turns EMPTY, the button composable calls onSuccess to end the flow.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.questions

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.CloseButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.RadioGroup
import org.cyridex.aiart.presentation.uikit.compose.buttons.SimpleRadioButton
import org.cyridex.aiart.presentation.uikit.compose.ignoreHorizontalParentPadding
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * Upper bound on the comment length. It is enforced in MessageBox's onValueChange and shown in the
 * counter under the field.
 */
private const val MAX_LENGTH_COMMENT = 180

/**
 * Bridges the view model to the UI. collectAsStateWithLifecycle only collects while the lifecycle
 * is at least STARTED, so the dialog shows the latest values each time it becomes visible.
 */
@Composable
fun CustomAvatarQuestionsRateDialogScreen(
    viewModel: CustomAvatarQuestionsRateViewModel,
    onDismiss: () -> Unit = {},
    onSuccess: () -> Unit = {},
) {
    val screen = viewModel.screen.collectAsStateWithLifecycle()
    val questions = viewModel.questionsUi.collectAsStateWithLifecycle()
    val comment = viewModel.comment.collectAsStateWithLifecycle()

    CustomAvatarQuestionsRateDialog(
        screen = screen,
        questions = questions,
        comment = comment,
        updateQuestion = viewModel::updateQuestion,
        updateComment = viewModel::onTextChanged,
        nextScreen = viewModel::nextScreen,
        onDismiss = onDismiss,
        onSuccess = onSuccess,
    )
}

/**
 * Takes State holders rather than plain values, so the children read .value themselves. The
 * preview can also feed it mutableStateOf instances without a view model.
 */
@Composable
private fun CustomAvatarQuestionsRateDialog(
    screen: State<CustomAvatarQuestionRateScreen>,
    questions: State<List<QuestionUi>>,
    comment: State<String>,
    updateQuestion: (QuestionUi) -> Unit = {},
    updateComment: (String) -> Unit = {},
    nextScreen: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onSuccess: () -> Unit = {},
) {

    // The close button is placed after the column in the same Box, so it is drawn on top of the
    // card's content.
    DialogBox { width ->
        Box(
            modifier = Modifier
                .width(width)
                .padding(ArtaTheme.dimens.bigMargin)
                .align(Alignment.Center)
                .background(
                    brush = Brush.horizontalGradient(ArtaTheme.gradients.normalButton),
                    shape = ArtaTheme.shapes.corner16
                )
                .border(
                    width = 1.dp,
                    brush = Brush.horizontalGradient(*ArtaTheme.gradients.normalButtonBorder),
                    shape = ArtaTheme.shapes.corner16
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ArtaTheme.dimens.bigMargin),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Picks the body for the current step. The MainButton below the when is shared by
                // all three steps.
                when (screen.value) {
                    CustomAvatarQuestionRateScreen.QUESTIONS -> {
                        TextUiCompose(
                            text = R.string.dialog_avatar_questions_rate_title.toTextUi(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = ArtaTheme.dimens.bigMargin),
                            color = ArtaTheme.colors.accentText,
                            textAlign = TextAlign.Center,
                            style = ArtaTheme.typography.roboto20Bold
                        )

                        Spacer(modifier = Modifier.height(ArtaTheme.dimens.mediumMargin))

                        // updateQuestion is called from inside the item lambda whenever the group
                        // reports the item as selected. It runs during composition, not from a
                        // click handler, while the row itself displays item.isSelected as held by
                        // the view model.
                        RadioGroup(options = questions.value) { item, selected ->
                            if (selected) updateQuestion(item)

                            // The outer modifier gets the same bigMargin used as the Column's
                            // padding, and the inner modifier pads by that amount again.
                            SimpleRadioButton(
                                Modifier
                                    .fillMaxWidth()
                                    .ignoreHorizontalParentPadding(ArtaTheme.dimens.bigMargin),
                                item.isSelected,
                                item.name.toTextUi(),
                                Modifier.padding(horizontal = ArtaTheme.dimens.bigMargin),
                                true,
                            )
                        }
                    }

                    CustomAvatarQuestionRateScreen.COMMENT -> {
                        TextUiCompose(
                            text = R.string.dialog_avatar_comment_rate_title.toTextUi(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = ArtaTheme.dimens.bigMargin),
                            color = ArtaTheme.colors.accentText,
                            textAlign = TextAlign.Center,
                            style = ArtaTheme.typography.roboto20Bold
                        )

                        Spacer(modifier = Modifier.height(ArtaTheme.dimens.mediumMargin))

                        MessageBox(comment, updateComment)
                    }

                    // No body is drawn for EMPTY, but MainButton is still composed, and that is
                    // where onSuccess fires.
                    CustomAvatarQuestionRateScreen.EMPTY -> Unit
                }

                MainButton(screen, questions, comment, nextScreen, onSuccess)
            }

            CloseButton(
                modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Works out the label and enabled flag from the current step. It assigns both vals in every
 * branch, so the compiler can prove they are initialised before AccentButton uses them.
 */
@Composable
private fun MainButton(
    screen: State<CustomAvatarQuestionRateScreen>,
    questions: State<List<QuestionUi>>,
    comment: State<String>,
    onNext: () -> Unit,
    onSuccess: () -> Unit,
) {
    // Only the first selected answer counts. An empty list or no selection gives null, which falls
    // to the disabled branch.
    val selected = questions.value.firstOrNull { it.isSelected }
    val text: TextUi
    val enabled: Boolean
    when (screen.value) {
        CustomAvatarQuestionRateScreen.QUESTIONS -> {
            when {
                selected != null -> {
                    // An OTHER answer labels the button "continue", and any other answer labels it
                    // "send". Both choices enable it.
                    if (selected.type == CustomAvatarQuestionRateTypeAnswer.OTHER) {
                        text = R.string.avatar_step_1_btn_continue.toTextUi()
                        enabled = true
                    } else {
                        text = R.string.common_ui_btn_send.toTextUi()
                        enabled = true
                    }
                }

                else -> {
                    // With no answer chosen, including an empty questions list as in the preview,
                    // the button shows "send" but cannot be pressed.
                    text = R.string.common_ui_btn_send.toTextUi()
                    enabled = false
                }
            }
        }

        CustomAvatarQuestionRateScreen.COMMENT -> {
            when {
                // Any non-empty comment enables sending; a comment of only spaces also counts as
                // non-empty.
                comment.value.isNotEmpty() -> {
                    text = R.string.common_ui_btn_send.toTextUi()
                    enabled = true
                }

                else -> {
                    text = R.string.common_ui_btn_send.toTextUi()
                    enabled = false
                }
            }
        }

        CustomAvatarQuestionRateScreen.EMPTY -> {
            // Nothing left to ask: finish the flow.
            onSuccess()

            // onSuccess above runs from composition, so it is invoked again on every recomposition
            // while the screen stays EMPTY.
            text = R.string.common_ui_btn_send.toTextUi()
            enabled = false
        }
    }

    // onClick is always onNext, whatever the step. Only the enabled flag keeps it from firing when
    // nothing is chosen or typed.
    AccentButton(
        mainText = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ArtaTheme.dimens.bigMargin)
            .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
        mainTextStyle = ArtaTheme.typography.roboto15Bold,
        enabled = enabled,
        onClick = onNext,
    )
}

/**
 * A bordered multi-line comment field, with a clear icon and a character counter beneath it.
 */
@Composable
private fun MessageBox(
    comment: State<String>,
    updateComment: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // An edit that would exceed the limit is dropped whole rather than truncated. For
            // example, pasting text that brings the length to 181 leaves the previous value
            // unchanged.
            TextField(
                value = comment.value,
                onValueChange = {
                    if (it.length <= MAX_LENGTH_COMMENT) {
                        updateComment(it)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = ArtaTheme.colors.tint,
                        shape = ArtaTheme.shapes.corner16
                    ),
                textStyle = ArtaTheme.typography.roboto15Regular,
                placeholder = { },
                minLines = 9,
                shape = ArtaTheme.shapes.corner16,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = ArtaTheme.colors.accentText,
                    backgroundColor = Color.Transparent,
                    cursorColor = ArtaTheme.colors.tint,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )

            // The clear icon appears only when there is text. Tapping it sends an empty string,
            // which also disables the send button on the COMMENT step.
            if (comment.value.isNotEmpty()) {
                Image(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(ArtaTheme.dimens.mediumMargin)
                        .clickable { updateComment("") },
                )
            }
        }

        // Shows the current length against the cap, for example "42/180".
        TextUiCompose(
            text = "${comment.value.length}/$MAX_LENGTH_COMMENT".toTextUi(),
            modifier = Modifier.align(Alignment.End),
            style = ArtaTheme.typography.roboto15Regular
        )
    }
}

/**
 * Builds un-remembered states directly, which is why the lint check is suppressed. With QUESTIONS
 * and an empty list, the button renders disabled with the "send" label.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun CustomAvatarQuestionsRateDialogScreenPreview() {
    CustomAvatarQuestionsRateDialog(
        screen = mutableStateOf(CustomAvatarQuestionRateScreen.QUESTIONS),
        questions = mutableStateOf(emptyList()),
        comment = mutableStateOf(""),
    )
}
