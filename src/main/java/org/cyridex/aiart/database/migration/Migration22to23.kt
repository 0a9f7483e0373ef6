/*
 * Upgrades schema 22 to 23 by creating DynamicStylePromptsDb, which holds required prompt text per
 * locale for a style, then emptying the avatar example tables and DynamicStyleDb.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration22to23 : Migration(22, 23) {

    override fun migrate(db: SupportSQLiteDatabase) {
        val createTableSql =
            """CREATE TABLE IF NOT EXISTS `DynamicStylePromptsDb` (
|`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
|`dynamicStyleId` TEXT NOT NULL,
|
|`prompts_en` TEXT NOT NULL,
|`prompts_de` TEXT NOT NULL,
|`prompts_es` TEXT NOT NULL,
|`prompts_pt` TEXT NOT NULL,
|`prompts_fr` TEXT NOT NULL,
|`prompts_ja` TEXT NOT NULL,
|`prompts_it` TEXT NOT NULL,
|`prompts_ko` TEXT NOT NULL,
|`prompts_nl` TEXT NOT NULL,
|`prompts_ru` TEXT NOT NULL,
|`prompts_sv` TEXT NOT NULL,
|`prompts_zh` TEXT NOT NULL,
|
|FOREIGN KEY(`dynamicStyleId`) REFERENCES `DynamicStyleDb`(`serverIdName`) ON UPDATE NO ACTION ON DELETE CASCADE 
|)""".trimMargin()
        db.run {
            execSQL(createTableSql)
            // Clearing runs after the create, and DynamicStyleDb goes last; tables with a
            // cascading foreign key to it lose their rows too wherever foreign keys are enforced.
            clearAvatarExamples(db)
            clearStyles(db)
        }
    }

    /**
     * Empties the category, example and image tables in that order; no DELETE has a WHERE clause,
     * so every row goes.
     */
    private fun clearAvatarExamples(db: SupportSQLiteDatabase) {
        val clearGroupsTable = "DELETE FROM `AvatarExampleCategoryDb`"
        db.execSQL(clearGroupsTable)
        val clearPacksTable = "DELETE FROM `AvatarExampleDb`"
        db.execSQL(clearPacksTable)
        val clearImagesTable = "DELETE FROM `AvatarExampleImageDb`"
        db.execSQL(clearImagesTable)
    }

    private fun clearStyles(db: SupportSQLiteDatabase) {
        val clearTable = "DELETE FROM `DynamicStyleDb`"
        db.execSQL(clearTable)
    }
}
