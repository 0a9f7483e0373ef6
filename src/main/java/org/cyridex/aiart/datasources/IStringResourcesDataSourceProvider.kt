/*
 * Gets app strings by typed name: plain text, annotated text as a CharSequence, and string arrays
 * as lists, plus the language code.
 */
package org.cyridex.aiart.datasources

import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations

interface IStringResourcesDataSourceProvider {
    fun getResourceText(name: ResTextName): String
    fun getResourceWithAnnotations(name: ResTextNameWithAnnotations): CharSequence
    fun getResourceList(name: ResArrayName): List<String>
    /** The language code of the app's current resources. */
    fun getLang(): String
}
