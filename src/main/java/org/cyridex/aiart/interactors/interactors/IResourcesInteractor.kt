/*
 * Resource access for interactors, identical in contract to the resources repository.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.repositories.api.IResourcesRepository

interface IResourcesInteractor : IResourcesRepository
