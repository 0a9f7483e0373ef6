/*
 * Contract for removing and refreshing the authorization token.
 */
package org.cyridex.aiart.datasources.sources.remote

interface IAuthRemoteDataSource {

    suspend fun removeAuthorizationToken()

    suspend fun updateAuthorizationToken()

}
