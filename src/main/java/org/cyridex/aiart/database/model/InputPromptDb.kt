package org.cyridex.aiart.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = InputPromptDb.TABLE_NAME)
data class InputPromptDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val weight: Int,
    val keyWord: String,
    val prompt: String,
) {
    companion object {
        const val TABLE_NAME = "InputPromptDb"
    }
}
