/*
 * Pairs an id, defaulting to 0, with an optional next page number that stays null unless given.
 */
package org.cyridex.aiart.database.model.feed_inspire

data class FeedInspireRemoteKeyDb(
    val id: Int = 0,
    val nextPage: Int? = null,
) {

    companion object {
        const val TABLE_NAME = "FeedInspireRemoteKeyDb"
    }
}
