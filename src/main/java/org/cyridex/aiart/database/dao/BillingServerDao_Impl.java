/*
 * Saves, lists and clears rows of the BillingServerDb table, which hold a product id, a token and
 * a subscription flag. saveData and clearData are suspending writes that each run in their own
 * transaction; getAllData is a cancellable suspending read that returns every stored row. The
 * subscription flag is stored as 1 or 0 and read back as true for any non-zero value.
 */
package org.cyridex.aiart.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;





import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.cyridex.aiart.database.model.billing_server.BillingServerDb;



@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingServerDao_Impl extends BillingServerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBillingServerDb;

  // Holds the shared DELETE statement; it is acquired and released once for each clearData call.
  private final SharedSQLiteStatement __preparedStmtOfClearData;

  public BillingServerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBillingServerDb = new EntityInsertionAdapter<BillingServerDb>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that saving a row whose unique value clashes with a stored row replaces
        // that row.
        return "INSERT OR REPLACE INTO `BillingServerDb` (`productId`,`token`,`isSubscription`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final BillingServerDb entity) {
        statement.bindString(1, entity.getProductId());
        statement.bindString(2, entity.getToken());
        // The flag is a primitive boolean, so unlike a nullable column it never binds NULL: true
        // gives 1 and false gives 0.
        final int _tmp = entity.isSubscription() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfClearData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BillingServerDb";
        return _query;
      }
    };
  }

  @Override
  public Object saveData(final BillingServerDb billingServerDb,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs inside its own transaction, so the row is committed only if the insert finishes
          // without throwing.
          __insertionAdapterOfBillingServerDb.insert(billingServerDb);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The outer finally releases the statement even if the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearData.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllData(final Continuation<? super List<BillingServerDb>> $completion) {
    final String _sql = "SELECT * FROM BillingServerDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag marks a read, and cancelling the calling coroutine can stop the query through
    // the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BillingServerDb>>() {
      @Override
      @NonNull
      public List<BillingServerDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
          // The list is sized from the row count before reading, so an empty table gives an empty
          // list.
          final List<BillingServerDb> _result = new ArrayList<BillingServerDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BillingServerDb _item;
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            final boolean _tmpIsSubscription;
            final int _tmp;
            // The value is read with getInt and no null check, so a NULL column reads as 0 and
            // becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfIsSubscription);
            _tmpIsSubscription = _tmp != 0;
            _item = new BillingServerDb(_tmpProductId,_tmpToken,_tmpIsSubscription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closes the cursor and releases the pooled query even when mapping a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
