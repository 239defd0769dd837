/*
 * Adds app update data to the HttpResult fields: an update flag, a version number, a download URL,
 * an update time and a list of note entries. getVerionMsg joins the notes into one text. toString
 * starts with the parent's text and leaves out appUpdateTime.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import java.io.Serializable;
import java.util.List;

public class AppUpdateResult extends HttpResult implements Serializable {
    private long appUpdateTime;
    private String URL;
    private int UpdateFlag;
    private List<UpgInfoBean> UpgInfo;
    private int VersionNO;

    public long getAppUpdateTime() {
        return this.appUpdateTime;
    }

    public String getURL() {
        return this.URL;
    }

    public int getUpdateFlag() {
        return this.UpdateFlag;
    }

    public List<UpgInfoBean> getUpgInfo() {
        return this.UpgInfo;
    }

    /**
     * Appends each entry's Content followed by a newline, so contents "A" and "B" give "A\nB\n",
     * with a trailing newline. An empty list gives "", and an unset UpgInfo throws
     * NullPointerException.
     */
    public String getVerionMsg() {
        String str = "";
        for (int i = 0; i < this.UpgInfo.size(); i++) {
            str = str + this.UpgInfo.get(i).getContent() + "\n";
        }
        return str;
    }

    public int getVersionNO() {
        return this.VersionNO;
    }

    public void setAppUpdateTime(long appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    public void setURL(String str) {
        this.URL = str;
    }

    public void setUpdateFlag(int updateFlag) {
        this.UpdateFlag = updateFlag;
    }

    public void setUpgInfo(List<UpgInfoBean> list) {
        this.UpgInfo = list;
    }

    public void setVersionNO(int versionNO) {
        this.VersionNO = versionNO;
    }

    public String toString() {
        return "AppUpdateResult{" + super.toString() + "UpdateFlag=" + this.UpdateFlag + ", VersionNO=" + this.VersionNO + ", URL='" + this.URL + "', UpgInfo=" + this.UpgInfo + '}';
    }

    /**
     * One note entry; getVerionMsg reads only Content, never NO.
     */
    public static class UpgInfoBean implements Serializable, IJsonEntity {
        private String Content;
        private String NO;

        public String getContent() {
            return this.Content;
        }

        public String getNO() {
            return this.NO;
        }

        public void setContent(String str) {
            this.Content = str;
        }

        public void setNO(String str) {
            this.NO = str;
        }

        public String toString() {
            return "UpgInfoBean{NO='" + this.NO + "', Content='" + this.Content + "'}";
        }
    }
}
