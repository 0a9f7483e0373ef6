/*
 * Upgrades schema 21 to 22 by adding nullable negativePrompt and originalNegativePrompt columns to
 * FeedInspireDb, leaving existing rows with NULL in both.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration21to22 : Migration(21, 22) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.run {
            execSQL("ALTER TABLE `FeedInspireDb` ADD COLUMN `negativePrompt` TEXT DEFAULT NULL")
            execSQL("ALTER TABLE `FeedInspireDb` ADD COLUMN `originalNegativePrompt` TEXT DEFAULT NULL")
        }
    }
}
