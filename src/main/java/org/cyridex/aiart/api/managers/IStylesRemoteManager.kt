/*
 * Declares suspending calls that fetch dynamic style info and dynamic style categories from URLs
 * the caller supplies. Both return a RemoteResult, so callers handle success and error the same
 * way.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.dynamic.styles.DynamicStyleInfoResponse
import org.cyridex.aiart.api.response.dynamic.styles.StylesCategoriesContentResponse

interface IStylesRemoteManager {
    suspend fun getDynamicStyleInfo(url: String): RemoteResult<DynamicStyleInfoResponse>
    suspend fun getDynamicStylesCategories(url: String): RemoteResult<StylesCategoriesContentResponse>
}
