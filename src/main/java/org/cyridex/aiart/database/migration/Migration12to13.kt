/*
 * Upgrades schema 12 to 13 by creating FeedInspireDb, keyed by previewPath, and
 * FeedInspireRemoteKeyDb, which stores a nullable nextPage under an integer id.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12to13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            execSQL(
                """CREATE TABLE IF NOT EXISTS `FeedInspireDb` (
|`previewPath` TEXT PRIMARY KEY NOT NULL, 
|`prompt` TEXT NOT NULL,
|`originalPrompt` TEXT NOT NULL,
|`serverStyleName` TEXT NOT NULL
|)""".trimMargin(),
            )
            // The id defaults to 0, so an insert without an id uses key 0; nextPage stays NULL
            // unless given.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `FeedInspireRemoteKeyDb` (
|`id` INTEGER PRIMARY KEY NOT NULL DEFAULT 0, 
|`nextPage` INTEGER DEFAULT NULL
|)""".trimMargin(),
            )
        }
    }
}
