/*
 * Wraps strings, annotated strings and string resource ids as TextUi; a null string becomes
 * NoText.
 */
package org.cyridex.aiart.presentation.uikit.util

import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString

fun String?.toTextUi(): TextUi = if (this == null) TextUi.NoText else TextUi.Text(this)

fun AnnotatedString.toTextUi(): TextUi = TextUi.TextAnnotated(this)

fun @receiver:StringRes Int.toTextUi(): TextUi = TextUi.TextId(this)
