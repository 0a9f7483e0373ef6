/*
 * Describes a selfie category for the UI, and its companion builds six placeholder categories of
 * six selfies each.
 */
package org.cyridex.aiart.presentation.features.selfie

public data class SelfieCategoryUi(
  val id: String,
  val title: String,
  val selfies: List<SelfieUi>,
  val isPopular: Boolean,
) {
  public companion object {
    // Placeholder categories, each holding placeholder selfies; the first one is popular
    public val stubCategories: List<SelfieCategoryUi> = buildList {
      repeat(6) { categoryIndex ->
        val name = "Unknown category $categoryIndex"
        val isPopular = categoryIndex == 0
        val selfies = buildList {
          repeat(6) { selfieIndex ->
            val selfieName = "Unknown selfie $selfieIndex"
            // Selfies in every category get the same index strings "0" to "5" in their fourth and
            // fifth fields.
            add(SelfieUi(selfieName, "", "", selfieIndex.toString(), selfieIndex.toString(),
                SelfieUi.PremState.NotPrem))
          }
        }
        // The generated name goes into id while title stays empty.
        add(SelfieCategoryUi(name, "", selfies, isPopular))
      }
    }

  }
}
