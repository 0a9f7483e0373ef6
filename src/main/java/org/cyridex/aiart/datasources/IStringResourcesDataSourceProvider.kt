package org.cyridex.aiart.datasources

import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations

/**
 * The app's texts as the data sources read them; getLang is the language code of the resources in
 * use.
 */
interface IStringResourcesDataSourceProvider {
    fun getLang(): String

    fun getResourceText(name: ResTextName): String

    fun getResourceWithAnnotations(name: ResTextNameWithAnnotations): CharSequence

    fun getResourceList(name: ResArrayName): List<String>
}
