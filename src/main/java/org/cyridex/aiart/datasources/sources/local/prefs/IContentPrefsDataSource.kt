/*
 * Declares storage for a language string map and a MetaContent object. Both getters have nullable
 * results, so callers must handle the case where no value comes back.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import org.cyridex.aiart.models.MetaContent

interface IContentPrefsDataSource {

    suspend fun getLangContent(): Map<String, String>?

    suspend fun getMetaContent(): MetaContent?

    suspend fun saveLangContent(langContent: Map<String, String>)

    suspend fun saveMetaContent(metaContent: MetaContent)
}
