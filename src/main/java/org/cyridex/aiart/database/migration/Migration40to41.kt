/*
 * Adds upscaled-image fields to CompleteImageDb and then rebuilds the table through a temporary
 * copy. The new columns are added first because the INSERT ... SELECT reads them from the old
 * table. The rebuilt table then replaces the original through a drop and a rename.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration40to41 : Migration(40, 41) {

    override fun migrate(db: SupportSQLiteDatabase) {
        updateAvatarCompleteImageTable(db)
    }

    private fun updateAvatarCompleteImageTable(db: SupportSQLiteDatabase) {
        db.execSQL("""ALTER TABLE `CompleteImageDb` ADD COLUMN `pathUpScaled` TEXT""")
        // SQLite only accepts a NOT NULL added column when it has a non-null default, so existing
        // rows take 0 here.
        db.execSQL("""ALTER TABLE `CompleteImageDb` ADD COLUMN `isUpScaledSelected` NOT NULL DEFAULT 0""")
        // The copy leaves out the category column, so a row with id 5 and category 'x', for
        // example, comes back as id 5 with pathUpScaled NULL, isUpScaledSelected 0 and no
        // category.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `CompleteImageDbTemp` (
|    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|    `packId` INTEGER NOT NULL, 
|    `url` TEXT NOT NULL, 
|    `path` TEXT NOT NULL, 
|    `pathUpScaled` TEXT, 
|    `isUpScaledSelected` INTEGER NOT NULL, 
|    `isDownloaded` INTEGER NOT NULL, 
|    FOREIGN KEY(`packId`) REFERENCES `AvatarPackDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)""".trimMargin(),
        )
        db.execSQL(
            """INSERT INTO `CompleteImageDbTemp` (`id`, `packId`, `url`, `path`, `pathUpScaled`, `isUpScaledSelected`, `isDownloaded`) 
|SELECT `id`, `packId`, `url`, `path`, `pathUpScaled`, `isUpScaledSelected`, `isDownloaded` FROM `CompleteImageDb`""".trimMargin(),
        )
        db.execSQL("DROP TABLE `CompleteImageDb`")
        db.execSQL("ALTER TABLE `CompleteImageDbTemp` RENAME TO `CompleteImageDb`")
    }
}
