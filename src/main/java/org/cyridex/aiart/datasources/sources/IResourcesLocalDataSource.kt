package org.cyridex.aiart.datasources.sources

import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations
import org.cyridex.aiart.models.resources.ResVideoName
import org.cyridex.aiart.models.resources.VideoRes

interface IResourcesLocalDataSource {
    fun getResourceText(name: ResTextName): String

    fun getResourceWithAnnotations(name: ResTextNameWithAnnotations): CharSequence

    fun getResourceList(name: ResArrayName): List<String>

    fun getResourceVideo(name: ResVideoName): VideoRes
}
