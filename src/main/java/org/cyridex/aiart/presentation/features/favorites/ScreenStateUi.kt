/*
 * Default carries no data; Favorites carries the items to list, which may be empty.
 */
package org.cyridex.aiart.presentation.features.favorites

/** The favorites list: nothing yet, or the favorited images. */
sealed class ScreenStateUi {
    data object Default : ScreenStateUi()
    data class Favorites(val items: List<FavoriteItemUi>) : ScreenStateUi()
}
