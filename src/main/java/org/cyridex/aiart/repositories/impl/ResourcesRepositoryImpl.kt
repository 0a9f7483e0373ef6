/*
 * Passes string and string-array lookups straight through to the local resources data source,
 * adding no caching or fallback.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.IResourcesLocalDataSource
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IResourcesRepository

class ResourcesRepositoryImpl(
    private val resourcesLocalDataSource: IResourcesLocalDataSource,
) : IResourcesRepository {

    override fun getResourceText(name: ResTextName): String = resourcesLocalDataSource.getResourceText(name)

    /**
     * Returns whatever list the data source gives for the named array, unfiltered.
     */
    override fun getResourceList(name: ResArrayName): List<String> = resourcesLocalDataSource.getResourceList(name)
}
