/*
 * Room entity that stores one word per row in its own table.
 */
package org.cyridex.aiart.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default of 0 lets Room assign a fresh key when the row is inserted.
 */
@Entity(tableName = NsfwNegativeDb.TABLE_NAME)
data class NsfwNegativeDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    val word: String,
) {
    companion object {
        const val TABLE_NAME = "NsfwNegativeDb"
    }
}
