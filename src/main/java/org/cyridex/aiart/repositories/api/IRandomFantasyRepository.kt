package org.cyridex.aiart.repositories.api

interface IRandomFantasyRepository {

    suspend fun loadRandomFantasy()

    /**
     * Picks one string, optionally from sourceList and given the current value; it may return
     * null.
     */
    suspend fun getRandomFantasy(
        sourceList: List<String>?,
        current: String? = null,
    ): String?
}
