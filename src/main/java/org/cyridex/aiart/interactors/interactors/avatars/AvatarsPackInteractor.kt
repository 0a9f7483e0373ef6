/*
 * Builds the avatar-pack screen data by combining repository flows of packs, the current date,
 * purchase state and remaining generation count into per-pack view models with localized titles
 * and countdown text. Each emission of the date or pack flows maps every FULL pack through one
 * status switch: downloaded packs become Pack entries and all other statuses become InProgress
 * entries with a remaining-minutes label. Pack titles are formatted from resource templates, using
 * a style title looked up in two style repositories. The interactor also forwards rating,
 * viewed-pack and notification-alarm calls to repositories on the IO dispatcher.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor
import org.cyridex.aiart.interactors.providers.IAppPermissionInteractorsProvider
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.DateState
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage
import org.cyridex.aiart.models.avatar.toAvatarStyleId
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IAvatarGenerationCountRepository
import org.cyridex.aiart.repositories.api.IAvatarSmallPackStylesRepository
import org.cyridex.aiart.repositories.api.IAvatarStylesRepository
import org.cyridex.aiart.repositories.api.IAvatarsNotifyUserRepository
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.IPermissionRepository
import org.cyridex.aiart.repositories.api.IRateAvatarsRepository
import org.cyridex.aiart.repositories.api.IResourcesRepository

/**
 * The repositories declared internal rather than private can be read by other code in the same
 * module, including the calculator that this interactor passes itself to.
 */
class AvatarsPackInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val appPermissionProvider: IAppPermissionInteractorsProvider,
    private val billingAvatarsInteractor: IBillingAvatarsInteractor,
    private val notificationAlarmInteractor: INotificationAlarmInteractor,
    internal val avatarsPackRepository: IAvatarsPackRepository,
    private val avatarsGenerationCountRepository: IAvatarGenerationCountRepository,
    private val avatarsNotifyUserRepository: IAvatarsNotifyUserRepository,
    private val avatarStylesRepository: IAvatarStylesRepository,
    private val avatarSmallPackStylesRepository: IAvatarSmallPackStylesRepository,
    internal val dateRepository: IDateRepository,
    private val resourcesRepository: IResourcesRepository,
    internal val rateAvatarsRepository: IRateAvatarsRepository,
    private val permissionRepository: IPermissionRepository,
) : IAvatarsPackInteractor {

    /**
     * Each instance reads both resource templates once, in its initializers, so creating one costs
     * two resource lookups.
     */
    inner class ScreenResTemplates {
        val remainingTimeMin: String = resourcesRepository.getResourceText(ResTextName.AVATAR_PACK_REMAINING_TIME_MIN)

        val remainingTimeDeadline: String = resourcesRepository.getResourceText(ResTextName.AVATAR_PACK_REMAINING_TIME_DEADLINE)
    }

    private val resTemplates = ScreenResTemplates()

    override val needShowSomethingWrongMessageFlow: Flow<Boolean> =
        avatarsNotifyUserRepository.isNeedNotifyUserAboutFailAvatarsFlow()

    /**
     * Keeps only FULL packs; flowOn moves the upstream repository work and the filtering onto the
     * IO dispatcher.
     */
    override val packs: Flow<List<AvatarPackWithCompleteImage>>
        get() = avatarsPackRepository
            .avatarPacksWithCompleteImagesFlow
            .map { packs -> packs.filter { it.avatarPack.type == AvatarPack.Type.FULL } }
            .flowOn(dispatchersProvider.io)

    /**
     * combine emits nothing until each of the four sources has emitted once, then recomputes
     * everything whenever any one of them emits; date states other than AvailableDate are dropped,
     * so the flow waits for a usable date.
     */
    override val packsData: Flow<IAvatarsPackInteractor.GroupPacksData>
        get() = combine(
            dateRepository
                .getDateStateUpdates()
                .filterIsInstance<DateState.AvailableDate>(),
            avatarsPackRepository.avatarPacksWithCompleteImagesFlow,
            billingAvatarsInteractor.productStateFlow,
            avatarsGenerationCountRepository.avatarGenerationCountFlow(),
        ) { date, packs, productState, avatarGenerationCount ->
            val isAccessAvailable =
                productState == IBillingAvatarsInteractor.ProductState.HAVE_PURCHASED_PRODUCT ||
                        avatarGenerationCount > 0

            val fullPacks = packs.filter {
                it.avatarPack.type == AvatarPack.Type.FULL
            }
            // The selected request id is re-read from the repository on every emission instead of
            // arriving as a flow, so a change to it alone does not trigger a new emission.
            val dateTime = date.convertToCalendar()
            val selectedFullPackRequestId = avatarsPackRepository.getSelectedFullPackRequestId()
            // The whole pack list is passed in because buildPacksData does its own FULL filter,
            // while its fallback selection looks at the unfiltered list.
            val packsData = packs.buildPacksData(dateTime, selectedFullPackRequestId)

            IAvatarsPackInteractor.GroupPacksData(
                packs = packsData,
                isCreateNewAvatarAvailable = fullPacks.isCreateNewAvatarAvailable(),
                isAccessAvailable = isAccessAvailable,
                avatarRateType = fullPacks.getAvatarRateType(),
            )
        }
            .flowOn(dispatchersProvider.io)

    /**
     * Emits true only while the current date lies strictly between the two companion-object
     * bounds; a date exactly equal to either bound gives false.
     */
    override val updateVisibleWin300: Flow<Boolean>
        get() = dateRepository
            .getDateStateUpdates()
            .filterIsInstance<DateState.AvailableDate>()
            .map { date ->
                val now = date.convertToCalendar()
                now.after(challengeWin300StartTimeCalendar) && now.before(challengeWin300EndTimeCalendar)
            }

    /**
     * Produces one PackData per FULL pack, numbered from 1 in list order, so the second FULL pack
     * gets index 2 even if a SMALL pack comes before it.
     */
    internal suspend fun List<AvatarPackWithCompleteImage>.buildPacksData(
        nowTime: Calendar,
        selectedPackRequestId: AvatarPackRequestId?,
    ): List<IAvatarsPackInteractor.PackData> {
        val available = filter { it.avatarPack.type == AvatarPack.Type.FULL }
        // With no stored selection, the first element of the receiver list counts as selected; if
        // that pack has no request id, selectedId stays null and no pack is marked selected.
        val selectedId = selectedPackRequestId ?: firstOrNull()?.avatarPack?.packRequestId

        return available.mapIndexed { index, pack -> buildPacksData(index + 1, pack, nowTime, selectedId) }
    }

    /**
     * Maps a single pack by its status: the two partial download statuses and the successful one
     * yield Pack with the matching DownloadStatus, and any other status yields InProgress with a
     * countdown label.
     */
    private suspend fun buildPacksData(
        index: Int,
        packWithImages: AvatarPackWithCompleteImage,
        nowTime: Calendar,
        selectedPackRequestId: AvatarPackRequestId?,
    ): IAvatarsPackInteractor.PackData {
        val avatarPack = packWithImages.avatarPack
        // A fresh template holder is built on each call, so the two resource strings are read
        // again for every pack on every emission.
        val templates = ScreenResTemplates()

        // Packs without a request id all share this placeholder id, so comparisons between them
        // cannot tell them apart.
        val packRequestId = avatarPack.packRequestId ?: AvatarPackRequestId("FakePackRequestId")
        // A null selection never matches, even against the placeholder id.
        val isSelected = selectedPackRequestId != null && packRequestId == selectedPackRequestId

        return when (avatarPack.status) {
            AvatarPack.Status.DOWNLOAD_PHOTOS ->
                IAvatarsPackInteractor.PackData.Pack(
                    avatarPackId = avatarPack.id,
                    packRequestId = packRequestId,
                    isSelected = isSelected,
                    type = avatarPack.type.toDomain(),
                    title = buildPackName(
                        index = index,
                        pack = avatarPack,
                    ),
                    index = index,
                    skin = avatarPack.buildSkin(),
                    isFast = avatarPack.isFast,
                    previewPath = avatarPack.previewPath,
                    image = packWithImages.completeImages,
                    downloadStatus = IAvatarsPackInteractor.DownloadStatus.PARTIALLY,
                )

            AvatarPack.Status.PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY ->
                IAvatarsPackInteractor.PackData.Pack(
                    avatarPackId = avatarPack.id,
                    packRequestId = packRequestId,
                    isSelected = isSelected,
                    type = avatarPack.type.toDomain(),
                    title = buildPackName(
                        index = index,
                        pack = avatarPack,
                    ),
                    index = index,
                    skin = avatarPack.buildSkin(),
                    isFast = avatarPack.isFast,
                    previewPath = avatarPack.previewPath,
                    image = packWithImages.completeImages,
                    downloadStatus = IAvatarsPackInteractor.DownloadStatus.PARTIALLY,
                )

            AvatarPack.Status.DOWNLOAD_PHOTOS_SUCCESSFULLY -> {
                IAvatarsPackInteractor.PackData.Pack(
                    avatarPackId = avatarPack.id,
                    packRequestId = packRequestId,
                    isSelected = isSelected,
                    type = avatarPack.type.toDomain(),
                    title = buildPackName(
                        index = index,
                        pack = avatarPack,
                    ),
                    index = index,
                    skin = avatarPack.buildSkin(),
                    isFast = avatarPack.isFast,
                    previewPath = avatarPack.previewPath,
                    image = packWithImages.completeImages,
                    downloadStatus = IAvatarsPackInteractor.DownloadStatus.SUCCESS,
                )
            }

            else -> {
                // Example: for a FULL pack with timestamp 12:00, the deadline is 12:39, and at
                // 12:10 this returns 29, which gets formatted into the minutes template.
                val remainingTimeMin = avatarPack.calculateRemainingTimeMin(nowTime)
                // Zero or negative minutes, meaning the expected waiting time has passed or less
                // than a whole minute remains, switch to the deadline text.
                val remainingTimeAsText = if (remainingTimeMin > 0) {
                    templates.remainingTimeMin.format(remainingTimeMin)
                } else {
                    templates.remainingTimeDeadline
                }
                IAvatarsPackInteractor.PackData.InProgress(
                    avatarPackId = avatarPack.id,
                    packRequestId = packRequestId,
                    isSelected = isSelected,
                    type = avatarPack.type.toDomain(),
                    title = buildPackName(
                        index = index,
                        pack = avatarPack,
                    ),
                    index = index,
                    skin = avatarPack.buildSkin(),
                    isFast = avatarPack.isFast,
                    previewPath = avatarPack.previewPath,
                    remainingTimeAsText = remainingTimeAsText,
                )
            }
        }
    }

    /**
     * Packs without a skin are shown with YELLOW.
     */
    private fun AvatarPack.buildSkin(): AvatarPack.Skin {
        return skin ?: AvatarPack.Skin.YELLOW
    }

    /**
     * Formats the display title from the 1-based index, the localized class name and, when one can
     * be found, the style title; without a style title, the shorter template is used.
     */
    private suspend fun buildPackName(
        index: Int,
        pack: AvatarPack,
    ): String {
        // First looks up the style as stored; failing that, it replaces underscores with spaces,
        // lowercases the value (so "A_B" becomes "a b"), converts it to a style id and tries the
        // full-pack styles and then the small-pack styles; a null style skips both steps.
        val styleNameOrNull = avatarStylesRepository.getAvatarStyle(pack.style)?.title
            ?: pack.style?.value?.replace("_", " ")
                ?.lowercase()
                ?.toAvatarStyleId()?.let { styleId ->
                    avatarStylesRepository.getAvatarStyle(styleId)?.title
                        ?: avatarSmallPackStylesRepository.getAvatarSmallPackStyle(styleId)?.title
                }

        return if (styleNameOrNull != null) {
            resourcesRepository.getResourceText(ResTextName.AVATAR_PACK_NAME).format(
                index,
                resourcesRepository.getResourceText(pack.className.toResTextName()),
                styleNameOrNull,
            )
        } else {
            resourcesRepository.getResourceText(ResTextName.AVATAR_PACK_NAME_WITHOUT_STYLE).format(
                index,
                resourcesRepository.getResourceText(pack.className.toResTextName()),
            )
        }
    }

    /**
     * Returns the whole minutes between now and the pack timestamp plus its type's waiting time
     * (39 minutes for FULL, 10 for SMALL); the result is negative once that time has passed.
     */
    private fun AvatarPack.calculateRemainingTimeMin(
        nowTime: Calendar,
    ): Int {
        // A new Calendar is used so the pack's own timestamp is not changed by the minute
        // addition.
        val updatedTime = Calendar.getInstance()
            .apply {
                time = timestamp.time
                add(
                    Calendar.MINUTE,
                    when (type) {
                        AvatarPack.Type.FULL -> FULL_PACK_WAITING_TIME_MIN
                        AvatarPack.Type.SMALL -> SMALL_PACK_WAITING_TIME_MIN
                    },
                )
            }
        val updatedMillis = updatedTime.timeInMillis
        val nowMillis = nowTime.timeInMillis
        val diffMillis = updatedMillis - nowMillis
        // TimeUnit.convert truncates toward zero, so 90,000 ms gives 1 minute and -30,000 ms gives
        // 0, which still selects the deadline text.
        return TimeUnit.MINUTES
            .convert(
                diffMillis,
                TimeUnit.MILLISECONDS,
            )
            .toInt()
    }

    /**
     * Runs the rating calculation on the IO dispatcher, handing it the FULL pack list and this
     * interactor.
     */
    private suspend fun List<AvatarPackWithCompleteImage>.getAvatarRateType(): IAvatarsPackInteractor.AvatarRateType? =
        withContext(dispatchersProvider.io) {
            AvatarRateTypeCalculator(this@getAvatarRateType, this@AvatarsPackInteractor).calculate()
        }

    /**
     * all() returns true on an empty list, so having no FULL packs allows creating a new avatar.
     */
    private fun List<AvatarPackWithCompleteImage>.isCreateNewAvatarAvailable(): Boolean =
        all { it.avatarPack.isCreateNewAvatarAvailable }

    /**
     * Only packs whose photos downloaded fully or partially are marked as viewed; every other
     * status returns without touching the repository.
     */
    private suspend fun setViewedPack(pack: AvatarPack) {
        if (
            pack.status != AvatarPack.Status.PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY &&
            pack.status != AvatarPack.Status.DOWNLOAD_PHOTOS_SUCCESSFULLY
        ) return
        avatarsPackRepository.markPackAsViewed(pack.id)
    }

    private fun AvatarPack.Type.toDomain(): IAvatarsPackInteractor.Type = when (this) {
        AvatarPack.Type.FULL -> IAvatarsPackInteractor.Type.FULL
        AvatarPack.Type.SMALL -> IAvatarsPackInteractor.Type.SMALL
    }

    /**
     * A null or unlisted class name maps to EMPTY_STR, so the title template still receives an
     * argument.
     */
    private fun AvatarPack.ClassName?.toResTextName(): ResTextName = when (this) {
        AvatarPack.ClassName.WOMAN -> ResTextName.WOMAN
        AvatarPack.ClassName.MAN -> ResTextName.MAN
        AvatarPack.ClassName.PERSON -> ResTextName.PERSON
        AvatarPack.ClassName.CAT -> ResTextName.CAT
        AvatarPack.ClassName.DOG -> ResTextName.DOG
        else -> ResTextName.EMPTY_STR
    }

    override suspend fun markAvatarQuestionsRateAsShown() {
        withContext(dispatchersProvider.io) {
            rateAvatarsRepository.markAvatarQuestionsRateAsShown()
        }
    }

    /**
     * Builds data for the packs of one request; every pack gets the caller's position as its index
     * instead of a counter.
     */
    override fun packsDataByPackRequestId(
        id: AvatarPackRequestId,
        position: Int,
    ): Flow<IAvatarsPackInteractor.PacksData> {
        return dateRepository
            .getDateStateUpdates()
            .filterIsInstance<DateState.AvailableDate>()
            .combine(
                avatarsPackRepository.avatarPacksWithCompleteImagesFlow(id),
            ) { date, packs ->
                val dateTime = date.convertToCalendar()
                // The selected id is used as stored here, with no fallback to the first pack as in
                // the list builder.
                val selectedFullPackRequestId = avatarsPackRepository.getSelectedFullPackRequestId()
                val packsData = packs.map {
                    // Marking runs inside the map on every emission, so the same downloaded pack
                    // is marked viewed again each time the date or pack flow emits.
                    setViewedPack(it.avatarPack)

                    buildPacksData(
                        index = position,
                        packWithImages = it,
                        nowTime = dateTime,
                        selectedPackRequestId = selectedFullPackRequestId,
                    )
                }

                IAvatarsPackInteractor.PacksData(
                    packs = packsData,
                )
            }
            .flowOn(dispatchersProvider.io)
    }

    override fun setAvatarsCompletedNotificationAlarm() {
        notificationAlarmInteractor.setAvatarsCompleted()
    }

    override suspend fun setCountAvatarStarsRate(count: Int) {
        withContext(dispatchersProvider.io) {
            rateAvatarsRepository.setCountAvatarStarsRate(count)
        }
    }

    /**
     * The alarm is skipped only when the platform lets the app request notification permission and
     * that permission is not granted; when the permission cannot be requested, the alarm is always
     * scheduled.
     */
    override fun setMoreAvatarsNotificationAlarm() {
        if (
            appPermissionProvider.isAvailableRequestNotificationPermissions &&
            permissionRepository.checkPermission(appPermissionProvider.notification).not()
        ) {
            // user not allowed show notification permissions
        } else {
            notificationAlarmInteractor.setMoreAvatarPack()
        }
    }

    companion object {
        /**
         * Minutes added to a pack timestamp to get its expected finish time; FULL is public while
         * SMALL is private.
         */
        const val FULL_PACK_WAITING_TIME_MIN = 39
        private const val SMALL_PACK_WAITING_TIME_MIN = 10

        /**
         * Calendar months are zero-based, so the month argument is one less than the calendar
         * month; hours, minutes and seconds are set, while the milliseconds remain from the moment
         * the object was created.
         */
        internal val challengeWin300StartTimeCalendar = Calendar.getInstance()
            .apply { set(2023, 3, 10, 0, 0, 0) }
        internal val challengeWin300EndTimeCalendar = Calendar.getInstance()
            .apply { set(2023, 3, 24, 23, 0, 0) }
    }
}
