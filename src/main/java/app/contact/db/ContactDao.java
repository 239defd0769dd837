/*
 * Reads and writes device contact rows in a SQLite table named contact, where a row is found by
 * the pair of activeUser and contactId. Each static database entry point locks ContactDao.class
 * and then WritableDatabaseProvider.class, builds a new ContactDao around the writable database
 * from the provider, and calls one instance method. The write entry points notify the registered
 * ContactListener before touching the table: restoreContact does so whenever a listener is set,
 * and the other two only when their notify flag is true. The three reader methods copy a row's
 * columns onto a Contact one at a time. They differ only in which rows they skip and whether they
 * sort. The insert and update methods map the fields back under the same column names and
 * encodings, including the inverted gSupportSaasCloud flag, so values keep their meaning across a
 * write and a reload.
 */
package app.contact.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.contact.Contact;
import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.jacontact.JAContact;

import app.jacontact.db.OldContactDao;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instances are short-lived wrappers around one SupportSQLiteDatabase. The static methods create a
 * new one on each call while holding the provider lock. The public instance methods can also be
 * called directly on any database that has the contact table, and then no locking is applied by
 * this class.
 */
public class ContactDao {
    /**
     * Single process-wide observer for contact changes, or null for none. It is volatile, so a
     * listener set on one thread is seen by writers on other threads. Each notifying method copies
     * it into a local first, so a concurrent setContactListener(null) between the null check and
     * the call cannot cause a NullPointerException.
     */
    public static volatile ContactListener contactListener;
    /**
     * Handle that every instance method queries and writes through; readPermissionManage may also
     * alter the contact table's schema through it. The field is public and not final, so whoever
     * holds an instance can replace it.
     */
    public SupportSQLiteDatabase database;

    /**
     * Stores the handle without checking it. With a null database, the three load methods throw
     * NullPointerException at their query. The insert, update and restore methods hit the null
     * inside their try blocks, catch it and report 0 or nothing.
     */
    public ContactDao(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Delegates to addOrUpdateNotify with notify set to true, so a set listener always hears
     * onContactAdded before the row is written.
     */
    public static synchronized void addOrUpdate(Context context, Contact contact) {
        addOrUpdateNotify(context, contact, true);
    }

    /**
     * The listener is told first and the row is written second. A listener that reads the table
     * back during onContactAdded will not yet see this contact's new values. The callback also
     * runs while ContactDao.class is held, so other static calls on this class wait until the
     * listener returns.
     */
    public static synchronized void addOrUpdateNotify(Context context, Contact contact, boolean notify) {
        // A single read of the volatile field, so the null check and the call below use the same
        // listener.
        ContactListener listener = contactListener;
        if (listener != null && notify) {
            listener.onContactAdded(contact);
        }

        // This lock is always taken after ContactDao.class in this class. It serializes use of the
        // writable database with any other code that locks WritableDatabaseProvider.class.
        synchronized (WritableDatabaseProvider.class) {
            SupportSQLiteDatabase db = WritableDatabaseProvider.getWritableDatabase2();
            // A fresh ContactDao on each call, so no instance state outlives the lock; only the
            // database handle is shared.
            ContactDao dao = new ContactDao(db);
            // The row id or 0 returned by insertContactRow is dropped, so callers of this method
            // cannot tell whether the insert worked.
            dao.insertContactRow(contact);
        }
    }

    /**
     * Not synchronized; the volatile field alone makes the new listener visible. A notifying call
     * that has already copied the field keeps using the previous listener for that one call.
     */
    public static void setContactListener(ContactListener contactListener) {
        ContactDao.contactListener = contactListener;
    }

    /**
     * Delegates to updateContactNotify with notify set to true.
     */
    public static synchronized void updateContact(Context context, Contact contact) {
        updateContactNotify(context, contact, true);
    }

    /**
     * Uses the same listener-then-write order and locks as addOrUpdateNotify, but reports through
     * onContactRemoved. It ends in updateContactRow, which changes only an existing row matching
     * the contact's activeUser and contactId and never inserts one.
     */
    public static synchronized void updateContactNotify(Context context, Contact contact, boolean notify) {
        ContactListener listener = contactListener;
        if (listener != null && notify) {
            // DevListRepository's listener handles onContactRemoved as update-or-add.
            listener.onContactRemoved(contact);
        }

        synchronized (WritableDatabaseProvider.class) {
            SupportSQLiteDatabase db = WritableDatabaseProvider.getWritableDatabase2();
            ContactDao dao = new ContactDao(db);
            // If no row matches, the update changes nothing and no result reaches the caller.
            dao.updateContactRow(contact);
        }
    }

    /**
     * Restoring always notifies and has no notify switch. onContactUpdated receives the user and
     * the contact before markContactRestored rewrites only modifyTime and dropFlag of the matching
     * row. That row is chosen by the user argument and getRealContactID, not by contact.activeUser
     * and contactId.
     */
    public static synchronized void restoreContact(Context context, String user, Contact contact) {
        ContactListener listener = contactListener;
        if (listener != null) {
            listener.onContactUpdated(user, contact);
        }
        synchronized (WritableDatabaseProvider.class) {
            SupportSQLiteDatabase db = WritableDatabaseProvider.getWritableDatabase2();
            ContactDao dao = new ContactDao(db);
            // The count of changed rows returned by markContactRestored is dropped here.
            dao.markContactRestored(user, contact);
        }
    }

    /**
     * Returns the contacts that loadVisibleContacts keeps for userId. Rows with a zero dropFlag or
     * a contactId starting with '0' are left out, and each non-empty contactId appears at most
     * once. The list is complete before both locks are released, and it is a CopyOnWriteArrayList,
     * so callers may iterate it while another thread adds to it.
     */
    public static synchronized List<Contact> loadContacts(Context context, String userId) {
        synchronized (WritableDatabaseProvider.class) {
            ContactDao dao = new ContactDao(WritableDatabaseProvider.getWritableDatabase2());
            return dao.loadVisibleContacts(userId);
        }
    }

    /**
     * Like loadContacts, but goes through loadAllContacts, which keeps rows whatever their
     * dropFlag. The '0' prefix skip and the removal of repeated contactIds still apply.
     */
    public static synchronized List<Contact> loadContactsByUser(String userId) {
        synchronized (WritableDatabaseProvider.class) {
            ContactDao dao = new ContactDao(WritableDatabaseProvider.getWritableDatabase2());
            return dao.loadAllContacts(userId);
        }
    }

    /**
     * Looks up one contact by user and id through findContacts. That query already restricts
     * contactId, and repeated ids are collapsed there, so the list holds at most one entry for a
     * non-empty id. Unlike the load methods, this returns a matching row even when its dropFlag is
     * zero or its id starts with '0'.
     */
    public static synchronized Contact findContact(String userId, String contactId) {
        synchronized (WritableDatabaseProvider.class) {
            ContactDao dao = new ContactDao(WritableDatabaseProvider.getWritableDatabase2());
            List<Contact> list = dao.findContacts(userId, contactId);
            // For example, a user with one row whose contactId is 123 gives a one-element list,
            // and that Contact is returned. No such row gives an empty list, and control falls
            // through to the null return after both locks are released.
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        // Null means no row matched both keys.
        return null;
    }

    /**
     * Reads the same writable database through OldContactDao instead, under the same two locks. It
     * returns whatever that DAO's findContact gives for the user and contact pair.
     */
    public static synchronized JAContact findOldContact(Context context, String userId, String contactId) {
        synchronized (WritableDatabaseProvider.class) {
            OldContactDao dao = new OldContactDao(WritableDatabaseProvider.getWritableDatabase2());
            return dao.findContact(userId, contactId);
        }
    }

    /**
     * Loads the contacts to show for one user, reading that user's rows in contactId order. Rows
     * whose contactId begins with '0' are skipped before most columns are read, and rows with a
     * zero dropFlag are skipped after the first block of columns. Of several rows sharing a
     * contactId, only the first kept one is added. The Range lint is suppressed because each
     * getColumnIndex result goes straight to a getter with no -1 check; only
     * supportPermissionManage is looked up through readPermissionManage, which does check.
     */
    @SuppressLint("Range")
    public final List<Contact> loadVisibleContacts(String activeUser) {
        // Each add to a copy-on-write list copies the backing array, so building costs more as
        // rows grow. In return, the list can be iterated while other code changes it.
        List<Contact> contacts = new CopyOnWriteArrayList<>();
        // The user is a bound argument, so its value is never spliced into the SQL text. The ORDER
        // BY fixes the order of the returned list. containsContact scans the whole list, so a
        // repeated id is dropped wherever it appears, and the first row the cursor yields for it
        // is the one kept.
        Cursor cursor = database.query("SELECT * FROM contact WHERE activeUser=?  order by contactId", new String[]{activeUser});
        // A null cursor yields an empty list rather than an exception.
        if (cursor != null) {
            try {
            // Each pass reads one row. An exception from a column read leaves the method after the
            // finally below has closed the cursor.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
                if (contactName.length() > 24) {
                    contactName.substring(0, 25);
                }
                String contactId = cursor.getString(cursor.getColumnIndex("contactId"));
                // A row whose contactId begins with the character '0', such as 0123, is skipped
                // before the rest of the row is read.
                if (contactId.charAt(0) == '0') {
                    continue;
                }
                String contactPassword = cursor.getString(cursor.getColumnIndex("contactPassword"));
                int contactType = cursor.getInt(cursor.getColumnIndex("contactType"));
                int messageCount = cursor.getInt(cursor.getColumnIndex("messageCount"));
                String activeUserUnused = cursor.getString(cursor.getColumnIndex("activeUser"));
                String userPwd = cursor.getString(cursor.getColumnIndex("userPwd"));
                int subType = cursor.getInt(cursor.getColumnIndex("subType"));
                int videow = cursor.getInt(cursor.getColumnIndex("videow"));
                int videoh = cursor.getInt(cursor.getColumnIndex("videoh"));
                int fishpos = cursor.getInt(cursor.getColumnIndex("fishpos"));
                int idproperty = cursor.getInt(cursor.getColumnIndex("idproperty"));
                String modifyTime = cursor.getString(cursor.getColumnIndex("modifyTime"));
                String pAlarm = cursor.getString(cursor.getColumnIndex("p_alarm"));
                String alarmPhone = cursor.getString(cursor.getColumnIndex("alarm_phone"));
                String pStorage = cursor.getString(cursor.getColumnIndex("p_storage"));
                String pLive = cursor.getString(cursor.getColumnIndex("p_live"));
                String version = cursor.getString(cursor.getColumnIndex("version"));
                long offlineTime = cursor.getLong(cursor.getColumnIndex("offlineTime"));
                int notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"));
                int dropFlag = cursor.getInt(cursor.getColumnIndex("dropFlag"));
                String tencentId = cursor.getString(cursor.getColumnIndex("tencentId"));
                // Flag columns map to true only for exactly 1; a stored 2 or -1 reads as false.
                boolean isSupportVas = cursor.getInt(cursor.getColumnIndex("supportVas")) == 1;
                boolean isVasReNew = cursor.getInt(cursor.getColumnIndex("vasRenew")) == 1;
                long vasExpireTime = cursor.getLong(cursor.getColumnIndex("vasExpireTime"));
                boolean isRaltara4g = cursor.getInt(cursor.getColumnIndex("raltara4G")) == 1;
                boolean isSupport4g = cursor.getInt(cursor.getColumnIndex("supportFourCard")) == 1;
                boolean is4gReNew = cursor.getInt(cursor.getColumnIndex("fourCardRenew")) == 1;
                long four4GExpireTime = cursor.getLong(cursor.getColumnIndex("fourCardExpireTime"));
                long surplusFlow = cursor.getInt(cursor.getColumnIndex("surplusFlow"));
                boolean vasAccessWay = cursor.getInt(cursor.getColumnIndex("vasAccessWay")) == 1;
                int gDeviceInfo = cursor.getInt(cursor.getColumnIndex("deviceInfo"));
                int gSupportVas = cursor.getInt(cursor.getColumnIndex("gSupportVas"));
                int gSupportCloudEvent = cursor.getInt(cursor.getColumnIndex("gSupportCloudEvent"));
                // rows whose drop flag is zero are left out here
                if (dropFlag == 0) {
                    continue;
                }
                // Columns from here on, including the readPermissionManage call, are read only for
                // rows that passed the dropFlag check. A user whose rows all have a zero dropFlag
                // therefore never triggers that method's schema change.
                int ackFlag = cursor.getInt(cursor.getColumnIndex("ackFlag"));
                long permission = cursor.getLong(cursor.getColumnIndex("permission"));
                int cutRatio = cursor.getInt(cursor.getColumnIndex("cutRatio"));
                // Goes through readPermissionManage because the column may be absent from the
                // table. For such rows it returns 0 and may add the column to the table.
                int supportPermissionManage = readPermissionManage(database, cursor);
                int startPermissionManage = cursor.getInt(cursor.getColumnIndex("startPermissionManage"));
                int configFunction = cursor.getInt(cursor.getColumnIndex("configFunction"));
                int cutXValue = cursor.getInt(cursor.getColumnIndex("cutXValue"));
                int cutYValue = cursor.getInt(cursor.getColumnIndex("cutYValue"));
                int configFunction2 = cursor.getInt(cursor.getColumnIndex("configFunction2"));
                int p2pLibVersion = cursor.getInt(cursor.getColumnIndex("p2pLibVersion"));
                String entId = cursor.getString(cursor.getColumnIndex("entId"));
                int aiSupport = cursor.getInt(cursor.getColumnIndex("aiSupport"));
                int aiInfo = cursor.getInt(cursor.getColumnIndex("aiInfo"));
                int vasType = cursor.getInt(cursor.getColumnIndex("vasType"));
                int storageDuration = cursor.getInt(cursor.getColumnIndex("storageDuration"));
                int onLineState = cursor.getInt(cursor.getColumnIndex("onlineStatus"));
                int gAiSupportFlag = cursor.getInt(cursor.getColumnIndex("gAiSupportFlag"));
                int uploadCLoudStatus = cursor.getInt(cursor.getColumnIndex("uploadCLoudStatus"));
                int gIsSupportSaas = cursor.getInt(cursor.getColumnIndex("gSupportSaasCloud"));
                long gDevConfig = cursor.getLong(cursor.getColumnIndex("gDevConfig"));
                int picDays = cursor.getInt(cursor.getColumnIndex("picDays"));
                int devFuncCfg = cursor.getInt(cursor.getColumnIndex("devFuncCfg"));
                int supportAiBox = cursor.getInt(cursor.getColumnIndex("supportAiBox"));
                int supportAiFunc = cursor.getInt(cursor.getColumnIndex("supportAiFunc"));
                int unlockedAiFunc = cursor.getInt(cursor.getColumnIndex("unlockedAiFunc"));
                int enabledAiFunc = cursor.getInt(cursor.getColumnIndex("enabledAiFunc"));
                int switchMinSignal = cursor.getInt(cursor.getColumnIndex("switchMinSignal"));
                int networkAdvice = cursor.getInt(cursor.getColumnIndex("networkAdvice"));
                int triggerCaptchaSec = cursor.getInt(cursor.getColumnIndex("triggerCaptchaSec"));
                int iisSupport = cursor.getInt(cursor.getColumnIndex("iisSupport"));
                int iisStatus = cursor.getInt(cursor.getColumnIndex("iisStatus"));
                int iisEndTime = cursor.getInt(cursor.getColumnIndex("iisEndTime"));
                String mcuVersion = cursor.getString(cursor.getColumnIndex("mcuVersion"));
                int icsSupport = cursor.getInt(cursor.getColumnIndex("icsSupport"));
                int icsStatus = cursor.getInt(cursor.getColumnIndex("icsStatus"));
                int icsEndTime = cursor.getInt(cursor.getColumnIndex("icsEndTime"));
                int devFunCode = cursor.getInt(cursor.getColumnIndex("devFunCode"));
                int linkType = cursor.getInt(cursor.getColumnIndex("linkType"));
                int aiBoxChargedRegion = cursor.getInt(cursor.getColumnIndex("aiBoxChargedRegion"));
                boolean isVasPermanent = cursor.getInt(cursor.getColumnIndex("vasPermanent")) == 1;
                boolean isFourGPermanent = cursor.getInt(cursor.getColumnIndex("fourGPermanent")) == 1;
                String useTo = cursor.getString(cursor.getColumnIndex("useTo"));
                int iesSupport = cursor.getInt(cursor.getColumnIndex("iesSupport"));
                int iesStatus = cursor.getInt(cursor.getColumnIndex("iesStatus"));
                int iesEndTime = cursor.getInt(cursor.getColumnIndex("iesEndTime"));
                int iesLeftFreeTimes = cursor.getInt(cursor.getColumnIndex("iesLeftFreeTimes"));
                int iesTotalFreeTimes = cursor.getInt(cursor.getColumnIndex("iesTotalFreeTimes"));
                int bisSupport = cursor.getInt(cursor.getColumnIndex("bisSupport"));
                int bisStatus = cursor.getInt(cursor.getColumnIndex("bisStatus"));
                int bisEndTime = cursor.getInt(cursor.getColumnIndex("bisEndTime"));
                int hideVas = cursor.getInt(cursor.getColumnIndex("hideVas"));
                // Each local goes to the matching Contact field or setter. These column names and
                // encodings must stay in step with insertContactRow and updateContactRow, or
                // values will not survive a write and reload.
                Contact contact = new Contact();
                contact.id = id;
                contact.contactName = contactName;
                contact.contactId = contactId;
                contact.contactPassword = contactPassword;
                contact.contactType = contactType;
                contact.messageCount = messageCount;
                contact.activeUser = activeUserUnused;
                contact.userPassword = userPwd;
                contact.subType = subType;
                contact.videow = videow;
                contact.videoh = videoh;
                contact.fishPos = fishpos;
                contact.IdProperty = idproperty;
                contact.offlineTime = offlineTime;
                contact.notifyType = notifyType;
                contact.setModifyTime(modifyTime);
                contact.setAlarmDeadline(pAlarm);
                contact.setAlarmPhone(alarmPhone);
                contact.setStorageDeadline(pStorage);
                contact.setLiveDeadline(pLive);
                contact.cur_version = version;
                contact.setDropFlag(dropFlag);
                contact.setAckFlag(ackFlag);
                contact.setPermission(permission);
                contact.setCutRatio(cutRatio);
                contact.setSupportPermissionManage(supportPermissionManage);
                contact.setStartPermissionManage(startPermissionManage);
                contact.setConfigFunction(configFunction);
                contact.setCutXValue(cutXValue);
                contact.setCutYValue(cutYValue);
                contact.setConfigFunction2(configFunction2);
                contact.setP2pLibVersion(p2pLibVersion);
                contact.tencentId = tencentId;
                contact.isSupportVas = isSupportVas;
                contact.isVasReNew = isVasReNew;
                contact.vasExpireTime = vasExpireTime;
                contact.isRaltara4g = isRaltara4g;
                contact.isSupport4g = isSupport4g;
                contact.is4gReNew = is4gReNew;
                contact.fourGExpireTime = four4GExpireTime;
                contact.surplusFlow = surplusFlow;
                contact.vasAccessWay = vasAccessWay;
                contact.setInfos(gDeviceInfo);
                contact.setSupportVas(gSupportVas);
                contact.setCloudEventStatus(gSupportCloudEvent);
                contact.setEntId(entId);
                contact.aiSupport = aiSupport;
                contact.aiInfo = aiInfo;
                contact.vasType = vasType;
                contact.storageDuration = storageDuration;
                contact.onLineState = onLineState;
                contact.setSupportAI(gAiSupportFlag);
                contact.uploadCLoudStatus = uploadCLoudStatus;
                // Inverted encoding: a stored 0 means true. For example, insertContactRow writes 0
                // for a contact whose gSupportSaasCloud is true, and this line reads that 0 back
                // as true; a stored 1 or any other number gives false.
                contact.gSupportSaasCloud = (gIsSupportSaas == 0);
                contact.gDevConfig = gDevConfig;
                contact.picDays = picDays;
                contact.deviceFuncCfg = devFuncCfg;
                contact.supportAiFunc = supportAiFunc;
                contact.unlockedAiFunc = unlockedAiFunc;
                contact.enabledAiFunc = enabledAiFunc;
                contact.supportAiBox = supportAiBox;
                contact.setSwitchMinSignal(switchMinSignal);
                contact.setNetworkAdvice(networkAdvice);
                contact.setTriggerCaptchaSec(triggerCaptchaSec);
                contact.setIisSupport(iisSupport);
                contact.setIisStatus(iisStatus);
                contact.setIisEndTime(iisEndTime);
                contact.setDevMcuVersion(mcuVersion);
                contact.setIcsSupport(icsSupport);
                contact.setIcsStatus(icsStatus);
                contact.setIcsEndTime(icsEndTime);
                contact.setDevFunCode(devFunCode);
                contact.setLinkType(linkType);
                contact.setAiBoxChargedRegion(aiBoxChargedRegion);
                contact.setVasPermanent(isVasPermanent);
                contact.setFourGPermanent(isFourGPermanent);
                contact.setUseTo(useTo);
                contact.setIesSupport(iesSupport);
                contact.setIesStatus(iesStatus);
                contact.setIesEndTime(iesEndTime);
                contact.setIesLeftFreeTimes(iesLeftFreeTimes);
                contact.setIesTotalFreeTimes(iesTotalFreeTimes);
                contact.setBisSupport(bisSupport);
                contact.setBisStatus(bisStatus);
                contact.setBisEndTime(bisEndTime);
                contact.setHideVas(hideVas == 1);
                // A linear scan of the list built so far removes repeated contactIds, so n rows
                // cost on the order of n squared comparisons. The first row seen for an id wins,
                // and later rows with that id are dropped.
                if (!containsContact(contactId, contacts)) {
                    contacts.add(contact);
                }
            }
            } finally {
                // Closing in finally releases the cursor on both normal exit and an exception from
                // the loop.
                cursor.close();
            }
        }
        // Empty, never null, when no row passes the filters or the cursor is null.
        return contacts;
    }

    /**
     * Runs the same user query and mapping as loadVisibleContacts, but without the dropFlag
     * filter, so rows with a zero dropFlag are returned too. The '0' prefix skip and the removal
     * of repeated contactIds still apply, and readPermissionManage is reached for every row that
     * passes the prefix test.
     */
    @SuppressLint("Range")
    public List<Contact> loadAllContacts(String activeUser) {
        List<Contact> contacts = new CopyOnWriteArrayList<>();
        Cursor cursor = database.query("SELECT * FROM contact WHERE activeUser=?  order by contactId", new String[]{activeUser});
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
                if (contactName.length() > 24) {
                    contactName.substring(0, 25);
                }
                String contactId = cursor.getString(cursor.getColumnIndex("contactId"));
                // Same prefix rule as loadVisibleContacts: an id such as 0123 is skipped.
                if (contactId.charAt(0) == '0') {
                    continue;
                }
                String contactPassword = cursor.getString(cursor.getColumnIndex("contactPassword"));
                int contactType = cursor.getInt(cursor.getColumnIndex("contactType"));
                int messageCount = cursor.getInt(cursor.getColumnIndex("messageCount"));
                String activeUserUnused = cursor.getString(cursor.getColumnIndex("activeUser"));
                String userPwd = cursor.getString(cursor.getColumnIndex("userPwd"));
                int subType = cursor.getInt(cursor.getColumnIndex("subType"));
                int videow = cursor.getInt(cursor.getColumnIndex("videow"));
                int videoh = cursor.getInt(cursor.getColumnIndex("videoh"));
                int fishpos = cursor.getInt(cursor.getColumnIndex("fishpos"));
                int idproperty = cursor.getInt(cursor.getColumnIndex("idproperty"));
                String modifyTime = cursor.getString(cursor.getColumnIndex("modifyTime"));
                String pAlarm = cursor.getString(cursor.getColumnIndex("p_alarm"));
                String alarmPhone = cursor.getString(cursor.getColumnIndex("alarm_phone"));
                String pStorage = cursor.getString(cursor.getColumnIndex("p_storage"));
                String pLive = cursor.getString(cursor.getColumnIndex("p_live"));
                String version = cursor.getString(cursor.getColumnIndex("version"));
                // Read and stored on the Contact but not used as a filter, so callers can check
                // getDropFlag themselves.
                int dropFlag = cursor.getInt(cursor.getColumnIndex("dropFlag"));
                int ackFlag = cursor.getInt(cursor.getColumnIndex("ackFlag"));
                long permission = cursor.getLong(cursor.getColumnIndex("permission"));
                int cutRatio = cursor.getInt(cursor.getColumnIndex("cutRatio"));
                // On a table without the column, the first row that gets here adds it. The open
                // cursor still lacks the column, so later rows in the same loop run the ALTER
                // again, land in its catch, and still yield 0.
                int supportPermissionManage = readPermissionManage(database, cursor);
                int startPermissionManage = cursor.getInt(cursor.getColumnIndex("startPermissionManage"));
                int configFunction = cursor.getInt(cursor.getColumnIndex("configFunction"));
                int cutXValue = cursor.getInt(cursor.getColumnIndex("cutXValue"));
                int cutYValue = cursor.getInt(cursor.getColumnIndex("cutYValue"));
                long offlineTime = cursor.getLong(cursor.getColumnIndex("offlineTime"));
                int notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"));
                int configFunction2 = cursor.getInt(cursor.getColumnIndex("configFunction2"));
                int p2pLibVersion = cursor.getInt(cursor.getColumnIndex("p2pLibVersion"));
                String tencentId = cursor.getString(cursor.getColumnIndex("tencentId"));
                boolean isSupportVas = cursor.getInt(cursor.getColumnIndex("supportVas")) == 1;
                boolean isVasReNew = cursor.getInt(cursor.getColumnIndex("vasRenew")) == 1;
                long vasExpireTime = cursor.getLong(cursor.getColumnIndex("vasExpireTime"));
                boolean isRaltara4g = cursor.getInt(cursor.getColumnIndex("raltara4G")) == 1;
                boolean isSupport4g = cursor.getInt(cursor.getColumnIndex("supportFourCard")) == 1;
                boolean is4gReNew = cursor.getInt(cursor.getColumnIndex("fourCardRenew")) == 1;
                long four4GExpireTime = cursor.getLong(cursor.getColumnIndex("fourCardExpireTime"));
                long surplusFlow = cursor.getInt(cursor.getColumnIndex("surplusFlow"));
                boolean vasAccessWay = cursor.getInt(cursor.getColumnIndex("vasAccessWay")) == 1;
                int gDeviceInfo = cursor.getInt(cursor.getColumnIndex("deviceInfo"));
                int gSupportVas = cursor.getInt(cursor.getColumnIndex("gSupportVas"));
                int gSupportCloudEvent = cursor.getInt(cursor.getColumnIndex("gSupportCloudEvent"));
                String entId = cursor.getString(cursor.getColumnIndex("entId"));
                int aiSupport = cursor.getInt(cursor.getColumnIndex("aiSupport"));
                int aiInfo = cursor.getInt(cursor.getColumnIndex("aiInfo"));
                int vasType = cursor.getInt(cursor.getColumnIndex("vasType"));
                int storageDuration = cursor.getInt(cursor.getColumnIndex("storageDuration"));
                int onLineState = cursor.getInt(cursor.getColumnIndex("onlineStatus"));
                int gAiSupportFlag = cursor.getInt(cursor.getColumnIndex("gAiSupportFlag"));
                int uploadCLoudStatus = cursor.getInt(cursor.getColumnIndex("uploadCLoudStatus"));
                int gIsSupportSaas = cursor.getInt(cursor.getColumnIndex("gSupportSaasCloud"));
                long gDevConfig = cursor.getLong(cursor.getColumnIndex("gDevConfig"));
                int picDays = cursor.getInt(cursor.getColumnIndex("picDays"));
                int devFuncCfg = cursor.getInt(cursor.getColumnIndex("devFuncCfg"));
                int supportAiBox = cursor.getInt(cursor.getColumnIndex("supportAiBox"));
                int supportAiFunc = cursor.getInt(cursor.getColumnIndex("supportAiFunc"));
                int unlockedAiFunc = cursor.getInt(cursor.getColumnIndex("unlockedAiFunc"));
                int enabledAiFunc = cursor.getInt(cursor.getColumnIndex("enabledAiFunc"));
                int switchMinSignal = cursor.getInt(cursor.getColumnIndex("switchMinSignal"));
                int networkAdvice = cursor.getInt(cursor.getColumnIndex("networkAdvice"));
                int triggerCaptchaSec = cursor.getInt(cursor.getColumnIndex("triggerCaptchaSec"));
                int iisSupport = cursor.getInt(cursor.getColumnIndex("iisSupport"));
                int iisStatus = cursor.getInt(cursor.getColumnIndex("iisStatus"));
                int iisEndTime = cursor.getInt(cursor.getColumnIndex("iisEndTime"));
                String mcuVersion = cursor.getString(cursor.getColumnIndex("mcuVersion"));
                int icsSupport = cursor.getInt(cursor.getColumnIndex("icsSupport"));
                int icsStatus = cursor.getInt(cursor.getColumnIndex("icsStatus"));
                int icsEndTime = cursor.getInt(cursor.getColumnIndex("icsEndTime"));
                int devFunCode = cursor.getInt(cursor.getColumnIndex("devFunCode"));
                int linkType = cursor.getInt(cursor.getColumnIndex("linkType"));
                int aiBoxChargedRegion = cursor.getInt(cursor.getColumnIndex("aiBoxChargedRegion"));
                boolean isVasPermanent = cursor.getInt(cursor.getColumnIndex("vasPermanent")) == 1;
                boolean isFourGPermanent = cursor.getInt(cursor.getColumnIndex("fourGPermanent")) == 1;
                String useTo = cursor.getString(cursor.getColumnIndex("useTo"));
                int iesSupport = cursor.getInt(cursor.getColumnIndex("iesSupport"));
                int iesStatus = cursor.getInt(cursor.getColumnIndex("iesStatus"));
                int iesEndTime = cursor.getInt(cursor.getColumnIndex("iesEndTime"));
                int iesLeftFreeTimes = cursor.getInt(cursor.getColumnIndex("iesLeftFreeTimes"));
                int iesTotalFreeTimes = cursor.getInt(cursor.getColumnIndex("iesTotalFreeTimes"));
                int bisSupport = cursor.getInt(cursor.getColumnIndex("bisSupport"));
                int bisStatus = cursor.getInt(cursor.getColumnIndex("bisStatus"));
                int bisEndTime = cursor.getInt(cursor.getColumnIndex("bisEndTime"));
                int hideVas = cursor.getInt(cursor.getColumnIndex("hideVas"));
                Contact contact = new Contact();
                contact.id = id;
                contact.contactName = contactName;
                contact.contactId = contactId;
                contact.contactPassword = contactPassword;
                contact.contactType = contactType;
                contact.messageCount = messageCount;
                contact.activeUser = activeUserUnused;
                contact.userPassword = userPwd;
                contact.subType = subType;
                contact.videow = videow;
                contact.setAlarmDeadline(pAlarm);
                contact.setAlarmPhone(alarmPhone);
                contact.setStorageDeadline(pStorage);
                contact.setLiveDeadline(pLive);
                contact.cur_version = version;
                contact.videoh = videoh;
                contact.fishPos = fishpos;
                contact.IdProperty = idproperty;
                contact.offlineTime = offlineTime;
                contact.notifyType = notifyType;
                contact.setModifyTime(modifyTime);
                contact.setDropFlag(dropFlag);
                contact.setAckFlag(ackFlag);
                contact.setPermission(permission);
                contact.setCutRatio(cutRatio);
                contact.setSupportPermissionManage(supportPermissionManage);
                contact.setStartPermissionManage(startPermissionManage);
                contact.setConfigFunction(configFunction);
                contact.setCutXValue(cutXValue);
                contact.setCutYValue(cutYValue);
                contact.setConfigFunction2(configFunction2);
                contact.setP2pLibVersion(p2pLibVersion);
                contact.tencentId = tencentId;
                contact.isSupportVas = isSupportVas;
                contact.isVasReNew = isVasReNew;
                contact.vasExpireTime = vasExpireTime;
                contact.isRaltara4g = isRaltara4g;
                contact.isSupport4g = isSupport4g;
                contact.is4gReNew = is4gReNew;
                contact.fourGExpireTime = four4GExpireTime;
                contact.surplusFlow = surplusFlow;
                contact.vasAccessWay = vasAccessWay;
                contact.setInfos(gDeviceInfo);
                contact.setSupportVas(gSupportVas);
                contact.setCloudEventStatus(gSupportCloudEvent);
                contact.setEntId(entId);
                contact.aiSupport = aiSupport;
                contact.aiInfo = aiInfo;
                contact.vasType = vasType;
                contact.storageDuration = storageDuration;
                contact.onLineState = onLineState;
                contact.setSupportAI(gAiSupportFlag);
                // Same inverted encoding as the other readers: a stored 0 is true.
                contact.gSupportSaasCloud = (gIsSupportSaas == 0);
                contact.gDevConfig = gDevConfig;
                contact.uploadCLoudStatus = uploadCLoudStatus;
                contact.picDays = picDays;
                contact.deviceFuncCfg = devFuncCfg;
                contact.supportAiFunc = supportAiFunc;
                contact.unlockedAiFunc = unlockedAiFunc;
                contact.enabledAiFunc = enabledAiFunc;
                contact.supportAiBox = supportAiBox;
                contact.setSwitchMinSignal(switchMinSignal);
                contact.setNetworkAdvice(networkAdvice);
                contact.setTriggerCaptchaSec(triggerCaptchaSec);
                contact.setIisSupport(iisSupport);
                contact.setIisStatus(iisStatus);
                contact.setIisEndTime(iisEndTime);
                contact.setDevMcuVersion(mcuVersion);
                contact.setIcsSupport(icsSupport);
                contact.setIcsStatus(icsStatus);
                contact.setIcsEndTime(icsEndTime);
                contact.setDevFunCode(devFunCode);
                contact.setLinkType(linkType);
                contact.setAiBoxChargedRegion(aiBoxChargedRegion);
                contact.setVasPermanent(isVasPermanent);
                contact.setFourGPermanent(isFourGPermanent);
                contact.setUseTo(useTo);
                contact.setIesSupport(iesSupport);
                contact.setIesStatus(iesStatus);
                contact.setIesEndTime(iesEndTime);
                contact.setIesLeftFreeTimes(iesLeftFreeTimes);
                contact.setIesTotalFreeTimes(iesTotalFreeTimes);
                contact.setBisSupport(bisSupport);
                contact.setBisStatus(bisStatus);
                contact.setBisEndTime(bisEndTime);
                contact.setHideVas(hideVas == 1);
                // As in loadVisibleContacts, the first row wins for a repeated contactId.
                if (!containsContact(contactId, contacts)) {
                    contacts.add(contact);
                }
            }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * Returns the rows matching both user and contactId, mapped exactly as the other readers map
     * them. No prefix or dropFlag filter is applied, so a matching row with a zero dropFlag or an
     * id starting with '0' is returned. findContact uses only the first element.
     */
    @SuppressLint("Range")
    public List<Contact> findContacts(String activeUser, String contactId) {
        List<Contact> contacts = new CopyOnWriteArrayList<>();
        // There is no ORDER BY. With several matching rows, which one comes first is up to SQLite,
        // and since they share a contactId only that first one survives the check on insertion
        // into the list.
        Cursor cursor = database.query("SELECT * FROM contact WHERE activeUser=? AND contactId=?", new String[]{activeUser, contactId});
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
                if (contactName.length() > 24) {
                    contactName.substring(0, 25);
                }
                // Taken from the row rather than reusing the argument; the WHERE clause has
                // already matched it against that argument.
                String contactIdValue = cursor.getString(cursor.getColumnIndex("contactId"));
                String password = cursor.getString(cursor.getColumnIndex("contactPassword"));
                int contactType = cursor.getInt(cursor.getColumnIndex("contactType"));
                int messageCount = cursor.getInt(cursor.getColumnIndex("messageCount"));
                String activeUserUnused = cursor.getString(cursor.getColumnIndex("activeUser"));
                String userPwd = cursor.getString(cursor.getColumnIndex("userPwd"));
                int subType = cursor.getInt(cursor.getColumnIndex("subType"));
                int videow = cursor.getInt(cursor.getColumnIndex("videow"));
                int videoh = cursor.getInt(cursor.getColumnIndex("videoh"));
                int fishpos = cursor.getInt(cursor.getColumnIndex("fishpos"));
                int idproperty = cursor.getInt(cursor.getColumnIndex("idproperty"));
                String modifyTime = cursor.getString(cursor.getColumnIndex("modifyTime"));
                int dropFlag = cursor.getInt(cursor.getColumnIndex("dropFlag"));
                int ackFlag = cursor.getInt(cursor.getColumnIndex("ackFlag"));
                long permission = cursor.getLong(cursor.getColumnIndex("permission"));
                int cutRatio = cursor.getInt(cursor.getColumnIndex("cutRatio"));
                // Same column guard as in the other readers; here it runs for every matching row.
                int supportPermissionManage = readPermissionManage(database, cursor);
                int startPermissionManage = cursor.getInt(cursor.getColumnIndex("startPermissionManage"));
                int cutXValue = cursor.getInt(cursor.getColumnIndex("cutXValue"));
                int cutYValue = cursor.getInt(cursor.getColumnIndex("cutYValue"));
                String pAlarm = cursor.getString(cursor.getColumnIndex("p_alarm"));
                String alarmPhone = cursor.getString(cursor.getColumnIndex("alarm_phone"));
                String pStorage = cursor.getString(cursor.getColumnIndex("p_storage"));
                String pLive = cursor.getString(cursor.getColumnIndex("p_live"));
                String version = cursor.getString(cursor.getColumnIndex("version"));
                int configFunction = cursor.getInt(cursor.getColumnIndex("configFunction"));
                long offlineTime = cursor.getLong(cursor.getColumnIndex("offlineTime"));
                int notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"));
                int configFunction2 = cursor.getInt(cursor.getColumnIndex("configFunction2"));
                int p2pLibVersion = cursor.getInt(cursor.getColumnIndex("p2pLibVersion"));
                String tencentId = cursor.getString(cursor.getColumnIndex("tencentId"));
                boolean isSupportVas = cursor.getInt(cursor.getColumnIndex("supportVas")) == 1;
                boolean isVasReNew = cursor.getInt(cursor.getColumnIndex("vasRenew")) == 1;
                long vasExpireTime = cursor.getLong(cursor.getColumnIndex("vasExpireTime"));
                boolean isRaltara4g = cursor.getInt(cursor.getColumnIndex("raltara4G")) == 1;
                boolean isSupport4g = cursor.getInt(cursor.getColumnIndex("supportFourCard")) == 1;
                boolean is4gReNew = cursor.getInt(cursor.getColumnIndex("fourCardRenew")) == 1;
                long four4GExpireTime = cursor.getLong(cursor.getColumnIndex("fourCardExpireTime"));
                long surplusFlow = cursor.getInt(cursor.getColumnIndex("surplusFlow"));
                boolean vasAccessWay = cursor.getInt(cursor.getColumnIndex("vasAccessWay")) == 1;
                int gDeviceInfo = cursor.getInt(cursor.getColumnIndex("deviceInfo"));
                int gSupportVas = cursor.getInt(cursor.getColumnIndex("gSupportVas"));
                int gSupportCloudEvent = cursor.getInt(cursor.getColumnIndex("gSupportCloudEvent"));
                String entId = cursor.getString(cursor.getColumnIndex("entId"));
                int aiSupport = cursor.getInt(cursor.getColumnIndex("aiSupport"));
                int aiInfo = cursor.getInt(cursor.getColumnIndex("aiInfo"));
                int vasType = cursor.getInt(cursor.getColumnIndex("vasType"));
                int storageDuration = cursor.getInt(cursor.getColumnIndex("storageDuration"));
                int onLineState = cursor.getInt(cursor.getColumnIndex("onlineStatus"));
                int gAiSupportFlag = cursor.getInt(cursor.getColumnIndex("gAiSupportFlag"));
                int uploadCLoudStatus = cursor.getInt(cursor.getColumnIndex("uploadCLoudStatus"));
                int gIsSupportSaas = cursor.getInt(cursor.getColumnIndex("gSupportSaasCloud"));
                long gDevConfig = cursor.getLong(cursor.getColumnIndex("gDevConfig"));
                int picDays = cursor.getInt(cursor.getColumnIndex("picDays"));
                int devFuncCfg = cursor.getInt(cursor.getColumnIndex("devFuncCfg"));
                int supportAiBox = cursor.getInt(cursor.getColumnIndex("supportAiBox"));
                int supportAiFunc = cursor.getInt(cursor.getColumnIndex("supportAiFunc"));
                int unlockedAiFunc = cursor.getInt(cursor.getColumnIndex("unlockedAiFunc"));
                int enabledAiFunc = cursor.getInt(cursor.getColumnIndex("enabledAiFunc"));
                int switchMinSignal = cursor.getInt(cursor.getColumnIndex("switchMinSignal"));
                int networkAdvice = cursor.getInt(cursor.getColumnIndex("networkAdvice"));
                int triggerCaptchaSec = cursor.getInt(cursor.getColumnIndex("triggerCaptchaSec"));
                int iisSupport = cursor.getInt(cursor.getColumnIndex("iisSupport"));
                int iisStatus = cursor.getInt(cursor.getColumnIndex("iisStatus"));
                int iisEndTime = cursor.getInt(cursor.getColumnIndex("iisEndTime"));
                String mcuVersion = cursor.getString(cursor.getColumnIndex("mcuVersion"));
                int icsSupport = cursor.getInt(cursor.getColumnIndex("icsSupport"));
                int icsStatus = cursor.getInt(cursor.getColumnIndex("icsStatus"));
                int icsEndTime = cursor.getInt(cursor.getColumnIndex("icsEndTime"));
                int devFunCode = cursor.getInt(cursor.getColumnIndex("devFunCode"));
                int linkType = cursor.getInt(cursor.getColumnIndex("linkType"));
                int aiBoxChargedRegion = cursor.getInt(cursor.getColumnIndex("aiBoxChargedRegion"));
                boolean isVasPermanent = cursor.getInt(cursor.getColumnIndex("vasPermanent")) == 1;
                boolean isFourGPermanent = cursor.getInt(cursor.getColumnIndex("fourGPermanent")) == 1;
                String useTo = cursor.getString(cursor.getColumnIndex("useTo"));
                int iesSupport = cursor.getInt(cursor.getColumnIndex("iesSupport"));
                int iesStatus = cursor.getInt(cursor.getColumnIndex("iesStatus"));
                int iesEndTime = cursor.getInt(cursor.getColumnIndex("iesEndTime"));
                int iesLeftFreeTimes = cursor.getInt(cursor.getColumnIndex("iesLeftFreeTimes"));
                int iesTotalFreeTimes = cursor.getInt(cursor.getColumnIndex("iesTotalFreeTimes"));
                int bisSupport = cursor.getInt(cursor.getColumnIndex("bisSupport"));
                int bisStatus = cursor.getInt(cursor.getColumnIndex("bisStatus"));
                int bisEndTime = cursor.getInt(cursor.getColumnIndex("bisEndTime"));
                int hideVas = cursor.getInt(cursor.getColumnIndex("hideVas"));
                Contact contact = new Contact();
                contact.id = id;
                contact.contactName = contactName;
                contact.contactId = contactIdValue;
                contact.contactPassword = password;
                contact.contactType = contactType;
                contact.messageCount = messageCount;
                contact.activeUser = activeUserUnused;
                contact.userPassword = userPwd;
                contact.subType = subType;
                contact.videow = videow;
                contact.videoh = videoh;
                contact.fishPos = fishpos;
                contact.IdProperty = idproperty;
                contact.offlineTime = offlineTime;
                contact.notifyType = notifyType;
                contact.setAlarmDeadline(pAlarm);
                contact.setAlarmPhone(alarmPhone);
                contact.setStorageDeadline(pStorage);
                contact.setLiveDeadline(pLive);
                contact.cur_version = version;
                contact.setModifyTime(modifyTime);
                contact.setDropFlag(dropFlag);
                contact.setAckFlag(ackFlag);
                contact.setPermission(permission);
                contact.setCutRatio(cutRatio);
                contact.setSupportPermissionManage(supportPermissionManage);
                contact.setStartPermissionManage(startPermissionManage);
                contact.setConfigFunction(configFunction);
                contact.setCutXValue(cutXValue);
                contact.setCutYValue(cutYValue);
                contact.setConfigFunction2(configFunction2);
                contact.setP2pLibVersion(p2pLibVersion);
                contact.tencentId = tencentId;
                contact.isSupportVas = isSupportVas;
                contact.isVasReNew = isVasReNew;
                contact.vasExpireTime = vasExpireTime;
                contact.isRaltara4g = isRaltara4g;
                contact.isSupport4g = isSupport4g;
                contact.is4gReNew = is4gReNew;
                contact.fourGExpireTime = four4GExpireTime;
                contact.surplusFlow = surplusFlow;
                contact.vasAccessWay = vasAccessWay;
                contact.setInfos(gDeviceInfo);
                contact.setSupportVas(gSupportVas);
                contact.setCloudEventStatus(gSupportCloudEvent);
                contact.setEntId(entId);
                contact.aiSupport = aiSupport;
                contact.aiInfo = aiInfo;
                contact.vasType = vasType;
                contact.storageDuration = storageDuration;
                contact.onLineState = onLineState;
                contact.setSupportAI(gAiSupportFlag);
                contact.uploadCLoudStatus = uploadCLoudStatus;
                // A stored 0 reads as true here too.
                contact.gSupportSaasCloud = (gIsSupportSaas == 0);
                contact.gDevConfig = gDevConfig;
                contact.picDays = picDays;
                contact.deviceFuncCfg = devFuncCfg;
                contact.supportAiFunc = supportAiFunc;
                contact.unlockedAiFunc = unlockedAiFunc;
                contact.enabledAiFunc = enabledAiFunc;
                contact.supportAiBox = supportAiBox;
                contact.setSwitchMinSignal(switchMinSignal);
                contact.setNetworkAdvice(networkAdvice);
                contact.setTriggerCaptchaSec(triggerCaptchaSec);
                contact.setIisSupport(iisSupport);
                contact.setIisStatus(iisStatus);
                contact.setIisEndTime(iisEndTime);
                contact.setDevMcuVersion(mcuVersion);
                contact.setIcsSupport(icsSupport);
                contact.setIcsStatus(icsStatus);
                contact.setIcsEndTime(icsEndTime);
                contact.setDevFunCode(devFunCode);
                contact.setLinkType(linkType);
                contact.setAiBoxChargedRegion(aiBoxChargedRegion);
                contact.setVasPermanent(isVasPermanent);
                contact.setFourGPermanent(isFourGPermanent);
                contact.setUseTo(useTo);
                contact.setIesSupport(iesSupport);
                contact.setIesStatus(iesStatus);
                contact.setIesEndTime(iesEndTime);
                contact.setIesLeftFreeTimes(iesLeftFreeTimes);
                contact.setIesTotalFreeTimes(iesTotalFreeTimes);
                contact.setBisSupport(bisSupport);
                contact.setBisStatus(bisStatus);
                contact.setBisEndTime(bisEndTime);
                contact.setHideVas(hideVas == 1);
                // Keeps only the first row for this id, so the list holds at most one Contact. The
                // exception is an empty contactIdValue, which containsContact never reports as
                // present, so every matching row is added.
                if (!containsContact(contactIdValue, contacts)) {
                    contacts.add(contact);
                }
            }
            } finally {
                // The cursor is closed whether the loop finishes or throws.
                cursor.close();
            }
        }
        // Empty list when no row matches.
        return contacts;
    }

    /**
     * Returns the row's supportPermissionManage value, or 0 when the cursor lacks that column or
     * either argument is null. When the column is absent, it also tries to add it to the contact
     * table with default 0, so later SELECT * queries include it. The cursor passed in was opened
     * before that change, so its rows still report 0.
     */
    @SuppressLint("Range")
    public final int readPermissionManage(SupportSQLiteDatabase database, Cursor cursor) {
        // Without a database or cursor, it returns 0 and attempts no schema change.
        if (database == null || cursor == null) return 0;
        // getColumnIndex returns -1 for a column the cursor does not have.
        if (cursor != null && cursor.getColumnIndex("supportPermissionManage") != -1) {
            return cursor.getInt(cursor.getColumnIndex("supportPermissionManage"));
        }

        // older tables lack the column, so it is added with a default of 0
        try {
            // If the column already exists, for instance because an earlier row of the same cursor
            // added it, SQLite rejects the statement and the catch below absorbs the error.
            database.execSQL("ALTER TABLE contact ADD COLUMN supportPermissionManage default 0");
        } catch (Exception e) {
            // Failures are only printed, and the method still returns 0, so a failed schema change
            // never stops a load.
            e.printStackTrace();
        }
        // 0 serves as both the new column's default and the value for rows read without the
        // column.
        return 0;
    }

    /**
     * Writes a new contact row from the Contact's fields and returns the value from insert, or 0
     * when the contact is null or insert throws. contact.id is not written, so the stored row's id
     * does not come from the object. Column names and encodings mirror those the load methods
     * read.
     */
    public final long insertContactRow(Contact contact) {
        // A null contact writes nothing and returns 0, the same value as a caught failure, so
        // callers cannot tell the two apart by the result.
        if (contact == null) {
            return 0;
        }
        // ContentValues maps column names to values; a column with no key here is left to the
        // table's default on insert.
        ContentValues values = new ContentValues();
        values.put("contactName", contact.contactName);
        values.put("contactId", contact.contactId);
        values.put("contactPassword", contact.contactPassword);
        values.put("contactType", contact.contactType);
        values.put("messageCount", contact.messageCount);
        values.put("activeUser", contact.activeUser);
        values.put("userPwd", contact.userPassword);
        values.put("subType", contact.subType);
        values.put("videow", contact.videow);
        values.put("videoh", contact.videoh);
        values.put("fishpos", contact.fishPos);
        values.put("idproperty", contact.IdProperty);
        values.put("modifyTime", contact.getModifyTime());
        values.put("dropFlag", contact.getDropFlag());
        values.put("ackFlag", contact.getAckFlag());
        values.put("permission", contact.getPermission());
        values.put("cutRatio", contact.getCutRatio());
        values.put("supportPermissionManage", contact.getSupportPermissionManage());
        values.put("startPermissionManage", contact.getStartPermissionManage());
        values.put("cutXValue", contact.getCutXValue());
        values.put("cutYValue", contact.getCutYValue());
        values.put("p_alarm", contact.getAlarmDeadline());
        values.put("alarm_phone", contact.getAlarmPhone());
        values.put("p_storage", contact.getStorageDeadline());
        values.put("p_live", contact.getLiveDeadline());
        values.put("version", contact.cur_version);
        values.put("configFunction", contact.getConfigFunction());
        values.put("offlineTime", contact.offlineTime);
        values.put("notifyType", contact.notifyType);
        values.put("configFunction2", contact.getConfigFunction2());
        values.put("p2pLibVersion", contact.getP2pLibVersion());
        values.put("tencentId", contact.tencentId);
        // Booleans are stored as 1 and 0, matching the readers' test for exactly 1.
        values.put("supportVas", contact.isSupportVas ? 1 : 0);
        values.put("vasRenew", contact.isVasReNew ? 1 : 0);
        values.put("vasExpireTime", contact.vasExpireTime);
        values.put("vasAccessWay", contact.vasAccessWay ? 1 : 0);
        values.put("raltara4G", contact.isRaltara4g ? 1 : 0);
        values.put("supportFourCard", contact.isSupport4g ? 1 : 0);
        values.put("fourCardRenew", contact.is4gReNew ? 1 : 0);
        values.put("fourCardExpireTime", contact.fourGExpireTime);
        values.put("surplusFlow", contact.surplusFlow);
        values.put("deviceInfo", contact.getInfos());
        values.put("gSupportVas", contact.getSupportVas());
        values.put("gSupportCloudEvent", contact.getCloudEventStatus());
        values.put("entId", contact.getEntId());
        values.put("aiSupport", contact.aiSupport);
        values.put("aiInfo", contact.aiInfo);
        values.put("vasType", contact.vasType);
        values.put("storageDuration", contact.storageDuration);
        values.put("onlineStatus", contact.onLineState);
        values.put("gAiSupportFlag", contact.getSupportAI());
        // Inverted relative to the field: true is stored as 0 and false as 1, and the readers turn
        // 0 back into true. Changing only one side would flip the flag on every reload.
        values.put("gSupportSaasCloud", !contact.gSupportSaasCloud ? 1 : 0);
        values.put("uploadCLoudStatus", contact.uploadCLoudStatus);
        values.put("gDevConfig", contact.gDevConfig);
        values.put("picDays", contact.picDays);
        values.put("devFuncCfg", contact.deviceFuncCfg);
        values.put("supportAiBox", contact.supportAiBox);
        values.put("supportAiFunc", contact.supportAiFunc);
        values.put("unlockedAiFunc", contact.unlockedAiFunc);
        values.put("enabledAiFunc", contact.enabledAiFunc);
        values.put("switchMinSignal", contact.getSwitchMinSignal());
        values.put("networkAdvice", contact.getNetworkAdvice());
        values.put("triggerCaptchaSec", contact.getTriggerCaptchaSec());
        values.put("iisSupport", contact.getIisSupport());
        values.put("iisEndTime", contact.getIisEndTime());
        values.put("iisStatus", contact.getIisStatus());
        values.put("mcuVersion", contact.getDevMcuVersion());
        values.put("icsSupport", contact.getIcsSupport());
        values.put("icsStatus", contact.getIcsStatus());
        values.put("icsEndTime", contact.getIcsEndTime());
        values.put("devFunCode", contact.getDevFunCode());
        values.put("linkType", contact.getLinkType());
        values.put("aiBoxChargedRegion", contact.getAiBoxChargedRegion());
        // The permanent flags use the same 1/0 encoding as the other booleans.
        values.put("vasPermanent", contact.isVasPermanent()?1:0);
        values.put("fourGPermanent", contact.isFourGPermanent()?1:0);
        values.put("useTo", contact.getUseTo());
        values.put("iesSupport", contact.getIesSupport());
        values.put("iesStatus", contact.getIesStatus());
        values.put("iesEndTime", contact.getIesEndTime());
        values.put("iesLeftFreeTimes", contact.getIesLeftFreeTimes());
        values.put("iesTotalFreeTimes", contact.getIesTotalFreeTimes());
        values.put("bisSupport", contact.getBisSupport());
        values.put("bisStatus", contact.getBisStatus());
        values.put("bisEndTime", contact.getBisEndTime());
        values.put("hideVas", contact.isHideVas() ? 1 : 0);

        try {
            // The int argument is the conflict algorithm code SupportSQLiteDatabase applies when
            // the new row clashes with a constraint; updateContactRow passes the same code.
            return database.insert("contact", 5, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception.
        return 0;
    }

    /**
     * Returns true only when contactId is non-empty and equals the contactId of some Contact in
     * the list. A null or empty list, or a null or empty contactId, gives false. The readers use
     * it to keep the first Contact for each id, so rows with an empty id are all kept. Comparison
     * uses case-sensitive String.equals, so 12A and 12a count as different.
     */
    public final boolean containsContact(String contactId, List<Contact> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return false;
        }

        boolean exists = false;

        for (Contact contact : contacts) {
            // The emptiness test does not change between elements, so with an empty id the loop
            // runs to the end and the result stays false.
            if (!TextUtils.isEmpty(contactId) && contactId.equals(contact.contactId)) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    /**
     * Overwrites every mapped column of the row whose activeUser and contactId equal the contact's
     * own, and does nothing for a null contact. No row is inserted when none matches, the count of
     * changed rows is discarded, and exceptions are only printed. A missing row or a failed update
     * therefore goes unreported.
     */
    public final void updateContactRow(Contact contact) {
        if (contact == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // activeUser and contactId are written as well, but with the same values the WHERE clause
        // matches, so the row's key does not change.
        values.put("contactName", contact.contactName);
        values.put("contactId", contact.contactId);
        values.put("contactPassword", contact.contactPassword);
        values.put("contactType", contact.contactType);
        values.put("messageCount", contact.messageCount);
        values.put("activeUser", contact.activeUser);
        values.put("userPwd", contact.userPassword);
        values.put("subType", contact.subType);
        values.put("videow", contact.videow);
        values.put("videoh", contact.videoh);
        values.put("fishpos", contact.fishPos);
        values.put("idproperty", contact.IdProperty);
        values.put("modifyTime", contact.getModifyTime());
        values.put("dropFlag", contact.getDropFlag());
        values.put("ackFlag", contact.getAckFlag());
        values.put("permission", contact.getPermission());
        values.put("cutRatio", contact.getCutRatio());
        values.put("supportPermissionManage", contact.getSupportPermissionManage());
        values.put("startPermissionManage", contact.getStartPermissionManage());
        values.put("cutXValue", contact.getCutXValue());
        values.put("cutYValue", contact.getCutYValue());
        values.put("p_alarm", contact.getAlarmDeadline());
        values.put("alarm_phone", contact.getAlarmPhone());
        values.put("p_storage", contact.getStorageDeadline());
        values.put("p_live", contact.getLiveDeadline());
        // The stored version is kept unless the contact carries a real one: an empty, null or "0"
        // cur_version leaves the column as it was. For example, with 1.2 stored, a cur_version of
        // "0" keeps 1.2, while 1.3 replaces it.
        if (!TextUtils.isEmpty(contact.cur_version) && !"0".equals(contact.cur_version)) {
            values.put("version", contact.cur_version);
        }
        values.put("configFunction", contact.getConfigFunction());
        values.put("offlineTime", contact.offlineTime);
        values.put("notifyType", contact.notifyType);
        values.put("configFunction2", contact.getConfigFunction2());
        values.put("p2pLibVersion", contact.getP2pLibVersion());
        values.put("tencentId", contact.tencentId);
        values.put("supportVas", contact.isSupportVas ? 1 : 0);
        values.put("vasRenew", contact.isVasReNew ? 1 : 0);
        values.put("vasExpireTime", contact.vasExpireTime);
        values.put("vasAccessWay", contact.vasAccessWay ? 1 : 0);
        values.put("raltara4G", contact.isRaltara4g ? 1 : 0);
        values.put("supportFourCard", contact.isSupport4g ? 1 : 0);
        values.put("fourCardRenew", contact.is4gReNew ? 1 : 0);
        values.put("fourCardExpireTime", contact.fourGExpireTime);
        values.put("surplusFlow", contact.surplusFlow);
        values.put("deviceInfo", contact.getInfos());
        values.put("gSupportVas", contact.getSupportVas());
        values.put("gSupportCloudEvent", contact.getCloudEventStatus());
        values.put("entId", contact.getEntId());
        values.put("aiSupport", contact.aiSupport);
        values.put("aiInfo", contact.aiInfo);
        values.put("vasType", contact.vasType);
        values.put("storageDuration", contact.storageDuration);
        values.put("onlineStatus", contact.onLineState);
        values.put("gAiSupportFlag", contact.getSupportAI());
        // Same inverted encoding as insertContactRow: true is stored as 0.
        values.put("gSupportSaasCloud", !contact.gSupportSaasCloud ? 1 : 0);
        values.put("uploadCLoudStatus", contact.uploadCLoudStatus);
        values.put("gDevConfig", contact.gDevConfig);
        values.put("picDays", contact.picDays);
        values.put("devFuncCfg", contact.deviceFuncCfg);
        values.put("supportAiBox", contact.supportAiBox);
        values.put("supportAiFunc", contact.supportAiFunc);
        values.put("unlockedAiFunc", contact.unlockedAiFunc);
        values.put("enabledAiFunc", contact.enabledAiFunc);
        values.put("switchMinSignal", contact.getSwitchMinSignal());
        values.put("networkAdvice", contact.getNetworkAdvice());
        values.put("triggerCaptchaSec", contact.getTriggerCaptchaSec());
        values.put("iisSupport", contact.getIisSupport());
        values.put("iisEndTime", contact.getIisEndTime());
        values.put("iisStatus", contact.getIisStatus());
        values.put("mcuVersion", contact.getDevMcuVersion());
        values.put("icsSupport", contact.getIcsSupport());
        values.put("icsStatus", contact.getIcsStatus());
        values.put("icsEndTime", contact.getIcsEndTime());
        values.put("devFunCode", contact.getDevFunCode());
        values.put("linkType", contact.getLinkType());
        values.put("aiBoxChargedRegion", contact.getAiBoxChargedRegion());
        values.put("vasPermanent", contact.isVasPermanent() ? 1 : 0);
        values.put("fourGPermanent", contact.isFourGPermanent() ? 1 : 0);
        values.put("useTo", contact.getUseTo());
        values.put("iesSupport", contact.getIesSupport());
        values.put("iesStatus", contact.getIesStatus());
        values.put("iesEndTime", contact.getIesEndTime());
        values.put("iesLeftFreeTimes", contact.getIesLeftFreeTimes());
        values.put("iesTotalFreeTimes", contact.getIesTotalFreeTimes());
        values.put("bisSupport", contact.getBisSupport());
        values.put("bisStatus", contact.getBisStatus());
        values.put("bisEndTime", contact.getBisEndTime());
        values.put("hideVas", contact.isHideVas() ? 1 : 0);

        try {
            // Uses the same conflict code as insertContactRow. The WHERE takes the contact's own
            // activeUser and contactId, so changing either field on the object points the update
            // at a different row, or at none.
            database.update(
                    "contact",
                    5,
                    values,
                    "activeUser=? AND contactId=?",
                    new String[]{contact.activeUser, contact.contactId}
            );
        } catch (Exception e) {
            // A failed update is printed and otherwise ignored; the caller receives no result.
            e.printStackTrace();
        }
    }

    /**
     * Marks one row restored by setting dropFlag to 0 and copying the contact's modifyTime,
     * leaving every other column as stored. It returns the number of rows changed, which is 0 when
     * no row matches or the update throws. Afterwards the row has a zero dropFlag, so
     * loadVisibleContacts leaves it out while loadAllContacts and findContacts still return it.
     */
    public final int markContactRestored(String user, Contact contact) {
        // Only two columns go into the values, so this is a partial update.
        ContentValues values = new ContentValues();
        values.put("modifyTime", contact.getModifyTime());
        // Written as the string "0"; the readers fetch this column with getInt, which yields 0 for
        // it.
        values.put("dropFlag", "0");

        try {
            // The row is found by the user argument and getRealContactID, not by
            // contact.activeUser and contactId as in updateContactRow. The two methods can address
            // different rows when those values differ.
            return database.update(
                    "contact",
                    5,
                    values,
                    "activeUser=? AND contactId=?",
                    new String[]{user, contact.getRealContactID()}
            );
        } catch (Exception e) {
            // The exception is printed and the result is reported as 0 changed rows, the same as
            // no match.
            e.printStackTrace();
            return 0;
        }
    }
}
