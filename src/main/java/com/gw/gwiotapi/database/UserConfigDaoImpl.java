/*
 * Stores and reads UserConfigData records in the UserConfig table through Room. insert and
 * deleteAll each run a single statement inside a transaction on Room's write path. getLatest reads
 * at most one row: the one with the highest product config version, or the newest create time
 * among rows sharing that version. The country code list is the one field that passes through
 * DataConverters, stored as a single string and turned back into a list on read.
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

import com.gw.gwiotapi.entities.UserConfigData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class UserConfigDaoImpl implements UserConfigDao {
  public final RoomDatabase database;

  /**
   * Reused for every insert; values are bound in the column order of its createQuery.
   */
  public final EntityInsertionAdapter<UserConfigData> insertionAdapter;

  public final DataConverters converters = new DataConverters();

  public final SharedSQLiteStatement deleteStatement;

  public UserConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<UserConfigData>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserConfigData entity) {
        // The list is flattened to one text value by the converter and rebuilt by
        // stringToStringList in getLatest.
        statement.bindString(1, converters.stringListToString(entity.getCountryCodeList()));
        statement.bindString(2, entity.getProductConfUrl());
        statement.bindLong(3, entity.getProductConfVer());
        statement.bindLong(4, entity.getHash());
        statement.bindLong(5, entity.getCreateTime());
        statement.bindLong(6, entity.getDbVer());
        statement.bindString(7, entity.getEnv());
        statement.bindString(8, entity.getAppId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE overwrites rather than fails when a row collides on a key, so
        // inserting a record whose key already exists replaces the stored one.
        return "INSERT OR REPLACE INTO `UserConfig` (`country_code_list`,`product_conf_url`,`product_conf_ver`,`hash`,`create_time`,`db_ver`,`env`,`app_id`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM UserConfig";
        return _query;
      }
    };
  }

  /**
   * Writes one record in its own transaction; if the insert throws, the transaction ends without
   * being marked successful and nothing is kept.
   */
  @Override
  public Object insert(final UserConfigData userConfig,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(userConfig);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Released in the outer finally so the shared statement is returned for reuse even when
        // the delete or the commit fails.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspends until the top record is read, or returns null when the table is empty. Example: rows
   * (ver 3, time 200), (ver 3, time 100) and (ver 5, time 50) yield the ver 5 row, because version
   * sorts first and create time only breaks ties.
   */
  @Override
  public Object getLatest(final Continuation<? super UserConfigData> $completion) {
    final String _sql = "SELECT * FROM UserConfig ORDER BY product_conf_ver DESC, create_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserConfigData>() {
      @Override
      @Nullable
      public UserConfigData call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCountryCodeList = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code_list");
          final int _cursorIndexOfProductConfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_conf_url");
          final int _cursorIndexOfProductConfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "product_conf_ver");
          final int _cursorIndexOfHashCodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfDbVer = CursorUtil.getColumnIndexOrThrow(_cursor, "db_ver");
          final int _cursorIndexOfEnv = CursorUtil.getColumnIndexOrThrow(_cursor, "env");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final UserConfigData _result;
          // Only the first row is read because the query already limits the result to one.
          if(_cursor.moveToFirst()) {
            final List<String> _tmpCountryCodeList;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCountryCodeList);
            _tmpCountryCodeList = converters.stringToStringList(_tmp);
            final String _tmpProductConfUrl;
            _tmpProductConfUrl = _cursor.getString(_cursorIndexOfProductConfUrl);
            final int _tmpProductConfVer;
            _tmpProductConfVer = _cursor.getInt(_cursorIndexOfProductConfVer);
            // Only three values go through the constructor; hash, create time, db version, env and
            // app id are set afterwards through setters.
            _result = new UserConfigData(_tmpCountryCodeList,_tmpProductConfUrl,_tmpProductConfVer);
            final int _tmpHashCodeValue;
            _tmpHashCodeValue = _cursor.getInt(_cursorIndexOfHashCodeValue);
            _result.setHash(_tmpHashCodeValue);
            final long _tmpCreateTime;
            // create_time is read as a long, unlike the int columns around it.
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
            final int _tmpDbVer;
            _tmpDbVer = _cursor.getInt(_cursorIndexOfDbVer);
            _result.setDbVer(_tmpDbVer);
            final String _tmpEnv;
            _tmpEnv = _cursor.getString(_cursorIndexOfEnv);
            _result.setEnv(_tmpEnv);
            final String _tmpAppId;
            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
            _result.setAppId(_tmpAppId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here rather than in a finalizer because this callable runs its query exactly
          // once.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No converter has to be supplied from outside; this DAO builds its own DataConverters.
   */
  @NonNull
  public static List<Class<?>> getRequiredTypeConverters() {
    return Collections.emptyList();
  }
}
