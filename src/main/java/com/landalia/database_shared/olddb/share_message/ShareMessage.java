/*
 * Carries the outcome of a share or invite step as a BaseMessage, whose title and summary are kept
 * in step with the master name and message text through their setters. Other fields are plain
 * stored strings.
 */
package com.landalia.database_shared.olddb.share_message;

import com.landalia.lib_saas.entity.BaseMessage;

public class ShareMessage extends BaseMessage {
    public static String ALREADY_ADD = "0";
    public static String NOT_USER = "1";
    private String activeUser;
    private String masterName;
    private String InviteCode;
    private String extension;
    private String msg;
    /**
     * Starts as NOT_USER until setShareResult stores another value, such as ALREADY_ADD.
     */
    private String shareResult = NOT_USER;

    public String getActiveUser() {
        return activeUser;
    }

    public String getExtension() {
        return extension;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public String getMasterName() {
        return masterName;
    }

    public String getMsg() {
        return msg;
    }

    public String getShareResult() {
        return shareResult;
    }

    public void setActiveUser(String activeUser) {
        this.activeUser = activeUser;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
        // Also writes the name into the inherited title; calling setTitle directly does not update
        // masterName.
        this.setTitle(masterName);

    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Mirrors the text into the inherited summary, the same way setMasterName fills the title.
        this.setSummary(msg);
    }

    public void setShareResult(String shareResult) {
        this.shareResult = shareResult;
    }
}
