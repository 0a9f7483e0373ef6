package org.cyridex.aiart.database.migration

import e3.b_2

/**
 * Both new columns are nullable, so existing videos keep null skin and className.
 */
class Migration20to21 : b_2(20, 21) {

    override fun migrate(db: j3.b_2) {
        db.A("ALTER TABLE `VideoDb` ADD COLUMN `skin` TEXT")
        db.A("ALTER TABLE `VideoDb` ADD COLUMN `className` TEXT")
    }
}
