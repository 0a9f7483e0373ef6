/*
 * Suspending contract that returns a Firebase token and user id, each wrapped in Result.
 */
package org.cyridex.aiart.api

public interface IFirebaseTokenProvider {

    public suspend fun getFirebaseToken(): Result<String>

    public suspend fun getFirebaseUserId(): Result<String>
}
