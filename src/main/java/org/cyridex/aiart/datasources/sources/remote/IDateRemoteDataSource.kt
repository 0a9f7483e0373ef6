/*
 * Contract for reading an estimated server timestamp in epoch milliseconds.
 */
package org.cyridex.aiart.datasources.sources.remote

interface IDateRemoteDataSource {

    suspend fun getRemoteTimestamp(): Long

}
