/*
 * Upgrades schema 11 to 12 by creating NotificationAlarmTaskDb, keyed by notificationId, with
 * time, interval, window length, type and analytics-flag columns.
 */
package org.cyridex.aiart.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11to12 : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.run {
            // trimMargin strips each leading bar, and IF NOT EXISTS leaves an existing table
            // untouched; isSentToAnalytics is 0 when an insert omits it.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `NotificationAlarmTaskDb` (
|`notificationId` INTEGER PRIMARY KEY NOT NULL, 
|`createTime` INTEGER NOT NULL,
|`startTime` INTEGER NOT NULL,
|`interval` INTEGER NOT NULL,
|`windowLength` INTEGER NOT NULL,
|`endTime` INTEGER NOT NULL,
|`notificationType` TEXT NOT NULL,
|`isSentToAnalytics` INTEGER DEFAULT 0 NOT NULL
|)""".trimMargin(),
            )
        }
    }
}
