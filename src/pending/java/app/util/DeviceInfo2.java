package app.util;

import dramerex.JsonHelper;

import android.os.Build;

import org.json.JSONObject;

/**
 * Builds a fresh JSON object describing the device on each call.
 */
public abstract class DeviceInfo2 {
  public static JSONObject buildDeviceInfo() {
    JSONObject json = new JSONObject();
    // Manufacturer and model are joined by a semicolon and a space, and the SDK level is written
    // as a decimal string.
    JsonHelper.put(json, "deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
    JsonHelper.put(json, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
    JsonHelper.put(json, "os", "Android");

    return json;
  }
}
