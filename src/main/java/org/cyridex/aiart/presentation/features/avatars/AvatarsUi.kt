package org.cyridex.aiart.presentation.features.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.presentation.uikit.util.ImageUi

/** Four promo images of the pay step. */
data class PromoGroupUi(
    val id: Int,
    val image1: ImageUi,
    val image2: ImageUi,
    val image3: ImageUi,
    val image4: ImageUi,
)

/** One pack of the avatars and packs screens: still being made, or (partly) downloaded. */
sealed class PackUi {
    abstract val requestId: AvatarPackRequestId
    abstract val image: ImageUi
    abstract val name: String
    abstract val stylePosition: Int

    val packRequestId: String get() = requestId.value

    data class InProgress(
        override val requestId: AvatarPackRequestId,
        override val image: ImageUi,
        override val name: String,
        override val stylePosition: Int,
        val timer: String,
    ) : PackUi()

    data class Success(
        override val requestId: AvatarPackRequestId,
        override val image: ImageUi,
        val packId: AvatarPackId,
        override val name: String,
        override val stylePosition: Int,
    ) : PackUi()

    data class PartiallyDownload(
        override val requestId: AvatarPackRequestId,
        override val image: ImageUi,
        val packId: AvatarPackId,
        override val name: String,
        override val stylePosition: Int,
    ) : PackUi()
}

data class PacksUi(
    val data: List<PackUi>,
    val showLoader: Boolean,
) {
    val items: List<PackUi> get() = data
}

/** Default until the packs are read; Packs holds them and whether a new pack may be made. */
sealed class ScreenStateUi {
    data object Default : ScreenStateUi()

    data class Packs(
        val packs: PacksUi,
        val isCreateNewAvatarAvailable: Boolean,
    ) : ScreenStateUi()
}
