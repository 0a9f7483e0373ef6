/*
 * Room entity that keeps single words, one row each, in a table separate from NsfwNegativeDb.
 */
package org.cyridex.aiart.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, a row built with the default id of 0 gets its key from the database on
 * insert.
 */
@Entity(tableName = NsfwRiskyDb.TABLE_NAME)
data class NsfwRiskyDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    val word: String,
) {
    companion object {
        const val TABLE_NAME = "NsfwRiskyDb"
    }
}
