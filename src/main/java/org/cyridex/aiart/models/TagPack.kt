package org.cyridex.aiart.models

data class TagPack(
    val id: String,
    val previewPath: String,
    val title: TextLang,
    val prompt: TextLang,
)
