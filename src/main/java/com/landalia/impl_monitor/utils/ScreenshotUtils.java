/*
 * Works out per-user picture paths under StorageManager's picture folder and builds the watermark
 * overlay filter for screenshots. The path helpers key each folder by the id from
 * getCurrentUserId, and the two screenshot roots are fixed when the class loads.
 * buildWaterMarkedImage writes the overlay image to StorageManager's overlay path before building
 * the filter. deleteWaterMarkImage removes that same file.
 */
package com.landalia.impl_monitor.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.app.AppBuildInfo;
import app.datetime2.DateUtils;
import app.device2.Uint32Checker;
import app.keyvalue.SaveImageUtils;
import app.keyvalue.StorageManager;
import app.componentlocator.ServiceLocator;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.res_shared.R;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import logging.Logger2;

import java.io.File;

public class ScreenshotUtils {

    /**
     * Both roots are static finals, so a later change to the picture path does not reach them.
     */
    public static final String tempHeadDir = StorageManager.getPicPath() + File.separator + "screenshot" + File.separator + "tempHead";
    public static final String deviceSnapDir = StorageManager.getPicPath() + File.separator + "screenshot" + File.separator + "deviceSnap";

    public static  void deleteWaterMarkImage() {

        // This is the file buildWaterMarkedImage saves to; a missing file is skipped, and the
        // delete result is only logged.
        String waterMarkPath = StorageManager.getOverlayPath();
        File waterMarkFile = new File(waterMarkPath);
        if (waterMarkFile.exists()) {
            boolean result = waterMarkFile.delete();
            Logger2.info("MonitorScreenshotUtils", "deleteWaterOverlayImg: " + waterMarkFile.getAbsolutePath() + ",deleteResult: " + result);
        }
    }

    /**
     * 创建设备快照目录，用于存放多张截取的设备快照
     */
    public static boolean createDeviceSnapDir() {

        String currentUserId = getCurrentUserId();
        File deviceSnapDirFile = new File(deviceSnapDir + File.separator + currentUserId);
        // True when the folder was already there or mkdirs made it; false means the folder is not
        // available.
        return deviceSnapDirFile.exists() || deviceSnapDirFile.mkdirs();
    }

    /**
     * 创建临时头像目录，用于存放多张临时头像
     */
    public static boolean createTempHeadDir() {

        String currentUserId = getCurrentUserId();
        File tempHeadDirFile = new File(tempHeadDir + File.separator + currentUserId);
        return tempHeadDirFile.exists() || tempHeadDirFile.mkdirs();
    }

    /**
     * 获取当前用户设备快照路径
     */
    public static String getDeviceSnapPath(String deviceName) {

        String currentUserId = getCurrentUserId();
        // Only builds the path; call createDeviceSnapDir first if the folder may be missing.
        return deviceSnapDir + File.separator + currentUserId + File.separator + deviceName + ".jpg";
    }

    /**
     * 获取当前用户临时头像目录
     */
    public static String getTempHeadUserDir() {

        String currentUserId = getCurrentUserId();
        return tempHeadDir + File.separator + currentUserId;
    }

    /**
     * 获取用户的临时头像路径
     */
    public static String getUserTempHeadPath(String account) {
        String currentUserId = getCurrentUserId();
        // Same layout as getTempHeadPath, with the current user's id filled in.
        return tempHeadDir + File.separator + currentUserId + File.separator + account + ".jpg";
    }

    /**
     * 获取某人的临时头像路径
     */
    public static String getTempHeadPath(String userId, String account) {
        return tempHeadDir + File.separator + userId + File.separator + account + ".jpg";
    }


    /**
     * 创建预置点目录
     *
     * @param deviceId 设备Id
     */
    public static String createPresetPointDir(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger2.error("MonitorScreenshotUtils", "deviceId is null");
            return null;
        }
        String currentUserId = getCurrentUserId();
        // This folder sits under <pics>/<userId>/<deviceId>/presetPoint, outside the screenshot
        // subtree used by the other helpers.
        String presetPointDir = StorageManager.getPicPath() + File.separator +
                currentUserId +
                File.separator +
                deviceId + File.separator +
                "presetPoint";
        File presetPointFile = new File(presetPointDir);
        if (presetPointFile.exists() || presetPointFile.mkdirs()) {
            return presetPointFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取当前用户的id，没有账号接口时返回空字符串
     */
    public static String getCurrentUserId() {
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // The id stays empty when no account service is registered, so paths then have an empty
        // user segment.
        String currentUserId = "";
        if (accountSPApi != null) {
            currentUserId = accountSPApi.getUserId();
        }
        return currentUserId;
    }

    /**
     * build水印，设备自带水印时返回空字符串
     */
    public static String buildWaterMarkedImage(boolean filterEnabled, int screenWidth, int marginDP, String deviceUniqueCode) {

        IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        // Returns "" early only when the service exists, reports watermark support for the code,
        // and Uint32Checker flags the code as outside the uint32 range; otherwise the method goes
        // on to build the overlay.
        if (devModelInfoApi != null && devModelInfoApi.devSupportWaterMark(deviceUniqueCode)) {
            if (Uint32Checker.INSTANCE.isOutOfUint32Range(deviceUniqueCode)) {
                Logger2.info("MonitorScreenshotUtils", "device support water mark");
                return "";
            }
        }

        IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);

        String waterFilepath;
        // Non-Prinodex builds take the watermark file from the plugin; the Prinodex build uses the
        // overlay path. A null path becomes an empty string.
        if (!pluginApi.isPrinodexApp()) {
            String waterMarkedImage = pluginApi.getWaterMarkFilePath();
            waterFilepath = waterMarkedImage != null ? waterMarkedImage : "";
        } else {
            String waterMarkedImage = StorageManager.getOverlayPath();
            waterFilepath = waterMarkedImage != null ? waterMarkedImage : "";
        }

        Logger2.info("MonitorScreenshotUtils", "waterFilepath " + waterFilepath);

        // The filter is built only after the drawable is saved to the overlay path; when saving
        // fails, the result is "".
        if (SaveImageUtils.saveOverlayImgToGallery(
                AppBuildInfo.application,
                R.drawable.n8,
                StorageManager.getOverlayPath()
        )) {
            // Height-to-width ratio of the watermark drawable, left at 0.3 unless the drawable has
            // a positive size; a 400 by 100 drawable gives 0.25.
            float waterMarkedHRatio = 0.3f;
            Drawable drawable = ContextCompat.getDrawable(
                    AppBuildInfo.application,
                    R.drawable.n8
            );
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                if (width > 0 && height > 0) {
                    waterMarkedHRatio = (float) height / (float) width;
                }
            }
            // The filter receives the waterFilepath chosen above, which is the freshly saved
            // overlay path only when isPrinodexApp is true.
            String buildResult = new WaterMarkConfig().buildOverlayFilter(filterEnabled, waterFilepath, screenWidth, marginDP, waterMarkedHRatio);
            return buildResult;
        }
        return "";
    }


    /**
     * 获取某个设备的添加的预置点快照路径
     */
    public static String getPresetSnapPath(String deviceId) {

        if (createPresetPointDir(deviceId) != null) {
            // Each call to createPresetPointDir checks or makes the folder again. The file name is
            // a formatted timestamp plus "_preset.jpg". Null comes back for an empty device id or
            // a folder that cannot be made.
            String picPath = createPresetPointDir(deviceId) + File.separator + DateUtils.formatFileTimestamp(System.currentTimeMillis()) + "_preset.jpg";
            return picPath;
        }
        return null;
    }
}
