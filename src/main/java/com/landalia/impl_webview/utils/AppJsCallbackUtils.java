/*
 * Builds CurrentDevice snapshots of devices for a web page and hands JSON to the page's appCallJS
 * function. Contacts come from IDevListApi. buildDevice converts each one and pulls extra flags
 * from several services found through ServiceLocator. The to*Json methods then serialize the
 * result with GsonUtils, and callAppJs escapes text and evaluates it in a WebView. A missing
 * service gives fallback values or an empty or null result instead of an exception. The class
 * keeps no state, so each call reads the device list again.
 */
package com.landalia.impl_webview.utils;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.componentlocator.ServiceLocator;
import app.device.permission.DevicePermissionUtils;
import app.device2.Uint32Checker;
import app.plugin.model.ProductInfoEntity;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IDevPayServerApi;
import com.landalia.api_monitor.api.IAIDefinitionApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.contact.Contact;
import com.landalia.impl_webview.entity.AppCallJsData;
import com.landalia.impl_webview.entity.js_param.AIDefinitionIes;
import com.landalia.impl_webview.entity.js_param.AIDetectBirdBis;
import com.landalia.lib_json_kit.GsonUtils;
import com.cydara.entity.AiBoxModel;
import com.cydara.entity.FourCardModel;
import com.cydara.entity.ICSModel;
import com.cydara.entity.IISModel;
import com.cydara.entity.VasModel;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class AppJsCallbackUtils {

    /**
     * A null contact yields null. Boolean contact flags are written as 1 or 0, and each service
     * lookup falls back when its service is absent: an empty version, a zero flag, or a field left
     * unset.
     */
    public static AppCallJsData.MessageContent.CurrentDevice buildDevice(Contact contact) {
        if (contact != null) {
            AppCallJsData.MessageContent.CurrentDevice currentDevice = new AppCallJsData.MessageContent.CurrentDevice();
            currentDevice.setDeviceId(contact.contactId);
            //替换设备名称换行文字
            currentDevice.setDeviceName(contact.contactName.replace("\n", " "));
            currentDevice.setEntId(contact.getEntId());
            // Ids that Uint32Checker reports as out of range mark an IoT device, whose version
            // comes from IDevModelInfoApi; any other device takes cur_version straight from the
            // contact.
            if (Uint32Checker.INSTANCE.isOutOfUint32Range(contact.contactId)) {
                currentDevice.setIsIotDevice(1);
                IDevModelInfoApi app_config_info_service = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
                // Without IDevModelInfoApi the version is an empty string.
                String devVersion = app_config_info_service == null ? "" : app_config_info_service.getDevVersion(contact.contactId);
                currentDevice.setDeviceVersion(devVersion);
            } else {
                currentDevice.setIsIotDevice(0);
                currentDevice.setDeviceVersion(contact.cur_version);
            }
            IDevPayServerApi devPayServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);
            // 1 only when IDevPayServerApi exists and reports traffic support for this id,
            // otherwise 0.
            int support_4g = devPayServerApi != null && devPayServerApi.devSupportTraffic(contact.contactId) ? 1 : 0;
            currentDevice.setSupport_4g(support_4g);
            currentDevice.setPermission(contact.getPermission());
            int accessWay = contact.vasAccessWay ? 1 : 0;
            currentDevice.setAccessWay(accessWay);
            currentDevice.setOnline(contact.onLineState);
            // The label from DevicePermissionUtils is stored as addType, while setPermission above
            // keeps the contact's raw permission value.
            String permission = DevicePermissionUtils.INSTANCE.getPermissionLabel(contact);
            currentDevice.setAddType(permission);
            currentDevice.setDevFuncCfg(contact.deviceFuncCfg);

            IPluginApi payApi = ServiceLocator.getInstance().getService(IPluginApi.class);
            // Cloud support and product info are filled only outside the Prinodex app. Otherwise
            // deviceSupportCloud, productId and productModule keep their defaults.
            if (payApi != null && !payApi.isPrinodexApp()) {

                boolean vasSupport = payApi.isVasSupport(contact.contactId);
                currentDevice.deviceSupportCloud = vasSupport ? 1 : 0;

                ProductInfoEntity productInfo = payApi.getProductInfoByDevId(contact.contactId);
                if (productInfo != null) {
                    currentDevice.productId = productInfo.getProductId();
                    currentDevice.productModule = productInfo.getProductModule();
                }
            }
            /*
             * ai 盒子模型对象
             */
            AiBoxModel aiBox = new AiBoxModel(
                    contact.supportAiBox,
                    contact.supportAiFunc,
                    contact.unlockedAiFunc,
                    contact.enabledAiFunc,
                    contact.getAiBoxChargedRegion()
            );
            currentDevice.setAiBox(aiBox);

            // The four-card, value-added, IIS and ICS models copy contact fields one to one and
            // turn booleans into 1 or 0; vasModel.accessWay repeats the top-level accessWay.
            FourCardModel fourCardModel = new FourCardModel();
            fourCardModel.support = contact.isSupport4g ? 1 : 0;
            fourCardModel.fgExpireTime = contact.fourGExpireTime;
            fourCardModel.fgRenew = contact.is4gReNew ? 1 : 0;
            fourCardModel.cornerUrl = contact.fourGCornerUrl;
            fourCardModel.purchaseUrl = contact.fourGWebUrl;
            fourCardModel.surplusFlow = contact.surplusFlow;
            currentDevice.setFourCardModel(fourCardModel);

            VasModel vasModel = new VasModel();
            vasModel.support = contact.isSupportVas ? 1 : 0;
            vasModel.vssExpireTime = contact.vasExpireTime;
            vasModel.vssRenew = contact.isVasReNew ? 1 : 0;
            vasModel.cornerUrl = contact.vasCornerUrl;
            vasModel.accessWay = contact.vasAccessWay ? 1 : 0;
            vasModel.vasType = contact.vasType;
            vasModel.storageDuration = contact.storageDuration;
            currentDevice.setVasModel(vasModel);

            IISModel iisMode = new IISModel();
            iisMode.setSupport(contact.getIisSupport());
            iisMode.setStatus(contact.getIisStatus());
            iisMode.setEndTime(contact.getIisEndTime());
            currentDevice.setIisMode(iisMode);

            ICSModel icsModel = new ICSModel();
            icsModel.setSupport(contact.getIcsSupport());
            icsModel.setStatus(contact.getIcsStatus());
            icsModel.setEndTime(contact.getIcsEndTime());
            currentDevice.setIcsModel(icsModel);

            currentDevice.setLinkType(contact.getLinkType());
            //设备功能
            currentDevice.setDevFunCode(contact.getDevFunCode());
            // IES counts as usable only when its status is not 2 and both the total and the
            // remaining free times are above zero; for example status 1, total 5, left 0 gives 0.
            boolean isCanUseIesModel = contact.getIesStatus() != 2 && contact.getIesTotalFreeTimes() > 0 && contact.getIesLeftFreeTimes() > 0;

            AIDefinitionIes iesModel = new AIDefinitionIes(contact.getIesSupport(), contact.getIesStatus(),
                                                           contact.getIesEndTime(), contact.getIesLeftFreeTimes(),
                                                           contact.getIesTotalFreeTimes(), isCanUseIesModel ? 1 : 0);
            currentDevice.setIes(iesModel);

            AIDetectBirdBis bisData = new AIDetectBirdBis(contact.getBisSupport(), contact.getBisStatus(), contact.getBisEndTime());
            currentDevice.setBis(bisData);

            // aiDetectEn is set only when IDevModelInfoApi is available; otherwise it is not set
            // here.
            IDevModelInfoApi pref_service = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
            if (pref_service != null) {
                currentDevice.setAiDetectEn(pref_service.getAiDetectMode(contact.contactId));
            }
            LinkedBlockingQueue aiDefinitionService = new LinkedBlockingQueue();
            IAIDefinitionApi ai_definition_service = ServiceLocator.getInstance().getService(IAIDefinitionApi.class);
            // 1 only when IAIDefinitionApi exists and displayableSyncCache returns true for this
            // id, otherwise 0.
            currentDevice.setMobileSupportAIQuality(ai_definition_service != null ? (ai_definition_service.displayableSyncCache(contact.contactId) ? 1 : 0) : 0);
            return currentDevice;
        }
        return null;
    }

    /**
     * Returns null when IDevListApi is missing; buildDevice also returns null when the service
     * hands back a null contact.
     */
    public static AppCallJsData.MessageContent.CurrentDevice getDeviceById(String deviceId) {
        IDevListApi devListService = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (devListService != null) {
            Contact contact = devListService.obtainDevInfoWithDevId(deviceId);
            return buildDevice(contact);
        }

        return null;
    }

    /**
     * Never returns null: without IDevListApi the list is empty, and otherwise it holds one entry
     * per contact, in the service's order.
     */
    public static ArrayList<AppCallJsData.MessageContent.CurrentDevice> getDeviceList() {
        IDevListApi devListService = ServiceLocator.getInstance().getService(IDevListApi.class);
        ArrayList<AppCallJsData.MessageContent.CurrentDevice> devices = new ArrayList<>();
        if (devListService != null) {
            List<Contact> contacts = devListService.obtainDevListForJava();
            if (!contacts.isEmpty()) {
                for (Contact contact : contacts) {
                    devices.add(buildDevice(contact));
                }
            }
        }
        return devices;
    }

    /**
     * Joins each device's Gson JSON by hand into a JSON array, so two devices give
     * "[{...},{...}]". An empty device list yields an empty string, not "[]".
     */
    public static String toDeviceListJson() {
        StringBuilder builder = new StringBuilder("");
        ArrayList<AppCallJsData.MessageContent.CurrentDevice> deviceList = getDeviceList();
        if (!deviceList.isEmpty()) {
            builder.append("[");
            for (AppCallJsData.MessageContent.CurrentDevice d : deviceList) {
                String json = GsonUtils.toJson(d);
                builder.append(json);
                // The comma is left out for the entry whose first index in the list is the last
                // position.
                if (deviceList.indexOf(d) != deviceList.size() - 1) {
                    builder.append(",");
                }
            }
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * Passes getDeviceById's result, which may be null, straight to GsonUtils.
     */
    public static String toDeviceJsonById(String deviceId) {
        AppCallJsData.MessageContent.CurrentDevice data = getDeviceById(deviceId);
        return GsonUtils.toJson(data);
    }

    /**
     * Only contactId is used. The device is fetched again from IDevListApi, so the JSON shows that
     * service's record rather than the contact passed in.
     */
    public static String toDeviceJsonByContact(Contact contact) {
        return toDeviceJsonById(contact.contactId);
    }

    /**
     * Alias of toDeviceJsonById.
     */
    public static String toDeviceJson(String deviceId) {
        return toDeviceJsonById(deviceId);
    }

    /**
     * Alias of toDeviceListJson.
     */
    public static String getDeviceListJson() {
        return toDeviceListJson();
    }

    /**
     * app 主动调用 JS
     */
    public static void callAppJs(WebView pWebView, String appCallJS) {
        // The raw text is logged first. It is then escaped for a single-quoted JS string, with
        // backslashes doubled first so the backslashes added for quotes and line breaks are not
        // doubled again; for example it's becomes it\'s and a line break becomes \n.
        Logger2.debug("AppJsCallbackUtils", "evaluateJavascript appCallJS:" + appCallJS);
        // 转义后放入单引号 JS 字符串，避免内容破坏脚本
        String escaped = appCallJS == null ? null : appCallJS.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // pWebView must not be null, and Android requires WebView methods to run on the WebView's
        // thread. The page's appCallJS receives the text as one string argument, and the
        // evaluation result is only logged.
        pWebView.evaluateJavascript("appCallJS('" + escaped + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Logger2.debug("AppJsCallbackUtils", "evaluateJavascript appCallJS receive value:" + s);
            }
        });
    }
}
