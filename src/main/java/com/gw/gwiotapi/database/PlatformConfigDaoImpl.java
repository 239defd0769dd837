/*
 * Stores and reads PlatformConfig rows through Room. insert writes through an INSERT OR REPLACE
 * adapter keyed on hash, and deleteAll clears the table. getLatest returns the newest row once,
 * and observeLatest emits the newest row again whenever the PlatformConfig table changes. All four
 * methods work on the database given to the constructor, and the adapter and delete statement are
 * built once there and reused by every call. The suspend methods take a Continuation and hand a
 * Callable to CoroutinesRoom, which runs it and resumes the caller with its result.
 */
package com.gw.gwiotapi.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gw.gwiotapi.entities.PlatformConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlatformConfigDaoImpl implements PlatformConfigDao {
  // Database that every query, transaction and shared statement in this class runs against.
  public final RoomDatabase __db;

  // Built once in the constructor; it compiles the insert SQL and copies an entity's fields into
  // its eight placeholders.
  public final EntityInsertionAdapter<PlatformConfig> __insertionAdapterOfPlatformConfig;

  // Holds one compiled DELETE statement that deleteAll acquires and releases around each use,
  // instead of compiling it on every call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlatformConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlatformConfig = new EntityInsertionAdapter<PlatformConfig>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row whose hash matches an existing key deletes that row and takes its
        // place instead of failing the insert.
        return "INSERT OR REPLACE INTO `PlatformConfig` (`brand_domain`,`app_version_prefix`,`ios_api_app_name`,`android_api_app_name`,`app_func_mask`,`ble_mid`,`hash`,`create_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PlatformConfig entity) {
        // Placeholder indexes start at 1 and must follow the column order in createQuery; swapping
        // two binds would store values in the wrong columns.
        stmt.bindString(1, entity.getBrandDomain());
        stmt.bindString(2, entity.getAppVersionPrefix());
        stmt.bindString(3, entity.getIosApiAppName());
        stmt.bindString(4, entity.getAndroidApiAppName());
        // The int getters are widened to long for bindLong; SQLite stores them as INTEGER either
        // way.
        stmt.bindLong(5, entity.getAppFuncMask());
        stmt.bindLong(6, entity.getBleMID());
        // The key is whatever getHash() returns at insert time, so configs returning the
        // same value replace each other.
        stmt.bindLong(7, entity.getHash());
        // create_time is the value getLatest and observeLatest sort on, so the most recently
        // stamped config wins.
        stmt.bindLong(8, entity.getCreateTime());
      }
    };
    // Table-wide delete with no placeholders, so the shared statement needs no binding before it
    // runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM PlatformConfig";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PlatformConfig config, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlatformConfig.insert(config);
          // If the insert throws, this line is skipped, so endTransaction rolls the insert back
          // and the exception reaches the caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction so that the outer finally returns it
        // to the shared pool even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row and ignores the returned count; on an empty table it deletes
            // nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getLatest(final Continuation<? super PlatformConfig> $completion) {
    // Sorts newest first by create_time and keeps one row; when two rows share the highest
    // create_time, the query does not fix which one is returned.
    final String _sql = "SELECT * FROM PlatformConfig ORDER BY create_time DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read does not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlatformConfig>() {
      @Override
      @Nullable
      public PlatformConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Each index is looked up by name and throws if that column is absent from the result,
          // instead of reading some other column.
          final int _cursorIndexOfBrandDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_domain");
          final int _cursorIndexOfAppVersionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_prefix");
          final int _cursorIndexOfIosApiAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "ios_api_app_name");
          final int _cursorIndexOfAndroidApiAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "android_api_app_name");
          final int _cursorIndexOfAppFuncMask = CursorUtil.getColumnIndexOrThrow(_cursor, "app_func_mask");
          final int _cursorIndexOfBleMID = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_mid");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final PlatformConfig _result;
          // moveToFirst is false on an empty table, so the method resumes with null.
          if (_cursor.moveToFirst()) {
            final String _tmpBrandDomain;
            _tmpBrandDomain = _cursor.getString(_cursorIndexOfBrandDomain);
            final String _tmpAppVersionPrefix;
            _tmpAppVersionPrefix = _cursor.getString(_cursorIndexOfAppVersionPrefix);
            final String _tmpIosApiAppName;
            _tmpIosApiAppName = _cursor.getString(_cursorIndexOfIosApiAppName);
            final String _tmpAndroidApiAppName;
            _tmpAndroidApiAppName = _cursor.getString(_cursorIndexOfAndroidApiAppName);
            final int _tmpAppFuncMask;
            _tmpAppFuncMask = _cursor.getInt(_cursorIndexOfAppFuncMask);
            final int _tmpBleMID;
            _tmpBleMID = _cursor.getInt(_cursorIndexOfBleMID);
            _result = new PlatformConfig(_tmpBrandDomain,_tmpAppVersionPrefix,_tmpIosApiAppName,_tmpAndroidApiAppName,_tmpAppFuncMask,_tmpBleMID);
            // hash and create_time are not constructor arguments, so they are set afterwards from
            // the row and the returned object carries its stored key and timestamp.
            _result.setHash(_cursor.getInt(_cursorIndexOfHash));
            _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the statement is released here right after the cursor is
          // closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<PlatformConfig> observeLatest() {
    final String _sql = "SELECT * FROM PlatformConfig ORDER BY create_time DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the Callable when the Flow is collected and again each time Room reports the
    // PlatformConfig table changed, for example after insert or deleteAll.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PlatformConfig"}, new Callable<PlatformConfig>() {
      @Override
      @Nullable
      public PlatformConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBrandDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_domain");
          final int _cursorIndexOfAppVersionPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_prefix");
          final int _cursorIndexOfIosApiAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "ios_api_app_name");
          final int _cursorIndexOfAndroidApiAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "android_api_app_name");
          final int _cursorIndexOfAppFuncMask = CursorUtil.getColumnIndexOrThrow(_cursor, "app_func_mask");
          final int _cursorIndexOfBleMID = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_mid");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final PlatformConfig _result;
          // Emits null while the table is empty, for example right after deleteAll.
          if (_cursor.moveToFirst()) {
            final String _tmpBrandDomain;
            _tmpBrandDomain = _cursor.getString(_cursorIndexOfBrandDomain);
            final String _tmpAppVersionPrefix;
            _tmpAppVersionPrefix = _cursor.getString(_cursorIndexOfAppVersionPrefix);
            final String _tmpIosApiAppName;
            _tmpIosApiAppName = _cursor.getString(_cursorIndexOfIosApiAppName);
            final String _tmpAndroidApiAppName;
            _tmpAndroidApiAppName = _cursor.getString(_cursorIndexOfAndroidApiAppName);
            final int _tmpAppFuncMask;
            _tmpAppFuncMask = _cursor.getInt(_cursorIndexOfAppFuncMask);
            final int _tmpBleMID;
            _tmpBleMID = _cursor.getInt(_cursorIndexOfBleMID);
            _result = new PlatformConfig(_tmpBrandDomain,_tmpAppVersionPrefix,_tmpIosApiAppName,_tmpAndroidApiAppName,_tmpAppFuncMask,_tmpBleMID);
            _result.setHash(_cursor.getInt(_cursorIndexOfHash));
            _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays alive because the Flow may
          // run the query again.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when the Callable is finalized by the garbage collector,
        // because the Flow can re-run the query any number of times before then.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps directly to a String, int or long, so no
    // type converters are needed.
    return Collections.emptyList();
  }
}
