/*
 * Builds the object-removal repository for Koin by combining a removal remote data source with
 * remote and local file data sources, all resolved by type from the scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.file.IFilesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.remove_objects.IRemoveObjectsRemoteDataSource
import org.cyridex.aiart.repositories.api.IRemoveObjectsRepository
import org.cyridex.aiart.repositories.impl.RemoveObjectsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoveObjectsRepositoryFactory : Function2<Scope, ParametersHolder, IRemoveObjectsRepository> {
    /**
     * The parameters holder is ignored, so every caller gets an implementation wired only from
     * scope definitions.
     */
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IRemoveObjectsRepository {
        // The order is the removal remote source, the remote file source and then the local file
        // source, matching the constructor.
        return RemoveObjectsRepositoryImpl(
            scope.get<IRemoveObjectsRemoteDataSource>(),
            scope.get<IFilesRemoteDataSource>(),
            scope.get<IFilesLocalDataSource>(),
        )
    }
}
