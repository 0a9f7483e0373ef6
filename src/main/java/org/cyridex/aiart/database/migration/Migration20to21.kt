/*
 * Upgrades schema 20 to 21 by adding nullable skin and className text columns to VideoDb; existing
 * rows hold NULL.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration20to21 : Migration(20, 21) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `VideoDb` ADD COLUMN `skin` TEXT")
        db.execSQL("ALTER TABLE `VideoDb` ADD COLUMN `className` TEXT")
    }
}
