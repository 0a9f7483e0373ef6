/*
 * Moves the schema from version 25 to 26 by dropping DynamicImageDb and emptying DynamicStyleDb.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration25to26 : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.dropTableDynamicImage()

        // Clear old data
        db.clearStyles()
    }

    private fun SupportSQLiteDatabase.clearStyles() {
        execSQL("DELETE FROM `DynamicStyleDb`")
    }

    private fun SupportSQLiteDatabase.dropTableDynamicImage() {
        // Plain DROP TABLE raises an error if the table is absent, so this step needs
        // DynamicImageDb to exist at version 25.
        execSQL("DROP TABLE `DynamicImageDb`")
    }
}
