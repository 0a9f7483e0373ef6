/*
 * Defines the rows of a settings screen as a sealed hierarchy and builds their default ordered
 * list. Headers title each section, sliders hold prompt parameters, and group rows bundle Item
 * entries that pair an icon resource with a title resource. The companion function fixes the
 * section order and decides which optional items appear, based on the flags it is given.
 */
package org.cyridex.aiart.presentation.features.settings

import org.cyridex.aiart.presentation.features.settings.R as SettingsResources

sealed class SettingsItemUi {

    /**
     * Section titles that carry nothing but a string resource id, so each one is a singleton
     * object.
     */
    sealed class Header(
        val titleResId: Int,
    ) : SettingsItemUi() {
        object Info : Header(SettingsResources.string.settings_head_info)
        object FollowUs : Header(SettingsResources.string.settings_head_follow_us)
        object Tutorials : Header(SettingsResources.string.settings_head_tutorials)
        object Debug : Header(SettingsResources.string.dev_header)
        object PromptParams : Header(SettingsResources.string.settings_head_prompt_param)
    }

    /**
     * Item does not extend SettingsItemUi, so an Item is never a row by itself and appears only
     * inside the list of a Tutorial, FollowUs, General or Debug row.
     */
    sealed class Item(
        val iconResId: Int,
        val titleResId: Int,
    ) {
        data object ContactUs : Item(
            iconResId = SettingsResources.drawable.ic_settings_contact_us,
            titleResId = SettingsResources.string.settings_item_contact_us
        )

        data object Notifications : Item(
            iconResId = SettingsResources.drawable.ic_settings_item_notifications,
            titleResId = SettingsResources.string.settings_item_notification
        )

        data object Instagram : Item(
            iconResId = SettingsResources.drawable.ic_settings_instagram,
            titleResId = SettingsResources.string.settings_item_instagram
        )

        data object TikTok : Item(
            iconResId = SettingsResources.drawable.ic_settings_tiktok,
            titleResId = SettingsResources.string.settings_item_tiktok
        )

        data object Faq : Item(
            titleResId = SettingsResources.string.settings_item_faq,
            iconResId = SettingsResources.drawable.ic_settings_faq,
        )

        data object TermsOfUse : Item(
            iconResId = SettingsResources.drawable.ic_settings_terms,
            titleResId = SettingsResources.string.settings_item_terms_of_use,
        )

        data object PrivacyPolicy : Item(
            iconResId = SettingsResources.drawable.ic_settings_privacy,
            titleResId = SettingsResources.string.settings_item_privacy_policy,
        )

        data object PrivacyPolicySettings : Item(
            iconResId = SettingsResources.drawable.ic_settings_privacy_settings,
            titleResId = SettingsResources.string.settings_item_privacy_policy_settings,
        )

        data object ClearCache : Item(
            iconResId = SettingsResources.drawable.ic_settings_clear_cashe,
            titleResId = SettingsResources.string.settings_item_clear_cashe,
        )

        data object Rate : Item(
            iconResId = SettingsResources.drawable.ic_settings_rate_us,
            titleResId = SettingsResources.string.settings_item_rate,
        )

        data object Share : Item(
            iconResId = SettingsResources.drawable.ic_settings_rate_us,
            titleResId = SettingsResources.string.app_name,
        )

        /**
         * Every Language entry shares one icon and one title; it differs only by lang, and because
         * it is a data class, two entries are equal only when their lang values match.
         */
        data class Language(
            val lang: LangUi
        ): Item(
            iconResId = SettingsResources.drawable.ic_settings,
            titleResId = SettingsResources.string.dev_lang
        )
    }

    /**
     * Each group row wraps its items in a list so that one row can render several entries under
     * the preceding header.
     */
    data class Tutorial(
        val items: List<Item>
    ) : SettingsItemUi()

    data class FollowUs(
        val items: List<Item>
    ) : SettingsItemUi()

    data class General(
        val items: List<Item>
    ) : SettingsItemUi()

    data class Debug(
        val items: List<Item>
    ) : SettingsItemUi()

    /**
     * The title, desc, countFrom and countTo fields take string resource ids in both subclasses,
     * while the slider fields are the numeric bounds, step and current position.
     */
    sealed class Slider(
        val title: Int,
        val desc: Int,
        val countFrom: Int,
        val countTo: Int,
        val sliderFrom: Float,
        val sliderTo: Float,
        val sliderStep: Float,
        val sliderValue: Float,
    ) : SettingsItemUi()

    /**
     * The slider runs from 1 to 20 in steps of 1, which gives 20 positions; value is passed
     * through unchanged as sliderValue.
     */
    data class CfgScale(
        val value: Float,
    ) : Slider(
        title = SettingsResources.string.settings_slider_cfg_scale_title,
        desc = SettingsResources.string.settings_slider_cfg_scale_desc,
        countFrom = SettingsResources.string.settings_slider_cfg_scale_from,
        countTo = SettingsResources.string.settings_slider_cfg_scale_to,
        sliderFrom = 1f,
        sliderTo = 20f,
        sliderStep = 1f,
        sliderValue = value,
    )

    /**
     * The slider runs from 10 to 50 in steps of 1, and value becomes sliderValue just as it does
     * in CfgScale.
     */
    data class Steps(
        val value: Float,
    ) : Slider(
        title = SettingsResources.string.settings_slider_steps_title,
        desc = SettingsResources.string.settings_slider_steps_desc,
        countFrom = SettingsResources.string.settings_slider_steps_from,
        countTo = SettingsResources.string.settings_slider_steps_to,
        sliderFrom = 10f,
        sliderTo = 50f,
        sliderStep = 1f,
        sliderValue = value,
    )

    companion object {
        // Returns four header-and-content pairs in a fixed order: prompt parameters, tutorials,
        // info and follow us. Inside General, takeIf yields null when its flag is false, and
        // listOfNotNull drops that null. With both flags false, General holds 7 items instead of
        // 9. Header.Debug and the Debug row are never placed in this list. With the defaults, the
        // sliders start at 7 and 30.
        fun getSettingItemsList(
            lang: LangUi = LangUi.EN,
            cfgScale: Float = 7f,
            steps: Float = 30f,
            isNotificationAvailable: Boolean = true,
            isUserInGdprGeography: Boolean = true,
        ): List<SettingsItemUi> = listOf(
            Header.PromptParams,
            CfgScale(cfgScale),
            Steps(steps),
            Header.Tutorials,
            Tutorial(listOf(Item.Faq)),
            Header.Info,
            General(
                listOfNotNull(
                    Item.Notifications.takeIf { isNotificationAvailable },
                    Item.Language(lang),
                    Item.ContactUs,
                    Item.Rate,
                    Item.Share,
                    Item.ClearCache,
                    Item.TermsOfUse,
                    Item.PrivacyPolicy,
                    Item.PrivacyPolicySettings.takeIf { isUserInGdprGeography },
                )
            ),
            Header.FollowUs,
            FollowUs(listOf(Item.Instagram, Item.TikTok)),
        )
    }
}
