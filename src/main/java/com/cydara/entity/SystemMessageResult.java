/*
 * Holds one page of system messages: record count, surplus and recommend flag as text, plus the
 * list RL of SystemMessage entries, which starts as an empty list rather than null. SystemMessage
 * sorts newest first by time and treats two messages as the same when their msgId values match.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMessageResult extends HttpResult {

    public String RecordCount;
    public String Surplus;
    public String RecommendFlag;
    /**
     * Starts empty so it can be iterated before a list is set, but setRL can still store null
     * here.
     */
    public List<SystemMessage> RL = new ArrayList<>();

    public List<SystemMessage> getRL() {
        return RL;
    }

    public String getRecommendFlag() {
        return RecommendFlag;
    }

    public String getRecordCount() {
        return RecordCount;
    }

    public String getSurplus() {
        return Surplus;
    }

    public void setRL(List<SystemMessage> RL) {
        this.RL = RL;
    }

    public void setRecommendFlag(String recommendFlag) {
        RecommendFlag = recommendFlag;
    }

    public void setRecordCount(String recordCount) {
        RecordCount = recordCount;
    }

    public void setSurplus(String surplus) {
        Surplus = surplus;
    }

    @Override
    public String toString() {
        return "SystemMessageResult{" +
                "RecordCount='" + RecordCount + '\'' +
                ", Surplus='" + Surplus + '\'' +
                ", RecommendFlag='" + RecommendFlag + '\'' +
                ", RL=" + RL +
                '}';
    }

    /**
     * Implements raw Comparable, so compareTo takes an Object and casts it; comparing with
     * anything other than a SystemMessage throws ClassCastException.
     */
    public static class SystemMessage implements Serializable, Comparable, IJsonEntity {

        public String msgId;
        public String title;
        public String content;
        public long time;
        public String picture_url;
        public String picture_in_url;

        // Newer messages (larger time) sort first
        @Override
        public int compareTo(Object another) {

            // Example: a message with time 200 compared with one at 100 gives -1, so 200 comes
            // before 100 in an ascending sort.
            SystemMessage msg = (SystemMessage) another;
            if (time > msg.time)
                return -1;
            if (time < msg.time)
                return 1;
            else
                return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SystemMessage))
                return false;
            SystemMessage msg = (SystemMessage) o;
            // Identity is msgId alone. Two null msgIds count as equal, and title, content and time
            // are ignored.
            if (msgId == null ? msg.msgId == null : msgId.equals(msg.msgId))
                return true;
            return false;
        }

        @Override
        public String toString() {
            return "SystemMessage{" +
                    "msgId='" + msgId + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", time=" + time +
                    ", picture_url='" + picture_url + '\'' +
                    ", picture_in_url='" + picture_in_url + '\'' +
                    '}';
        }
    }
}
