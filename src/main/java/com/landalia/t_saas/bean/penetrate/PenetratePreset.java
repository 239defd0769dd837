/*
 * Penetrate message for preset positions. The data key holds a list of Data entries, and each
 * entry pairs a command code, a position index, a camera id and a result code ret. setData appends
 * one entry per id, all sharing the same command and camera, and msgId is serialized alongside the
 * list.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PenetratePreset extends PenetrateBase implements IJsonEntity {

    public static final int TYPE_DELETE = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SHAKE = 2;

    @SerializedName(value = "data")
    private List<Data> presetList;

    @SerializedName(value = "msgId")
    public int msgId;

    /**
     * Returns the live list itself, which is null until setData has run.
     */
    public List<Data> getData() {
        return presetList;
    }

    public PenetratePreset(int type) {
        super(type);
    }

    /**
     * Creates the list on first use and only appends to it, so repeated calls accumulate entries.
     * For example, type 1 with ids {3,5} and camId 0 adds (cmd 1, idx 3) and (cmd 1, idx 5). An
     * empty ids array adds nothing but still creates the list.
     */
    public void setData(int type, int[] ids, int camId) {
        if (presetList == null) {
            presetList = new ArrayList<>();
        }
        for (int id : ids) {
            Data data = new Data(type, id, camId);
            presetList.add(data);
        }
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "PenetratePreset{" +
                "presetList=" + presetList +
                '}';
    }

    public static class Data implements IJsonEntity {
        @SerializedName(value = "idx")
        private int positionId;

        @SerializedName(value = "cmd")
        private int cmd;

        @SerializedName(value = "ret")
        public int ret;

        @SerializedName(value = "camId")
        public int camId;

        /**
         * Parameters come in the order cmd, position, camera; setData passes its type as cmd.
         */
        public Data(int cmd, int positionId, int camId) {
            this.cmd = cmd;
            this.camId = camId;
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "cmd=" + cmd +
                    ", positionId=" + positionId +
                    ", ret=" + ret +
                    '}';
        }
    }
}
