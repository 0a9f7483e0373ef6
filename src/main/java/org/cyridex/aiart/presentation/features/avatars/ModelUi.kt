/*
 * Maps interactor pack data to the avatar pack list model, and supplies a nullable Coil
 * ImageLoader for style images through composition. Each entry becomes an in-progress, fully
 * downloaded or partially downloaded PackUi, chosen by its subtype and download status. A missing
 * preview path falls back to the no-image placeholder.
 */
package org.cyridex.aiart.presentation.features.avatars

import androidx.compose.runtime.compositionLocalOf
import coil.ImageLoader

import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toImageUi

val LocalAvatarStylesImageLoader = compositionLocalOf<ImageLoader?> { null }

/**
 * Keeps input order. An empty input gives empty data with showLoader false.
 */
internal fun List<IAvatarsPackInteractor.PackData>.toModelUi(): PacksUi {
    val packs = map {
        // Inside with, bare names read from the current pack, while it.requestId reads the same
        // object explicitly.
        with(it) {
            // The when is used as a value, so it must cover every PackData subtype and, below,
            // every DownloadStatus value.
            when (this) {
                is IAvatarsPackInteractor.PackData.InProgress -> PackUi.InProgress(
                    requestId = it.requestId,
                    image = previewPath?.toImageUi() ?: ImageUi.NoImage,
                    name = name,
                    stylePosition = position,
                    timer = time,
                )
                is IAvatarsPackInteractor.PackData.Pack -> {
                    // Success and PartiallyDownload carry packId from the pack, which InProgress
                    // has no field for.
                    when (downloadStatus) {
                        IAvatarsPackInteractor.DownloadStatus.SUCCESS -> PackUi.Success(
                            requestId = it.requestId,
                            image = previewPath?.toImageUi() ?: ImageUi.NoImage,
                            packId = id,
                            name = name,
                            stylePosition = position
                        )
                        IAvatarsPackInteractor.DownloadStatus.PARTIALLY -> {
                            PackUi.PartiallyDownload(
                                requestId = it.requestId,
                                image = previewPath?.toImageUi() ?: ImageUi.NoImage,
                                packId = id,
                                name = name,
                                stylePosition = position,
                            )
                        }
                    }
                }
            }
        }
    }
    // showLoader is true once any pack exists: one InProgress entry gives true, and an empty list
    // gives false.
    return PacksUi(
        data = packs,
        showLoader = packs.isNotEmpty(),
    )
}
