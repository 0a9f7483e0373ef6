/*
 * Finds a share animation in the lottie assets folder, preferring a language-specific file and
 * falling back to the shared one.
 */
package org.cyridex.aiart.repositories.impl

import android.content.Context
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.repositories.api.ILottieRepository

/** The share animations in the app's assets: the language's own file where there is one, else the common one. */
internal class LottieRepositoryImpl(
    private val context: Context,
) : ILottieRepository {

    override suspend fun getFilePathShareAnimationFilters(lang: Lang): String? = assetFor("share_filters", lang)

    override suspend fun getFilePathShareAnimationResult(lang: Lang): String? = assetFor("share_result", lang)

    private fun assetFor(name: String, lang: Lang): String? {
        // A null listing from the asset manager becomes an empty list, so the lookup returns null.
        val files = context.assets.list(DIR).orEmpty()
        // The language's own name is lowercased; for an entry named X, share_result_x.json is
        // tried before share_result.json.
        return listOf("${name}_${lang.name.lowercase()}.json", "$name.json")
            .firstOrNull { it in files }
            ?.let { "$DIR/$it" }
    }

    private companion object {
        const val DIR = "lottie"
    }
}
