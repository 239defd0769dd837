/*
 * Presents device details and settings actions for one device screen by starting asynchronous
 * requests and reporting each outcome through a DeviceInfoView callback. Requests go through APIs
 * looked up in ServiceLocator, an account manager's HTTP service, or static HTTP helpers. Every
 * callback checks that the view is still attached before using it, so a reply that arrives after
 * the screen has gone is logged and then dropped. Some replies also write to the shared
 * DeviceInfoUtils cache: loaded device info, the writable time zone value, or removal of model
 * info. The text helpers run synchronously and only read that cache and app resources.
 */
package com.landalia.device_setting.tdevice.deviceinfo;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.datetime2.TimeZoneUtils;
import app.device2.TemporaryCache;
import app.devicecache.DeviceInfoUtils;
import app.http.subscriber.HttpListener;
import app.iot.IoTAccountHttp;
import app.numparse.NumberParser;
import app.device.permission.DevicePermissionUtils;
import app.toast.Toaster;

import com.google.gson.JsonObject;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.compo_impl_confignet.entity.FourGOperatorEntity;
import com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevIotPenetrateApiImpl;
import com.landalia.contact.Contact;
import com.landalia.device_setting.entity.DeviceTimeZoneEntity;
import com.landalia.device_setting.tdevice.SettingItemUtils;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.bean.http.VersionInfo;
import com.landalia.t_saas.bean.penetrate.Device;
import com.landalia.t_saas.http.deviceinfomgr.IoTDeviceInfoMgrHttp;
import com.landalia.t_saas.message.MessageCallback2;
import com.cydara.entity.DeviceQrCode;
import com.cydara.entity.HttpResult;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.Locale;

import logging.Logger2;
import text.StringFormatter;

/**
 * Holds no state of its own besides the inherited view reference, so any method can be called in
 * any order and several requests can be in flight at once.
 */
public class DeviceInfoPresenter extends BasePresenter<DeviceInfoPresenter.DeviceInfoView> {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "DeviceInfoPresenter";

    /**
     * Callbacks for the screen. Methods that take a string result use "0" for success; otherwise
     * the result is the error code as text.
     */
    public interface DeviceInfoView extends BasePresenter.View2 {
        void onDeleteShareResult(int result, String reason);

        void onDeviceInfoLoaded(String result, Device device);

        void onResetResult(boolean success);

        void onQrCodeLoaded(String qrUrl);

        void onHeartbeatResult(boolean success);

        void onDeviceNewVersion(String result, String version, String versionInfo);

        void onOperatorQueried(FourGOperatorEntity entity);

        void onTimeZoneQueried(int timeZone, String timeArea);

        void onTimeZoneSynced(int timeZone, String timeArea);
    }

    public DeviceInfoPresenter(DeviceInfoView view) {
        super(view);
    }

    /**
     * Asks the device to reset through the penetrate API. If no IDevIotPenetrateApi is registered,
     * the call does nothing and the view never hears back.
     */
    public void resetDevice2(String deviceId) {
        Logger2.info(TAG, "resetDevice(deviceId = " + deviceId + ")");
        IDevIotPenetrateApi devIotPenetrateApi = ServiceLocator.getInstance().get(IDevIotPenetrateApi.class);
        if (devIotPenetrateApi != null) {
            devIotPenetrateApi.resetDevice(deviceId, new MessageCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger2.info(TAG,"resetDevice(deviceId = " + deviceId + ")"
                            + ", resetDevice.IotDevicePenetrateUtils.OnPenetrateListener.onPenetrateSuccess(s)"
                            + ", s = " + data);

                    // A success reply reports true without looking at the returned string. Any
                    // error code reports false.
                    if (view != null) {
                        view.onResetResult(true);
                    }
                }

                @Override
                public void onError(int code) {
                    Logger2.error(TAG, "resetDevice(deviceId = " + deviceId + ")"
                            + ", resetDevice.IotDevicePenetrateUtils.OnPenetrateListener.onPenetrateError(errorCode = " + code + ")");

                    if (view != null) {
                        view.onResetResult(false);
                    }
                }
            });
        }
    }

    /**
     * @param deviceUUid 设备的UUID
     */
    public boolean isDeviceSupported(String deviceUUid) {
        // Returns exactly what SettingItemUtils.isFirmwareUpdating reports for this UUID, with no
        // other check.
        return SettingItemUtils.isFirmwareUpdating(deviceUUid);
    }
    /**
     * 构建包含高亮文本的展示信息
     *
     * 此方法首先定义两个字符串变量，一个为主要显示信息，另一个为需要高亮显示的子字符串，
     * 接着找到高亮子字符串在主要显示信息中的位置，然后根据这个位置分三段设置文本样式：
     * 1. 从头开始到高亮子字符串开始位置，使用主要颜色。
     * 2. 高亮子字符串部分，使用高亮颜色。
     * 3. 从高亮子字符串结束到字符串末尾，使用主要颜色。
     * 最后返回构造好的具有高亮效果的文本
     *
     * @return 具有高亮效果的字符串，用于显示信息。
     */
    public CharSequence buildHighlightedStatusText() {
        // Both strings come from app resources, so the result follows the current app locale.
        String template = AppBuildInfo.application.getString(R.string.N7);
        String highlightd = AppBuildInfo.application.getString(R.string.Lc);
        // The highlight text is the only format argument, so the template decides where it appears
        // in the label.
        String label = StringFormatter.format(template, new Object[]{highlightd});
        // 查找高亮子字符串在主要显示信息中的位置
        int index = label.indexOf(highlightd);
        // Logs -1 when the highlight is not found.
        Logger2.info(TAG, "index" + index);
        // A missing highlight returns the plain label. Only the first occurrence is coloured.
        if (index < 0) {
            return label;
        }
        // For a label "Tap Help now" with highlight "Help", index is 4 and length is 4. The spans
        // then cover [0,4), [4,8) and [8,12).
        int highlightdLength = highlightd.length();
        // EXCLUSIVE_EXCLUSIVE spans do not grow to take in text inserted at their edges.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(label);
        // 设置从开始到高亮子字符串开始位置的文本样式为主要颜色
        ForegroundColorSpan fgBlue = new ForegroundColorSpan(AppBuildInfo.application.getResources().getColor(R.color.w));
        // When the highlight starts the label, index is 0 and the leading span would be empty, so
        // it is skipped.
        if (index > 0) {
            spannableString.setSpan(fgBlue, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置高亮子字符串部分的文本样式为高亮颜色
        ForegroundColorSpan fgGray = new ForegroundColorSpan(AppBuildInfo.application.getResources().getColor(R.color.A0));
        // A separate span object is created for each range. Reusing one span instance would move
        // it rather than add a second range.
        spannableString.setSpan(fgGray, index, index + highlightdLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置从高亮子字符串结束到字符串末尾的文本样式为主要颜色
        ForegroundColorSpan fgBlue2 = new ForegroundColorSpan(AppBuildInfo.application.getResources().getColor(R.color.w));
        // When the highlight ends the label, this range is empty, since start equals
        // label.length().
        spannableString.setSpan(fgBlue2, index + highlightdLength, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Reads the cached device time zone in hours and formats it through formatGmtOffset. For
     * example, 5.5 gives hours 5 and minutes 30, which becomes "GMT+05:30". An offset of -3.5
     * gives hours -3 and minutes 30, and "%03d" turns -3 into "-03", so the result is "GMT-03:30".
     */
    public String getGmtOffsetText(String deviceUUid){
        double offset = DeviceInfoUtils.getInstance().getTimeZone(deviceUUid);
        return formatGmtOffset(offset);

    }

    /**
     * 格式化GMT时间差字符串
     * 此方法用于将浮点数形式的时间差转换为字符串格式，格式为"GMT±xx:yy"
     * 其中xx表示小时差，yy表示分钟差
     *
     * @param offset 时间差的浮点值
     * @return 格式化后的GMT时间差字符串
     */
    public String formatGmtOffset(double offset) {
        // 提取时间差的整数部分，即小时数
        int hours = (int) (offset);

        // 提取时间差的小数部分，即分钟数
        int minutes = (int) ((Math.abs(offset) - Math.abs(hours)) * 60);

        // 根据时间差是正数还是负数，选择不同的格式字符串进行格式化
        if (offset >= 0) {
            // 小时和分钟补0到两位，格式为GMT+xx:yy
            return String.format(Locale.getDefault(), "GMT+%02d:%02d", hours, minutes);
        } else {
            // 小时连同负号补0到三位，格式为GMT-xx:yy
            return String.format(Locale.getDefault(), "GMT%03d:%02d", hours, minutes);
        }
    }


    /**
     * Sends the chosen time zone and area label to the server for this device. The view hears only
     * about success; a non-zero code or a transport failure is logged and nothing more.
     */
    public void syncDeviceTimeZone2(String deviceUUid, int timezone, String timeArea) {
        Logger2.info(TAG, "syncDeviceTimeZone(deviceId = " + deviceUUid + ", timeZone = " + timezone + ")");

        // The default account manager is used unless an AccountMgrApi is registered, in which case
        // its manager replaces the default. The same lookup appears in every account-service
        // request below.
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi.class);
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }
        accountMgr.getHttpService().deviceTimeZoneSync(deviceUUid, timezone, timeArea, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                Logger2.info(TAG, "syncDeviceTimeZone data: " + jsonObject);

                if (view != null) {
                    // The reply JSON is re-parsed into HttpResult to read its code. A null parse
                    // result skips both the callback and the cache update.
                    HttpResult httpResult = GsonKit.Companion.fromJson(jsonObject.toString(), HttpResult.class);
                    if (httpResult != null) {
                        if (httpResult.getCode() == 0) {
                            // Reports the values that were sent, not anything echoed back by the
                            // server.
                            view.onTimeZoneSynced(timezone, timeArea);
                        }
                        // This cache write runs only for a reply with code 0, and only while
                        // the view is attached. It stores the phone's own current
                        // offset in hours, not the timezone argument that was sent.
                        ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceUUid);
                        // Needs a cached writable record that already has a timeZone entry.
                        // Without one, nothing is written and no new entry is created.
                        if(httpResult.getCode() == 0 && proWritable != null ){
                            if( proWritable.timeZone != null ) {
                                // setVal takes a float, so the offset is narrowed. Half-hour
                                // offsets such as 5.5 remain exact.
                                proWritable.timeZone.setVal = TimeZoneUtils.getTimeZoneOffsetHours().floatValue();
                                // Writes the changed record back so that later cache reads see the
                                // new value.
                                DeviceInfoUtils.getInstance().updateProWritable(deviceUUid,proWritable);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                // Transport failures reach only the log; the view is not told.
                Logger2.error(TAG, "syncDeviceTimeZone onFail(throwable = " + throwable.getMessage() + ")");
            }
        });
    }

    /**
     * 设备时区与本时区时间比同步
     * @param tid 设备id
     */
    public boolean isTimeZoneSynced(String tid) {
        // Both values are offsets in hours. The phone's value goes through float before widening
        // to double, so the comparison is exact equality. For example, 8.0 against 8.0 is synced,
        // and 8.0 against 5.5 is not.
        double deviceTimeZone = DeviceInfoUtils.getInstance().getTimeZone(tid);
        double myTimeZone = TimeZoneUtils.getTimeZoneOffsetHours().floatValue();
        // The device list may not be registered, and then contact stays null.
        IDevListApi iDevListApi = ServiceLocator.getInstance().get(IDevListApi.class);
        Contact contact = null;
        if( iDevListApi != null ) {
            contact = iDevListApi.obtainDevInfoWithDevId(tid);
        }
        // The comparison happens only for an online master device (onLineState 1). Shared, offline
        // or unknown devices are always reported as synced, so the caller gets no prompt for them.
        if(contact != null && DevicePermissionUtils.INSTANCE.isMasterDevice(contact) && contact.onLineState == 1){
            return deviceTimeZone == myTimeZone;
        }
        return true;
    }

    /**
     * 查询时区标签
     * @param tid 设备id
     */
    public void queryDeviceTimeZone2(String tid) {
        // Fetches the server's stored time zone and area for the device. The view is called only
        // for code 0 with non-null data; every other outcome is only logged, or dropped silently.
        Logger2.info(TAG, "queryDeviceTimeZone(deviceId = " + tid + ")");
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi.class);
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }
        accountMgr.getHttpService().deviceTimeZoneQuery(tid, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                Logger2.info(TAG, "deviceTimeZoneQuery(), data: " + jsonObject);
                if (view != null) {

                    // A null parse result or a non-zero code produces no callback, so the view
                    // cannot tell that case apart from no reply at all.
                    DeviceTimeZoneEntity deviceTimeZoneEntity = GsonKit.Companion.fromJson(jsonObject.toString(), DeviceTimeZoneEntity.class);
                    if (deviceTimeZoneEntity != null) {
                        if (deviceTimeZoneEntity.getCode() == 0) {
                            if (deviceTimeZoneEntity.getData() != null){
                                view.onTimeZoneQueried(deviceTimeZoneEntity.getData().getTimeZone(), deviceTimeZoneEntity.getData().getTimeArea());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.error(TAG, "deviceTimeZoneQuery(), SubscriberListener.onFail(throwable = " + throwable.getMessage() + ")");
            }
        });
    }


    /***
     * 查询设备信息
     * @param deviceUUid 设备id
     */
    public void queryDeviceInfo(String deviceUUid) {
        // Fetches live device info through the penetrate API. If that API is not registered,
        // nothing is sent and the view is never called.
        Logger2.info(TAG, "getDeviceInfo(deviceId = " + deviceUUid + ")");
        IDevIotPenetrateApi devIotPenetrateApi = ServiceLocator.getInstance().get(IDevIotPenetrateApi.class);
        if (devIotPenetrateApi != null) {
            devIotPenetrateApi.getDeviceInfo(deviceUUid, new MessageCallback2<Device>() {
                @Override
                public void onSuccess(Device device) {
                    Logger2.info(TAG, "getDeviceInfo(deviceId = " + deviceUUid + ")"
                            + ", getDeviceInfo.IotDevicePenetrateUtils.OnPenetrateListener.onPenetrateSuccess(device)"
                            + ", device = " + device);
                    // Returning here also skips the cache update, so device info that arrives
                    // after the view detaches is not stored.
                    if (view == null) {
                        return;
                    }
                    // The view is notified before the cache is updated. A view handler that reads
                    // DeviceInfoUtils for this device still sees the previous values.
                    view.onDeviceInfoLoaded("0", device);
                    DeviceInfoUtils.getInstance().updateDevice(deviceUUid, device);
                }

                @Override
                public void onError(int code) {
                    Logger2.error(TAG, "getDeviceInfo(deviceId = " + deviceUUid + ")"
                            + ", getDeviceInfo.IotDevicePenetrateUtils.OnPenetrateListener.onPenetrateError(errorCode = " + code + ")");

                    if (view == null) {
                        return;
                    }
                    // On error the device is null and the result string holds the numeric code,
                    // for example "-1" for code -1.
                    view.onDeviceInfoLoaded(String.valueOf(code), null);
                }
            });
        }
    }

    /***
     * 查询设备二维码信息
     * @param deviceUUid 设备id
     */
    public void queryDeviceQrCode(String deviceUUid) {
        // Loads a URL for the device's QR code and passes it to onQrCodeLoaded. Which source is
        // used depends on the plugin check below.
        Logger2.info(TAG, "getDeviceQrCode(deviceId = " + deviceUUid);

        IPluginApi iPluginApi = ServiceLocator.getInstance().get(IPluginApi.class);
        // Apps other than Prinodex get the URL from the plugin and return early. The account service
        // request below is used only for Prinodex, or when no plugin API is registered.
        if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {//非Yoosee应用通过插件获取二维码地址
            // Whatever URL the plugin returns is forwarded unchecked, null or empty included.
            iPluginApi.getDeviceQrCodeUrl(deviceUUid, (url) -> {
                Logger2.info(TAG, "getDeviceQrCodeUrl url = " + url);
                if (null == view) {
                    Logger2.error(TAG, "getDeviceQrCodeUrl null == view");
                    // The lambda returns null both when it exits early and on the normal path.
                    return null;
                }
                view.onQrCodeLoaded(url);
                return null;
            });
            // Stops here so the account-service request below is not sent as well.
            return;
        }

        //通过账号服务请求二维码图片
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi.class);
        // Uses the same account manager resolution as the other account-service calls.
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }
        accountMgr.getHttpService().queryDeviceQRCode(deviceUUid, new SubscriberListener() {
            @Override
            public void onStart() {
                // No action needed
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                Logger2.info(TAG, "getDeviceQrCode data: " + jsonObject);
                if (view == null) {
                    return;
                }

                // Only a reply with code 0 and non-null data reaches the view. Other codes are
                // logged, and a null parse result is dropped without a log line.
                DeviceQrCode deviceQrCode = GsonKit.Companion.fromJson(jsonObject.toString(), DeviceQrCode.class);
                if (deviceQrCode != null) {
                    if (deviceQrCode.getCode() == 0 && deviceQrCode.getData() != null) {
                        view.onQrCodeLoaded(deviceQrCode.getData().getBarcodeUrl());
                    } else {
                        Logger2.error(TAG, "getDeviceQrCode failed with code: " + deviceQrCode.getCode() + " or data is null");
                    }
                }
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                // The view gets no QR callback on a transport failure.
                Logger2.error(TAG, "getDeviceQrCode onFail(throwable = " + throwable.getMessage() + ")");
            }
        });

    }

    /**
     * Asks the server whether firmware newer than currentVersion exists for the device.
     */
    public void queryDeviceNewVersion(String deviceUUid, String currentVersion) {
        Logger2.info(TAG, "getDeviceNewVersion(tid = " + deviceUUid + ", currentVersion = " + currentVersion + ")");
        IoTDeviceInfoMgrHttp.getDeviceNewVersion(deviceUUid, currentVersion, new HttpListener<VersionInfo>() {
            @Override
            public void onStart() {
                Logger2.info(TAG, "getDeviceNewVersion(tid = " + deviceUUid + ", currentVersion = " + currentVersion + ")"
                        + ", getDeviceNewVersion.onStart()");
            }

            @Override
            public void onNext(VersionInfo versionInfo) {
                Logger2.info(TAG, "getDeviceNewVersion(tid = " + deviceUUid + ", currentVersion = " + currentVersion + ")"
                        + ", getDeviceNewVersion.onNext(versionInfo = " + versionInfo  + ")");
                // A null reply or a null info block produces no callback. The view cannot tell
                // this apart from a reply that never came.
                if (view == null || versionInfo == null) {
                    return;
                }
                VersionInfo.Version version = versionInfo.info;
                if (version != null) {
                    String newVersion = version.version;
                    String versionInfoStr = version.versionInfo;
                    // Success always passes "0" with the server's version string and its
                    // description, as given.
                    view.onDeviceNewVersion("0", newVersion, versionInfoStr);
                }
            }

            @Override
            public void onError(String errorCode, Throwable e) {
                Logger2.error(TAG, "getDeviceNewVersion(tid = " + deviceUUid + ", currentVersion = " + currentVersion + ")"
                        + ", getDeviceNewVersion.onError(error_code = " + errorCode + ", throwable = " + e + ")");
                if (view != null) {
                    // On error the view receives the error code string and empty version fields,
                    // so a non-"0" first argument marks failure.
                    view.onDeviceNewVersion(errorCode, "", "");
                }
            }
        });
    }

    /**
     * 设备心跳
     * @param devId 设备id
     */
    public void sendHeartbeat(String devId) {
        // Calls the penetrate implementation's singleton directly rather than through
        // ServiceLocator, so this call does not depend on the API being registered.
        DevIotPenetrateApiImpl.Companion.getInstance().lowPowerHeartbeat(devId, new MessageCallback2<String>() {

            @Override
            public void onSuccess(String s) {

                // A success result is logged without its payload, and the view gets true.
                Logger2.info(TAG, "heartBeat(deviceId = " + devId);
                if (view != null) {
                    view.onHeartbeatResult(true);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Any error code maps to false; the code itself appears only in the log.
                Logger2.error(TAG, "heartBeat(deviceId = " + devId + ", errorCode = " + errorCode);
                if (view != null) {
                    view.onHeartbeatResult(false);
                }
            }
        });
    }

    /**
     * Revokes the given user's share of the device. Before the request starts, the device is
     * recorded in TemporaryCache under the given tid.
     */
    public void deleteShare2(String deviceUUid, String userId, String tid) {
        Logger2.info(TAG, "deleteShare(deviceId = " + deviceUUid + ", userId = " + userId + ", tid = " + tid + ")");
        // A null tid is replaced with an empty string, so the cache key is never null.
        String temTid = "";
        if(tid != null ){
            temTid = tid;
        }

        // Runs before the request and is not undone if the request fails.
        TemporaryCache.getInstance().addSecond(temTid,deviceUUid);

        IoTAccountHttp.cancelShare2(deviceUUid, userId, new HttpListener<HttpResult>() {
            @Override
            public void onStart() {
                Logger2.info(TAG, "deleteShare(deviceId = " + deviceUUid + ", userId = " + userId + ", tid = " + tid + ")"
                        + ", deleteGuest.onStart()");
            }

            @Override
            public void onNext(HttpResult httpResult) {
                Logger2.info(TAG, "deleteShare(deviceId = " + deviceUUid + ", userId = " + userId + ", tid = " + tid + ")"
                        + ", deleteGuest.onNext(httpResult), httpResult = " + httpResult);
                // The cached model info is removed for any reply delivered to onNext, whatever its
                // content, and even when the view has detached.
                DeviceInfoUtils.getInstance().removeModelInfo(deviceUUid);
                if (view != null) {
                    // Success is reported as 0 with an empty reason.
                    view.onDeleteShareResult(0, "");
                }
            }

            @Override
            public void onError(String errorCode, Throwable e) {
                Logger2.error(TAG, "deleteShare(deviceId = " + deviceUUid + ", userId = " + userId + ", tid = " + tid + ")"
                        + ", deleteGuest.onError(error_code = " + errorCode + ", throwable = " + e + ")");
                if (view != null) {
                    // The error code string becomes an int through parseIntSafe for the view's
                    // int-typed result.
                    view.onDeleteShareResult(NumberParser.INSTANCE.parseIntSafe(errorCode), "");
                }
            }
        });


    }

    /**
     * Queries the 4G operator for the device's SIM. The SIM identifiers are sent together with the
     * cached firmware and MCU versions.
     */
    public void query4GNetWorkOperator2(String tid, String iccid, String mcc_mnc) {
        Logger2.info(TAG, "deviceId = " + tid + ", iccId = " + iccid + ", mccMnc = " + mcc_mnc);
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi.class);
        IDevListApi iDevListApi = ServiceLocator.getInstance().get(IDevListApi.class);
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }
        // The firmware version comes only from the cache. It may be null or empty, and is sent as
        // it is.
        String version = DeviceInfoUtils.getInstance().getSwVersion(tid);
        String mcuVersion = DeviceInfoUtils.getInstance().getMcuVersion(tid);
        // When the cache has no MCU version, the device list contact is used instead. If neither
        // source has one, the empty or null value is sent.
        if (TextUtils.isEmpty(mcuVersion)) {
            if (iDevListApi != null) {
                Contact contact = iDevListApi.obtainDevInfoWithDevId(tid);
                if (contact != null) {
                    mcuVersion = contact.getDevMcuVersion();
                }
            }
        }

        accountMgr.getHttpService().query4GNetWorkOperator(tid, iccid, mcc_mnc, version, mcuVersion, new SubscriberListener() {
            @Override
            public void onStart() {
                Logger2.info(TAG, "get4GNetWorkOperator(), SubscriberListener.onStart()");
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                Logger2.info(TAG, "get4GNetWorkOperator(), data: " + jsonObject);
                if (view != null) {
                    // Parsed only while the view is attached, so a reply after detach is logged
                    // but neither shown nor passed on.
                    FourGOperatorEntity fourGOperatorEntity = GsonKit.Companion.fromJson(jsonObject.toString(), FourGOperatorEntity.class);
                    if (fourGOperatorEntity != null) {
                        if (fourGOperatorEntity.code != 0) {
                            // A non-zero code shows the server's msg as a toast, and the view is
                            // not called.
                            Toaster.showShortText(fourGOperatorEntity.msg);
                        } else {
                            // Only a code of 0 hands the full entity to the view.
                            view.onOperatorQueried(fourGOperatorEntity);
                        }
                    }
                }
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                // Transport failures only reach the log; no toast is shown and the view is not
                // called.
                Logger2.error(TAG, "get4GNetWorkOperator(), SubscriberListener.onFail(throwable = " + throwable.getMessage() + ")");
            }
        });
    }

}
