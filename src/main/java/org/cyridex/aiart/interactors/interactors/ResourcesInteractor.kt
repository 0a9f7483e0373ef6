/*
 * Implements the resources interactor by delegating every member to the given repository.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.repositories.api.IResourcesRepository

class ResourcesInteractor(
    resourcesRepository: IResourcesRepository,
) : IResourcesInteractor, IResourcesRepository by resourcesRepository
