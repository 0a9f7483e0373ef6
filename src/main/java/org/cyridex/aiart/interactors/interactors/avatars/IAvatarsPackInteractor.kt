/*
 * Declares the avatar packs as the screens read them: all packs grouped with availability flags
 * and a rate type, or the packs of one pack request from a position on. The interface also covers
 * the notification alarms and the rating calls tied to packs. A PackData is either a finished Pack
 * with its images and download status, or one still InProgress with a remaining-time text. Both
 * carry the common abstract fields and the short aliases that read them.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage
import org.cyridex.aiart.models.avatar.CompleteImage

interface IAvatarsPackInteractor {

    val packs: Flow<List<AvatarPackWithCompleteImage>>

    val packsData: Flow<GroupPacksData>

    val updateVisibleWin300: Flow<Boolean>

    val needShowSomethingWrongMessageFlow: Flow<Boolean>

    fun packsDataByPackRequestId(
        id: AvatarPackRequestId,
        position: Int,
    ): Flow<PacksData>

    /**
     * Overload for a raw string id, which it wraps in AvatarPackRequestId; the position defaults
     * to 0.
     */
    fun packsDataByPackRequestId(packRequestId: String, position: Int = 0): Flow<PacksData> =
        packsDataByPackRequestId(AvatarPackRequestId(packRequestId), position)

    fun setAvatarsCompletedNotificationAlarm()

    fun setMoreAvatarsNotificationAlarm()

    suspend fun setCountAvatarStarsRate(count: Int)

    suspend fun markAvatarQuestionsRateAsShown()

    /**
     * avatarRateType is nullable, apart from its NOTHING value.
     */
    data class GroupPacksData(
        val packs: List<PackData>,
        val isCreateNewAvatarAvailable: Boolean,
        val isAccessAvailable: Boolean,
        val avatarRateType: AvatarRateType?,
    )

    data class PacksData(
        val packs: List<PackData>,
    )

    /**
     * Sealed, so a when over PackData has to cover only Pack and InProgress.
     */
    sealed class PackData {
        abstract val avatarPackId: AvatarPackId
        abstract val packRequestId: AvatarPackRequestId
        abstract val isSelected: Boolean
        abstract val type: Type
        abstract val title: String
        abstract val index: Int
        abstract val skin: AvatarPack.Skin
        abstract val isFast: Boolean
        abstract val previewPath: String?

        val requestId: AvatarPackRequestId get() = packRequestId
        val id: AvatarPackId get() = avatarPackId
        val name: String get() = title
        val position: Int get() = index

        data class Pack(
            override val avatarPackId: AvatarPackId,
            override val packRequestId: AvatarPackRequestId,
            override val isSelected: Boolean,
            override val type: Type,
            override val title: String,
            override val index: Int,
            override val skin: AvatarPack.Skin,
            override val isFast: Boolean,
            override val previewPath: String?,
            val image: List<CompleteImage>,
            val downloadStatus: DownloadStatus,
        ) : PackData() {
            /**
             * Alias for image.
             */
            val images: List<CompleteImage> get() = image
        }

        data class InProgress(
            override val avatarPackId: AvatarPackId,
            override val packRequestId: AvatarPackRequestId,
            override val isSelected: Boolean,
            override val type: Type,
            override val title: String,
            override val index: Int,
            override val skin: AvatarPack.Skin,
            override val isFast: Boolean,
            override val previewPath: String?,
            val remainingTimeAsText: String,
        ) : PackData() {
            /**
             * Alias for remainingTimeAsText.
             */
            val time: String get() = remainingTimeAsText
        }
    }

    /**
     * Which kind of pack a PackData is, shared by both subclasses.
     */
    enum class Type {
        FULL,
        SMALL,
    }

    enum class DownloadStatus {
        PARTIALLY,
        SUCCESS,
    }

    enum class AvatarRateType {
        STARS,
        QUESTIONS,
        NOTHING,
    }
}
