/*
 * Models a cloud event list: one image URL prefix shared by the whole result, plus ListBean
 * entries holding times, type codes and file suffixes. The static helpers build a single object or
 * a list with Gson, either from a whole JSON string or from the value stored under one key, which
 * org.json extracts first. When org.json fails, the keyed object readers return null and the keyed
 * list readers return an empty list. ListBean is Comparable by alarm time, so lists of entries can
 * be sorted with the standard library.
 */
package com.cydara.entity;

import com.google.gson.Gson;
import com.landalia.lib_json_kit.IJsonEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;
import app.numparse.NumberParser;

public class CloudEventListResult implements IJsonEntity {
    public static final String PICTURE_EVENT = "0";
    public static final String VIDEO_EVENT = "1";
    private String imgurlPrefix;
    private List<ListBean> list;

    /**
     * Sorting parses alarmTime through NumberParser on every comparison; see compareTo.
     */
    public static class ListBean implements Comparable<ListBean>, IJsonEntity {
        private String alarmId;
        private String alarmTime;
        private int duration;
        private String endTime;
        private int eventDuration;
        private String eventType;
        private String fileType;
        private String id;
        private String imgurlSuffix;
        private String startTime;
        private String thumbnailSuffix;

        /**
         * Reads a top-level JSON array. The anonymous TypeToken subclass keeps the
         * ArrayList<ListBean> element type that erasure would drop, so Gson builds ListBean
         * elements rather than maps. Gson parse errors are not caught here.
         */
        public static List<ListBean> arrayListBeanFromData(String str) {
            return (List) new Gson().fromJson(str, new TypeToken<ArrayList<ListBean>>() {
            }.getType());
        }

        /**
         * Maps a whole JSON object string by field name. Unlike the keyed overload, it lets Gson
         * exceptions propagate instead of returning null.
         */
        public static ListBean objectFromData(String str) {
            return new Gson().fromJson(str, ListBean.class);
        }

        public String getAlarmId() {
            return this.alarmId;
        }

        public String getAlarmTime() {
            return this.alarmTime;
        }

        public int getDuration() {
            return this.duration;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public int getEventDuration() {
            return this.eventDuration;
        }

        public String getEventType() {
            return this.eventType;
        }

        public String getFileType() {
            return this.fileType;
        }

        public String getId() {
            return this.id;
        }

        public String getImgurlSuffix() {
            return this.imgurlSuffix;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public String getThumbnailSuffix() {
            return this.thumbnailSuffix;
        }

        public void setAlarmId(String str) {
            this.alarmId = str;
        }

        public void setAlarmTime(String str) {
            this.alarmTime = str;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(String str) {
            this.endTime = str;
        }

        public void setEventDuration(int eventDuration) {
            this.eventDuration = eventDuration;
        }

        public void setEventType(String str) {
            this.eventType = str;
        }

        public void setFileType(String str) {
            this.fileType = str;
        }

        public void setId(String str) {
            this.id = str;
        }

        public void setImgurlSuffix(String str) {
            this.imgurlSuffix = str;
        }

        public void setStartTime(String str) {
            this.startTime = str;
        }

        public void setThumbnailSuffix(String str) {
            this.thumbnailSuffix = str;
        }

        public String toString() {
            return "ListBean{id='" + this.id + '\'' + ", alarmId='" + this.alarmId + '\'' + ", eventType='" + this.eventType + '\'' + ", fileType='" + this.fileType + '\'' + ", alarmTime='" + this.alarmTime + '\'' + ", startTime='" + this.startTime + '\'' + ", endTime='" + this.endTime + '\'' + ", thumbnailSuffix='" + this.thumbnailSuffix + '\'' + ", imgurlSuffix='" + this.imgurlSuffix + '\'' + ", duration=" + this.duration + ", eventDuration=" + this.eventDuration + '}';
        }

        /**
         * Reads the object stored under key in the JSON object json. Returns null when json is
         * not a JSON object, or when key is missing or does not hold an object.
         */
        public static ListBean objectFromData(String json, String key) {
            try {
                // Turns the nested org.json object back into text, because Gson reads the string
                // form rather than org.json nodes.
                return new Gson().fromJson(new JSONObject(json).getJSONObject(key).toString(), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Any exception from NumberParser becomes null. compareTo can then treat every unreadable
         * alarmTime the same way instead of failing the sort.
         */
        private static Long parseAlarmTime(String str) {
            try {
                return NumberParser.INSTANCE.parseLong(str);
            } catch (Exception e) {
                return null;
            }
        }

        // Orders by alarm time; unparsable times sort after parsable ones and equal to each other.
        @Override
        public int compareTo(ListBean listBean) {
            // A null listBean throws NullPointerException inside this try, so it returns 1.
            try {
                Long mine = parseAlarmTime(getAlarmTime());
                Long other = parseAlarmTime(listBean.getAlarmTime());
                if (mine == null || other == null) {
                    // Worked cases: both null gives 0; only mine null gives 1, which places this
                    // entry later; only other null gives -1. For example, alarmTime "abc" against
                    // "1700" returns 1.
                    return mine == null ? (other == null ? 0 : 1) : -1;
                }
                // Long.compare does not overflow the way subtracting two longs can; 5 against 9
                // gives -1.
                return Long.compare(mine, other);
            } catch (Exception e) {
                return 1;
            }
        }

        /**
         * A JSONException from bad JSON, a missing key or a non-array value gives a new empty list
         * rather than null, unlike the keyed object reader.
         */
        public static List<ListBean> arrayListBeanFromData(String json, String key) {
            try {
                return (List) new Gson().fromJson(new JSONObject(json).getJSONArray(key).toString(), new TypeToken<ArrayList<ListBean>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
    }

    /**
     * Same TypeToken approach as the ListBean list reader, but for a top-level array of whole
     * results.
     */
    public static List<CloudEventListResult> arrayCloudEventListResultFromData(String str) {
        return (List) new Gson().fromJson(str, new TypeToken<ArrayList<CloudEventListResult>>() {
        }.getType());
    }

    /**
     * Maps a whole JSON string to a result, including its nested list of entries; Gson errors are
     * not caught.
     */
    public static CloudEventListResult objectFromData(String str) {
        return new Gson().fromJson(str, CloudEventListResult.class);
    }

    public String getImgurlPrefix() {
        return this.imgurlPrefix;
    }

    public List<ListBean> getList() {
        return this.list;
    }

    public void setImgurlPrefix(String str) {
        this.imgurlPrefix = str;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String toString() {
        return "CloudEventListResult{imgurlPrefix='" + this.imgurlPrefix + '\'' + ", list=" + this.list + '}';
    }

    /**
     * Returns null when json is not a JSON object, or when key is missing or does not hold an
     * object.
     */
    public static CloudEventListResult objectFromData(String json, String key) {
        try {
            return new Gson().fromJson(new JSONObject(json).getJSONObject(key).toString(), CloudEventListResult.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keyed list reader for whole results. An org.json failure gives an empty list, and Gson
     * errors still propagate.
     */
    public static List<CloudEventListResult> arrayCloudEventListResultFromData(String json, String key) {
        try {
            return (List) new Gson().fromJson(new JSONObject(json).getJSONArray(key).toString(), new TypeToken<ArrayList<CloudEventListResult>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
