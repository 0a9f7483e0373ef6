/*
 * Carries the language, image path and isBranchFastEnable flag of one image-to-text request.
 */
package org.cyridex.aiart.api.request.chat_generation.image2text

public data class Image2TextRequest(
  public val lang: String,
  public val imagePath: String,
  public val isBranchFastEnable: Boolean
)
