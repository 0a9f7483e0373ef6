/*
 * Orders subscription history records by purchaseTime in ascending order, and equal times compare
 * as equal.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.models.billing.SubsHistoryRecord

class PurchaseTimeComparator : Comparator<SubsHistoryRecord> {
    override fun compare(o1: SubsHistoryRecord, o2: SubsHistoryRecord): Int =
        compareValues(o1.purchaseTime, o2.purchaseTime)
}
