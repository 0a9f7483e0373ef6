/*
 * Upgrades the database from version 31 to 32 by dropping and recreating the selfie, dynamic
 * style, video style example and dynamic prompt tables instead of converting their rows, so each
 * recreated table is empty afterwards. migrate calls four private helpers in sequence, and they
 * share nothing but the SupportSQLiteDatabase they write to. Room checks the resulting tables
 * against its entity schema after migrate returns, so the column names, types, nullability, keys
 * and foreign keys here must match the entities exactly.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31to32 : Migration(31, 32) {

    /**
     * The checksum table is dropped and not recreated, and IF EXISTS lets a database that lacks
     * any of these three tables still upgrade.
     */
    private fun changeTablesSelfie(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `SelfieChecksumInfoFileDb`")
        execSQL("DROP TABLE IF EXISTS `SelfieCategoryDb`")
        execSQL("DROP TABLE IF EXISTS `SelfieDb`")

        // SelfieDb.categoryId references this table's id with ON DELETE CASCADE, so deleting a
        // category also deletes its selfies.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieCategoryDb` (\n" +
                "`id` TEXT NOT NULL,\n" +
                "`title` TEXT NOT NULL,\n" +
                "\n" +
                "PRIMARY KEY(`id`)\n" +
                ")",
        )

        // Only id, categoryId, both preview paths, premium and title are NOT NULL, while styleId,
        // the two prompts and the numeric generation settings may be NULL.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieDb` (\n" +
                "            `id` TEXT NOT NULL, \n" +
                "            `categoryId` TEXT NOT NULL, \n" +
                "            `styleId` TEXT, \n" +
                "            `originalPreviewPath` TEXT NOT NULL, \n" +
                "            `transformedPreviewPath` TEXT NOT NULL, \n" +
                "            `promptMan` TEXT, \n" +
                "            `promptWoman` TEXT, \n" +
                "            `strength` REAL, \n" +
                "            `isFaceSwap` INTEGER, \n" +
                "            `condScale` REAL, \n" +
                "            `refinerStrength` REAL, \n" +
                "            `premium` INTEGER NOT NULL, \n" +
                "            `title` TEXT NOT NULL, \n" +
                "            \n" +
                "            PRIMARY KEY(`id`), \n" +
                "            \n" +
                "            FOREIGN KEY(`categoryId`) REFERENCES `SelfieCategoryDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
    }

    /**
     * The checksum, style and info tables are dropped, but DynamicStyleAspectRatioDb and
     * DynamicStylePromptsDb are only emptied and keep their structure. Those two DELETEs have no
     * existence guard, so both tables must exist at version 31 or execSQL throws.
     */
    private fun changeTablesStyles(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `DynamicStyleChecksumInfoFileDb`")
        execSQL("DROP TABLE IF EXISTS `DynamicStyleDb`")
        execSQL("DROP TABLE IF EXISTS `DynamicStyleInfoDb`")
        execSQL("DELETE FROM `DynamicStyleAspectRatioDb`")

        execSQL("DELETE FROM `DynamicStylePromptsDb`")

        execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicStyleDb` (\n" +
            "`serverIdName` TEXT NOT NULL, \n" +
            "`folderId` TEXT NOT NULL, \n" +
            "`isPrem` INTEGER NOT NULL, \n" +
            "`previewPath` TEXT NOT NULL, \n" +
            "`optimizedInputImageWidth` INTEGER, \n" +
            "`title` TEXT NOT NULL, \n" +
            "\n" +
            "PRIMARY KEY(`serverIdName`)\n" +
            ")",
        )

        // dynamicStyleId references DynamicStyleDb.serverIdName with ON DELETE CASCADE. The table
        // holds twelve subtitle columns and twelve description columns, one per language code, and
        // all of them are NOT NULL.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicStyleInfoDb` (\n" +
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
            "`dynamicStyleId` TEXT NOT NULL, \n" +
            "`previewPath` TEXT NOT NULL, \n" +

            "`subtitle_en` TEXT NOT NULL, \n" +
            "`subtitle_de` TEXT NOT NULL, \n" +
            "`subtitle_es` TEXT NOT NULL, \n" +
            "`subtitle_pt` TEXT NOT NULL, \n" +
            "`subtitle_fr` TEXT NOT NULL, \n" +
            "`subtitle_ja` TEXT NOT NULL, \n" +
            "`subtitle_it` TEXT NOT NULL, \n" +
            "`subtitle_ko` TEXT NOT NULL, \n" +
            "`subtitle_nl` TEXT NOT NULL, \n" +
            "`subtitle_ru` TEXT NOT NULL, \n" +
            "`subtitle_sv` TEXT NOT NULL, \n" +
            "`subtitle_zh` TEXT NOT NULL, \n" +


            "`description_en` TEXT NOT NULL, \n" +
            "`description_de` TEXT NOT NULL, \n" +
            "`description_es` TEXT NOT NULL, \n" +
            "`description_pt` TEXT NOT NULL,\n" +
            "`description_fr` TEXT NOT NULL, \n" +
            "`description_ja` TEXT NOT NULL, \n" +
            "`description_it` TEXT NOT NULL, \n" +
            "`description_ko` TEXT NOT NULL, \n" +
            "`description_nl` TEXT NOT NULL, \n" +
            "`description_ru` TEXT NOT NULL, \n" +
            "`description_sv` TEXT NOT NULL, \n" +
            "`description_zh` TEXT NOT NULL, \n" +
            "\n" +
            "FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE " +
            ")",
        )

        // TagPackStyleDb is not dropped first, so IF NOT EXISTS leaves an existing table of that
        // name unchanged. In a newly created table, the twelve prompt columns are nullable.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `TagPackStyleDb` (\n" +
                "`serverIdName` TEXT NOT NULL, \n" +
                "`folderId` TEXT NOT NULL, \n" +
                "`previewPath` TEXT NOT NULL, \n" +
                "`title` TEXT NOT NULL,\n" +
                " `prompt_en` TEXT, \n" +
                " `prompt_de` TEXT, \n" +
                " `prompt_es` TEXT, \n" +
                " `prompt_pt` TEXT, \n" +
                " `prompt_fr` TEXT, \n" +
                " `prompt_ja` TEXT, \n" +
                " `prompt_it` TEXT, \n" +
                " `prompt_ko` TEXT, \n" +
                " `prompt_nl` TEXT, \n" +
                " `prompt_ru` TEXT, \n" +
                " `prompt_sv` TEXT, \n" +
                " `prompt_zh` TEXT, \n" +
                " \n" +
                " PRIMARY KEY(`serverIdName`)" +
                ")",
        )
    }

    /**
     * VideoStyleExampleDb is recreated keyed by serverId, with all eight of its columns NOT NULL,
     * and its checksum table is dropped and not recreated.
     */
    private fun changeTablesVideoExampleStyles(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `VideoStyleExamplesChecksumInfoFileDb`")
        execSQL("DROP TABLE IF EXISTS `VideoStyleExampleDb`")

        execSQL(
            "CREATE TABLE IF NOT EXISTS `VideoStyleExampleDb` (\n" +
                "`serverId` TEXT NOT NULL,\n" +
                "`folderId` TEXT NOT NULL,\n" +
                "`previewPath` TEXT NOT NULL,\n" +
                "`videoPreviewPath` TEXT NOT NULL,\n" +
                "`videoPreviewMainScreenPath` TEXT NOT NULL,\n" +
                "`videoThumbnailPath` TEXT NOT NULL,\n" +
                "`videoThumbnailMainScreenPath` TEXT NOT NULL,\n" +
                "`title` TEXT NOT NULL,\n" +
                "\n" +
                "PRIMARY KEY(`serverId`)" +
                ")",
        )
    }

    /**
     * styleServerId has no foreign key, so prompts are not removed along with a style. prompt and
     * chanceOfGoodResult are nullable.
     */
    private fun changeTablesPrompts(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `DynamicPromptChecksumInfoFileDb`")
        execSQL("DROP TABLE IF EXISTS `DynamicPromptDb`")

        execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicPromptDb` (\n" +
                "`id` TEXT NOT NULL, \n" +
                "`styleServerId` TEXT NOT NULL, \n" +
                "`previewPath` TEXT NOT NULL, \n" +
                "`prompt` TEXT, \n" +
                "`chanceOfGoodResult` INTEGER, \n" +
                "\n" +
                "PRIMARY KEY(`id`)" +
                ")",
        )
    }

    /**
     * The helpers touch separate tables, so their order does not change the result, and an execSQL
     * that throws stops the remaining steps.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        changeTablesSelfie(db)
        changeTablesStyles(db)
        changeTablesVideoExampleStyles(db)
        changeTablesPrompts(db)
    }
}
