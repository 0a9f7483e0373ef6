/*
 * Declares suspending calls that fetch selfie categories and selfie info, each from a URL the
 * caller supplies, and return a RemoteResult of the typed response.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.selfie.SelfieInfoResponse

interface ISelfieRemoteManager {
    suspend fun getSelfieCategories(url: String): RemoteResult<CategoriesContentResponse>
    suspend fun getSelfieInfo(url: String): RemoteResult<SelfieInfoResponse>
}
