/*
 * Repeats the 5-to-6 clearing of the three dynamic tables, leaving their columns unchanged and
 * discarding only the stored rows.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7to8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DELETE FROM `DynamicStyleDb`")
        db.execSQL("DELETE FROM `DynamicPromptDb`")
        db.execSQL("DELETE FROM `DynamicPromptCategoryDb`")
    }
}
