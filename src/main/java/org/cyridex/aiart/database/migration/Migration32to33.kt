/*
 * Moves the database from version 32 to 33 in three independent steps that migrate runs in order:
 * it clears the rows of HtmlBannerDb, rebuilds TagPackStyleDb with a new layout, and adds two
 * columns to SelfieDb. Only TagPackStyleDb loses its structure and its rows, while the other two
 * tables keep their structure.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration32to33 : Migration(32, 33) {

    /**
     * Every row is removed but the table stays, and HtmlBannerDb must already exist or execSQL
     * throws.
     */
    private fun deleteHtmlBannerData(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DELETE FROM `HtmlBannerDb`")
    }

    /**
     * The old rows are discarded. The new table is keyed by id instead of serverIdName and holds
     * twelve localized titles and twelve localized prompts, all NOT NULL.
     */
    private fun changeTablesTagPackStyles(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `TagPackStyleDb`")
        execSQL(
            "CREATE TABLE IF NOT EXISTS `TagPackStyleDb` (\n" +
                " `id` TEXT NOT NULL, \n" +
                " `previewPath` TEXT NOT NULL,\n" +
                "\n" +
                " `title_en` TEXT NOT NULL, \n" +
                " `title_de` TEXT NOT NULL, \n" +
                " `title_es` TEXT NOT NULL, \n" +
                " `title_pt` TEXT NOT NULL, \n" +
                " `title_fr` TEXT NOT NULL, \n" +
                " `title_ja` TEXT NOT NULL, \n" +
                " `title_it` TEXT NOT NULL, \n" +
                " `title_ko` TEXT NOT NULL, \n" +
                " `title_nl` TEXT NOT NULL, \n" +
                " `title_ru` TEXT NOT NULL, \n" +
                " `title_sv` TEXT NOT NULL, \n" +
                " `title_zh` TEXT NOT NULL, \n" +
                "\n" +
                " `prompt_en` TEXT NOT NULL, \n" +
                " `prompt_de` TEXT NOT NULL, \n" +
                " `prompt_es` TEXT NOT NULL, \n" +
                " `prompt_pt` TEXT NOT NULL, \n" +
                " `prompt_fr` TEXT NOT NULL, \n" +
                " `prompt_ja` TEXT NOT NULL, \n" +
                " `prompt_it` TEXT NOT NULL, \n" +
                " `prompt_ko` TEXT NOT NULL, \n" +
                " `prompt_nl` TEXT NOT NULL, \n" +
                " `prompt_ru` TEXT NOT NULL, \n" +
                " `prompt_sv` TEXT NOT NULL, \n" +
                " `prompt_zh` TEXT NOT NULL, \n" +
                " \n" +
                " PRIMARY KEY(`id`)" +
                ")",
        )
    }

    /**
     * ADD COLUMN leaves every existing selfie row with NULL in both new nullable columns.
     */
    private fun changeSelfies(db: SupportSQLiteDatabase) = with(db) {
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `inputImageSize` INTEGER")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `selfieFidelity` REAL")
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        deleteHtmlBannerData(db)
        changeTablesTagPackStyles(db)
        changeSelfies(db)
    }
}
