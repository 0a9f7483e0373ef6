/*
 * Backs the settings screen. It reads the generation parameters, language, notification and
 * privacy state into one snapshot and writes each setting back. A language change waits for the
 * language interactor to confirm it, and message removal deletes the result files before the
 * message rows, in the background.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.cyridex.aiart.datasources.sources.local.prefs.IGenerationParamsPrefsDataSource
import org.cyridex.aiart.interactors.providers.IAppPermissionInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.SelectedLang
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.repositories.api.IPermissionRepository
import org.cyridex.aiart.repositories.api.IResourcesRepository

class SettingsScreenInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val gdprInteractor: IGdprInteractor,
    private val langRepository: ILangRepository,
    private val generationParamsPrefsDataSource: IGenerationParamsPrefsDataSource,
    private val messageRepository: IMessageRepository,
    private val imageRepository: IImageRepository,
    private val resourcesRepository: IResourcesRepository,
    private val permissionRepository: IPermissionRepository,
    private val appPermissionProvider: IAppPermissionInteractorsProvider,
    private val langInteractor: ILangInteractor,
) : ISettingsScreenInteractor {

    override fun showCmpPolicySettings() {
        gdprInteractor.showGdprPolicySettings()
    }

    /**
     * Removes the chat messages and the result files they point to.
     */
    override fun removeAllMessages() {
        // Runs detached on the io scope, so the call returns before anything is deleted.
        scopesProvider.io.launch {
            val messages = messageRepository.messages()
            // Only generation-result messages carry files; both the original and the upscaled path
            // are collected when present.
            val files = messages.mapNotNull { it.dataContent as? MessageItem.GenerationResult }
                .flatMap { it.generationFiles }
                .flatMap { listOfNotNull(it.filePath, it.filePathUpScaled) }
            // Files are deleted first, so if that throws, the messages that point to them remain.
            imageRepository.deleteFilesByPaths(files)
            messageRepository.deleteMessagesByIds(messages.map { it.messageId })
        }
    }

    override suspend fun updateSelectedLang(lang: SelectedLang) {
        langRepository.updateSelectedLang(lang)
        // Returns once the language interactor has applied the choice, so an activity recreated
        // next takes its locale.
        val applied = langRepository.langFlow.first()
        // Suspends until appLangState holds NowSelected with the language read back from the
        // repository. Any other state keeps it waiting, and there is no timeout.
        langInteractor.appLangState.first { (it as? ILangInteractor.IAppLang.NowSelected)?.lang == applied }
    }

    override suspend fun setSteps(value: Steps) {
        generationParamsPrefsDataSource.setSteps(value)
    }

    override suspend fun setCfgScale(value: CfgScale) {
        generationParamsPrefsDataSource.setCfgScale(value)
    }

    /**
     * The resource text is a format pattern whose only argument is the size in megabytes.
     */
    override suspend fun getGenerationArtsFilesSize(): String =
        resourcesRepository.getResourceText(ResTextName.SETTINGS_MB)
            .format(imageRepository.getGenerationArtsFilesSizeMb())

    override suspend fun getData() = ISettingsScreenInteractor.SettingsData(
        cfgScale = generationParamsPrefsDataSource.getCfgScale(),
        steps = generationParamsPrefsDataSource.getSteps(),
        selectedLang = langRepository.getSelectedLang(),
        isNotificationAvailable = appPermissionProvider.isAvailableRequestNotificationPermissions &&
            !permissionRepository.checkPermission(appPermissionProvider.notification),
        isUserInGdprGeography = gdprInteractor.isPrivacyOptionsRequired(),
    )
}
