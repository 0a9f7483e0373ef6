/*
 * Supported languages; TagPack maps each one to a TextLang field.
 */
package org.cyridex.aiart.models

enum class Lang { EN, DE, ES, PT, FR, JA, IT, KO, HI, TH, TR, AR }
