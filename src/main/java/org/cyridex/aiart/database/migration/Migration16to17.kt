package org.cyridex.aiart.database.migration

import e3.b_2

/**
 * BillingServerDb is rebuilt keyed on token, and every stored row is discarded.
 */
class Migration16to17 : b_2(16, 17) {

    private fun j3.b_2.dropAndCreateBillingServerDbTable() {
        // A plain DROP fails if the table is absent; this step needs it to exist at version 16.
        A("DROP TABLE `BillingServerDb`")

        A(
            "CREATE TABLE IF NOT EXISTS `BillingServerDb` (" +
                "`productId` TEXT NOT NULL, " +
                "`token` TEXT NOT NULL, " +
                "`isSubscription` INTEGER NOT NULL, " +
                "PRIMARY KEY(`token`))",
        )
    }

    override fun migrate(db: j3.b_2) {
        db.dropAndCreateBillingServerDbTable()
    }
}
