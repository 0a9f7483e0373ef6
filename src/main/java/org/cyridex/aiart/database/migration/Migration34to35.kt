package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This exists only so Room has a path from 34 to 35.
 */
class Migration34to35 : Migration(34, 35) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // No schema changes in this version.
    }
}
