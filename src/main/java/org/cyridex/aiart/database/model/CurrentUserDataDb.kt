/*
 * Room entity in the table CurrentUser holding a display name, email, provider and avatar URI,
 * each nullable. The id defaults to 0, so Room generates it on insert.
 */
package org.cyridex.aiart.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CurrentUserDataDb.TABLE_NAME)
data class CurrentUserDataDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val displayName: String?,
    val email: String?,
    val provider: String?,
    val avatarUri: String?,
) {
    companion object {
        const val TABLE_NAME = "CurrentUser"
    }
}
