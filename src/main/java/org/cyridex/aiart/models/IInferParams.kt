/*
 * Three kinds of request input share one sealed interface, so a when over it covers Generation,
 * Selfie and BabyMake. Selfie and BabyMake are Parcelable and write their StyleServerId fields
 * through StyleServerIdParceler. Generation is not Parcelable. The read-only getters on each class
 * are aliases that return a constructor field unchanged.
 */
package org.cyridex.aiart.models

import android.os.Parcelable
import android.os.Parcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.ImageMaskOptions

/** What a generation request is built from, as the screens collect it. */
sealed interface IInferParams {

    /**
     * Every getter below renames a field without changing its value. For example, strength is
     * initStrength and inputImage is initImage.
     */
    data class Generation(
        val styleId: String,
        val isPrem: Boolean,
        val userPrompt: String,
        val negativePrompt: String,
        val promptAddonId: String?,
        val negativePromptAddonId: String?,
        val isRisky: Boolean,
        val aspectRatio: DynamicStyleAspectRatio,
        val initImage: ImageSource?,
        val maskOptions: ImageMaskOptions?,
        val initStrength: Float?,
    ) : IInferParams {
        val styleServerId: String get() = styleId
        val isStylePrem: Boolean get() = isPrem
        val positivePrompt: String get() = userPrompt
        val positiveTagPackId: String? get() = promptAddonId
        val negativeTagPackId: String? get() = negativePromptAddonId
        val inputImage: ImageSource? get() = initImage
        val imageMaskOptions: ImageMaskOptions? get() = maskOptions
        val strength: Float? get() = initStrength
    }

    @Parcelize
    @TypeParceler<StyleServerId, StyleServerIdParceler>
    data class Selfie(
        val type: StyleServerId,
        val isPrem: Boolean,
        val selfieId: String,
        val imageSource: ImageSource.Local,
        val genderType: GenderType,
    ) : IInferParams, Parcelable {
        // styleServerId returns selfieId, not the type field.
        val styleServerId: String get() = selfieId
    }

    @Parcelize
    @TypeParceler<StyleServerId, StyleServerIdParceler>
    data class BabyMake(
        val styleId: StyleServerId,
        val isAdult: Boolean,
        val parent0: ImageSource.Local,
        val parent1: ImageSource.Local,
        val first: GenderType,
    ) : IInferParams, Parcelable {
        // genderType returns the first field unchanged.
        val genderType: GenderType get() = first
    }
}

/**
 * Lets Parcelize handle StyleServerId by writing and reading back its value as a single string.
 */
object StyleServerIdParceler : Parceler<StyleServerId> {
    /**
     * Reads the string that write put in the same position. A null string throws on the non-null
     * assertion.
     */
    override fun create(parcel: Parcel) = StyleServerId(parcel.readString()!!)

    /**
     * Writes only the wrapped value. create reads it back and wraps it again.
     */
    override fun StyleServerId.write(parcel: Parcel, flags: Int) = parcel.writeString(value)
}
