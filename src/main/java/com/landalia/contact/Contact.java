/*
 * Keeps everything the app knows of one device in a mutable, Serializable bean, so a whole Contact
 * can travel in Intent extras such as "contact" and "mContact". Public fields are read and written
 * directly, and the private ones only through their getter and setter pairs. A few queries derive
 * answers from raw values: bit tests on the permission and configFunction words, conversions of
 * the local InetAddress to an int or to its last byte, an expiry check on vasExpireTime and a
 * version comparison. getAddType asks DevicePermissionUtils for a label on each call, and both
 * isVisitor and toString call it.
 */
package com.landalia.contact;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * A device of the account (a "contact" of the legacy P2P SDK): its identity and password, what
 * the servers report of its services, and what the app learns of it on the local network. The
 * table "contact" stores it through app.contact.db.ContactDao.
 */
public class Contact implements Serializable, Comparable<Contact> {
    /**
     * Numeric id kept apart from contactId; compareTo, getVideoInfo and toString all use contactId
     * and never read this field.
     */
    public int id;
    public String contactId;
    public String contactName;
    /**
     * After a password change, ModifyNpcPasswordActivity stores here what
     * DeviceCommander.EntryPassword returns for the new text. It also sends this field as the old
     * password in the next setDevicePwd, so the field holds that returned form rather than the
     * typed text.
     */
    public String contactPassword;
    public String userPassword;
    public String wifiPassword;
    public int contactType;
    public int subType;
    public int messageCount;
    public String activeUser;
    /**
     * videow, videoh, fishPos and FishMode, together with subType, make up the string from
     * getVideoInfo, so changing any of them changes that string.
     */
    public int videow;
    public int videoh;
    public int fishPos;
    public int FishMode;
    public int IdProperty;
    public long offlineTime;
    public int notifyType;
    public String cur_version;
    public String up_version;
    public int Update;
    public String tencentId;
    public int onLineState;
    public int defenceState;
    public int sceneMode;
    public int lastSceneMode;
    public int mode;
    /**
     * Null while the device has no known local address. getDeviceIp, getIpMark and getIpContactId
     * each check for null first and then fall back to 0, an empty string or contactId.
     */
    public InetAddress ipadressAddress;

    public boolean isSupportVas;
    public boolean isVasReNew;
    /**
     * Seconds since the epoch: isCloudExpire multiplies it by 1000 before comparing it with
     * System.currentTimeMillis, so the default 0 counts as already expired.
     */
    public long vasExpireTime;
    public int vasType;
    public int vasRemind;
    public boolean vasAccessWay;
    public boolean needCompareVas;
    public String vasCornerUrl;
    public boolean isRaltara4g;
    public boolean isSupport4g;
    public boolean is4gReNew;
    public long fourGExpireTime;
    public long surplusFlow;
    public String fourGCornerUrl;
    public String fourGWebUrl;
    public int storageDuration;
    public int uploadCLoudStatus;
    public boolean gSupportSaasCloud;
    public long gDevConfig;
    public int picDays;
    public int deviceFuncCfg;
    public int aiSupport;
    public int aiInfo;
    public int supportAiBox;
    public int supportAiFunc;
    public int unlockedAiFunc;
    public int enabledAiFunc;
    public boolean supportCustom2;
    public String customUrl;
    public boolean isWeakPassword;
    public long defenceFlag;
    public int localSignal;
    public int localNetMode;
    public int showLocalNet;
    public boolean isClickGetDefenceState;
    public boolean isConnectApWifi;
    public int contactFlag;
    /**
     * Created along with every Contact, so it is non-null on any new instance until something
     * assigns null.
     */
    public ExtraNotSaveInDBInfo extraNotSaveInDBInfo = new ExtraNotSaveInDBInfo();

    /**
     * Bit set read by hasPermission and hasOnePermission and printed by toString; each bit number
     * tests one permission.
     */
    private long permission;
    private int startPermissionManage;
    private int supportPermissionManage;
    private String modifyTime;
    private int dropFlag;
    private int ackFlag;
    private String alarmDeadline;
    private String alarmPhone;
    private String storageDeadline;
    private String liveDeadline;
    private int cutRatio;
    private int cutXValue;
    private int cutYValue;
    /**
     * configFunction and configFunction2 are separate 32-bit masks read by isSupportFunction and
     * isSupportFunction2; a bit in one says nothing about the same bit in the other.
     */
    private int configFunction;
    private int configFunction2;
    private int p2pLibVersion;
    private int infos;
    private int supportVas;
    private int cloudEventStatus;
    private com.landalia.g_saas.entity.ContactConfig contactConfig;
    private int supportAI;
    private String entId;
    private String devMcuVersion;
    private String devSN;
    /**
     * Starts as "0" rather than null, so getGroupID on a new Contact returns "0".
     */
    private String groupID = "0";
    private String useTo;
    private int devFunCode;
    private int linkType;
    private int switchMinSignal;
    private int networkAdvice;
    private int triggerCaptchaSec;
    private int aiBoxChargedRegion;
    private boolean vasPermanent;
    private boolean fourGPermanent;
    private boolean hideVas;
    private int iisSupport;
    private int iisStatus;
    private int iisEndTime;
    private int icsSupport;
    private int icsStatus;
    private int icsEndTime;
    private int iesSupport;
    private int iesStatus;
    private int iesEndTime;
    private int iesLeftFreeTimes;
    private int iesTotalFreeTimes;
    private int bisSupport;
    private int bisStatus;
    private int bisEndTime;
    /**
     * Starts empty rather than null.
     */
    private String vssflag = "";
    private String mac;
    private int customId;
    private int supportMoveDetect;
    private int fourGMode;
    private int fourGSignal;
    private boolean support4G;
    private boolean panorama180;
    private boolean panorama360;
    private boolean smartHomeContatct;
    /**
     * supportShakeHead and canMonitor start true, so a new Contact counts as supporting both until
     * a setter clears them; every other boolean field starts false.
     */
    private boolean supportShakeHead = true;
    private boolean canMonitor = true;

    /**
     * Leaves every field at its declared default.
     */
    public Contact() {
    }

    /**
     * Returns contactId unchanged, the same as getContactId; ModifyNpcPasswordActivity addresses
     * its password command with it.
     */
    public String getRealContactID() {
        return contactId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPassword() {
        return contactPassword;
    }

    /**
     * The device's address on the local network as an int (first byte lowest), 0 when not known.
     */
    public int getDeviceIp() {
        // Without an address there is nothing to pack, so 0 stands for unknown.
        if (ipadressAddress == null) {
            return 0;
        }
        byte[] b = ipadressAddress.getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    /**
     * The last byte of the local address, by which the device answers on the local network.
     */
    public String getIpMark() {
        if (ipadressAddress == null) {
            return "";
        }
        byte[] b = ipadressAddress.getAddress();
        return String.valueOf(b[b.length - 1] & 0xff);
    }

    public String getIpContactId() {
        // With no local address the device is named by contactId, otherwise by getIpMark, for
        // example "23" for 192.168.1.23.
        return ipadressAddress == null ? contactId : getIpMark();
    }

    /**
     * The file name stem of recordings: the id and the picture's geometry.
     */
    public String getVideoInfo() {
        // Example: id "123", subType 2, 1920 by 1080, fishPos 0 and FishMode 1 give
        // "123_2_1920_1080_0_1"; a null contactId puts "null" at the front.
        return contactId + "_" + subType + "_" + videow + "_" + videoh + "_" + fishPos + "_" + FishMode;
    }

    public boolean hasPermission(int bit) {
        // Shift binds tighter than &, so this is (permission >> bit) & 1. For permission 5 (binary
        // 101), bits 0 and 2 are set and bit 1 is not. Java uses only the low six bits of a long
        // shift count, so bit 64 tests bit 0.
        return (permission >> bit & 1) == 1;
    }

    public boolean hasOnePermission(int[] bits) {
        // Stops at the first set bit. An empty array gives false, and a null array throws
        // NullPointerException in the loop.
        for (int bit : bits) {
            if (hasPermission(bit)) {
                return true;
            }
        }
        return false;
    }

    public boolean isStartPermissionManage() {
        // Only the value 1 means started; 0 and any other value read as not started.
        return startPermissionManage == 1;
    }

    public boolean isVisitor() {
        // True only when getAddType finds the "share" label, so this call costs the same
        // permission lookup.
        return getAddType() == 2;
    }

    public boolean isSupportFunction(int bit) {
        // The same bit test as hasPermission, but on the int configFunction, where only the low
        // five bits of the shift count matter, so bit 32 tests bit 0. isSupportFunction2 does the
        // same on configFunction2.
        return (configFunction >> bit & 1) == 1;
    }

    public boolean isSupportFunction2(int bit) {
        return (configFunction2 >> bit & 1) == 1;
    }

    public boolean hasHumanCheckFeature() {
        // Reads the private supportAI, not the public aiSupport field, and only the value 1
        // counts.
        return supportAI == 1;
    }

    public boolean isCloudExpire() {
        // Example: a vasExpireTime of 1,000,000,000 becomes 1,000,000,000,000 ms and is compared
        // with the current time in ms; equal values are not yet expired.
        return vasExpireTime * 1000 < System.currentTimeMillis();
    }

    public boolean hasNewVersion() {
        // False when no upgrade version is known (null or empty). A null cur_version with a
        // non-empty up_version counts as new, because equals(null) is false.
        return up_version != null && !up_version.isEmpty() && !up_version.equals(cur_version);
    }

    public boolean isPanorama() {
        return panorama180 || panorama360;
    }

    public boolean is180Panorama() {
        return panorama180;
    }

    public boolean is360Panorama() {
        return panorama360;
    }

    public void set180Panorama(boolean panorama180) {
        this.panorama180 = panorama180;
    }

    public void set360Panorama(boolean panorama360) {
        this.panorama360 = panorama360;
    }

    /** How the user holds the camera, from its permission: 0 legacy (or unknown), 1 the owner's, 2 shared with the user. */
    public int getAddType() {
        // Nothing is cached, so each call repeats the lookup.
        String label = app.device.permission.DevicePermissionUtils.INSTANCE.getPermissionLabel(this);
        // Calling equals on the literals keeps a null label from throwing: it falls through to 0,
        // as does any label other than "master" or "share".
        return "master".equals(label) ? 1 : "share".equals(label) ? 2 : 0;
    }
    /**
     * Plain accessors from here to compareTo: each getter returns its private field and each
     * setter replaces it, with no checks or side effects.
     */
    public long getPermission() { return permission; }
    public void setPermission(long permission) { this.permission = permission; }
    public int getStartPermissionManage() { return startPermissionManage; }
    public void setStartPermissionManage(int startPermissionManage) { this.startPermissionManage = startPermissionManage; }
    public int getSupportPermissionManage() { return supportPermissionManage; }
    public void setSupportPermissionManage(int supportPermissionManage) { this.supportPermissionManage = supportPermissionManage; }
    public String getModifyTime() { return modifyTime; }
    public void setModifyTime(String modifyTime) { this.modifyTime = modifyTime; }
    public int getDropFlag() { return dropFlag; }
    public void setDropFlag(int dropFlag) { this.dropFlag = dropFlag; }
    public int getAckFlag() { return ackFlag; }
    public void setAckFlag(int ackFlag) { this.ackFlag = ackFlag; }
    public String getAlarmDeadline() { return alarmDeadline; }
    public void setAlarmDeadline(String alarmDeadline) { this.alarmDeadline = alarmDeadline; }
    public String getAlarmPhone() { return alarmPhone; }
    public void setAlarmPhone(String alarmPhone) { this.alarmPhone = alarmPhone; }
    public String getStorageDeadline() { return storageDeadline; }
    public void setStorageDeadline(String storageDeadline) { this.storageDeadline = storageDeadline; }
    public String getLiveDeadline() { return liveDeadline; }
    public void setLiveDeadline(String liveDeadline) { this.liveDeadline = liveDeadline; }
    public int getCutRatio() { return cutRatio; }
    public void setCutRatio(int cutRatio) { this.cutRatio = cutRatio; }
    public int getCutXValue() { return cutXValue; }
    public void setCutXValue(int cutXValue) { this.cutXValue = cutXValue; }
    public int getCutYValue() { return cutYValue; }
    public void setCutYValue(int cutYValue) { this.cutYValue = cutYValue; }
    public int getConfigFunction() { return configFunction; }
    public void setConfigFunction(int configFunction) { this.configFunction = configFunction; }
    public int getConfigFunction2() { return configFunction2; }
    public void setConfigFunction2(int configFunction2) { this.configFunction2 = configFunction2; }
    public int getP2pLibVersion() { return p2pLibVersion; }
    public void setP2pLibVersion(int p2pLibVersion) { this.p2pLibVersion = p2pLibVersion; }
    public int getInfos() { return infos; }
    public void setInfos(int infos) { this.infos = infos; }
    public int getSupportVas() { return supportVas; }
    public void setSupportVas(int supportVas) { this.supportVas = supportVas; }
    public int getCloudEventStatus() { return cloudEventStatus; }
    public void setCloudEventStatus(int cloudEventStatus) { this.cloudEventStatus = cloudEventStatus; }
    public com.landalia.g_saas.entity.ContactConfig getContactConfig() { return contactConfig; }
    public void setContactConfig(com.landalia.g_saas.entity.ContactConfig contactConfig) { this.contactConfig = contactConfig; }
    public int getSupportAI() { return supportAI; }
    public void setSupportAI(int supportAI) { this.supportAI = supportAI; }
    public String getEntId() { return entId; }
    public void setEntId(String entId) { this.entId = entId; }
    public String getDevMcuVersion() { return devMcuVersion; }
    public void setDevMcuVersion(String devMcuVersion) { this.devMcuVersion = devMcuVersion; }
    public String getDevSN() { return devSN; }
    public void setDevSN(String devSN) { this.devSN = devSN; }
    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public String getUseTo() { return useTo; }
    public void setUseTo(String useTo) { this.useTo = useTo; }
    public int getDevFunCode() { return devFunCode; }
    public void setDevFunCode(int devFunCode) { this.devFunCode = devFunCode; }
    public int getLinkType() { return linkType; }
    public void setLinkType(int linkType) { this.linkType = linkType; }
    public int getSwitchMinSignal() { return switchMinSignal; }
    public void setSwitchMinSignal(int switchMinSignal) { this.switchMinSignal = switchMinSignal; }
    public int getNetworkAdvice() { return networkAdvice; }
    public void setNetworkAdvice(int networkAdvice) { this.networkAdvice = networkAdvice; }
    public int getTriggerCaptchaSec() { return triggerCaptchaSec; }
    public void setTriggerCaptchaSec(int triggerCaptchaSec) { this.triggerCaptchaSec = triggerCaptchaSec; }
    public int getAiBoxChargedRegion() { return aiBoxChargedRegion; }
    public void setAiBoxChargedRegion(int aiBoxChargedRegion) { this.aiBoxChargedRegion = aiBoxChargedRegion; }
    public boolean isVasPermanent() { return vasPermanent; }
    public void setVasPermanent(boolean vasPermanent) { this.vasPermanent = vasPermanent; }
    public boolean isFourGPermanent() { return fourGPermanent; }
    public void setFourGPermanent(boolean fourGPermanent) { this.fourGPermanent = fourGPermanent; }
    public boolean isHideVas() { return hideVas; }
    public void setHideVas(boolean hideVas) { this.hideVas = hideVas; }
    public int getIisSupport() { return iisSupport; }
    public void setIisSupport(int iisSupport) { this.iisSupport = iisSupport; }
    public int getIisStatus() { return iisStatus; }
    public void setIisStatus(int iisStatus) { this.iisStatus = iisStatus; }
    public int getIisEndTime() { return iisEndTime; }
    public void setIisEndTime(int iisEndTime) { this.iisEndTime = iisEndTime; }
    public int getIcsSupport() { return icsSupport; }
    public void setIcsSupport(int icsSupport) { this.icsSupport = icsSupport; }
    public int getIcsStatus() { return icsStatus; }
    public void setIcsStatus(int icsStatus) { this.icsStatus = icsStatus; }
    public int getIcsEndTime() { return icsEndTime; }
    public void setIcsEndTime(int icsEndTime) { this.icsEndTime = icsEndTime; }
    public int getIesSupport() { return iesSupport; }
    public void setIesSupport(int iesSupport) { this.iesSupport = iesSupport; }
    public int getIesStatus() { return iesStatus; }
    public void setIesStatus(int iesStatus) { this.iesStatus = iesStatus; }
    public int getIesEndTime() { return iesEndTime; }
    public void setIesEndTime(int iesEndTime) { this.iesEndTime = iesEndTime; }
    public int getIesLeftFreeTimes() { return iesLeftFreeTimes; }
    public void setIesLeftFreeTimes(int iesLeftFreeTimes) { this.iesLeftFreeTimes = iesLeftFreeTimes; }
    public int getIesTotalFreeTimes() { return iesTotalFreeTimes; }
    public void setIesTotalFreeTimes(int iesTotalFreeTimes) { this.iesTotalFreeTimes = iesTotalFreeTimes; }
    public int getBisSupport() { return bisSupport; }
    public void setBisSupport(int bisSupport) { this.bisSupport = bisSupport; }
    public int getBisStatus() { return bisStatus; }
    public void setBisStatus(int bisStatus) { this.bisStatus = bisStatus; }
    public int getBisEndTime() { return bisEndTime; }
    public void setBisEndTime(int bisEndTime) { this.bisEndTime = bisEndTime; }
    public String getVssflag() { return vssflag; }
    public void setVssflag(String vssflag) { this.vssflag = vssflag; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getCustomId() { return customId; }
    public void setCustomId(int customId) { this.customId = customId; }
    public int getSupportMoveDetect() { return supportMoveDetect; }
    public void setSupportMoveDetect(int supportMoveDetect) { this.supportMoveDetect = supportMoveDetect; }
    public int get4GMode() { return fourGMode; }
    public void set4GMode(int fourGMode) { this.fourGMode = fourGMode; }
    public int get4GSignal() { return fourGSignal; }
    public void set4GSignal(int fourGSignal) { this.fourGSignal = fourGSignal; }
    /**
     * Reads the public localNetMode field, which has no setter here and is written directly.
     */
    public int getLocalNetMode() { return localNetMode; }
    /**
     * Returns the raw int supportAiBox, not a boolean, despite the "is" prefix.
     */
    public int isSupportAiBox() { return supportAiBox; }
    public boolean isSupport4G() { return support4G; }
    public void setSupport4G(boolean support4G) { this.support4G = support4G; }
    public boolean isSmartHomeContatct() { return smartHomeContatct; }
    public void setSmartHomeContatct(boolean smartHomeContatct) { this.smartHomeContatct = smartHomeContatct; }
    public boolean isSupportShakeHead() { return supportShakeHead; }
    public void setSupportShakeHead(boolean supportShakeHead) { this.supportShakeHead = supportShakeHead; }
    public boolean canMonitor() { return canMonitor; }
    public void setCanMonitor(boolean canMonitor) { this.canMonitor = canMonitor; }

    /**
     * Devices sort by id.
     */
    @Override
    public int compareTo(Contact other) {
        // String.valueOf turns a null id into the text "null", so null ids sort as that word
        // instead of throwing. The order is by text, so "10" comes before "9".
        return String.valueOf(contactId).compareTo(String.valueOf(other.contactId));
    }

    @Override
    public String toString() {
        // Calls getAddType, so each print runs the permission lookup; passwords are left out of
        // the text.
        return "Contact{contactId='" + contactId + "', contactName='" + contactName + "', contactType=" + contactType
                + ", subType=" + subType + ", onLineState=" + onLineState + ", addType=" + getAddType()
                + ", permission=" + permission + ", cur_version='" + cur_version + "'}";
    }
}
