/*
 * Matches the default locale's language code against Lang entry names ignoring case, so "en"
 * selects Lang.EN; the locale is read on every call.
 */
package org.cyridex.aiart.app.providers

import java.util.Locale
import org.cyridex.aiart.html.banner.providers.ILangHtmlBannerProvider
import org.cyridex.aiart.models.Lang

/** The app language: LocaleManager sets it as the default locale; English when it is none of Lang. */
class LangHtmlBannerProvider : ILangHtmlBannerProvider {
    override fun getLang(): Lang =
        Lang.entries.firstOrNull { it.name.equals(Locale.getDefault().language, ignoreCase = true) } ?: Lang.EN
}
