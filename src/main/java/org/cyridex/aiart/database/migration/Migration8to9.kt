/*
 * Adds a nullable style column to AvatarPackDb, so existing packs hold NULL in it.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8to9 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
      db.execSQL("ALTER TABLE `AvatarPackDb` ADD COLUMN `style` TEXT DEFAULT NULL")
    }
}
