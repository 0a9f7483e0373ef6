/*
 * Value type pairing a product id and type with its ProductDetails; it is compared, hashed and
 * printed by all four fields, including the nested details.
 */
package billing

public class ProductInfo(
  val productId: String,
  val type: String,
  val productDetails: ProductDetails) {
  /**
   * Always false, because the init block is its only assignment and no constructor takes it, yet
   * equals and hashCode still include it.
   */
  val isConsumable: Boolean

  init {
    isConsumable = false
  }

  override fun equals(obj: Any?): Boolean {
    if (this === obj) {
      return true
    }
    if (obj !is ProductInfo) {
      return false
    }
    return productId == obj.productId && type == obj.type && productDetails == obj.productDetails && this.isConsumable == obj.isConsumable
  }

  override fun hashCode(): Int {
    val combine: Int = (productId.hashCode() * 31 + type.hashCode()) * 31
    return (this.productDetails.hashCode() + combine) * 31 + this.isConsumable.hashCode()
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("ProductInfo(productId=")
    sb.append(this.productId)
    sb.append(", type=")
    sb.append(this.type)
    sb.append(", productDetails=")
    sb.append(this.productDetails)
    sb.append(", isConsumable=")
    return sb.append(this.isConsumable).append(")").toString()
  }
}
