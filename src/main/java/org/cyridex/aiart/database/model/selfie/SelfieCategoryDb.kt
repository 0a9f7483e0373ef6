/*
 * Room table of selfie categories keyed by id; each SelfieDb row belongs to one category and is
 * deleted along with it.
 */
package org.cyridex.aiart.database.model.selfie

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SelfieCategoryDb.TABLE_NAME)
data class SelfieCategoryDb(
    @PrimaryKey
    val id: String,
    val title: String,
) {
    companion object {
        const val TABLE_NAME = "SelfieCategoryDb"
    }
}
