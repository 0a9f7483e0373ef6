/*
 * Creates the image rotation utilities for Koin, with the same image size utilities dependency
 * that the crop utilities factory uses.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.repositories.managers.IImageRotationUtils
import org.cyridex.aiart.repositories.managers.IImageSizeRepositoryUtils
import org.cyridex.aiart.repositories.managers.ImageRotationUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageRotationUtilsFactory : Function2<Scope, ParametersHolder, IImageRotationUtils> {
	/**
	 * Koin's get fails here if no IImageSizeRepositoryUtils definition is reachable from the
	 * scope.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IImageRotationUtils = ImageRotationUtils(
		imageSizeRepositoryUtils = scope.get<IImageSizeRepositoryUtils>(),
	)
}
