/*
 * Holds one device's synced record: id, group, permission, secret key, modification time, remark
 * name, status flags and nested service models. Gson can fill the fields directly from JSON. Most
 * getters return fields as stored, but three normalize their value: getModifyTime turns the
 * literal text "null" or "NULL" into "0", getSecretKey returns "0" when the key is null or empty,
 * and getRemarkName removes pipe and comma characters. The no-argument constructor seeds the
 * string fields; the four-argument one copies its arguments unchanged.
 */
package com.cydara.entity;

import android.text.TextUtils;

import com.landalia.lib_json_kit.IJsonEntity;

public class DeviceSync implements IJsonEntity {
    private AIModel ai;
    private AiBoxModel aiBox;
    private BISModel bis;
    private CustomCareModel custcare;
    private String dropFlag;
    private int devFunCode;
    private FourCardModel fourCard;
    private Device4GPropertiesModel fourGDev;
    private int linkType;
    private RaltaraDevice raltara;
    private String groupId;
    private ICSModel ics;
    private IESModel ies;
    private IISModel iis;
    private String modifyTime;
    private int noDisturb;
    private String permission;
    private int picDays;
    private long properties;
    private String remarkName;
    private SaasDevice saas;
    private String secretKey;
    private int status;
    public String tid;
    private String version;
    private VasModel vss;
    private String deviceCate;
    private String devId;
    public int relation;

    public AiBoxModel getAiBox() {
        return this.aiBox;
    }

    public AIModel getAiModel() {
        return this.ai;
    }

    public BISModel getBis() {
        return this.bis;
    }

    public CustomCareModel getCustomCare() {
        return this.custcare;
    }

    public int getDevFunCode() {
        return this.devFunCode;
    }

    public String getDeviceCate() {
        return this.deviceCate;
    }

    /**
     * Returns devId. The accessor name differs from the field, so JSON must use the key devId.
     */
    public String getDeviceID() {
        return this.devId;
    }

    /**
     * Returns the version field, which both constructors set to "0".
     */
    public String getDeviceInfoVersion() {
        return this.version;
    }

    public String getDropFlag() {
        return this.dropFlag;
    }

    public FourCardModel getFourCardModel() {
        return this.fourCard;
    }

    public Device4GPropertiesModel getFourGDev() {
        return this.fourGDev;
    }

    public String getGroupID() {
        return this.groupId;
    }

    public RaltaraDevice getRaltaraDevice() {
        return this.raltara;
    }

    public ICSModel getIcs() {
        return this.ics;
    }

    public IESModel getIes() {
        return this.ies;
    }

    public IISModel getIis() {
        return this.iis;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public String getModifyTime() {
        // Only the exact texts "null" and "NULL" become "0"; "Null" or a real null reference pass
        // through unchanged.
        if ("null".equals(this.modifyTime) || "NULL".equals(this.modifyTime)) {
            return "0";
        }
        return this.modifyTime;
    }

    public String getPermission() {
        return this.permission;
    }

    public int getPicDays() {
        return this.picDays;
    }

    public String getRemarkName() {
        // Removes every pipe and comma, so "Home|Cam,1" becomes "HomeCam1". Throws
        // NullPointerException if remarkName is null, for example after passing null to the
        // four-argument constructor.
        return this.remarkName.replace("|", "").replace(",", "");
    }

    public SaasDevice getSaasDevice() {
        return this.saas;
    }

    public String getSecretKey() {
        // TextUtils.isEmpty treats null and "" alike, so both return "0".
        if (TextUtils.isEmpty(this.secretKey)) {
            return "0";
        }
        return this.secretKey;
    }

    public int getStatus() {
        return this.status;
    }

    public VasModel getVasModel() {
        return this.vss;
    }

    public void setAiBox(AiBoxModel aiBoxModel) {
        this.aiBox = aiBoxModel;
    }

    public void setAiModel(AIModel aiModel) {
        this.ai = aiModel;
    }

    public void setBis(BISModel bisModel) {
        this.bis = bisModel;
    }

    public void setCustomCare(CustomCareModel customCareModel) {
        this.custcare = customCareModel;
    }

    public void setDevFunCode(int devFunCode) {
        this.devFunCode = devFunCode;
    }

    public void setDeviceID(String str) {
        this.devId = str;
    }

    public void setDeviceInfoVersion(String str) {
        this.version = str;
    }

    public void setDropFlag(String str) {
        this.dropFlag = str;
    }

    public void setFourCard(FourCardModel fourCardModel) {
        this.fourCard = fourCardModel;
    }

    public void setFourGDev(Device4GPropertiesModel device4GPropertiesModel) {
        this.fourGDev = device4GPropertiesModel;
    }

    public void setGroupID(String str) {
        this.groupId = str;
    }

    public void setRaltaraDevice(RaltaraDevice raltaraDevice) {
        this.raltara = raltaraDevice;
    }

    public void setIcs(ICSModel icsModel) {
        this.ics = icsModel;
    }

    public void setIes(IESModel iesModel) {
        this.ies = iesModel;
    }

    public void setIis(IISModel iisModel) {
        this.iis = iisModel;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setModifyTime(String str) {
        // Applies the same mapping as getModifyTime at write time. Gson sets fields by reflection,
        // though, so values it reads skip this setter and are normalized only by the getter.
        if ("null".equals(str) || "NULL".equals(str)) {
            str = "0";
        }
        this.modifyTime = str;
    }

    public void setPermission(String str) {
        this.permission = str;
    }

    public void setPicDays(int picDays) {
        this.picDays = picDays;
    }

    public void setRemarkName(String str) {
        this.remarkName = str;
    }

    public void setSaasDevice(SaasDevice saasDevice) {
        this.saas = saasDevice;
    }

    public void setSecretKey(String str) {
        this.secretKey = str;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The setter is named setVss while the getter is getVasModel; both use the vss field.
     */
    public void setVss(VasModel vasModel) {
        this.vss = vasModel;
    }

    public String toString() {
        // Prints secretKey, modifyTime and remarkName raw, without the getters' substitutions, and
        // leaves out bis, ics, ies and devFunCode.
        return "DeviceSync{devId='" + this.devId + '\'' + ", version='" + this.version + '\'' + ", groupId='" + this.groupId + '\'' + ", permission='" + this.permission + '\'' + ", secretKey='" + this.secretKey + '\'' + ", modifyTime='" + this.modifyTime + '\'' + ", remarkName='" + this.remarkName + '\'' + ", dropFlag='" + this.dropFlag + '\'' + ", deviceCate='" + this.deviceCate + '\'' + ", relation=" + this.relation + ", noDisturb=" + this.noDisturb + ", properties=" + this.properties + ", status=" + this.status + ", picDays=" + this.picDays + ", raltara=" + this.raltara + ", saas=" + this.saas + ", vss=" + this.vss + ", fourCard=" + this.fourCard + ", ai=" + this.ai + ", iss=" + this.iis + ", fourGdev=" + this.fourGDev + ", aiBox=" + this.aiBox + ", custcare=" + this.custcare + ", tid='" + this.tid + '\'' + ", linkType=" + this.linkType + '}';
    }

    public DeviceSync() {
        String str = "";
        // Both constructors give version, groupId and permission the value "0" and dropFlag the
        // value "1".
        this.version = "0";
        this.groupId = "0";
        this.permission = "0";
        this.secretKey = str;
        this.modifyTime = str;
        // remarkName starts non-null, so getRemarkName does not throw on a freshly built object.
        this.remarkName = str;
        this.dropFlag = "1";
    }

    /**
     * Arguments are stored unchecked: a null remarkName makes getRemarkName throw, and a
     * modifyTime of "null" stays stored that way and becomes "0" only when read.
     */
    public DeviceSync(String devId, String secretKey, String modifyTime, String remarkName) {
        this.version = "0";
        this.groupId = "0";
        this.permission = "0";
        this.dropFlag = "1";
        this.devId = devId;
        this.secretKey = secretKey;
        this.modifyTime = modifyTime;
        this.remarkName = remarkName;
    }
}
