/*
 * Models one avatar pack as an immutable record of its kind, processing status, optional
 * identifiers and subject attributes, plus flags derived from them. The flags are body properties
 * computed at construction by checking status and className against the companion's sets, so
 * copy() with a new status yields freshly derived flags. The companion also exposes status lists
 * that other code can use to filter packs.
 */
package org.cyridex.aiart.models.avatar

import java.util.Calendar

data class AvatarPack(
    val id: AvatarPackId = AvatarPackId(0L),
    val timestamp: Calendar,
    val type: Type,
    val packRequestId: AvatarPackRequestId? = null,
    val packServerId: AvatarPackServerId? = null,
    val packName: AvatarPackName? = null,
    val className: ClassName? = null,
    val skin: Skin? = null,
    val style: AvatarStyleId? = null,
    val additionalStyles: List<AvatarStyleId>? = null,
    val viewed: Boolean = false,
    val isFast: Boolean = false,
    val status: Status,
    val previewPath: String?,
) {
    enum class Type { FULL, SMALL }
    enum class Status {
        NOT_PROCESSED,
        UPLOAD_PHOTOS_STARTED,
        UPLOADED_PHOTOS_SUCCESSFULLY,
        SAVED_RESULTS,
        DOWNLOAD_PHOTOS,
        PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY,
        DOWNLOAD_PHOTOS_SUCCESSFULLY,
        TRASH,
    }

    enum class Skin {
        YELLOW,
        WHITE,
        CHOCOLATE,
        BLACK,
    }

    enum class ClassName {
        WOMAN,
        MAN,
        PERSON,
        CAT,
        DOG,
    }

    /**
     * True only for SAVED_RESULTS, DOWNLOAD_PHOTOS or DOWNLOAD_PHOTOS_SUCCESSFULLY.
     */
    val isCreateNewAvatarAvailable: Boolean = status != Status.UPLOADED_PHOTOS_SUCCESSFULLY
        && statusesAvailableForCreateNewAvatar.contains(status)

    /**
     * A fully downloaded pack (DOWNLOAD_PHOTOS_SUCCESSFULLY) gives false here.
     */
    val isUploadedAvatarPack: Boolean = status == Status.UPLOADED_PHOTOS_SUCCESSFULLY
        || status == Status.PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY

    val isPartiallyDownloadAvatarPack: Boolean = status == Status.PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY

    val isSuccessDownload: Boolean = status == Status.DOWNLOAD_PHOTOS_SUCCESSFULLY

    /**
     * A null className gives false, as the set holds only MAN, WOMAN and PERSON.
     */
    val isHumanClassName: Boolean =
        isAvailableToStartFaceDetector.contains(className)

    /**
     * Same membership rule as isHumanClassName, checked against a separate set.
     */
    val isClassNamSupportedToUseStyle: Boolean =
        isAvailableToUseStyle.contains(className)

    companion object {
        private val statusesAvailableForCreateNewAvatar: Set<Status> = setOf(
            Status.SAVED_RESULTS,
            Status.DOWNLOAD_PHOTOS,
            Status.DOWNLOAD_PHOTOS_SUCCESSFULLY,
        )

        private val isAvailableToStartFaceDetector: Set<ClassName> = setOf(
            ClassName.MAN,
            ClassName.WOMAN,
            ClassName.PERSON,
        )

        private val isAvailableToUseStyle: Set<ClassName> = setOf(
            ClassName.MAN,
            ClassName.WOMAN,
            ClassName.PERSON,
        )

        val statusesForCleaningPackBeforeImporting: List<Status> = listOf(
            Status.NOT_PROCESSED,
            Status.UPLOAD_PHOTOS_STARTED,
        )

        // NOT_PROCESSED appears both here and in the cleaning list above.
        val unavailableStatuses: List<Status> = listOf(
            Status.TRASH,
            Status.NOT_PROCESSED,
        )
    }
}
