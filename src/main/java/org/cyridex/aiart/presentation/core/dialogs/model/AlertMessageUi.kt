/*
 * Lists the alert dialogs as cases of one sealed class. Each case fixes its title, text, buttons
 * and optional result key through the base constructor. The defaults give an OK button, no second
 * button and a cancellable dialog, and no case here changes cancellable. A title or text is either
 * a string resource or a plain string; the other kind keeps its default of 0 or null.
 */
package org.cyridex.aiart.presentation.core.dialogs.model

import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.presentation.core.R
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.navigation.models.IAlertMessageUi
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult

/**
 * The alert dialogs the screens show through AlertFragment; a case with a result key reports the
 * pressed button under that key.
 */
sealed class AlertMessageUi(
    @param:StringRes override val titleResId: Int = 0,
    @param:StringRes override val textResId: Int = 0,
    override val titleMessage: String? = null,
    override val textMessage: String? = null,
    override val fragmentResultKey: IFragmentResult.Key<*>? = null,
    override val cancellable: Boolean = true,
    override val btnPositive: IAlertMessageUi.Button = IAlertMessageUi.Button.Text(R.string.common_ui_btn_ok),
    override val btnNegative: IAlertMessageUi.Button = IAlertMessageUi.Button.No,
) : IAlertMessageUi {

    /**
     * Only message is parcelled. On restore, the base values are rebuilt from it, so this dialog
     * never has a title resource.
     */
    @Parcelize
    data class Info(val message: String) : AlertMessageUi(textMessage = message)

    /**
     * Reports under SomeError. UpScaleSomeError below keeps the same title with another text and
     * its own key.
     */
    @Parcelize
    object SomeError : AlertMessageUi(
        titleResId = R.string.alert_some_error_title,
        textResId = R.string.alert_some_error_text,
        fragmentResultKey = FragmentResult.Key.SomeError,
    )

    @Parcelize
    object UpScaleSomeError : AlertMessageUi(
        titleResId = R.string.alert_some_error_title,
        textResId = R.string.alert_upscale_some_error_text,
        fragmentResultKey = FragmentResult.Key.UpScaleSomeError,
    )

    /**
     * Reports under the NoInternetConnection key.
     */
    @Parcelize
    object NoInternetConnectionGeneration : AlertMessageUi(
        titleResId = R.string.error_no_internet_connection_title,
        textResId = R.string.error_no_internet_connection_text,
        fragmentResultKey = FragmentResult.Key.NoInternetConnection,
    )

    @Parcelize
    object RewardedAdInterrupted : AlertMessageUi(
        titleResId = R.string.alert_rewarded_ad_interrupted_title,
        textResId = R.string.alert_rewarded_ad_interrupted_text,
        fragmentResultKey = FragmentResult.Key.RewardedAdInterrupted,
    )

    /**
     * A two-button case: Leave is positive and Cancel is negative.
     */
    @Parcelize
    object RemoveObjectsLostProgress : AlertMessageUi(
        titleResId = R.string.alert_remove_objects_lost_progress_title,
        textResId = R.string.alert_remove_objects_lost_progress_text,
        fragmentResultKey = FragmentResult.Key.RemoveObjectsLostProgress,
        btnPositive = IAlertMessageUi.Button.Text(R.string.alert_btn_leave),
        btnNegative = IAlertMessageUi.Button.Text(R.string.common_ui_btn_cancel),
    )

    /**
     * Reports under the TextNotValid key.
     */
    @Parcelize
    object PromptNotValid : AlertMessageUi(
        titleResId = R.string.alert_prompt_not_valid_title,
        textResId = R.string.alert_prompt_not_valid_text,
        fragmentResultKey = FragmentResult.Key.TextNotValid,
    )

    /**
     * This case has no result key, and neither do the other keyless cases below, so closing them
     * reports nothing.
     */
    @Parcelize
    object StyleNotAvailable : AlertMessageUi(
        titleResId = R.string.alert_style_not_available_title,
        textResId = R.string.alert_style_not_available_text,
    )

    @Parcelize
    object ImageToSmall : AlertMessageUi(
        titleResId = R.string.alert_image_too_small_title,
        textResId = R.string.alert_image_too_small_text,
    )

    @Parcelize
    object NoFaceDetectedError : AlertMessageUi(
        titleResId = R.string.alert_no_face_detected_title,
        textResId = R.string.alert_no_face_detected_text,
    )

    @Parcelize
    object SignInGooglePlayBySubscription : AlertMessageUi(
        titleResId = R.string.error_google_play_title,
        textResId = R.string.alert_sign_in_google_play_text,
    )

    /**
     * Clear is positive and Cancel is negative.
     */
    @Parcelize
    object SettingsClearCache : AlertMessageUi(
        titleResId = R.string.alert_settings_clear_cache_title,
        textResId = R.string.alert_settings_clear_cache_text,
        fragmentResultKey = FragmentResult.Key.SettingsClearCache,
        btnPositive = IAlertMessageUi.Button.Text(R.string.alert_btn_clear),
        btnNegative = IAlertMessageUi.Button.Text(R.string.common_ui_btn_cancel),
    )

    /**
     * Shares its title with SettingsNotificationAccess. Only the text, the positive label (Allow
     * rather than Settings) and the key differ.
     */
    @Parcelize
    object RationalNotificationAccess : AlertMessageUi(
        titleResId = R.string.alert_notification_access_title,
        textResId = R.string.alert_rational_notification_access_text,
        fragmentResultKey = FragmentResult.Key.RationalNotificationAccess,
        btnPositive = IAlertMessageUi.Button.Text(R.string.alert_btn_allow),
        btnNegative = IAlertMessageUi.Button.Text(R.string.common_ui_btn_cancel),
    )

    @Parcelize
    object SettingsNotificationAccess : AlertMessageUi(
        titleResId = R.string.alert_notification_access_title,
        textResId = R.string.alert_settings_notification_access_text,
        fragmentResultKey = FragmentResult.Key.SettingsNotificationAccess,
        btnPositive = IAlertMessageUi.Button.Text(R.string.alert_btn_settings),
        btnNegative = IAlertMessageUi.Button.Text(R.string.common_ui_btn_cancel),
    )

    @Parcelize
    object AvatarFeatureDisabled : AlertMessageUi(
        titleResId = R.string.alert_avatar_feature_disabled_title,
        textResId = R.string.alert_avatar_feature_disabled_text,
    )

    /**
     * Has a text resource but no title.
     */
    @Parcelize
    object AvatarPoseControlledLimitElementsMessage : AlertMessageUi(
        textResId = R.string.alert_avatar_pose_controlled_limit_text,
    )

    /**
     * Same title and text source as NotEnoughPhotoErrorPlural below, but without a result key.
     */
    @Parcelize
    data class AvatarStep2NotEnoughPhotoError(val description: String) : AlertMessageUi(
        titleResId = R.string.alert_not_enough_photo_title,
        textMessage = description,
    )

    @Parcelize
    data class NotEnoughPhotoErrorPlural(val description: String) : AlertMessageUi(
        titleResId = R.string.alert_not_enough_photo_title,
        textMessage = description,
        fragmentResultKey = FragmentResult.Key.AvatarNotEnoughPhotoPlural,
    )

    /**
     * Uses a fixed text resource instead of a passed-in string.
     */
    @Parcelize
    object NotEnoughPhotoErrorSingle : AlertMessageUi(
        titleResId = R.string.alert_not_enough_photo_title,
        textResId = R.string.alert_not_enough_photo_single_text,
        fragmentResultKey = FragmentResult.Key.AvatarNotEnoughPhotoSingle,
    )

    /**
     * All NSFW alerts share one title. Each leaf picks its text by reason (blocked or blurred) and
     * by whether the user is premium. Only the four leaf objects are parcelized.
     */
    sealed class NsfwContent(@StringRes textResId: Int) : AlertMessageUi(
        titleResId = R.string.alert_nsfw_content_title,
        textResId = textResId,
    ) {
        sealed class Blocked(@StringRes textResId: Int) : NsfwContent(textResId) {
            @Parcelize
            object UserIsPrem : Blocked(R.string.alert_nsfw_blocked_prem_text)

            @Parcelize
            object UserIsFree : Blocked(R.string.alert_nsfw_blocked_free_text)
        }

        sealed class ImageIsBlur(@StringRes textResId: Int) : NsfwContent(textResId) {
            @Parcelize
            object UserIsPrem : ImageIsBlur(R.string.alert_nsfw_blur_prem_text)

            @Parcelize
            object UserIsFree : ImageIsBlur(R.string.alert_nsfw_blur_free_text)
        }
    }
}
