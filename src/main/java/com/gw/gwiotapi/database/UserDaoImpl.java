/*
 * Stores and reads user sessions in a local Room table named User, implementing the UserDao
 * contract. A User is written as one flat row of 19 columns: its own flags and host user id, its
 * login info, and its profile info. Reads rebuild the nested objects column by column. Every write
 * runs off the caller's thread inside a database transaction. The logged-in user is the row with
 * is_login = 1, and it can be fetched once or watched as a Flow that re-queries whenever the User
 * table changes.
 */
package com.gw.gwiotapi.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gw.gwiotapi.entities.User;
import com.gw.gwiotapi.entities.UserLoginInfo;
import com.gw.gwiotapi.entities.UserProfileInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds no per-call state beyond the shared statements below. Each operation acquires what it
 * needs, uses it, and releases it in a finally block, so a failing statement does not leak a
 * cursor or a statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  // Database that all transactions, queries and shared statements here run against; the same
  // instance is handed to each helper in the constructor.
  public final RoomDatabase __db;

  // Turns a User into one bound INSERT OR REPLACE; it is used only by insertUser.
  public final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Reusable compiled statement; callers must pair acquire() with release() so the next caller can
  // reuse it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement with one placeholder for the user id, bound fresh on every clearLoginFlags
  // call.
  public final SharedSQLiteStatement __preparedStmtOfUpdateLoginStatus;

  // Builds the insert adapter and both shared statements. Their SQL is supplied through
  // createQuery, so nothing is executed here.
  public UserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here defines the bind indices used in bind(): is_login is 1 and
        // mobile_area is 19. A row that conflicts on a unique or primary key is replaced instead
        // of making the insert fail.
        return "INSERT OR REPLACE INTO `User` (`is_login`,`host_user_id`,`is_c2c_login`,`user_id`,`access_id`,`access_token`,`expire_time`,`terminal_id`,`area`,`reg_region`,`first_login`,`has_bind_account`,`access_token_update_time`,`nick`,`avatar_url`,`email`,`show_id`,`mobile`,`mobile_area`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User value) {
        // SQLite has no boolean type, so flags are stored as 1 or 0 in integer columns and read
        // back with a non-zero test.
        final int _tmp;
        _tmp = value.isLogin() ? 1 : 0;
        statement.bindLong(1, _tmp);
        statement.bindString(2, value.getHostUserId());
        final int _tmp_1;
        _tmp_1 = value.isC2CLogin() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        // The nested login info is flattened into columns 4 to 13, in the same order as the column
        // list in createQuery.
        final UserLoginInfo _tmpLoginInfo = value.getLoginInfo();
        statement.bindString(4, _tmpLoginInfo.getUserId());
        statement.bindString(5, _tmpLoginInfo.getAccessId());
        statement.bindString(6, _tmpLoginInfo.getAccessToken());
        statement.bindString(7, _tmpLoginInfo.getExpireTime());
        statement.bindString(8, _tmpLoginInfo.getTerminalId());
        statement.bindString(9, _tmpLoginInfo.getArea());
        statement.bindString(10, _tmpLoginInfo.getRegRegion());
        final int _tmp_2;
        _tmp_2 = _tmpLoginInfo.getFirstLogin() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = _tmpLoginInfo.getHasBindAccount() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        // Bound as a long, not through the 1/0 flag conversion; getLoginUser reads it back with
        // getLong and applies it with a setter.
        statement.bindLong(13, _tmpLoginInfo.getAccessTokenUpdateTime());
        // The nested profile info fills the last six columns, 14 to 19.
        final UserProfileInfo _tmpProfileInfo = value.getProfileInfo();
        statement.bindString(14, _tmpProfileInfo.getNick());
        statement.bindString(15, _tmpProfileInfo.getAvatarUrl());
        statement.bindString(16, _tmpProfileInfo.getEmail());
        statement.bindString(17, _tmpProfileInfo.getShowId());
        statement.bindString(18, _tmpProfileInfo.getMobile());
        statement.bindString(19, _tmpProfileInfo.getMobileArea());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole User table, including the logged-in row.
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLoginStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Assigns the result of the comparison, so exactly the rows whose user_id equals the
        // argument get is_login = 1, and all others get 0. For example, with rows "a" and "b" and
        // the argument "b", row a becomes 0 and row b becomes 1.
        final String _query = "UPDATE User SET is_login = (user_id = ?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertUser(final User user, final Continuation<? super Unit> $completion) {
    // The true argument runs the callable on Room's transaction executor. The explicit begin,
    // setTransactionSuccessful and end steps make the insert atomic: if insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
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
        // The shared statement is released in the outer finally, so it returns to the pool even
        // when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the interface's default implementation inside a single database transaction.
  @Override
  public Object updateLoginUser(final User user, final Continuation<? super Unit> $completion) {
    // The default implementation receives this DAO instance. Its calls to other DAO methods
    // therefore run on the same connection and join this transaction, so they either all commit or
    // all roll back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return UserDao.DefaultImpls.updateLoginUser(UserDaoImpl.this, user, __cont);
    }, $completion);
  }

  @Override
  public Object clearLoginFlags(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The id is bound before the transaction starts. Index 1 is the only placeholder in the
        // UPDATE.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLoginStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfUpdateLoginStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getLoginUser(final Continuation<? super User> $completion) {
    // With no ORDER BY, if several rows carry is_login = 1, which one LIMIT 1 returns is not
    // defined by the query.
    final String _sql = "SELECT * FROM User WHERE is_login = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine abort the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read is not wrapped in a transaction, because a single SELECT
    // needs none.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      @Nullable
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Each index is looked up by name, so the column order of SELECT * does not matter. A
          // column missing from the table throws here, before any row is read.
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_login");
          final int _cursorIndexOfHostUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_user_id");
          final int _cursorIndexOfIsC2CLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_c2c_login");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfAccessId = CursorUtil.getColumnIndexOrThrow(_cursor, "access_id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
          final int _cursorIndexOfRegRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_region");
          final int _cursorIndexOfFirstLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_login");
          final int _cursorIndexOfHasBindAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "has_bind_account");
          final int _cursorIndexOfAccessTokenUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_update_time");
          final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfMobileArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_area");
          final User _result;
          // An empty result, meaning no logged-in user, yields null instead of throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpAccessId;
            _tmpAccessId = _cursor.getString(_cursorIndexOfAccessId);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final String _tmpExpireTime;
            _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            final String _tmpTerminalId;
            _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
            final String _tmpArea;
            _tmpArea = _cursor.getString(_cursorIndexOfArea);
            final String _tmpRegRegion;
            _tmpRegRegion = _cursor.getString(_cursorIndexOfRegRegion);
            final boolean _tmpFirstLogin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFirstLogin);
            // Any non-zero stored value reads as true, not only 1.
            _tmpFirstLogin = _tmp != 0;
            final boolean _tmpHasBindAccount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasBindAccount);
            _tmpHasBindAccount = _tmp_1 != 0;
            // The constructor takes nine login fields. The token update time is not among them, so
            // it is applied afterward through its setter.
            final UserLoginInfo _tmpLoginInfo = new UserLoginInfo(_tmpUserId,_tmpAccessId,_tmpAccessToken,_tmpExpireTime,_tmpTerminalId,_tmpArea,_tmpRegRegion,_tmpFirstLogin,_tmpHasBindAccount);
            final long _tmpAccessTokenUpdateTime;
            _tmpAccessTokenUpdateTime = _cursor.getLong(_cursorIndexOfAccessTokenUpdateTime);
            _tmpLoginInfo.setAccessTokenUpdateTime(_tmpAccessTokenUpdateTime);
            final String _tmpNick;
            _tmpNick = _cursor.getString(_cursorIndexOfNick);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpMobileArea;
            _tmpMobileArea = _cursor.getString(_cursorIndexOfMobileArea);
            final UserProfileInfo _tmpProfileInfo = new UserProfileInfo(_tmpNick,_tmpAvatarUrl,_tmpEmail,_tmpShowId,_tmpMobile,_tmpMobileArea);
            // User is built from the two nested objects only. Its own columns (is_login,
            // host_user_id, is_c2c_login) are applied through setters after construction.
            _result = new User(_tmpLoginInfo,_tmpProfileInfo);
            final boolean _tmpIsLogin;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp_2 != 0;
            _result.setLogin(_tmpIsLogin);
            final String _tmpHostUserId;
            _tmpHostUserId = _cursor.getString(_cursorIndexOfHostUserId);
            _result.setHostUserId(_tmpHostUserId);
            final boolean _tmpIsC2CLogin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsC2CLogin);
            _tmpIsC2CLogin = _tmp_3 != 0;
            _result.setC2CLogin(_tmpIsC2CLogin);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the one-shot query statement are both freed here, because this callable
          // runs only once per getLoginUser call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<User> observeLoginUser() {
    final String _sql = "SELECT * FROM User WHERE is_login = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time the User table is invalidated, so every insert, delete or
    // login-flag update produces a fresh emission. That emission may be null when no row is marked
    // logged in.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"User"}, new Callable<User>() {
      @Override
      @Nullable
      public User call() throws Exception {
        // No cancellation signal is passed; each re-query runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_login");
          final int _cursorIndexOfHostUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_user_id");
          final int _cursorIndexOfIsC2CLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_c2c_login");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfAccessId = CursorUtil.getColumnIndexOrThrow(_cursor, "access_id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
          final int _cursorIndexOfRegRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_region");
          final int _cursorIndexOfFirstLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_login");
          final int _cursorIndexOfHasBindAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "has_bind_account");
          final int _cursorIndexOfAccessTokenUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_update_time");
          final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfMobileArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_area");
          final User _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpAccessId;
            _tmpAccessId = _cursor.getString(_cursorIndexOfAccessId);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final String _tmpExpireTime;
            _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            final String _tmpTerminalId;
            _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
            final String _tmpArea;
            _tmpArea = _cursor.getString(_cursorIndexOfArea);
            final String _tmpRegRegion;
            _tmpRegRegion = _cursor.getString(_cursorIndexOfRegRegion);
            final boolean _tmpFirstLogin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFirstLogin);
            _tmpFirstLogin = _tmp != 0;
            final boolean _tmpHasBindAccount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasBindAccount);
            _tmpHasBindAccount = _tmp_1 != 0;
            final UserLoginInfo _tmpLoginInfo = new UserLoginInfo(_tmpUserId,_tmpAccessId,_tmpAccessToken,_tmpExpireTime,_tmpTerminalId,_tmpArea,_tmpRegRegion,_tmpFirstLogin,_tmpHasBindAccount);
            final long _tmpAccessTokenUpdateTime;
            _tmpAccessTokenUpdateTime = _cursor.getLong(_cursorIndexOfAccessTokenUpdateTime);
            _tmpLoginInfo.setAccessTokenUpdateTime(_tmpAccessTokenUpdateTime);
            final String _tmpNick;
            _tmpNick = _cursor.getString(_cursorIndexOfNick);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpMobileArea;
            _tmpMobileArea = _cursor.getString(_cursorIndexOfMobileArea);
            final UserProfileInfo _tmpProfileInfo = new UserProfileInfo(_tmpNick,_tmpAvatarUrl,_tmpEmail,_tmpShowId,_tmpMobile,_tmpMobileArea);
            _result = new User(_tmpLoginInfo,_tmpProfileInfo);
            final boolean _tmpIsLogin;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp_2 != 0;
            _result.setLogin(_tmpIsLogin);
            final String _tmpHostUserId;
            _tmpHostUserId = _cursor.getString(_cursorIndexOfHostUserId);
            _result.setHostUserId(_tmpHostUserId);
            final boolean _tmpIsC2CLogin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsC2CLogin);
            _tmpIsC2CLogin = _tmp_3 != 0;
            _result.setC2CLogin(_tmpIsC2CLogin);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same query statement is reused on every
          // re-run of this callable.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query statement is returned to the pool only when this callable is finalized, after
        // the Flow no longer holds it.
        _statement.release();
      }
    });
  }

  // Reports that this DAO depends on no type converters, since every column maps directly to a
  // string, long or 1/0 flag.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
