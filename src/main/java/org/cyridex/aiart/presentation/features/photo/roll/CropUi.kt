/*
 * UI models for the crop screen: which Next button to show, whether the image has loaded, and the
 * gender segment control. Their sealed and enum types let the screen switch exhaustively over each
 * state.
 */
package org.cyridex.aiart.presentation.features.photo.roll

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import org.cyridex.aiart.presentation.features.photo.R
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/** The crop screen's Next button: plain, with an ad, or behind PRO. */
sealed class BtnStateUi {
    abstract val mainText: TextUi

    /**
     * The only variant whose text must be given; the others default to the create label.
     */
    data class Available(override val mainText: TextUi) : BtnStateUi()

    /**
     * Besides the main text, it carries a second line and an icon, all defaulting to resources.
     */
    data class AvailableWithAds(
        override val mainText: TextUi = R.string.btn_create.toTextUi(),
        val secondText: TextUi = R.string.btn_continue_with_ad.toTextUi(),
        val icon: ImageUi = R.drawable.ic_selfie_pro_ad.toImageUi(),
    ) : BtnStateUi()

    data class NotAvailable(
        override val mainText: TextUi = R.string.btn_create.toTextUi(),
        val icon: ImageUi = R.drawable.ic_prem_btn_generate.toImageUi(),
    ) : BtnStateUi()
}

/** The image to crop: not loaded yet, or loaded with its crop parameters. */
sealed class ImageStateUi {
    /**
     * Used until a bitmap exists; Loaded always carries one.
     */
    data object Undefined : ImageStateUi()

    data class Loaded(val cropParams: CropParams) : ImageStateUi()
}

/** The loaded image and the side (px) of the square the crop is saved at. */
data class CropParams(
    val aspectX: Int,
    val bitmap: Bitmap,
) {
    /**
     * Derived, not stored: it returns aspectX, so copying with a new aspectX changes it too.
     */
    val requiredImageSide: Int get() = aspectX
}

/** The gender segments and whether they show. */
data class SegmentControlState(
    val segments: List<SegmentedButtonUi>,
    val isVisible: Boolean,
) {
    /**
     * Another name for segments, not a copy: both read the same list.
     */
    val buttons: List<SegmentedButtonUi> get() = segments
}

data class SegmentedButtonUi(
    val genderType: GenderType,
    @DrawableRes val icon: Int,
    val text: TextUi,
) {
    enum class GenderType { WOMAN, MAN }
}
