/*
 * Upgrades schema 1 to 2 by creating DynamicStyleDb and DynamicImageDb, both keyed by serverIdName
 * with path, version, sort index and preview path.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1to2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.run {
            // Style rows also carry twelve required text columns named by locale code; later
            // migrations wipe this table and add the isPrem and prompt columns.
            execSQL("CREATE TABLE IF NOT EXISTS `DynamicStyleDb` (`serverIdName` TEXT NOT NULL, `path` TEXT NOT NULL, `version` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `previewPath` TEXT NOT NULL, `de` TEXT NOT NULL, `en` TEXT NOT NULL, `es` TEXT NOT NULL, `fr` TEXT NOT NULL, `it` TEXT NOT NULL, `ja` TEXT NOT NULL, `ko` TEXT NOT NULL, `nl` TEXT NOT NULL, `pt` TEXT NOT NULL, `ru` TEXT NOT NULL, `sv` TEXT NOT NULL, `zh` TEXT NOT NULL, PRIMARY KEY(`serverIdName`))")
            execSQL("CREATE TABLE IF NOT EXISTS `DynamicImageDb` (`serverIdName` TEXT NOT NULL, `path` TEXT NOT NULL, `version` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `previewPath` TEXT NOT NULL, PRIMARY KEY(`serverIdName`))")
        }
    }
}
