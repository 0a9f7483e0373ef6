/*
 * Contract for reading text, lists and annotated text from the app's resources by typed resource
 * names, and for reporting the language of those resources.
 */
package org.cyridex.aiart.interactors.providers

import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations

interface IStringResourcesProvider {
    fun getResourceText(name: ResTextName): String
    fun getResourceList(name: ResArrayName): List<String>
    fun getResourceWithAnnotations(name: ResTextNameWithAnnotations): CharSequence
    /**
     * A plain String, unlike the Lang type used by ILocaleManager.
     */
    val lang: String
}
