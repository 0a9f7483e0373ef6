/*
 * Switches the app to a chosen language. The Lang becomes a language code, a new context is built
 * from the provider's current one with that locale, and the installer receives it so later lookups
 * use it.
 */
package org.cyridex.aiart.app.managers

import android.content.Context
import java.util.Locale
import org.cyridex.aiart.app.providers.IContextProvider
import org.cyridex.aiart.app.providers.IContextProviderInstaller
import org.cyridex.aiart.interactors.managers.ILocaleManager
import org.cyridex.aiart.models.Lang

class LocaleManager(
    private val contextProviderInstaller: IContextProviderInstaller,
    private val contextProvider: IContextProvider,
) : ILocaleManager {

    override fun updateLocale(lang: Lang) {
        val newContext = updateLocale(
            context = contextProvider.provideContext(),
            language = lang.toSystemLang(),
        )

        contextProviderInstaller.setContext(newContext)
    }

    private fun updateLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        // Also changes the process-wide default, which affects formatting done without a context.
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Follows the locale's script, so Lang.AR ("ar") yields a right-to-left layout.
        configuration.setLayoutDirection(locale)

        val newContext = context.createConfigurationContext(configuration)

        return newContext
    }

    /**
     * Has no else branch, so a new Lang entry fails to compile here until it is mapped.
     */
    private fun Lang.toSystemLang(): String = when (this) {
        Lang.EN -> "en"
        Lang.DE -> "de"
        Lang.ES -> "es"
        Lang.PT -> "pt"
        Lang.FR -> "fr"
        Lang.JA -> "ja"
        Lang.IT -> "it"
        Lang.KO -> "ko"
        Lang.HI -> "hi"
        Lang.TH -> "th"
        Lang.TR -> "tr"
        Lang.AR -> "ar"
    }

}
