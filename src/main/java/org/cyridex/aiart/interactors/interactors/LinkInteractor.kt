/*
 * Supplies the app's outbound links and share text, mostly read from resource text through the
 * resources repository. The fixed links are getters that re-read their resource on each access.
 * The store, share and contact links are suspend functions that fill resource templates with the
 * package name, app version, device info and analytics user id. getShareLink builds on
 * getAppWebLink, so the share text embeds the web store link.
 */
package org.cyridex.aiart.interactors.interactors

import android.content.ActivityNotFoundException
import android.net.Uri
import org.cyridex.aiart.interactors.providers.IDeviceInfoInteractorsProvider
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IAppInfoRepository
import org.cyridex.aiart.repositories.api.IResourcesRepository

class LinkInteractor(
    private val analyticsInteractor: IAnalyticsInteractor,
    private val appInfoRepository: IAppInfoRepository,
    private val deviceInfoProvider: IDeviceInfoInteractorsProvider,
    private val resourcesRepository: IResourcesRepository
) : ILinkInteractor{

    /**
     * Re-reads the resource on every access; nothing is cached.
     */
    override val instagramLink: String
        get() = resourcesRepository.getResourceText(ResTextName.INSTAGRAM_LINK)

    override val tikTokLink: String
        get() = resourcesRepository.getResourceText(ResTextName.TIKTOK_LINK)

    override val privacyLink: String
        get() = resourcesRepository.getResourceText(ResTextName.PRIVACY_LINK)

    override val termsLink: String
        get() = resourcesRepository.getResourceText(ResTextName.TERMS_LINK)

    override val win300RulesLink: String
        get() = resourcesRepository.getResourceText(ResTextName.WIN_300_RULES_LINK)

    override val playStoreSubscriptionsLink: String
        get() = resourcesRepository.getResourceText(ResTextName.PLAY_STORE_SUBS_LINK)

    /**
     * Builds a market details URI from the package name and returns it as a string.
     */
    override suspend fun getAppLink(): String {
        val packageName = appInfoRepository.getAppPackageName()
        val uri = try {
            Uri.parse("market://details?id=$packageName")
        } catch (anfe: ActivityNotFoundException) {
            Uri.parse(getAppWebLink())
        }
        return uri.toString()
    }

    override suspend fun getAppWebLink(): String {
        val link = resourcesRepository.getResourceText(ResTextName.GOOGLE_PLAY_LINK)
        val packageName = appInfoRepository.getAppPackageName()
        // The resource is treated as a format template whose placeholder receives the package
        // name.
        return link.format(packageName)
    }

    override suspend fun getShareLink(): String {
        val appWebLink = getAppWebLink()
        val shareAppText = resourcesRepository.getResourceText(ResTextName.SHARE_APP_TEXT_WITH_LINK)
        // The share template's placeholder receives the complete web store link, not the bare
        // package name.
        return shareAppText.format(appWebLink)
    }

    override val shareAppTitle: String
        get() = resourcesRepository.getResourceText(ResTextName.SHARE_APP_TITLE)

    override suspend fun getContactUsLink(): String {
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        val appVersion = appInfoRepository.getAppVersionName()

        // This user id is sent as the userid query parameter below.
        val userId = analyticsInteractor.getUserIdQonversion()

        val pref = resourcesRepository.getResourceText(ResTextName.CONTACT_US_LINK)
        // The four parameters are appended after a literal "?", so the CONTACT_US_LINK resource is
        // expected to carry no query string of its own.
        return "$pref?osver=${deviceInfo.osVersion}&devname=${deviceInfo.model}&appver=$appVersion&userid=$userId"
    }

    override val FAQLink: String
        get() = resourcesRepository.getResourceText(ResTextName.FAQ_LINK)

}
