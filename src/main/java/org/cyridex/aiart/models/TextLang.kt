/*
 * One text in each of the twelve Lang languages, with one field per entry.
 */
package org.cyridex.aiart.models

data class TextLang(
    val en: String,
    val de: String,
    val es: String,
    val pt: String,
    val fr: String,
    val ja: String,
    val it: String,
    val ko: String,
    val hi: String,
    val th: String,
    val tr: String,
    val ar: String,
)
