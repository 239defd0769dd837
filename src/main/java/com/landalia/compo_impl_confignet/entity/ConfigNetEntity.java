/*
 * Holds the mutable state of one device network-configuration run, carried as a Serializable
 * object and read and written through public fields. Defaults mark unset values: -1 for
 * configType, deviceType and apnType, UNKNOWN for the enum fields, 0 for the Wi-Fi channel mask
 * and empty strings for the BLE MAC and version. support5GWifi reads devSupportWifiChannel as a
 * bit mask indexed by WifiChannelBit, and supportApnConfig looks for mode code 1024 in
 * allSupportMode. toString prints the fields, expanding the password arrays.
 */
package com.landalia.compo_impl_confignet.entity;

import androidx.annotation.Keep;

import app.bits.BitUtils;

import com.landalia.api_webview.entity.ConfigNetData;
import com.landalia.compo_impl_confignet.entity.http.DevGiveInfo;
import com.landalia.g_saas.p2p_entity.GDevShareData;
import com.landalia.t_saas.bean.http.ConfirmShareResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keep stops shrinking from removing or renaming the class, so its field names stay stable.
 */
@Keep
public class ConfigNetEntity implements Serializable {
    public static final int CONFIG_SUCCESS_TYPE_SHOW_DIALOG = 0;

    /**
     * Values for successType, alongside CONFIG_SUCCESS_TYPE_SHOW_DIALOG above.
     */
    public static final int CONFIG_SUCCESS_TYPE_FIRST_BIND = 1;
    public static final int CONFIG_SUCCESS_TYPE_NOT_FIRST_BIND = 2;


    /**
     * A channel mask of 0 means the device reported nothing; support5GWifi then answers true.
     */
    public static final int WIFI_CHANNEL_UNKNOWN = 0;

    /**
     * 设备ID
     */
    public String mDeviceId;
    /**
     * 设备序列号
     */
    public String mDevSN;

    /**
     * Wifi名称
     */
    public String wifiName;
    /**
     * wifi密码
     */
    public String wifiPwd;
    /**
     * wifi类型
     */
    public int wifiType;
    /**
     * 子加密类型
     */
    public int subEncryptType;
    /**
     * Array of master passwords; toString expands it with Arrays.toString, and it stays null until
     * set.
     */
    public String[] masterPwd;

    public String[] visitorPwd;

    /**
     * 配网方式
     */
    public int configType = -1;

    /**
     *  wifi频率
     */
    public WiFiFrequency wifiFrequency = WiFiFrequency.UNKNOWN;

    /**
     * Token
     */
    public String token;
    /**
     * 重置密码的code
     */
    public String resetCode;
    /**
     * 是否有修改初始密码
     */
    public boolean haveInitPwd = false;

    public int deviceIp;
    /**
     * 是否支持V平台服务
     */
    public boolean supportVPlatformVas;
    /**
     * 是否支持给增值服务
     */
    public boolean supportGiveVasRegion;
    /**
     * 给4G流量赠送告示
     */
    public boolean supportGive4GRegion;
    /**
     * 是否支持开通增调服务
     */
    public boolean supportVasRegion;
    /**
     * 是否支持4G购买流量
     */
    public boolean support4GRegion;
    /**
     * 是否支持购买增值服务套餐
     */
    public boolean gDeviceSupportVas;

    /**
     * G视频分享页面参数
     */
    public int permission;
    public boolean isFirstBind;
    /**
     *  是否是4G设备
     */
    public boolean is4GDevice;

    public String cardICCID; // 卡牌
    /**
     * 配网结束类型
     * 0.配网结束之后弹框询问是否进入添加设备页面
     * 1. 配网之后直接跳转至绑定设置界面
     * 2. 配网之后返回配网首页
     */
    public int successType = CONFIG_SUCCESS_TYPE_SHOW_DIALOG;
    public boolean modifyDevicePwdSuccess;
    /**
     * 手机wifi的模式
     */
    public int addPath;
    public GDevShareData gDevShareData;
    public ConfirmShareResponse.Data tDevShareData;

    // 用来记录配网赠送流量的时间
    public int giveFlowHours;
    /**
     * Supported mode codes kept as strings; it starts as an empty list, so supportApnConfig does
     * not hit null unless the field is replaced with null.
     */
    public List<String> allSupportMode = new ArrayList<>();

    /**
     * -1 marks a device type that is not yet known.
     */
    public int deviceType = -1;

    /**
     * 设备是否在线
     */
    public boolean deviceOnLine = false;

    public String sharedDeviceName;

    // apn相关配置
    public String apnName;
    public String apnUserName;
    public String apnPassword;
    /**
     * -1 marks an APN type that has not been set.
     */
    public int apnType = -1;

    public DeviceChargeType deviceChargeType = DeviceChargeType.UNKNOWN;

    /**
     * Bit mask of Wi-Fi channels; bit positions come from WifiChannelBit.value.
     */
    public int devSupportWifiChannel = WIFI_CHANNEL_UNKNOWN;

    public DevGiveInfo.GiveInfo devGiveInfo; // 赠送套餐相关的逻辑

    public String deviceName;

    /**
     * 是否是4G-Wifi设备
     */
    public boolean is4GWifiDev;

    /**
     * 记录设备下一次是否要充值
     */
    public boolean isNeedRecharge;
    /**
     * 是否提醒过SIM相关异常
     */
    public boolean isSimRemind;
    /**
     * 是否是SIM卡异常
     */
    public boolean isSimError;


    /**
     * 配置入口
     */
    public enum FromSettingEnter {
        FROM_CONFIG_NET,
        FROM_4G_SETTING_ENTER,
        FROM_WIFI_SETTING_ENTER
    }

    /**
     * Defaults to the network-configuration entry unless a settings page sets it.
     */
    public FromSettingEnter fromSettingPage = FromSettingEnter.FROM_CONFIG_NET;

    /**
     * Starts empty rather than null, so string calls on it do not throw before it is filled.
     */
    public String devBleMac = "";
    public String devVersion = "";

    /**
     * Starts as UNKNOWN until the device reports the encryption types it supports.
     */
    public DevSupportWifiEncType devSupportWifiEncType = DevSupportWifiEncType.UNKNOWN;

    /**
     * 配网是否需要选用双波
     */
    public int serverBestConfig = 0;

    /**
     * 是否支持5Gwifi
     */
    public boolean support5GWifi() {
        // True when bit CHANNEL_5G.value (1) of the mask is set, or when the mask is still 0; a
        // device that never reported channels is treated as 5G-capable.
        return BitUtils.INSTANCE.getBit(devSupportWifiChannel, WifiChannelBit.CHANNEL_5G.value) == 1 ||
                devSupportWifiChannel == WIFI_CHANNEL_UNKNOWN;
    }

    /**
     * 是否支持APN配置
     */
    public boolean supportApnConfig() {
        // String.valueOf(1024) gives "1024" and contains compares with equals, so only an entry of
        // exactly "1024" matches, not "01024" or " 1024".
        return allSupportMode.contains(String.valueOf(1024));
    }

    public enum WifiChannelBit {
        // 0: 2.4G; 1: 5G
        CHANNEL_2_4G(0),
        CHANNEL_5G(1);

        /**
         * A bit index into devSupportWifiChannel, not a mask: CHANNEL_5G is bit 1, which is mask
         * value 2.
         */
        public final int value;

        WifiChannelBit(int value) {
            this.value = value;
        }
    }

    public enum DeviceChargeType {
        /**
         * 未知，未获取到
         */
        UNKNOWN,
        /**
         * 长期插电
         */
        PLUGGED,
        /**
         * 电池供电
         */
        BATTERY
    }

    public ConfigNetData configNetData;

    /**
     * 作为4G-WiFi设备，选择网络优先级
     */
    public enum Wifi4GPriority {
        WIFI_FIRST(1), // wifi优先
        FOUR_G_FIRST(2), // 4G优先
        UNKNOWN(0); // 未配置任何优先级


        /**
         * Numeric form of the priority; UNKNOWN is 0 and the two choices are 1 and 2.
         */
        public final int value;

        Wifi4GPriority(int value) {
            this.value = value;
        }
    }

    /**
     * Wi-Fi的优先级
     */
    public Wifi4GPriority wifi4GPriority = Wifi4GPriority.UNKNOWN;

    /**
     * 针对4G-WiFi设备的特殊操作：4G和WiFi同时配置时，WiFi配网成功，4G配网失败
     */
    public boolean is4GPriorityConfigFailed = false;

    /**
     * 长按绑定-设备已绑定
     */
    public boolean deviceHasBind = false;
    public boolean canBackSetWifi = false;
    public int devType;

    @Override
    public String toString() {
        // Arrays use Arrays.toString so their contents print instead of an identity hash; null
        // strings print as 'null' in quotes and nested objects use their own toString.
        return "ConfigNetEntity{" +
                "mDeviceId='" + mDeviceId + '\'' +
                ", mDevSN='" + mDevSN + '\'' +
                ", wifiName='" + wifiName + '\'' +
                ", wifiPwd='" + wifiPwd + '\'' +
                ", wifiType=" + wifiType +
                ", subEncryptType=" + subEncryptType +
                ", masterPwd=" + Arrays.toString(masterPwd) +
                ", visitorPwd=" + Arrays.toString(visitorPwd) +
                ", configType=" + configType +
                ", wifiFrequency=" + wifiFrequency +
                ", token='" + token + '\'' +
                ", resetCode='" + resetCode + '\'' +
                ", haveInitPwd=" + haveInitPwd +
                ", deviceIp=" + deviceIp +
                ", supportVPlatformVas=" + supportVPlatformVas +
                ", supportGiveVasRegion=" + supportGiveVasRegion +
                ", supportGive4GRegion=" + supportGive4GRegion +
                ", supportVasRegion=" + supportVasRegion +
                ", support4GRegion=" + support4GRegion +
                ", gDeviceSupportVas=" + gDeviceSupportVas +
                ", permission=" + permission +
                ", isFirstBind=" + isFirstBind +
                ", is4GDevice=" + is4GDevice +
                ", cardICCID='" + cardICCID + '\'' +
                ", successType=" + successType +
                ", modifyDevicePwdSuccess=" + modifyDevicePwdSuccess +
                ", addPath=" + addPath +
                ", gDevShareData=" + gDevShareData +
                ", tDevShareData=" + tDevShareData +
                ", giveFlowHours=" + giveFlowHours +
                ", allSupportMode=" + allSupportMode +
                ", deviceType=" + deviceType +
                ", deviceOnLine=" + deviceOnLine +
                ", sharedDeviceName='" + sharedDeviceName + '\'' +
                ", apnName='" + apnName + '\'' +
                ", apnUserName='" + apnUserName + '\'' +
                ", apnPassword='" + apnPassword + '\'' +
                ", apnType=" + apnType +
                ", deviceChargeType=" + deviceChargeType +
                ", devSupportWifiChannel=" + devSupportWifiChannel +
                ", devGiveInfo=" + devGiveInfo +
                ", deviceName='" + deviceName + '\'' +
                ", is4GWifiDev=" + is4GWifiDev +
                ", isNeedRecharge=" + isNeedRecharge +
                ", isSimRemind=" + isSimRemind +
                ", isSimError=" + isSimError +
                ", fromSettingPage=" + fromSettingPage +
                ", devBleMac='" + devBleMac + '\'' +
                ", devVersion='" + devVersion + '\'' +
                ", devSupportWifiEncType=" + devSupportWifiEncType +
                ", serverBestConfig=" + serverBestConfig +
                ", configNetData=" + configNetData +
                ", wifi4GPriority=" + wifi4GPriority +
                ", deviceHasBind=" + deviceHasBind +
                ", canBackSetWifi=" + canBackSetWifi +
                ", devType=" + devType +
                ", is4GPriorityConfigFailed=" + is4GPriorityConfigFailed +
                '}';
    }

    /**
     * Leaves every field at its default, including configType -1.
     */
    public ConfigNetEntity() {
    }

    /**
     * Sets only configType; all other fields keep their defaults.
     */
    public ConfigNetEntity(int configType) {
        this.configType = configType;
    }
}
