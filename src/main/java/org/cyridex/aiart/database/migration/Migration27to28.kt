/*
 * Moves the schema from version 27 to 28: it empties DynamicStyleDb, then creates GenerationDb and
 * DynamicStyleAspectRatioDb. The aspect ratio table points at DynamicStyleDb through
 * dynamicStyleId and declares ON DELETE CASCADE, so where foreign keys are enforced its rows go
 * when the style row they reference is deleted.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration27to28 : Migration(27, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Clear old data
        db.clearDynamicStyles()

        db.createGenerationTable()
        db.createDynamicStyleAspectRationTable()
    }

    private fun SupportSQLiteDatabase.clearDynamicStyles() {
        execSQL("DELETE FROM `DynamicStyleDb`")
    }

    private fun SupportSQLiteDatabase.createGenerationTable() {
        // isLiked has a default of 0, so inserts may leave it out; every other column is NOT NULL
        // without a default and must be given on each insert.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `GenerationDb` (\n" +
                "`id` TEXT PRIMARY KEY NOT NULL, \n" +
                "`name` TEXT NOT NULL, \n" +
                "`timestamp` INTEGER NOT NULL, \n" +
                "`path` TEXT NOT NULL, \n" +
                "`isLiked` INTEGER DEFAULT 0 NOT NULL, \n" +
                "`isBlur` INTEGER NOT NULL,\n" +
                "`isUpScale` INTEGER NOT NULL,\n" +
                "`isImageGeneration` INTEGER NOT NULL,\n" +
                "`prompt` TEXT NOT NULL,\n" +
                "`negativePrompt` TEXT NOT NULL,\n" +
                "`styleId` TEXT NOT NULL,\n" +
                "`aspectRatio` TEXT NOT NULL\n" +
                ")",
        )
    }

    private fun SupportSQLiteDatabase.createDynamicStyleAspectRationTable() {
        // dynamicStyleId refers to serverIdName in DynamicStyleDb, not to an id column of that
        // table.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicStyleAspectRatioDb` (\n" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "`dynamicStyleId` TEXT NOT NULL,\n" +
                "`aspectRatio` TEXT NOT NULL,\n" +
                "\n" +
                "FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                ")",
        )
    }
}
