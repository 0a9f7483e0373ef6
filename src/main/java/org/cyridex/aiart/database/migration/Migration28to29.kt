/*
 * Moves the schema from version 28 to 29: it adds optimizedInputImageWidth to DynamicStyleDb, then
 * empties the avatar example, video style example, selfie and dynamic prompt tables without
 * changing their columns.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28to29 : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite only accepts a NOT NULL added column when it has a non-null default, so every
        // existing style row gets the value 1.
        db.execSQL("ALTER TABLE `DynamicStyleDb` ADD COLUMN `optimizedInputImageWidth` INTEGER DEFAULT 1 NOT NULL")

        db.clearAvatarExamples()
        db.clearVideoExampleStyles()
        db.clearSelfieStyles()
        db.clearDynamicPrompt()
    }

    private fun SupportSQLiteDatabase.clearAvatarExamples() {
        execSQL("DELETE FROM `AvatarExampleCategoryDb`")
        execSQL("DELETE FROM `AvatarExampleDb`")
        execSQL("DELETE FROM `AvatarExampleImageDb`")
    }

    private fun SupportSQLiteDatabase.clearVideoExampleStyles() {
        execSQL("DELETE FROM `VideoStyleExampleDb`")
    }

    private fun SupportSQLiteDatabase.clearSelfieStyles() {
        execSQL("DELETE FROM `SelfieCategoryDb`")
        execSQL("DELETE FROM `SelfieDb`")
    }

    private fun SupportSQLiteDatabase.clearDynamicPrompt() {
        execSQL("DELETE FROM `DynamicPromptDb`")
    }
}
