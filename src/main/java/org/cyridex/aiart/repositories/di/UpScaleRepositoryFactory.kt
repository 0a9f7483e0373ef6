/*
 * Builds the upscale repository for Koin from a generation remote data source, an upscale
 * preferences source, and remote and local file data sources, all resolved by type from the scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IUpScalePrefsDatasource
import org.cyridex.aiart.datasources.sources.remote.file.IFilesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.generation.IGenerateRemoteDataSource
import org.cyridex.aiart.repositories.api.IUpScaleRepository
import org.cyridex.aiart.repositories.impl.UpScaleRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpScaleRepositoryFactory : Function2<Scope, ParametersHolder, IUpScaleRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): IUpScaleRepository {
        // The four lookups run in constructor order, generation, preferences, remote files and
        // then local files, and a missing definition for any of them makes resolution fail; the
        // parameters are unused.
        return UpScaleRepositoryImpl(
            scope.get<IGenerateRemoteDataSource>(),
            scope.get<IUpScalePrefsDatasource>(),
            scope.get<IFilesRemoteDataSource>(),
            scope.get<IFilesLocalDataSource>(),
        )
    }
}
