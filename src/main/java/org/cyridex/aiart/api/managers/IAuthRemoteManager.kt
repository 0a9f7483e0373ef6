/*
 * Contract for refreshing or removing the authorization token; neither call returns a value.
 */
package org.cyridex.aiart.api.managers

interface IAuthRemoteManager {
    suspend fun updateAuthorizationToken()
    suspend fun removeAuthorizationToken()
}
