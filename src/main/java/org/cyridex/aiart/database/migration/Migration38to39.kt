/*
 * Upgrades from version 38 to 39 in two steps that migrate runs in order. The single
 * TagPackStyleDb table is replaced by TagPackPositiveDb and TagPackNegativeDb, and SelfieDb gains
 * three nullable columns. The tag pack rows are discarded rather than copied, while selfie rows
 * are kept and receive NULL in the new columns.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration38to39 : Migration(38, 39) {

    /**
     * Drops TagPackStyleDb together with its rows and creates two tables with the layout the
     * 32-to-33 step gave it: an id key, a previewPath, and twelve localized titles and twelve
     * localized prompts, all NOT NULL.
     */
    private fun updateTagPacksTables(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `TagPackStyleDb`")
        // IF NOT EXISTS leaves a table of this name untouched if one already exists, in which case
        // it keeps whatever layout it had before.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `TagPackPositiveDb` (\n" +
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

        // This table has the same columns as TagPackPositiveDb, and only the table name tells
        // positive from negative tag packs. Any column change must be made in both statements to
        // keep each matching its entity.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `TagPackNegativeDb` (\n" +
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
     * None of the three new columns has a default or NOT NULL, so existing selfie rows read NULL
     * for all of them until they are rewritten.
     */
    private fun updateSelfieTable(db: SupportSQLiteDatabase) = with(db) {
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `negativePromptMan` TEXT")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `negativePromptWoman` TEXT")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `adapterScale` REAL")
    }

    /**
     * The two steps touch unrelated tables, so swapping them would give the same result.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        updateTagPacksTables(db)
        updateSelfieTable(db)
    }
}
