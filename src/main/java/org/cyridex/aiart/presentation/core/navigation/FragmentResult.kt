/*
 * Declares one typed key for each result that one screen hands back to another. Each key is a data
 * object that passes its payload type and a string name to IFragmentResult.Key. A key whose type
 * argument is Unit carries no payload. Both sides of a result exchange refer to the same object,
 * so the payload type is checked at compile time.
 */
package org.cyridex.aiart.presentation.core.navigation

import kotlin.Unit
import org.cyridex.aiart.models.ContentResult
import org.cyridex.aiart.models.ImageGenerationResult
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.ImageToTextResult
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.LimitResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.WelcomeAvatarsResult
import org.cyridex.aiart.models.WillBeGoneResults
import org.cyridex.aiart.models.generation.ImageMaskOptions
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult

/**
 * Works only as a namespace, so call sites read FragmentResult.Key.Name; it holds no state.
 */
object FragmentResult {
    /**
     * None of the nested objects subclasses this sealed class; each extends IFragmentResult.Key,
     * so the sealed class only groups the names.
     */
    sealed class Key {
        /**
         * Permission rationale keys carry no payload, so only the fact that the result arrived
         * matters.
         */
        data object NoInternetConnection : IFragmentResult.Key<Unit>("NoInternetConnection")
        data object RationalMediaAccess : IFragmentResult.Key<Unit>("RationalMediaAccess")
        data object RationalCameraAccess : IFragmentResult.Key<Unit>("RationalCameraAccess")
        data object RationalNotificationAccess : IFragmentResult.Key<Unit>("RationalNotificationAccess")

        /**
         * Banner outcomes carry their own result models, LimitResult and ProResult, rather than a
         * bare signal.
         */
        data object BannerLimitResult : IFragmentResult.Key<LimitResult>("BannerLimitResult")
        data object BannerProResult : IFragmentResult.Key<ProResult>("BannerProResult")

        data object InputPrompt : IFragmentResult.Key<InputPromptArgs>("InputPrompt")
        /**
         * The string given here is PromptNotValid, not the object name, so searching the source
         * for the string will not lead to TextNotValid.
         */
        data object TextNotValid : IFragmentResult.Key<Unit>("PromptNotValid")
        data object EmptyAvailableRewardedAd : IFragmentResult.Key<Unit>("EmptyAvailableRewardedAd")
        /**
         * Registered under the string ImagesSelected although its payload is a ContentResult.
         */
        data object ContentSelected : IFragmentResult.Key<ContentResult>("ImagesSelected")
        data object RewardedAdInterrupted : IFragmentResult.Key<Unit>("RewardedAdInterrupted")
        /**
         * Carries a Long payload rather than a model object.
         */
        data object ReuseOptions : IFragmentResult.Key<Long>("ReuseOptions")
        data object WelcomeAvatars : IFragmentResult.Key<WelcomeAvatarsResult>("WelcomeAvatars")
        data object ImageToText : IFragmentResult.Key<ImageToTextResult>("ImageToText")
        data object RemoveAds : IFragmentResult.Key<RemoveAdsResult>("RemoveAds")
        data object ImageEditor : IFragmentResult.Key<ImageMaskOptions>("ImageEditor")
        data object ContentReportResult : IFragmentResult.Key<Unit>("ContentReportResult")
        /**
         * The Int payload lets the receiver act on the star count that was chosen.
         */
        data object AvatarStarsRateNotEnoughStars : IFragmentResult.Key<Int>("AvatarStarsRateNotEnoughStars")
        /**
         * The string says FiveStars while the object name says MaxStars; any change to either
         * string must keep all strings in this list distinct, as they are now.
         */
        data object AvatarStarsRateMaxStars : IFragmentResult.Key<Int>("AvatarStarsRateFiveStars")
        data object AvatarStarsRateCancel : IFragmentResult.Key<Unit>("AvatarStarsRateCancel")
        data object AvatarQuestionsRateSuccess : IFragmentResult.Key<Unit>("AvatarQuestionsRateSuccess")
        data object AvatarQuestionsRateCancel : IFragmentResult.Key<Unit>("AvatarQuestionsRateCancel")
        data object SomeError : IFragmentResult.Key<Unit>("SomeError")
        data object Language : IFragmentResult.Key<Lang>("Language")
        data object SettingsMediaAccess : IFragmentResult.Key<Unit>("SettingsMediaAccess")
        data object SettingsCameraAccess : IFragmentResult.Key<Unit>("SettingsCameraAccess")
        data object SettingsNotificationAccess : IFragmentResult.Key<Unit>("SettingsNotificationAccess")
        data object AvatarSmallPhoto : IFragmentResult.Key<ImageSource>("AvatarSmallPhoto")
        data object SettingsClearCache : IFragmentResult.Key<Unit>("SettingsClearCache")
        /**
         * The Int payload is the photo count, used for the plural wording, while
         * AvatarNotEnoughPhotoSingle below needs no number.
         */
        data object AvatarNotEnoughPhotoPlural : IFragmentResult.Key<Int>("AvatarNotEnoughPhotoPlural")
        data object AvatarNotEnoughPhotoSingle : IFragmentResult.Key<Unit>("AvatarNotEnoughPhotoSingle")
        data object AvatarUploadError : IFragmentResult.Key<Long>("AvatarUploadError")
        data object AvatarUploadCancel : IFragmentResult.Key<Unit>("AvatarUploadCancel")
        data object AvatarProgressSuccess : IFragmentResult.Key<Long>("AvatarProgressSuccess")
        data object WillBeGoneResult : IFragmentResult.Key<WillBeGoneResults>("WillBeGoneResult")
        /**
         * ImageCrop and ImageSelected share the ImageGenerationResult payload type, so only the
         * key object tells a receiver which of the two results arrived.
         */
        data object ImageCrop : IFragmentResult.Key<ImageGenerationResult>("ImageCrop")
        data object RemoveObjectsLostProgress : IFragmentResult.Key<Unit>("RemoveObjectsLostProgress")
        data object ImageSelected : IFragmentResult.Key<ImageGenerationResult>("ImageSelected")
        data object UpScaleSomeError : IFragmentResult.Key<Unit>("UpScaleSomeError")
    }
}
