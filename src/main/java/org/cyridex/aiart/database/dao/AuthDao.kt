/*
 * Room DAO over the current user record, which is read once through a nullable getter or observed
 * as a Flow in which null means no user is stored.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.CurrentUserDataDb

@Dao
abstract class AuthDao {

    abstract fun insert(d: CurrentUserDataDb)

    abstract fun update(d: CurrentUserDataDb)

    abstract fun delete()

    abstract fun getCurrentUser(): CurrentUserDataDb?

    abstract fun currentUserUpdates(): Flow<CurrentUserDataDb?>
}
