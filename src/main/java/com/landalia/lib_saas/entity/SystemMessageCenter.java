/*
 * Extends the base message with six optional string fields for version, display and operation
 * options, target page, link and active user. Identity and ordering are inherited unchanged, so
 * these fields affect neither equality nor sorting.
 */
package com.landalia.lib_saas.entity;

/**
 * 系统消息
 *
 */
public class SystemMessageCenter extends BaseMessage {
    private String topicVersion;//!< 消息版本
    private String showOption;
    private String optOption;//!< 操作选项
    private String pageIndex;//!< 展示页面
    private String url;
    private String activeUser;

    public SystemMessageCenter() {
    }

    /**
     * Sets only the fields declared here; inherited fields stay at 0 or null until their setters
     * are called.
     */
    public SystemMessageCenter(String topicVersion, String showOption, String optOption, String pageIndex, String url, String activeUser) {
        this.topicVersion = topicVersion;
        this.showOption = showOption;
        this.optOption = optOption;
        this.pageIndex = pageIndex;
        this.url = url;
        this.activeUser = activeUser;
    }

    public String getActiveUser() {
        return activeUser;
    }

    public String getOptOption() {
        return optOption;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getShowOption() {
        return showOption;
    }

    public String getTopicVersion() {
        return topicVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setActiveUser(String activeUser) {
        this.activeUser = activeUser;
    }

    public void setOptOption(String optOption) {
        this.optOption = optOption;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setShowOption(String showOption) {
        this.showOption = showOption;
    }

    public void setTopicVersion(String topicVersion) {
        this.topicVersion = topicVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Nests the parent output, giving text of the form "SystemMessage{BaseMessage{...},
     * topicVersion=..., ...}".
     */
    @Override
    public String toString() {
        return "SystemMessage{" +
                super.toString() +
                ", topicVersion='" + topicVersion + '\'' +
                ", showOption='" + showOption + '\'' +
                ", optOption='" + optOption + '\'' +
                ", pageIndex='" + pageIndex + '\'' +
                ", url='" + url + '\'' +
                ", activeUser='" + activeUser + '\'' +
                '}';
    }
}
