/*
 * Upgrades the database from version 35 to 36 with three steps that migrate runs in order.
 * AvatarPackDb is rebuilt so its existing rows survive under a new column layout, the two avatar
 * style tables are recreated empty, and the three avatar example tables are recreated empty with a
 * chain of cascading foreign keys. Only the first step carries data across.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration35to36 : Migration(35, 36) {

    // Rebuilds AvatarPackDb, carrying the old promptId over into packServerId.
    private fun migrateAvatarPackTable(db: SupportSQLiteDatabase) = with(db) {
        // The replacement table is built beside the old one so rows can be copied before
        // AvatarPackDb is dropped. additionalStyles and previewPath are left out of the copy, so
        // every copied row gets NULL in them.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `AvatarPackDbTemp` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "    `type` TEXT NOT NULL, \n" +
                "    `packRequestId` TEXT, \n" +
                "    `packServerId` TEXT, \n" +
                "    `timestamp` INTEGER NOT NULL, \n" +
                "    `packName` TEXT, \n" +
                "    `className` TEXT, \n" +
                "    `skin` TEXT, \n" +
                "    `style` TEXT, \n" +
                "    `additionalStyles` TEXT, \n" +
                "    `status` TEXT NOT NULL, \n" +
                "    `viewed` INTEGER NOT NULL, \n" +
                "    `isFast` INTEGER NOT NULL, \n" +
                "    `previewPath` TEXT\n" +
                ")",
        )

        // Columns are matched by position, so promptId, the fourth selected column, lands in
        // packServerId. Explicit ids are copied, so each row keeps its primary key. Any column of
        // the old table not named in this SELECT is lost when that table is dropped.
        execSQL(
            "INSERT INTO `AvatarPackDbTemp` (`id`, `type`, `packRequestId`, `packServerId`, `timestamp`, " +
                "`packName`, `className`, `skin`, `style`, `status`, `viewed`, `isFast` ) \n" +
                "SELECT `id`, `type`, `packRequestId`, `promptId`, `timestamp`, `packName`, `className`, `skin`, `style`, " +
                "`status`, `viewed`, `isFast` FROM `AvatarPackDb`",
        )

        // The drop must come after the copy and before the rename, because the temporary table can
        // take the name AvatarPackDb only once the old table is gone. The drop has no IF EXISTS,
        // but the SELECT above already needs the table.
        execSQL("DROP TABLE `AvatarPackDb`")
        execSQL("ALTER TABLE `AvatarPackDbTemp` RENAME TO `AvatarPackDb`")
    }

    /**
     * Both style tables are dropped and recreated, so their rows are discarded. AvatarStyleDb
     * carries twelve nullable localized info columns, while AvatarSmallPackStyleDb has a required
     * avatarsCount.
     */
    private fun createAvatarStyles(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `AvatarStyleDb`")
        execSQL("DROP TABLE IF EXISTS `AvatarSmallPackStyleDb`")

        execSQL(
            "CREATE TABLE IF NOT EXISTS `AvatarStyleDb` (\n" +
                "`id` TEXT NOT NULL, \n" +
                "`styleId` TEXT NOT NULL, \n" +
                "`isPoseControlled` INTEGER, \n" +
                "`previewPath` TEXT NOT NULL, \n" +
                "`title` TEXT NOT NULL, \n" +

                "\n" +
                "`info_en` TEXT, \n" +
                "`info_de` TEXT, \n" +
                "`info_es` TEXT, \n" +
                "`info_pt` TEXT, \n" +
                "`info_fr` TEXT, \n" +
                "`info_ja` TEXT, \n" +
                "`info_it` TEXT, \n" +
                "`info_ko` TEXT, \n" +
                "`info_nl` TEXT, \n" +
                "`info_ru` TEXT, \n" +
                "`info_sv` TEXT, \n" +
                "`info_zh` TEXT, \n" +
                "\n" +
                "PRIMARY KEY(`id`)\n" +
                ")",
        )

        execSQL(
            "CREATE TABLE IF NOT EXISTS `AvatarSmallPackStyleDb` (\n" +
                "`id` TEXT NOT NULL, \n" +
                "`isPoseControlled` INTEGER, \n" +
                "`avatarsCount` INTEGER NOT NULL, \n" +
                "`previewPath` TEXT NOT NULL, \n" +
                "`styleId` TEXT NOT NULL, \n" +
                "`title` TEXT NOT NULL, \n" +
                "\n" +
                "PRIMARY KEY(`id`)\n" +
                ")",
        )
    }

    /**
     * The three tables are linked by foreign keys: AvatarExampleDb.categoryId points at
     * AvatarExampleCategoryDb.id, and AvatarExampleImageDb.packId points at AvatarExampleDb.id,
     * both with ON DELETE CASCADE. Deleting a category therefore removes its examples and, through
     * them, their images.
     */
    private fun changeAvatarExamples(db: SupportSQLiteDatabase) = with(db) {
        execSQL("DROP TABLE IF EXISTS `AvatarExampleCategoryDb`")
        execSQL("DROP TABLE IF EXISTS `AvatarExampleDb`")
        execSQL("DROP TABLE IF EXISTS `AvatarExampleImageDb`")

        execSQL(
            "CREATE TABLE IF NOT EXISTS `AvatarExampleCategoryDb` (\n" +
                "`id` TEXT NOT NULL, \n" +
                "`title` TEXT NOT NULL, \n" +
                "`isPortrait` INTEGER NOT NULL, \n" +
                "\n" +
                "PRIMARY KEY(`id`)\n" +
                ")",
        )

        execSQL(
            "CREATE TABLE IF NOT EXISTS `AvatarExampleDb` (\n" +
                "`id` TEXT NOT NULL, \n" +
                "`categoryId` TEXT NOT NULL, \n" +
                "`styleId` TEXT NOT NULL, \n" +
                "`title` TEXT NOT NULL, \n" +
                "`previewPath` TEXT NOT NULL, \n" +
                "`className` TEXT, \n" +
                "`isPortrait` INTEGER NOT NULL, \n" +
                "\n" +
                "PRIMARY KEY(`id`), \n" +
                "\n" +
                "FOREIGN KEY(`categoryId`) REFERENCES `AvatarExampleCategoryDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                ")",
        )

        // Image rows are keyed by path alone, so the same path cannot appear under two examples.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `AvatarExampleImageDb` (\n" +
                "`path` TEXT NOT NULL, \n" +
                "`packId` TEXT NOT NULL, \n" +
                "\n" +
                "PRIMARY KEY(`path`), \n" +
                "FOREIGN KEY(`packId`) REFERENCES `AvatarExampleDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                ")",
        )
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        migrateAvatarPackTable(db)
        createAvatarStyles(db)
        changeAvatarExamples(db)
    }
}
