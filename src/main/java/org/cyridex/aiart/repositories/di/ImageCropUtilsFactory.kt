/*
 * Creates the image crop utilities for Koin, handing them the image size utilities resolved from
 * the same scope.
 */
package org.cyridex.aiart.repositories.di

import org.cyridex.aiart.repositories.managers.IImageCropUtils
import org.cyridex.aiart.repositories.managers.IImageSizeRepositoryUtils
import org.cyridex.aiart.repositories.managers.ImageCropUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageCropUtilsFactory : Function2<Scope, ParametersHolder, IImageCropUtils> {
	/**
	 * Each call constructs a new ImageCropUtils, and the Koin registration decides whether that
	 * instance is shared.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): IImageCropUtils = ImageCropUtils(
		imageSizeRepositoryUtils = scope.get<IImageSizeRepositoryUtils>(),
	)
}
