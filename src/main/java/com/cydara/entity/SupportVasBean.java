/*
 * Parses JSON text into SupportVasBean objects, each holding a list of DevicesBean entries with
 * device ID, version code and name. Each class has four static parsers: whole text to one object,
 * whole text to a list, and the same two taken from a named key of a top-level JSON object. The
 * unkeyed parsers pass the text straight to Gson. The keyed parsers first parse it with org.json,
 * pick the child by key, turn that child back into text and pass it to Gson.
 */
package com.cydara.entity;

import com.google.gson.Gson;
import com.landalia.lib_json_kit.IJsonEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class SupportVasBean implements IJsonEntity {

    private List<DevicesBean> devices;

    public static List<SupportVasBean> arraySupportVasBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SupportVasBean elements rather than untyped maps.
        Type listType = new TypeToken<ArrayList<SupportVasBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static SupportVasBean objectFromData(String str) {

        // Gson signals malformed text with its own unchecked exceptions. Only the keyed parsers
        // catch anything, and they catch only JSONException.
        return new Gson().fromJson(str, SupportVasBean.class);
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    /**
     * A JSONException, whether from invalid text or from a key that is missing or not an object,
     * is printed and null is returned.
     */
    public static SupportVasBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), SupportVasBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same steps as the keyed objectFromData, but takes the array under key, and a JSONException
     * gives an empty list instead of null.
     */
    public static List<SupportVasBean> arraySupportVasBeanFromData(String str, String key) {

        Type listType = new TypeToken<ArrayList<SupportVasBean>>() {
        }.getType();

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }

    /**
     * Device entry inside SupportVasBean.devices, with the same four static parsers as the outer
     * class.
     */
    public static class DevicesBean implements IJsonEntity {

        private String deviceId;
        private String versionCode;
        private String deviceName;

        public static List<DevicesBean> arrayDevicesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DevicesBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DevicesBean objectFromData(String str) {

            return new Gson().fromJson(str, DevicesBean.class);
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        /**
         * Returns null on a JSONException, whereas the keyed arrayDevicesBeanFromData returns an
         * empty list in that case.
         */
        public static DevicesBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), DevicesBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<DevicesBean> arrayDevicesBeanFromData(String str, String key) {

            Type listType = new TypeToken<ArrayList<DevicesBean>>() {
            }.getType();

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();
        }
    }
}
