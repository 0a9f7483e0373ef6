package org.cyridex.aiart.database.migration

import e3.b_2

/**
 * Existing packs get type 'FULL', isFast 0 and a null promptId, because every added column carries
 * a default or is nullable.
 */
class Migration13to14 : b_2(13, 14) {
    override fun migrate(db: j3.b_2) {
        db.run {
            A("ALTER TABLE `AvatarPackDb` ADD COLUMN `type` TEXT DEFAULT 'FULL' NOT NULL")
            A("ALTER TABLE `AvatarPackDb` ADD COLUMN `promptId` TEXT")
            A("ALTER TABLE `AvatarPackDb` ADD COLUMN `isFast` INTEGER DEFAULT 0 NOT NULL")
        }
    }
}
