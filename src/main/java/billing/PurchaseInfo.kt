package billing

import org.koin.androidx.fragment.dsl.a_2
import util.HashCodeUtils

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

  /**
   * All thirteen fields are compared, including the nested productInfo, so two purchases differing
   * in any one of them are unequal.
   */
  override fun equals(obj: Any?): Boolean {
    if (this === obj) {
      return true
    }
    if (obj !is PurchaseInfo) {
      return false
    }
    return productInfo == obj.productInfo && purchaseState == obj.purchaseState && developerPayload == obj.developerPayload && isAcknowledged == obj.isAcknowledged && isAutoRenewing == obj.isAutoRenewing && orderId == obj.orderId && originalJson == obj.originalJson && packageName == obj.packageName && purchaseTime == obj.purchaseTime && purchaseToken == obj.purchaseToken && signature == obj.signature && productId == obj.productId && isConsumed == obj.isConsumed
  }

  /**
   * The calls nest innermost-first: productInfo, purchaseState, developerPayload, isAcknowledged,
   * isAutoRenewing, orderId, originalJson, packageName, purchaseTime, purchaseToken, signature,
   * productId. isConsumed is then added last. This covers exactly the fields equals compares, so
   * equal purchases hash alike. A new field must go into both.
   */
  override fun hashCode(): Int {
    return HashCodeUtils.combine(
      productId,
      HashCodeUtils.combine(
        signature,
        HashCodeUtils.combine(
          purchaseToken,
          a_2.d(
            purchaseTime,
            HashCodeUtils.combine(
              packageName,
              HashCodeUtils.combine(
                originalJson,
                HashCodeUtils.combine(
                  orderId,
                  a_2.e(
                    isAutoRenewing,
                    a_2.e(
                      isAcknowledged,
                      HashCodeUtils.combine(
                        developerPayload,
                        HashCodeUtils.combineInt(
                          purchaseState,
                          productInfo.hashCode() * 31,
                          31
                        ),
                        31
                      ),
                      31
                    ),
                    31
                  ),
                  31
                ),
                31
              ),
              31
            ),
            31
          ),
          31
        ),
        31
      ),
      31
    ) + isConsumed.hashCode()
  }

  /**
   * Every field is written verbatim, including originalJson, purchaseToken and signature. Any log
   * of this string carries them in full.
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
