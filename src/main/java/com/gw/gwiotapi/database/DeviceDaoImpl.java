/*
 * Stores, removes and reads Device rows through Room. insertAll, updateDevice and the three
 * deletes each run as a suspending call inside their own transaction through
 * CoroutinesRoom.execute, and replaceAll wraps the interface's default body in withTransaction.
 * The constructor builds one insert adapter, one update adapter and three shared delete
 * statements, and the suspend methods reuse them. Each delete statement is acquired and released
 * around every use. Each reader builds the nested parts first, constructs a Device from five
 * scalar columns plus FourCard and Saas, then attaches the other fields and parts with setters.
 * observeLoginUserDevices returns a Flow that queries again whenever User or Device changes, while
 * the other two reads run once per call.
 */
package com.gw.gwiotapi.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gw.gwiotapi.entities.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the Device table. Each device spans 48 columns, flattened from Device and
 * its nested parts FourCard, Saas, Vss, Raltara, Dophigo, Ai, CustCare and FreeEvents under the
 * prefixes fc_, saas_, vss_, gw_, dp_, ai_, cc_ and fe_. Writing maps columns by position and
 * reading maps them by name. The mapping is repeated in two bind blocks and three readers, and all
 * five must change together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDaoImpl implements DeviceDao {
    // The one database behind every adapter, shared statement, transaction and query here. Each
    // suspend method hands it to CoroutinesRoom or RoomDatabaseKt, which choose the thread the
    // body runs on.
    private final RoomDatabase __db;

    // Writes whole Device objects for insertAll. Its statement uses INSERT OR REPLACE, so a device
    // that collides with an existing row on a uniqueness constraint replaces that row instead of
    // failing. Inserting the same device twice leaves one row holding the second call's values.
    private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

    // One converter instance serves both bind blocks and all three readers. The write side and the
    // read side call inverse pairs: solutionToString with stringToSolution, relationToInt with
    // intToRelation, and stringListToString with stringToStringList. Changing one method of a pair
    // without its partner makes stored rows read back differently from how they were written.
    private final DataConverters __converters = new DataConverters();

    // Used only by updateDevice. It matches the row by the user_id and dev_id taken from the
    // object itself, so a Device with no stored row updates nothing and raises no error.
    private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

    // Deletes rows by device id and user id. It is acquired and released around each deleteDevice
    // call rather than built per call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

    // Deletes every device row of one user; this is the statement behind deleteByUserId.
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevicesByUserId;

    // Empties the Device table for deleteAll; it binds no arguments.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only creates the adapter and statement objects and keeps the database. No SQL runs here, so
    // constructing the DAO leaves stored rows untouched.
    public DeviceDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The insertion adapter reuses its one statement for every Device in a list, binding each
        // object through bind below before each insert.
        this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The column list and the 48 placeholders line up one to one: bind index n fills
                // the nth column named here. Adding a column means shifting every later index in
                // both bind blocks.
                return "INSERT OR REPLACE INTO `Device` (`dev_id`,`remark_name`,`pic_days`,`cloud_status`,`properties`,`user_id`,`sort`,`solution`,`relation`,`fc_status`,`fc_renew`,`fc_support`,`fc_expire_time`,`fc_total_flow`,`fc_surplus_flow`,`fc_use_flow`,`fc_card_region`,`fc_purchase_url`,`fc_factory_id`,`fc_corner_url`,`saas_product_id`,`saas_product_model`,`saas_sn`,`saas_permission`,`saas_last_bind_time`,`vss_expire_time`,`vss_renew`,`vss_support`,`vss_storage_duration`,`vss_type`,`vss_corner_url`,`vss_access_way`,`gw_secret_key`,`gw_modify_time`,`gw_dev_config`,`gw_permission`,`dp_pid`,`dp_sort`,`dp_sub_type`,`dp_owner_id`,`dp_model`,`dp_function_mask`,`dp_standby_mode`,`ai_info`,`ai_support`,`cc_ent_id`,`fe_status`,`fe_rev_pro_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per Device to fill all 48 arguments by position; any placeholder left
            // without a value would be written with whatever the statement holds.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Device value) {
                // Positions 1 to 9 hold the top-level Device fields. The Android bindString
                // rejects null, so every string getter bound this way must return a non-null value
                // for the row to be written.
                stmt.bindString(1, value.getDeviceId());
                stmt.bindString(2, value.getRemarkName());
                stmt.bindLong(3, value.getPicDays());
                // Cloud status and properties are written as numbers through their Int and Long
                // getters. The readers pass the stored int and long straight back into the Device
                // constructor in the same argument positions.
                stmt.bindLong(4, value.getCloudStatusInt());
                stmt.bindLong(5, value.getPropertiesLong());
                stmt.bindString(6, value.getUserId());
                stmt.bindLong(7, value.getSort());
                // The converted solution goes through bindString, so solutionToString must return
                // a non-null string for every solution a device can hold.
                final String _tmp = __converters.solutionToString(value.getSolution());
                stmt.bindString(8, _tmp);
                // Relation is stored as the converter's int. intToRelation on the read side
                // receives whatever int sits in the relation column.
                final int _tmp_1 = __converters.relationToInt(value.getRelation());
                stmt.bindLong(9, _tmp_1);
                // The nested parts are dereferenced without a check. A device whose FourCard,
                // Saas, Vss, Raltara, Dophigo, Ai, CustCare or FreeEvents is null cannot be written.
                final Device.FourCard _tmpFourCard = value.getFourCard();
                // FourCard fills positions 10 to 20 in the same order the readers pass values to
                // the FourCard constructor, so the two orders must stay in step.
                stmt.bindLong(10, _tmpFourCard.getStatus());
                stmt.bindLong(11, _tmpFourCard.getFgRenew());
                stmt.bindLong(12, _tmpFourCard.getSupport());
                stmt.bindLong(13, _tmpFourCard.getFgExpireTime());
                stmt.bindLong(14, _tmpFourCard.getTotalFlow());
                stmt.bindLong(15, _tmpFourCard.getSurplusFlow());
                stmt.bindLong(16, _tmpFourCard.getUseFlow());
                stmt.bindString(17, _tmpFourCard.getCardRegion());
                stmt.bindString(18, _tmpFourCard.getPurchaseUrl());
                stmt.bindLong(19, _tmpFourCard.getFactoryId());
                stmt.bindString(20, _tmpFourCard.getCornerUrl());
                // Saas fills 21 to 25. saas_last_bind_time at 25 is also the first sort key of
                // observeLoginUserDevices.
                final Device.Saas _tmpSaas = value.getSaas();
                stmt.bindString(21, _tmpSaas.getProductId());
                stmt.bindString(22, _tmpSaas.getProductModel());
                stmt.bindString(23, _tmpSaas.getSn());
                stmt.bindString(24, _tmpSaas.getPermission());
                stmt.bindLong(25, _tmpSaas.getLastBindTime());
                // Vss fills 26 to 32, mixing long, int and string values in the order the Vss
                // constructor takes them when rows are read.
                final Device.Vss _tmpVss = value.getVss();
                stmt.bindLong(26, _tmpVss.getVssExpireTime());
                stmt.bindLong(27, _tmpVss.getVssRenew());
                stmt.bindLong(28, _tmpVss.getSupport());
                stmt.bindLong(29, _tmpVss.getStorageDuration());
                stmt.bindLong(30, _tmpVss.getType());
                stmt.bindString(31, _tmpVss.getCornerUrl());
                stmt.bindLong(32, _tmpVss.getAccessWay());
                // Raltara fills 33 to 36 under the gw_ prefix. Its dev config is bound as a long
                // and read back with getLong.
                final Device.Raltara _tmpRaltara = value.getRaltara();
                stmt.bindString(33, _tmpRaltara.getSecretKey());
                stmt.bindLong(34, _tmpRaltara.getModifyTime());
                stmt.bindLong(35, _tmpRaltara.getDevConfig());
                stmt.bindString(36, _tmpRaltara.getPermission());
                // Dophigo fills 37 to 43, all as strings. Its sort at 38 is separate from the
                // top-level sort at 7.
                final Device.Dophigo _tmpDophigo = value.getDophigo();
                stmt.bindString(37, _tmpDophigo.getPid());
                stmt.bindString(38, _tmpDophigo.getSort());
                stmt.bindString(39, _tmpDophigo.getSubType());
                stmt.bindString(40, _tmpDophigo.getOwnerId());
                stmt.bindString(41, _tmpDophigo.getModel());
                stmt.bindString(42, _tmpDophigo.getFunctionmask());
                stmt.bindString(43, _tmpDophigo.getStandbymode());
                // Ai takes positions 44 and 45 as ints.
                final Device.Ai _tmpAi = value.getAi();
                stmt.bindLong(44, _tmpAi.getAiInfo());
                stmt.bindLong(45, _tmpAi.getAiSupport());
                // CustCare contributes a single column, its ent id at 46, read through a chained
                // getter.
                stmt.bindString(46, value.getCustCare().getEntId());
                // FreeEvents fills the last two positions: its status as a string at 47 and its
                // product id list, converted to one string, at 48.
                final Device.FreeEvents _tmpFreeEvs = value.getFreeEvs();
                stmt.bindString(47, _tmpFreeEvs.getStatus());
                final String _tmp_2;
                // fe_rev_pro_ids is the only column that can be written as NULL. A null list skips
                // the converter entirely, and the readers turn a NULL cell back into a null list,
                // so null round-trips without the converter ever seeing it.
                if (_tmpFreeEvs.getRevProIds() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = __converters.stringListToString(_tmpFreeEvs.getRevProIds());
                }
                // This second check also catches a converter that returns null for a non-null
                // list. It binds NULL instead of passing null to bindString.
                if (_tmp_2 == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, _tmp_2);
                }
            }
        };
        this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The SET part repeats all 48 columns in insert order, and the WHERE part adds
                // argument 49 for user_id and 50 for dev_id. dev_id and user_id in SET come from
                // the same object as the WHERE values, so the matched row keeps its keys. This
                // statement cannot move a device to another id or user. OR ABORT makes a
                // constraint violation fail the statement and the call throw.
                return "UPDATE OR ABORT `Device` SET `dev_id` = ?,`remark_name` = ?,`pic_days` = ?,`cloud_status` = ?,`properties` = ?,`user_id` = ?,`sort` = ?,`solution` = ?,`relation` = ?,`fc_status` = ?,`fc_renew` = ?,`fc_support` = ?,`fc_expire_time` = ?,`fc_total_flow` = ?,`fc_surplus_flow` = ?,`fc_use_flow` = ?,`fc_card_region` = ?,`fc_purchase_url` = ?,`fc_factory_id` = ?,`fc_corner_url` = ?,`saas_product_id` = ?,`saas_product_model` = ?,`saas_sn` = ?,`saas_permission` = ?,`saas_last_bind_time` = ?,`vss_expire_time` = ?,`vss_renew` = ?,`vss_support` = ?,`vss_storage_duration` = ?,`vss_type` = ?,`vss_corner_url` = ?,`vss_access_way` = ?,`gw_secret_key` = ?,`gw_modify_time` = ?,`gw_dev_config` = ?,`gw_permission` = ?,`dp_pid` = ?,`dp_sort` = ?,`dp_sub_type` = ?,`dp_owner_id` = ?,`dp_model` = ?,`dp_function_mask` = ?,`dp_standby_mode` = ?,`ai_info` = ?,`ai_support` = ?,`cc_ent_id` = ?,`fe_status` = ?,`fe_rev_pro_ids` = ? WHERE `user_id` = ? AND `dev_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Device value) {
                // Positions 1 to 48 must match the insertion bind exactly; only the two key
                // arguments at the end differ.
                stmt.bindString(1, value.getDeviceId());
                stmt.bindString(2, value.getRemarkName());
                stmt.bindLong(3, value.getPicDays());
                stmt.bindLong(4, value.getCloudStatusInt());
                stmt.bindLong(5, value.getPropertiesLong());
                stmt.bindString(6, value.getUserId());
                stmt.bindLong(7, value.getSort());
                final String _tmp = __converters.solutionToString(value.getSolution());
                stmt.bindString(8, _tmp);
                final int _tmp_1 = __converters.relationToInt(value.getRelation());
                stmt.bindLong(9, _tmp_1);
                final Device.FourCard _tmpFourCard = value.getFourCard();
                stmt.bindLong(10, _tmpFourCard.getStatus());
                stmt.bindLong(11, _tmpFourCard.getFgRenew());
                stmt.bindLong(12, _tmpFourCard.getSupport());
                stmt.bindLong(13, _tmpFourCard.getFgExpireTime());
                stmt.bindLong(14, _tmpFourCard.getTotalFlow());
                stmt.bindLong(15, _tmpFourCard.getSurplusFlow());
                stmt.bindLong(16, _tmpFourCard.getUseFlow());
                stmt.bindString(17, _tmpFourCard.getCardRegion());
                stmt.bindString(18, _tmpFourCard.getPurchaseUrl());
                stmt.bindLong(19, _tmpFourCard.getFactoryId());
                stmt.bindString(20, _tmpFourCard.getCornerUrl());
                final Device.Saas _tmpSaas = value.getSaas();
                stmt.bindString(21, _tmpSaas.getProductId());
                stmt.bindString(22, _tmpSaas.getProductModel());
                stmt.bindString(23, _tmpSaas.getSn());
                stmt.bindString(24, _tmpSaas.getPermission());
                stmt.bindLong(25, _tmpSaas.getLastBindTime());
                final Device.Vss _tmpVss = value.getVss();
                stmt.bindLong(26, _tmpVss.getVssExpireTime());
                stmt.bindLong(27, _tmpVss.getVssRenew());
                stmt.bindLong(28, _tmpVss.getSupport());
                stmt.bindLong(29, _tmpVss.getStorageDuration());
                stmt.bindLong(30, _tmpVss.getType());
                stmt.bindString(31, _tmpVss.getCornerUrl());
                stmt.bindLong(32, _tmpVss.getAccessWay());
                final Device.Raltara _tmpRaltara = value.getRaltara();
                stmt.bindString(33, _tmpRaltara.getSecretKey());
                stmt.bindLong(34, _tmpRaltara.getModifyTime());
                stmt.bindLong(35, _tmpRaltara.getDevConfig());
                stmt.bindString(36, _tmpRaltara.getPermission());
                final Device.Dophigo _tmpDophigo = value.getDophigo();
                stmt.bindString(37, _tmpDophigo.getPid());
                stmt.bindString(38, _tmpDophigo.getSort());
                stmt.bindString(39, _tmpDophigo.getSubType());
                stmt.bindString(40, _tmpDophigo.getOwnerId());
                stmt.bindString(41, _tmpDophigo.getModel());
                stmt.bindString(42, _tmpDophigo.getFunctionmask());
                stmt.bindString(43, _tmpDophigo.getStandbymode());
                final Device.Ai _tmpAi = value.getAi();
                stmt.bindLong(44, _tmpAi.getAiInfo());
                stmt.bindLong(45, _tmpAi.getAiSupport());
                stmt.bindString(46, value.getCustCare().getEntId());
                final Device.FreeEvents _tmpFreeEvs = value.getFreeEvs();
                stmt.bindString(47, _tmpFreeEvs.getStatus());
                final String _tmp_2;
                if (_tmpFreeEvs.getRevProIds() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = __converters.stringListToString(_tmpFreeEvs.getRevProIds());
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, _tmp_2);
                }
                // The WHERE clause names user_id before dev_id, the reverse of the single-device
                // delete. Here 49 takes the user id and 50 the device id. Swapping them would make
                // the update match no row.
                stmt.bindString(49, value.getUserId());
                stmt.bindString(50, value.getDeviceId());
            }
        };
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Argument 1 is the device id and argument 2 the user id; deleteDevice binds them
                // in that order.
                final String _query = "DELETE FROM Device WHERE dev_id = ? AND user_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteDevicesByUserId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Argument 1 is the user id; rows of other users stay.
                final String _query = "DELETE FROM Device WHERE user_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Without a WHERE clause this removes every device of every user.
                final String _query = "DELETE FROM Device";
                return _query;
            }
        };
    }

    // Inserts the whole list inside one transaction. Either every device is written or, if any
    // bind or insert throws, none of this call's rows are kept. An empty list still opens and
    // commits a transaction but writes nothing.
    @Override
    public Object insertAll(final List<Device> devices,
            final Continuation<? super Unit> $completion) {
        // The true flag asks CoroutinesRoom to run the callable on the database's transaction
        // executor. The Continuation receives the suspend call's result, which is Unit here.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Order matters: setTransactionSuccessful must run after the insert and before
                // endTransaction in finally. If the insert throws, the success mark is never set
                // and endTransaction rolls the batch back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfDevice.insert(devices);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Clears the table in its own transaction and returns once the delete has committed.
    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally. It goes back to the shared slot whether the delete succeeds, throws, or
                // the transaction fails to begin.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // The row count from executeUpdateDelete is dropped. Deleting zero rows is
                        // not treated as an error.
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

    // Removes the rows matching both the device id and the user id, so the same device id under
    // another user is untouched. No match deletes nothing and still completes normally.
    @Override
    public Object deleteDevice(final String deviceId, final String userId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
                // Arguments are bound before the transaction starts, in the order dev_id then
                // user_id that the statement's WHERE clause expects.
                _stmt.bindString(1, deviceId);
                _stmt.bindString(2, userId);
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
                    __preparedStmtOfDeleteDevice.release(_stmt);
                }
            }
        }, $completion);
    }

    // Removes all devices of one user in a single transaction; an unknown user id removes nothing.
    @Override
    public Object deleteByUserId(final String userId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Follows the same acquire, bind, begin, mark successful, end and release order as
                // deleteDevice, with a single argument.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevicesByUserId.acquire();
                _stmt.bindString(1, userId);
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
                    __preparedStmtOfDeleteDevicesByUserId.release(_stmt);
                }
            }
        }, $completion);
    }

    // Passes this DAO, both arguments and the coroutine continuation to the interface's default
    // body. Whatever that body does through this DAO then commits or rolls back as one unit, and a
    // failure part way leaves the earlier rows in place.
    @Override
    public Object replaceAll(final List<Device> devices, final String userId,
            final Continuation<? super Unit> $completion) {
        // Runs the interface's default implementation inside a single transaction
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> DeviceDao.DefaultImpls.replaceAll(DeviceDaoImpl.this, devices, userId, __cont), $completion);
    }

    // Loads one user's devices once. The pooled query is acquired and bound before execute, read
    // inside the callable, and released only in the callable's finally, so it serves a single
    // read. A user with no devices yields an empty list, not null.
    @Override
    public Object getDevicesByUserId(final String userId,
            final Continuation<? super List<Device>> $completion) {
        final String _sql = "SELECT * FROM Device WHERE user_id = ?";
        // The 1 is the number of arguments the pooled query object must hold; it must equal the
        // count of ? marks in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        // The cancellation signal ties the read to the coroutine, so cancelling the caller can
        // interrupt the SQLite query instead of letting it run to the end.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the read outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Device>>() {
            @Override
            @NonNull
            public List<Device> call() throws Exception {
                // The false argument uses the cursor directly rather than copying it into memory
                // first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter
                    // when reading, unlike the positional binding on the write side. A renamed or
                    // missing column makes getColumnIndexOrThrow throw before any row is read.
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
                    final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remark_name");
                    final int _cursorIndexOfPicDays = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_days");
                    final int _cursorIndexOfCloudStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_status");
                    final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfSolution = CursorUtil.getColumnIndexOrThrow(_cursor, "solution");
                    final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_status");
                    final int _cursorIndexOfRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_renew");
                    final int _cursorIndexOfSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_support");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_expire_time");
                    final int _cursorIndexOfTotalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_total_flow");
                    final int _cursorIndexOfSurplusFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_surplus_flow");
                    final int _cursorIndexOfUseFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_use_flow");
                    final int _cursorIndexOfCardRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_card_region");
                    final int _cursorIndexOfPurchaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_purchase_url");
                    final int _cursorIndexOfFactoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_factory_id");
                    final int _cursorIndexOfCornerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_corner_url");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_product_id");
                    final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_product_model");
                    final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_sn");
                    final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_permission");
                    final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_last_bind_time");
                    final int _cursorIndexOfExpireTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_expire_time");
                    final int _cursorIndexOfRenew_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_renew");
                    final int _cursorIndexOfSupport_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_support");
                    final int _cursorIndexOfStorageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_storage_duration");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_type");
                    final int _cursorIndexOfCornerUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_corner_url");
                    final int _cursorIndexOfAccessWay = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_access_way");
                    final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_secret_key");
                    final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_modify_time");
                    final int _cursorIndexOfDevConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_dev_config");
                    final int _cursorIndexOfPermission_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_permission");
                    final int _cursorIndexOfDpPid = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_pid");
                    final int _cursorIndexOfDpSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_sort");
                    final int _cursorIndexOfDpSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_sub_type");
                    final int _cursorIndexOfDpOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_owner_id");
                    final int _cursorIndexOfDpModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_model");
                    final int _cursorIndexOfDpFunctionMask = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_function_mask");
                    final int _cursorIndexOfDpStandbyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_standby_mode");
                    final int _cursorIndexOfAiInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_info");
                    final int _cursorIndexOfAiSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_support");
                    final int _cursorIndexOfEntId = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_ent_id");
                    final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fe_status");
                    final int _cursorIndexOfRevProIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fe_rev_pro_ids");
                    // The list is presized to the row count. The loop visits each row once and
                    // adds one Device per row, keeping the cursor's order.
                    final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Device _item;
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        final String _tmpRemarkName;
                        _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
                        final int _tmpPicDays;
                        // Each value uses the cursor getter that matches its field type: getInt
                        // for int fields and getLong for long fields, mirroring bindLong on the
                        // write side.
                        _tmpPicDays = _cursor.getInt(_cursorIndexOfPicDays);
                        final int _tmpCloudStatus;
                        _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
                        final long _tmpProperties;
                        _tmpProperties = _cursor.getLong(_cursorIndexOfProperties);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpRenew;
                        _tmpRenew = _cursor.getInt(_cursorIndexOfRenew);
                        final int _tmpSupport;
                        _tmpSupport = _cursor.getInt(_cursorIndexOfSupport);
                        final long _tmpExpireTime;
                        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                        final long _tmpTotalFlow;
                        _tmpTotalFlow = _cursor.getLong(_cursorIndexOfTotalFlow);
                        final long _tmpSurplusFlow;
                        _tmpSurplusFlow = _cursor.getLong(_cursorIndexOfSurplusFlow);
                        final long _tmpUseFlow;
                        _tmpUseFlow = _cursor.getLong(_cursorIndexOfUseFlow);
                        final String _tmpCardRegion;
                        _tmpCardRegion = _cursor.getString(_cursorIndexOfCardRegion);
                        final String _tmpPurchaseUrl;
                        _tmpPurchaseUrl = _cursor.getString(_cursorIndexOfPurchaseUrl);
                        final int _tmpFactoryId;
                        _tmpFactoryId = _cursor.getInt(_cursorIndexOfFactoryId);
                        final String _tmpCornerUrl;
                        _tmpCornerUrl = _cursor.getString(_cursorIndexOfCornerUrl);
                        // Arguments follow the FourCard constructor order, the same order as bind
                        // positions 10 to 20.
                        final Device.FourCard _tmpFourCard = new Device.FourCard(_tmpStatus,_tmpRenew,_tmpSupport,_tmpExpireTime,_tmpTotalFlow,_tmpSurplusFlow,_tmpUseFlow,_tmpCardRegion,_tmpPurchaseUrl,_tmpFactoryId,_tmpCornerUrl);
                        final String _tmpProductId;
                        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        final String _tmpProductModel;
                        _tmpProductModel = _cursor.getString(_cursorIndexOfProductModel);
                        final String _tmpSn;
                        _tmpSn = _cursor.getString(_cursorIndexOfSn);
                        final String _tmpPermission;
                        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                        final long _tmpLastBindTime;
                        _tmpLastBindTime = _cursor.getLong(_cursorIndexOfLastBindTime);
                        // Saas is built from the five saas_ columns in bind order 21 to 25.
                        final Device.Saas _tmpSaas = new Device.Saas(_tmpProductId,_tmpProductModel,_tmpSn,_tmpPermission,_tmpLastBindTime);
                        final long _tmpExpireTime_1;
                        _tmpExpireTime_1 = _cursor.getLong(_cursorIndexOfExpireTime_1);
                        final int _tmpRenew_1;
                        _tmpRenew_1 = _cursor.getInt(_cursorIndexOfRenew_1);
                        final int _tmpSupport_1;
                        _tmpSupport_1 = _cursor.getInt(_cursorIndexOfSupport_1);
                        final int _tmpStorageDuration;
                        _tmpStorageDuration = _cursor.getInt(_cursorIndexOfStorageDuration);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpCornerUrl_1;
                        _tmpCornerUrl_1 = _cursor.getString(_cursorIndexOfCornerUrl_1);
                        final int _tmpAccessWay;
                        _tmpAccessWay = _cursor.getInt(_cursorIndexOfAccessWay);
                        final Device.Vss _tmpVss = new Device.Vss(_tmpExpireTime_1,_tmpRenew_1,_tmpSupport_1,_tmpStorageDuration,_tmpType,_tmpCornerUrl_1,_tmpAccessWay);
                        final String _tmpSecretKey;
                        _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
                        final long _tmpModifyTime;
                        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                        final long _tmpDevConfig;
                        _tmpDevConfig = _cursor.getLong(_cursorIndexOfDevConfig);
                        final String _tmpPermission_1;
                        _tmpPermission_1 = _cursor.getString(_cursorIndexOfPermission_1);
                        // Raltara, Dophigo, Ai and CustCare are each built from their prefixed
                        // columns before the Device exists, then attached by setters below.
                        final Device.Raltara _tmpRaltara = new Device.Raltara(_tmpSecretKey,_tmpModifyTime,_tmpDevConfig,_tmpPermission_1);
                        final String _tmpDpPid;
                        _tmpDpPid = _cursor.getString(_cursorIndexOfDpPid);
                        final String _tmpDpSort;
                        _tmpDpSort = _cursor.getString(_cursorIndexOfDpSort);
                        final String _tmpDpSubType;
                        _tmpDpSubType = _cursor.getString(_cursorIndexOfDpSubType);
                        final String _tmpDpOwnerId;
                        _tmpDpOwnerId = _cursor.getString(_cursorIndexOfDpOwnerId);
                        final String _tmpDpModel;
                        _tmpDpModel = _cursor.getString(_cursorIndexOfDpModel);
                        final String _tmpDpFunctionMask;
                        _tmpDpFunctionMask = _cursor.getString(_cursorIndexOfDpFunctionMask);
                        final String _tmpDpStandbyMode;
                        _tmpDpStandbyMode = _cursor.getString(_cursorIndexOfDpStandbyMode);
                        final Device.Dophigo _tmpDophigo = new Device.Dophigo(_tmpDpPid,_tmpDpSort,_tmpDpSubType,_tmpDpOwnerId,_tmpDpModel,_tmpDpFunctionMask,_tmpDpStandbyMode);
                        final int _tmpInfo;
                        _tmpInfo = _cursor.getInt(_cursorIndexOfAiInfo);
                        final int _tmpSupport_2;
                        _tmpSupport_2 = _cursor.getInt(_cursorIndexOfAiSupport);
                        final Device.Ai _tmpAi = new Device.Ai(_tmpInfo,_tmpSupport_2);
                        final String _tmpEntId;
                        _tmpEntId = _cursor.getString(_cursorIndexOfEntId);
                        final Device.CustCare _tmpCustCare = new Device.CustCare(_tmpEntId);
                        final String _tmpStatus_1;
                        _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
                        final String _tmp;
                        // Only fe_rev_pro_ids is tested with isNull. A NULL cell becomes a null
                        // list without calling stringToStringList, matching bindNull on the write
                        // side.
                        if (_cursor.isNull(_cursorIndexOfRevProIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRevProIds);
                        }
                        final List<String> _tmpRevProIds;
                        if (_tmp == null) {
                            _tmpRevProIds = null;
                        } else {
                            _tmpRevProIds = __converters.stringToStringList(_tmp);
                        }
                        final Device.FreeEvents _tmpFreeEvs = new Device.FreeEvents(_tmpStatus_1,_tmpRevProIds);
                        // The constructor takes only the first five scalar columns plus FourCard
                        // and Saas. user_id, sort, solution and relation, and the six remaining
                        // parts, are applied afterwards with setters. A new column or part must be
                        // added either to this constructor call or to the setter sequence, in all
                        // three readers.
                        _item = new Device(_tmpDeviceId,_tmpRemarkName,_tmpPicDays,_tmpCloudStatus,_tmpProperties,_tmpFourCard,_tmpSaas);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item.setSort(_tmpSort);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSolution);
                        // The stored solution string and relation int pass back through the
                        // converters' inverse methods before being set.
                        _item.setSolution(__converters.stringToSolution(_tmp_1));
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfRelation);
                        _item.setRelation(__converters.intToRelation(_tmp_2));
                        _item.setVss(_tmpVss);
                        _item.setRaltara(_tmpRaltara);
                        _item.setDophigo(_tmpDophigo);
                        _item.setAi(_tmpAi);
                        _item.setCustCare(_tmpCustCare);
                        _item.setFreeEvs(_tmpFreeEvs);
                        _result.add(_item);
                    }
                    // A cursor with no rows returns the presized empty list.
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally returns the pooled
                    // query even when reading throws, for example on a missing column.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateDevice(final Device device, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfDevice.handle(device);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Emits the devices of the logged-in user, and emits again when the User or Device table
    // changes. The subquery first_user takes at most one user_id with is_login = 1; with no such
    // user the joins find nothing and an empty list is emitted. Rows come newest
    // saas_last_bind_time first, with equal times ordered by sort, highest first. Devices A (bind
    // 200, sort 1), B (bind 200, sort 5) and C (bind 300, sort 0) come out as C, B, A.
    @Override
    public Flow<List<Device>> observeLoginUserDevices() {
        final String _sql = "SELECT Device.* \n"
                + "    FROM (SELECT user_id FROM User WHERE is_login = 1 LIMIT 1) first_user \n"
                + "    INNER JOIN User ON first_user.user_id = User.user_id \n"
                + "    INNER JOIN Device ON User.user_id = Device.user_id \n"
                + "    ORDER BY Device.saas_last_bind_time DESC, Device.sort DESC";
        // The query takes no arguments, so it is acquired with 0 and never bound. The same object
        // is reused for every run of the Flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table names tell Room which writes invalidate this query. A write to either User or
        // Device makes the Flow query again, even one that does not touch the logged-in user's
        // rows. The false flag runs each read outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"User","Device"}, new Callable<List<Device>>() {
            @Override
            @NonNull
            public List<Device> call() throws Exception {
                // No cancellation signal is passed here; stopping collection of the Flow ends
                // further runs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Device.* keeps the Device column names without a table prefix, so this
                    // reader resolves the same names as getDevicesByUserId even though the query
                    // also joins User.
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
                    final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remark_name");
                    final int _cursorIndexOfPicDays = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_days");
                    final int _cursorIndexOfCloudStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_status");
                    final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfSolution = CursorUtil.getColumnIndexOrThrow(_cursor, "solution");
                    final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_status");
                    final int _cursorIndexOfRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_renew");
                    final int _cursorIndexOfSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_support");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_expire_time");
                    final int _cursorIndexOfTotalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_total_flow");
                    final int _cursorIndexOfSurplusFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_surplus_flow");
                    final int _cursorIndexOfUseFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_use_flow");
                    final int _cursorIndexOfCardRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_card_region");
                    final int _cursorIndexOfPurchaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_purchase_url");
                    final int _cursorIndexOfFactoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_factory_id");
                    final int _cursorIndexOfCornerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_corner_url");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_product_id");
                    final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_product_model");
                    final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_sn");
                    final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_permission");
                    final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_last_bind_time");
                    final int _cursorIndexOfExpireTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_expire_time");
                    final int _cursorIndexOfRenew_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_renew");
                    final int _cursorIndexOfSupport_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_support");
                    final int _cursorIndexOfStorageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_storage_duration");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_type");
                    final int _cursorIndexOfCornerUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_corner_url");
                    final int _cursorIndexOfAccessWay = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_access_way");
                    final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_secret_key");
                    final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_modify_time");
                    final int _cursorIndexOfDevConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_dev_config");
                    final int _cursorIndexOfPermission_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_permission");
                    final int _cursorIndexOfDpPid = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_pid");
                    final int _cursorIndexOfDpSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_sort");
                    final int _cursorIndexOfDpSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_sub_type");
                    final int _cursorIndexOfDpOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_owner_id");
                    final int _cursorIndexOfDpModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_model");
                    final int _cursorIndexOfDpFunctionMask = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_function_mask");
                    final int _cursorIndexOfDpStandbyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_standby_mode");
                    final int _cursorIndexOfAiInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_info");
                    final int _cursorIndexOfAiSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_support");
                    final int _cursorIndexOfEntId = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_ent_id");
                    final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fe_status");
                    final int _cursorIndexOfRevProIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fe_rev_pro_ids");
                    // Each run builds a fresh list from a new query, so an emitted list is never
                    // changed by later runs.
                    final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Device _item;
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        final String _tmpRemarkName;
                        _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
                        final int _tmpPicDays;
                        _tmpPicDays = _cursor.getInt(_cursorIndexOfPicDays);
                        final int _tmpCloudStatus;
                        _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
                        final long _tmpProperties;
                        _tmpProperties = _cursor.getLong(_cursorIndexOfProperties);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpRenew;
                        _tmpRenew = _cursor.getInt(_cursorIndexOfRenew);
                        final int _tmpSupport;
                        _tmpSupport = _cursor.getInt(_cursorIndexOfSupport);
                        final long _tmpExpireTime;
                        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                        final long _tmpTotalFlow;
                        _tmpTotalFlow = _cursor.getLong(_cursorIndexOfTotalFlow);
                        final long _tmpSurplusFlow;
                        _tmpSurplusFlow = _cursor.getLong(_cursorIndexOfSurplusFlow);
                        final long _tmpUseFlow;
                        _tmpUseFlow = _cursor.getLong(_cursorIndexOfUseFlow);
                        final String _tmpCardRegion;
                        _tmpCardRegion = _cursor.getString(_cursorIndexOfCardRegion);
                        final String _tmpPurchaseUrl;
                        _tmpPurchaseUrl = _cursor.getString(_cursorIndexOfPurchaseUrl);
                        final int _tmpFactoryId;
                        _tmpFactoryId = _cursor.getInt(_cursorIndexOfFactoryId);
                        final String _tmpCornerUrl;
                        _tmpCornerUrl = _cursor.getString(_cursorIndexOfCornerUrl);
                        final Device.FourCard _tmpFourCard = new Device.FourCard(_tmpStatus,_tmpRenew,_tmpSupport,_tmpExpireTime,_tmpTotalFlow,_tmpSurplusFlow,_tmpUseFlow,_tmpCardRegion,_tmpPurchaseUrl,_tmpFactoryId,_tmpCornerUrl);
                        final String _tmpProductId;
                        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        final String _tmpProductModel;
                        _tmpProductModel = _cursor.getString(_cursorIndexOfProductModel);
                        final String _tmpSn;
                        _tmpSn = _cursor.getString(_cursorIndexOfSn);
                        final String _tmpPermission;
                        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                        final long _tmpLastBindTime;
                        _tmpLastBindTime = _cursor.getLong(_cursorIndexOfLastBindTime);
                        final Device.Saas _tmpSaas = new Device.Saas(_tmpProductId,_tmpProductModel,_tmpSn,_tmpPermission,_tmpLastBindTime);
                        final long _tmpExpireTime_1;
                        _tmpExpireTime_1 = _cursor.getLong(_cursorIndexOfExpireTime_1);
                        final int _tmpRenew_1;
                        _tmpRenew_1 = _cursor.getInt(_cursorIndexOfRenew_1);
                        final int _tmpSupport_1;
                        _tmpSupport_1 = _cursor.getInt(_cursorIndexOfSupport_1);
                        final int _tmpStorageDuration;
                        _tmpStorageDuration = _cursor.getInt(_cursorIndexOfStorageDuration);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpCornerUrl_1;
                        _tmpCornerUrl_1 = _cursor.getString(_cursorIndexOfCornerUrl_1);
                        final int _tmpAccessWay;
                        _tmpAccessWay = _cursor.getInt(_cursorIndexOfAccessWay);
                        final Device.Vss _tmpVss = new Device.Vss(_tmpExpireTime_1,_tmpRenew_1,_tmpSupport_1,_tmpStorageDuration,_tmpType,_tmpCornerUrl_1,_tmpAccessWay);
                        final String _tmpSecretKey;
                        _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
                        final long _tmpModifyTime;
                        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                        final long _tmpDevConfig;
                        _tmpDevConfig = _cursor.getLong(_cursorIndexOfDevConfig);
                        final String _tmpPermission_1;
                        _tmpPermission_1 = _cursor.getString(_cursorIndexOfPermission_1);
                        final Device.Raltara _tmpRaltara = new Device.Raltara(_tmpSecretKey,_tmpModifyTime,_tmpDevConfig,_tmpPermission_1);
                        final String _tmpDpPid;
                        _tmpDpPid = _cursor.getString(_cursorIndexOfDpPid);
                        final String _tmpDpSort;
                        _tmpDpSort = _cursor.getString(_cursorIndexOfDpSort);
                        final String _tmpDpSubType;
                        _tmpDpSubType = _cursor.getString(_cursorIndexOfDpSubType);
                        final String _tmpDpOwnerId;
                        _tmpDpOwnerId = _cursor.getString(_cursorIndexOfDpOwnerId);
                        final String _tmpDpModel;
                        _tmpDpModel = _cursor.getString(_cursorIndexOfDpModel);
                        final String _tmpDpFunctionMask;
                        _tmpDpFunctionMask = _cursor.getString(_cursorIndexOfDpFunctionMask);
                        final String _tmpDpStandbyMode;
                        _tmpDpStandbyMode = _cursor.getString(_cursorIndexOfDpStandbyMode);
                        final Device.Dophigo _tmpDophigo = new Device.Dophigo(_tmpDpPid,_tmpDpSort,_tmpDpSubType,_tmpDpOwnerId,_tmpDpModel,_tmpDpFunctionMask,_tmpDpStandbyMode);
                        final int _tmpInfo;
                        _tmpInfo = _cursor.getInt(_cursorIndexOfAiInfo);
                        final int _tmpSupport_2;
                        _tmpSupport_2 = _cursor.getInt(_cursorIndexOfAiSupport);
                        final Device.Ai _tmpAi = new Device.Ai(_tmpInfo,_tmpSupport_2);
                        final String _tmpEntId;
                        _tmpEntId = _cursor.getString(_cursorIndexOfEntId);
                        final Device.CustCare _tmpCustCare = new Device.CustCare(_tmpEntId);
                        final String _tmpStatus_1;
                        _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRevProIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRevProIds);
                        }
                        final List<String> _tmpRevProIds;
                        if (_tmp == null) {
                            _tmpRevProIds = null;
                        } else {
                            _tmpRevProIds = __converters.stringToStringList(_tmp);
                        }
                        final Device.FreeEvents _tmpFreeEvs = new Device.FreeEvents(_tmpStatus_1,_tmpRevProIds);
                        _item = new Device(_tmpDeviceId,_tmpRemarkName,_tmpPicDays,_tmpCloudStatus,_tmpProperties,_tmpFourCard,_tmpSaas);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item.setSort(_tmpSort);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSolution);
                        _item.setSolution(__converters.stringToSolution(_tmp_1));
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfRelation);
                        _item.setRelation(__converters.intToRelation(_tmp_2));
                        _item.setVss(_tmpVss);
                        _item.setRaltara(_tmpRaltara);
                        _item.setDophigo(_tmpDophigo);
                        _item.setAi(_tmpAi);
                        _item.setCustCare(_tmpCustCare);
                        _item.setFreeEvs(_tmpFreeEvs);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The statement stays acquired
                    // because the Flow runs it again on every table change.
                    _cursor.close();
                }
            }

            // Runs when the garbage collector finalizes the callable. This is the only place the
            // pooled query of this Flow is released.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Loads the devices of one user whose ids are in the given list, in one read. The SQL is
    // assembled per call because the IN list needs one placeholder per id.
    @Override
    public Object findByIdsAndUser(final List<String> deviceIds, final String userId,
            final Continuation<? super List<Device>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Device WHERE dev_id in (");
        final int _inputSize = deviceIds.size();
        // Appends one ? per id, separated by commas. With ids a and b and user u, the SQL becomes
        // SELECT * FROM Device WHERE dev_id in (?,?) AND user_id = ?, with a bound at 1, b at 2
        // and u at 3. An empty id list appends nothing and leaves in () with a single argument,
        // the user id.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND user_id = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // The argument count is the number of ids plus one for the user id, and the pooled query
        // must be acquired with exactly this count.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in list order. A repeated id takes its own placeholder but still matches
        // each row at most once, because IN tests membership.
        for (String _item : deviceIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Setting the index to 1 + size puts the user id in the last placeholder, whatever the
        // loop left in the counter.
        _argIndex = 1 + _inputSize;
        _statement.bindString(_argIndex, userId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Device>>() {
            @Override
            @NonNull
            public List<Device> call() throws Exception {
                // Rows come back in whatever order SQLite produces, not in the order of deviceIds,
                // since the query has no ORDER BY.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
                    final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remark_name");
                    final int _cursorIndexOfPicDays = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_days");
                    final int _cursorIndexOfCloudStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_status");
                    final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfSolution = CursorUtil.getColumnIndexOrThrow(_cursor, "solution");
                    final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_status");
                    final int _cursorIndexOfRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_renew");
                    final int _cursorIndexOfSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_support");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_expire_time");
                    final int _cursorIndexOfTotalFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_total_flow");
                    final int _cursorIndexOfSurplusFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_surplus_flow");
                    final int _cursorIndexOfUseFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_use_flow");
                    // This reader uses different local names (Fc-prefixed indices, _tmpFcard,
                    // _tmpCc, _tmpFe). It still reads the same columns into the same constructor
                    // and setter positions as the other two.
                    final int _cursorIndexOfFcCardRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_card_region");
                    final int _cursorIndexOfFcPurchaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_purchase_url");
                    final int _cursorIndexOfFcFactoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_factory_id");
                    final int _cursorIndexOfFcCornerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_corner_url");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_product_id");
                    final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_product_model");
                    final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_sn");
                    final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_permission");
                    final int _cursorIndexOfLastBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saas_last_bind_time");
                    final int _cursorIndexOfExpireTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_expire_time");
                    final int _cursorIndexOfRenew_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_renew");
                    final int _cursorIndexOfSupport_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_support");
                    final int _cursorIndexOfStorageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_storage_duration");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_type");
                    final int _cursorIndexOfCornerUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_corner_url");
                    final int _cursorIndexOfAccessWay = CursorUtil.getColumnIndexOrThrow(_cursor, "vss_access_way");
                    final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_secret_key");
                    final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_modify_time");
                    final int _cursorIndexOfDevConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_dev_config");
                    final int _cursorIndexOfPermission_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_permission");
                    final int _cursorIndexOfDpPid = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_pid");
                    final int _cursorIndexOfDpSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_sort");
                    final int _cursorIndexOfDpSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_sub_type");
                    final int _cursorIndexOfDpOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_owner_id");
                    final int _cursorIndexOfDpModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_model");
                    final int _cursorIndexOfDpFunctionMask = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_function_mask");
                    final int _cursorIndexOfDpStandbyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_standby_mode");
                    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_info");
                    final int _cursorIndexOfSupport_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_support");
                    final int _cursorIndexOfEntId = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_ent_id");
                    final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fe_status");
                    final int _cursorIndexOfRevProIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fe_rev_pro_ids");
                    final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Device _item_1;
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        final String _tmpRemarkName;
                        _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
                        final int _tmpPicDays;
                        _tmpPicDays = _cursor.getInt(_cursorIndexOfPicDays);
                        final int _tmpCloudStatus;
                        _tmpCloudStatus = _cursor.getInt(_cursorIndexOfCloudStatus);
                        final long _tmpProperties;
                        _tmpProperties = _cursor.getLong(_cursorIndexOfProperties);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpRenew;
                        _tmpRenew = _cursor.getInt(_cursorIndexOfRenew);
                        final int _tmpSupport;
                        _tmpSupport = _cursor.getInt(_cursorIndexOfSupport);
                        final long _tmpExpireTime;
                        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                        final long _tmpTotalFlow;
                        _tmpTotalFlow = _cursor.getLong(_cursorIndexOfTotalFlow);
                        final long _tmpSurplusFlow;
                        _tmpSurplusFlow = _cursor.getLong(_cursorIndexOfSurplusFlow);
                        final long _tmpUseFlow;
                        _tmpUseFlow = _cursor.getLong(_cursorIndexOfUseFlow);
                        final String _tmpCardRegion;
                        _tmpCardRegion = _cursor.getString(_cursorIndexOfFcCardRegion);
                        final String _tmpPurchaseUrl;
                        _tmpPurchaseUrl = _cursor.getString(_cursorIndexOfFcPurchaseUrl);
                        final int _tmpFactoryId;
                        _tmpFactoryId = _cursor.getInt(_cursorIndexOfFcFactoryId);
                        final String _tmpCornerUrl;
                        _tmpCornerUrl = _cursor.getString(_cursorIndexOfFcCornerUrl);
                        final Device.FourCard _tmpFcard = new Device.FourCard(_tmpStatus,_tmpRenew,_tmpSupport,_tmpExpireTime,_tmpTotalFlow,_tmpSurplusFlow,_tmpUseFlow,_tmpCardRegion,_tmpPurchaseUrl,_tmpFactoryId,_tmpCornerUrl);
                        final String _tmpProductId;
                        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        final String _tmpProductModel;
                        _tmpProductModel = _cursor.getString(_cursorIndexOfProductModel);
                        final String _tmpSn;
                        _tmpSn = _cursor.getString(_cursorIndexOfSn);
                        final String _tmpPermission;
                        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                        final long _tmpLastBindTime;
                        _tmpLastBindTime = _cursor.getLong(_cursorIndexOfLastBindTime);
                        final Device.Saas _tmpSaas = new Device.Saas(_tmpProductId,_tmpProductModel,_tmpSn,_tmpPermission,_tmpLastBindTime);
                        final long _tmpExpireTime_1;
                        _tmpExpireTime_1 = _cursor.getLong(_cursorIndexOfExpireTime_1);
                        final int _tmpRenew_1;
                        _tmpRenew_1 = _cursor.getInt(_cursorIndexOfRenew_1);
                        final int _tmpSupport_1;
                        _tmpSupport_1 = _cursor.getInt(_cursorIndexOfSupport_1);
                        final int _tmpStorageDuration;
                        _tmpStorageDuration = _cursor.getInt(_cursorIndexOfStorageDuration);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpCornerUrl_1;
                        _tmpCornerUrl_1 = _cursor.getString(_cursorIndexOfCornerUrl_1);
                        final int _tmpAccessWay;
                        _tmpAccessWay = _cursor.getInt(_cursorIndexOfAccessWay);
                        final Device.Vss _tmpVss = new Device.Vss(_tmpExpireTime_1,_tmpRenew_1,_tmpSupport_1,_tmpStorageDuration,_tmpType,_tmpCornerUrl_1,_tmpAccessWay);
                        final String _tmpSecretKey;
                        _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
                        final long _tmpModifyTime;
                        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                        final long _tmpDevConfig;
                        _tmpDevConfig = _cursor.getLong(_cursorIndexOfDevConfig);
                        final String _tmpPermission_1;
                        _tmpPermission_1 = _cursor.getString(_cursorIndexOfPermission_1);
                        final Device.Raltara _tmpRaltara = new Device.Raltara(_tmpSecretKey,_tmpModifyTime,_tmpDevConfig,_tmpPermission_1);
                        final String _tmpDpPid;
                        _tmpDpPid = _cursor.getString(_cursorIndexOfDpPid);
                        final String _tmpDpSort;
                        _tmpDpSort = _cursor.getString(_cursorIndexOfDpSort);
                        final String _tmpDpSubType;
                        _tmpDpSubType = _cursor.getString(_cursorIndexOfDpSubType);
                        final String _tmpDpOwnerId;
                        _tmpDpOwnerId = _cursor.getString(_cursorIndexOfDpOwnerId);
                        final String _tmpDpModel;
                        _tmpDpModel = _cursor.getString(_cursorIndexOfDpModel);
                        final String _tmpDpFunctionMask;
                        _tmpDpFunctionMask = _cursor.getString(_cursorIndexOfDpFunctionMask);
                        final String _tmpDpStandbyMode;
                        _tmpDpStandbyMode = _cursor.getString(_cursorIndexOfDpStandbyMode);
                        final Device.Dophigo _tmpDophigo = new Device.Dophigo(_tmpDpPid,_tmpDpSort,_tmpDpSubType,_tmpDpOwnerId,_tmpDpModel,_tmpDpFunctionMask,_tmpDpStandbyMode);
                        final int _tmpInfo;
                        _tmpInfo = _cursor.getInt(_cursorIndexOfInfo);
                        final int _tmpSupport_2;
                        _tmpSupport_2 = _cursor.getInt(_cursorIndexOfSupport_2);
                        final Device.Ai _tmpAi = new Device.Ai(_tmpInfo,_tmpSupport_2);
                        final String _tmpEntId;
                        _tmpEntId = _cursor.getString(_cursorIndexOfEntId);
                        final Device.CustCare _tmpCc = new Device.CustCare(_tmpEntId);
                        final String _tmpStatus_1;
                        _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRevProIds)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRevProIds);
                        }
                        final List<String> _tmpRevProIds;
                        if (_tmp_1 == null) {
                            _tmpRevProIds = null;
                        } else {
                            _tmpRevProIds = __converters.stringToStringList(_tmp_1);
                        }
                        final Device.FreeEvents _tmpFe = new Device.FreeEvents(_tmpStatus_1,_tmpRevProIds);
                        // Same split as the other readers: FourCard and Saas go through the
                        // constructor, and the other parts and top-level fields through setters.
                        _item_1 = new Device(_tmpDeviceId,_tmpRemarkName,_tmpPicDays,_tmpCloudStatus,_tmpProperties,_tmpFcard,_tmpSaas);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item_1.setUserId(_tmpUserId);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item_1.setSort(_tmpSort);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfSolution);
                        _item_1.setSolution(__converters.stringToSolution(_tmp_2));
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRelation);
                        _item_1.setRelation(__converters.intToRelation(_tmp_3));
                        _item_1.setVss(_tmpVss);
                        _item_1.setRaltara(_tmpRaltara);
                        _item_1.setDophigo(_tmpDophigo);
                        _item_1.setAi(_tmpAi);
                        _item_1.setCustCare(_tmpCc);
                        _item_1.setFreeEvs(_tmpFe);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is released after this single read, as in getDevicesByUserId.
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Lists no converter classes, so the database has to supply no converter instances for this
    // DAO. The only converter used here is the DataConverters instance this class creates itself.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
