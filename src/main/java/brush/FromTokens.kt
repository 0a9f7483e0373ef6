package brush

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A horizontal gradient through the given colour tokens. */
fun Brush.Companion.fromTokens(colors: List<Color>): Brush = horizontalGradient(colors)
