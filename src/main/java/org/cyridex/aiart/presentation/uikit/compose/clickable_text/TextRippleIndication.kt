/*
 * Draws press feedback for clickable text as an IndicationNodeFactory. Each node it creates
 * collects its interaction source, records where the current press is, and redraws, shading the
 * annotated range under that point. The layout is read through State, so it can arrive after the
 * indication is built and the next draw picks it up.
 */
package org.cyridex.aiart.presentation.uikit.compose.clickable_text

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.launch

/**
 * While the text is pressed, shades the annotated range under the pointer.
 */
class TextRippleIndication(
    private val text: AnnotatedString,
    private val layoutResult: State<TextLayoutResult?>,
) : IndicationNodeFactory {

    /**
     * Makes one node per interaction source; all nodes share this factory's text and layout state.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode = RippleNode(interactionSource)

    /**
     * Compares the State object itself, not its value, so a new layout placed in the same State
     * keeps the indication equal and its nodes can be kept.
     */
    override fun equals(other: Any?): Boolean =
        other is TextRippleIndication && other.text == text && other.layoutResult == layoutResult

    /**
     * Uses the same two fields as equals, so equal indications hash alike.
     */
    override fun hashCode(): Int = 31 * text.hashCode() + layoutResult.hashCode()

    private inner class RippleNode(private val interactionSource: InteractionSource) : Modifier.Node(), DrawModifierNode {
        // Null while nothing is pressed; set by Press and cleared by Release or Cancel.
        private var pressPosition: Offset? = null

        override fun onAttach() {
            // coroutineScope belongs to the node and is cancelled when the node detaches, so the
            // collection ends with it.
            coroutineScope.launch {
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> pressPosition = interaction.pressPosition
                        is PressInteraction.Release, is PressInteraction.Cancel -> pressPosition = null
                    }
                    // Interactions other than these three also reach this line and cause a redraw
                    // with the position unchanged.
                    invalidateDraw()
                }
            }
        }

        override fun ContentDrawScope.draw() {
            // The content is drawn first, so the shade lies over the text.
            drawContent()
            val position = pressPosition ?: return
            val layout = layoutResult.value ?: return
            // Maps the press point to the nearest character offset in the laid-out text.
            val offset = layout.getOffsetForPosition(position)
            // Takes the first string annotation of any tag that covers that offset; a press
            // outside every annotation draws nothing.
            val range = text.getStringAnnotations(offset, offset).firstOrNull() ?: return
            // Shades the whole annotated range, even across line breaks, in gray at 30% alpha.
            drawPath(layout.getPathForRange(range.start, range.end), Color.Gray.copy(alpha = 0.3f))
        }
    }
}
