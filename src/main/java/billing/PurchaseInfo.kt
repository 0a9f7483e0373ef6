/*
 * Value type for one purchase that carries its ProductInfo together with store fields such as the
 * order id, token, signature and raw JSON. Equality, hash and text form each cover all thirteen
 * constructor fields, so two instances match only if every field does.
 */
package billing

public class PurchaseInfo(
  val productInfo: ProductInfo,
  val purchaseState: Int,
  val developerPayload: String,
  val isAcknowledged: Boolean,
  val isAutoRenewing: Boolean,
  val orderId: String,
  val originalJson: String,
  val packageName: String,
  val purchaseTime: Long,
  val purchaseToken: String,
  val signature: String,
  val productId: String,
  val isConsumed: Boolean) {

  override fun equals(obj: Any?): Boolean {
    if (this === obj) {
      return true
    }
    if (obj !is PurchaseInfo) {
      return false
    }
    // Compares the fields in declaration order; the nested ProductInfo uses structural equality,
    // so a change to any ProductInfo or ProductDetails field also changes whether two purchases
    // match.
    return productInfo == obj.productInfo && purchaseState == obj.purchaseState && developerPayload == obj.developerPayload && isAcknowledged == obj.isAcknowledged && isAutoRenewing == obj.isAutoRenewing && orderId == obj.orderId && originalJson == obj.originalJson && packageName == obj.packageName && purchaseTime == obj.purchaseTime && purchaseToken == obj.purchaseToken && signature == obj.signature && productId == obj.productId && isConsumed == obj.isConsumed
  }

  /**
   * Folds the same fields that equals compares, so equal purchases hash alike. A new field must go
   * into both.
   */
  override fun hashCode(): Int {
    var result = productInfo.hashCode()
    // The Int, Boolean and Long values are boxed into the list, and a boxed hashCode equals the
    // primitive one, so the loop gives the same result as a hand-written chain.
    for (field in listOf(purchaseState, developerPayload, isAcknowledged, isAutoRenewing, orderId, originalJson,
      packageName, purchaseTime, purchaseToken, signature, productId)) {
      result = result * 31 + field.hashCode()
    }
    return result * 31 + isConsumed.hashCode()
  }

  /**
   * Lists every field in declaration order and includes the nested productInfo's own text form.
   */
  override fun toString(): String = StringBuilder().apply {
    append("PurchaseInfo(productInfo=")
    append(productInfo)
    append(", purchaseState=")
    append(purchaseState)
    append(", developerPayload=")
    append(developerPayload)
    append(", isAcknowledged=")
    append(isAcknowledged)
    append(", isAutoRenewing=")
    append(isAutoRenewing)
    append(", orderId=")
    append(orderId)
    append(", originalJson=")
    append(originalJson)
    append(", packageName=")
    append(packageName)
    append(", purchaseTime=")
    append(purchaseTime)
    append(", purchaseToken=")
    append(purchaseToken)
    append(", signature=")
    append(signature)
    append(", productId=")
    append(productId)
    append(", isConsumed=")
    append(isConsumed)
    append(")")
  }.toString()
}
