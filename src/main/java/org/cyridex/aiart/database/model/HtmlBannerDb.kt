/*
 * Room entity pairing a type string with a URL. The id defaults to 0, so Room assigns it on
 * insert.
 */
package org.cyridex.aiart.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = HtmlBannerDb.TABLE_NAME)
data class HtmlBannerDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: String,
    val url: String,
) {
    companion object {
        const val TABLE_NAME = "HtmlBannerDb"
    }
}
