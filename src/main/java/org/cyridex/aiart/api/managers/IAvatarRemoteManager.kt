/*
 * Contract for the avatar service. It covers an availability check, requesting a pack built from a
 * class name, styles and urls, reading a pack's status by id, getting urls, and uploading a file
 * at a path to a url.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.avatars.PackResponse
import org.cyridex.aiart.api.response.avatars.PackStatusResponse
import org.cyridex.aiart.api.response.avatars.UrlsResponse

interface IAvatarRemoteManager {
    suspend fun avatarServiceIsAvailable(): RemoteResult<Unit>

    /**
     * skin, seed and branch may be null.
     */
    suspend fun requestPack(
        className: String,
        skin: String?,
        styles: List<String>,
        urls: List<String>,
        seed: Int?,
        branch: String?,
    ): RemoteResult<PackResponse>

    suspend fun requestPackStatus(packId: String): RemoteResult<PackStatusResponse>

    suspend fun requestUrls(): RemoteResult<UrlsResponse>

    suspend fun uploadFile(url: String, path: String): RemoteResult<Unit>
}
