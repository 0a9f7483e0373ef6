/*
 * Builds full CDN address strings from a base url and a set of configured path segments. Each
 * getter joins the base to a segment by plain concatenation, with no separator added, so the
 * segments must carry their own slashes. Structure getters point at fixed JSON file names under
 * structurePath. Content getters build contentPath/category/folderId/ and then append either the
 * info JSON or a caller-given preview path. Localization files sit under localizationsPath and are
 * named after the language.
 */
package org.cyridex.aiart.models

data class MetaContent(
    val url: String,
    val countryCode: String,
    val paths: CdnPaths
) {

    data class CdnPaths(
        val structurePath: String,
        val promoCardsPath: String,
        val categoryPreviewPath: String,
        val sectionPreviewPath: String,
        val contentPath: String,
        val localizationsPath: String
    )

    /**
     * Drops only one trailing slash, so a url ending in "x//" gives "x/". It is recomputed on each
     * access, and an empty url makes last() throw.
     */
    private val cdnUrl get() = when (url.last() == '/') {
        true -> url.removeSuffix("/")
        else -> url
    }

    /**
     * Every info constant equals "info", so each info file resolves to info.json, whatever its
     * category.
     */
    companion object {
        private const val STYLES_CONTENT = "styles"
        private const val AVATAR_STYLES_CONTENT = "avatar_styles"
        private const val AVATAR_SMALL_PACK_STYLES_CONTENT = "avatar_small_pack_styles"
        private const val AVATAR_EXAMPLES_CONTENT = "avatar_examples"
        private const val PROMPTS_CONTENT = "prompts"
        private const val SELFIE_STYLES_CONTENT = "selfie_styles"
        private const val STYLE_INFO = "info"
        private const val AVATAR_STYLES_INFO = "info"
        private const val AVATAR_SMALL_PACK_STYLES_INFO = "info"
        private const val PROMPT_INFO = "info"
        private const val SELFIE_STYLE_INFO = "info"
        private const val AVATAR_EXAMPLES_INFO = "info"
    }

    /**
     * For example, base B with structurePath /s gives B/s/styles.json.
     */
    val styles get() = "$cdnUrl${paths.structurePath}/styles.json"
    val avatarStyles get() = "$cdnUrl${paths.structurePath}/avatar_styles.json"
    val avatarExamples get() = "$cdnUrl${paths.structurePath}/avatar_examples.json"
    val avatarSmallPackStyles get() = "$cdnUrl${paths.structurePath}/avatar_small_pack_styles.json"
    val dynamicPrompts get() = "$cdnUrl${paths.structurePath}/prompts.json"
    val selfieCategories get() = "$cdnUrl${paths.structurePath}/selfie_styles.json"

    /**
     * For example, base B, contentPath /c and folderId 7 give B/c/styles/7/info.json.
     */
    fun getStyleInfo(folderId: String) = "$cdnUrl${paths.contentPath}/$STYLES_CONTENT/$folderId/$STYLE_INFO.json"

    /**
     * previewPath is appended verbatim, so it may include subfolders and its own extension.
     */
    fun getStylePreviewPatch(folderId: String, previewPath: String) =
        "$cdnUrl${paths.contentPath}/$STYLES_CONTENT/$folderId/$previewPath"

    fun getAvatarStyleInfo(folderId: String) =
        "$cdnUrl${paths.contentPath}/$AVATAR_STYLES_CONTENT/$folderId/$AVATAR_STYLES_INFO.json"

    fun getAvatarStylePreviewPath(folderId: String, previewPath: String) =
        "$cdnUrl${paths.contentPath}/$AVATAR_STYLES_CONTENT/$folderId/$previewPath"

    fun getAvatarSmallPackStyleInfo(folderId: String) =
        "$cdnUrl${paths.contentPath}/$AVATAR_SMALL_PACK_STYLES_CONTENT/$folderId/$AVATAR_SMALL_PACK_STYLES_INFO.json"

    fun getAvatarSmallPackStylePreviewPath(folderId: String, previewPath: String) =
        "$cdnUrl${paths.contentPath}/$AVATAR_SMALL_PACK_STYLES_CONTENT/$folderId/$previewPath"

    fun getAvatarExampleWithInfo(folderId: String) =
        "$cdnUrl${paths.contentPath}/$AVATAR_EXAMPLES_CONTENT/$folderId/$AVATAR_EXAMPLES_INFO.json"

    fun getAvatarExamplePreviewPatch(folderId: String, previewPath: String) =
        "$cdnUrl${paths.contentPath}/$AVATAR_EXAMPLES_CONTENT/$folderId/$previewPath"

    fun getDynamicPromptInfo(folderId: String) =
        "$cdnUrl${paths.contentPath}/$PROMPTS_CONTENT/$folderId/$PROMPT_INFO.json"

    fun getDynamicPromptPreviewPatch(folderId: String, previewPath: String) =
        "$cdnUrl${paths.contentPath}/$PROMPTS_CONTENT/$folderId/$previewPath"

    fun getSelfieInfo(folderId: String) =
        "$cdnUrl${paths.contentPath}/$SELFIE_STYLES_CONTENT/$folderId/$SELFIE_STYLE_INFO.json"

    fun getSelfiePreview(folderId: String, previewPath: String) =
        "$cdnUrl${paths.contentPath}/$SELFIE_STYLES_CONTENT/$folderId/$previewPath"

    /**
     * The file name is lang's name lowercased plus .json, so the name must match the file name on
     * the CDN apart from case.
     */
    fun getLocalizationContentByLanguage(lang: Lang) =
        "$cdnUrl${paths.localizationsPath}/${lang.name.lowercase()}.json"
}
