/*
 * Translates between avatar domain types and the remote API's plain strings and response objects,
 * in both directions. Enum values become fixed lowercase strings for requests. Responses become
 * domain models wrapped in their id value classes.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars

import org.cyridex.aiart.api.response.avatars.PackResponse
import org.cyridex.aiart.api.response.avatars.PackStatusResponse
import org.cyridex.aiart.api.response.avatars.UrlsResponse
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.AvatarUrls
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageUrl
import org.cyridex.aiart.models.avatar.PackInfo
import org.cyridex.aiart.models.avatar.PackStatus

/**
 * The when has no else branch, so a new constant added to the enum must be given a string here
 * before the code compiles.
 */
internal fun AvatarPack.ClassName.toDataApi(): String {
    return when (this) {
        AvatarPack.ClassName.WOMAN -> "woman"
        AvatarPack.ClassName.MAN -> "man"
        AvatarPack.ClassName.PERSON -> "person"
        AvatarPack.ClassName.CAT -> "cat"
        AvatarPack.ClassName.DOG -> "dog"
    }
}

internal fun AvatarPack.Skin.toDataApi(): String {
    return when (this) {
        AvatarPack.Skin.YELLOW -> "yellow"
        AvatarPack.Skin.WHITE -> "white"
        AvatarPack.Skin.CHOCOLATE -> "chocolate"
        AvatarPack.Skin.BLACK -> "black"
    }
}

internal fun UrlsResponse.toDomain(): AvatarUrls {
    return AvatarUrls(
        urls = this.urls
    )
}

/**
 * true maps to "fast" and false maps to null, so a normal request carries no branch value.
 */
internal fun Boolean.toDataApi(): String? {
    return when (this) {
        true -> "fast"
        else -> null
    }
}

internal fun PackResponse.toDomain(): PackInfo {
    return PackInfo(
        requestId = AvatarPackRequestId(this.requestId),
        packId = AvatarPackServerId(this.packId),
    )
}

/**
 * packId is copied into every CompleteImage. Images keep the response order, and an empty response
 * gives an empty list.
 */
internal fun PackStatusResponse.toDomain(
    packId: Long,
    packServerId: AvatarPackServerId,
): PackStatus {
    return PackStatus(
        packId = AvatarPackId(packId),
        packServerId = packServerId,
        status = this.status.toDomain(),
        completeImages = this.response.map { imageLink ->
            CompleteImage(
                packId = packId,
                imageUrl = CompleteImageUrl(imageLink.imagePath),
            )
        },
    )
}

/**
 * Maps each API status to the domain status of the same name, one to one.
 */
private fun PackStatusResponse.AvatarPackStatus.toDomain(): PackStatus.AvatarPackStatus {
    return when (this) {
        PackStatusResponse.AvatarPackStatus.NOT_FOUND -> PackStatus.AvatarPackStatus.NOT_FOUND
        PackStatusResponse.AvatarPackStatus.IN_QUEUE -> PackStatus.AvatarPackStatus.IN_QUEUE
        PackStatusResponse.AvatarPackStatus.IN_PROGRESS -> PackStatus.AvatarPackStatus.IN_PROGRESS
        PackStatusResponse.AvatarPackStatus.DONE -> PackStatus.AvatarPackStatus.DONE
        PackStatusResponse.AvatarPackStatus.FAILED -> PackStatus.AvatarPackStatus.FAILED
    }
}
