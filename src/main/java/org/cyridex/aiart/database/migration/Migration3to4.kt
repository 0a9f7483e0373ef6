/*
 * Moves the schema from 3 to 4 by creating the avatar pack table and two tables of images tied to
 * it. Each image row's packId must match an AvatarPackDb id, and deleting a pack cascades to its
 * raw and complete images. IF NOT EXISTS makes each statement a no-op when its table already
 * exists.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3to4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {

        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `AvatarPackDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`packRequestId` TEXT, 
|`timestamp` INTEGER NOT NULL,
|`packName` TEXT, 
|`className` TEXT, 
|`status` TEXT NOT NULL
|)
            """.trimMargin(),
        )

        // AvatarPackDb is created first, so the packId references below name an existing table.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `AvatarRawImageDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`packId` INTEGER NOT NULL, 
|`path` TEXT NOT NULL, 
|`isUploaded` INTEGER NOT NULL, 
|FOREIGN KEY(`packId`) REFERENCES `AvatarPackDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)
            """.trimMargin(),
        )

        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `CompleteImageDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`packId` INTEGER NOT NULL, 
|`url` TEXT NOT NULL, 
|`path` TEXT NOT NULL, 
|`category` TEXT, 
|`isDownloaded` INTEGER NOT NULL, 
|FOREIGN KEY(`packId`) REFERENCES `AvatarPackDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)
            """.trimMargin(),
        )
    }
}
