/*
 * Upgrades schema 18 to 19 by creating three tables: VideoStyleExampleDb for style examples with
 * titles in twelve locales, VideoDb for video records, and RawVideoDb for paths tied to a video.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration18to19 : Migration(18, 19) {

    override fun migrate(db: SupportSQLiteDatabase) {
        val createVideoExampleTable =
            """CREATE TABLE IF NOT EXISTS `VideoStyleExampleDb` (
|`serverId` TEXT PRIMARY KEY NOT NULL, 
|`previewPath` TEXT NOT NULL,
|`videoPreviewPath` TEXT NOT NULL,
|`videoThumbnailPath` TEXT DEFAULT NULL,
|`path` TEXT NOT NULL,
|`version` INTEGER NOT NULL,
|
|`title_en` TEXT NOT NULL,
|`title_de` TEXT NOT NULL,
|`title_es` TEXT NOT NULL,
|`title_pt` TEXT NOT NULL,
|`title_fr` TEXT NOT NULL,
|`title_ja` TEXT NOT NULL,
|`title_it` TEXT NOT NULL,
|`title_ko` TEXT NOT NULL,
|`title_nl` TEXT NOT NULL,
|`title_ru` TEXT NOT NULL,
|`title_sv` TEXT NOT NULL,
|`title_zh` TEXT NOT NULL
|)""".trimMargin()
        db.execSQL(createVideoExampleTable)

        // In VideoDb the isDownloaded, viewed and isFast flags start at 0, while request id, name,
        // paths and prompt may stay NULL; only styleId and status are required text.
        val createVideoDbTable =
            """CREATE TABLE IF NOT EXISTS `VideoDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`videoRequestId` TEXT,
|`timestamp` INTEGER NOT NULL,
|`videoName` TEXT,
|`remotePath` TEXT,
|`localPath` TEXT,
|`videoThumbnailPath` TEXT,
|`isDownloaded` INTEGER NOT NULL DEFAULT 0,
|`styleId` TEXT NOT NULL,
|`prompt` TEXT DEFAULT NULL,
|`status` TEXT NOT NULL,
|`viewed` INTEGER NOT NULL DEFAULT 0,
|`isFast` INTEGER NOT NULL DEFAULT 0
|)""".trimMargin()
        db.execSQL(createVideoDbTable)

        // videoId is declared as a foreign key to VideoDb.id with ON DELETE CASCADE, so each raw
        // row goes with its video wherever foreign keys are enforced.
        val createRawVideoDbTable =
            """CREATE TABLE IF NOT EXISTS `RawVideoDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`videoId` INTEGER NOT NULL,
|`path` TEXT NOT NULL,
|`isUploaded` INTEGER NOT NULL DEFAULT 0,
|FOREIGN KEY(`videoId`) REFERENCES `VideoDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)""".trimMargin()
        db.execSQL(createRawVideoDbTable)
    }
}
