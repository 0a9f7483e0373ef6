/*
 * Carries the inputs of one text-to-image request as read-only values.
 */
package org.cyridex.aiart.api.request.chat_generation.text2image

/**
 * The tag pack ids, steps, cfgScale and imagesNum may be null; every other field must be given.
 */
public data class Text2ImageRequest(
  public val positivePrompt: String,
  public val negativePrompt: String,
  public val positiveTagPackId: String?,
  public val negativeTagPackId: String?,
  public val styleId: String,
  public val steps: Int?,
  public val aspectRatio: String,
  public val isBranchFastEnable: Boolean,
  public val cfgScale: Int?,
  public val imagesNum: Int?
)
