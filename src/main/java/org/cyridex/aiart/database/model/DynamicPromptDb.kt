/*
 * Room entity keyed by a caller-supplied string id that links a preview path to a style server id.
 * Both the prompt and the chanceOfGoodResult value are optional.
 */
package org.cyridex.aiart.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DynamicPromptDb.TABLE_NAME)
data class DynamicPromptDb(
    @PrimaryKey
    val id: String,
    val styleServerId: String,
    val previewPath: String,
    val prompt: String?,
    val chanceOfGoodResult: Int?,
) {
    companion object {
        const val TABLE_NAME = "DynamicPromptDb"
    }
}
