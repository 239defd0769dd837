/*
 * Stores and reads account records in the AccountInfo table through Room, turning each
 * AccountInfoEntity into twenty columns and back. The entity's id fills column one, its LoginInfo
 * the next eleven and its optional UserInfo the last eight. Every other value passes through one
 * of three converter objects that are built once in the constructor and shared by all methods. The
 * two write adapters bind parameters by position, so their bind order must follow their SQL column
 * lists. The one-shot read and the observed Flow run the same query with the same decoding, and
 * both yield the row with the highest id, or null for an empty table.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import inline.values.UStringValue
import app.converters.AltBlobTypeConverter
import app.converters.BlobTypeConverter
import app.converters.StringBase64Converter
import kotlinx.coroutines.flow.Flow
import app.account.model.AccountInfoEntity
import app.account.model.LoginInfo
import app.account.model.UserInfo
import inline.values.UIntValue
import inline.values.ULongValue
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
/**
 * Every statement runs against the supplied RoomDatabase. The adapters and converters are created
 * once in init and reused by every call, so the only per-call state is the statement each method
 * prepares and then closes.
 */
public class AccountInfoDao_Impl(
    __db: RoomDatabase,
) : AccountInfoDao {
    private val __db: RoomDatabase

    /**
     * Writes one entity per call with the INSERT text below. Its bind step fills parameters 1 to
     * 20 in the same order as the column list.
     */
    private val __insertAdapterOfAccountInfoEntity: EntityInsertAdapter<AccountInfoEntity>
    /**
     * Converts sixteen text-like fields: ten from LoginInfo (all but expireTime) and six from
     * UserInfo (all but emailValided and state). On the read side, decode yields UStringValue?.
     */
    private val stringConverter: StringBase64Converter
    /**
     * Used only for expireTime. Encoding yields a String bound as text, and decoding yields
     * ULongValue?, so the column is written and read as text.
     */
    private val expireTimeConverter: AltBlobTypeConverter
    /**
     * Handles the two UserInfo fields emailValided and state. Values are encoded to String for
     * binding and decoded back to UIntValue? when read.
     */
    private val statusConverter: BlobTypeConverter
    /**
     * Rewrites a whole row selected by id. Its bind step repeats the 20 insert parameters and adds
     * the id once more as parameter 21 for the WHERE clause.
     */
    private val __updateAdapterOfAccountInfoEntity: EntityDeleteOrUpdateAdapter<AccountInfoEntity>
    init {
        // The adapters below touch the converter fields only inside bind, which runs after init
        // has finished. Assigning the converters further down in init is therefore early enough.
        this.__db = __db
        this.__insertAdapterOfAccountInfoEntity = object : EntityInsertAdapter<AccountInfoEntity>() {
            // OR ABORT means a constraint conflict, such as an id already in the table, stops the
            // statement with an exception and keeps the existing row. The 20 placeholders are
            // numbered 1 to 20 in the column order listed here.
            protected override fun createQuery(): String =
                        "INSERT OR ABORT INTO `AccountInfo` (`id`,`accessToken`,`expireTime`,`accessId`,`vcode1`,`vcode2`,`userId`,`sessionId`,`sessionId2`,`terminalId`,`area`,`regRegion`,`email`,`mobileArea`,`mobile`,`nick`,`headUrl`,`showId`,`emailValided`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"


            // Each value is bound by its position in the column list. Inserting or reordering a
            // column means shifting every later index, both here and in the update adapter.
            protected override fun bind(statement: SQLiteStatement, entity: AccountInfoEntity) {
                // A null id is bound as SQL NULL rather than a number. insertAndReturnId then
                // reports the rowid of the row SQLite actually wrote.
                val _id: Long? = entity.id
                if (_id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _id)
                }
                // LoginInfo is not nullable, so parameters 2 to 12 always come from its fields.
                // Only a field whose encoded form is null ends up as NULL.
                val _loginInfo: LoginInfo = entity.loginInfo
                // The pattern repeats for every field: the converter's output is checked, a null
                // result is bound with bindNull, and anything else is bound as text at the fixed
                // index.
                val _tmpAccessToken: String? = stringConverter.encode(_loginInfo.accessToken)
                if (_tmpAccessToken == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpAccessToken)
                }
                // expireTime uses its own converter, yet like the other columns it is still stored
                // as text, at index 3.
                val _tmpExpireTime: String? = expireTimeConverter.encode(_loginInfo.expireTime)
                if (_tmpExpireTime == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpExpireTime)
                }
                val _tmpAccessId: String? = stringConverter.encode(_loginInfo.accessId)
                if (_tmpAccessId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpAccessId)
                }
                val _tmpVcode1: String? = stringConverter.encode(_loginInfo.vcode1)
                if (_tmpVcode1 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpVcode1)
                }
                val _tmpVcode2: String? = stringConverter.encode(_loginInfo.vcode2)
                if (_tmpVcode2 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpVcode2)
                }
                val _tmpUserId: String? = stringConverter.encode(_loginInfo.userId)
                if (_tmpUserId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpUserId)
                }
                val _tmpSessionId: String? = stringConverter.encode(_loginInfo.sessionId)
                if (_tmpSessionId == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpSessionId)
                }
                val _tmpSessionId2: String? = stringConverter.encode(_loginInfo.sessionId2)
                if (_tmpSessionId2 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpSessionId2)
                }
                val _tmpTerminalId: String? = stringConverter.encode(_loginInfo.terminalId)
                if (_tmpTerminalId == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpTerminalId)
                }
                val _tmpArea: String? = stringConverter.encode(_loginInfo.area)
                if (_tmpArea == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpArea)
                }
                val _tmpRegRegion: String? = stringConverter.encode(_loginInfo.regRegion)
                if (_tmpRegRegion == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpRegRegion)
                }
                // UserInfo is optional. When it is present, each of its eight fields is encoded on
                // its own. When it is absent, the else branch below fills all eight columns with
                // NULL.
                val _userInfo: UserInfo? = entity.userInfo
                if (_userInfo != null) {
                    val _tmpEmail: String? = stringConverter.encode(_userInfo.email)
                    if (_tmpEmail == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindText(13, _tmpEmail)
                    }
                    val _tmpMobileArea: String? = stringConverter.encode(_userInfo.mobileArea)
                    if (_tmpMobileArea == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpMobileArea)
                    }
                    val _tmpMobile: String? = stringConverter.encode(_userInfo.mobile)
                    if (_tmpMobile == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpMobile)
                    }
                    val _tmpNick: String? = stringConverter.encode(_userInfo.nick)
                    if (_tmpNick == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindText(16, _tmpNick)
                    }
                    val _tmpHeadUrl: String? = stringConverter.encode(_userInfo.headUrl)
                    if (_tmpHeadUrl == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindText(17, _tmpHeadUrl)
                    }
                    val _tmpShowId: String? = stringConverter.encode(_userInfo.showId)
                    if (_tmpShowId == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindText(18, _tmpShowId)
                    }
                    // emailValided and state share statusConverter, so both are bound as text at
                    // 19 and 20.
                    val _tmpEmailValided: String? = statusConverter.encode(_userInfo.emailValided)
                    if (_tmpEmailValided == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindText(19, _tmpEmailValided)
                    }
                    val _tmpState: String? = statusConverter.encode(_userInfo.state)
                    if (_tmpState == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindText(20, _tmpState)
                    }
                } else {
                    // Eight NULLs in columns 13 to 20 are the exact shape the readers treat as "no
                    // UserInfo". A UserInfo whose eight fields all encode to null is stored the
                    // same way and is read back as null.
                    statement.bindNull(13)
                    statement.bindNull(14)
                    statement.bindNull(15)
                    statement.bindNull(16)
                    statement.bindNull(17)
                    statement.bindNull(18)
                    statement.bindNull(19)
                    statement.bindNull(20)
                }
            }
        }
        // All three converters are built with no arguments and live as long as this DAO. Nothing
        // has to be injected for them.
        this.stringConverter = StringBase64Converter()
        this.expireTimeConverter = AltBlobTypeConverter()
        this.statusConverter = BlobTypeConverter()
        this.__updateAdapterOfAccountInfoEntity = object :
                EntityDeleteOrUpdateAdapter<AccountInfoEntity>() {
            // Parameter 1 sets id to the entity's id, and parameter 21 selects the row with that
            // same id. For an id of 7, the statement runs SET `id` = 7 … WHERE `id` = 7, so the
            // key itself never changes.
            protected override fun createQuery(): String =
                        "UPDATE OR ABORT `AccountInfo` SET `id` = ?,`accessToken` = ?,`expireTime` = ?,`accessId` = ?,`vcode1` = ?,`vcode2` = ?,`userId` = ?,`sessionId` = ?,`sessionId2` = ?,`terminalId` = ?,`area` = ?,`regRegion` = ?,`email` = ?,`mobileArea` = ?,`mobile` = ?,`nick` = ?,`headUrl` = ?,`showId` = ?,`emailValided` = ?,`state` = ? WHERE `id` = ?"


            // Parameters 1 to 20 are bound exactly as in the insert adapter. Any change to column
            // handling must be made in both bind methods to keep writes consistent.
            protected override fun bind(statement: SQLiteStatement, entity: AccountInfoEntity) {
                val _id: Long? = entity.id
                if (_id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _id)
                }
                // The LoginInfo columns 2 to 12 use the same converters and null handling as the
                // insert adapter.
                val _loginInfo: LoginInfo = entity.loginInfo
                val _tmpAccessToken: String? = stringConverter.encode(_loginInfo.accessToken)
                if (_tmpAccessToken == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpAccessToken)
                }
                val _tmpExpireTime: String? = expireTimeConverter.encode(_loginInfo.expireTime)
                if (_tmpExpireTime == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpExpireTime)
                }
                val _tmpAccessId: String? = stringConverter.encode(_loginInfo.accessId)
                if (_tmpAccessId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpAccessId)
                }
                val _tmpVcode1: String? = stringConverter.encode(_loginInfo.vcode1)
                if (_tmpVcode1 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpVcode1)
                }
                val _tmpVcode2: String? = stringConverter.encode(_loginInfo.vcode2)
                if (_tmpVcode2 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpVcode2)
                }
                val _tmpUserId: String? = stringConverter.encode(_loginInfo.userId)
                if (_tmpUserId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpUserId)
                }
                val _tmpSessionId: String? = stringConverter.encode(_loginInfo.sessionId)
                if (_tmpSessionId == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpSessionId)
                }
                val _tmpSessionId2: String? = stringConverter.encode(_loginInfo.sessionId2)
                if (_tmpSessionId2 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpSessionId2)
                }
                val _tmpTerminalId: String? = stringConverter.encode(_loginInfo.terminalId)
                if (_tmpTerminalId == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpTerminalId)
                }
                val _tmpArea: String? = stringConverter.encode(_loginInfo.area)
                if (_tmpArea == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpArea)
                }
                val _tmpRegRegion: String? = stringConverter.encode(_loginInfo.regRegion)
                if (_tmpRegRegion == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpRegRegion)
                }
                // The same optional-UserInfo rule applies here: a missing UserInfo overwrites
                // columns 13 to 20 of the existing row with NULL.
                val _userInfo: UserInfo? = entity.userInfo
                if (_userInfo != null) {
                    val _tmpEmail: String? = stringConverter.encode(_userInfo.email)
                    if (_tmpEmail == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindText(13, _tmpEmail)
                    }
                    val _tmpMobileArea: String? = stringConverter.encode(_userInfo.mobileArea)
                    if (_tmpMobileArea == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpMobileArea)
                    }
                    val _tmpMobile: String? = stringConverter.encode(_userInfo.mobile)
                    if (_tmpMobile == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpMobile)
                    }
                    val _tmpNick: String? = stringConverter.encode(_userInfo.nick)
                    if (_tmpNick == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindText(16, _tmpNick)
                    }
                    val _tmpHeadUrl: String? = stringConverter.encode(_userInfo.headUrl)
                    if (_tmpHeadUrl == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindText(17, _tmpHeadUrl)
                    }
                    val _tmpShowId: String? = stringConverter.encode(_userInfo.showId)
                    if (_tmpShowId == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindText(18, _tmpShowId)
                    }
                    val _tmpEmailValided: String? = statusConverter.encode(_userInfo.emailValided)
                    if (_tmpEmailValided == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindText(19, _tmpEmailValided)
                    }
                    val _tmpState: String? = statusConverter.encode(_userInfo.state)
                    if (_tmpState == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindText(20, _tmpState)
                    }
                } else {
                    // These NULLs clear any user fields the row held before, so updating with a
                    // null userInfo removes them.
                    statement.bindNull(13)
                    statement.bindNull(14)
                    statement.bindNull(15)
                    statement.bindNull(16)
                    statement.bindNull(17)
                    statement.bindNull(18)
                    statement.bindNull(19)
                    statement.bindNull(20)
                }
                // The WHERE parameter is read from the entity again. A null id binds NULL, and
                // since `id` = NULL is never true in SQL, the update then changes no rows.
                val _where: Long? = entity.id
                if (_where == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindLong(21, _where)
                }
            }
        }
    }

    /**
     * Runs read-only and outside an explicit transaction. The result is null when the table has no
     * rows. It throws when a row exists but its access token or access id decodes to null.
     */
    override suspend fun getAccountInfo(): AccountInfoEntity? {
        // ORDER BY id DESC with limit 1 picks the newest id. With rows of id 3 and 5, only the row
        // with id 5 is read.
        val _sql: String = "select * from AccountInfo ORDER BY id DESC limit 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name in the select * result, so the table's
                // physical column order does not matter. A missing column throws before any row is
                // read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
                val _columnIndexOfExpireTime: Int = getColumnIndexOrThrow(_stmt, "expireTime")
                val _columnIndexOfAccessId: Int = getColumnIndexOrThrow(_stmt, "accessId")
                val _columnIndexOfVcode1: Int = getColumnIndexOrThrow(_stmt, "vcode1")
                val _columnIndexOfVcode2: Int = getColumnIndexOrThrow(_stmt, "vcode2")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfSessionId2: Int = getColumnIndexOrThrow(_stmt, "sessionId2")
                val _columnIndexOfTerminalId: Int = getColumnIndexOrThrow(_stmt, "terminalId")
                val _columnIndexOfArea: Int = getColumnIndexOrThrow(_stmt, "area")
                val _columnIndexOfRegRegion: Int = getColumnIndexOrThrow(_stmt, "regRegion")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOfMobileArea: Int = getColumnIndexOrThrow(_stmt, "mobileArea")
                val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfNick: Int = getColumnIndexOrThrow(_stmt, "nick")
                val _columnIndexOfHeadUrl: Int = getColumnIndexOrThrow(_stmt, "headUrl")
                val _columnIndexOfShowId: Int = getColumnIndexOrThrow(_stmt, "showId")
                val _columnIndexOfEmailValided: Int = getColumnIndexOrThrow(_stmt, "emailValided")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                // step() returning false means the table is empty, and the method then returns
                // null instead of throwing.
                val _result: AccountInfoEntity?
                if (_stmt.step()) {
                    // The id column is read as a nullable Long and stays null if SQL NULL was
                    // stored.
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpAccessToken: String?
                    if (_stmt.isNull(_columnIndexOfAccessToken)) {
                        _tmpAccessToken = null
                    } else {
                        _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
                    }
                    // The access token is mandatory in LoginInfo. If decode returns null, error
                    // throws IllegalStateException out of this call, and the finally block still
                    // closes the statement.
                    val _tmp: UStringValue? = stringConverter.decode(_tmpAccessToken)
                    if (_tmp == null) {
                        error("Expected NON-NULL 'com.prinodex.yooseecompose.core.`data`.database.encrypt.types.EncryptedString', but it was NULL.")
                    }
                    val _tmpExpireTime: String?
                    if (_stmt.isNull(_columnIndexOfExpireTime)) {
                        _tmpExpireTime = null
                    } else {
                        _tmpExpireTime = _stmt.getText(_columnIndexOfExpireTime)
                    }
                    // expireTime has no null check, so a missing or undecodable value simply
                    // becomes a null ULongValue in LoginInfo.
                    val _tmp_1: ULongValue? = expireTimeConverter.decode(_tmpExpireTime)
                    val _tmpAccessId: String?
                    if (_stmt.isNull(_columnIndexOfAccessId)) {
                        _tmpAccessId = null
                    } else {
                        _tmpAccessId = _stmt.getText(_columnIndexOfAccessId)
                    }
                    // The access id follows the same rule as the access token: a null decode
                    // result aborts the read with an exception.
                    val _tmp_2: UStringValue? = stringConverter.decode(_tmpAccessId)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'com.prinodex.yooseecompose.core.`data`.database.encrypt.types.EncryptedString', but it was NULL.")
                    }
                    val _tmpVcode1: String?
                    if (_stmt.isNull(_columnIndexOfVcode1)) {
                        _tmpVcode1 = null
                    } else {
                        _tmpVcode1 = _stmt.getText(_columnIndexOfVcode1)
                    }
                    // vcode1 and every LoginInfo field after it may be null, so their decode
                    // results are passed through without checks.
                    val _tmp_3: UStringValue? = stringConverter.decode(_tmpVcode1)
                    val _tmpVcode2: String?
                    if (_stmt.isNull(_columnIndexOfVcode2)) {
                        _tmpVcode2 = null
                    } else {
                        _tmpVcode2 = _stmt.getText(_columnIndexOfVcode2)
                    }
                    val _tmp_4: UStringValue? = stringConverter.decode(_tmpVcode2)
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmp_5: UStringValue? = stringConverter.decode(_tmpUserId)
                    val _tmpSessionId: String?
                    if (_stmt.isNull(_columnIndexOfSessionId)) {
                        _tmpSessionId = null
                    } else {
                        _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    }
                    val _tmp_6: UStringValue? = stringConverter.decode(_tmpSessionId)
                    val _tmpSessionId2: String?
                    if (_stmt.isNull(_columnIndexOfSessionId2)) {
                        _tmpSessionId2 = null
                    } else {
                        _tmpSessionId2 = _stmt.getText(_columnIndexOfSessionId2)
                    }
                    val _tmp_7: UStringValue? = stringConverter.decode(_tmpSessionId2)
                    val _tmpTerminalId: String?
                    if (_stmt.isNull(_columnIndexOfTerminalId)) {
                        _tmpTerminalId = null
                    } else {
                        _tmpTerminalId = _stmt.getText(_columnIndexOfTerminalId)
                    }
                    val _tmp_8: UStringValue? = stringConverter.decode(_tmpTerminalId)
                    val _tmpArea: String?
                    if (_stmt.isNull(_columnIndexOfArea)) {
                        _tmpArea = null
                    } else {
                        _tmpArea = _stmt.getText(_columnIndexOfArea)
                    }
                    val _tmp_9: UStringValue? = stringConverter.decode(_tmpArea)
                    val _tmpRegRegion: String?
                    if (_stmt.isNull(_columnIndexOfRegRegion)) {
                        _tmpRegRegion = null
                    } else {
                        _tmpRegRegion = _stmt.getText(_columnIndexOfRegRegion)
                    }
                    val _tmp_10: UStringValue? = stringConverter.decode(_tmpRegRegion)
                    // LoginInfo receives its arguments positionally in table column order. Because
                    // error returns Nothing, _tmp and _tmp_2 are known to be non-null at this
                    // point.
                    val _tmpLoginInfo: LoginInfo = LoginInfo(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5,
                        _tmp_6, _tmp_7, _tmp_8, _tmp_9, _tmp_10)
                    // A row counts as having user info as soon as any one of the eight columns is
                    // non-NULL. For example, a row with only a nick builds a UserInfo whose other
                    // seven fields are null.
                    val _tmpUserInfo: UserInfo?
                    // The embedded user info is absent only when all of its columns are NULL
                    if (
                            _stmt.isNull(_columnIndexOfEmail) && _stmt.isNull(_columnIndexOfMobileArea) &&
                            _stmt.isNull(_columnIndexOfMobile) && _stmt.isNull(_columnIndexOfNick) &&
                            _stmt.isNull(_columnIndexOfHeadUrl) && _stmt.isNull(_columnIndexOfShowId) &&
                            _stmt.isNull(_columnIndexOfEmailValided) && _stmt.isNull(_columnIndexOfState)
                        ) {
                        _tmpUserInfo = null
                    } else {
                        val _tmpEmail: String?
                        if (_stmt.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                        }
                        val _tmp_11: UStringValue? = stringConverter.decode(_tmpEmail)
                        val _tmpMobileArea: String?
                        if (_stmt.isNull(_columnIndexOfMobileArea)) {
                            _tmpMobileArea = null
                        } else {
                            _tmpMobileArea = _stmt.getText(_columnIndexOfMobileArea)
                        }
                        val _tmp_12: UStringValue? = stringConverter.decode(_tmpMobileArea)
                        val _tmpMobile: String?
                        if (_stmt.isNull(_columnIndexOfMobile)) {
                            _tmpMobile = null
                        } else {
                            _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                        }
                        val _tmp_13: UStringValue? = stringConverter.decode(_tmpMobile)
                        val _tmpNick: String?
                        if (_stmt.isNull(_columnIndexOfNick)) {
                            _tmpNick = null
                        } else {
                            _tmpNick = _stmt.getText(_columnIndexOfNick)
                        }
                        val _tmp_14: UStringValue? = stringConverter.decode(_tmpNick)
                        val _tmpHeadUrl: String?
                        if (_stmt.isNull(_columnIndexOfHeadUrl)) {
                            _tmpHeadUrl = null
                        } else {
                            _tmpHeadUrl = _stmt.getText(_columnIndexOfHeadUrl)
                        }
                        val _tmp_15: UStringValue? = stringConverter.decode(_tmpHeadUrl)
                        val _tmpShowId: String?
                        if (_stmt.isNull(_columnIndexOfShowId)) {
                            _tmpShowId = null
                        } else {
                            _tmpShowId = _stmt.getText(_columnIndexOfShowId)
                        }
                        val _tmp_16: UStringValue? = stringConverter.decode(_tmpShowId)
                        val _tmpEmailValided: String?
                        if (_stmt.isNull(_columnIndexOfEmailValided)) {
                            _tmpEmailValided = null
                        } else {
                            _tmpEmailValided = _stmt.getText(_columnIndexOfEmailValided)
                        }
                        // The two status columns are decoded by statusConverter into UIntValue?,
                        // matching how the write adapters encoded them.
                        val _tmp_17: UIntValue? = statusConverter.decode(_tmpEmailValided)
                        val _tmpState: String?
                        if (_stmt.isNull(_columnIndexOfState)) {
                            _tmpState = null
                        } else {
                            _tmpState = _stmt.getText(_columnIndexOfState)
                        }
                        val _tmp_18: UIntValue? = statusConverter.decode(_tmpState)
                        // The eight decoded values are passed positionally in column order, from
                        // email to state.
                        _tmpUserInfo = UserInfo(_tmp_11, _tmp_12, _tmp_13, _tmp_14, _tmp_15, _tmp_16, _tmp_17,
                            _tmp_18)
                    }
                    // The id, the LoginInfo and the possibly null UserInfo become the single
                    // entity returned.
                    _result = AccountInfoEntity(_tmpId, _tmpLoginInfo, _tmpUserInfo)
                } else {
                    _result = null
                }
                // As the last expression, the result is the value of the try block and so becomes
                // the return value of performSuspending.
                _result
            } finally {
                // Closing in finally frees the prepared statement both on normal return and when a
                // mandatory field throws.
                _stmt.close()
            }
        }
    }

    /**
     * Returns a Flow instead of suspending. Room runs the block when the Flow is collected and
     * again each time the AccountInfo table is written. Each emission is the current newest row or
     * null. The decoding is identical to getAccountInfo, so both must be changed together.
     */
    public override fun watchAccountInfo(): Flow<AccountInfoEntity?> {
        // This is the same query as getAccountInfo, so each emission reflects the row with the
        // highest id.
        val _sql: String = "select * from AccountInfo ORDER BY id DESC limit 1"
        // Passing "AccountInfo" as the observed table is what triggers a re-query after insert,
        // update or clear. A query that reads other tables would need them listed here too.
        return createFlow(__db, false, arrayOf("AccountInfo")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
                val _columnIndexOfExpireTime: Int = getColumnIndexOrThrow(_stmt, "expireTime")
                val _columnIndexOfAccessId: Int = getColumnIndexOrThrow(_stmt, "accessId")
                val _columnIndexOfVcode1: Int = getColumnIndexOrThrow(_stmt, "vcode1")
                val _columnIndexOfVcode2: Int = getColumnIndexOrThrow(_stmt, "vcode2")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfSessionId2: Int = getColumnIndexOrThrow(_stmt, "sessionId2")
                val _columnIndexOfTerminalId: Int = getColumnIndexOrThrow(_stmt, "terminalId")
                val _columnIndexOfArea: Int = getColumnIndexOrThrow(_stmt, "area")
                val _columnIndexOfRegRegion: Int = getColumnIndexOrThrow(_stmt, "regRegion")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOfMobileArea: Int = getColumnIndexOrThrow(_stmt, "mobileArea")
                val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfNick: Int = getColumnIndexOrThrow(_stmt, "nick")
                val _columnIndexOfHeadUrl: Int = getColumnIndexOrThrow(_stmt, "headUrl")
                val _columnIndexOfShowId: Int = getColumnIndexOrThrow(_stmt, "showId")
                val _columnIndexOfEmailValided: Int = getColumnIndexOrThrow(_stmt, "emailValided")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _result: AccountInfoEntity?
                if (_stmt.step()) {
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpAccessToken: String?
                    if (_stmt.isNull(_columnIndexOfAccessToken)) {
                        _tmpAccessToken = null
                    } else {
                        _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
                    }
                    // Inside the Flow, a null access token from decode throws
                    // IllegalStateException, which reaches the collector and ends the Flow.
                    val _tmp: UStringValue? = stringConverter.decode(_tmpAccessToken)
                    if (_tmp == null) {
                        error("Expected NON-NULL 'com.prinodex.yooseecompose.core.`data`.database.encrypt.types.EncryptedString', but it was NULL.")
                    }
                    val _tmpExpireTime: String?
                    if (_stmt.isNull(_columnIndexOfExpireTime)) {
                        _tmpExpireTime = null
                    } else {
                        _tmpExpireTime = _stmt.getText(_columnIndexOfExpireTime)
                    }
                    val _tmp_1: ULongValue? = expireTimeConverter.decode(_tmpExpireTime)
                    val _tmpAccessId: String?
                    if (_stmt.isNull(_columnIndexOfAccessId)) {
                        _tmpAccessId = null
                    } else {
                        _tmpAccessId = _stmt.getText(_columnIndexOfAccessId)
                    }
                    // The access id is mandatory here as well, with the same failure path as the
                    // access token.
                    val _tmp_2: UStringValue? = stringConverter.decode(_tmpAccessId)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'com.prinodex.yooseecompose.core.`data`.database.encrypt.types.EncryptedString', but it was NULL.")
                    }
                    val _tmpVcode1: String?
                    if (_stmt.isNull(_columnIndexOfVcode1)) {
                        _tmpVcode1 = null
                    } else {
                        _tmpVcode1 = _stmt.getText(_columnIndexOfVcode1)
                    }
                    val _tmp_3: UStringValue? = stringConverter.decode(_tmpVcode1)
                    val _tmpVcode2: String?
                    if (_stmt.isNull(_columnIndexOfVcode2)) {
                        _tmpVcode2 = null
                    } else {
                        _tmpVcode2 = _stmt.getText(_columnIndexOfVcode2)
                    }
                    val _tmp_4: UStringValue? = stringConverter.decode(_tmpVcode2)
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmp_5: UStringValue? = stringConverter.decode(_tmpUserId)
                    val _tmpSessionId: String?
                    if (_stmt.isNull(_columnIndexOfSessionId)) {
                        _tmpSessionId = null
                    } else {
                        _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    }
                    val _tmp_6: UStringValue? = stringConverter.decode(_tmpSessionId)
                    val _tmpSessionId2: String?
                    if (_stmt.isNull(_columnIndexOfSessionId2)) {
                        _tmpSessionId2 = null
                    } else {
                        _tmpSessionId2 = _stmt.getText(_columnIndexOfSessionId2)
                    }
                    val _tmp_7: UStringValue? = stringConverter.decode(_tmpSessionId2)
                    val _tmpTerminalId: String?
                    if (_stmt.isNull(_columnIndexOfTerminalId)) {
                        _tmpTerminalId = null
                    } else {
                        _tmpTerminalId = _stmt.getText(_columnIndexOfTerminalId)
                    }
                    val _tmp_8: UStringValue? = stringConverter.decode(_tmpTerminalId)
                    val _tmpArea: String?
                    if (_stmt.isNull(_columnIndexOfArea)) {
                        _tmpArea = null
                    } else {
                        _tmpArea = _stmt.getText(_columnIndexOfArea)
                    }
                    val _tmp_9: UStringValue? = stringConverter.decode(_tmpArea)
                    val _tmpRegRegion: String?
                    if (_stmt.isNull(_columnIndexOfRegRegion)) {
                        _tmpRegRegion = null
                    } else {
                        _tmpRegRegion = _stmt.getText(_columnIndexOfRegRegion)
                    }
                    val _tmp_10: UStringValue? = stringConverter.decode(_tmpRegRegion)
                    // The LoginInfo is built the same way as in the suspend read, and the two
                    // non-null checks above allow _tmp and _tmp_2 to be passed as non-null.
                    val _tmpLoginInfo: LoginInfo = LoginInfo(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5,
                        _tmp_6, _tmp_7, _tmp_8, _tmp_9, _tmp_10)
                    // The same all-NULL rule decides between a null UserInfo and a partly filled
                    // one.
                    val _tmpUserInfo: UserInfo?
                    // The embedded user info is absent only when all of its columns are NULL
                    if (
                            _stmt.isNull(_columnIndexOfEmail) && _stmt.isNull(_columnIndexOfMobileArea) &&
                            _stmt.isNull(_columnIndexOfMobile) && _stmt.isNull(_columnIndexOfNick) &&
                            _stmt.isNull(_columnIndexOfHeadUrl) && _stmt.isNull(_columnIndexOfShowId) &&
                            _stmt.isNull(_columnIndexOfEmailValided) && _stmt.isNull(_columnIndexOfState)
                        ) {
                        _tmpUserInfo = null
                    } else {
                        val _tmpEmail: String?
                        if (_stmt.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                        }
                        val _tmp_11: UStringValue? = stringConverter.decode(_tmpEmail)
                        val _tmpMobileArea: String?
                        if (_stmt.isNull(_columnIndexOfMobileArea)) {
                            _tmpMobileArea = null
                        } else {
                            _tmpMobileArea = _stmt.getText(_columnIndexOfMobileArea)
                        }
                        val _tmp_12: UStringValue? = stringConverter.decode(_tmpMobileArea)
                        val _tmpMobile: String?
                        if (_stmt.isNull(_columnIndexOfMobile)) {
                            _tmpMobile = null
                        } else {
                            _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                        }
                        val _tmp_13: UStringValue? = stringConverter.decode(_tmpMobile)
                        val _tmpNick: String?
                        if (_stmt.isNull(_columnIndexOfNick)) {
                            _tmpNick = null
                        } else {
                            _tmpNick = _stmt.getText(_columnIndexOfNick)
                        }
                        val _tmp_14: UStringValue? = stringConverter.decode(_tmpNick)
                        val _tmpHeadUrl: String?
                        if (_stmt.isNull(_columnIndexOfHeadUrl)) {
                            _tmpHeadUrl = null
                        } else {
                            _tmpHeadUrl = _stmt.getText(_columnIndexOfHeadUrl)
                        }
                        val _tmp_15: UStringValue? = stringConverter.decode(_tmpHeadUrl)
                        val _tmpShowId: String?
                        if (_stmt.isNull(_columnIndexOfShowId)) {
                            _tmpShowId = null
                        } else {
                            _tmpShowId = _stmt.getText(_columnIndexOfShowId)
                        }
                        val _tmp_16: UStringValue? = stringConverter.decode(_tmpShowId)
                        val _tmpEmailValided: String?
                        if (_stmt.isNull(_columnIndexOfEmailValided)) {
                            _tmpEmailValided = null
                        } else {
                            _tmpEmailValided = _stmt.getText(_columnIndexOfEmailValided)
                        }
                        val _tmp_17: UIntValue? = statusConverter.decode(_tmpEmailValided)
                        val _tmpState: String?
                        if (_stmt.isNull(_columnIndexOfState)) {
                            _tmpState = null
                        } else {
                            _tmpState = _stmt.getText(_columnIndexOfState)
                        }
                        val _tmp_18: UIntValue? = statusConverter.decode(_tmpState)
                        _tmpUserInfo = UserInfo(_tmp_11, _tmp_12, _tmp_13, _tmp_14, _tmp_15, _tmp_16, _tmp_17,
                            _tmp_18)
                    }
                    // Each query run produces one new entity, so collectors receive a fresh object
                    // after every table change.
                    _result = AccountInfoEntity(_tmpId, _tmpLoginInfo, _tmpUserInfo)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The statement is closed after every run, including runs that throw, so repeated
                // re-queries do not keep statements open.
                _stmt.close()
            }
        }
    }

    /**
     * Runs as a write inside a transaction and returns the rowid reported for the new row. An id
     * that is already present makes OR ABORT throw instead of returning.
     */
    public override suspend fun insert(info: AccountInfoEntity): Long {
        return performSuspending(__db, false, true) { _connection ->
            val _result: Long = __insertAdapterOfAccountInfoEntity.insertAndReturnId(_connection,
                info)
            _result
        }
    }

    /**
     * Runs inside a write transaction. The number of changed rows reported by handle is dropped,
     * so the caller cannot tell a one-row update from a zero-row one, such as an entity whose id
     * is null or not in the table.
     */
    public override suspend fun update(info: AccountInfoEntity) {
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfAccountInfoEntity.handle(_connection, info)
        }
    }

    /**
     * Deletes every row in one statement inside a write transaction. Afterwards getAccountInfo
     * returns null, and active watchAccountInfo collectors are re-queried and receive null.
     */
    public override suspend fun clear() {
        val _sql: String = "DELETE FROM AccountInfo"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step executes the DELETE. There are no result rows to read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * No converter classes are listed, so the database setup does not need to supply any converter
     * instances. The DAO creates its three converters itself in init.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
