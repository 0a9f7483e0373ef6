/*
 * Maps the app's text keys to Android string and string-array resources and builds several web
 * links, so callers can ask for text through IStringResourcesProvider without touching Resources.
 * Every lookup first gets a Context from the injected IContextProvider and then reads from its
 * resources. Plain texts and lang go through StringDecoder.getString, annotated texts go through
 * StringDecoder.getText, and arrays are loaded directly with Resources.getStringArray. Links are
 * not read from resources: they come from decoder calls over the shared ENCODED_STRINGS array, and
 * the privacy and terms links get one more decoded string appended. Nothing is kept between calls
 * except the provider reference and that constant array.
 */
package org.cyridex.aiart.app.providers

import ai.generated.art.maker.image.picture.photo.generator.painting.StringDecoder
import android.content.Context
import org.cyridex.aiart.interactors.providers.IStringResourcesProvider
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations

/**
 * Holds only the context provider and asks it for a Context on every call, so the object can be
 * built before any lookup is made.
 */
class StringResourcesProvider(
    private val contextProvider: IContextProvider
) : IStringResourcesProvider {

    /**
     * The getter calls provideContext on each access instead of caching the result, so no Context
     * reference is stored here and each lookup uses whatever the provider returns at that moment.
     */
    private val context: Context
        get() = contextProvider.provideContext()

    // --- Simple Texts ---------------------------------------------------------------------------

    override fun getResourceText(name: ResTextName) = when (name) {
        // This when is an expression over an enum, so Kotlin requires a branch for every
        // ResTextName constant; adding a constant breaks compilation until it is mapped here. Each
        // number is a resource ID handed to getRes, so a wrong number gives another string or a
        // failed lookup at run time, not a compile error.
        ResTextName.EMPTY_STR -> getRes(2132017551)
        ResTextName.PARAMETER_ONE -> getRes(2132018003)
        ResTextName.PARAMETER_ONE_WITH_PERCENT -> getRes(2132018004)
        ResTextName.PARAMETER_TWO -> getRes(2132018005)
        ResTextName.PARAMETER_TWO_OF -> getRes(2132017273)
        ResTextName.SLASH -> getRes(2132018121)
        ResTextName.PERCENT -> getRes(2132018011)
        ResTextName.CHAT_MESSAGE_ERROR_NSFW_WORD -> getRes(2132017443)
        ResTextName.CHAT_MESSAGE_ERROR_EXPLICIT_CONTENT -> getRes(2132017441)
        ResTextName.CHAT_MESSAGE_ERROR_EXPLICIT_CONTENT_WITH_RETRY -> getRes(2132017442)
        ResTextName.CHAT_MESSAGE_ERROR_TOO_MANY_REQUESTS -> getRes(2132017445)
        ResTextName.CHAT_MESSAGE_ERROR_REQUESTS_FAILED -> getRes(2132017444)
        ResTextName.CHAT_MESSAGE_ERROR_4_REQUESTS_IN_MOMENT -> getRes(2132017440)
        ResTextName.CHAT_MESSAGE_ERROR_RESULTS_HAVE_BLUR_FREE -> getRes(2132017558)
        ResTextName.CHAT_MESSAGE_ERROR_RESULTS_HAVE_BLUR_PREM -> getRes(2132017559)
        ResTextName.CHAT_MESSAGE_OOPS -> getRes(2132017447)
        ResTextName.SETTINGS_MB -> getRes(2132018093)
        ResTextName.RESULT_YOU_STYLE -> getRes(2132018051)
        ResTextName.RESULT_SELFIE_MORE_FILTERS -> getRes(2132018080)

        ResTextName.AVATAR_PACK_NAME -> getRes(2132017287)
        ResTextName.AVATAR_PACK_NAME_WITHOUT_STYLE -> getRes(2132017288)
        ResTextName.AVATAR_PACK_COUNT_AVATARS -> getRes(2132017280)
        ResTextName.AVATAR_PACK_REMAINING_TIME_MIN -> getRes(2132017367)
        ResTextName.AVATAR_PACK_REMAINING_TIME_DEADLINE -> getRes(2132017366)
        ResTextName.AVATAR_GET_FOR -> getRes(2132017345)
        ResTextName.AVATAR_DOWNLOADING_COUNT_OF -> getRes(2132017281)
        ResTextName.AVATAR_IMPORTED_NOT_ENOUGH_PHOTO_PLURAL_TITLE -> getRes(2132017268)
        ResTextName.AVATAR_STEP1_ALERT_DESCRIPTION -> getRes(2132017316)

        ResTextName.AVATAR_PACK_DEFAULT_DESC -> getRes(2132017307)
        ResTextName.AVATAR_PACK_CRAZY_DESC -> getRes(2132017306)
        ResTextName.AVATAR_PACK_PROMO_NEW -> getRes(2132017278)
        ResTextName.WOMAN -> getRes(2132017299)
        ResTextName.MAN -> getRes(2132017301)
        ResTextName.PERSON -> getRes(2132017303)
        ResTextName.CAT -> getRes(2132017293)
        ResTextName.DOG -> getRes(2132017296)

        ResTextName.SELFIE_NAME_VIDEO -> getRes(2132018077)
        ResTextName.SELFIE_RESULT_LABEL_ART_IS_READY -> getRes(2132018082)

        ResTextName.CHAT_PANEL_NEGATIVE_PROMPT_SFW_PACK_DESC -> getRes(2132017449)

        ResTextName.GOOGLE_PLAY_LINK -> getRes(2132017238)
        ResTextName.SHARE_APP_NAME -> getRes(2132017239)
        ResTextName.SHARE_APP_TITLE -> getRes(2132018105)
        ResTextName.SHARE_APP_TEXT_WITH_LINK -> getRes(2132018104)
        ResTextName.SHARE_APP_VIDEO_TEXT_WITH_LINK -> getRes(2132018106)
        ResTextName.SHARE_APP_SELFIE_VIDEO -> getRes(2132018084)

        // From here the links are built from ENCODED_STRINGS instead of resources: each branch
        // passes the shared array and its own three numbers to one of the decoders. Only
        // PRIVACY_LINK and TERMS_LINK go through addSpecificParamsByLink, which appends one more
        // decoded string to the result.
        ResTextName.PRIVACY_LINK -> addSpecificParamsByLink(LinkDecoder.decode(ENCODED_STRINGS, 402, 44, 675))
        ResTextName.TERMS_LINK -> addSpecificParamsByLink(ResourceDecoder.decode(ENCODED_STRINGS, 360, 42, 1895))
        ResTextName.PLAY_STORE_SUBS_LINK -> TextDecoder.decode(ENCODED_STRINGS, 309, 51, 2488)
        ResTextName.FAQ_LINK -> LinkDecoder.decode(ENCODED_STRINGS, 272, 37, 861)
        ResTextName.CONTACT_US_LINK -> LinkDecoder.decode(ENCODED_STRINGS, 231, 41, 667)
        ResTextName.INSTAGRAM_LINK -> TextDecoder.decode(ENCODED_STRINGS, 201, 30, 944)
        // TIKTOK_LINK is the only link branch that does not pass ENCODED_STRINGS, since
        // LinkDecoder.tiktokLink takes no arguments.
        ResTextName.TIKTOK_LINK -> LinkDecoder.tiktokLink()
        ResTextName.WIN_300_RULES_LINK -> TextDecoder.decode(ENCODED_STRINGS, 105, 96, 464)
    }

    /**
     * The when picks a string-array resource ID, and Resources.getStringArray loads it; if the ID
     * is unknown, it throws Resources.NotFoundException. toMutableList copies the array into a new
     * list, so a caller can add or remove entries without affecting the resource or other callers.
     * The when must cover every ResArrayName constant.
     */
    override fun getResourceList(name: ResArrayName): MutableList<String> =
        context.resources.getStringArray(
            when (name) {
                ResArrayName.GENERATION_COMMON_PROMPTS -> 2130903044
                ResArrayName.GENERATION_WORDS -> 2130903045
                ResArrayName.AVATARS_QUESTIONS_RATE -> 2130903042
                ResArrayName.INPUT_PROMPT_FIRST -> 2130903046
                ResArrayName.INPUT_PROMPT_SECOND -> 2130903048
                ResArrayName.INPUT_PROMPT_IF_EMPTY -> 2130903047
                ResArrayName.SELFIE_GENERATION_WORDS -> 2130903049
            }
        ).toMutableList()

    // ----- Texts with Annotations -----------------------------------------------------------------

    override fun getResourceWithAnnotations(name: ResTextNameWithAnnotations) = when (name) {
        // These branches use getText instead of getRes, so the annotated texts are read through
        // StringDecoder.getText rather than StringDecoder.getString.
        ResTextNameWithAnnotations.CHAT_MESSAGE_DEFINED_1_HELLO -> getText(2132017436)
        ResTextNameWithAnnotations.CHAT_MESSAGE_DEFINED_2_EXAMPLE -> getText(2132017437)
        ResTextNameWithAnnotations.CHAT_MESSAGE_DEFINED_3_FREE_GENERATIONS -> getText(2132017438)
        ResTextNameWithAnnotations.CHAT_MESSAGE_DEFINED_4_ATTENTION -> getText(2132017439)
    }

    // ------ Various --------------------------------------------------------------------------------

    override val lang: String
        get() = getRes(2132017713)

    /**
     * Shared by every plain-text branch and by lang; it passes the Resources of the Context
     * fetched at that moment, together with the ID, to StringDecoder.getString.
     */
    private fun getRes(resId: Int) = StringDecoder.getString(context.resources, resId)

    /**
     * Counterpart of getRes for the annotated texts, with the same Context lookup but going
     * through StringDecoder.getText.
     */
    private fun getText(resId: Int) = StringDecoder.getText(context.resources, resId)

    /**
     * Appends a fixed suffix to the given link.
     */
    private fun addSpecificParamsByLink(link: String) =
        link + TextDecoder.decode(ENCODED_STRINGS, 15, 23, 441)

    /**
     * ENCODED_STRINGS is the single data source for every decoder call in this class, including
     * the suffix added by addSpecificParamsByLink, so changing any value or the order of values
     * can alter several links at once. As a companion member it is created once and shared by all
     * instances.
     */
    companion object {
        // Encoded string data read by the decoders
        private val ENCODED_STRINGS = shortArrayOf(
            2897, 2909, 2908, 2886, 2903, 2890, 2886, 2914, 2880, 2909, 2884, 2907, 2902,
            2903, 2880, 464, 471, 477, 476, 449, 407, 465, 461, 468, 469, 390, 479, 459, 470, 468, 504, 457, 457, 388,
            461, 459, 460, 476, 2908, 2910, 2895, 2920, 2895, 2889, 2898, 2901, 2908, 2835, 2837, 2837, 2837, 2834,
            1960, 1962, 1979, 1947, 1962, 1975, 1979, 2023, 2017, 2017, 2017, 2022, 1715, 1713, 1696, 1671, 1696, 1702,
            1725, 1722, 1715, 1788, 1786, 1786, 1786, 1789, 2921, 2918, 2922, 2914, 2556, 2558, 2543, 2504, 2543, 2537,
            2546, 2549, 2556, 2522, 2537, 2537, 2554, 2530, 2483, 2485, 2485, 2485, 2482, 1078, 1081, 1077, 1085, 440,
            420, 420, 416, 419, 490, 511, 511, 436, 447, 435, 419, 510, 439, 447, 447, 439, 444, 437, 510, 435, 447,
            445, 511, 436, 447, 435, 421, 445, 437, 446, 420, 511, 436, 511, 481, 435, 433, 394, 417, 440, 436, 387,
            441, 404, 488, 404, 439, 442, 486, 402, 440, 408, 419, 447, 485, 445, 391, 404, 388, 394, 426, 388, 391,
            387, 411, 447, 444, 390, 401, 433, 404, 433, 424, 487, 441, 487, 447, 393, 511, 437, 436, 441, 420, 495,
            421, 419, 416, 493, 419, 440, 433, 418, 441, 446, 439, 984, 964, 964, 960, 963, 906, 927, 927, 964, 926,
            989, 981, 927, 923, 1000, 925, 905, 966, 1002, 900, 1011, 1021, 982, 1021, 900, 969, 1022, 996, 980, 988,
            755, 751, 751, 747, 744, 673, 692, 692, 762, 754, 761, 738, 693, 758, 756, 761, 754, 692, 762, 754, 708,
            762, 745, 751, 708, 762, 757, 767, 745, 756, 754, 767, 692, 744, 750, 747, 747, 756, 745, 751, 692, 821,
            809, 809, 813, 814, 871, 882, 882, 828, 820, 831, 804, 883, 816, 818, 831, 820, 882, 828, 820, 770, 828,
            815, 809, 770, 828, 819, 825, 815, 818, 820, 825, 882, 827, 828, 812, 882, 2512, 2508, 2508, 2504, 2507,
            2434, 2455, 2455, 2504, 2516, 2521, 2497, 2454, 2527, 2519, 2519, 2527, 2516, 2525, 2454, 2523, 2519, 2517,
            2455, 2507, 2508, 2519, 2506, 2525, 2455, 2521, 2523, 2523, 2519, 2509, 2518, 2508, 2455, 2507, 2509, 2522,
            2507, 2523, 2506, 2513, 2504, 2508, 2513, 2519, 2518, 2507, 1807, 1811, 1811, 1815, 1812, 1885, 1864, 1864,
            1798, 1806, 1797, 1822, 1865, 1802, 1800, 1797, 1806, 1864, 1798, 1806, 1848, 1798, 1813, 1811, 1848, 1798,
            1801, 1795, 1813, 1800, 1806, 1795, 1864, 1811, 1794, 1813, 1802, 1812, 1864, 1794, 1801, 1864, 715, 727,
            727, 723, 720, 665, 652, 652, 706, 714, 705, 730, 653, 718, 716, 705, 714, 652, 706, 714, 764, 706, 721,
            727, 764, 706, 717, 711, 721, 716, 714, 711, 652, 723, 721, 714, 725, 706, 704, 730, 652, 710, 717, 652,
            2023, 2024, 2020, 2028
        )
    }
}
