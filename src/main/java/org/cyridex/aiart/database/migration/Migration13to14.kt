/*
 * Upgrades schema 13 to 14 by adding three AvatarPackDb columns, so existing rows get type 'FULL',
 * isFast 0 and a NULL promptId.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13to14 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.run {
            execSQL("ALTER TABLE `AvatarPackDb` ADD COLUMN `type` TEXT DEFAULT 'FULL' NOT NULL")
            execSQL("ALTER TABLE `AvatarPackDb` ADD COLUMN `promptId` TEXT")
            execSQL("ALTER TABLE `AvatarPackDb` ADD COLUMN `isFast` INTEGER DEFAULT 0 NOT NULL")
        }
    }
}
