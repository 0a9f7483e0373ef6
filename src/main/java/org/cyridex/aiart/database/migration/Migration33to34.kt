/*
 * Adds a column to SelfieDb whose DEFAULT 0 gives every existing selfie row the value 0.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration33to34 : Migration(33, 34) {

    private fun changeSelfies(db: SupportSQLiteDatabase) = with(db) {
        execSQL("ALTER TABLE `SelfieDb` ADD COLUMN `isPairSelfie` INTEGER DEFAULT 0")
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        changeSelfies(db)
    }
}
