/*
 * Stores LocalOrder rows in a SQLite table named LocalOrder and reads them back, handing each
 * public method's statement work to DBUtil.performSuspending on the shared RoomDatabase. Writes go
 * through three adapters built once in the constructor: an insert-or-replace, a delete keyed on
 * orderId and a full-row update keyed on orderId. Each adapter binds entity fields to numbered
 * placeholders in the same order as its SQL column list. Reads prepare a select, look up each
 * column's index by name once, then step through the rows and rebuild LocalOrder objects field by
 * field. Booleans are stored as 1 or 0, and each statement a read prepares is closed in a finally
 * block.
 */
package com.lanlaria.uwaa.room.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lanlaria.uwaa.room.entity.LocalOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalOrderDao_Impl implements LocalOrderDao {
  // The database every method passes to DBUtil.performSuspending, which supplies the connection
  // that each lambda and adapter runs its statements on.
  public final RoomDatabase __db;

  // Used by insertOrder. It is built once and reused, so its SQL text and bind order stay fixed
  // for the life of this object.
  public final EntityInsertAdapter<LocalOrder> __insertAdapterOfLocalOrder;

  // Used by deleteOrder. Only the entity's orderId is bound, so no other field of the passed
  // object affects which row is removed.
  public final EntityDeleteOrUpdateAdapter<LocalOrder> __deleteAdapterOfLocalOrder;

  // Used by updateOrder. It rewrites all nineteen columns of the row whose orderId equals the
  // entity's own orderId.
  public final EntityDeleteOrUpdateAdapter<LocalOrder> __updateAdapterOfLocalOrder;

  // Only stores the database and builds the three write adapters; no SQL runs until a method is
  // called.
  public LocalOrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLocalOrder = new EntityInsertAdapter<LocalOrder>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocalOrder entity) {
        // Placeholder 1 is orderId. A null value binds SQL NULL, because bindText is only called
        // with a non-null string.
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getOrderId());
        }
        if (entity.getStoreProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getStoreProductId());
        }
        // Primitive fields such as productType and coin cannot be null, so they are bound directly
        // with no null branch.
        statement.bindLong(3, entity.getProductType());
        if (entity.getRechargeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRechargeId());
        }
        statement.bindLong(5, entity.getCoin());
        if (entity.getMoneyLocal() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMoneyLocal());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCurrency());
        }
        // The float productPrice is widened to double for bindDouble. For example, 4.99f is stored
        // as about 4.989999771118164 and narrows back to 4.99f when a read casts it to float.
        statement.bindDouble(8, entity.getProductPrice());
        if (entity.getTradeNo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getTradeNo());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPackageName());
        }
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getPurchaseToken());
        }
        // isSubscription returns a String, so it is bound as text or NULL, unlike the three
        // boolean flags that follow.
        if (entity.isSubscription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.isSubscription());
        }
        // Each boolean flag becomes an integer: true binds 1 and false binds 0. The read paths
        // turn any nonzero value back into true.
        final int _tmp = entity.isPaySuccess() ? 1 : 0;
        statement.bindLong(13, _tmp);
        final int _tmp_1 = entity.isConsumeSuccess() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.isRewarded() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.getTradeDetailLog() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTradeDetailLog());
        }
        // createOrderTime is bound at its full long width. deleteBefore compares against this
        // column.
        statement.bindLong(17, entity.getCreateOrderTime());
        statement.bindLong(18, entity.getPackageType());
        // rechargeOriginate fills the last of the nineteen placeholders. A new column must be
        // added both here and to the column list in createQuery, in matching positions, or values
        // land in the wrong columns.
        statement.bindLong(19, entity.getRechargeOriginate());
      }

      @Override
      @NonNull
      public String createQuery() {
        // Under OR REPLACE, an insert that would break a uniqueness constraint deletes the
        // clashing row and writes this one. Inserting a clashing row therefore overwrites the old
        // one instead of throwing.
        return "INSERT OR REPLACE INTO `LocalOrder` (`orderId`,`storeProductId`,`productType`,`rechargeId`,`coin`,`moneyLocal`,`currency`,`productPrice`,`tradeNo`,`packageName`,`purchaseToken`,`isSubscription`,`isPaySuccess`,`isConsumeSuccess`,`isRewarded`,`tradeDetailLog`,`createOrderTime`,`packageType`,`rechargeOriginate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfLocalOrder = new EntityDeleteOrUpdateAdapter<LocalOrder>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocalOrder entity) {
        // Only the key is bound. A null orderId binds NULL, and because NULL never compares equal
        // in SQL, no row is deleted and the count comes back 0.
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getOrderId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `LocalOrder` WHERE `orderId` = ?";
      }
    };
    this.__updateAdapterOfLocalOrder = new EntityDeleteOrUpdateAdapter<LocalOrder>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocalOrder entity) {
        // Placeholders 1 to 19 feed the SET list in the same order the insert adapter uses.
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getOrderId());
        }
        if (entity.getStoreProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getStoreProductId());
        }
        statement.bindLong(3, entity.getProductType());
        if (entity.getRechargeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRechargeId());
        }
        statement.bindLong(5, entity.getCoin());
        if (entity.getMoneyLocal() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMoneyLocal());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCurrency());
        }
        statement.bindDouble(8, entity.getProductPrice());
        if (entity.getTradeNo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getTradeNo());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPackageName());
        }
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getPurchaseToken());
        }
        if (entity.isSubscription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.isSubscription());
        }
        final int _tmp = entity.isPaySuccess() ? 1 : 0;
        statement.bindLong(13, _tmp);
        final int _tmp_1 = entity.isConsumeSuccess() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.isRewarded() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.getTradeDetailLog() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTradeDetailLog());
        }
        statement.bindLong(17, entity.getCreateOrderTime());
        statement.bindLong(18, entity.getPackageType());
        statement.bindLong(19, entity.getRechargeOriginate());
        // Placeholder 20 is the WHERE key. It is read from the same getter as placeholder 1, so
        // SET orderId writes back the value it already has, and an update cannot give a row a
        // different id.
        if (entity.getOrderId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getOrderId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an error and undo that
        // statement's changes, instead of replacing or skipping rows.
        return "UPDATE OR ABORT `LocalOrder` SET `orderId` = ?,`storeProductId` = ?,`productType` = ?,`rechargeId` = ?,`coin` = ?,`moneyLocal` = ?,`currency` = ?,`productPrice` = ?,`tradeNo` = ?,`packageName` = ?,`purchaseToken` = ?,`isSubscription` = ?,`isPaySuccess` = ?,`isConsumeSuccess` = ?,`isRewarded` = ?,`tradeDetailLog` = ?,`createOrderTime` = ?,`packageType` = ?,`rechargeOriginate` = ? WHERE `orderId` = ?";
      }
    };
  }

  // Returns an empty list. Every column maps to a String, int, long, float or boolean field, so no
  // type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertOrder(final LocalOrder order, final Continuation<? super Long> $completion) {
    // A null order fails at once here, before any database work is scheduled.
    if (order == null) throw new NullPointerException();
    // The two flags mark this as a write run inside a transaction. The lambda receives the
    // connection the adapter must use.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter binds the entity, executes the insert and yields the rowid SQLite reports for
      // the new row. That rowid becomes the Long result of the suspending call.
      long _result = __insertAdapterOfLocalOrder.insertAndReturnId(_connection, order);
      return _result;
    }, $completion);
  }

  // The argument is compared with the tradeNo column. The method returns the first matching row as
  // a LocalOrder, or null when none matches.
  @Override
  public Object findByOrderId(final String orderId,
      final Continuation<? super LocalOrder> $completion) {
    final String _sql = "select * from LocalOrder where tradeNo = ?";
    // Marked read-only and outside an explicit transaction, since it only selects.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL. In SQL, tradeNo = NULL is never true, so a null argument
        // always gives a null result.
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, orderId);
        }
        // Column positions are resolved by name once, before stepping, and reused for the row.
        // getColumnIndexOrThrow throws if the select * result lacks one of these nineteen names.
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderId");
        final int _columnIndexOfStoreProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeProductId");
        final int _columnIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productType");
        final int _columnIndexOfRechargeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeId");
        final int _columnIndexOfCoin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coin");
        final int _columnIndexOfMoneyLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moneyLocal");
        final int _columnIndexOfCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency");
        final int _columnIndexOfProductPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPrice");
        final int _columnIndexOfTradeNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeNo");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfIsSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSubscription");
        final int _columnIndexOfIsPaySuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaySuccess");
        final int _columnIndexOfIsConsumeSuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConsumeSuccess");
        final int _columnIndexOfIsRewarded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRewarded");
        final int _columnIndexOfTradeDetailLog = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDetailLog");
        final int _columnIndexOfCreateOrderTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createOrderTime");
        final int _columnIndexOfPackageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageType");
        final int _columnIndexOfRechargeOriginate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeOriginate");
        final LocalOrder _result;
        // At most one row is read. There is no ORDER BY, so when several rows share a tradeNo,
        // SQLite decides which one comes first.
        if (_stmt.step()) {
          final String _tmpOrderId;
          // Each nullable text column is checked with isNull first, so SQL NULL becomes a Java
          // null rather than going through getText.
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId);
          }
          final String _tmpStoreProductId;
          if (_stmt.isNull(_columnIndexOfStoreProductId)) {
            _tmpStoreProductId = null;
          } else {
            _tmpStoreProductId = _stmt.getText(_columnIndexOfStoreProductId);
          }
          final int _tmpProductType;
          // Integer columns are read as long and cast to int, which keeps only the low 32 bits. A
          // stored 4294967297 would come back as 1.
          _tmpProductType = (int) (_stmt.getLong(_columnIndexOfProductType));
          final String _tmpRechargeId;
          if (_stmt.isNull(_columnIndexOfRechargeId)) {
            _tmpRechargeId = null;
          } else {
            _tmpRechargeId = _stmt.getText(_columnIndexOfRechargeId);
          }
          final int _tmpCoin;
          _tmpCoin = (int) (_stmt.getLong(_columnIndexOfCoin));
          final String _tmpMoneyLocal;
          if (_stmt.isNull(_columnIndexOfMoneyLocal)) {
            _tmpMoneyLocal = null;
          } else {
            _tmpMoneyLocal = _stmt.getText(_columnIndexOfMoneyLocal);
          }
          final String _tmpCurrency;
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency);
          }
          final float _tmpProductPrice;
          // The stored double is narrowed to float, the reverse of the widening done by the insert
          // and update adapters.
          _tmpProductPrice = (float) (_stmt.getDouble(_columnIndexOfProductPrice));
          final String _tmpTradeNo;
          if (_stmt.isNull(_columnIndexOfTradeNo)) {
            _tmpTradeNo = null;
          } else {
            _tmpTradeNo = _stmt.getText(_columnIndexOfTradeNo);
          }
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          // isSubscription is read back as text, matching the bindText used when it was written.
          final String _tmpIsSubscription;
          if (_stmt.isNull(_columnIndexOfIsSubscription)) {
            _tmpIsSubscription = null;
          } else {
            _tmpIsSubscription = _stmt.getText(_columnIndexOfIsSubscription);
          }
          final boolean _tmpIsPaySuccess;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPaySuccess));
          // Any nonzero value counts as true. A stored 2 reads as true, and only 0 reads as false.
          _tmpIsPaySuccess = _tmp != 0;
          final boolean _tmpIsConsumeSuccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsConsumeSuccess));
          _tmpIsConsumeSuccess = _tmp_1 != 0;
          final boolean _tmpIsRewarded;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRewarded));
          _tmpIsRewarded = _tmp_2 != 0;
          final String _tmpTradeDetailLog;
          if (_stmt.isNull(_columnIndexOfTradeDetailLog)) {
            _tmpTradeDetailLog = null;
          } else {
            _tmpTradeDetailLog = _stmt.getText(_columnIndexOfTradeDetailLog);
          }
          final long _tmpCreateOrderTime;
          // createOrderTime is read without a cast, so it keeps the full long value that was
          // written.
          _tmpCreateOrderTime = _stmt.getLong(_columnIndexOfCreateOrderTime);
          final int _tmpPackageType;
          _tmpPackageType = (int) (_stmt.getLong(_columnIndexOfPackageType));
          final int _tmpRechargeOriginate;
          _tmpRechargeOriginate = (int) (_stmt.getLong(_columnIndexOfRechargeOriginate));
          // Arguments follow the constructor's parameter order, which is also the order the
          // adapters bind the columns in.
          _result = new LocalOrder(_tmpOrderId,_tmpStoreProductId,_tmpProductType,_tmpRechargeId,_tmpCoin,_tmpMoneyLocal,_tmpCurrency,_tmpProductPrice,_tmpTradeNo,_tmpPackageName,_tmpPurchaseToken,_tmpIsSubscription,_tmpIsPaySuccess,_tmpIsConsumeSuccess,_tmpIsRewarded,_tmpTradeDetailLog,_tmpCreateOrderTime,_tmpPackageType,_tmpRechargeOriginate);
        } else {
          // When no row matches, the method returns null rather than throwing.
          _result = null;
        }
        return _result;
      } finally {
        // The finally block releases the prepared statement even if a column lookup or read throws
        // partway through.
        _stmt.close();
      }
    }, $completion);
  }

  // Removes each row whose createOrderTime is strictly less than before. With before = 1000, a row
  // at 999 is removed and a row at 1000 is kept.
  @Override
  public Object deleteBefore(final long before, final Continuation<? super Unit> $completion) {
    final String _sql = "delete from LocalOrder where createOrderTime < ?";
    // Runs as a write inside a transaction, the same as the adapter-based writes.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The cutoff is bound as a long, so it is compared in the same units createOrderTime was
        // stored in.
        _stmt.bindLong(_argIndex, before);
        // A single step executes the DELETE. The number of rows removed is not passed back to the
        // caller.
        _stmt.step();
        // Unit.INSTANCE becomes the Unit result that the suspending Kotlin caller receives.
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Prepares a SELECT for the row whose orderId equals the argument, runs it with the read-only
  // flag, and returns that row as a LocalOrder, or null.
  @Override
  public Object deleteByOrderId(final String orderId,
      final Continuation<? super LocalOrder> $completion) {
    final String _sql = "select * from LocalOrder where orderId = ?";
    // These flags match the other lookups: read-only, outside an explicit transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null orderId binds NULL and so matches no row, which makes the result null.
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, orderId);
        }
        // The same name-to-index lookup as the other reads. The indexes are computed before
        // stepping and used by every field read below.
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderId");
        final int _columnIndexOfStoreProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeProductId");
        final int _columnIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productType");
        final int _columnIndexOfRechargeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeId");
        final int _columnIndexOfCoin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coin");
        final int _columnIndexOfMoneyLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moneyLocal");
        final int _columnIndexOfCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency");
        final int _columnIndexOfProductPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPrice");
        final int _columnIndexOfTradeNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeNo");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfIsSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSubscription");
        final int _columnIndexOfIsPaySuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaySuccess");
        final int _columnIndexOfIsConsumeSuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConsumeSuccess");
        final int _columnIndexOfIsRewarded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRewarded");
        final int _columnIndexOfTradeDetailLog = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDetailLog");
        final int _columnIndexOfCreateOrderTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createOrderTime");
        final int _columnIndexOfPackageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageType");
        final int _columnIndexOfRechargeOriginate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeOriginate");
        final LocalOrder _result;
        // Only the first row stepped to is turned into a result. Any later matching rows are not
        // read.
        if (_stmt.step()) {
          final String _tmpOrderId;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId);
          }
          final String _tmpStoreProductId;
          if (_stmt.isNull(_columnIndexOfStoreProductId)) {
            _tmpStoreProductId = null;
          } else {
            _tmpStoreProductId = _stmt.getText(_columnIndexOfStoreProductId);
          }
          final int _tmpProductType;
          // productType goes through the long-to-int cast, so only its low 32 bits survive.
          _tmpProductType = (int) (_stmt.getLong(_columnIndexOfProductType));
          final String _tmpRechargeId;
          if (_stmt.isNull(_columnIndexOfRechargeId)) {
            _tmpRechargeId = null;
          } else {
            _tmpRechargeId = _stmt.getText(_columnIndexOfRechargeId);
          }
          final int _tmpCoin;
          _tmpCoin = (int) (_stmt.getLong(_columnIndexOfCoin));
          final String _tmpMoneyLocal;
          if (_stmt.isNull(_columnIndexOfMoneyLocal)) {
            _tmpMoneyLocal = null;
          } else {
            _tmpMoneyLocal = _stmt.getText(_columnIndexOfMoneyLocal);
          }
          final String _tmpCurrency;
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency);
          }
          final float _tmpProductPrice;
          // productPrice is narrowed to float here, as in the other reads.
          _tmpProductPrice = (float) (_stmt.getDouble(_columnIndexOfProductPrice));
          final String _tmpTradeNo;
          if (_stmt.isNull(_columnIndexOfTradeNo)) {
            _tmpTradeNo = null;
          } else {
            _tmpTradeNo = _stmt.getText(_columnIndexOfTradeNo);
          }
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpIsSubscription;
          if (_stmt.isNull(_columnIndexOfIsSubscription)) {
            _tmpIsSubscription = null;
          } else {
            _tmpIsSubscription = _stmt.getText(_columnIndexOfIsSubscription);
          }
          final boolean _tmpIsPaySuccess;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPaySuccess));
          // A zero stored value gives false; any other value gives true.
          _tmpIsPaySuccess = _tmp != 0;
          final boolean _tmpIsConsumeSuccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsConsumeSuccess));
          _tmpIsConsumeSuccess = _tmp_1 != 0;
          final boolean _tmpIsRewarded;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRewarded));
          _tmpIsRewarded = _tmp_2 != 0;
          final String _tmpTradeDetailLog;
          if (_stmt.isNull(_columnIndexOfTradeDetailLog)) {
            _tmpTradeDetailLog = null;
          } else {
            _tmpTradeDetailLog = _stmt.getText(_columnIndexOfTradeDetailLog);
          }
          final long _tmpCreateOrderTime;
          _tmpCreateOrderTime = _stmt.getLong(_columnIndexOfCreateOrderTime);
          final int _tmpPackageType;
          _tmpPackageType = (int) (_stmt.getLong(_columnIndexOfPackageType));
          final int _tmpRechargeOriginate;
          _tmpRechargeOriginate = (int) (_stmt.getLong(_columnIndexOfRechargeOriginate));
          // Builds the order from the nineteen values read above, in constructor order.
          _result = new LocalOrder(_tmpOrderId,_tmpStoreProductId,_tmpProductType,_tmpRechargeId,_tmpCoin,_tmpMoneyLocal,_tmpCurrency,_tmpProductPrice,_tmpTradeNo,_tmpPackageName,_tmpPurchaseToken,_tmpIsSubscription,_tmpIsPaySuccess,_tmpIsConsumeSuccess,_tmpIsRewarded,_tmpTradeDetailLog,_tmpCreateOrderTime,_tmpPackageType,_tmpRechargeOriginate);
        } else {
          // Null when no row has this orderId.
          _result = null;
        }
        return _result;
      } finally {
        // The statement is released whether or not a row was found.
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every row whose three flags equal the given values. For example, (true, false, false)
  // binds 1, 0, 0 and selects orders that are paid but neither consumed nor rewarded.
  @Override
  public Object queryUnConsumeOrder(final boolean isPaySuccess, final boolean isConsumeSuccess,
      final boolean isRewarded, final Continuation<? super List<LocalOrder>> $completion) {
    final String _sql = "select * from LocalOrder where isPaySuccess = ? and isConsumeSuccess = ? and isRewarded = ?";
    // A read-only query outside a transaction. The flags only filter rows and change nothing.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Each boolean argument becomes 1 or 0, the same encoding the adapters use when writing
        // the flags.
        final int _tmp = isPaySuccess ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // _argIndex is set explicitly before each bind, so the three values line up with the three
        // placeholders in SQL order.
        _argIndex = 2;
        final int _tmp_1 = isConsumeSuccess ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2 = isRewarded ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        // All nineteen indexes are resolved once, before the loop, instead of on every row.
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderId");
        final int _columnIndexOfStoreProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeProductId");
        final int _columnIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productType");
        final int _columnIndexOfRechargeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeId");
        final int _columnIndexOfCoin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coin");
        final int _columnIndexOfMoneyLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moneyLocal");
        final int _columnIndexOfCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency");
        final int _columnIndexOfProductPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPrice");
        final int _columnIndexOfTradeNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeNo");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfIsSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSubscription");
        final int _columnIndexOfIsPaySuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaySuccess");
        final int _columnIndexOfIsConsumeSuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConsumeSuccess");
        final int _columnIndexOfIsRewarded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRewarded");
        final int _columnIndexOfTradeDetailLog = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDetailLog");
        final int _columnIndexOfCreateOrderTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createOrderTime");
        final int _columnIndexOfPackageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageType");
        final int _columnIndexOfRechargeOriginate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeOriginate");
        // The list starts empty and stays empty when nothing matches, so the method returns an
        // empty list rather than null.
        final List<LocalOrder> _result = new ArrayList<LocalOrder>();
        // step() returns false after the last row, which ends the loop. Rows are appended in the
        // order SQLite yields them, since no ORDER BY is given.
        while (_stmt.step()) {
          final LocalOrder _item;
          final String _tmpOrderId;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId);
          }
          final String _tmpStoreProductId;
          if (_stmt.isNull(_columnIndexOfStoreProductId)) {
            _tmpStoreProductId = null;
          } else {
            _tmpStoreProductId = _stmt.getText(_columnIndexOfStoreProductId);
          }
          final int _tmpProductType;
          _tmpProductType = (int) (_stmt.getLong(_columnIndexOfProductType));
          final String _tmpRechargeId;
          if (_stmt.isNull(_columnIndexOfRechargeId)) {
            _tmpRechargeId = null;
          } else {
            _tmpRechargeId = _stmt.getText(_columnIndexOfRechargeId);
          }
          final int _tmpCoin;
          _tmpCoin = (int) (_stmt.getLong(_columnIndexOfCoin));
          final String _tmpMoneyLocal;
          if (_stmt.isNull(_columnIndexOfMoneyLocal)) {
            _tmpMoneyLocal = null;
          } else {
            _tmpMoneyLocal = _stmt.getText(_columnIndexOfMoneyLocal);
          }
          final String _tmpCurrency;
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency);
          }
          final float _tmpProductPrice;
          _tmpProductPrice = (float) (_stmt.getDouble(_columnIndexOfProductPrice));
          final String _tmpTradeNo;
          if (_stmt.isNull(_columnIndexOfTradeNo)) {
            _tmpTradeNo = null;
          } else {
            _tmpTradeNo = _stmt.getText(_columnIndexOfTradeNo);
          }
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpIsSubscription;
          if (_stmt.isNull(_columnIndexOfIsSubscription)) {
            _tmpIsSubscription = null;
          } else {
            _tmpIsSubscription = _stmt.getText(_columnIndexOfIsSubscription);
          }
          final boolean _tmpIsPaySuccess;
          // The names _tmp_3 to _tmp_5 are used because _tmp to _tmp_2 already hold the bound
          // argument values in this scope.
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsPaySuccess));
          _tmpIsPaySuccess = _tmp_3 != 0;
          final boolean _tmpIsConsumeSuccess;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsConsumeSuccess));
          _tmpIsConsumeSuccess = _tmp_4 != 0;
          final boolean _tmpIsRewarded;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsRewarded));
          _tmpIsRewarded = _tmp_5 != 0;
          final String _tmpTradeDetailLog;
          if (_stmt.isNull(_columnIndexOfTradeDetailLog)) {
            _tmpTradeDetailLog = null;
          } else {
            _tmpTradeDetailLog = _stmt.getText(_columnIndexOfTradeDetailLog);
          }
          final long _tmpCreateOrderTime;
          _tmpCreateOrderTime = _stmt.getLong(_columnIndexOfCreateOrderTime);
          final int _tmpPackageType;
          _tmpPackageType = (int) (_stmt.getLong(_columnIndexOfPackageType));
          final int _tmpRechargeOriginate;
          _tmpRechargeOriginate = (int) (_stmt.getLong(_columnIndexOfRechargeOriginate));
          // Each row gets its own LocalOrder. Only the column indexes carry over from one
          // iteration to the next.
          _item = new LocalOrder(_tmpOrderId,_tmpStoreProductId,_tmpProductType,_tmpRechargeId,_tmpCoin,_tmpMoneyLocal,_tmpCurrency,_tmpProductPrice,_tmpTradeNo,_tmpPackageName,_tmpPurchaseToken,_tmpIsSubscription,_tmpIsPaySuccess,_tmpIsConsumeSuccess,_tmpIsRewarded,_tmpTradeDetailLog,_tmpCreateOrderTime,_tmpPackageType,_tmpRechargeOriginate);
          // Appended in step order, so the list order is the order SQLite returned the rows.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed after the loop ends or if any row read throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Compares the argument with the storeProductId column and returns the first matching row, or
  // null.
  @Override
  public Object findByPayId(final String payId,
      final Continuation<? super LocalOrder> $completion) {
    final String _sql = "select * from LocalOrder where storeProductId = ?";
    // A read-only call outside a transaction, like the other lookups.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null payId binds NULL, which matches no row, so the result is null.
        if (payId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, payId);
        }
        // The indexes come from the select * column names, so the read does not depend on the
        // table's physical column order.
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderId");
        final int _columnIndexOfStoreProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeProductId");
        final int _columnIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productType");
        final int _columnIndexOfRechargeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeId");
        final int _columnIndexOfCoin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coin");
        final int _columnIndexOfMoneyLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moneyLocal");
        final int _columnIndexOfCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency");
        final int _columnIndexOfProductPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPrice");
        final int _columnIndexOfTradeNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeNo");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfIsSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSubscription");
        final int _columnIndexOfIsPaySuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaySuccess");
        final int _columnIndexOfIsConsumeSuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConsumeSuccess");
        final int _columnIndexOfIsRewarded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRewarded");
        final int _columnIndexOfTradeDetailLog = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDetailLog");
        final int _columnIndexOfCreateOrderTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createOrderTime");
        final int _columnIndexOfPackageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageType");
        final int _columnIndexOfRechargeOriginate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeOriginate");
        final LocalOrder _result;
        // If more than one row has this storeProductId, only the first one stepped to is returned.
        if (_stmt.step()) {
          final String _tmpOrderId;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId);
          }
          final String _tmpStoreProductId;
          if (_stmt.isNull(_columnIndexOfStoreProductId)) {
            _tmpStoreProductId = null;
          } else {
            _tmpStoreProductId = _stmt.getText(_columnIndexOfStoreProductId);
          }
          final int _tmpProductType;
          _tmpProductType = (int) (_stmt.getLong(_columnIndexOfProductType));
          final String _tmpRechargeId;
          if (_stmt.isNull(_columnIndexOfRechargeId)) {
            _tmpRechargeId = null;
          } else {
            _tmpRechargeId = _stmt.getText(_columnIndexOfRechargeId);
          }
          final int _tmpCoin;
          _tmpCoin = (int) (_stmt.getLong(_columnIndexOfCoin));
          final String _tmpMoneyLocal;
          if (_stmt.isNull(_columnIndexOfMoneyLocal)) {
            _tmpMoneyLocal = null;
          } else {
            _tmpMoneyLocal = _stmt.getText(_columnIndexOfMoneyLocal);
          }
          final String _tmpCurrency;
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency);
          }
          final float _tmpProductPrice;
          _tmpProductPrice = (float) (_stmt.getDouble(_columnIndexOfProductPrice));
          final String _tmpTradeNo;
          if (_stmt.isNull(_columnIndexOfTradeNo)) {
            _tmpTradeNo = null;
          } else {
            _tmpTradeNo = _stmt.getText(_columnIndexOfTradeNo);
          }
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpIsSubscription;
          if (_stmt.isNull(_columnIndexOfIsSubscription)) {
            _tmpIsSubscription = null;
          } else {
            _tmpIsSubscription = _stmt.getText(_columnIndexOfIsSubscription);
          }
          final boolean _tmpIsPaySuccess;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPaySuccess));
          _tmpIsPaySuccess = _tmp != 0;
          final boolean _tmpIsConsumeSuccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsConsumeSuccess));
          _tmpIsConsumeSuccess = _tmp_1 != 0;
          final boolean _tmpIsRewarded;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRewarded));
          _tmpIsRewarded = _tmp_2 != 0;
          final String _tmpTradeDetailLog;
          if (_stmt.isNull(_columnIndexOfTradeDetailLog)) {
            _tmpTradeDetailLog = null;
          } else {
            _tmpTradeDetailLog = _stmt.getText(_columnIndexOfTradeDetailLog);
          }
          final long _tmpCreateOrderTime;
          _tmpCreateOrderTime = _stmt.getLong(_columnIndexOfCreateOrderTime);
          final int _tmpPackageType;
          _tmpPackageType = (int) (_stmt.getLong(_columnIndexOfPackageType));
          final int _tmpRechargeOriginate;
          _tmpRechargeOriginate = (int) (_stmt.getLong(_columnIndexOfRechargeOriginate));
          // Assembled exactly as in the other single-row lookups.
          _result = new LocalOrder(_tmpOrderId,_tmpStoreProductId,_tmpProductType,_tmpRechargeId,_tmpCoin,_tmpMoneyLocal,_tmpCurrency,_tmpProductPrice,_tmpTradeNo,_tmpPackageName,_tmpPurchaseToken,_tmpIsSubscription,_tmpIsPaySuccess,_tmpIsConsumeSuccess,_tmpIsRewarded,_tmpTradeDetailLog,_tmpCreateOrderTime,_tmpPackageType,_tmpRechargeOriginate);
        } else {
          // No row with this storeProductId gives null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Filters on isConsumeSuccess and isRewarded only, so rows match whatever their isPaySuccess
  // value. For example, (true, false) finds consumed orders that have not been rewarded.
  @Override
  public Object queryUnRewardOrder(final boolean isConsumeSuccess, final boolean isRewarded,
      final Continuation<? super List<LocalOrder>> $completion) {
    final String _sql = "select * from LocalOrder where isConsumeSuccess = ? and isRewarded = ?";
    // Read-only and outside a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The two booleans are encoded as 1 or 0 before binding, to match the stored flag values.
        final int _tmp = isConsumeSuccess ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Moving to index 2 binds the second placeholder, the isRewarded comparison.
        _argIndex = 2;
        final int _tmp_1 = isRewarded ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderId");
        final int _columnIndexOfStoreProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeProductId");
        final int _columnIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productType");
        final int _columnIndexOfRechargeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeId");
        final int _columnIndexOfCoin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coin");
        final int _columnIndexOfMoneyLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moneyLocal");
        final int _columnIndexOfCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency");
        final int _columnIndexOfProductPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPrice");
        final int _columnIndexOfTradeNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeNo");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfIsSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSubscription");
        final int _columnIndexOfIsPaySuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaySuccess");
        final int _columnIndexOfIsConsumeSuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConsumeSuccess");
        final int _columnIndexOfIsRewarded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRewarded");
        final int _columnIndexOfTradeDetailLog = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDetailLog");
        final int _columnIndexOfCreateOrderTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createOrderTime");
        final int _columnIndexOfPackageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageType");
        final int _columnIndexOfRechargeOriginate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rechargeOriginate");
        // Returns an empty list, never null, when nothing matches.
        final List<LocalOrder> _result = new ArrayList<LocalOrder>();
        // Loops until step() reports no more rows, building one LocalOrder per row.
        while (_stmt.step()) {
          final LocalOrder _item;
          final String _tmpOrderId;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId);
          }
          final String _tmpStoreProductId;
          if (_stmt.isNull(_columnIndexOfStoreProductId)) {
            _tmpStoreProductId = null;
          } else {
            _tmpStoreProductId = _stmt.getText(_columnIndexOfStoreProductId);
          }
          final int _tmpProductType;
          _tmpProductType = (int) (_stmt.getLong(_columnIndexOfProductType));
          final String _tmpRechargeId;
          if (_stmt.isNull(_columnIndexOfRechargeId)) {
            _tmpRechargeId = null;
          } else {
            _tmpRechargeId = _stmt.getText(_columnIndexOfRechargeId);
          }
          final int _tmpCoin;
          _tmpCoin = (int) (_stmt.getLong(_columnIndexOfCoin));
          final String _tmpMoneyLocal;
          if (_stmt.isNull(_columnIndexOfMoneyLocal)) {
            _tmpMoneyLocal = null;
          } else {
            _tmpMoneyLocal = _stmt.getText(_columnIndexOfMoneyLocal);
          }
          final String _tmpCurrency;
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency);
          }
          final float _tmpProductPrice;
          _tmpProductPrice = (float) (_stmt.getDouble(_columnIndexOfProductPrice));
          final String _tmpTradeNo;
          if (_stmt.isNull(_columnIndexOfTradeNo)) {
            _tmpTradeNo = null;
          } else {
            _tmpTradeNo = _stmt.getText(_columnIndexOfTradeNo);
          }
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpIsSubscription;
          if (_stmt.isNull(_columnIndexOfIsSubscription)) {
            _tmpIsSubscription = null;
          } else {
            _tmpIsSubscription = _stmt.getText(_columnIndexOfIsSubscription);
          }
          final boolean _tmpIsPaySuccess;
          // Row-reading names start at _tmp_2 here because _tmp and _tmp_1 hold the two bound flag
          // values.
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsPaySuccess));
          _tmpIsPaySuccess = _tmp_2 != 0;
          final boolean _tmpIsConsumeSuccess;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsConsumeSuccess));
          _tmpIsConsumeSuccess = _tmp_3 != 0;
          final boolean _tmpIsRewarded;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsRewarded));
          _tmpIsRewarded = _tmp_4 != 0;
          final String _tmpTradeDetailLog;
          if (_stmt.isNull(_columnIndexOfTradeDetailLog)) {
            _tmpTradeDetailLog = null;
          } else {
            _tmpTradeDetailLog = _stmt.getText(_columnIndexOfTradeDetailLog);
          }
          final long _tmpCreateOrderTime;
          _tmpCreateOrderTime = _stmt.getLong(_columnIndexOfCreateOrderTime);
          final int _tmpPackageType;
          _tmpPackageType = (int) (_stmt.getLong(_columnIndexOfPackageType));
          final int _tmpRechargeOriginate;
          _tmpRechargeOriginate = (int) (_stmt.getLong(_columnIndexOfRechargeOriginate));
          _item = new LocalOrder(_tmpOrderId,_tmpStoreProductId,_tmpProductType,_tmpRechargeId,_tmpCoin,_tmpMoneyLocal,_tmpCurrency,_tmpProductPrice,_tmpTradeNo,_tmpPackageName,_tmpPurchaseToken,_tmpIsSubscription,_tmpIsPaySuccess,_tmpIsConsumeSuccess,_tmpIsRewarded,_tmpTradeDetailLog,_tmpCreateOrderTime,_tmpPackageType,_tmpRechargeOriginate);
          // Each built order is appended in the order the rows were read.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Released whether the loop finished normally or a read threw.
        _stmt.close();
      }
    }, $completion);
  }

  // Writes every column of the passed order over the row with the same orderId and resolves to the
  // number of rows changed.
  @Override
  public Object updateOrder(final LocalOrder order, final Continuation<? super Integer> $completion) {
    // A null order throws here, before the write is scheduled.
    if (order == null) throw new NullPointerException();
    // A write inside a transaction, so an aborted update leaves the table as it was.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle binds the entity and executes the UPDATE, returning the count of changed rows. The
      // count is 0 when no row has this orderId.
      int _result = __updateAdapterOfLocalOrder.handle(_connection, order);
      return _result;
    }, $completion);
  }

  // Deletes the row whose orderId equals the passed order's orderId and resolves to the number of
  // rows removed.
  @Override
  public Object deleteOrder(final LocalOrder order, final Continuation<? super Integer> $completion) {
    // A null order throws before any work is scheduled.
    if (order == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The count is 0 when no row had the entity's orderId, including when that orderId is null.
      int _result = __deleteAdapterOfLocalOrder.handle(_connection, order);
      return _result;
    }, $completion);
  }
}
