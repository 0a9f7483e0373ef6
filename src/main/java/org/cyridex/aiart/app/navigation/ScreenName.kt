/*
 * Lists each tracked navigation screen with the destination id it is reached by, the name reported
 * to the navigation tracker and its ScreenType. The companion builds an id-to-entry map on first
 * use, and fromId resolves a destination id through it, falling back to UNKNOWN. A screen missing
 * from this list is therefore still tracked, but only as UNKNOWN. Adding a screen means adding an
 * entry here with its id from the generated R class.
 */
package org.cyridex.aiart.app.navigation

import org.cyridex.aiart.app.R
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType

/**
 * id is the lookup key for fromId. The reported string is value, not the constant's name, so
 * renaming a constant leaves tracked names unchanged.
 */
enum class ScreenName(
    val id: Int,
    override val value: String,
    override val type: ScreenType,
) : IScreenNavigationTracker.IScreenName {
    DEBUG(R.id.debug_screen, "DEBUG", ScreenType.DEBUG),
    /**
     * MAIN is keyed by the mainFragment id, unlike most entries, which use a *_screen or *_dialog
     * id.
     */
    MAIN(R.id.mainFragment, "MAIN", ScreenType.MAIN),
    AVATARS(R.id.avatars_screen, "AVATARS", ScreenType.AVATARS),
    AVATARS_PACKS(R.id.avatars_packs_screen, "AVATARS_PACKS", ScreenType.AVATARS_PACKS),
    /**
     * Each avatar step destination is its own entry, so the steps are reported separately rather
     * than as one avatar screen.
     */
    AVATARS_STEP_1_CLASS_NAME(
        R.id.avatars_step_1_class_name_screen,
        "AVATARS_STEP_1_CLASS_NAME",
        ScreenType.AVATARS_STEP_1_CLASS_NAME,
    ),
    AVATARS_STEP_1_SKIN(
        R.id.avatars_step_1_skin_screen,
        "AVATARS_STEP_1_SKIN",
        ScreenType.AVATARS_STEP_1_SKIN,
    ),
    AVATARS_STEP_1_STYLE(
        R.id.avatars_step_1_style_screen,
        "AVATARS_STEP_1_STYLE",
        ScreenType.AVATARS_STEP_1_STYLE,
    ),
    AVATARS_STEP_1_STYLE_COMPOSITE(
        R.id.avatars_step_1_style_composite_screen,
        "AVATARS_STEP_1_STYLE_COMPOSITE",
        ScreenType.AVATARS_STEP_1_STYLE_COMPOSITE,
    ),
    AVATARS_STEP_2(R.id.avatars_step_2_screen, "AVATARS_STEP_2", ScreenType.AVATARS_STEP_2),
    AVATARS_STEP_2_ATTENTION_DETAILS(
        R.id.avatars_step_2_attention_details_screen,
        "AVATARS_STEP_2_ATTENTION_DETAILS",
        ScreenType.AVATARS_STEP_2_ATTENTION_DETAILS,
    ),
    AVATARS_STEP_3(R.id.avatars_step_3_screen, "AVATARS_STEP_3", ScreenType.AVATARS_STEP_3),
    AVATARS_STEP_4(R.id.avatars_step_4_screen, "AVATARS_STEP_4", ScreenType.AVATARS_STEP_4),
    AVATARS_PACK_GRID(
        R.id.avatars_pack_grid_screen,
        "AVATARS_PACK_GRID",
        ScreenType.AVATARS_PACK_GRID,
    ),
    AVATARS_PACK_PAGER(
        R.id.avatars_pack_pager_screen,
        "AVATARS_PACK_PAGER",
        ScreenType.AVATARS_PACK_PAGER,
    ),
    AVATARS_CATEGORY_EXAMPLES(
        R.id.avatars_category_examples_screen,
        "AVATARS_CATEGORY_EXAMPLES",
        ScreenType.AVATARS_CATEGORY_EXAMPLES,
    ),
    AVATARS_EXAMPLE_IMAGES(
        R.id.avatars_example_images_screen,
        "AVATARS_EXAMPLE_IMAGES",
        ScreenType.AVATARS_EXAMPLE_IMAGES,
    ),
    /**
     * Dialog destinations are tracked like screens: any destination id listed here, fragment or
     * dialog, resolves the same way.
     */
    CUSTOM_AVATAR_PROGRESS_DIALOG(
        R.id.custom_avatar_progress_dialog,
        "CUSTOM_AVATAR_PROGRESS_DIALOG",
        ScreenType.CUSTOM_AVATAR_PROGRESS_DIALOG,
    ),
    CUSTOM_AVATAR_PROBLEMS_DIALOG(
        R.id.custom_avatar_problems_dialog,
        "CUSTOM_AVATAR_PROBLEMS_DIALOG",
        ScreenType.CUSTOM_AVATAR_PROBLEMS_DIALOG,
    ),
    CUSTOM_AVATAR_UPLOAD_ERROR_DIALOG(
        R.id.custom_avatar_upload_error_dialog,
        "CUSTOM_AVATAR_UPLOAD_ERROR_DIALOG",
        ScreenType.CUSTOM_AVATAR_UPLOAD_ERROR_DIALOG,
    ),
    CUSTOM_AVATAR_STARS_RATE_DIALOG(
        R.id.custom_avatar_stars_rate_dialog,
        "CUSTOM_AVATAR_STARS_RATE_DIALOG",
        ScreenType.CUSTOM_AVATAR_STARS_RATE_DIALOG,
    ),
    CUSTOM_AVATAR_QUESTIONS_RATE_DIALOG(
        R.id.custom_avatar_questions_rate_dialog,
        "CUSTOM_AVATAR_QUESTIONS_RATE_DIALOG",
        ScreenType.CUSTOM_AVATAR_QUESTIONS_RATE_DIALOG,
    ),
    SELFIE(R.id.selfie_screen, "SELFIE", ScreenType.SELFIE),
    SELFIE_CATEGORY(R.id.selfie_category_screen, "SELFIE_CATEGORY", ScreenType.SELFIE_CATEGORY),
    SELFIE_RESULT(R.id.selfie_result_screen, "SELFIE_RESULT", ScreenType.SELFIE_RESULT),
    BABY_MAKER_OPTIONS(R.id.baby_maker_options_screen, "BABY_MAKER_OPTIONS", ScreenType.BABY_MAKER_OPTIONS),
    BABY_MAKER_RESULT(R.id.baby_maker_result_screen, "BABY_MAKER_RESULT", ScreenType.BABY_MAKER_RESULT),
    GENERATION_CHAT(R.id.generation_chat_screen, "GENERATION_CHAT", ScreenType.GENERATION_CHAT),
    GENERATION_RESULT(R.id.generation_result_screen, "GENERATION_RESULT", ScreenType.GENERATION_RESULT),
    GENERATION_FAVORITES(R.id.generation_favorites_screen, "GENERATION_FAVORITES", ScreenType.GENERATION_FAVORITES),
    /**
     * The id is generation_favorites_result_screen, while the reported value is
     * GENERATION_FAVORITE_RESULT.
     */
    GENERATION_FAVORITE_RESULT(R.id.generation_favorites_result_screen, "GENERATION_FAVORITE_RESULT", ScreenType.GENERATION_FAVORITE_RESULT),
    INPUT_PROMPT(R.id.input_prompt_screen, "INPUT_PROMPT", ScreenType.INPUT_PROMPT),
    FAQ_STYLE(R.id.faq_style_screen, "FAQ_STYLE", ScreenType.FAQ_STYLE),
    /**
     * The reported value differs from the constant name: SELECTED_IMAGE is tracked as
     * SELECTED_IMAGE_GENERATION.
     */
    SELECTED_IMAGE(R.id.selected_image_generation_screen, "SELECTED_IMAGE_GENERATION", ScreenType.SELECTED_IMAGE_GENERATION),
    SELECTED_CONTENT(R.id.selected_content_screen, "SELECTED_CONTENT", ScreenType.SELECTED_CONTENT),
    /**
     * Likewise IMAGE_CROP is reported as CROP. For example, fromId(R.id.crop_screen) returns
     * IMAGE_CROP, whose value is "CROP".
     */
    IMAGE_CROP(R.id.crop_screen, "CROP", ScreenType.CROP),
    INSPIRE_FEATURED_ITEM(R.id.inspire_featured_item_screen, "INSPIRE_FEATURED_ITEM", ScreenType.INSPIRE_FEATURED_ITEM),
    INSPIRE_FEED_ITEM(R.id.inspire_feed_item_screen, "INSPIRE_FEED_ITEM", ScreenType.INSPIRE_FEED_ITEM),
    ONBOARDING(R.id.onboarding_screen, "ONBOARDING", ScreenType.ONBOARDING),
    SETTINGS(R.id.settings_screen, "SETTINGS", ScreenType.SETTINGS),
    IMAGE_EDITOR_MASK(R.id.image_editor_mask_screen,"IMAGE_EDITOR_MASK", ScreenType.IMAGE_EDITOR_MASK),
    IMAGE_REMOVE_OBJECTS(R.id.image_remove_objects_screen,"IMAGE_REMOVE_OBJECTS", ScreenType.IMAGE_REMOVE_OBJECTS),
    REMOVE_OBJECTS_RESULT(R.id.remove_objects_result_screen,"REMOVE_OBJECTS_RESULT", ScreenType.REMOVE_OBJECTS_RESULT),
    DYNAMIC_SUBSCRIPTION(
        R.id.dynamic_subscription_screen,
        "DYNAMIC_SUBSCRIPTION",
        ScreenType.DYNAMIC_SUBSCRIPTION,
    ),
    /**
     * Keyed by htmlDynamicBannerFragment, so this destination is tracked separately from
     * DYNAMIC_SUBSCRIPTION.
     */
    HTML_DYNAMIC_SUBSCRIPTION(
        R.id.htmlDynamicBannerFragment,
        "HTML_DYNAMIC_SUBSCRIPTION",
        ScreenType.HTML_DYNAMIC_SUBSCRIPTION,
    ),
    REMOVE_ADS_DIALOG(R.id.remove_ads_dialog, "REMOVE_ADS_DIALOG", ScreenType.REMOVE_ADS_DIALOG),
    WELCOME_AVATARS_DIALOG(R.id.welcome_avatars_dialog, "WELCOME_AVATARS_DIALOG", ScreenType.WELCOME_AVATARS_DIALOG),
    CHALLENGE_WIN_300_DIALOG(R.id.challenge_win_300_dialog, "CHALLENGE_WIN_300_DIALOG", ScreenType.CHALLENGE_WIN_300_DIALOG),
    CONTENT_REPORT_DIALOG(R.id.content_report_dialog, "CONTENT_REPORT_DIALOG", ScreenType.CONTENT_REPORT_DIALOG),
    IMAGE_TO_TEXT_DIALOG(R.id.image_to_text_dialog, "IMAGE_TO_TEXT_DIALOG", ScreenType.IMAGE_TO_TEXT_DIALOG),

    /**
     * Fallback for unmatched ids. It also has its own id, so fromId(R.id.unknown_screen) returns
     * it through the map rather than through the fallback.
     */
    UNKNOWN(R.id.unknown_screen, "UNKNOWN", ScreenType.UNKNOWN);

    companion object {
        /**
         * Built once on the first fromId call with LazyThreadSafetyMode.NONE, which takes no lock.
         * associateBy keeps the last entry for any repeated id, so ids must stay unique or the
         * earlier screen can no longer be reached by id.
         */
        private val screenNamesMap: Map<Int, ScreenName> by lazy(LazyThreadSafetyMode.NONE) {
            ScreenName.entries.associateBy { it.id }
        }

        /**
         * A map lookup, so cost does not grow with the number of entries. Any id absent from the
         * map, including 0 or an unrelated resource, yields UNKNOWN.
         */
        fun fromId(id: Int): ScreenName {
            return screenNamesMap[id] ?: UNKNOWN
        }
    }
}
