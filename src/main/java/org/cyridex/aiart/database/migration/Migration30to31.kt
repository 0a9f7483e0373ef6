/*
 * Moves the schema from version 30 to 31: it drops GenerationDb for good, rebuilds the three
 * selfie tables from scratch and empties NotificationAlarmTaskDb. The selfie tables are dropped
 * and created again rather than altered, so every selfie row is lost and the new columns need no
 * defaults. All drops here use IF EXISTS, so a missing table does not make the migration fail.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration30to31 : Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // GenerationDb, created in the 27-to-28 migration, is not recreated here, so version 31
        // has no such table.
        db.execSQL("DROP TABLE IF EXISTS `GenerationDb`")
        db.clearSelfieTables()
        db.clearNotificationAlarmTasks()
    }

    private fun SupportSQLiteDatabase.clearNotificationAlarmTasks() {
        // Only rows are deleted; NotificationAlarmTaskDb keeps its columns.
        execSQL("DELETE FROM `NotificationAlarmTaskDb`")
    }

    private fun SupportSQLiteDatabase.clearSelfieTables() {
        // Dropping first is what lets the CREATE TABLE IF NOT EXISTS calls below build the new
        // shape; with the old tables still present they would be skipped and the old columns kept.
        execSQL("DROP TABLE IF EXISTS `SelfieChecksumInfoFileDb`")
        execSQL("DROP TABLE IF EXISTS `SelfieCategoryDb`")
        execSQL("DROP TABLE IF EXISTS `SelfieDb`")
        execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieChecksumInfoFileDb` (\n" +
                "    `id` TEXT NOT NULL, \n" +
                "    `md5` TEXT NOT NULL, \n" +
                "    `path` TEXT NOT NULL, \n" +
                "    PRIMARY KEY(`id`)\n" +
                ")",
        )

        // Same as the version-24 category table, with the two info checksum columns from the
        // 29-to-30 migration now part of the definition.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieCategoryDb` (\n" +
                "    `id` TEXT NOT NULL, \n" +
                "    `path` TEXT NOT NULL, \n" +
                "    `version` INTEGER NOT NULL, \n" +
                "    `info_checksum_md5` TEXT, \n" +
                "    `info_checksum_path` TEXT, \n" +
                "    `title_en` TEXT NOT NULL, \n" +
                "    `title_de` TEXT NOT NULL, \n" +
                "    `title_es` TEXT NOT NULL, \n" +
                "    `title_pt` TEXT NOT NULL, \n" +
                "    `title_fr` TEXT NOT NULL, \n" +
                "    `title_ja` TEXT NOT NULL, \n" +
                "    `title_it` TEXT NOT NULL, \n" +
                "    `title_ko` TEXT NOT NULL, \n" +
                "    `title_nl` TEXT NOT NULL, \n" +
                "    `title_ru` TEXT NOT NULL, \n" +
                "    `title_sv` TEXT NOT NULL, \n" +
                "    `title_zh` TEXT NOT NULL, \n" +
                "    PRIMARY KEY(`id`)\n" +
                ")",
        )
        // Compared with the version-30 SelfieDb, imageWeight is gone and strength, isFaceSwap,
        // condScale, refinerStrength and premium are new; strength, isFaceSwap and premium are NOT
        // NULL without defaults, which SQLite's ADD COLUMN would reject, while condScale and
        // refinerStrength are nullable.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieDb` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "    `categoryId` TEXT NOT NULL, \n" +
                "    `styleId` TEXT NOT NULL, \n" +
                "    `originalPreviewPath` TEXT NOT NULL, \n" +
                "    `transformedPreviewPath` TEXT NOT NULL, \n" +
                "    `sortIndex` INTEGER NOT NULL, \n" +
                "    `promptMan` TEXT, \n" +
                "    `promptWoman` TEXT, \n" +
                "    `path` TEXT NOT NULL, \n" +
                "    `version` INTEGER NOT NULL, \n" +
                "    `strength` REAL NOT NULL, \n" +
                "    `isFaceSwap` INTEGER NOT NULL, \n" +
                "    `condScale` REAL, \n" +
                "    `refinerStrength` REAL, \n" +
                "    `premium` INTEGER NOT NULL, \n" +
                "    `original_preview_checksum_md5` TEXT, \n" +
                "    `original_preview_checksum_path` TEXT, \n" +
                "    `transformed_preview_checksum_md5` TEXT, \n" +
                "    `transformed_preview_checksum_path` TEXT, \n" +
                "    `info_checksum_md5` TEXT, \n" +
                "    `info_checksum_path` TEXT, \n" +
                "    `title_en` TEXT NOT NULL, \n" +
                "    `title_de` TEXT NOT NULL, \n" +
                "    `title_es` TEXT NOT NULL, \n" +
                "    `title_pt` TEXT NOT NULL, \n" +
                "    `title_fr` TEXT NOT NULL, \n" +
                "    `title_ja` TEXT NOT NULL, \n" +
                "    `title_it` TEXT NOT NULL, \n" +
                "    `title_ko` TEXT NOT NULL, \n" +
                "    `title_nl` TEXT NOT NULL, \n" +
                "    `title_ru` TEXT NOT NULL, \n" +
                "    `title_sv` TEXT NOT NULL, \n" +
                "    `title_zh` TEXT NOT NULL, \n" +
                "    FOREIGN KEY(`categoryId`) \n" +
                "    REFERENCES `SelfieCategoryDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
    }
}
