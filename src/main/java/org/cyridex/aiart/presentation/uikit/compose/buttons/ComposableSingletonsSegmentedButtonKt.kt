/*
 * Holds composable lambdas that draw segment content for SegmentedControl, plus a demo layout that
 * stacks three such controls. The two item lambdas draw a single-line bold label in the accent
 * text colour: one from the TextUi half of an icon/label pair, the other from a plain String
 * converted with toTextUi. Each control in the demo keeps its list and its current selection in
 * remembered state. Its callback writes the chosen item back into that state, which recomposes the
 * control with the new selection.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object `ComposableSingletons$SegmentedButtonKt` {

    /**
     * Only item.second is drawn and the drawable id in item.first is ignored, so the two-segment
     * control shows text alone.
     */
    internal var lambda_1: @Composable (Pair<Int, TextUi>) -> Unit = { item ->
        TextUiCompose(
            item.second,
            color = ArtaTheme.colors.accentText,
            maxLines = 1,
            style = ArtaTheme.typography.roboto13Bold,
        )
    }

    /**
     * Shared by the three-segment demo, where maxLines = 1 keeps "Some very long string" on a
     * single line.
     */
    internal var lambda_2: @Composable (String) -> Unit = { item ->
        TextUiCompose(
            item.toTextUi(),
            color = ArtaTheme.colors.accentText,
            maxLines = 1,
            style = ArtaTheme.typography.roboto13Bold,
        )
    }

    // Sample screen showing the segmented controls with two, three and icon-only segments
    internal var lambda_3: @Composable () -> Unit = {
        Box {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                TextUiCompose("SEGMENTS".toTextUi(), color = Color.Gray)

                // remember keeps one list instance across recompositions instead of rebuilding the
                // pairs on every pass.
                val twoSegments = remember {
                    listOf(
                        R.drawable.ic_feminine to R.string.selfie_femine.toTextUi(),
                        R.drawable.ic_masculine to R.string.selfie_masculine.toTextUi(),
                    )
                }
                // The initial value is used only on first composition. After that, the callback's
                // assignment through the delegate drives which pair is selected.
                var selectedTwoSegment by remember { mutableStateOf(twoSegments.first()) }
                SegmentedControl(
                    twoSegments,
                    selectedTwoSegment,
                    { selectedTwoSegment = it },
                    ArtaTheme.shapes.corner10,
                    ArtaTheme.shapes.corner8,
                    content = lambda_1,
                )

                val threeSegments = remember { listOf("Foo", "Bar", "Some very long string") }
                var selectedThreeSegment by remember { mutableStateOf(threeSegments.first()) }
                SegmentedControl(
                    threeSegments,
                    selectedThreeSegment,
                    { selectedThreeSegment = it },
                    ArtaTheme.shapes.corner10,
                    ArtaTheme.shapes.corner8,
                    content = lambda_2,
                )

                val cycleSegments = remember {
                    listOf(
                        R.drawable.ic_brush to R.string.selfie_femine.toTextUi(),
                        R.drawable.ic_erase to R.string.selfie_masculine.toTextUi(),
                    )
                }
                var selectedCycleSegment by remember { mutableStateOf(cycleSegments.first()) }
                // This is the icon-only variant. It uses full rounding for both shapes, a fixed
                // 92dp width, and 0.dp and tint30 as further positional arguments. It supplies its
                // own trailing content lambda instead of a shared one.
                SegmentedControl(
                    cycleSegments,
                    selectedCycleSegment,
                    { selectedCycleSegment = it },
                    ArtaTheme.shapes.cornerFull,
                    ArtaTheme.shapes.cornerFull,
                    Modifier.width(92.dp),
                    0.dp,
                    ArtaTheme.colors.tint30,
                ) { item ->
                    val iconModifier = Modifier.size(34.dp)
                    val painter = painterResource(item.first)
                    // The check compares drawable ids rather than whole pairs. With ic_brush
                    // selected, the brush icon gets accentText and the erase icon gets tint.
                    // Because this lambda reads selectedCycleSegment, it recomposes when the
                    // selection changes.
                    val tint = if (selectedCycleSegment.first != item.first) {
                        ArtaTheme.colors.tint
                    } else {
                        ArtaTheme.colors.accentText
                    }
                    // A null contentDescription gives the icon no accessibility label, so the
                    // segment carries no spoken text.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = iconModifier,
                        colorFilter = ColorFilter.tint(tint),
                    )
                }
            }
        }
    }
}
