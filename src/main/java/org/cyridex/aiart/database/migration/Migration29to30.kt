/*
 * Moves the schema from version 29 to 30. It creates MessageItemDb, then adds nullable md5 and
 * path checksum columns to the style, selfie, video style example and dynamic prompt tables, each
 * group paired with a new table of id, md5 and path rows for info files; last it empties the
 * avatar example tables. ADD COLUMN raises an error when the column already exists, so each ALTER
 * assumes the exact version-29 columns and that the migration runs once.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration29to30 : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.createMessageItemTable()
        db.createStyleChecksumsTables()
        db.createSelfieChecksumsTables()
        db.createVideoStyleExampleChecksumsTables()
        db.createPromptChecksumsTables()

        // Runs last and only deletes rows: the category, example and image avatar tables keep
        // their columns.
        db.clearAvatarExamples()
    }

    private fun SupportSQLiteDatabase.clearAvatarExamples() {
        execSQL("DELETE FROM `AvatarExampleCategoryDb`")
        execSQL("DELETE FROM `AvatarExampleDb`")
        execSQL("DELETE FROM `AvatarExampleImageDb`")
    }

    private fun SupportSQLiteDatabase.createMessageItemTable() {
        execSQL(
            "CREATE TABLE IF NOT EXISTS `MessageItemDb` (\n" +
                "`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "`messageType` TEXT NOT NULL, \n" +
                "`date` INTEGER NOT NULL, \n" +
                "`dateUpdate` INTEGER NOT NULL, \n" +
                "`dataContent` TEXT NOT NULL, \n" +
                "`isRead` INTEGER NOT NULL\n" +
                ")",
        )
    }

    /**
     * All added columns are nullable TEXT, so existing DynamicStyleDb and DynamicStyleInfoDb rows
     * keep their data and simply hold NULL in the new columns.
     */
    private fun SupportSQLiteDatabase.createStyleChecksumsTables() {
        execSQL("ALTER TABLE `DynamicStyleDb` ADD COLUMN `info_checksum_md5` TEXT")
        execSQL("ALTER TABLE `DynamicStyleDb` ADD COLUMN `info_checksum_path` TEXT")
        execSQL("ALTER TABLE `DynamicStyleDb` ADD COLUMN `preview_info_checksum_md5` TEXT")
        execSQL("ALTER TABLE `DynamicStyleDb` ADD COLUMN `preview_info_checksum_path` TEXT")

        // Add checksum columns for DynamicStyleInfoDb
        execSQL("ALTER TABLE `DynamicStyleInfoDb` ADD COLUMN `info_preview_checksum_md5` TEXT")
        execSQL("ALTER TABLE `DynamicStyleInfoDb` ADD COLUMN `info_preview_checksum_path` TEXT")

        // CheckSum table for info files
        execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicStyleChecksumInfoFileDb` (\n" +
                "`id` TEXT PRIMARY KEY NOT NULL, \n" +
                "`md5` TEXT NOT NULL,\n" +
                "`path` TEXT NOT NULL\n" +
                ")",
        )
    }

    /**
     * SelfieDb gets three md5 and path pairs, for the original preview, the transformed preview
     * and the info file, while SelfieCategoryDb gets one pair for its info file.
     */
    private fun SupportSQLiteDatabase.createSelfieChecksumsTables() {
        execSQL("ALTER TABLE `SelfieCategoryDb` ADD COLUMN `info_checksum_md5` TEXT")
        execSQL("ALTER TABLE `SelfieCategoryDb` ADD COLUMN `info_checksum_path` TEXT")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `original_preview_checksum_md5` TEXT")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `original_preview_checksum_path` TEXT")

        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `transformed_preview_checksum_md5` TEXT")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `transformed_preview_checksum_path` TEXT")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `info_checksum_md5` TEXT")
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `info_checksum_path` TEXT")

        // CheckSum table for info files
        execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieChecksumInfoFileDb` (\n" +
                "`id` TEXT PRIMARY KEY NOT NULL, \n" +
                "`md5` TEXT NOT NULL,\n" +
                "`path` TEXT NOT NULL\n" +
                ")",
        )
    }

    private fun SupportSQLiteDatabase.createVideoStyleExampleChecksumsTables() {
        // The table is emptied first; the NOT NULL videoPreviewMainScreenPath still needs its
        // DEFAULT, since SQLite rejects a NOT NULL added column without a non-null default even on
        // an empty table.
        execSQL("DELETE FROM `VideoStyleExampleDb`")
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `videoPreviewMainScreenPath` TEXT DEFAULT '' NOT NULL")
        // The remaining columns are nullable: one thumbnail path plus md5 and path pairs for the
        // info file, the preview, the video preview and the main-screen video preview.
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `videoThumbnailMainScreenPath` TEXT")
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `info_checksum_md5` TEXT")

        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `info_checksum_path` TEXT")
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `preview_checksum_md5` TEXT")
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `preview_checksum_path` TEXT")
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `video_preview_checksum_md5` TEXT")

        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `video_preview_checksum_path` TEXT")
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `video_preview_main_screen_checksum_md5` TEXT")
        execSQL("ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `video_preview_main_screen_checksum_path` TEXT")
        execSQL(
            "CREATE TABLE IF NOT EXISTS `VideoStyleExamplesChecksumInfoFileDb` (\n" +
                "`id` TEXT PRIMARY KEY NOT NULL, \n" +
                "`md5` TEXT NOT NULL,\n" +
                "`path` TEXT NOT NULL\n" +
                ")",
        )
    }

    private fun SupportSQLiteDatabase.createPromptChecksumsTables() {
        // DynamicPromptCategoryDb, created in the 2-to-3 migration, is dropped outright; plain
        // DROP TABLE raises an error if it is absent, so it must still exist at version 29.
        execSQL("DROP TABLE `DynamicPromptCategoryDb`")
        // The prompt rows are deleted before the four checksum columns are added, so
        // DynamicPromptDb is empty at version 30.
        execSQL("DELETE FROM `DynamicPromptDb`")
        execSQL("ALTER TABLE `DynamicPromptDb` ADD COLUMN `info_checksum_md5` TEXT")
        execSQL("ALTER TABLE `DynamicPromptDb` ADD COLUMN `info_checksum_path` TEXT")
        execSQL("ALTER TABLE `DynamicPromptDb` ADD COLUMN `preview_info_checksum_md5` TEXT")
        execSQL("ALTER TABLE `DynamicPromptDb` ADD COLUMN `preview_info_checksum_path` TEXT")

        // CheckSum table for info files
        execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicPromptChecksumInfoFileDb` (\n" +
                "`id` TEXT PRIMARY KEY NOT NULL, \n" +
                "`md5` TEXT NOT NULL,\n" +
                "`path` TEXT NOT NULL\n" +
                ")",
        )
    }
}
