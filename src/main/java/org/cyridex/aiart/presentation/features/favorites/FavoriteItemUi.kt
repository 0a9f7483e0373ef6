/*
 * Holds one favorite generation image for the favorites grid, with its like state.
 */
package org.cyridex.aiart.presentation.features.favorites

import org.cyridex.aiart.presentation.uikit.util.ImageUi

data class FavoriteItemUi(
    val parentMessageId: Long,
    val parentMessageResultPosition: Int,
    val image: ImageUi,
    val isFavorite: Boolean,
)
