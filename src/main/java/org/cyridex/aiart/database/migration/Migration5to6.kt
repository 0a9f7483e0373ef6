/*
 * Empties three dynamic style and prompt tables while keeping their structure; each table must
 * exist, or the DELETE throws.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5to6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DELETE FROM `DynamicStyleDb`")
        db.execSQL("DELETE FROM `DynamicPromptDb`")
        db.execSQL("DELETE FROM `DynamicPromptCategoryDb`")
    }
}
