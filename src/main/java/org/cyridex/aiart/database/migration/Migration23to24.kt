/*
 * Moves the schema from version 23 to 24: it creates the selfie category and selfie tables, then
 * empties the video style example table and the three avatar example tables while keeping their
 * structure. SelfieDb links each row to a SelfieCategoryDb row through categoryId, so the category
 * table is created first. Both creates use IF NOT EXISTS, so a table already present under that
 * name is left as it is, with whatever columns it already has.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration23to24 : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each category carries one required title per language column, twelve in all, beside its
        // id, path and version; every column is NOT NULL without a default, so inserts must supply
        // all twelve titles.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieCategoryDb` (\n" +
                "`id` TEXT NOT NULL,\n" +
                "\n" +
                "`path` TEXT NOT NULL,\n" +
                "`version` INTEGER NOT NULL,\n" +
                "\n" +
                "`title_en` TEXT NOT NULL,\n" +
                "`title_de` TEXT NOT NULL,\n" +
                "`title_es` TEXT NOT NULL,\n" +
                "`title_pt` TEXT NOT NULL,\n" +
                "`title_fr` TEXT NOT NULL,\n" +
                "`title_ja` TEXT NOT NULL,\n" +
                "`title_it` TEXT NOT NULL,\n" +
                "`title_ko` TEXT NOT NULL,\n" +
                "`title_nl` TEXT NOT NULL,\n" +
                "`title_ru` TEXT NOT NULL,\n" +
                "`title_sv` TEXT NOT NULL,\n" +
                "`title_zh` TEXT NOT NULL,\n" +
                "\n" +
                "PRIMARY KEY(`id`)\n" +
                ")"
        )
        // id is AUTOINCREMENT, so SQLite never hands out a removed row's id again; promptMan and
        // promptWoman are the only nullable columns in this table.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `SelfieDb` (\n" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "`categoryId` TEXT NOT NULL,\n" +
                "`styleId` TEXT NOT NULL,\n" +
                "`originalPreviewPath` TEXT NOT NULL,\n" +
                "`transformedPreviewPath` TEXT NOT NULL,\n" +
                "`sortIndex` INTEGER NOT NULL,\n" +
                "`imageWeight` INTEGER NOT NULL,\n" +
                "`promptMan` TEXT,\n" +
                "`promptWoman` TEXT,\n" +
                "\n" +
                "`path` TEXT NOT NULL,\n" +
                "`version` INTEGER NOT NULL,\n" +
                "\n" +
                "`title_en` TEXT NOT NULL,\n" +
                "`title_de` TEXT NOT NULL,\n" +
                "`title_es` TEXT NOT NULL,\n" +
                "`title_pt` TEXT NOT NULL,\n" +
                "`title_fr` TEXT NOT NULL,\n" +
                "`title_ja` TEXT NOT NULL,\n" +
                "`title_it` TEXT NOT NULL,\n" +
                "`title_ko` TEXT NOT NULL,\n" +
                "`title_nl` TEXT NOT NULL,\n" +
                "`title_ru` TEXT NOT NULL,\n" +
                "`title_sv` TEXT NOT NULL,\n" +
                "`title_zh` TEXT NOT NULL,\n" +
                "\n" +
                "FOREIGN KEY(`categoryId`) REFERENCES `SelfieCategoryDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE \n" + // ON DELETE CASCADE - selfies are removed together with their category
                ")",
        )

        // Runs after both creates and only deletes rows, so the video and avatar tables keep their
        // columns and are empty at version 24.
        db.clearVideoExampleStyles()
        db.clearAvatarExamples()
    }

    private fun SupportSQLiteDatabase.clearVideoExampleStyles() {
        execSQL("DELETE FROM `VideoStyleExampleDb`")
    }

    private fun SupportSQLiteDatabase.clearAvatarExamples() {
        execSQL("DELETE FROM `AvatarExampleCategoryDb`")
        execSQL("DELETE FROM `AvatarExampleDb`")
        execSQL("DELETE FROM `AvatarExampleImageDb`")
    }
}
