/*
 * Upgrades from version 36 to 37 by adding the MessageItemFavoriteDb table with an auto-increment
 * favoriteId. parentMessageId and parentMessageResultPosition are plain INTEGER columns with no
 * foreign key, so deleting a parent message does not remove its favorites.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration36to37 : Migration(36, 37) {

    private fun createMessageItemFavoritesTable(db: SupportSQLiteDatabase) = with(db) {
        execSQL(
            "CREATE TABLE IF NOT EXISTS `MessageItemFavoriteDb` (\n" +
                "`favoriteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "`parentMessageId` INTEGER NOT NULL, \n" +
                "`parentMessageResultPosition` INTEGER NOT NULL, \n" +
                "`contentRequest` TEXT NOT NULL, \n" +
                "`contentResult` TEXT NOT NULL, \n" +
                "`isMarkForRemove` INTEGER NOT NULL\n)",
        )
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        createMessageItemFavoritesTable(db)
    }
}
