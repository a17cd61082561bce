/*
 * Implements DeviceCacheDataBase for Room. It supplies the open helper that creates, checks and
 * drops the single odc_cache_store table, the invalidation tracker that watches that table, and
 * the lazily built DAO. Room calls createOpenHelper and createInvalidationTracker while building
 * the database. The helper's delegate then runs createAllTables on a new file, dropAllTables on a
 * destructive migration, onValidateSchema to compare the table on disk with the expected one, and
 * onOpen once the connection is ready. Callers use clearAllTables and getSecureCacheManagerDataDao
 * directly.
 */
package com.amazon.mShop.securestorage.storage.odc;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeviceCacheDataBase_Impl extends DeviceCacheDataBase {
  /**
   * Volatile so that the double-checked creation in getSecureCacheManagerDataDao publishes a fully
   * built DAO.
   */
  private volatile SecureCacheManagerDataDao _secureCacheManagerDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is for schema version 1. The two strings passed after it are the identity
    // hashes RoomOpenHelper compares with the one stored in the file when it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
          // Rows are keyed by unique_key, so two rows with the same unique key cannot coexist.
          // ttl, encryption_key_version and both time columns are NOT NULL integers.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `odc_cache_store` (`unique_key` TEXT NOT NULL, `key_name` TEXT, `datatype_id` TEXT, `datatype_version` TEXT, `customer_id` TEXT, `value` BLOB, `sort_key_1` TEXT, `sort_key_2` TEXT, `sort_key_3` TEXT, `ttl` INTEGER NOT NULL, `encryption_key_name` TEXT, `encryption_key_version` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `last_interacted_time` INTEGER NOT NULL, PRIMARY KEY(`unique_key`))");
          // Composite index for lookups by customer, key name and datatype, in that column order.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_odc_cache_store_customer_id_key_name_datatype_id` ON `odc_cache_store` (`customer_id`, `key_name`, `datatype_id`)");
          // Room's bookkeeping table; the row written next is what later opens compare with the
          // expected hash.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9647adcce946bbdec1d4385f51f5b3f3')");
        }

        // Runs on a destructive migration: drops the data table, then lets each registered
        // callback react.
        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
          _db.execSQL("DROP TABLE IF EXISTS `odc_cache_store`");
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onDestructiveMigration(_db);
            }
          }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onCreate(_db);
            }
          }
        }

        // mDatabase must be set and the invalidation tracker started before the callbacks run, so
        // that callbacks see a usable database.
        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
          mDatabase = _db;
          internalInitInvalidationTracker(_db);
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onOpen(_db);
            }
          }
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase _db) {
          DBUtil.dropFtsSyncTriggers(_db);
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase _db) {
        }

        // Builds the table description this code expects and compares it with TableInfo.read from
        // the file. Any difference in a column, type, nullability, primary key position or index
        // returns an invalid result whose message lists both, and Room then refuses to open the
        // database.
        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
          final HashMap<String, TableInfo.Column> _columnsOdcCacheStore = new HashMap<String, TableInfo.Column>(14);
          // The arguments are name, type, NOT NULL flag, position in the primary key (0 means not
          // part of it) and default value; unique_key is the only key column.
          _columnsOdcCacheStore.put("unique_key", new TableInfo.Column("unique_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("key_name", new TableInfo.Column("key_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("datatype_id", new TableInfo.Column("datatype_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("datatype_version", new TableInfo.Column("datatype_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("value", new TableInfo.Column("value", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("sort_key_1", new TableInfo.Column("sort_key_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("sort_key_2", new TableInfo.Column("sort_key_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("sort_key_3", new TableInfo.Column("sort_key_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("encryption_key_name", new TableInfo.Column("encryption_key_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("encryption_key_version", new TableInfo.Column("encryption_key_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOdcCacheStore.put("last_interacted_time", new TableInfo.Column("last_interacted_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysOdcCacheStore = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesOdcCacheStore = new HashSet<TableInfo.Index>(1);
          _indicesOdcCacheStore.add(new TableInfo.Index("index_odc_cache_store_customer_id_key_name_datatype_id", false, Arrays.asList("customer_id", "key_name", "datatype_id"), Arrays.asList("ASC", "ASC", "ASC")));
          final TableInfo _infoOdcCacheStore = new TableInfo("odc_cache_store", _columnsOdcCacheStore, _foreignKeysOdcCacheStore, _indicesOdcCacheStore);
          final TableInfo _existingOdcCacheStore = TableInfo.read(_db, "odc_cache_store");
          if (! _infoOdcCacheStore.equals(_existingOdcCacheStore)) {
            return new RoomOpenHelper.ValidationResult(false, "odc_cache_store(com.amazon.mShop.securestorage.storage.odc.SecureCacheManagerData).\n"
                    + " Expected:\n" + _infoOdcCacheStore + "\n"
                    + " Found:\n" + _existingOdcCacheStore);
          }
          return new RoomOpenHelper.ValidationResult(true, null);
        }
      }, "9647adcce946bbdec1d4385f51f5b3f3", "1a381ec32ec412a11680610c39a69f83");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * There are no shadow or view tables; only odc_cache_store is tracked, so observers are notified
   * when it changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "odc_cache_store");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction. Afterwards a full WAL checkpoint and VACUUM return
      // the freed space. VACUUM runs only when no outer transaction is still open, because SQLite
      // cannot vacuum inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `odc_cache_store`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps the DAO class to the type converters its implementation reports needing.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SecureCacheManagerDataDao.class, SecureCacheManagerDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * There are no auto-migration specs or auto-migrations, so a version change relies on the
   * destructive fallback set on the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Creates the DAO on first use under a lock on this database, so concurrent callers share one
   * instance.
   */
  @Override
  public SecureCacheManagerDataDao getSecureCacheManagerDataDao() {
    if (_secureCacheManagerDataDao != null) {
      return _secureCacheManagerDataDao;
    } else {
      synchronized(this) {
        if(_secureCacheManagerDataDao == null) {
          _secureCacheManagerDataDao = new SecureCacheManagerDataDao_Impl(this);
        }
        return _secureCacheManagerDataDao;
      }
    }
  }
}
