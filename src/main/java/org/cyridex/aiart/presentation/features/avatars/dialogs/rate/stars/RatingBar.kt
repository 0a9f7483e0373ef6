/*
 * Draws a row of tappable star images and reports each tap through two callbacks. It keeps no
 * rating of its own, so the caller must pass the new rating back in as value before the stars
 * change.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.stars

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/** A row of [numOfStars] stars; tapping the n-th sets the rating to n. Stars up to [value] show [activeImage]. */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    value: Float,
    numOfStars: Int,
    padding: Dp,
    activeImage: Painter,
    inactiveImage: Painter,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit,
) {
    Row(modifier) {
        for (star in 1..numOfStars) {
            // Stars at or below value are active. For example, a value of 2.5 lights stars 1 and 2
            // and leaves star 3 inactive.
            Image(
                painter = if (star <= value) activeImage else inactiveImage,
                contentDescription = "$star",
                modifier = Modifier
                    .padding(padding)
                    .clickable {
                        // onValueChange runs before onRatingChanged, and both receive the tapped
                        // star's number as a Float.
                        onValueChange(star.toFloat())
                        onRatingChanged(star.toFloat())
                    },
            )
        }
    }
}
