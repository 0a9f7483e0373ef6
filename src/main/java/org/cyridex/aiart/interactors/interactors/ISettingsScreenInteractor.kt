/*
 * Declares the settings-screen contract: suspend setters for steps, CfgScale and language, a size
 * query, and a one-shot read of all settings as SettingsData. Showing the CmpPolicy settings and
 * removing messages are plain calls.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.Steps

interface ISettingsScreenInteractor {

    fun showCmpPolicySettings()

    fun removeAllMessages()

    suspend fun updateSelectedLang(lang: SelectedLang)

    suspend fun setSteps(value: Steps)

    suspend fun setCfgScale(value: CfgScale)

    /**
     * The size comes back as a String, not a number.
     */
    suspend fun getGenerationArtsFilesSize(): String

    suspend fun getData(): SettingsData

    /**
     * selectedLang here is a Lang, while updateSelectedLang takes a SelectedLang.
     */
    data class SettingsData(
        val cfgScale: CfgScale,
        val steps: Steps,
        val selectedLang: Lang,
        val isNotificationAvailable: Boolean,
        val isUserInGdprGeography: Boolean,
    )
}
