/*
 * Looks up a text or a string list by a typed name instead of a raw resource id.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName

interface IResourcesRepository {
    fun getResourceText(name: ResTextName): String
    fun getResourceList(name: ResArrayName): List<String>
}
