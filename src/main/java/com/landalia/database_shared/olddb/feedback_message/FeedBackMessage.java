/*
 * Holds one user feedback record as six plain string fields on top of the shared BaseMessage type,
 * with a getter and setter for each and a readable toString for logging. Setters store values as
 * given, with no checks, so any field may be null or empty.
 */
package com.landalia.database_shared.olddb.feedback_message;

import com.landalia.lib_saas.entity.BaseMessage;

public class FeedBackMessage extends BaseMessage {
    private String userId;
    private String feedbackInfo;
    private String type;
    private String url;
    /**
     * Kept as a string, so no date parsing or validation happens here.
     */
    private String createTime;
    private String activeUser;


    public String getActiveUser() {
        return activeUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFeedbackInfo() {
        return feedbackInfo;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setActiveUser(String activeUser) {
        this.activeUser = activeUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeedbackInfo(String feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only the six fields declared in this class, each in single quotes; inherited
        // BaseMessage state is left out, and a null field shows as null.
        return "FeedBackMessage{" +
                "userId='" + userId + '\'' +
                ", feedbackInfo='" + feedbackInfo + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", createTime='" + createTime + '\'' +
                ", activeUser='" + activeUser + '\'' +
                '}';
    }
}
