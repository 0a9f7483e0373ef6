/*
 * Supplies a Firebase ID token and user id, signing in anonymously when no user is signed in, so
 * the first call creates the account and later calls reuse it. Firebase errors are logged and
 * returned as a failed Result.
 */
package org.cyridex.aiart.api.firebase

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import org.cyridex.aiart.api.IFirebaseTokenProvider
import org.cyridex.aiart.api.IResponseErrorLogger

class FirebaseTokenProviderImpl(
    private val firebaseResponseErrorLogger: IResponseErrorLogger,
) : IFirebaseTokenProvider {

    private val firebaseAuth = FirebaseAuth.getInstance()

    override suspend fun getFirebaseToken(): Result<String> {
        return try {
            val user = firebaseAuth.currentUser ?: firebaseAuth.signInAnonymously().await().user
            // checkNotNull throws IllegalStateException, which is not a FirebaseException, so a
            // null user or token leaves the method as an exception instead of becoming a failed
            // Result.
            checkNotNull(user) { "cannot get user from firebase" }

            val authTokenResult = user.getIdToken(false).await()

            Result.success(checkNotNull(authTokenResult.token) { "cannot get token from user" })
        } catch (e: FirebaseException) {
            firebaseResponseErrorLogger.log(e)
            Result.failure(e)
        }
    }

    override suspend fun getFirebaseUserId(): Result<String> {
        return try {
            val user = firebaseAuth.currentUser ?: firebaseAuth.signInAnonymously().await().user
            checkNotNull(user) { "cannot get user id from firebase" }
            Result.success(user.uid)
        } catch (e: FirebaseException) {
            firebaseResponseErrorLogger.log(e)
            Result.failure(e)
        }
    }
}
