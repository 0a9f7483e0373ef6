/*
 * Value type for one purchase-history entry; equality, hash and text form all cover exactly the
 * product id, purchase time and product flag.
 */
package billing

public class HistoryRecord(
  val productId: String,
  val purchaseTime: Long,
  val isProduct: Boolean) {

  override fun equals(obj: Any?): Boolean {
    if (this === obj) {
      return true
    }
    if (obj !is HistoryRecord) {
      return false
    }
    return productId == obj.productId && purchaseTime == obj.purchaseTime && isProduct == obj.isProduct
  }

  /**
   * Folds the id and then the time with multiplier 31, and adds the flag's hash last without
   * multiplying it.
   */
  override fun hashCode(): Int = isProduct.hashCode() + (productId.hashCode() * 31 + purchaseTime.hashCode()) * 31

  override fun toString(): String {
    return "HistoryRecord(productId=" + productId + ", purchaseTime=" + purchaseTime + ", isProduct=" + isProduct + ")"
  }
}
