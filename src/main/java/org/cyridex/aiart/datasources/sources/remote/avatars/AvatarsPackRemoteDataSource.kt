package org.cyridex.aiart.datasources.sources.remote.avatars

import org.cyridex.aiart.api.managers.IAvatarRemoteManager
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.datasources.utils.IAvatarProgressDatasourceCallback
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.AvatarUrls
import org.cyridex.aiart.models.avatar.PackInfo
import org.cyridex.aiart.models.avatar.PackStatus
import org.cyridex.aiart.models.avatar.RawImagePath
import timber.log.Timber

internal class AvatarsPackRemoteDataSource(
    private val remoteManager: IAvatarRemoteManager,
) : IAvatarsPackRemoteDataSource {

    override suspend fun avatarServiceIsAvailable(): Result<Unit> {
        return remoteManager.avatarServiceIsAvailable()
            .asResult()
    }

    override suspend fun requestPack(
        className: AvatarPack.ClassName,
        skin: AvatarPack.Skin?,
        styles: List<AvatarStyleId>,
        avatarUrls: AvatarUrls,
        seed: Int?,
        isBranchFast: Boolean,
    ): Result<PackInfo> {
        // A null skin stays null, and isBranchFast = false sends a null branch, so the manager
        // receives no branch.
        return remoteManager.requestPack(
            className = className.toDataApi(),
            skin = skin?.toDataApi(),
            styles = styles.map { it.value },
            urls = avatarUrls.urls,
            seed = seed,
            branch = isBranchFast.toDataApi(),
        )
            .asResult()
            .map { it.toDomain() }
    }

    override suspend fun requestPackStatus(
        packId: Long,
        packServerId: AvatarPackServerId,
    ): Result<PackStatus> {
        // Only the server id goes to the manager; the local packId is attached to the mapped
        // status afterwards.
        return remoteManager.requestPackStatus(packServerId.value)
            .asResult()
            .map { it.toDomain(packId, packServerId) }
    }

    override suspend fun requestUrls(): Result<AvatarUrls> {
        return remoteManager.requestUrls()
            .asResult()
            .map { it.toDomain() }
    }

    override suspend fun uploadFiles(
        urls: AvatarUrls,
        paths: List<RawImagePath>,
        progressCallback: IAvatarProgressDatasourceCallback,
    ): Result<AvatarUrls> {
        // Serves both as the index of the next target url and as the running count passed to the
        // callback.
        var imagesUploaded = 0
        // Uploads run one after another, and the first failure returns at once, so later paths are
        // never tried. With three successful paths, the callback receives counts 1, 2 and 3.
        paths.forEach { path ->
            remoteManager.uploadFile(urls.urls[imagesUploaded], path.value)
                .asResult()
                .fold(
                    onSuccess = {
                        progressCallback.update(path.value, ++imagesUploaded)
                    },
                    onFailure = { error ->
                        Timber.e(error.message)
                        return Result.failure(Throwable("some error"))
                    },
                )
        }
        // Returns only the urls that were used, matched by position. For example, 5 urls and 3
        // paths return the first 3, and empty paths return an empty list. urls must hold at least
        // as many entries as paths.
        return Result.success(AvatarUrls(urls.urls.take(paths.size)))
    }

}
