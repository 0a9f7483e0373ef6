/*
 * Value type describing a product's title, description, price and periods; equality, hash and text
 * form cover all seven fields.
 */
package billing

import java.time.Period

public class ProductDetails(
  val title: String,
  val description: String,
  freeTrailPeriod: Period,
  val price: String,
  val priceAmount: Double,
  val priceCurrencyCode: String,
  val subscriptionPeriod: Period
) {
  /**
   * Assigned from the constructor argument in the init block rather than declared in the parameter
   * list, but it reads like the other read-only fields.
   */
  val freeTrailPeriod: Period
  init {
    this.freeTrailPeriod = freeTrailPeriod
  }

  override fun equals(o: Any?): Boolean {
    if (this === o) {
      return true
    }
    if (o !is ProductDetails) {
      return false
    }
    // priceAmount is compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
    // matches how Double.hashCode treats them.
    return title == o.title && description == o.description && freeTrailPeriod == o.freeTrailPeriod && price == o.price && priceAmount.compareTo(
      o.priceAmount
    ) == 0 && priceCurrencyCode == o.priceCurrencyCode && subscriptionPeriod == o.subscriptionPeriod
  }

  /**
   * Folds the fields in the same order that equals compares them, with multiplier 31.
   */
  override fun hashCode(): Int {
    val combine: Int = (title.hashCode() * 31 + description.hashCode()) * 31

    val combine2 =
      ((combine + freeTrailPeriod.hashCode()) * 31 + price.hashCode()) * 31
    return ((combine2 + priceAmount.hashCode()) * 31 + priceCurrencyCode.hashCode()) * 31 + subscriptionPeriod.hashCode()
  }

  override fun toString(): String {
    return "ProductDetails(title=" + title + ", description=" + description + ", freeTrailPeriod=" + freeTrailPeriod + ", price=" + price + ", priceAmount=" + priceAmount + ", priceCurrencyCode=" + priceCurrencyCode + ", subscriptionPeriod=" + subscriptionPeriod + ")"
  }
}
