package org.cyridex.aiart.datasources.sources

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.ActiveUser

/** The signed-in user of this run; anonymous (id 0) until one is stored. */
class AuthLocalDataSource : IAuthLocalDataSource {

    private val activeUser = MutableStateFlow<ActiveUser>(ActiveUser.Anonymous)

    override suspend fun getUserId(): Int = getUserIdUpdates().first()

    override suspend fun insertActiveUser(user: ActiveUser.Real) {
        activeUser.value = user
    }

    override suspend fun updateActiveUser(user: ActiveUser.Real) {
        activeUser.value = user
    }

    override suspend fun getActiveUser(): ActiveUser = activeUser.value

    override suspend fun deleteActiveUser() {
        activeUser.value = ActiveUser.Anonymous
    }

    override fun getUserIdUpdates(): Flow<Int> = activeUser.map { (it as? ActiveUser.Real)?.id?.toInt() ?: 0 }

    override fun activeUserUpdates(): Flow<ActiveUser> = activeUser
}
