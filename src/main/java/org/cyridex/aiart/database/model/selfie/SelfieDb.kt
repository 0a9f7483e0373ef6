/*
 * Room entity for one selfie, linked to its SelfieCategoryDb row by a foreign key on categoryId.
 * The category row has to be stored before its selfies, because the key must match an existing
 * category id. A new row needs only its ids, both preview paths, premium and title; every other
 * column takes its null default.
 */
package org.cyridex.aiart.database.model.selfie

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * A selfie of its category (removed with it by CASCADE); the generation columns, styleId to type,
 * stay null until the selfie's info is fetched.
 */
@Entity(
    tableName = SelfieDb.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = SelfieCategoryDb::class,
            parentColumns = ["id"],
            childColumns = ["categoryId"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
)
data class SelfieDb(
    @PrimaryKey
    val id: String,
    val categoryId: String,
    val styleId: String? = null,
    val originalPreviewPath: String,
    val transformedPreviewPath: String,
    val promptMan: String? = null,
    val promptWoman: String? = null,
    val negativePromptMan: String? = null,
    val negativePromptWoman: String? = null,
    val strength: Float? = null,
    val isPairSelfie: Boolean? = null,
    val isFaceSwap: Boolean? = null,
    val condScale: Float? = null,
    val refinerStrength: Float? = null,
    val selfieFidelity: Float? = null,
    val inputImageSize: Int? = null,
    val adapterScale: Float? = null,
    val type: String? = null,
    val premium: Boolean,
    val title: String,
) {
    companion object {
        const val TABLE_NAME = "SelfieDb"
    }
}
