/*
 * Upgrades schema 15 to 16 by rebuilding FeedInspireDb around an autoincrement integer number as
 * primary key in place of previewPath, copying the existing rows across.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration15to16 : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            execSQL(
                """CREATE TABLE IF NOT EXISTS `FeedInspireDbCopy` (
|`number` INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL,
|`previewPath` TEXT NOT NULL, 
|`prompt` TEXT NOT NULL,
|`originalPrompt` TEXT NOT NULL,
|`serverStyleName` TEXT NOT NULL
|)""".trimMargin(),
            )
            // Only the four old columns are copied; number is left out of the insert.
            execSQL(
                "INSERT INTO `FeedInspireDbCopy` " +
                    "(`previewPath`, `prompt`, `originalPrompt`, `serverStyleName`) \n" +
                    "SELECT `previewPath`, `prompt`, `originalPrompt`, `serverStyleName` " +
                    "FROM `FeedInspireDb`",
            )
            // The old table is dropped only after its rows are copied, and the copy then takes its
            // name, since SQLite cannot change a primary key in place.
            execSQL("DROP TABLE `FeedInspireDb`")
            execSQL("ALTER TABLE `FeedInspireDbCopy` RENAME TO `FeedInspireDb`")
        }
    }
}
