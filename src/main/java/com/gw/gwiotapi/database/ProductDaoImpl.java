/*
 * Persists and reads ProductInfo rows in a Room-backed SQLite table, converting the entity's
 * Solution, set and enum fields through DataConverters on the way in and on the way out. Writes go
 * through one reusable INSERT OR REPLACE adapter and one shared DELETE statement, each wrapped in
 * a transaction on Room's write path. replaceAll runs the interface's own default body inside an
 * enclosing transaction. observeAll returns a Flow that re-runs a full-table SELECT whenever Room
 * reports the ProductInfo table as changed. Every member works against the single database handed
 * to the constructor.
 */
package com.gw.gwiotapi.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gw.gwiotapi.entities.ProductInfo;
import com.gw.gwiotapi.entities.Solution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ProductDaoImpl implements ProductDao {
  /**
   * Database that every statement, transaction and flow in this class runs against; the adapter
   * and the delete statement are tied to it in the constructor.
   */
  public final RoomDatabase database;

  /**
   * Reused by every insertAll call; each list element is bound and executed in turn on the same
   * statement.
   */
  public final EntityInsertionAdapter<ProductInfo> insertionAdapter;

  /**
   * One converter instance serves both binding rows and rebuilding them from a cursor, so the
   * encodings it writes must be the ones it reads back.
   */
  public final DataConverters converters = new DataConverters();

  /**
   * Shared DELETE holder; each use must acquire and then release it, as deleteAll does, so the
   * compiled statement can be handed out again.
   */
  public final SharedSQLiteStatement deleteStatement;

  public ProductDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ProductInfo>(__db) {
      // Parameter indexes 1 to 28 follow the column order written in createQuery; adding, removing
      // or reordering a column means shifting every later index here and the column list there
      // together.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductInfo entity) {
        statement.bindString(1, entity.getPid());
        // Solution values are stored as the converter's text form and turned back into Solution
        // objects by stringToSolution in observeAll.
        statement.bindString(2, converters.solutionToString(entity.getSolution()));
        statement.bindString(3, converters.solutionToString(entity.getBindSolution()));
        statement.bindString(4, entity.getModel());
        statement.bindString(5, entity.getName());
        statement.bindLong(6, entity.getBleMid());
        statement.bindLong(7, entity.getBlePid());
        statement.bindString(8, entity.getImageUrl());
        statement.bindString(9, entity.getImageUrlA());
        statement.bindString(10, entity.getImageUrlC());
        statement.bindString(11, entity.getImageUrlD());
        statement.bindString(12, entity.getManufacturer());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; observeAll reads any
        // nonzero value back as true.
        final int _tmp = entity.getSupport5GWifi() ? 1 : 0;
        statement.bindLong(13, _tmp);
        // Feature and bind-type sets are packed into single integers by the converter; columns 14
        // to 16 are decoded with the matching intTo methods when read.
        statement.bindLong(14, converters.deviceFeaturesToInt(entity.getDeviceFeatures()));
        statement.bindLong(15, converters.bindTypesToInt(entity.getSupportBindTypes()));
        statement.bindLong(16, converters.bindTypeToInt(entity.getFirstPriorityBindType()));
        statement.bindString(17, entity.getBindGuideUrlPath());
        statement.bindLong(18, entity.getNumberOfViews());
        statement.bindString(19, entity.getIOSMinVersion());
        statement.bindString(20, entity.getAndroidMinVersion());
        statement.bindString(21, entity.getRawFreeSecs());
        statement.bindString(22, entity.getRawJson());
        // Only the six button-config URLs have a null branch: each is bound as SQL NULL when
        // absent, while every other text column above is bound as given.
        final ProductInfo.MultiButtonConfig _tmpMultiButtonConfig = entity.getMultiButtonConfig();
        if (_tmpMultiButtonConfig.getLightUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmpMultiButtonConfig.getLightUrl());
        }
        if (_tmpMultiButtonConfig.getDarkUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmpMultiButtonConfig.getDarkUrl());
        }
        if (_tmpMultiButtonConfig.getPowerLightUrl() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmpMultiButtonConfig.getPowerLightUrl());
        }
        if (_tmpMultiButtonConfig.getPowerDarkUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, _tmpMultiButtonConfig.getPowerDarkUrl());
        }
        if (_tmpMultiButtonConfig.getCallLightUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmpMultiButtonConfig.getCallLightUrl());
        }
        if (_tmpMultiButtonConfig.getCallDarkUrl() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmpMultiButtonConfig.getCallDarkUrl());
        }
      }

      // INSERT OR REPLACE makes a row that collides on a key overwrite the stored row instead of
      // failing, so inserting the same products again updates them.
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ProductInfo` (`pid`,`solution`,`bind_solution`,`model`,`name`,`ble_mid`,`ble_pid`,`image_url`,`image_url_a`,`image_url_c`,`image_url_d`,`manufacturer`,`is_support_5g_wifi`,`device_features`,`support_bind_types`,`first_priority_bind_type`,`bind_guide_url_path`,`number_of_views`,`ios_min_version`,`android_min_version`,`free_secs`,`raw_json`,`multi_light_url`,`multi_dark_url`,`multi_power_light_url`,`multi_power_dark_url`,`multi_call_light_url`,`multi_call_dark_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The statement has no parameters, so one compiled statement can serve every deleteAll call.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ProductInfo";
        return _query;
      }
    };
  }

  /**
   * Runs on Room's transaction path and inserts the whole list in one transaction, so an exception
   * part way through rolls back every row from this call.
   */
  @Override
  public Object insertAll(final List<ProductInfo> products, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(products);
          // Marked successful only after every insert has returned; if insert throws,
          // endTransaction in the finally block rolls the batch back.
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
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is handed back even when the delete or the commit throws.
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
   * Whatever DAO calls the default body makes join this one transaction, so they commit or roll
   * back together.
   */
  @Override
  public Object replaceAll(final List<ProductInfo> products,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default replace logic inside a single transaction.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> ProductDao.DefaultImpls.replaceAll(ProductDaoImpl.this, products, __cont), $completion);
  }

  /**
   * The returned Flow runs the query when collected and again each time Room invalidates the
   * ProductInfo table, emitting a fresh list each time; an empty table emits an empty list.
   */
  @Override
  public Flow<List<ProductInfo>> observeAll() {
    final String _sql = "SELECT * FROM ProductInfo";
    // Acquired once per flow and reused by every re-query, which is why it is released in finalize
    // below rather than after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"ProductInfo"}, new Callable<List<ProductInfo>>() {
      @Override
      @NonNull
      public List<ProductInfo> call() throws Exception {
        // Runs outside a transaction and without a cancellation signal; all column indexes are
        // resolved by name first, so a table lacking any listed column throws before a single row
        // is read.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfSolution = CursorUtil.getColumnIndexOrThrow(_cursor, "solution");
          final int _cursorIndexOfBindSolution = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_solution");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBleMid = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_mid");
          final int _cursorIndexOfBlePid = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_pid");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageUrlA = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url_a");
          final int _cursorIndexOfImageUrlC = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url_c");
          final int _cursorIndexOfImageUrlD = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url_d");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfIsSupport5GWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "is_support_5g_wifi");
          final int _cursorIndexOfDeviceFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "device_features");
          final int _cursorIndexOfSupportBindTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "support_bind_types");
          final int _cursorIndexOfFirstPriorityBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "first_priority_bind_type");
          final int _cursorIndexOfBindGuideUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_guide_url_path");
          final int _cursorIndexOfNumberOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_views");
          final int _cursorIndexOfIOSMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ios_min_version");
          final int _cursorIndexOfAndroidMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "android_min_version");
          final int _cursorIndexOfFreeSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "free_secs");
          final int _cursorIndexOfRawJson = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_json");
          final int _cursorIndexOfMultiButtonConfigLightUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_light_url");
          final int _cursorIndexOfMultiButtonConfigDarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_dark_url");
          final int _cursorIndexOfMultiButtonConfigPowerLightUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_power_light_url");
          final int _cursorIndexOfMultiButtonConfigPowerDarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_power_dark_url");
          final int _cursorIndexOfMultiButtonConfigCallLightUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_call_light_url");
          final int _cursorIndexOfMultiButtonConfigCallDarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_call_dark_url");
          // Sized to the row count up front so appending rows never has to grow the list.
          final List<ProductInfo> _result = new ArrayList<ProductInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductInfo _item;
            final String _tmpPid;
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
            final Solution _tmpSolution;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSolution);
            _tmpSolution = converters.stringToSolution(_tmp);
            final Solution _tmpBindSolution;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBindSolution);
            _tmpBindSolution = converters.stringToSolution(_tmp_1);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpBleMid;
            _tmpBleMid = _cursor.getInt(_cursorIndexOfBleMid);
            final int _tmpBlePid;
            _tmpBlePid = _cursor.getInt(_cursorIndexOfBlePid);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpImageUrlA;
            _tmpImageUrlA = _cursor.getString(_cursorIndexOfImageUrlA);
            final String _tmpImageUrlC;
            _tmpImageUrlC = _cursor.getString(_cursorIndexOfImageUrlC);
            final String _tmpImageUrlD;
            _tmpImageUrlD = _cursor.getString(_cursorIndexOfImageUrlD);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            final boolean _tmpIsSupport5GWifi;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSupport5GWifi);
            _tmpIsSupport5GWifi = _tmp_2 != 0;
            final Set<ProductInfo.DeviceFeature> _tmpDeviceFeatures;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeviceFeatures);
            _tmpDeviceFeatures = converters.intToDeviceFeatures(_tmp_3);
            final Set<ProductInfo.BindType> _tmpSupportBindTypes;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSupportBindTypes);
            _tmpSupportBindTypes = converters.intToBindTypes(_tmp_4);
            final ProductInfo.BindType _tmpFirstPriorityBindType;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFirstPriorityBindType);
            _tmpFirstPriorityBindType = converters.intToBindType(_tmp_5);
            final String _tmpBindGuideUrlPath;
            _tmpBindGuideUrlPath = _cursor.getString(_cursorIndexOfBindGuideUrlPath);
            final int _tmpNumberOfViews;
            _tmpNumberOfViews = _cursor.getInt(_cursorIndexOfNumberOfViews);
            final String _tmpIOSMinVersion;
            _tmpIOSMinVersion = _cursor.getString(_cursorIndexOfIOSMinVersion);
            final String _tmpAndroidMinVersion;
            _tmpAndroidMinVersion = _cursor.getString(_cursorIndexOfAndroidMinVersion);
            final String _tmpFreeSecs;
            _tmpFreeSecs = _cursor.getString(_cursorIndexOfFreeSecs);
            final String _tmpRawJson;
            _tmpRawJson = _cursor.getString(_cursorIndexOfRawJson);
            final ProductInfo.MultiButtonConfig _tmpMultiButtonConfig;
            final String _tmpLightUrl;
            // Each button URL column is checked for NULL first, so a missing URL stays null rather
            // than being read as text.
            if (_cursor.isNull(_cursorIndexOfMultiButtonConfigLightUrl)) {
              _tmpLightUrl = null;
            } else {
              _tmpLightUrl = _cursor.getString(_cursorIndexOfMultiButtonConfigLightUrl);
            }
            final String _tmpDarkUrl;
            if (_cursor.isNull(_cursorIndexOfMultiButtonConfigDarkUrl)) {
              _tmpDarkUrl = null;
            } else {
              _tmpDarkUrl = _cursor.getString(_cursorIndexOfMultiButtonConfigDarkUrl);
            }
            final String _tmpPowerLightUrl;
            if (_cursor.isNull(_cursorIndexOfMultiButtonConfigPowerLightUrl)) {
              _tmpPowerLightUrl = null;
            } else {
              _tmpPowerLightUrl = _cursor.getString(_cursorIndexOfMultiButtonConfigPowerLightUrl);
            }
            final String _tmpPowerDarkUrl;
            if (_cursor.isNull(_cursorIndexOfMultiButtonConfigPowerDarkUrl)) {
              _tmpPowerDarkUrl = null;
            } else {
              _tmpPowerDarkUrl = _cursor.getString(_cursorIndexOfMultiButtonConfigPowerDarkUrl);
            }
            final String _tmpCallLightUrl;
            if (_cursor.isNull(_cursorIndexOfMultiButtonConfigCallLightUrl)) {
              _tmpCallLightUrl = null;
            } else {
              _tmpCallLightUrl = _cursor.getString(_cursorIndexOfMultiButtonConfigCallLightUrl);
            }
            final String _tmpCallDarkUrl;
            if (_cursor.isNull(_cursorIndexOfMultiButtonConfigCallDarkUrl)) {
              _tmpCallDarkUrl = null;
            } else {
              _tmpCallDarkUrl = _cursor.getString(_cursorIndexOfMultiButtonConfigCallDarkUrl);
            }
            _tmpMultiButtonConfig = new ProductInfo.MultiButtonConfig(_tmpLightUrl,_tmpDarkUrl,_tmpPowerLightUrl,_tmpPowerDarkUrl,_tmpCallLightUrl,_tmpCallDarkUrl);
            // Argument order differs from column order: the button config comes after the
            // bind-guide path and before the view count, so keep this order when fields change.
            _item = new ProductInfo(_tmpPid,_tmpSolution,_tmpBindSolution,_tmpModel,_tmpName,_tmpBleMid,_tmpBlePid,_tmpImageUrl,_tmpImageUrlA,_tmpImageUrlC,_tmpImageUrlD,_tmpManufacturer,_tmpIsSupport5GWifi,_tmpDeviceFeatures,_tmpSupportBindTypes,_tmpFirstPriorityBindType,_tmpBindGuideUrlPath,_tmpMultiButtonConfig,_tmpNumberOfViews,_tmpIOSMinVersion,_tmpAndroidMinVersion,_tmpFreeSecs,_tmpRawJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including when a converter throws part way through a row.
          _cursor.close();
        }
      }

      // Releases the shared query only once the callable itself is collected, since the flow may
      // invoke it many times.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because DataConverters is created directly in a field here, so the database builder need
   * not be given any converter instance for this DAO.
   */
  @NonNull
  public static List<Class<?>> getRequiredTypeConverters() {
    return Collections.emptyList();
  }
}
