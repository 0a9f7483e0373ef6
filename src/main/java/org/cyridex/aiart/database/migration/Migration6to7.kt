/*
 * Adds a required viewed column to AvatarPackDb; the default puts 0 into every existing row.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6to7 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `AvatarPackDb` ADD COLUMN `viewed` INTEGER DEFAULT 0 NOT NULL")
    }
}
