/*
 * Describes one category of example avatar packs for display, and supplies placeholder categories
 * with no text or images.
 */
package org.cyridex.aiart.presentation.features.avatars

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

data class AvatarCategoryExampleUi(
    val id: String,
    val title: TextUi,
    val isPortrait: Boolean,
    val items: List<ExamplePackUi>,
) {
    companion object {
        /**
         * Built once with the companion object: 4 categories of 6 packs each, so 24 placeholder
         * packs in total.
         */
        val stubCategories = buildList {
            for (categoryIndex in 0 until 4) {

                add(
                    AvatarCategoryExampleUi(
                        id = "Unknown category $categoryIndex",
                        title = TextUi.NoText,
                        isPortrait = false,
                        items = buildList {
                            for (selfieIndex in 0 until 6) {
                                // Ids embed the loop index, so they are distinct within one list
                                // (0 to 5), but the same pack ids repeat in every category.
                                add(
                                    ExamplePackUi(
                                        id = "Unknown selfie $selfieIndex",
                                        name = TextUi.NoText,
                                        image = ImageUi.NoImage,
                                        avatarsCount = "50".toTextUi(),
                                        isPortrait = false,
                                        isNew = false,
                                    )
                                )
                            }
                        }
                    )
                )
            }
        }
    }
}
