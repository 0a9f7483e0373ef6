package org.cyridex.aiart.database.migration

import e3.b_2

/**
 * Existing feed rows get null for both negative prompt columns.
 */
class Migration21to22 : b_2(21, 22) {
    override fun migrate(db: j3.b_2) {
        db.run {
            A("ALTER TABLE `FeedInspireDb` ADD COLUMN `negativePrompt` TEXT DEFAULT NULL")
            A("ALTER TABLE `FeedInspireDb` ADD COLUMN `originalNegativePrompt` TEXT DEFAULT NULL")
        }
    }
}
