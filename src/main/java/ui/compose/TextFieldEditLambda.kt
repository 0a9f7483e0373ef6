/*
 * Applies replacement text to a text field and reports whether it did. It acts only when
 * restartImeIfContentChanges is false and session is true. With an active input session the text
 * goes through the edit processor, and both the session and the caller are updated. Without a
 * session the caller simply receives a new value.
 */
package ui.compose

import collections.listOf

import kotlin.jvm.internal.Lambda

import runtime.textRange

import text.AnnotatedString

import textfield.TextFieldState

import textinput.CommitTextCommand
import textinput.EditCommand
import textinput.FinishComposingCommand
import textinput.TextFieldValue

class TextFieldEditLambda(
    val restartImeIfContentChanges: Boolean,
    val session: Boolean,
    recomposeScope: TextFieldState?,
    val value: Any?
) : Lambda<Any>(1), Function1<Any?, Any> {
    val recomposeScope: Any? = recomposeScope

    override fun invoke(p1: Any?): Any {
        val text = p1 as AnnotatedString
        val prevComposingHasChanged: Boolean

        if (!restartImeIfContentChanges && session) {
            val state = recomposeScope as TextFieldState
            val inputSession = state.inputSession
            val onValueChange = state.onValueChange
            var unit: Unit? = null
            if (inputSession != null) {
                // Composing is finished before the commit, so the committed text is applied to a
                // settled buffer.
                val commands = listOf<EditCommand>(FinishComposingCommand(), CommitTextCommand(text, 1))
                val newValue = state.editProcessor.applyCommands(commands)
                // The session is updated before onValueChange, so the IME and the caller see the
                // same value.
                inputSession.updateState(null, newValue)
                onValueChange.invoke(newValue)
                unit = Unit
            }
            // Without an input session the text is replaced directly, cursor at the end
            if (unit == null) {
                val newText = text.text
                val length = newText.length
                // Example: the text "abc" gives the selection 3..3, with the cursor placed after
                // the last character.
                onValueChange.invoke(TextFieldValue(newText, textRange(length, length), 4))
            }
            prevComposingHasChanged = true
        } else {
            prevComposingHasChanged = false
        }

        // The result is true only when the text was applied through either path.
        return prevComposingHasChanged
    }
}
