/*
 * Runs the device-setting actions behind the settings screen and reports each outcome to an
 * attached SettingMainView. Calls go out through the IDevIotPenetrateApi service, the device-info
 * HTTP client, IotDeviceWriteUtils or DeviceUnbindKit. Every callback checks that the view is
 * still set before reporting. Most callbacks turn results into a code for the view, where "0" or 0
 * means success and a failure passes the callee's own code or message on. Unbinding also clears
 * the device from the local caches and the contact store before the view is told.
 */
package com.landalia.device_setting.tdevice;

import com.landalia.contact.Contact;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.compo_impl_dev_setting.utils.DeviceUnbindKit;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.t_saas.bean.ApSettingFloatData;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.bean.http.VersionInfo;
import com.landalia.t_saas.bean.penetrate.Device;
import com.landalia.t_saas.http.deviceinfomgr.IoTDeviceInfoMgrHttp;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;
import com.landalia.t_saas.message.MessageCallback2;
import com.cydara.entity.HttpResult;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.HashMap;
import java.util.Map;

import app.devicecache.DeviceInfoUtils;
import app.account7.DeviceEvent;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import app.numparse.NumberParser;
import app.http.subscriber.HttpListener;

public class SettingMainPresenter extends BasePresenter<SettingMainPresenter.SettingMainView> {

    public SettingMainPresenter(SettingMainView view) {
        super(view);
    }


    public void switchNetMode(String contactId) {
        // If the penetrate service is not registered, no request is made and the view gets no
        // result.
        IDevIotPenetrateApi service = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        if (service != null) {
            service.switchNetMode(contactId, 0, new MessageCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    if (view == null) return;
                    view.onSwitchNetResult(s);
                }

                @Override
                public void onError(int i) {
                    if (view == null) return;
                    // The view receives the error code as a string, for example error 5 becomes
                    // "5", so it gets the same callback as on success.
                    view.onSwitchNetResult(String.valueOf(i));
                }
            });
        }
    }

    /**
     * 获取最新版本号
     *
     * @param contactId
     * @param contactType
     */
    public void checkNewVersion(String contactId, String contactType) {
        IoTDeviceInfoMgrHttp.getDeviceNewVersion(contactId, contactType, new HttpListener<VersionInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(VersionInfo versionInfo) {
                if (view == null) {
                    return;
                }
                // "0" is reported only when both the VersionInfo and its info are non-null.
                // Otherwise the view gets no callback at all for this request.
                if (versionInfo != null) {
                    VersionInfo.Version info = versionInfo.info;
                    if (info != null) {
                        String ver = info.version;
                        String verInfo = info.versionInfo;
                        view.onVersionResult("0", ver, verInfo);
                    }
                }

            }

            @Override
            public void onError(String s, Throwable throwable) {
                if (view != null) {
                    // On error, the message s stands in for the code, with empty version strings.
                    view.onVersionResult(s, "", "");
                }
            }
        });
    }

    public void setKeyCall(String deviceId, boolean mKeyCallFlag) {
        // The switch state is sent as a string: "2" when key call is turned on and "1" when it is
        // off.
        String value = "1";
        if (mKeyCallFlag) {
            value = "2";
        }
        String finalValue = value;
        IotDeviceWriteUtils.getInstance().setPressKeyCall(deviceId, finalValue, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {

                ProWritable writable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                // After a successful write, the same value is parsed back to an int and stored in
                // the cached writable. This keeps the local copy matching the device, for example
                // true gives "2", which is stored as setVal 2.
                writable.pressKeyCall.setVal = NumberParser.INSTANCE.parseIntSafe(finalValue);
                DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable);
                if (view != null) {
                    view.onKeyCallResult(mKeyCallFlag, "0");
                    Map<String, Object> map = new HashMap<>();
                    map.put("devoptions", "一键呼叫");
                    // The tracking event records 1 for on and 0 for off, and it is sent only when
                    // a view is attached.
                    map.put("switchstatus", mKeyCallFlag ? 1 : 0);
                    SA.trackWithProperties("PdFunction_SwitchResult", map);
                }

            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    // The failure code is passed as a string, for example -1 becomes "-1".
                    view.onKeyCallResult(mKeyCallFlag, i + "");
                }
            }
        });
    }

    /**
     * @param timeZone zone
     */
    public void setTimeZone(String deviceId, boolean isPlug, String timeZone) {
        String value = timeZone;
        if (isPlug) {
            // For plugs, the zone must be numeric. For example, "8" is parsed to 8.0f and wrapped
            // as JSON. Text that is not a number throws NumberFormatException before any write is
            // made.
            value = GsonUtils.toJson(new ApSettingFloatData(Float.parseFloat(timeZone)));
        }
        String finalValue = value;
        IotDeviceWriteUtils.getInstance().setTimeZone(deviceId, isPlug, finalValue, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                Logger2.info("SettingMainPresenter", "write time zone success");
                if (view != null) {
                    // 0 means success, and on failure the view receives the write's own error
                    // code.
                    view.onTimeZoneResult(0);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Logger2.info("SettingMainPresenter", "write time zone failed:" + i + "----------" + s);
                if (view != null) {
                    view.onTimeZoneResult(i);
                }
            }
        });
    }

    public void getDeviceInfo(String contactId) {
        IDevIotPenetrateApi api = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        if (api != null) {
            // The device details are only logged. Errors are ignored and nothing is reported to
            // the view.
            api.getDeviceInfo(contactId, new MessageCallback2<Device>() {
                @Override
                public void onSuccess(Device device) {
                    Logger2.info("SettingMainPresenter", "get device info success:" + device.toString());
                }

                @Override
                public void onError(int i) {

                }
            });
        }
    }

    public void resetDevice(String contactId) {
        IDevIotPenetrateApi api = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        if (api != null) {
            // Reset reports only success or failure, and the error code is dropped.
            api.resetDevice(contactId, new MessageCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    if (view != null) {
                        view.onResetResult(true);
                    }
                }

                @Override
                public void onError(int i) {
                    if (view != null) {
                        view.onResetResult(false);
                    }
                }
            });
        }
    }

    public void unbindDevice(String contactId) {
        // A result reaches the view only when code is 0 or when the request errors. A reply with
        // any other code is logged but nothing is reported.
        DeviceUnbindKit.INSTANCE.unbindDevice(contactId, new HttpListener<HttpResult>() {
            @Override
            public void onStart() {
                Logger2.info("SettingMainPresenter", "unbind device start");
            }

            @Override
            public void onNext(HttpResult result) {
                Logger2.info("SettingMainPresenter", "unbind device next:" + result.toString());
                if (result.code == 0) {
                    IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
                    // The host is notified only when a plugin API exists and it reports that this
                    // is not the Prinodex app.
                    if (pluginApi != null && !pluginApi.isPrinodexApp()) {
                        // 通知宿主删除
                        pluginApi.notifyUnBindSuccess(contactId);
                        pluginApi.notifyEvent(new DeviceEvent.DeviceChange.DeviceDeleted(contactId));
                    }
                    // 清除当前的本地缓存信息
                    DeviceInfoUtils.getInstance().removeModelInfo(contactId);
                    // 移除sdk中缓存
                    IFListApi listApi = ServiceLocator.getInstance().getService(IFListApi.class);
                    // The contact store lookup can return null, in which case the store-removal
                    // step is skipped.
                    Contact contact = listApi.getFListInstance().findContact(contactId);
                    if (contact != null) {
                        // the store's member that drops a contact (and, with true, its database row)
                        listApi.getFListInstance().setContactStarred(contact, true);
                    }
                    // The view is told only after the cached model info and the contact have been
                    // removed, so a handler sees the device already gone locally.
                    if (view != null) {
                        view.onUnbindResult(result.code,result.msg);
                    }
                    // The penetrate service is told of the unbind last, with no callback, so its
                    // outcome never reaches the view.
                    IDevIotPenetrateApi api = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
                    if (api != null) {
                        api.unBindDev(contactId, null);
                    }
                }
            }

            @Override
            public void onError(String s, Throwable throwable) {
                Logger2.info("SettingMainPresenter", "unbind device error:" + s + "-----" + throwable.getMessage());
                String msg = "Error";
                try {
                    // The exception message is parsed as JSON to recover the server's msg. Any
                    // parse failure, including a null result, leaves the fallback "Error" in
                    // place.
                    HttpResult httpResult = GsonKit.Companion.fromJson(throwable.getMessage(), HttpResult.class);
                    msg = httpResult.msg;
                } catch (Exception e) {

                }
                if (view != null) {
                    // Errors are always reported with code -1, whatever the server returned.
                    view.onUnbindResult(-1, msg);
                }
            }
        });
    }

    public interface SettingMainView extends BasePresenter.View2 {
        void onVersionResult(String code, String version, String info);

        void onSwitchNetResult(String code);

        void onKeyCallResult(boolean flag, String code);

        void onTimeZoneResult(int code);

        void onResetResult(boolean flag);

        void onUnbindResult(int code, String msg);
    }

}
