/*
 * Models the avatars screen's state for the UI. ScreenStateUi wraps the packs list and the main
 * button. Each PackUi subtype is one pack status, and all share the request id, image, name and
 * style position that navigation uses. BtnStateUi picks the main text resource and an optional
 * badge.
 */
package org.cyridex.aiart.presentation.features.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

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
    /**
     * stylePosition is passed to the results screen together with the request id.
     */
    abstract val requestId: AvatarPackRequestId
    abstract val image: ImageUi
    abstract val name: String
    abstract val stylePosition: Int

    /**
     * Aliases for callers: the request id as a plain string, and the image under another name.
     */
    val packRequestId: String get() = requestId.value
    val userImage: ImageUi get() = image

    data class InProgress(
        override val requestId: AvatarPackRequestId,
        override val image: ImageUi,
        override val name: String,
        override val stylePosition: Int,
        val timer: String,
    ) : PackUi() {
        /**
         * Same value as timer.
         */
        val time: String get() = timer
    }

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
    /**
     * Same list as data.
     */
    val items: List<PackUi> get() = data
}

/** The main button's texts: start the first pack or make another; the badge tells of a free (paid) pack. */
sealed class BtnStateUi {
    abstract val mainText: TextUi
    abstract val secondText: TextUi?

    data class DefaultTryNow(override val secondText: TextUi? = null) : BtnStateUi() {
        // A getter, so a new TextUi is built on each read, and it takes no part in the data
        // class's equals.
        override val mainText: TextUi get() = R.string.avatar_try_now_btn.toTextUi()
    }

    data class CreateNew(override val secondText: TextUi? = null) : BtnStateUi() {
        override val mainText: TextUi get() = R.string.avatar_create_avatars.toTextUi()
    }
}

/** Default until the packs are read; Empty with none; Packs holds them and whether a new pack may be made. */
sealed class ScreenStateUi {
    /**
     * These defaults are what Default uses: Try now without a badge, and creating a new pack not
     * allowed.
     */
    open val btnStateUi: BtnStateUi = BtnStateUi.DefaultTryNow()
    open val isCreateNewAvatarAvailable: Boolean = false

    data object Default : ScreenStateUi()

    data class Empty(
        override val btnStateUi: BtnStateUi,
    ) : ScreenStateUi() {
        /**
         * Always true: with no packs, a new one may be started.
         */
        override val isCreateNewAvatarAvailable: Boolean get() = true
    }

    /**
     * Unlike Empty, the create-new flag here comes from the packs data.
     */
    data class Packs(
        val packsUi: PacksUi,
        override val btnStateUi: BtnStateUi,
        override val isCreateNewAvatarAvailable: Boolean,
    ) : ScreenStateUi() {
        val packs: PacksUi get() = packsUi
    }
}
