/*
 * Creates the avatar example tables and replaces DynamicStyleDb with a localized layout.
 * Categories own examples and examples own images through cascading foreign keys, so deleting a
 * category removes its examples and their images. Rebuilding DynamicStyleDb discards every stored
 * style.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9to10 : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        crateAvatarExamplesTables(db)
        dropDynamicStylesTableWithOldStructure(db)
    }

    private fun crateAvatarExamplesTables(db: SupportSQLiteDatabase) {
        // Each localized text column, en through zh for twelve languages, is NOT NULL without a
        // default, so inserts must fill all of them.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `AvatarExampleCategoryDb` (
|`id` TEXT NOT NULL, 
|`path` TEXT NOT NULL, 
|`version` INTEGER NOT NULL, 
|`en` TEXT NOT NULL, 
|`de` TEXT NOT NULL, 
|`es` TEXT NOT NULL, 
|`pt` TEXT NOT NULL, 
|`fr` TEXT NOT NULL, 
|`ja` TEXT NOT NULL, 
|`it` TEXT NOT NULL, 
|`ko` TEXT NOT NULL, 
|`nl` TEXT NOT NULL, 
|`ru` TEXT NOT NULL, 
|`sv` TEXT NOT NULL, 
|`zh` TEXT NOT NULL, PRIMARY KEY(`id`)
|)""".trimMargin(),
        )

        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `AvatarExampleDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`categoryId` TEXT NOT NULL, 
|`path` TEXT NOT NULL, 
|`version` INTEGER NOT NULL, 
|`previewPath` TEXT NOT NULL, 
|`className` TEXT NOT NULL, 
|`style` TEXT NOT NULL, 
|`en` TEXT NOT NULL, 
|`de` TEXT NOT NULL, 
|`es` TEXT NOT NULL, 
|`pt` TEXT NOT NULL, 
|`fr` TEXT NOT NULL, 
|`ja` TEXT NOT NULL, 
|`it` TEXT NOT NULL, 
|`ko` TEXT NOT NULL, 
|`nl` TEXT NOT NULL, 
|`ru` TEXT NOT NULL, 
|`sv` TEXT NOT NULL, 
|`zh` TEXT NOT NULL, 
|FOREIGN KEY(`categoryId`) REFERENCES `AvatarExampleCategoryDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)  """.trimMargin(),
        )

        // packId here refers to AvatarExampleDb.id, not to an avatar pack, even though
        // CompleteImageDb uses the same column name.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `AvatarExampleImageDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`packId` INTEGER NOT NULL, 
|`url` TEXT NOT NULL, 
|`path` TEXT NOT NULL, 
|FOREIGN KEY(`packId`) REFERENCES `AvatarExampleDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)    """.trimMargin(),
        )
    }

    private fun dropDynamicStylesTableWithOldStructure(db: SupportSQLiteDatabase) {
        // Without IF EXISTS this throws when DynamicStyleDb is missing, so version 9 must already
        // have that table; its rows are lost.
        db.execSQL("DROP TABLE `DynamicStyleDb`")
        // serverIdName is the primary key, so two styles with the same server name cannot coexist.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `DynamicStyleDb` (`serverIdName` TEXT NOT NULL, `path` TEXT NOT NULL, `version` INTEGER NOT NULL, `previewPath` TEXT NOT NULL, `en` TEXT NOT NULL, `de` TEXT NOT NULL, `es` TEXT NOT NULL, `pt` TEXT NOT NULL, `fr` TEXT NOT NULL, `ja` TEXT NOT NULL, `it` TEXT NOT NULL, `ko` TEXT NOT NULL, `nl` TEXT NOT NULL, `ru` TEXT NOT NULL, `sv` TEXT NOT NULL, `zh` TEXT NOT NULL, PRIMARY KEY(`serverIdName`))",
        )
    }
}
