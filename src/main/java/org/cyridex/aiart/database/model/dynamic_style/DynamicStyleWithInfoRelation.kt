/*
 * Room result type that gathers one dynamic style with its related rows, all keyed on its
 * serverIdName. It holds the matching DynamicStyleInfoDb and DynamicStylePromptsDb rows, each null
 * when absent, and the DynamicStyleAspectRatioDb rows whose dynamicStyleId equals that name.
 */
package org.cyridex.aiart.database.model.dynamic_style

import androidx.room.Embedded
import androidx.room.Relation

data class DynamicStyleWithInfoRelation(
    @Embedded val dynamicStyleDb: DynamicStyleDb,
    @Relation(parentColumn = "serverIdName", entityColumn = DynamicStyleInfoDb.COLUMN_DYNAMIC_STYLE_ID)
    val dynamicStyleInfoDb: DynamicStyleInfoDb?,
    @Relation(parentColumn = "serverIdName", entityColumn = DynamicStylePromptsDb.COLUMN_DYNAMIC_STYLE_ID)
    val dynamicStylePromptsDb: DynamicStylePromptsDb?,
    @Relation(parentColumn = "serverIdName", entityColumn = "dynamicStyleId")
    val dynamicStyleAspectRatioDb: List<DynamicStyleAspectRatioDb>?,
)
