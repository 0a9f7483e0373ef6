package org.cyridex.aiart.interactors.providers

import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations

interface IStringResourcesProvider {

    val lang: String

    fun getResourceText(name: ResTextName): String

    fun getResourceList(name: ResArrayName): MutableList<String>

    fun getResourceWithAnnotations(name: ResTextNameWithAnnotations): CharSequence
}
