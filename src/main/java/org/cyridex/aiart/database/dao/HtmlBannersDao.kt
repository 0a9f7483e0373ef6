/*
 * Room DAO for cached HTML banners; insert returns the row id, and a lookup by type string gives
 * null when no banner matches.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import org.cyridex.aiart.database.model.HtmlBannerDb

@Dao
abstract class HtmlBannersDao {

    abstract suspend fun insert(htmlBannerDb: HtmlBannerDb): Long

    abstract suspend fun getAll(): List<HtmlBannerDb>

    abstract suspend fun getByType(type: String): HtmlBannerDb?
}
