/*
 * A style category id and the styles listed under it.
 */
package org.cyridex.aiart.models.dynamic

data class StyleCategory(
    val id: StyleCategoryId,
    val styles: List<DynamicStyle>,
)
