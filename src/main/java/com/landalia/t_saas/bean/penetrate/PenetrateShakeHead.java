/*
 * Penetrate message for a directional move. setDir creates the data object with a dir code, where
 * the constants LEFT, RIGHT, TOP and DOWN name 0 to 3. setTouchType then fills touchType on that
 * same object.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateShakeHead extends PenetrateBase implements IJsonEntity {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int DOWN = 3;
    @SerializedName(value = "data")
    public Data data;

    public PenetrateShakeHead(int type){
        super(type);
    }

    public void setDir(int dir) {
        this.data = new Data(dir);
    }

    /**
     * Writes into the object made by setDir, so calling it first throws NullPointerException. A
     * later setDir resets touchType to 0.
     */
    public void setTouchType(int type) {
        data.touchType = type;
    }

    public static class Data implements IJsonEntity {
        @SerializedName(value = "dir")
        public int direction;
        @SerializedName(value = "touchType")
        public int touchType;
        public Data( int direction) {
            this.direction = direction;
        }
    }

    /**
     * getType returns the int code of each constant: 0 for DOWN and 1 for UP.
     */
    public enum TouchType {
        DOWN(0),
        UP(1);
        private int type;
        TouchType(int type){
            this.type = type;
        }
        public int getType(){
            return type;
        }
    }


}
