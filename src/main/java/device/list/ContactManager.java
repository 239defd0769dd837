/*
 * Keeps the logged-in user's in-memory device contacts and several local device lists, and links
 * them to the contact database, device connections and app-wide broadcasts. One shared instance is
 * held in a volatile static, and building any ContactManager resets the lists and makes that
 * object the shared instance. Many updates change the ConcurrentHashMap of contacts keyed by
 * contactId, then persist through ContactDao, reconnect through DeviceCommander or send a
 * broadcast for the UI. AP-mode devices are matched against the connected Wi-Fi name, and a
 * main-thread handler reacts to a message that marks the current AP device as connected.
 */
package device.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.app.AppBuildInfo;
import app.cache.ResultListener;
import app.componentlocator.ServiceLocator;
import app.contact.db.ContactDao;
import app.device5.DeviceSyncUtils;
import app.numparse.NumberParser;
import app.wifi.WifiPanelHelper;

import apdb.ApDeviceDao;

import apmode.ApModeState;

import command.DeviceCommander;

import contact.ContactDeviceStore;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.apdevice.ApDevice;
import com.landalia.g_saas.entity.ContactConfig;
import com.landalia.lib_saas.entity.LocalDevice;
import com.landalia.lib_saas.utils.ApUtils2;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.cydara.entity.DeviceSync;

import devlist.banner.DevStatusReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

import network.IpAddressUtils;
import network.NetworkUtils;

import app.jacontact.db.OldContactDao;

import prepoint.PrepointEditTrack;
import prepoint.PrepointRecord;

/**
 * FList管理类，用于处理好友列表的监听与刷新
 *
 */
@Deprecated
public class ContactManager implements ContactDeviceStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * resetDeviceLists also assigns it, so the manager built or reset last is the one returned.
     */
    public static volatile ContactManager instance = null;
    //key ：contactId
    public ConcurrentHashMap<String, Contact> contacts = new ConcurrentHashMap<String, Contact>();
    /**
     * getDevices hides entries with flag 2, while clearContacts keeps flag-2 entries even when
     * their id is already a contact.
     */
    public List<LocalDevice> localDevices = new ArrayList<>();
    /**
     * Read here by setContactType, which sets the flag, and getDevice, which returns an entry only
     * when its flag is 0.
     */
    public List<LocalDevice> ipDevices = new ArrayList<>(); //IP设备列表
    /**
     * resetDeviceLists never clears this list, so AP devices survive a contact reload;
     * updateGApDevice replaces an entry with the same contactId instead of adding a second.
     */
    public List<LocalDevice> apDevices = new ArrayList<>(); //AP 设备列表 管理
    /**
     * Also left alone by resetDeviceLists; updateIotApDevice fills it with the same
     * replace-then-append rule.
     */
    public List<LocalDevice> iotApDevices = new ArrayList<>(); //智能设备配网列表 管理
    public List<LocalDevice> unusedDevices = new ArrayList<>();


    /**
     * Field initializers, including mainHandler, run before this call, so AppBuildInfo.application
     * must already be set when the first instance is built.
     */
    public ContactManager(){
        resetDeviceLists(null);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a manager.
     */
    public static ContactDeviceStore getInstance(){
        if (instance == null){
            synchronized (ContactManager.class){
                if (instance == null){
                    instance = new ContactManager();
                }
            }
        }

        return instance;
    }

    /**
     * Bound to the main looper so handling runs on the UI thread; the callback returns false, so
     * the Handler's own handleMessage still runs afterwards.
     */
    public Handler mainHandler = new Handler(AppBuildInfo.application.getMainLooper()
            , new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 102) {
                // The target device id comes from the message bundle under the key contactId;
                // messages with any other what value fall straight through.
                String contactId = msg.getData().getString("contactId");
                String wifi = NetworkUtils.getConnectedWifiName(AppBuildInfo.application);
                String s;
                // SSIDs are often reported wrapped in double quotes; when the first character is a
                // quote both ends are cut, so a quoted 8-character name becomes its 6 inner
                // characters, while an unquoted name is kept.
                if (wifi.length() > 0 && wifi.charAt(0) == '\"') {
                    s = wifi.substring(1, wifi.length() - 1);
                } else {
                    s = wifi;
                }
                // setApConnectState runs only when the stripped name is a hotspot name mapping to
                // the requested id; it also marks every contact as on AP Wi-Fi and sends a refresh
                // broadcast.
                if (ApUtils2.isApWifi(s)) {
                    String apId = ApUtils2.wifiNameSubToContactID(s);
                    if (contactId.equals(apId)) {

                        //当前连接的AP热点就是该设备
                        setApConnectState(apId, true);
                    }
                }
                // This loop runs whether or not the hotspot matched: the device with the requested
                // id gets flag 2 and apModeState 0 and is connected with password "0" and its
                // address as an int, and every other AP device gets apModeState 1.
                for (int i = 0; i < getApDeviceList(ContactManager.this).size(); i++) {
                    if (((LocalDevice) getApDeviceList(ContactManager.this).get(i)).contactId.equals(contactId)) {

                        //找到当前的连接设备，设置起状态为成功，
                        ((LocalDevice) getApDeviceList(ContactManager.this).get(i)).flag = 2;
                        ((LocalDevice) getApDeviceList(ContactManager.this).get(i)).apModeState = 0;

                        // register
                        DeviceCommander.getInstance().connectDevice(((LocalDevice) getApDeviceList(ContactManager.this).get(i)).getContactId()
                                , "0"
                                , IpAddressUtils.inetAddressToInt(((LocalDevice) getApDeviceList(ContactManager.this).get(i)).getAddress()));

                    } else {
                        ((LocalDevice) getApDeviceList(ContactManager.this).get(i)).apModeState = 1;
                    }
                }
            }

            return false;
        }
    });

    /**
     * Returns the live list rather than a copy, with a raw type, so callers cast elements to
     * LocalDevice as the handler does.
     */
    public static List getApDeviceList(ContactManager manager) {
        return manager.apDevices;
    }

    /**
     * 根据ContactId查询Contact对象,ContactId为该设备唯一ID
     *
     * @param contactId
     * @return
     */
    @Override
    public Contact findContact(String contactId) {
        // Empty or null ids return null before the lookup, which matters because ConcurrentHashMap
        // rejects a null key.
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }

        if (contacts != null && contacts.size() > 0) {
            return contacts.get(contactId);
        }
        return null;
    }

    /**
     * 对在线且没有新版本的设备重新连接
     *
     * @param contactIds
     */

    @Override
    public void deleteContacts(String[] contactIds) {
        // Nothing is removed from contacts here: each known id that is online (onLineState 1) and
        // has no newer version is reconnected with its stored password and IP, and unknown ids are
        // skipped.
        if (contactIds == null) return;
        for (String contactId : contactIds) {
            Contact contact = contacts.get(contactId);
            if (contact != null && contact.onLineState == 1 && !contact.hasNewVersion()) {
                DeviceCommander.getInstance().connectDevice(contact.contactId
                        , contact.contactPassword
                        , contact.getDeviceIp());
            }
        }

    }



    @Override
    public synchronized void replaceContacts(List<Contact> contactList) {
        Logger2.info("FList", "reloadDataFromDevList");
        // A null list just empties the map; otherwise the map is rebuilt from scratch, null
        // entries are skipped and, for a repeated contactId, the later entry wins. Synchronized so
        // two reloads cannot interleave their clear and put steps.
        if (contactList == null) {
            contacts.clear();
            return;
        }

        contacts.clear();
        for (Contact contact : contactList) {
            if (contact == null) continue;

            contacts.put(contact.contactId, contact);
        }
    }

    /**
     * 删除联系人，同时删除数据库中的记录
     *
     * @param contact 需要删除的联系人
     */
    @Override
    public void addContact(Contact contact) {
        // Delegates to setContactStarred with starred true, so the contact leaves the in-memory
        // map and is handed to ContactDao.restoreContact rather than inserted.
        this.setContactStarred(contact, true);
        return;
    }


    @Override
    public synchronized void updateContacts(List<Contact> srcData) {
        // Unlike replaceContacts, this also clears localDevices, ipDevices and unusedDevices and
        // makes this object the shared instance.
        resetDeviceLists(srcData);
    }


    /**
     * 修改联系人，最好传递的参数是FList中所连的contact，或者自己new出来
     *
     * @param contact 需要修改的contact
     */
    @Override
    public void saveContact(Contact contact) {
        try {
            // The map is updated before the database write, so if ContactDao throws, memory still
            // holds the change; any exception, including one from a null contact, is only logged.
            contacts.put(contact.contactId, contact);
            Logger2.info("FList", "FList update:" + contact.contactId + "\tcurrent list size:" + contacts.size());
            ContactDao.updateContact(AppBuildInfo.application, contact);
        } catch (Exception e) {
            Logger2.debug("FList", "update contact failed:" + e.getMessage());
        }
    }


    /**
     * 时间戳比本地修改时间新时更新权限
     *
     * @param uid
     * @param permission
     * @param lasttime
     */
    @Override
    public void updateTimeRange(String uid, long permission, long lasttime) {
        // Only the in-memory map is searched; a uid with no contact does nothing.
        Contact item = findContactByNumber(uid);
        if (item != null) {
            try {
                // Example: a stored modify time of 100 with lasttime 150 sets the permission,
                // broadcasts it and saves; a lasttime of 100 or less changes nothing. The
                // broadcast goes out before saveContact persists the change.
                long oldTime = NumberParser.INSTANCE.parseLongSafe(item.getModifyTime());
                // 如果时间大于旧时间，则修改权限值
                if (lasttime > oldTime) {
                    item.setPermission(permission);
                    Intent PermissionSuccess = new Intent();
                    PermissionSuccess.setAction("com.prinodex.RET_PERMISSION_MODIFY");
                    PermissionSuccess.putExtra("desID", uid);
                    PermissionSuccess.putExtra("permission", permission);
                    AppBuildInfo.application.sendBroadcast(PermissionSuccess);
                    saveContact(item);
                }
            } catch (NumberFormatException e) {

            }
        }
    }

    /**
     * 更新状态
     *
     * @param contactId
     * @param ackFlag
     */
    @Override
    public void updateStatus(String contactId, int ackFlag) {
        if (contacts != null) {
            Contact contact = contacts.get(contactId);
            // The database is written only when the flag actually changes, so repeated acks with
            // the same value cost no write.
            if (contact != null && ackFlag != contact.getAckFlag()) {
                contact.setAckFlag(ackFlag); // 更新状态
                Logger2.info("FList", "modifyDevicePermision:");
                ContactDao.updateContact(AppBuildInfo.application, contact);
            }
        }
    }

    @Override
    public void updateContactInfo(String contactId, int _update, String cur_version, String up_version) {
        // The version fields change in memory only; no database write or broadcast follows.
        Contact contact = contacts.get(contactId);
        if (contact != null) {
            contact.Update = _update;
            contact.cur_version = cur_version;
            contact.up_version = up_version;
        }
    }

    /**
     * 更新联系人信息
     *
     * @param contact
     */
    @Override
    public synchronized void updateContact(Contact contact) {
        String userId = "";
        // Needs a logged-in user: with no AccountSPApi or an empty user id, the contact is neither
        // stored nor connected.
        AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (api != null){
            userId = api.getUserId();
        }

        if (TextUtils.isEmpty(userId)) {
            Logger2.debug("FList", "user Id is empty");
            return;
        }
        // 数据库中已存在该联系人则更新，否则新增
        List<DeviceSync> syncList = DeviceSyncUtils.contactsToDeviceSyncs(ContactDao.loadContactsByUser(userId));

        boolean isContain = false;
        if (syncList != null && syncList.size() > 0) {
            for (DeviceSync deviceSync : syncList) {
                if (contact.getRealContactID().equals(deviceSync.getDeviceID())) {
                    isContain = true;
                    break;
                }
            }
            contact.setDropFlag(1);
            if (isContain) {
                ContactDao.updateContact(AppBuildInfo.application, contact);
            } else {
                ContactDao.addOrUpdate(AppBuildInfo.application, contact);
            }
        } else {
            ContactDao.addOrUpdate(AppBuildInfo.application, contact);
        }


        //新联系人默认建立一条记录
        if (!contacts.containsKey(contact.contactId)){
            PrepointEditTrack.addPrepoint(AppBuildInfo.application,
                    userId ,
                    contact.contactId,
                    new PrepointRecord());
        }

        contacts.put(contact.contactId, contact);
        // IoT devices are stored but not connected through DeviceCommander.
        if (!IoTDeviceUtils.isIoTDevice(contact.contactId)) {
            DeviceCommander.getInstance().connectDevice(contact.contactId
                    , contact.contactPassword
                    , contact.getDeviceIp());
        }
    }

    /**
     * 从本地设备列表中移除已存在于联系人中的设备
     */
    @Override
    public void clearContacts() {
        // Matches are collected first and removed afterwards, because removing from an ArrayList
        // during a for-each throws ConcurrentModificationException. A device is dropped when its
        // id is already a contact and its flag is not 2.
        List<LocalDevice> removeL = new ArrayList<LocalDevice>();
        for (LocalDevice device : localDevices) {
            Contact contact = instance.findContactByNumber(device.getContactId());
            if (contact != null) {
                if (device.flag != 2) removeL.add(device);
            }
        }
        for (LocalDevice d : removeL) {
            localDevices.remove(d);
        }
    }

    /**
     * 用于判断是否包含某个设备
     *
     * @param contactId
     * @return
     */
    @Override
    public boolean hasContact(String contactId) {
        // Only AP devices are searched, and a match counts only when its flag is 2, the value
        // setApConnectState assigns to the connected device; the contact map is not consulted.
        for (int i = 0; i < apDevices.size(); i++) {
            if (apDevices.get(i).contactId.equals(contactId)) {
                if (apDevices.get(i).flag == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将联系人放入内存列表，不写数据库
     *
     * @param contact
     */
    @Override
    public void removeContact(Contact contact) {
        try {
            // Puts the contact into memory with no database write; a null contact throws inside
            // the try and is only logged.
            contacts.put(contact.contactId, contact);
            Logger2.info("FList", "FList update:" + contact.contactId + "\tcurrent list size:" + contacts.size());
        } catch (Exception e) {
            Logger2.debug("FList", "update contact failed:" + e.getMessage());
        }
    }

    /**
     * ipMark不显示，通过ipMark与contactId的关系查找contactId
     *
     * @param ipMark
     * @return
     */
    public String findContactIdByIpMark(String ipMark) {
        // Returns the first contact whose ipMark matches in the map's iteration order, which
        // ConcurrentHashMap does not fix, so duplicate ipMarks give no stable answer; an empty
        // string means no match.
        if (TextUtils.isEmpty(ipMark)) {
            return "";
        }
        for (Contact contact : contacts.values()) {
            if (contact != null) {
                if (ipMark.equals(contact.getIpMark())) {
                    return contact.contactId;
                }
            }
        }
        return "";
    }

    /**
     * 对返回的结果进行广播通知UI
     *
     * @param contactIds
     * @param status
     * @param type
     * @param subTypes
     * @param ackFlags
     * @param lastTimes
     * @param configFunctions
     * @param friendsStates
     * @param binkLines
     * @param binkLineStates
     */
    public final void broadcastFriendsState(final String[] contactIds, final int[] status, final int[] type
            , final int[] subTypes, final int[] ackFlags, final long[] lastTimes, final int[][] configFunctions
            , final int[][] friendsStates, final int[] binkLines, final short[] binkLineStates) {
        Logger2.info("FList", "indexInfoAdapter start");
        Intent intent = new Intent();
        intent.setAction("com.prinodex.GET_FRIENDS_STATE");

        // Extras are filled only for exactly one id, from index 0 of status, type and subTypes and
        // from [0][0] of configFunctions and friendsStates, so those must then be non-empty; any
        // other count sends a broadcast with no extras.
        if (contactIds.length == 1) {
            intent.putExtra("contactIDs", contactIds[0]);
            intent.putExtra("status", status[0]);
            intent.putExtra("type", type[0]);
            intent.putExtra("subtype", subTypes[0]);
            intent.putExtra("configFunction", configFunctions[0][0]);
            intent.putExtra("com.prinodex.GET_FRIENDS_STATE", friendsStates[0][0]);
        }
        AppBuildInfo.application.sendBroadcast(intent);
    }


    @Override
    public void setContactHidden(String id, boolean hidden) {
        // The value goes into isClickGetDefenceState on the in-memory contact only; unknown ids
        // are ignored.
        Contact contact = contacts.get(id);
        if (contact != null) {
            contact.isClickGetDefenceState = hidden;
        }
    }


    /**
     * 该接口已经废弃
     *
     * @return
     */
    @Deprecated
    @Override
    public int size() {
        return contacts.size();
    }


    /**
     * Clears localDevices, ipDevices, unusedDevices and contacts but keeps apDevices and
     * iotApDevices, then reloads contacts from the list, skipping nulls; assigning instance here
     * is how the constructor registers itself.
     */
    public final void resetDeviceLists(List<Contact> devices) {
        if (localDevices != null) {
            localDevices.clear();
        }

        if (ipDevices != null) {
            ipDevices.clear();
        }

        if (unusedDevices != null) {
            unusedDevices.clear();
        }

        contacts.clear();
        instance = this;

        if (devices != null) {
            for (Contact dev : devices) {
                if (dev == null) continue;

                contacts.put(dev.contactId, dev);
            }
        }
        Logger2.info("FList", "device size:" + contacts.size());
    }

    /**
     * 同步AP设备的信息
     *
     * @param contactId
     * @param type
     * @param subtype
     */
    public void syncApDeviceInfo(String contactId, int type, int subtype) {
        String userId = "";
        AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (api != null){
            userId = api.getUserId();
        }
        // Returns early without a logged-in user, and does nothing further unless WifiPanelHelper
        // reports ready and a Wi-Fi name is available.
        if (TextUtils.isEmpty(userId)) {
            Logger2.debug("FList", "user Id is empty");
            return;
        }
        if (WifiPanelHelper.getInstance().isReady()) {
            String wifi = NetworkUtils.getConnectedWifiName(AppBuildInfo.application);
            String contact = "";
            if (TextUtils.isEmpty(wifi)) return;
            // The AP device is chosen from the connected Wi-Fi name, not from the contactId
            // argument.
            contact = ApUtils2.wifiNameSubToContactID(wifi);
            for (int i = 0; i < apDevices.size(); i++) {
                LocalDevice apDevice = apDevices.get(i);
                if (contact.equals(apDevice.contactId)) {
                    // Only a device whose type is still 0 takes the new type and subtype, so a
                    // known type is not overwritten here.
                    if (apDevice.type == 0) {
                        apDevices.get(i).type = type;
                        apDevices.get(i).subType = subtype;
                        ApDevice device = ApDeviceDao.findDevice(AppBuildInfo.application
                                , userId
                                , apDevice.name);

                        // A stored record with main type 0 is updated in place; every other case,
                        // including a stored record whose main type is already set, saves a new
                        // ApDevice with the same id, user and name.
                        if (device != null && device.getMainType() == 0) {
                            device.setMainType(type);
                            device.setSubType(subtype);
                            ApDeviceDao.modifyDevice(AppBuildInfo.application, device);
                        } else {
                            ApDevice apDevice2 = new ApDevice();
                            apDevice2.setDeviceId(apDevices.get(i).contactId);
                            apDevice2.setActiveUser(userId);
                            apDevice2.setMainType(type);
                            apDevice2.setSubType(subtype);
                            apDevice2.setName(apDevice.name);
                            ApDeviceDao.saveDevice(AppBuildInfo.application, apDevice2);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新联系人的子类型，并同步AP设备的类型信息
     *
     * @param contactId 设备id或ipMark
     * @param type
     * @param subType
     */
    @Override
    public void updateContactType(String contactId, int type, int subType) {
        Contact contact = contacts.get(contactId);
        if (contact == null) {
            // Accepts a device id or an ipMark: a miss in the map retries with the id returned by
            // findContactIdByIpMark.
            String id = findContactIdByIpMark(contactId);
            if (!TextUtils.isEmpty(id)) {
                contact = contacts.get(id);
            }
        }
        // subType is filled only when unknown (-1) and the incoming value is known: stored -1 with
        // incoming 3 becomes 3 and is saved, while a stored 5 stays 5.
        if (contact != null && contact.subType == -1 && subType != -1) {
            contact.subType = subType;
            saveContact(contact);
        }
        // Runs even when no contact was found, passing the original argument.
        syncApDeviceInfo(contactId, type, subType);
    }

    /**
     * 通过ap模式连接设备后更改状态
     *
     * @param device
     * @param isConnected
     */
    public void setApConnectState(String device, boolean isConnected) {
        // Every contact gets the same isConnectApWifi value, not only the matched device.
        for (Contact contact : contacts.values()) {
            contact.isConnectApWifi = isConnected;
        }
        for (int i = 0; i < apDevices.size(); i++) {
            // The matched AP device gets flag 2 and apModeState 0 and is connected with password
            // "0" and its IP as an int; all others get apModeState 1.
            if (apDevices.get(i).contactId.equals(device)) {
                apDevices.get(i).flag = 2;
                apDevices.get(i).apModeState = 0;
                DeviceCommander.getInstance().connectDevice(apDevices.get(i).getContactId()
                        , "0", IpAddressUtils.inetAddressToInt(apDevices.get(i).getAddress()));
            } else {
                apDevices.get(i).apModeState = 1;
            }

        }

        // The refresh broadcast goes out once after both loops, even when no AP device matched.
        Intent intent = new Intent();
        intent.setAction("com.prinodex.refresh.contants");
        AppBuildInfo.application.sendBroadcast(intent);
    }

    /**
     * 设置IP设备的flag
     *
     * @param contactId   设备id
     * @param connected flag值
     */
    @Override
    public void setContactType(String contactId, int connected) {
        // Only the first IP device with this id is updated; there is no broadcast or persistence.
        for (LocalDevice device : ipDevices) {
            if (device.contactId.equals(contactId)) {
                device.flag = connected;
                break;
            }
        }
    }

    @Override
    public void updateGApDevice(LocalDevice device) {
        if (device == null) return;

        // At most one existing entry with the same contactId is removed before the append, so a
        // replaced device moves to the end of the list.
        for (ListIterator<LocalDevice> it = apDevices.listIterator(); it.hasNext(); ) {
            String id = device.contactId;
            if (id.equals(it.next().contactId)) {
                it.remove();
                break;
            }
        }
        apDevices.add(device);
    }

    @Override
    public LocalDevice getDevice(String id) {
        // Returns an IP device only if the id is also a known contact and the first IP device with
        // that id has flag 0; a match with any other flag ends the search and gives null.
        Contact contact1 = this.findContactByNumber(id);
        if (contact1 == null) return null;
        for (LocalDevice device : ipDevices) {
            if (device.contactId.equals(id)) {
                if (device.flag == 0) return device;
                break;
            }
        }

        return null;
    }

    @Override
    public List<LocalDevice> getDevices() {
        // A new list is built, so callers can change it without touching localDevices, though the
        // LocalDevice objects themselves are shared.
        List<LocalDevice> list  = new ArrayList<>();
        for (LocalDevice device:localDevices){
            if (device.flag != 2){
                list.add(device);
            }
        }

        return list;
    }

    /**
     * 发送本地设备ID需要更新的广播
     *
     * @param contactId
     * @param isSuccess
     */
    @Override
    public void setContactEnabled(String contactId, boolean isSuccess) {
        if (TextUtils.isEmpty(contactId)) return;
        // Only a broadcast is sent, with the id in the ipFour extra; no local state changes.
        Intent intent = new Intent();
        intent.setAction("com.prinodex.ACK_LOCALDEVICE_CONTACT_ID_NEED_UPDATE");
        intent.putExtra("ipFour", contactId);
        intent.putExtra("isSuccess", isSuccess);
        AppBuildInfo.application.sendBroadcast(intent);
    }

    /**
     * 修改设备在线状态并广播刷新
     *
     * @param contactId
     * @param onLineState 在线状态
     */
    @Override
    public void setDeviceType(String contactId, int onLineState) {
        Contact contact = contacts.get(contactId);
        if (contact != null) {
            contact.onLineState = onLineState;
        }


        // The refresh broadcast is sent even when the id is unknown and nothing changed.
        Intent intent = new Intent();
        intent.setAction("com.prinodex.refresh.contants");
        AppBuildInfo.application.sendBroadcast(intent);
    }

    /**
     * 根据联系人编号查找联系人
     *
     * @param number 联系人编号
     * @return 该联系人对象
     */

    @Override
    public Contact findContactByNumber(String number) {
        // The key is not checked: on a non-empty map a null number throws from
        // ConcurrentHashMap.get, while an empty map returns null first.
        if (!contacts.isEmpty()) {
            return contacts.get(number);
        }
        return null;
    }

    /**
     * 设置权限
     *
     * @param uid
     * @param deviceNum
     */
    @Override
    public void setLastTime(String uid, long deviceNum) {
        Contact item = findContactByNumber(uid);
        if (item != null) {
            try {
                // When the stored modify time is older than deviceNum, the permission becomes 1
                // and both passwords "0", which is saved before the broadcast; e.g. stored 200
                // with deviceNum 300 applies it, 300 with 300 does not.
                long oldTime = NumberParser.INSTANCE.parseLongSafe(item.getModifyTime());
                // 如果时间大于旧时间，则修改权限值
                if (oldTime < deviceNum) {
                    item.setPermission(1L);
                    item.contactPassword = "0";
                    item.userPassword = "0";
                    saveContact(item);

                    Intent PermissionSuccess = new Intent();
                    PermissionSuccess.setAction("com.prinodex.RET_DELETE_VISITOR");
                    PermissionSuccess.putExtra("deviceID", uid);
                    AppBuildInfo.application.sendBroadcast(PermissionSuccess);
                }

            } catch (NumberFormatException e) {

            }
        }
    }

    @Override
    public ResultListener getConfigStore() {
        // Hands out the shared statusListener, which forwards each onNext payload to
        // DevStatusReporter.
        return statusListener;
    }

    /**
     * 当前用户开启设备权限管理后，更新联系人并广播通知
     *
     * @param userId    用户id
     * @param contactId 设备id
     */
    @Override
    public void onPermissionManageOpened(String userId, String contactId) {
        String currentUserId = "";
        AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (api != null){
            currentUserId = api.getUserId();
        }
        // Acts only when the given user id equals the logged-in one; the contact is changed, saved
        // and broadcast only while its permission management is not yet started.
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(userId)) {
            Contact contact = findContactByNumber(contactId);
            if (contact != null && !contact.isStartPermissionManage()) {
                contact.setStartPermissionManage(1);
                saveContact(contact);
                Intent intent = new Intent();
                intent.setAction("OPEN_DEVICE_AUTHORITY_MANAGEMENT_SUCCESS");
                AppBuildInfo.application.sendBroadcast(intent);
            }
            return;
        }
        Logger2.debug("FList", "user Id is empty or userId error");
    }

    /**
     * 设置 防御状态
     *
     * @param contactId         联系人编号
     * @param defenceState 状态位
     */
    @Override
    public void setContactStatus(String contactId, int defenceState) {
        //设备ID为 "1" 或处于AP模式时，更新当前连接的AP设备
        if (contactId.equals("1") || ApModeState.isApMode) {
            String wifi = NetworkUtils.getConnectedWifiName(AppBuildInfo.application);
            String s;
            if (wifi.length() > 0 && wifi.charAt(0) == '\"') {
                s = wifi.substring(1, wifi.length() - 1);
            } else {
                s = wifi;
            }
            // Only a hotspot-style Wi-Fi name leads to an update; the matching AP device takes the
            // defence state and apModeState 0, and the refresh broadcast fires only on that match.
            if (ApUtils2.isApWifi(s)) {
                String apId = ApUtils2.wifiNameSubToContactID(s);
                for (int i = 0; i < apDevices.size(); i++) {
                    if (apDevices.get(i).contactId.equals(apId)) {
                        apDevices.get(i).defenceState = defenceState;
                        apDevices.get(i).apModeState = 0;
                        Intent intent = new Intent();
                        intent.setAction("com.prinodex.refresh.contants");
                        AppBuildInfo.application.sendBroadcast(intent);
                        break;
                    }
                }

            }
        } else {
            // Other ids update the in-memory contact only, with no broadcast or database write.
            Contact contact = contacts.get(contactId);
            if (contact != null) {
                contact.defenceState = defenceState;
            }
        }
        return;
    }

    /**
     * 删除联系人
     *
     * @param contact 需要删除的联系人
     * @param starred 是否同时删除数据库中的联系人
     */
    @Override
    public void setContactStarred(Contact contact, boolean starred) {
        Logger2.info("FList", "delete contact");

        // Removal from memory comes first, so it holds even when no user is logged in and the rest
        // is skipped.
        contacts.remove(contact.contactId);
        String userId = null;

        AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (api != null){
            userId = api.getUserId();
        }
        if (TextUtils.isEmpty(userId)) {
            Logger2.debug("FList", "user Id is empty");
            return;
        }

        // starred controls only the restoreContact call; the prepoint record is removed either
        // way.
        if (starred) {
            ContactDao.restoreContact(AppBuildInfo.application, userId, contact);
        }

        PrepointEditTrack.removePrepoint(AppBuildInfo.application, userId, contact.contactId);

        // contactType 5 takes no extra step, 11 also deletes the old-contact record, and other
        // types stop after the prepoint removal.
        if (contact.contactType == 5) {


        } else if (contact.contactType == 11) {
            OldContactDao.deleteOldContact(AppBuildInfo.application, userId, contact.contactId);
        }
    }

    /**
     * 添加IoT配网设备，已存在相同ID的设备时先移除
     *
     * @param device
     */
    @Override
    public void updateIotApDevice(LocalDevice device) {
        //Device 是空的就返回，否则添加起来
        if (device == null){
            Logger2.debug("FList", "addIoTApDevice failure:input params is invalid");
            return;
        }

        // Same replace-then-append rule as updateGApDevice, applied to iotApDevices.
        for (ListIterator<LocalDevice> it = iotApDevices.listIterator(); it.hasNext(); ) {
            String id = device.contactId;
            if (id.equals(it.next().contactId)) {
                it.remove();
                break;
            }
        }
        iotApDevices.add(device);
    }

    /**
     * 同步好友状态并广播通知UI
     */
    @Override
    @Deprecated
    public void syncDevices(int num
            , String[] ids
            , int[] status
            , int[] types
            , int[] subtypes
            , int[] versions
            , int[] currentBoot
            , byte disableFlag
            , long[] lastTimes
            , int[][] configFunctions
            , int[][] friendsStates
            , int[] binkLines
            , short[] binkLineStates){
        Logger2.info("FList", "frushContact start");

        // A non-positive count skips the broadcast. The arguments shift one slot when forwarded:
        // types fills status, subtypes fills type, versions fills subTypes and currentBoot fills
        // ackFlags, so a single-id broadcast carries types[0] under status.
        if (num <= 0) return;

        broadcastFriendsState(ids
                , types
                , subtypes
                , versions
                , currentBoot
                , lastTimes
                , configFunctions
                , friendsStates
                , binkLines
                , binkLineStates);
    }

    /**
     * 同步服务器好友状态，慎用，不具有状态拦截功能！！！
     *
     * @param num     列表总数
     * @param strings 联系人账号
     * @param ints    当前在线状态
     * @param bs      联系人类型
     */
    @Override
    @Deprecated
    public void syncContacts(int num, String[] strings, int[] ints, int[] bs) {
        // The loop runs num times, so each array needs at least num entries. onLineState changes
        // in memory only; contactType is written and persisted only when it was 0 and the incoming
        // value is non-zero, e.g. stored 0 with 3 becomes 3, stored 2 stays 2.
        for (int i = 0; i < num; i++) {
            Contact c = contacts.containsKey(strings[i]) ? contacts.get(strings[i]) : null;
            if (c != null) {
                c.onLineState = ints[i];
            }

            if (c != null && c.contactType == 0 && bs[i] != 0) {
                c.contactType = bs[i];
                if (c != null) {
                    ContactDao.updateContact(AppBuildInfo.application, c);
                }
            }
        }

        Intent intent = new Intent();
        intent.setAction("com.prinodex.GET_FRIENDS_STATE");

        // As in broadcastFriendsState, extras are added only for a single id; any other length
        // still sends the bare broadcast.
        if (strings.length == 1) {
            intent.putExtra("contactIDs", strings[0]);
            intent.putExtra("status", ints[0]);
            intent.putExtra("type", bs[0]);

        }
        AppBuildInfo.application.sendBroadcast(intent);
    }

    @Override
    public List<Contact> getContacts() {
        // Snapshot list; later changes to the map do not affect it.
        List<Contact> list = new ArrayList<>();
        for (Contact contact:contacts.values()){
            if (contact != null){
                list.add(contact);
            }
        }

        return list;
    }

    /**
     * 通过contactId 获取类联系人信息
     *
     * @param contactId  关联
     * @return
     */
    @Override
    public ContactConfig getContactConfig(String contactId) {
        Contact contact = contacts.get(contactId);
        if (contact != null) {
            return contact.getContactConfig();
        }

        return null;
    }

    /**
     * Only onNext does work: it logs the result string, passes it to DevStatusReporter and returns
     * true; start, completion and errors are ignored.
     */
    public final ResultListener statusListener = new ResultListener<String>() {

        @Override
        public void onStart(){

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(int errorCode, @Nullable String errorMsg) {

        }

        @Override
        public boolean onNext(@Nullable String resultMap) {
            Logger2.info("FList", "statusListener ret:"+resultMap);
            DevStatusReporter.INSTANCE.reportDevStatusJson(resultMap);

            return true;
        }
    };

    @Override
    public Handler getHandler() {
        return mainHandler;
    }
}
