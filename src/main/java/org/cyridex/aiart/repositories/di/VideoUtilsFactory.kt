/*
 * Creates the video utilities for Koin with the application's registered Android context.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.repositories.utils.IVideoUtils
import org.cyridex.aiart.repositories.utils.VideoUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoUtilsFactory : Function2<Scope, ParametersHolder, IVideoUtils> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IVideoUtils {
		// androidContext() fails if no Android context was registered when Koin was started.
		return VideoUtils(
			context = scope.androidContext(),
		)
	}
}
