/*
 * Moves the schema from version 26 to 27 by deleting all rows in DynamicPromptDb, leaving its
 * columns unchanged.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration26to27 : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.clearDynamicPrompt()
    }

    private fun SupportSQLiteDatabase.clearDynamicPrompt() {
        execSQL("DELETE FROM `DynamicPromptDb`")
    }
}
