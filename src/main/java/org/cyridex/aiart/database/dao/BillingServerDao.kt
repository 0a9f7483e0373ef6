/*
 * Stores billing_server rows: read all, upsert one row by its primary key, or delete every row.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.cyridex.aiart.database.model.billing_server.BillingServerDb

@Dao
abstract class BillingServerDao {
    /**
     * Room returns an empty list, not null, when the table has no rows.
     */
    @Query("SELECT * FROM billing_server")
    abstract suspend fun getAllData(): List<BillingServerDb>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun saveData(billingServerDb: BillingServerDb)

    @Query("DELETE FROM billing_server")
    abstract suspend fun clearData()
}
