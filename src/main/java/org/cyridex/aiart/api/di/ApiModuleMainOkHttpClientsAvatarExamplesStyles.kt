/*
 * Koin definition lambda that builds an OkHttpClient through
 * ClientBuildStrategyHttpAvatarExamplesStyles.
 */
package org.cyridex.aiart.api.di

import okhttp3.OkHttpClient
import org.cyridex.aiart.api.utils.ClientBuildStrategyHttpAvatarExamplesStyles
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is unused, and scope.get() supplies the interceptor provider to the
 * strategy before build().
 */
internal val ApiModuleMainOkHttpClientsAvatarExamplesStyles: Function2<Scope, ParametersHolder, OkHttpClient> = { scope, _ ->
    ClientBuildStrategyHttpAvatarExamplesStyles(
        interceptorProvider = scope.get(),
    ).build()
}
