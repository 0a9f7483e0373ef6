/*
 * Contract for paging the inspiration feed up to a moment in time and for liking an image.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.request.LikeImageRequest
import org.cyridex.aiart.api.response.FeedInspireInfoResponse

interface IFeedRemoteManager {
    /**
     * toDate is in epoch milliseconds; FeedRemoteManager formats it as a local date-time string.
     */
    suspend fun getInspired(
        toDate: Long,
        limit: Int,
        page: Int,
    ): RemoteResult<FeedInspireInfoResponse>

    suspend fun likeImage(request: LikeImageRequest): RemoteResult<Unit>
}
