/*
 * Stores, reads, expires and deletes encrypted cache rows in the odc_cache_store table through
 * Room, implementing SecureCacheManagerDataDao over one shared RoomDatabase. The constructor
 * prepares an insert adapter and four reusable fixed statements, while methods taking key lists
 * build their SQL on each call. Every write runs inside a database transaction, so a failing
 * statement leaves no partial change, and each read maps cursor rows into new
 * SecureCacheManagerData objects. Expiry takes two calls: markEntriesAsExpired clears the value of
 * rows whose created_time plus ttl is before a reference time, and deleteExpiredEntries removes
 * rows whose value is NULL.
 */
package com.amazon.mShop.securestorage.storage.odc;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps no row data in fields; the only state kept across calls is the database handle and the
 * statements the constructor prepares once for the methods to reuse.
 */
public final class SecureCacheManagerDataDao_Impl implements SecureCacheManagerDataDao {
  /**
   * Every query, statement and transaction here goes through this database; each beginTransaction
   * is paired with endTransaction in a finally block, so a throwing statement still closes the
   * transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes one entity per bound statement; inserting a list binds and runs the statement once per
   * element, which is why insertItemList wraps the call in a transaction.
   */
  private final EntityInsertionAdapter<SecureCacheManagerData> __insertionAdapterOfSecureCacheManagerData;

  /**
   * Prepared once; acquire hands out the compiled statement, and release must follow in a finally
   * block so the shared statement is handed back for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItems;

  /**
   * Shared statement for deleteExpiredEntries, with the same acquire and release rule as the
   * others.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredEntries;

  /**
   * Shared statement for markEntriesAsExpired, the only shared statement whose affected-row count
   * reaches the caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkEntriesAsExpired;

  /**
   * Shared statement for deleteAll; it has no parameters to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The column that the bound sort key names, or NULL for a name that is no column. A column name
   * cannot be a parameter itself, so the name is matched against the table's columns.
   */
  private static final String SORT_COLUMN = "CASE ? WHEN 'unique_key' THEN unique_key WHEN 'key_name' THEN key_name"
      + " WHEN 'datatype_id' THEN datatype_id WHEN 'datatype_version' THEN datatype_version WHEN 'customer_id' THEN customer_id"
      + " WHEN 'sort_key_1' THEN sort_key_1 WHEN 'sort_key_2' THEN sort_key_2 WHEN 'sort_key_3' THEN sort_key_3 WHEN 'ttl' THEN ttl"
      + " WHEN 'encryption_key_name' THEN encryption_key_name WHEN 'encryption_key_version' THEN encryption_key_version"
      + " WHEN 'created_time' THEN created_time WHEN 'last_interacted_time' THEN last_interacted_time END";

  /**
   * Only prepares the adapter and statements; no SQL runs here, as Room compiles each shared
   * statement when it is first acquired.
   */
  public SecureCacheManagerDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecureCacheManagerData = new EntityInsertionAdapter<SecureCacheManagerData>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, SecureCacheManagerData value) {
        // Each nullable field binds SQL NULL when absent, since Android's statement binding does
        // not accept a null Java string; position numbers follow the column order in createQuery.
        if (value.getUniqueKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUniqueKey());
        }
        if (value.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getKey());
        }
        if (value.getDatatypeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDatatypeId());
        }
        if (value.getDatatypeVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDatatypeVersion());
        }
        if (value.getCustomerId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCustomerId());
        }
        if (value.getEncryptedValue() == null) {
          statement.bindNull(6);
        } else {
          // The encrypted bytes go into the value column as a blob; a row stored with a null value
          // is skipped by getKeys and getCacheSize and removed by deleteExpiredEntries.
          statement.bindBlob(6, value.getEncryptedValue());
        }
        if (value.getSortKey1() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSortKey1());
        }
        if (value.getSortKey2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSortKey2());
        }
        if (value.getSortKey3() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSortKey3());
        }
        // ttl is a primitive, so it is always bound as an integer and never as NULL.
        statement.bindLong(10, value.getTimeToLive());
        if (value.getEncryptionKeyAlias() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getEncryptionKeyAlias());
        }
        // Key version and both timestamps likewise bind as integers; the readers get them back as
        // int and long.
        statement.bindLong(12, value.getEncryptionKeyVersion());
        statement.bindLong(13, value.getCreatedTime());
        statement.bindLong(14, value.getLastInteractedTime());
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a uniqueness constraint of the table overwrite
        // the stored one instead of failing the insert.
        return "INSERT OR REPLACE INTO `odc_cache_store` (`unique_key`,`key_name`,`datatype_id`,`datatype_version`,`customer_id`,`value`,`sort_key_1`,`sort_key_2`,`sort_key_3`,`ttl`,`encryption_key_name`,`encryption_key_version`,`created_time`,`last_interacted_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each filter takes its value twice: the first copy tests for NULL to switch the filter
        // off, the second compares. Example: datatypeId "a" with a null version deletes every row
        // of datatype "a" whatever its version; both null deletes every row.
        final String _query = "DELETE FROM odc_cache_store WHERE (? IS NULL OR datatype_id = ?) AND (? IS NULL OR datatype_version = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpiredEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose value markEntriesAsExpired has cleared or that were stored
        // without one, limited to one datatype unless datatypeId is null.
        final String _query = "DELETE FROM odc_cache_store WHERE value IS NULL  AND (? IS NULL OR datatype_id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfMarkEntriesAsExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row counts as expired when created_time plus ttl is strictly less than the bound time:
        // created 1000 with ttl 500 gives 1500, expired at reference 1600 but not at 1500. Rows
        // already cleared are skipped, so the returned count covers only newly expired rows.
        final String _query = "Update  odc_cache_store SET value = NULL  WHERE (created_time + ttl ) < ?  AND value IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no filter at all.
        final String _query = "DELETE FROM  odc_cache_store";
        return _query;
      }
    };
  }

  @Override
  public void insertItemList(final List<SecureCacheManagerData> secureData) {
    // Room guard against running this blocking call from inside a coroutine-based suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements share one transaction, so if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already inserted from this list. An empty
      // list commits nothing.
      __insertionAdapterOfSecureCacheManagerData.insert(secureData);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded; the transaction commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItems(final String datatypeId, final String datatype_version) {
    __db.assertNotSuspendingTransaction();
    // Positions 1 and 2 carry datatypeId and 3 and 4 carry datatype_version, matching the
    // NULL-test and compare pairs in the prepared SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItems.acquire();
    int _argIndex = 1;
    if (datatypeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatypeId);
    }
    _argIndex = 2;
    if (datatypeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatypeId);
    }
    _argIndex = 3;
    if (datatype_version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatype_version);
    }
    _argIndex = 4;
    if (datatype_version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatype_version);
    }
    // The transaction opens inside the outer try, so the statement is released even if
    // beginTransaction throws.
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is dropped; callers are not told how many rows went.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Hands the shared statement back even when the delete or the transaction throws.
      __preparedStmtOfDeleteItems.release(_stmt);
    }
  }

  /**
   * Same shape as deleteItems with one filter: a null datatypeId removes cleared rows of all
   * datatypes.
   */
  @Override
  public void deleteExpiredEntries(final String datatypeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredEntries.acquire();
    int _argIndex = 1;
    if (datatypeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatypeId);
    }
    _argIndex = 2;
    if (datatypeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatypeId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExpiredEntries.release(_stmt);
    }
  }

  /**
   * referenceExpiryTimeStamp must use the same unit and clock as the stored created_time and ttl,
   * since the SQL adds and compares them directly.
   */
  @Override
  public int markEntriesAsExpired(final long referenceExpiryTimeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkEntriesAsExpired.acquire();
    int _argIndex = 1;
    // The only parameter; the prepared SQL compares it against created_time + ttl.
    _stmt.bindLong(_argIndex, referenceExpiryTimeStamp);
    try {
      __db.beginTransaction();
      try {
        // The updated-row count is read before commit and returned only after the finally blocks
        // end the transaction and release the statement.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkEntriesAsExpired.release(_stmt);
    }
  }

  /**
   * Empties the table in one transaction, rows of every customer and datatype included.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns one page of a customer's rows, filtered by optional datatype, version and up to three
   * sort-key comparisons, then ordered by the column sortOn names. A null customerId matches no
   * row, because customer_id = NULL is never true. A sort-key filter is off when its operation is
   * null; with an operation other than "=", "<" or ">", the CASE yields NULL and every row is
   * dropped.
   */
  @Override
  public List<SecureCacheManagerData> getItemWithFilters(final String customerId,
      final String datatypeId, final String datatypeVersion, final String sortKey1Operation,
      final String sortKey1Value, final String sortKey2Operation, final String sortKey2Value,
      final String sortKey3Operation, final String sortKey3Value, final String sortOn,
      final boolean isDescending, final int pageSize, final int offset) {
    // In ORDER BY only one of the two CASE terms can be non-NULL per call: with isDescending true
    // the first sorts by the chosen column descending and the second is NULL for every row, and
    // created_time ASC then breaks ties. A sortOn naming no column leaves only the created_time
    // ordering.
    final String _sql = "SELECT * FROM odc_cache_store WHERE (? IS NULL OR datatype_id = ?) AND customer_id = ?  AND (? IS NULL OR datatype_version = ?) AND (?9 IS NULL OR CASE ? WHEN '=' THEN sort_key_1 = ? WHEN '<' THEN sort_key_1 < ? WHEN '>' THEN sort_key_1 > ? END) AND (? IS NULL OR CASE ? WHEN '=' THEN sort_key_2 = ? WHEN '<' THEN sort_key_2 < ? WHEN '>' THEN sort_key_2 > ? END) AND (? IS NULL OR CASE ? WHEN '=' THEN sort_key_3 = ? WHEN '<' THEN sort_key_3 < ? WHEN '>' THEN sort_key_3 > ? END) ORDER BY CASE WHEN ? IS NOT NULL AND ? = 1 THEN " + SORT_COLUMN + " END DESC, CASE WHEN ? IS NOT NULL AND ? = 0 THEN " + SORT_COLUMN + " END ASC, created_time ASC  LIMIT ?  OFFSET ?";
    // This count must equal the highest parameter index in the SQL above. Adding or removing a filter means
    // changing both, along with every position bound below.
    final int _argCount = 31;
    // The query object is taken from Room's shared pool and must be released after the cursor is
    // closed, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Positions 1 and 2 are the datatype NULL test and compare, 3 the customer, and 4 and 5 the
    // version pair.
    int _argIndex = 1;
    if (datatypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeId);
    }
    _argIndex = 2;
    if (datatypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeId);
    }
    _argIndex = 3;
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    _argIndex = 4;
    if (datatypeVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeVersion);
    }
    _argIndex = 5;
    if (datatypeVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeVersion);
    }
    _argIndex = 6;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 7;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 8;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 9;
    // ?9 gives the first sort-key test an explicit index, so the bare placeholders after it number
    // from 10. Position 9 is that NULL test and 10 the CASE selector, so both carry the operation;
    // 11 to 13 carry the value for the =, < and > branches. Example: operation "<" with value "m"
    // keeps rows whose sort_key_1 < 'm'.
    if (sortKey1Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Operation);
    }
    _argIndex = 10;
    if (sortKey1Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Operation);
    }
    _argIndex = 11;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 12;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 13;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 14;
    // Sort key 2 repeats the layout at positions 14 to 18: operation at 14 and 15, value at 16, 17
    // and 18.
    if (sortKey2Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Operation);
    }
    _argIndex = 15;
    if (sortKey2Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Operation);
    }
    _argIndex = 16;
    if (sortKey2Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Value);
    }
    _argIndex = 17;
    if (sortKey2Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Value);
    }
    _argIndex = 18;
    if (sortKey2Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Value);
    }
    _argIndex = 19;
    // Sort key 3 uses positions 19 to 23 in the same layout.
    if (sortKey3Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Operation);
    }
    _argIndex = 20;
    if (sortKey3Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Operation);
    }
    _argIndex = 21;
    if (sortKey3Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Value);
    }
    _argIndex = 22;
    if (sortKey3Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Value);
    }
    _argIndex = 23;
    if (sortKey3Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Value);
    }
    _argIndex = 24;
    // Positions 24 and 25 both carry isDescending as 1 or 0: one is tested for NULL, which a bound
    // integer never is, and the other against 1, so the descending term takes effect only when
    // isDescending is true.
    final int _tmp = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 25;
    final int _tmp_1 = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 26;
    // Position 26 is the key SORT_COLUMN matches against column names; null or an unknown name
    // makes the term NULL for every row, so it does not affect the order.
    if (sortOn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortOn);
    }
    _argIndex = 27;
    // Positions 27 to 29 mirror 24 to 26 for the ascending term, which takes effect only when
    // isDescending is false.
    final int _tmp_2 = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 28;
    final int _tmp_3 = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    _argIndex = 29;
    if (sortOn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortOn);
    }
    _argIndex = 30;
    // LIMIT and OFFSET: pageSize 20 with offset 40 returns rows 41 to 60 of the ordered result.
    // SQLite treats a negative LIMIT as no upper bound.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 31;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments run the query without copying the cursor and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, not per row; getColumnIndexOrThrow
      // throws if the result lacks a named column.
      final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
      final int _cursorIndexOfDatatypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype_id");
      final int _cursorIndexOfDatatypeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype_version");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfEncryptedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSortKey1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key_1");
      final int _cursorIndexOfSortKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key_2");
      final int _cursorIndexOfSortKey3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key_3");
      final int _cursorIndexOfTimeToLive = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfEncryptionKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_key_name");
      final int _cursorIndexOfEncryptionKeyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_key_version");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfLastInteractedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_interacted_time");
      // Sized to the row count so the list is filled without regrowing; an empty result gives an
      // empty list, never null.
      final List<SecureCacheManagerData> _result = new ArrayList<SecureCacheManagerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SecureCacheManagerData _item;
        _item = new SecureCacheManagerData();
        final String _tmpUniqueKey;
        // Nullable columns are checked with isNull first so that SQL NULL maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfUniqueKey)) {
          _tmpUniqueKey = null;
        } else {
          _tmpUniqueKey = _cursor.getString(_cursorIndexOfUniqueKey);
        }
        _item.setUniqueKey(_tmpUniqueKey);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpDatatypeId;
        if (_cursor.isNull(_cursorIndexOfDatatypeId)) {
          _tmpDatatypeId = null;
        } else {
          _tmpDatatypeId = _cursor.getString(_cursorIndexOfDatatypeId);
        }
        _item.setDatatypeId(_tmpDatatypeId);
        final String _tmpDatatypeVersion;
        if (_cursor.isNull(_cursorIndexOfDatatypeVersion)) {
          _tmpDatatypeVersion = null;
        } else {
          _tmpDatatypeVersion = _cursor.getString(_cursorIndexOfDatatypeVersion);
        }
        _item.setDatatypeVersion(_tmpDatatypeVersion);
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        _item.setCustomerId(_tmpCustomerId);
        final byte[] _tmpEncryptedValue;
        if (_cursor.isNull(_cursorIndexOfEncryptedValue)) {
          _tmpEncryptedValue = null;
        } else {
          _tmpEncryptedValue = _cursor.getBlob(_cursorIndexOfEncryptedValue);
        }
        _item.setEncryptedValue(_tmpEncryptedValue);
        final String _tmpSortKey1;
        if (_cursor.isNull(_cursorIndexOfSortKey1)) {
          _tmpSortKey1 = null;
        } else {
          _tmpSortKey1 = _cursor.getString(_cursorIndexOfSortKey1);
        }
        _item.setSortKey1(_tmpSortKey1);
        final String _tmpSortKey2;
        if (_cursor.isNull(_cursorIndexOfSortKey2)) {
          _tmpSortKey2 = null;
        } else {
          _tmpSortKey2 = _cursor.getString(_cursorIndexOfSortKey2);
        }
        _item.setSortKey2(_tmpSortKey2);
        final String _tmpSortKey3;
        if (_cursor.isNull(_cursorIndexOfSortKey3)) {
          _tmpSortKey3 = null;
        } else {
          _tmpSortKey3 = _cursor.getString(_cursorIndexOfSortKey3);
        }
        _item.setSortKey3(_tmpSortKey3);
        final long _tmpTimeToLive;
        // ttl, encryption_key_version and the two timestamps are read without a NULL check,
        // matching the primitive fields they fill; the key version is read as an int.
        _tmpTimeToLive = _cursor.getLong(_cursorIndexOfTimeToLive);
        _item.setTimeToLive(_tmpTimeToLive);
        final String _tmpEncryptionKeyAlias;
        if (_cursor.isNull(_cursorIndexOfEncryptionKeyAlias)) {
          _tmpEncryptionKeyAlias = null;
        } else {
          _tmpEncryptionKeyAlias = _cursor.getString(_cursorIndexOfEncryptionKeyAlias);
        }
        _item.setEncryptionKeyAlias(_tmpEncryptionKeyAlias);
        final int _tmpEncryptionKeyVersion;
        _tmpEncryptionKeyVersion = _cursor.getInt(_cursorIndexOfEncryptionKeyVersion);
        _item.setEncryptionKeyVersion(_tmpEncryptionKeyVersion);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastInteractedTime;
        _tmpLastInteractedTime = _cursor.getLong(_cursorIndexOfLastInteractedTime);
        _item.setLastInteractedTime(_tmpLastInteractedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the query back to the pool, and does both even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getItemWithFilters but limited to rows whose unique_key is in the list, and with no
   * paging. A null list still yields one placeholder, bound to NULL, so the IN test matches no row
   * and the result is empty.
   */
  @Override
  public List<SecureCacheManagerData> getItemWithFiltersWithUniqueKeyList(
      final List<String> uniqueKeyList, final String customerId, final String datatypeId,
      final String datatypeVersion, final String sortKey1Operation, final String sortKey1Value,
      final String sortKey2Operation, final String sortKey2Value, final String sortKey3Operation,
      final String sortKey3Value, final String sortOn, final boolean isDescending) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM odc_cache_store WHERE unique_key in (");
    // Call this size n: the keys take positions 1 to n and every later position is shifted by n.
    // Example: three keys put the datatype pair at 4 and 5 and the customer at 6.
    final int _inputSize = (uniqueKeyList == null) ? 1 : uniqueKeyList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR datatype_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND customer_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR datatype_version = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND (");
    // The explicit index 9 + n keeps the sort-key numbering in step with getItemWithFilters,
    // shifted by n: with three keys it is ?12, and the bare placeholders after it continue from
    // 13.
    _stringBuilder.append("?" + (9 + _inputSize));
    _stringBuilder.append(" IS NULL OR CASE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '=' THEN sort_key_1 = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '<' THEN sort_key_1 < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '>' THEN sort_key_1 > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END) AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR CASE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '=' THEN sort_key_2 = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '<' THEN sort_key_2 < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '>' THEN sort_key_2 > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END) AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR CASE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '=' THEN sort_key_3 = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '<' THEN sort_key_3 < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN '>' THEN sort_key_3 > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" END )  ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NOT NULL AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN ");
    _stringBuilder.append(SORT_COLUMN);
    _stringBuilder.append(" END DESC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NOT NULL AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN ");
    _stringBuilder.append(SORT_COLUMN);
    _stringBuilder.append(" END ASC, created_time ASC ");
    final String _sql = _stringBuilder.toString();
    // 29 fixed positions plus n keys, with no LIMIT or OFFSET; with three keys the highest index
    // is 32, the last sortOn.
    final int _argCount = 29 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (uniqueKeyList == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Each key takes the next position; a null element binds NULL, which the IN test never
      // matches.
      for (String _item : uniqueKeyList) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Set explicitly because the loop leaves the index one past the last key, while a null list
    // bound only position 1.
    _argIndex = 1 + _inputSize;
    if (datatypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeId);
    }
    _argIndex = 2 + _inputSize;
    if (datatypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeId);
    }
    _argIndex = 3 + _inputSize;
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    _argIndex = 4 + _inputSize;
    if (datatypeVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeVersion);
    }
    _argIndex = 5 + _inputSize;
    if (datatypeVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeVersion);
    }
    _argIndex = 6 + _inputSize;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 7 + _inputSize;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 8 + _inputSize;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 9 + _inputSize;
    if (sortKey1Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Operation);
    }
    _argIndex = 10 + _inputSize;
    if (sortKey1Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Operation);
    }
    _argIndex = 11 + _inputSize;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 12 + _inputSize;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 13 + _inputSize;
    if (sortKey1Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey1Value);
    }
    _argIndex = 14 + _inputSize;
    if (sortKey2Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Operation);
    }
    _argIndex = 15 + _inputSize;
    if (sortKey2Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Operation);
    }
    _argIndex = 16 + _inputSize;
    if (sortKey2Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Value);
    }
    _argIndex = 17 + _inputSize;
    if (sortKey2Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Value);
    }
    _argIndex = 18 + _inputSize;
    if (sortKey2Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey2Value);
    }
    _argIndex = 19 + _inputSize;
    if (sortKey3Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Operation);
    }
    _argIndex = 20 + _inputSize;
    if (sortKey3Operation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Operation);
    }
    _argIndex = 21 + _inputSize;
    if (sortKey3Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Value);
    }
    _argIndex = 22 + _inputSize;
    if (sortKey3Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Value);
    }
    _argIndex = 23 + _inputSize;
    if (sortKey3Value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortKey3Value);
    }
    // The ordering parameters follow the same layout as positions 24 to 29 of getItemWithFilters,
    // shifted by n.
    _argIndex = 24 + _inputSize;
    final int _tmp = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 25 + _inputSize;
    final int _tmp_1 = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 26 + _inputSize;
    if (sortOn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortOn);
    }
    _argIndex = 27 + _inputSize;
    final int _tmp_2 = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 28 + _inputSize;
    final int _tmp_3 = isDescending ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    _argIndex = 29 + _inputSize;
    if (sortOn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortOn);
    }
    __db.assertNotSuspendingTransaction();
    // Row mapping matches getItemWithFilters; the list holds one new object per matching row in
    // ORDER BY order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
      final int _cursorIndexOfDatatypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype_id");
      final int _cursorIndexOfDatatypeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype_version");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfEncryptedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSortKey1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key_1");
      final int _cursorIndexOfSortKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key_2");
      final int _cursorIndexOfSortKey3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key_3");
      final int _cursorIndexOfTimeToLive = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfEncryptionKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_key_name");
      final int _cursorIndexOfEncryptionKeyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_key_version");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfLastInteractedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_interacted_time");
      final List<SecureCacheManagerData> _result = new ArrayList<SecureCacheManagerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SecureCacheManagerData _item_1;
        _item_1 = new SecureCacheManagerData();
        final String _tmpUniqueKey;
        if (_cursor.isNull(_cursorIndexOfUniqueKey)) {
          _tmpUniqueKey = null;
        } else {
          _tmpUniqueKey = _cursor.getString(_cursorIndexOfUniqueKey);
        }
        _item_1.setUniqueKey(_tmpUniqueKey);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item_1.setKey(_tmpKey);
        final String _tmpDatatypeId;
        if (_cursor.isNull(_cursorIndexOfDatatypeId)) {
          _tmpDatatypeId = null;
        } else {
          _tmpDatatypeId = _cursor.getString(_cursorIndexOfDatatypeId);
        }
        _item_1.setDatatypeId(_tmpDatatypeId);
        final String _tmpDatatypeVersion;
        if (_cursor.isNull(_cursorIndexOfDatatypeVersion)) {
          _tmpDatatypeVersion = null;
        } else {
          _tmpDatatypeVersion = _cursor.getString(_cursorIndexOfDatatypeVersion);
        }
        _item_1.setDatatypeVersion(_tmpDatatypeVersion);
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        _item_1.setCustomerId(_tmpCustomerId);
        final byte[] _tmpEncryptedValue;
        if (_cursor.isNull(_cursorIndexOfEncryptedValue)) {
          _tmpEncryptedValue = null;
        } else {
          _tmpEncryptedValue = _cursor.getBlob(_cursorIndexOfEncryptedValue);
        }
        _item_1.setEncryptedValue(_tmpEncryptedValue);
        final String _tmpSortKey1;
        if (_cursor.isNull(_cursorIndexOfSortKey1)) {
          _tmpSortKey1 = null;
        } else {
          _tmpSortKey1 = _cursor.getString(_cursorIndexOfSortKey1);
        }
        _item_1.setSortKey1(_tmpSortKey1);
        final String _tmpSortKey2;
        if (_cursor.isNull(_cursorIndexOfSortKey2)) {
          _tmpSortKey2 = null;
        } else {
          _tmpSortKey2 = _cursor.getString(_cursorIndexOfSortKey2);
        }
        _item_1.setSortKey2(_tmpSortKey2);
        final String _tmpSortKey3;
        if (_cursor.isNull(_cursorIndexOfSortKey3)) {
          _tmpSortKey3 = null;
        } else {
          _tmpSortKey3 = _cursor.getString(_cursorIndexOfSortKey3);
        }
        _item_1.setSortKey3(_tmpSortKey3);
        final long _tmpTimeToLive;
        _tmpTimeToLive = _cursor.getLong(_cursorIndexOfTimeToLive);
        _item_1.setTimeToLive(_tmpTimeToLive);
        final String _tmpEncryptionKeyAlias;
        if (_cursor.isNull(_cursorIndexOfEncryptionKeyAlias)) {
          _tmpEncryptionKeyAlias = null;
        } else {
          _tmpEncryptionKeyAlias = _cursor.getString(_cursorIndexOfEncryptionKeyAlias);
        }
        _item_1.setEncryptionKeyAlias(_tmpEncryptionKeyAlias);
        final int _tmpEncryptionKeyVersion;
        _tmpEncryptionKeyVersion = _cursor.getInt(_cursorIndexOfEncryptionKeyVersion);
        _item_1.setEncryptionKeyVersion(_tmpEncryptionKeyVersion);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item_1.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastInteractedTime;
        _tmpLastInteractedTime = _cursor.getLong(_cursorIndexOfLastInteractedTime);
        _item_1.setLastInteractedTime(_tmpLastInteractedTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists key names of a customer's live rows in one datatype. Both arguments must be non-null to
   * match anything, since a comparison with NULL is never true; rows whose value was cleared by
   * expiry are left out.
   */
  @Override
  public List<String> getKeys(final String datatypeId, final String customerId) {
    final String _sql = "SELECT key_name FROM odc_cache_store WHERE datatype_id = ?  AND customer_id = ?  AND value IS NOT NULL";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (datatypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeId);
    }
    _argIndex = 2;
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column 0 is key_name, the only selected column; a NULL key_name is added as a null
      // element.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Total byte length of stored values, for one datatype or, when datatypeId is null, for all;
   * rows whose value is NULL are excluded. Example: two live values of 100 and 250 bytes give 350.
   */
  @Override
  public long getCacheSize(final String datatypeId) {
    final String _sql = "SELECT SUM(LENGTH(value)) FROM odc_cache_store WHERE  (? IS NULL OR datatype_id = ?) AND value IS NOT NULL";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (datatypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeId);
    }
    _argIndex = 2;
    if (datatypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datatypeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query returns one row, so moveToFirst succeeds; the else branch returns 0
      // only if no row comes back.
      if (_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the listed rows, optionally narrowed by datatype and version, in one transaction.
   * uniqueKeyList must be non-null, since its size is read directly.
   */
  @Override
  public void deleteItemsWithUniqueKeyList(final String datatypeId, final String datatype_version,
      final List<String> uniqueKeyList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM odc_cache_store WHERE (");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR datatype_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND unique_key IN (");
    // Keys occupy positions 3 to 2 + n between the datatype pair and the version pair; with two
    // keys the version pair sits at 5 and 6.
    final int _inputSize = uniqueKeyList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR datatype_version = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call because the placeholder count changes with the list size, so no
    // shared statement can be reused.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (datatypeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatypeId);
    }
    _argIndex = 2;
    if (datatypeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatypeId);
    }
    _argIndex = 3;
    for (String _item : uniqueKeyList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 3 + _inputSize;
    if (datatype_version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatype_version);
    }
    _argIndex = 4 + _inputSize;
    if (datatype_version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datatype_version);
    }
    // As in deleteItems, the number of deleted rows is not returned.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List-restricted form of markEntriesAsExpired: clears the value only of listed rows whose
   * created_time plus ttl is before the reference, and returns how many were cleared.
   * uniqueKeyList must be non-null.
   */
  @Override
  public int markEntriesAsExpiredWithUniqueKeyList(final long referenceExpiryTimeStamp,
      final List<String> uniqueKeyList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Update  odc_cache_store SET value = NULL  WHERE (created_time + ttl ) < ");
    _stringBuilder.append("?");
    _stringBuilder.append("  AND value IS NOT NULL AND unique_key IN (");
    final int _inputSize = uniqueKeyList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Position 1 is the reference time and the keys fill 2 to n + 1; with keys a and b they are 2
    // and 3.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, referenceExpiryTimeStamp);
    _argIndex = 2;
    for (String _item : uniqueKeyList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Count of rows the UPDATE changed, returned after endTransaction commits in the finally
      // block.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stamps one last_interacted_time on every listed row in a single statement; rows outside the
   * list, and keys matching no row, are untouched. The list must be non-null.
   */
  @Override
  public void updateLastInteractedTimeList(final List<String> uniqueKey,
      final long lastInteractedTime) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Update  odc_cache_store SET last_interacted_time = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  where  unique_key IN (");
    final int _inputSize = uniqueKey.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The time takes position 1 so the keys can follow from 2 whatever their count.
    _stmt.bindLong(_argIndex, lastInteractedTime);
    _argIndex = 2;
    for (String _item : uniqueKey) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The number of rows updated is not reported to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list: every column here binds and reads as a string, blob or integer, so no
   * type converter classes are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
