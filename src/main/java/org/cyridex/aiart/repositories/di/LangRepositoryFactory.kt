/*
 * Builds the language repository for Koin around a language local data source taken from the
 * scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.datasources.sources.local.lang.ILangLocalDataSource
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.impl.LangRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LangRepositoryFactory : Function2<Scope, ParametersHolder, ILangRepository> {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ILangRepository {
        // The data source is resolved by type, so a definition for it must exist in the scope; the
        // parameters holder is unused.
        return LangRepositoryImpl(
            scope.get<ILangLocalDataSource>()
        )
    }
}
