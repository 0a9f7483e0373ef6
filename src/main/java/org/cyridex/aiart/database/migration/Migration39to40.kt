/*
 * Moves the database from schema 39 to 40 by dropping or emptying cached tables and rebuilding
 * several style tables with new columns. migrate calls seven private steps in a fixed sequence,
 * each sending raw SQL through the same db handle. No step reads data back, so none depends on
 * another's result. Tables that are dropped and recreated lose all their rows, while DELETE steps
 * keep each table's structure and only discard its contents.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration39to40 : Migration(39, 40) {
    /**
     * The DELETE and ALTER statements below need their target tables to exist at version 39;
     * SQLite rejects a missing table, which makes execSQL throw and the migration fail.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        dropTableVideoDb(db)
        clearNotificationTable(db)
        updateTagPacksTables(db)
        updateDynamicStyleTables(db)
        clearAvatarExamples(db)
        updateAvatarStyleTables(db)
        updateSelfieStyleTables(db)
    }

    /**
     * Empties categories, then examples, then images; the tables themselves stay, so their version
     * 10 columns and foreign keys are unchanged.
     */
    private fun clearAvatarExamples(db: SupportSQLiteDatabase) {
        db.execSQL("DELETE FROM `AvatarExampleCategoryDb`")
        db.execSQL("DELETE FROM `AvatarExampleDb`")
        db.execSQL("DELETE FROM `AvatarExampleImageDb`")
    }

    private fun clearNotificationTable(db: SupportSQLiteDatabase) {
        db.execSQL("DELETE FROM `NotificationAlarmTaskDb`")
    }

    private fun dropTableVideoDb(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `VideoDb`")
    }

    private fun updateAvatarStyleTables(db: SupportSQLiteDatabase) {
        // AvatarStyleDb is dropped and recreated, while AvatarSmallPackStyleDb is only emptied and
        // keeps its existing columns.
        db.execSQL("DROP TABLE IF EXISTS `AvatarStyleDb`")
        db.execSQL("DELETE FROM `AvatarSmallPackStyleDb`")
        // isPoseControlled and info are the only nullable columns, so inserts must supply id,
        // styleId, previewPath and title.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `AvatarStyleDb`  (
|    `id` TEXT NOT NULL, 
|    `styleId` TEXT NOT NULL, 
|    `isPoseControlled` INTEGER, 
|    `previewPath` TEXT NOT NULL, 
|    `title` TEXT NOT NULL, 
|    `info` TEXT, 
|    
|    PRIMARY KEY(`id`)
|)""".trimMargin(),
        )
    }

    private fun updateSelfieStyleTables(db: SupportSQLiteDatabase) {
        // Rows already in SelfieDb get NULL for the new nullable type column; the ALTER throws if
        // a type column already exists.
        db.execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `type` TEXT")
    }

    private fun updateDynamicStyleTables(db: SupportSQLiteDatabase) {
        db.execSQL("""DROP TABLE IF EXISTS `DynamicStyleDb`""")
        db.execSQL("""DROP TABLE IF EXISTS `DynamicStyleInfoDb`""")
        db.execSQL("""DROP TABLE IF EXISTS `DynamicStylePromptsDb`""")
        // DynamicStyleDb is recreated before its two child tables, so the table their foreign keys
        // name already exists when they are declared.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `DynamicStyleDb` (
|    `serverIdName` TEXT NOT NULL,
|    `folderId` TEXT NOT NULL,
|    `isPrem` INTEGER NOT NULL,
|    `previewPath` TEXT NOT NULL,
|    `optimizedInputImageWidth` INTEGER,
|    `title` TEXT NOT NULL,
|
|    PRIMARY KEY(`serverIdName`)
|)""".trimMargin(),
        )

        // Deleting a DynamicStyleDb row cascades to the info rows whose dynamicStyleId equals its
        // serverIdName; for example, removing style 'a' also removes every info row with
        // dynamicStyleId 'a'.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `DynamicStyleInfoDb` (
|    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
|    `dynamicStyleId` TEXT NOT NULL,
|    `previewPath` TEXT NOT NULL,
|    `subtitle` TEXT NOT NULL,
|    `description` TEXT NOT NULL,
|
|    FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)""".trimMargin(),
        )

        // Several prompt rows may point at one style, since dynamicStyleId has no unique
        // constraint, and the cascade removes all of them together with that style.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `DynamicStylePromptsDb` (
|    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|    `dynamicStyleId` TEXT NOT NULL,
|    `prompts` TEXT NOT NULL,
|    
|    FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)""".trimMargin(),
        )
    }

    private fun updateTagPacksTables(db: SupportSQLiteDatabase) {
        // Both tag pack tables are dropped before being recreated, so existing packs are discarded
        // rather than migrated.
        db.execSQL("""DROP TABLE IF EXISTS `TagPackPositiveDb`""")
        db.execSQL("""DROP TABLE IF EXISTS `TagPackNegativeDb`""")
        // Every title_ and prompt_ column is NOT NULL without a default, so an insert must supply
        // all twelve language variants of both: 26 values counting id and previewPath.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `TagPackPositiveDb` (
|    `id` TEXT NOT NULL, 
|    `previewPath` TEXT NOT NULL, 
|    `title_en` TEXT NOT NULL, 
|    `title_de` TEXT NOT NULL, 
|    `title_es` TEXT NOT NULL, 
|    `title_pt` TEXT NOT NULL, 
|    `title_fr` TEXT NOT NULL, 
|    `title_ja` TEXT NOT NULL, 
|    `title_it` TEXT NOT NULL, 
|    `title_ko` TEXT NOT NULL, 
|    `title_hi` TEXT NOT NULL, 
|    `title_th` TEXT NOT NULL, 
|    `title_tr` TEXT NOT NULL, 
|    `title_ar` TEXT NOT NULL, 
|    
|    `prompt_en` TEXT NOT NULL, 
|    `prompt_de` TEXT NOT NULL, 
|    `prompt_es` TEXT NOT NULL, 
|    `prompt_pt` TEXT NOT NULL, 
|    `prompt_fr` TEXT NOT NULL, 
|    `prompt_ja` TEXT NOT NULL, 
|    `prompt_it` TEXT NOT NULL, 
|    `prompt_ko` TEXT NOT NULL, 
|    `prompt_hi` TEXT NOT NULL, 
|    `prompt_th` TEXT NOT NULL, 
|    `prompt_tr` TEXT NOT NULL, 
|    `prompt_ar` TEXT NOT NULL, 
|    
|    PRIMARY KEY(`id`)
|)""".trimMargin(),
        )
        // Same columns as TagPackPositiveDb; only the table name differs.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `TagPackNegativeDb` (
|     `id` TEXT NOT NULL, 
|     `previewPath` TEXT NOT NULL,
|    
|     `title_en` TEXT NOT NULL, 
|     `title_de` TEXT NOT NULL, 
|     `title_es` TEXT NOT NULL, 
|     `title_pt` TEXT NOT NULL, 
|     `title_fr` TEXT NOT NULL, 
|     `title_ja` TEXT NOT NULL, 
|     
|     `title_it` TEXT NOT NULL, 
|     `title_ko` TEXT NOT NULL, 
|     `title_hi` TEXT NOT NULL, 
|     `title_th` TEXT NOT NULL, 
|     `title_tr` TEXT NOT NULL, 
|     `title_ar` TEXT NOT NULL, 
|    
|     `prompt_en` TEXT NOT NULL, 
|     `prompt_de` TEXT NOT NULL, 
|     `prompt_es` TEXT NOT NULL, 
|     `prompt_pt` TEXT NOT NULL, 
|     `prompt_fr` TEXT NOT NULL, 
|     `prompt_ja` TEXT NOT NULL, 
|     
|     `prompt_it` TEXT NOT NULL, 
|     `prompt_ko` TEXT NOT NULL, 
|     `prompt_hi` TEXT NOT NULL, 
|     `prompt_th` TEXT NOT NULL, 
|     `prompt_tr` TEXT NOT NULL, 
|     `prompt_ar` TEXT NOT NULL,
|     
|     PRIMARY KEY(`id`)
| )""".trimMargin(),
        )
    }
}
