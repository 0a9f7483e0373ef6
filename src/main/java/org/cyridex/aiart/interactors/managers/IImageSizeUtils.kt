package org.cyridex.aiart.interactors.managers

/** The interactors' name for the image size helpers of the repositories layer. */
typealias IImageSizeUtils = org.cyridex.aiart.repositories.managers.IImageSizeRepositoryUtils
