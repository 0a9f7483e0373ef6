/*
 * Defines what the prompt input screen needs: a suspending text search for prompts, four tag pack
 * streams (positive or negative, each by text or by image), and lists of initial keys.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow

interface IInputPromptScreenInteractor {


    suspend fun search(text: String): List<Prompt>


    fun positiveTagPacksByText(): Flow<List<TagPack>>

    fun positiveTagPacksByImage(): Flow<List<TagPack>>


    fun negativeTagPacksByText(): Flow<List<TagPack>>


    fun negativeTagPacksByImage(): Flow<List<TagPack>>

    fun getAllEmptyInputInitialKeys(): List<Prompt>


    /**
     * Unlike getAllEmptyInputInitialKeys, this gives a random selection of initial keys for empty
     * input.
     */
    fun getRandomEmptyInputInitialKeys(): List<Prompt>

    /**
     * Takes the id of a chosen first tag and returns the initial keys offered after it.
     */
    fun getAfterFirstInitialKeys(firstTagId: Int): List<Prompt>


    data class TagPack(
        val id: String,
        val previewPath: String,
        val title: String,
        val prompt: String,
        val position: Int,
    )

    data class Prompt(
        val id: Long,
        val weight: Int,
        val keyWord: String,
        val prompt: String,
        val isInitialKey: Boolean,
    )
}
