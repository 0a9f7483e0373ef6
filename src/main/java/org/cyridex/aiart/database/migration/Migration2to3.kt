/*
 * Moves the schema from version 2 to 3 by creating DynamicPromptCategoryDb and DynamicPromptDb.
 * The category table holds one required name per language column, twelve in all, keyed by
 * categoryId; DynamicPromptDb repeats categoryId as a plain column with no foreign key, so SQLite
 * neither checks that a prompt's category exists nor removes prompts together with their category.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration2to3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicPromptCategoryDb` (" +
                "`categoryId` TEXT NOT NULL, " +
                "`path` TEXT NOT NULL, " +
                "`version` INTEGER NOT NULL, " +
                "`de` TEXT NOT NULL, " +
                "`en` TEXT NOT NULL, " +
                "`es` TEXT NOT NULL, " +
                "`fr` TEXT NOT NULL, " +
                "`it` TEXT NOT NULL, " +
                "`ja` TEXT NOT NULL, " +
                "`ko` TEXT NOT NULL, " +
                "`nl` TEXT NOT NULL, " +
                "`pt` TEXT NOT NULL, " +
                "`ru` TEXT NOT NULL, " +
                "`sv` TEXT NOT NULL, " +
                "`zh` TEXT NOT NULL, " +
                "PRIMARY KEY(`categoryId`))",
        )
        // id is AUTOINCREMENT, favourite and chanceOfGoodResult are INTEGER columns, and every
        // column is NOT NULL without a default, so each insert must give all of them.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicPromptDb` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`categoryId` TEXT NOT NULL, " +
                "`style` TEXT NOT NULL, " +
                "`prompt` TEXT NOT NULL, " +
                "`previewPath` TEXT NOT NULL, " +
                "`chanceOfGoodResult` INTEGER NOT NULL, " +
                "`favourite` INTEGER NOT NULL, " +
                "`sortIndex` INTEGER NOT NULL, " +
                "`path` TEXT NOT NULL, " +
                "`version` INTEGER NOT NULL)",
        )
    }
}
