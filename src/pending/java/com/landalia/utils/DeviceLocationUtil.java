/*
 * Uploads the phone's current location as the position of each locally known device, skipping work
 * when nothing has changed. upLoadDeviceLocation requests a location fix and collects contact ids
 * from the local device list. It compares ids and fix with the ids and location cached after the
 * last successful upload. The devices left over are sent as one comma-separated string of
 * id|lat|lng entries. A success response caches the new fix and full id list as the baseline for
 * the next call, while two specific error codes broadcast a session-error action instead.
 */
package com.landalia.utils;

import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.landalia.data.DeviceLocation;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.LocalDevice;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.cydara.entity.HttpResult;
import com.cydara.subscribers.SubscriberListener;

import d.m.a.DistanceHelper;
import d.m.a.LocationHelper;
import d.r.a.d.PositionApi;

import java.util.ArrayList;
import java.util.List;

public class DeviceLocationUtil {
    public static DeviceLocationUtil deviceLocationUtil;

    /**
     * 默认距离 2000
     */
    public static final double DEFAULT_DISTANCE = 2000.0;

    public static DeviceLocationUtil getInstance() {
        if (deviceLocationUtil == null)
            deviceLocationUtil = new DeviceLocationUtil();
        return deviceLocationUtil;
    }

    /**
     * 当前位置与缓存位置距离是否在范围内
     */
    private boolean getIsInDistance(final double latitude, final double longitude) {
        // No cached location makes this false, so both skip checks fail and every device is
        // uploaded.
        DeviceLocation deviceLocation = SharedPreferencesManager.getInstance().getLocation(MyApp.app);
        if (deviceLocation == null)
            return false;
        // Cached point is the start and the new fix the end; DEFAULT_DISTANCE is the radius.
        LatLng startLatLng = new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude());
        LatLng endLatLng = new LatLng(latitude, longitude);
        return DistanceHelper.isInDistance(startLatLng, endLatLng, DEFAULT_DISTANCE);
    }

    /**
     * Entries use "id|lat|lng" and are comma-joined with no trailing comma, e.g. devices A and B
     * at (1.0, 2.0) give "A|1.0|2.0,B|1.0|2.0". An empty list yields "".
     */
    private String listConvertToPositionInfoStr(List<DeviceLocation> list) {
        String positionInfo = "";
        for (int i = 0; i < list.size(); i++) {
            DeviceLocation deviceLocation = list.get(i);
            if (i == (list.size() - 1))
                positionInfo += deviceLocation.getDeviceId() + "|" + deviceLocation.getLatitude() + "|" + deviceLocation.getLongitude();
            else
                positionInfo += deviceLocation.getDeviceId() + "|" + deviceLocation.getLatitude() + "|" + deviceLocation.getLongitude() + ",";
        }
        return positionInfo;
    }

    /**
     * 上传所有设备位置
     */
    public synchronized void upLoadDeviceLocation() {
        // All the remaining work runs inside the callback, so the method returns before any upload
        // starts; synchronized covers only issuing the request.
        LocationHelper.getInstance().requestLocation(MyApp.app, new LocationHelper.LocationCallback() {
            @Override
            public void location(final double latitude, final double longitude) {
                List<LocalDevice> localDeviceList = FList.getInstance().getAllLocalDevice();
                // With no devices the cache is left untouched and nothing is sent.
                if (localDeviceList.size() <= 0) {
                    return;
                }

                // contactIds keeps every id for caching on success, while list is a separate copy
                // that may be trimmed to the ids actually sent.
                final List<String> contactIds = new ArrayList<>();
                List<String> list = new ArrayList<>();
                for (LocalDevice localDevice : localDeviceList) {
                    String contactId = localDevice.getContactId();
                    contactIds.add(contactId);
                    list.add(contactId);
                }
                List<String> sharedPreferencesList = SharedPreferencesManager.getInstance().getDeviceList(MyApp.app);
                //缓存里和本地都有的那就不用上传了
                if (Utils.isEqualStringArray(sharedPreferencesList, contactIds)&&getIsInDistance(latitude, longitude)) {
                    return;
                }

                //缓存里已有的就不用上传位置了
                if(sharedPreferencesList!=null&&getIsInDistance(latitude, longitude)) {
                    list.removeAll(sharedPreferencesList);
                }
                List<DeviceLocation> deviceLocationList = new ArrayList<>();
                // Every remaining device is tagged with the same current fix.
                for (int i = 0; i < list.size(); i++) {
                    deviceLocationList.add(new DeviceLocation(latitude, longitude, list.get(i)));
                }
                // If trimming emptied the list (cached [A,B,C], current [A,B]), an empty string is
                // uploaded and, on success, the shorter id list is cached.
                PositionApi.getInstance().uploadDevicePosition(listConvertToPositionInfoStr(deviceLocationList), new SubscriberListener<HttpResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Error codes arrive as strings; "0" means success.
                        switch (result.getError_code()) {
                            case "0":
                                SharedPreferencesManager.getInstance().putLocation(MyApp.app, new DeviceLocation(latitude, longitude));
                                // The full contactIds list is cached, not just the uploaded
                                // subset, so the next comparison covers all devices.
                                SharedPreferencesManager.getInstance().putDeviceList(MyApp.app, contactIds);
                                break;
                            // These two codes broadcast the session-error action. Other codes and
                            // onError leave the cache unchanged, so the next call compares against
                            // the old baseline again.
                            case "10902012":
                            case "10901020":
                                Intent intent = new Intent();
                                intent.setAction("com.prinodex.SESSION_ID_ERROR");
                                MyApp.app.sendBroadcast(intent);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(String result, Throwable e) {

                    }
                });
            }
        });
    }
}
