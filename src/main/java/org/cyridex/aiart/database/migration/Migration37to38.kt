/*
 * Upgrades from version 37 to 38 by emptying HtmlBannerDb and dropping VideoStyleExampleDb.
 * Neither statement has an existence guard, so both tables must exist or execSQL throws.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration37to38 : Migration(37, 38) {

    private fun deleteHtmlBannerData(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DELETE FROM `HtmlBannerDb`")
    }

    private fun dropVideoStyleExampleDb(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE `VideoStyleExampleDb`")
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        deleteHtmlBannerData(db)
        dropVideoStyleExampleDb(db)
    }
}
