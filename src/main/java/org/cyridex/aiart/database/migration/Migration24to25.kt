/*
 * Moves the schema from version 24 to 25 by deleting every row from the dynamic style, selfie
 * category, selfie and video style example tables; no table structure changes, so the version-24
 * tables stay in place, empty.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration24to25 : Migration(24, 25) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Clear old data
        db.clearStyles()
        db.clearSelfieStyles()
        db.clearVideoExampleStyles()
    }

    private fun SupportSQLiteDatabase.clearStyles() {
        execSQL("DELETE FROM `DynamicStyleDb`")
    }

    private fun SupportSQLiteDatabase.clearSelfieStyles() {
        execSQL("DELETE FROM `SelfieCategoryDb`")
        execSQL("DELETE FROM `SelfieDb`")
    }

    private fun SupportSQLiteDatabase.clearVideoExampleStyles() {
        execSQL("DELETE FROM `VideoStyleExampleDb`")
    }
}
