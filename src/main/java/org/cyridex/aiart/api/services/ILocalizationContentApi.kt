/*
 * Fetches a map of string keys to string values from a caller-supplied URL.
 */
package org.cyridex.aiart.api.services

import retrofit2.http.GET
import retrofit2.http.Url

interface ILocalizationContentApi {

    @GET
    suspend fun getLang(@Url url: String): Map<String, String>
}
