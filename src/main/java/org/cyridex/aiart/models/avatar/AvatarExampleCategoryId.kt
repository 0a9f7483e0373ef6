/*
 * Wraps a category id string in a Parcelable inline class so it can travel in Android bundles.
 */
package org.cyridex.aiart.models.avatar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class AvatarExampleCategoryId(
    val value: String,
) : Parcelable {
    /**
     * Compared case-insensitively, so both "Featured" and "FEATURED" count as the featured
     * category.
     */
    val isFeatured get() = value.equals(AVATAR_EXAMPLES_CATEGORY_ID_FEATURED, ignoreCase = true)

    companion object {
        private const val AVATAR_EXAMPLES_CATEGORY_ID_FEATURED = "featured"
    }
}
