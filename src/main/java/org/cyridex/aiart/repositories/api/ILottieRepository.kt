/*
 * Declares lookups of share animation file paths for a Lang, each of which may return null.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.Lang

interface ILottieRepository {
    suspend fun getFilePathShareAnimationFilters(lang: Lang): String?
    suspend fun getFilePathShareAnimationResult(lang: Lang): String?
}
