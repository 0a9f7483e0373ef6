/*
 * Room entity holding one word per row, with an id assigned on insert when it is left at 0.
 */
package org.cyridex.aiart.database.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = NsfwDb.TABLE_NAME)
@Immutable
data class NsfwDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val word: String
) {
    companion object {
        const val TABLE_NAME = "NsfwDb"
    }
}
