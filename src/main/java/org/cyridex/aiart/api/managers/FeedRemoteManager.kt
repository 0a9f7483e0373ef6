/*
 * Fetches the inspiration feed and sends image likes through AiFeedApi. Each call goes through
 * makeAuthorizedRequest, which comes from HasAuthorizedRequests and uses the injected
 * tokenUpdateController. The result is then passed through logResponseError, which uses the
 * injected responseErrorLogger, and returned to the caller.
 */
package org.cyridex.aiart.api.managers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.request.LikeImageRequest
import org.cyridex.aiart.api.response.FeedInspireInfoResponse
import org.cyridex.aiart.api.services.AiFeedApi
import org.cyridex.aiart.api.utils.HasAuthorizedRequests
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.TokenUpdateController

internal class FeedRemoteManager(
    override val tokenUpdateController: TokenUpdateController,
    override val responseErrorLogger: IResponseErrorLogger,
    private val aiFeedApi: AiFeedApi,
) : IFeedRemoteManager,
    HasAuthorizedRequests,
    HasErrorLog {

    override suspend fun getInspired(
        toDate: Long,
        limit: Int,
        page: Int,
    ): RemoteResult<FeedInspireInfoResponse> {
        // Converts toDate from epoch milliseconds to a "yyyy-MM-dd HH:mm:ss" string in the
        // device's default time zone. For example, 0 in a UTC zone gives "1970-01-01 00:00:00".
        // Locale.ENGLISH keeps the digits ASCII on any device locale. A new formatter is made on
        // each call, so no SimpleDateFormat instance is shared between concurrent calls.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = toDate
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        return makeAuthorizedRequest {
            val date = formatter.format(calendar.time)
            aiFeedApi.getInspired(toDate = date, limit = limit, page = page)
        }.logResponseError()
    }

    override suspend fun likeImage(request: LikeImageRequest): RemoteResult<Unit> {
        return makeAuthorizedRequest {
            aiFeedApi.likeImage(request)
        }.logResponseError()
    }
}
