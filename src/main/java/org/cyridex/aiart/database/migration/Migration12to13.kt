package org.cyridex.aiart.database.migration

import e3.b_2

/**
 * Creates the feed table and its paging key table for schema 13.
 */
class Migration12to13 : b_2(12, 13) {
    override fun migrate(db: j3.b_2) {
        with(db) {
            A(
                """CREATE TABLE IF NOT EXISTS `FeedInspireDb` (
|`previewPath` TEXT PRIMARY KEY NOT NULL, 
|`prompt` TEXT NOT NULL,
|`originalPrompt` TEXT NOT NULL,
|`serverStyleName` TEXT NOT NULL
|)""".trimMargin(),
            )
            // The nullable nextPage column holds the next page to load; with no row yet, paging
            // has no stored position.
            A(
                """CREATE TABLE IF NOT EXISTS `FeedInspireRemoteKeyDb` (
|`id` INTEGER PRIMARY KEY NOT NULL DEFAULT 0, 
|`nextPage` INTEGER DEFAULT NULL
|)""".trimMargin(),
            )
        }
    }
}
