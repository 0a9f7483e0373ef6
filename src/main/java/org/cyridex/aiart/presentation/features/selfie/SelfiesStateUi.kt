/*
 * State and helpers for the selfie screens. The list screen moves between default, error and
 * loaded categories. A chosen crop stays paired with the image it came from, and catalogue data is
 * mapped to SelfieUi items.
 */
package org.cyridex.aiart.presentation.features.selfie

import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.dynamic.DynamicImage

sealed interface SelfiesStateUi {
    data object Default : SelfiesStateUi
    data object Error : SelfiesStateUi
    data class SelfieCategories(val selfieCategories: List<SelfieCategoryUi>) : SelfiesStateUi
}

/** The crop chosen for a selfie and the picked image it was cut from. */
data class SelectedImage(val image: DynamicImage, val original: ImageSource)

/** The catalogue's category ids that the selfie screens single out. */
fun String.isPopular(): Boolean = this == "popular"

/**
 * An exact, case-sensitive match, like isPopular.
 */
fun String.isPair(): Boolean = this == "pair"

/**
 * The caller supplies the category id, which is stamped on the item. premState goes through its
 * own toUi mapping.
 */
fun ISelfiesDataInteractor.SelfieData.toUi(categoryId: String): SelfieUi = SelfieUi(
    id = id,
    categoryId = categoryId,
    title = title,
    originalPreview = originalPreviewPath,
    transformedPreview = transformedPreviewPath,
    premState = premState.toUi(),
)
