/*
 * Wraps a category string and flags which of two fixed categories it names.
 */
package org.cyridex.aiart.models.dynamic

@JvmInline
value class StyleCategoryId(val value: String) {
    /**
     * Case is ignored, so "ImageToImage_Styles_V3" also counts as image styles.
     */
    val isImageStyles: Boolean get() = value.equals(CATEGORY_IMAGE, ignoreCase = true)
    val isTextStyles: Boolean get() = value.equals(CATEGORY_TEXT, ignoreCase = true)

    companion object {
        private const val CATEGORY_IMAGE = "imageToImage_styles_v3"
        private const val CATEGORY_TEXT = "textToImage_styles_v3"
    }
}
