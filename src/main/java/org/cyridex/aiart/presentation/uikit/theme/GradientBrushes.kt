/*
 * Turns theme gradient colours into horizontal brushes: colour lists are spread evenly, while
 * arrays of position-colour pairs keep their stop positions.
 */
package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

fun List<Color>.toBrush(): Brush = Brush.horizontalGradient(this)

@Composable
fun ArtaTheme.getNormalButtonGradient(): Brush = gradients.normalButton.toBrush()

fun Array<Pair<Float, Color>>.toBrush(): Brush = Brush.horizontalGradient(*this)
