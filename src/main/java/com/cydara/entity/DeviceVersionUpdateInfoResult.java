/*
 * Adds version data to the HttpResult fields: a count held as a String and a list of
 * VersionInfoBean entries, each pairing a version string with its upgrade text.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.List;

public class DeviceVersionUpdateInfoResult extends HttpResult {
    private List<VersionInfoBean> VersionInfo;
    /**
     * Stored as a String, and nothing checks it against the size of VersionInfo.
     */
    private String VersionNOCount;

    public List<VersionInfoBean> getVersionInfo() {
        return this.VersionInfo;
    }

    public String getVersionNOCount() {
        return this.VersionNOCount;
    }

    public void setVersionInfo(List<VersionInfoBean> list) {
        this.VersionInfo = list;
    }

    public void setVersionNOCount(String str) {
        this.VersionNOCount = str;
    }

    public String toString() {
        // Starts with HttpResult's own toString text, followed by the count and the list.
        return "DeviceVersionUpdateInfoResult{" + super.toString() + "VersionNOCount='" + this.VersionNOCount + '\'' + ", VersionInfo=" + this.VersionInfo + '}';
    }

    /**
     * A plain pair of strings with no checks; toString shows both.
     */
    public static class VersionInfoBean implements IJsonEntity {
        private String UpgradeInfo;
        private String Version;

        public String getUpgradeInfo() {
            return this.UpgradeInfo;
        }

        public String getVersion() {
            return this.Version;
        }

        public void setUpgradeInfo(String str) {
            this.UpgradeInfo = str;
        }

        public void setVersion(String str) {
            this.Version = str;
        }

        public String toString() {
            return "VersionInfoBean{Version='" + this.Version + '\'' + ", UpgradeInfo='" + this.UpgradeInfo + '\'' + '}';
        }
    }
}
