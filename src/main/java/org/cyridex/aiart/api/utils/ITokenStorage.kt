/*
 * Stores the auth token data. lockTokenAccess lets one caller check and replace it while other
 * readers wait.
 */
package org.cyridex.aiart.api.utils

import org.cyridex.aiart.api.model.TokenData

interface ITokenStorage {
    suspend fun getTokenData(): TokenData?
    suspend fun setTokenData(tokenData: TokenData)
    suspend fun removeTokenData()

    /**
     * Readers of the token wait while [block] runs.
     */
    suspend fun <T> lockTokenAccess(block: suspend () -> T): T
}
