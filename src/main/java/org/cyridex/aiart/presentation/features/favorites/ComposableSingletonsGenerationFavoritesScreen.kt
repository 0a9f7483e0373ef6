package org.cyridex.aiart.presentation.features.favorites

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.features.generation_favorites.R

// The flag is the item's "marked for removal" state, so a set flag shows the default (unliked) icon
internal val likeIconContent: @Composable (Boolean) -> Unit = { liked: Boolean ->
    if (liked) {
        // A set flag means the user un-liked the item but it is still listed, so the outline icon
        // is shown.
        Image(
            painterResource(R.drawable.ic_like_default),
            contentDescription = null,
        )
    } else {
        // Unset flag means the item stays a favorite, so the filled icon is shown.
        Image(
            painterResource(R.drawable.ic_like_selected),
            contentDescription = null,
        )
    }
}
