/*
 * Groups the five sections of a device model (read-only, writable, action, constant and user
 * properties) under the JSON keys ProReadonly, ProWritable, Action, ProConst and ProUser. The copy
 * overloads let a caller replace one section while keeping the rest: each builds a fresh instance,
 * sets the given section and carries over the other four by reference. Sections absent from the
 * parsed JSON remain null, and copy passes those nulls along unchanged.
 */
package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class ModelInfo implements IJsonEntity {
    @SerializedName("ProReadonly")
    private ProReadOnly readOnly;
    @SerializedName("ProWritable")
    private ProWritable writable;
    @SerializedName("Action")
    private Action action;
    @SerializedName("ProConst")
    private ProConst deviceConst;
    @SerializedName("ProUser")
    private ProUser proUser;


    /**
     * The new instance shares the other four section objects with this one, so changing a field
     * inside a shared section shows up in both. A bare null argument would not compile because all
     * five overloads accept it, so a cast such as (Action) null picks one.
     */
    public ModelInfo copy(ProReadOnly readOnly) {
        ModelInfo modelInfo = new ModelInfo();
        modelInfo.setReadOnly(readOnly);
        modelInfo.setWritable(writable);
        modelInfo.setAction(action);
        modelInfo.setDeviceConst(deviceConst);
        modelInfo.setProUser(proUser);
        return modelInfo;
    }

    public ModelInfo copy(ProWritable writable) {
        ModelInfo modelInfo = new ModelInfo();
        modelInfo.setReadOnly(readOnly);
        modelInfo.setWritable(writable);
        modelInfo.setAction(action);
        modelInfo.setDeviceConst(deviceConst);
        modelInfo.setProUser(proUser);
        return modelInfo;
    }

    public ModelInfo copy(Action action) {
        ModelInfo modelInfo = new ModelInfo();
        modelInfo.setReadOnly(readOnly);
        modelInfo.setWritable(writable);
        modelInfo.setAction(action);
        modelInfo.setDeviceConst(deviceConst);
        modelInfo.setProUser(proUser);
        return modelInfo;
    }

    /**
     * Here the argument goes into deviceConst, the field mapped to the ProConst key.
     */
    public ModelInfo copy(ProConst proConst) {
        ModelInfo modelInfo = new ModelInfo();
        modelInfo.setReadOnly(readOnly);
        modelInfo.setWritable(writable);
        modelInfo.setAction(action);
        modelInfo.setDeviceConst(proConst);
        modelInfo.setProUser(proUser);
        return modelInfo;
    }

    /**
     * The parameter shadows the proUser field, so setProUser receives the argument, not this
     * instance's value.
     */
    public ModelInfo copy(ProUser proUser) {
        ModelInfo modelInfo = new ModelInfo();
        modelInfo.setReadOnly(readOnly);
        modelInfo.setWritable(writable);
        modelInfo.setAction(action);
        modelInfo.setDeviceConst(deviceConst);
        modelInfo.setProUser(proUser);
        return modelInfo;
    }

    public Action getAction() {
        return action;
    }

    public ProConst getDeviceConst() {
        return deviceConst;
    }

    public ProUser getProUser() {
        return proUser;
    }

    public ProReadOnly getReadOnly() {
        return readOnly;
    }

    public ProWritable getWritable() {
        return writable;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setDeviceConst(ProConst deviceConst) {
        this.deviceConst = deviceConst;
    }

    public void setProUser(ProUser proUser) {
        this.proUser = proUser;
    }

    public void setReadOnly(ProReadOnly readOnly) {
        this.readOnly = readOnly;
    }

    public void setWritable(ProWritable writable) {
        this.writable = writable;
    }

    @Override
    public String toString() {
        return "ModelInfo{" +
                "readOnly=" + readOnly +
                ", writable=" + writable +
                ", action=" + action +
                ", deviceConst=" + deviceConst +
                ", proUser=" + proUser +
                '}';
    }
}
