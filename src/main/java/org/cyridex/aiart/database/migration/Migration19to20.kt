package org.cyridex.aiart.database.migration

import e3.b_2

/**
 * Existing examples get a null gender.
 */
class Migration19to20 : b_2(19, 20) {

    override fun migrate(db: j3.b_2) {
        // The column is nullable with a null default, so ALTER TABLE works on a table that already
        // holds rows.
        val addGenderColumnQuery = "ALTER TABLE `VideoStyleExampleDb` ADD COLUMN `gender` TEXT DEFAULT NULL"
        db.A(addGenderColumnQuery)
    }
}
