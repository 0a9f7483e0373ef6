/*
 * Upgrades schema 14 to 15 by emptying DynamicStyleDb and then adding twelve nullable prompt text
 * columns, one for each listed locale code.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration14to15 : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite's ALTER TABLE adds a single column per statement, so each locale needs its own
        // entry, and each new column defaults to NULL.
        val addLocaleColumns = listOf(
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_en` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_de` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_es` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_pt` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_fr` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_ja` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_it` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_ko` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_nl` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_ru` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_sv` TEXT DEFAULT NULL",
            "ALTER TABLE `DynamicStyleDb` ADD COLUMN `prompt_zh` TEXT DEFAULT NULL",
        )

        db.run {
            // The delete runs first, so the table holds no rows when the new columns appear.
            execSQL("DELETE FROM `DynamicStyleDb`")

            // The three batches of four cover indices 0–3, 4–7 and 8–11, so all twelve statements
            // run once each in list order; a thirteenth entry would never run.
            addLocaleColumns.take(4).forEach { execSQL(it) }
            addLocaleColumns.drop(4).take(4).forEach { execSQL(it) }
            addLocaleColumns.drop(8).take(4).forEach { execSQL(it) }
        }
    }
}
