/*
 * Holds one received message as a serializable bean with plain getters and setters. Identity comes
 * from the message id and numeric type together: equals and hashCode both read only those two
 * fields, so copies that differ in text or read state count as the same message. The natural
 * ordering reads only the receive time and puts newer messages first, so sorting a list leaves the
 * newest at the head. Read and show states are stored as ints and checked against the constants
 * declared at the top.
 */
package com.landalia.lib_saas.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 基础消息域
 *
 */
public class BaseMessage implements Serializable, Comparable<BaseMessage> {
    /**
     * 是否已读 0 未读 1 已读
     */
    public static final int MESSAGE_STATE_NO_READ = 0;
    public static final int MESSAGE_STATE_READED = 1;

    /**
     * 是否显示 0 显示 1 不显示
     */
    public static final int SHOW = 0;
    public static final int NO_SHOW = 1;

    /**
     * Receive timestamp and the only field compareTo reads; no unit is enforced here.
     */
    private long recieveTime;        //!< 消息接收时间

    /**
     * Meant to hold MESSAGE_STATE_NO_READ or MESSAGE_STATE_READED; it defaults to 0, so a new
     * message reads as unread, and the setter accepts any int.
     */
    private int isRead;                //!< 是否已读
    /**
     * Defaults to 0, which equals SHOW.
     */
    private int isShow;                //!< 是否显示

    private String topicType;        //!< 信息类型

    private String title;            //!< 消息标题
    private String summary;            //!< 消息摘要
    private String content;            //!< 消息内容

    private int msgType;//!< 消息类型
    private String mesgId;    //!< 消息ID

    @Override
    public boolean equals(Object obj) {
        // Also false for null, since instanceof fails on null; a subclass instance with the same
        // id and type compares equal.
        if (!(obj instanceof BaseMessage)) {
            return false;
        }
        BaseMessage message = (BaseMessage) obj;
        // TextUtils.equals treats two null ids as equal, so two messages without an id but of the
        // same type are equal.
        return TextUtils.equals(message.getMesgId(), getMesgId()) && message.getMsgType() == getMsgType();
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal messages hash alike; a null id contributes
        // 0, e.g. a null id with type 3 hashes to 3.
        return 31 * (mesgId == null ? 0 : mesgId.hashCode()) + msgType;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only a stored value of exactly 1 reports read; any other int reports unread.
     */
    public boolean getIsRead() {
        return isRead == MESSAGE_STATE_READED;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getMesgId() {
        return mesgId;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Raw stored int, unlike the boolean from getIsRead.
     */
    public int getRead() {
        return isRead;
    }

    public long getRecieveTime() {
        return recieveTime;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 拓扑类型为“null”或者为“”时返回“1”
     *
     * @return 拓扑类型
     */
    public String getTopicType() {
        // The stored value is not changed, so toString still shows the original null or "null".
        if (TextUtils.isEmpty(topicType) || "null".equals(topicType)) {
            return "1";
        }
        return topicType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setMesgId(String mesgId) {
        this.mesgId = mesgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setRecieveTime(long recieveTime) {
        this.recieveTime = recieveTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }


    @Override
    public String toString() {
        return "BaseMessage{" +
                "recieveTime=" + recieveTime +
                ", isRead=" + isRead +
                ", isShow=" + isShow +
                ", topicType='" + topicType + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", msgType=" + msgType +
                ", mesgId='" + mesgId + '\'' +
                '}';
    }

    /**
     * 以接收时间来排列时间
     *
     * @param another 另一条消息
     * @return 比较结果
     */
    @Override
    public int compareTo(@NonNull BaseMessage another) {
        // Example: this received at 100 and another at 200 returns 1, placing this after the newer
        // one. Equal times give 0 even for different ids.
        if (another.getRecieveTime() > getRecieveTime()) {
            return 1;
        } else if (another.getRecieveTime() < getRecieveTime()) {
            return -1;
        } else {
            return 0;
        }
    }
}
