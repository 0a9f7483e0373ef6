package org.cyridex.aiart.database.migration

import e3.b_2

/**
 * Schema step from version 10 to 11; the two version numbers must match the database's declared
 * range.
 */
class Migration10to11 : b_2(10, 11) {
    override fun migrate(db: j3.b_2) {
        db.run {
            // Rows are cleared before the column is added, so no existing row keeps the default
            // flag.
            A("DELETE FROM `DynamicStyleDb`")
            A("ALTER TABLE `DynamicStyleDb` ADD COLUMN `isPrem` INTEGER DEFAULT 0 NOT NULL")
        }
    }
}
