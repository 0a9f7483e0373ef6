// Stand-in for Firebase Auth (sign-in service, not served): anonymous sign-in makes a local user with a uid and an id token.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    /**
     * Firebase signs in over the network, but here the task is complete at once and the uid is
     * made locally.
     */
    @Synchronized
    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString()).also { currentUser = it }
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private val auth by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = auth
    }
}

class AuthResult(val user: FirebaseUser?)

class FirebaseUser(val uid: String) {

    private var token: String? = null

    @Synchronized
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val idToken = token.takeUnless { forceRefresh || it == null }
            ?: "anonymous.$uid.${UUID.randomUUID()}".also { token = it }
        return Tasks.forResult(GetTokenResult(idToken))
    }
}

class GetTokenResult(val token: String?)
