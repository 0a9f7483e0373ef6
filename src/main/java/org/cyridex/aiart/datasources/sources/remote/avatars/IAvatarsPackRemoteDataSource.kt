/*
 * Defines the remote avatar-pack operations as suspend calls that each return a Result holding a
 * domain model. The returned types feed later calls: AvatarUrls flow into uploads and pack
 * requests, and PackInfo supplies the server id used for status queries.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars

import org.cyridex.aiart.datasources.utils.IAvatarProgressDatasourceCallback
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.AvatarUrls
import org.cyridex.aiart.models.avatar.PackInfo
import org.cyridex.aiart.models.avatar.PackStatus
import org.cyridex.aiart.models.avatar.RawImagePath

interface IAvatarsPackRemoteDataSource {

    suspend fun avatarServiceIsAvailable(): Result<Unit>

    suspend fun requestPack(
        className: AvatarPack.ClassName,
        skin: AvatarPack.Skin?,
        styles: List<AvatarStyleId>,
        avatarUrls: AvatarUrls,
        seed: Int?,
        isBranchFast: Boolean,
    ): Result<PackInfo>

    /**
     * packId is the caller's own id, which is returned inside PackStatus. packServerId is the id
     * that identifies the pack on the server.
     */
    suspend fun requestPackStatus(packId: Long, packServerId: AvatarPackServerId): Result<PackStatus>

    suspend fun requestUrls(): Result<AvatarUrls>

    /**
     * The result holds the urls that received files, in the same order as paths.
     */
    suspend fun uploadFiles(
        urls: AvatarUrls,
        paths: List<RawImagePath>,
        progressCallback: IAvatarProgressDatasourceCallback,
    ): Result<AvatarUrls>

}
