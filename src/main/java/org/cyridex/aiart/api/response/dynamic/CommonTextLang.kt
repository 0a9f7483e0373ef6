/*
 * Holds one text in several languages, decoded from JSON keyed by language code.
 */
package org.cyridex.aiart.api.response.dynamic

import kotlinx.serialization.Serializable

/**
 * Only en must be non-null; the other languages accept null but lack defaults.
 */
@Serializable
data class CommonTextLang(
    val en: String,
    val de: String?,
    val es: String?,
    val pt: String?,
    val fr: String?,
    val ja: String?,
    val it: String?,
    val ko: String?,
    val hi: String?,
    val th: String?,
    val tr: String?,
    val ar: String?,
)
