/*
 * Supplies the feature-toggle repository to Koin; the implementation takes no dependencies, so
 * neither the scope nor the parameters are read.
 */
package org.cyridex.aiart.repositories.di

import kotlin.jvm.functions.Function2
import org.cyridex.aiart.repositories.api.IFeatureToggleRepository
import org.cyridex.aiart.repositories.impl.FeatureToggleRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureToggleRepositoryFactory : Function2<Scope, ParametersHolder, IFeatureToggleRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): IFeatureToggleRepository {
        // Each call constructs a fresh implementation.
        return FeatureToggleRepositoryImpl()
    }
}
