/*
 * UI state for the baby maker options: two parent photo slots, and the create button in one of
 * three forms.
 */
package org.cyridex.aiart.presentation.features.babymaker

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/** The two parent slots: each shows its cropped face photo or, until it has one, ImageUi.NoImage. */
data class ParentsUi(val parent0: Parent, val parent1: Parent) {

    data class Parent(val image: ImageUi, val name: TextUi)

    /** Both parents have a photo. */
    fun isAvailableUse(): Boolean = parent0.image != ImageUi.NoImage && parent1.image != ImageUi.NoImage

    companion object {
        /**
         * Both slots start empty, so isAvailableUse starts false.
         */
        fun defaultState() = newState(ImageUi.NoImage, ImageUi.NoImage)

        /**
         * The slot names are always the first-parent and second-parent strings; only the images
         * vary.
         */
        fun newState(parent0Changeable: ImageUi, parent1Changeable: ImageUi) = ParentsUi(
            Parent(parent0Changeable, R.string.baby_maker_parent_first.toTextUi()),
            Parent(parent1Changeable, R.string.baby_maker_parent_second.toTextUi()),
        )
    }
}

/** The Create button: usable once both parents are set; plain, with an ad, or behind PRO. */
sealed class BtnStateUi {
    abstract val isAvailable: Boolean
    abstract val mainText: TextUi
    /**
     * enable always equals isAvailable.
     */
    val enable: Boolean get() = isAvailable

    /**
     * Available defaults to usable but accepts any flag, and it needs its text.
     */
    data class Available(override val isAvailable: Boolean = true, override val mainText: TextUi) : BtnStateUi()

    /**
     * AvailableWithAds must be told whether it is usable; its text and icon have defaults.
     */
    data class AvailableWithAds(
        override val isAvailable: Boolean,
        override val mainText: TextUi = R.string.btn_create.toTextUi(),
        val icon: ImageUi = R.drawable.ic_selfie_pro_ad.toImageUi(),
    ) : BtnStateUi()

    /**
     * NotAvailable defaults to unusable, with the create text and its own icon.
     */
    data class NotAvailable(
        override val isAvailable: Boolean = false,
        override val mainText: TextUi = R.string.btn_create.toTextUi(),
        val icon: ImageUi = R.drawable.ic_prem_btn_generate.toImageUi(),
    ) : BtnStateUi()
}
