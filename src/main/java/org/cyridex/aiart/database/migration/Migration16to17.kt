/*
 * Upgrades schema 16 to 17 by dropping BillingServerDb and recreating it keyed by token, so every
 * stored row is lost.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration16to17 : Migration(16, 17) {

    /**
     * Expects BillingServerDb to exist, since the DROP has no IF EXISTS clause.
     */
    private fun SupportSQLiteDatabase.dropAndCreateBillingServerDbTable() {
        execSQL("DROP TABLE `BillingServerDb`")

        execSQL(
            "CREATE TABLE IF NOT EXISTS `BillingServerDb` (" +
                "`productId` TEXT NOT NULL, " +
                "`token` TEXT NOT NULL, " +
                "`isSubscription` INTEGER NOT NULL, " +
                "PRIMARY KEY(`token`))",
        )
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        db.dropAndCreateBillingServerDbTable()
    }
}
