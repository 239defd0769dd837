/*
 * One row of a permission list: a bit index, an IoT flag, an editable flag, an on/off state, a
 * name and a description. The adapter picks the row layout from the IoT and editable flags. The
 * three-argument constructor leaves both flags false and the description null, so such an item is
 * shown as an uneditable G row.
 */
package com.landalia.sharedevice.entity;

import java.io.Serializable;

/**
 * 用户权限信息
 */
public class PermissionItem implements Serializable {
    private int mIndex;
    private boolean mIsIotDev;//是否为IOT设备
    private boolean mEditable; //true: 可编辑，false:不可编辑
    /**
     * `isStateOn` treats only 1 as on, and `setStateOn` writes only 0 or 1. `setState` accepts any
     * int, and the adapter shows values other than 0 and 1 as a third switch mode.
     */
    private int mState; //0:off  1:on

    private String mName;
    private String mDescribe;

    public PermissionItem(int index, int state, String name) {
        mIndex = index;
        mState = state;
        mName = name;
    }

    public PermissionItem(int index, boolean isIotDev, boolean editable, int state, String name, String describe) {
        mIndex = index;
        mIsIotDev = isIotDev;
        mEditable = editable;
        mState = state;
        mName = name;
        mDescribe = describe;
    }

    public int getIndex() {
        return mIndex;
    }
    public boolean getIsIotDev() {
        return mIsIotDev;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public boolean isStateOn(){
        return  mState == 1;
    }

    /**
     * Maps the boolean onto the 0/1 convention used by `getState` and the adapter.
     */
    public void setStateOn(boolean isOn){
        if(isOn){
            mState = 1;
        }else {
            mState = 0;
        }
    }

    public String getName() {
        return mName;
    }

    public String getDescribe(){return mDescribe;}
    public void setDescribe(String describe) {
        mDescribe = describe;
    }

    public void setName(String name) {
        mName = name;
    }


    public void setIndex(int index) {
        mIndex = index;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }
    public boolean getEditable() {
        return mEditable;
    }

    @Override
    public String toString() {
        return "PermissionItem{" +
                "mIndex=" + mIndex +
                ", mIsIotDev=" + mIsIotDev +
                ", mEditable=" + mEditable +
                ", mState=" + mState +
                ", mName='" + mName + '\'' +
                ", mDescribe='" + mDescribe + '\'' +
                '}';
    }
}
