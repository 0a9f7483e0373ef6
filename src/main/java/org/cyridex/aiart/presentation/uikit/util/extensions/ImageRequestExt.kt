/*
 * A Coil builder step that rounds corners by the given radius and replaces any transformations set
 * earlier.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

fun ImageRequest.Builder.withRoundCorners(radius: Float): ImageRequest.Builder =
    transformations(RoundedCornersTransformation(radius))
