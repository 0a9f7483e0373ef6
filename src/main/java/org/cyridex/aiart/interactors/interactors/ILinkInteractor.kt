/*
 * Supplies the app's external links and share title, some as plain properties and others, such as
 * the contact, share and app links, through suspending getters.
 */
package org.cyridex.aiart.interactors.interactors

interface ILinkInteractor {
    val FAQLink: String
    val privacyLink: String
    val termsLink: String

    suspend fun getContactUsLink(): String
    suspend fun getShareLink(): String
    suspend fun getAppLink(): String

    suspend fun getAppWebLink(): String

    val tikTokLink: String
    val win300RulesLink: String
    val instagramLink: String
    val playStoreSubscriptionsLink: String
    val shareAppTitle: String
}
