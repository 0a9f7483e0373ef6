/*
 * Forwards text, annotated text, array and language lookups from the data source layer to the
 * interactor-level string provider, one call each with no caching.
 */
package org.cyridex.aiart.repositories.providers

import org.cyridex.aiart.datasources.IStringResourcesDataSourceProvider
import org.cyridex.aiart.interactors.providers.IStringResourcesProvider
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations

/** Hands the app's string resources on to the data sources. */
class StringResourcesDatasourceProvider(
    private val stringResourcesProvider: IStringResourcesProvider,
) : IStringResourcesDataSourceProvider {

    override fun getResourceText(name: ResTextName): String = stringResourcesProvider.getResourceText(name)

    /**
     * The value is returned as a CharSequence, so any spans the provider attaches are kept, unlike
     * the plain String from getResourceText.
     */
    override fun getResourceWithAnnotations(name: ResTextNameWithAnnotations): CharSequence =
        stringResourcesProvider.getResourceWithAnnotations(name)

    override fun getResourceList(name: ResArrayName): List<String> = stringResourcesProvider.getResourceList(name)

    /**
     * The language is read from the provider's property on every call, so a change there is seen
     * at once.
     */
    override fun getLang(): String = stringResourcesProvider.lang
}
