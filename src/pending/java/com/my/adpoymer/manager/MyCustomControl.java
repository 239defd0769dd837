/*
 * Holds process-wide privacy switches and device identifiers in one instance, created lazily
 * through the holder class. Builder does not create a new object: its constructor fetches that
 * instance, and each setter writes to it at once. build() just returns the instance, and settings
 * take effect even if it is never called. The Builder constructor reloads four switches from the
 * "comdev" preference, which InsertManager.executeTask stores from bit 0 of the compliance flags.
 * Only setCanGdtUnionUseAppList also pushes its value into a third-party SDK, through
 * GlobalSetting.
 */
package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.util.SpUtil;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class MyCustomControl {

    /**
     * 是否可读取IMEI、IMSI等信息
     */
    private boolean canUsePhoneState = false;
    /**
     * 是否允许读取ANDROID_ID
     */
    private boolean canUseAndroidId = false;
    /**
     * 是否可获取Mac等信息
     */
    private boolean canUseWifiState = false;
    /**
     * 是否允许读写SD卡
     */
    private boolean canUseWriteExternal = false;
    /**
     * 是否可获取基站、GPS等信息
     */
    private boolean canUseLocation = false;
    /**
     * 是否可获取已安装应用列表
     */
    private boolean isCanUseApplist = false;

    /**
     * 是否允许使用广点通收集应用安装状态
     */
    private boolean isCanGdtUnionUseAppList;

    /**
     * 是否允许使用穿山甲收集应用安装状态
     */
    private boolean isCanCSJUnionUseAppList;

    /**
     * 是否允许使用快手收集应用安装状态
     */
    private boolean isCanKuaiShsouUseAppList;

    /**
     * Set by the Builder constructor to the context it receives; null until a Builder is made.
     */
    private Context context;

    private String androidid;
    private String devImei;
    private String devImsi;
    private String macaddress;

    private String oaid;


    /**
     * The instance is created once, when SingletonHolder is first loaded by the first call here.
     */
    public static MyCustomControl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {

        private static final MyCustomControl INSTANCE = new MyCustomControl();

        private SingletonHolder() {
        }
    }

    private MyCustomControl() {

    }

    public String getAndroidid() {
        return androidid;
    }

    public Context getContext() {
        return context;
    }


    public String getDevImei() {
        return devImei;
    }


    public String getDevImsi() {
        return devImsi;
    }


    public String getMacaddress() {
        return macaddress;
    }


    public String getOaid() {
        return oaid;
    }

    public boolean isCanCSJUnionUseAppList() {
        return isCanCSJUnionUseAppList;
    }


    public boolean isCanGdtUnionUseAppList() {
        return isCanGdtUnionUseAppList;
    }

    public boolean isCanKuaiShsouUseAppList() {
        return isCanKuaiShsouUseAppList;
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }


    public boolean isCanUseApplist() {
        return isCanUseApplist;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public boolean isCanUseWriteExternal() {
        return canUseWriteExternal;
    }

    public static class Builder {
        private MyCustomControl controller;

        public Builder(Context context) {
            // Every Builder shares the singleton. The four flags below are reset from "comdev"
            // (false when never stored), so setters called on an earlier Builder for these flags
            // are undone by creating a new one. Location and app-list flags are left as they were.
            controller = MyCustomControl.getInstance();
            if(controller != null) {
                controller.canUseAndroidId = SpUtil.getBoolean(context, "comdev", false);
                controller.canUsePhoneState = SpUtil.getBoolean(context, "comdev", false);
                controller.canUseWifiState = SpUtil.getBoolean(context, "comdev", false);
                controller.canUseWriteExternal = SpUtil.getBoolean(context, "comdev", false);
                controller.context = context;
            }
        }


        /**
         * Returns the shared instance, already updated by the setters; calling it is optional.
         */
        public MyCustomControl build() {
            return controller;
        }

        /**
         * android id
         */
        public Builder setAndroidid(String androidid) {
            // Identifier values are stored as given, including null, and the getters return
            // whatever was last set.
            controller.androidid = androidid;
            return this;
        }

        /**
         * 是否允许使用穿山甲收集应用安装状态
         */
        public Builder setCanCSJUnionUseAppList(boolean canCSJUnionUseAppList) {
            controller.isCanCSJUnionUseAppList = canCSJUnionUseAppList;
            return this;
        }

        private void setCSJEnableCollectApp(boolean canCSJUnionUseAppList) {
        }

        /**
         * 是否允许使用广点通收集应用安装状态
         */
        public Builder setCanGdtUnionUseAppList(boolean canGdtUnionUseAppList) {
            // Besides storing the flag, this setter applies it at once through
            // GlobalSetting.setEnableCollectAppInstallStatus; the other two app-list setters only
            // store their flag.
            controller.isCanGdtUnionUseAppList = canGdtUnionUseAppList;
            setGDTEnableCollectApp(controller.isCanGdtUnionUseAppList);
            return this;
        }

        private void setGDTEnableCollectApp(boolean b) {
            GlobalSetting.setEnableCollectAppInstallStatus(b);
        }

        /**
         * 是否允许使用快手收集应用安装状态
         */
        public Builder setCanKuaiShouUseAppList(boolean canKuaiShsouUseAppList) {
            controller.isCanKuaiShsouUseAppList = canKuaiShsouUseAppList;
            return this;
        }

        private void setKSEnableCollectApp(boolean canKuaiShsouUseAppList) {
        }

        /**
         * 是否可读取IMEI、IMSI等信息
         */
        public Builder setCanUsePhoneState(boolean canUsePhoneState) {
            // Writes one of the fields the constructor loads from "comdev"; the value lasts only
            // until another Builder is created.
            controller.canUsePhoneState = canUsePhoneState;
            return this;
        }


        /**
         * devImei
         */
        public Builder setDevImei(String devImei) {
            controller.devImei = devImei;
            return this;
        }


        /**
         * devImsi
         */
        public Builder setDevImsi(String devImsi) {
            controller.devImsi = devImsi;
            return this;
        }


        /**
         * 设置Mac
         */
        public Builder setMacAddress(String macAddress) {
            controller.macaddress = macAddress;
            return this;
        }

        /**
         * oaid、gaid获取
         */
        public Builder setOaid(String oaid) {
            // Stored only on this object; it is a separate field from the OAID that MyAdEntrance
            // caches.
            controller.oaid = oaid;
            return this;
        }

        /**
         * 是否允许读取ANDROID_ID
         */
        public Builder setUseAndroidId(boolean canUseAndroidId) {
            controller.canUseAndroidId = canUseAndroidId;
            return this;
        }

        /**
         * 设置是否可获取基站、GPS等信息
         */
        public Builder setUseLocation(boolean canUseLocation) {
            controller.canUseLocation = canUseLocation;
            return this;
        }

        /**
         * 是否可获取Mac等信息
         */

        public Builder setUseWifiState(boolean canUseWifiState) {
            controller.canUseWifiState = canUseWifiState;
            return this;
        }

        /**
         * 是否允许读写SD卡
         */
        public Builder setUseWriteExternal(boolean canUseWriteExternal) {
            controller.canUseWriteExternal = canUseWriteExternal;
            return this;
        }

    }
}
