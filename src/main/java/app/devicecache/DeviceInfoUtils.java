/*
 * Keeps one in-memory device model per device ID and answers the app's questions about it:
 * readings, writable settings, constant capability flags and action state. Writes go through
 * addModelInfo or the update methods. These store into modelInfoStore and tell every registered
 * DevModelInfoListener which kind of change happened; addModelInfo also copies the model into
 * DeviceModelCache and DeviceInfoCache. Getters walk ModelInfo down to one field and return a
 * fixed default when any link is null, and many decode bit fields such as devFuncCfg, the PTZ
 * status words, cameraCfg, powerCfg and the auto-work enable word. Several getters call
 * DeviceModelReader.readDeviceModelInfo when their data is missing. One shared instance comes from
 * getInstance.
 */
package app.devicecache;

import android.graphics.PointF;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.bits.BitUtils;
import app.callback4.DevModelInfoListener;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import app.numparse.NumberParser;

import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.compo_dev_setting.api.DevModelInfoType;
import com.landalia.compo_impl_dev_setting.utils.AlertOpenUtils;
import com.landalia.contact.Contact;
import com.landalia.iotvideo.message.MessageMgr;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.t_saas.bean.Action;
import com.landalia.t_saas.bean.DevFunCode;
import com.landalia.t_saas.bean.ModelInfo;
import com.landalia.t_saas.bean.ProConst;
import com.landalia.t_saas.bean.ProReadOnly;
import com.landalia.t_saas.bean.ProUser;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.bean.action.CameraOn;
import com.landalia.t_saas.bean.action.CameraOnStatus;
import com.landalia.t_saas.bean.local.NotifyDevModelPath;
import com.landalia.t_saas.bean.penetrate.Device;
import com.landalia.t_saas.bean.prowritable.AIModel;
import com.landalia.t_saas.bean.prowritable.AIModelGesture;
import com.landalia.t_saas.bean.prowritable.AiDetectType;
import com.landalia.t_saas.bean.prowritable.RecordEventSettingParam;
import com.landalia.t_saas.bean.prowritable.ScreenSwitch;
import com.landalia.t_saas.bean.prowritable.ShowDetectType;
import com.landalia.t_saas.bean.prowritable.SupportWorkModeType;
import com.landalia.t_saas.bean.prowritable.TimeSwitchParm;
import com.landalia.t_saas.bean.prowritable.WorkMode;
import com.landalia.t_saas.bean.readonly.BatteryShowType;
import com.landalia.t_saas.kits.dev_model.DeviceModelCache;
import com.landalia.t_saas.kits.dev_model.DeviceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfoUtils {
    /**
     * Shared instance. It is volatile so that the unlocked null check in getInstance sees a fully
     * constructed object when another thread created it.
     */
    public static volatile DeviceInfoUtils instance;
    public final String TAG = "DeviceInfoUtils";
    /**
     * Primary in-memory store, keyed by device ID, of the ModelInfo parts and the Device record.
     * Every getter here reads from it, not from the two caches that addModelInfo also fills.
     */
    public final DeviceStore modelInfoStore = new DeviceStore();
    /**
     * A plain list without locking. notifyModelInfoChanged walks a copy of it, so a listener that
     * adds or removes a listener from inside its callback does not disturb the current
     * notification.
     */
    public List<DevModelInfoListener> listeners = new ArrayList<>();

    public DeviceInfoUtils() {
    }

    public final void init() {
    }

    /**
     * Double-checked lazy creation. The first null check skips the lock once the instance exists.
     * The second check, inside the lock, stops two threads that both saw null from each building
     * an instance. init runs once, right after construction, while the lock is still held.
     */
    public static DeviceInfoUtils getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoUtils.class) {
                if (instance == null) {
                    instance = new DeviceInfoUtils();
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * Returns whatever modelInfoStore holds for the ID, or null before any model was added or
     * after removal. Most getters below start here and fall back to a default on null.
     */
    public ModelInfo getModelInfo(String deviceId) {
        return modelInfoStore.getModelInfo(deviceId);
    }

    /**
     * Returns the SSID only when both a ModelInfo and a Device record with data exist for the ID.
     * On any miss it calls DeviceModelReader.readDeviceModelInfo for the ID and returns an empty
     * string rather than null.
     */
    public String getSsId(String deviceId) {
        if (modelInfoStore.getModelInfo(deviceId) != null
                && modelInfoStore.getDevice(deviceId) != null) {
            Device device = modelInfoStore.getDevice(deviceId);
            if (device != null && device.data != null) {
                return device.data.ssId;
            }
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return "";
    }

    /**
     * Replaces the whole model for a device. Before storing, it carries the OTA state of the old
     * model into the new one. It then stores the model, notifies listeners with ALL_INFO, and
     * writes the model to DeviceModelCache and, when non-null, to DeviceInfoCache. A null
     * modelInfo is still stored, notified and put into DeviceModelCache; for DeviceInfoCache it is
     * only logged as an error.
     */
    public void addModelInfo(String deviceId, ModelInfo modelInfo) {
        Logger2.info(TAG, "addModelInfo: deviceId=" + deviceId);
        // Keep the OTA version state of the previous ModelInfo before replacing it
        ModelInfo oldModelInfo = modelInfoStore.getModelInfo(deviceId);
        // The merge runs only when the old model had an OTA version record. A null new model, or
        // an old model without an Action or otaVersion, skips it.
        if (modelInfo != null && oldModelInfo != null
                && oldModelInfo.getAction() != null
                && oldModelInfo.getAction().otaVersion != null) {
            Action action = modelInfo.getAction();
            if (action == null) {
                // The new model has no Action at all, so the old Action object is reused whole.
                // Its otaVersion comes across, and every other action field comes with it.
                modelInfo.setAction(oldModelInfo.getAction());
            } else {
                if (action.otaVersion == null) {
                    // The new Action has no OTA data, so it takes the old otaVersion object as is.
                    action.otaVersion = oldModelInfo.getAction().otaVersion;
                } else {
                    // Both models have OTA data. The new record is kept, but its newVersion and
                    // isHaveCheckVersion are taken from the old one, so a pending update found
                    // earlier survives the refresh.
                    if (oldModelInfo.getAction().otaVersion.newVersion != null) {
                        // A newVersion equal to the installed version means nothing is pending, so
                        // it is cleared to an empty string. Example: old version X with newVersion
                        // X gives an empty string. Old version X with newVersion Y carries Y over.
                        // A null old newVersion also gives an empty string.
                        if (oldModelInfo.getAction().otaVersion.newVersion.equals(oldModelInfo.getAction().otaVersion.version)) {
                            action.otaVersion.newVersion = "";
                        } else {
                            action.otaVersion.newVersion = oldModelInfo.getAction().otaVersion.newVersion;
                        }
                    } else {
                        action.otaVersion.newVersion = "";
                    }
                    action.otaVersion.isHaveCheckVersion = oldModelInfo.getAction().otaVersion.isHaveCheckVersion;
                }
            }
        }
        // The store is set before the notification, so listeners that read back through this class
        // see the new model, not the old one.
        modelInfoStore.setModelInfo(deviceId, modelInfo);
        notifyModelInfoChanged(deviceId, DevModelInfoType.ALL_INFO);
        DeviceModelCache.getInstance().putModelInfo(deviceId, modelInfo);

        if (modelInfo != null) {
            DeviceInfoCache.INSTANCE.saveModelInfo(deviceId, modelInfo);
        } else {
            Logger2.error(TAG, "addModelInfo modelInfo is null");
        }
    }

    /**
     * Ignores null and duplicates, so a listener that registers twice still gets one callback per
     * change.
     */
    public void addListener(DevModelInfoListener listener) {
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Null is ignored. Removing a listener that was never added changes nothing.
     */
    public void removeListener(DevModelInfoListener listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    /**
     * Calls each listener in registration order, synchronously on the caller's thread, with the
     * device ID and the kind of change.
     */
    public final void notifyModelInfoChanged(String deviceId, DevModelInfoType messageType) {
        for (DevModelInfoListener listener : new ArrayList<>(listeners)) {
            listener.onDevModelInfoChanged(deviceId, messageType);
        }
    }

    /**
     * Empties all three layers for every device: DeviceModelCache, the in-memory store and
     * DeviceInfoCache. No listener is told, so screens that rely on callbacks keep their last
     * values until they read again.
     */
    public void clear() {
        DeviceModelCache.getInstance().clear();
        modelInfoStore.clear();
        DeviceInfoCache.INSTANCE.clearAll();
    }

    /**
     * Drops one device from the same three layers that clear empties. Listeners are not notified,
     * and getters called afterwards return their defaults.
     */
    public void removeModelInfo(String deviceId) {
        DeviceModelCache.getInstance().removeModelInfo(deviceId);
        modelInfoStore.remove(deviceId);
        DeviceInfoCache.INSTANCE.removeModelInfo(deviceId);
    }

    /**
     * Asks the device to refresh one property. The path is wrapped in a NotifyDevModelPath,
     * serialised to JSON with GsonUtils, and handed to MessageMgr together with the device ID.
     */
    public void refreshPropertyOfDevice(String deviceId, String path) {
        String json = GsonUtils.toJson(new NotifyDevModelPath(path));
        MessageMgr.INSTANCE.refreshPropertyOfDevice(deviceId, json);
    }

    /**
     * Readings part of the model. Returns null when no model exists or the model has no readings.
     */
    public ProReadOnly getReadOnly(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null) {
            return modelInfo.getReadOnly();
        }
        return null;
    }

    /**
     * When no model exists, it first creates and registers an empty ModelInfo through
     * addModelInfo, which also notifies ALL_INFO and caches it. The readings are then set, and
     * listeners get PRO_READONLY. updateProWritable, updateProConst and updateAction use the same
     * create-then-set steps.
     */
    public void updateProReadOnly(String deviceId, ProReadOnly proReadOnly) {
        if (modelInfoStore.getModelInfo(deviceId) == null) {
            ModelInfo modelInfo = new ModelInfo();
            addModelInfo(deviceId, modelInfo);
            modelInfoStore.setModelInfo(deviceId, modelInfo);
        }
        modelInfoStore.setProReadOnly(deviceId, proReadOnly);
        notifyModelInfoChanged(deviceId, DevModelInfoType.PRO_READONLY);
    }

    /**
     * True when the readings name a SIM module type or when devFuncCfg bit 5 is set. Example:
     * devFuncCfg 0x20 gives true even with no SIM card info. devFuncCfg 0 with an empty module
     * type gives false. A missing ProConst only drops the bit test.
     */
    public boolean isSimModuleAvailable(String deviceId) {
        boolean existsIotConst = false;
        ProConst proConst = getProConst(deviceId);
        if (proConst != null && ((proConst.devFuncCfg >> 5) & 1) == 1) {
            existsIotConst = true;
        }
        return !TextUtils.isEmpty(getModuleType(deviceId)) || existsIotConst;
    }

    /**
     * Returns an empty string, not null, when any link down to simCardInfo.info is missing. A
     * present info object can still return its own null moduleType.
     */
    public String getModuleType(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null) {
            ProReadOnly proReadOnly = modelInfo.getReadOnly();
            if (proReadOnly != null && proReadOnly.simCardInfo != null && proReadOnly.simCardInfo.info != null) {
                return proReadOnly.simCardInfo.info.moduleType;
            }
        }
        return "";
    }

    /**
     * Settings part of the model. Returns null when no model exists.
     */
    public ProWritable getWritable(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null) {
            return modelInfo.getWritable();
        }
        return null;
    }

    /**
     * Same create-then-set steps as updateProReadOnly, notifying PRO_WRITABLE. updateLightPlan
     * calls this to publish its change.
     */
    public void updateProWritable(String deviceId, ProWritable proWritable) {
        if (modelInfoStore.getModelInfo(deviceId) == null) {
            ModelInfo modelInfo = new ModelInfo();
            addModelInfo(deviceId, modelInfo);
            modelInfoStore.setModelInfo(deviceId, modelInfo);
        }
        modelInfoStore.setProWritable(deviceId, proWritable);
        notifyModelInfoChanged(deviceId, DevModelInfoType.PRO_WRITABLE);
    }

    /**
     * Syncs the device list contact before storing, then notifies with the PEO_CONST kind. The
     * contact is updated from the incoming ProConst, so it matches what is about to be stored.
     */
    public void updateProConst(String deviceId, ProConst proConst) {
        if (modelInfoStore.getModelInfo(deviceId) == null) {
            ModelInfo modelInfo = new ModelInfo();
            addModelInfo(deviceId, modelInfo);
            modelInfoStore.setModelInfo(deviceId, modelInfo);
        }
        syncFListContact(deviceId, proConst);
        modelInfoStore.setProConst(deviceId, proConst);
        notifyModelInfoChanged(deviceId, DevModelInfoType.PEO_CONST);
    }

    /**
     * Copies devFuncCfg from the new ProConst onto the device list contact, which keeps
     * getDevFuncCfg's fallback in step. It calls updateContact only when the values differ, so an
     * unchanged value causes no write. A null ProConst, a missing IFListApi service or an unknown
     * contact skips the sync.
     */
    public void syncFListContact(String deviceId, ProConst proConst) {
        if (proConst != null) {
            IFListApi fListApi = ServiceLocator.getInstance().getService(IFListApi.class);
            if (fListApi != null) {
                Contact contact = fListApi.getFListInstance().findContact(deviceId);
                if (contact != null && !Integer.valueOf(contact.deviceFuncCfg).equals(proConst.devFuncCfg)) {
                    contact.deviceFuncCfg = proConst.devFuncCfg;
                    fListApi.getFListInstance().updateContact(contact);
                }
            }
        }
    }

    /**
     * Same create-then-set steps, notifying ACTION. Unlike addModelInfo, the Action is stored as
     * given, with no OTA merge.
     */
    public void updateAction(String deviceId, Action action) {
        if (modelInfoStore.getModelInfo(deviceId) == null) {
            ModelInfo modelInfo = new ModelInfo();
            addModelInfo(deviceId, modelInfo);
            modelInfoStore.setModelInfo(deviceId, modelInfo);
        }
        modelInfoStore.setAction(deviceId, action);
        notifyModelInfoChanged(deviceId, DevModelInfoType.ACTION);
    }

    /**
     * Unlike the other update methods, it neither creates a missing model nor notifies listeners.
     */
    public void updateProUser(String deviceId, ProUser proUser) {
        modelInfoStore.setProUser(deviceId, proUser);
    }

    /**
     * The Device record is kept only when a model already exists. For an unknown ID it is dropped,
     * and getSsId, getMac, getDeviceIp and getUpgPowerThreshold keep returning their defaults.
     */
    public void updateDevice(String deviceId, Device device) {
        if (modelInfoStore.getModelInfo(deviceId) != null) {
            modelInfoStore.putDevice(deviceId, device);
        }
    }

    public ProUser getProUser(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null) {
            return modelInfo.getProUser();
        }
        return null;
    }

    /**
     * Constant capability part. Many supportFuncBit checks, getDevFunc and getDevFuncCfg read from
     * it.
     */
    public ProConst getProConst(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null) {
            return modelInfo.getDeviceConst();
        }
        return null;
    }

    public Action getAction(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null) {
            return modelInfo.getAction();
        }
        return null;
    }

    /**
     * Returns an empty string when there is no model or no Device data. Otherwise the stored mac
     * is returned as is, which may be null.
     */
    public String getMac(String deviceId) {
        if (modelInfoStore.getModelInfo(deviceId) != null
                && modelInfoStore.getDevice(deviceId) != null) {
            Device device = modelInfoStore.getDevice(deviceId);
            if (device != null && device.data != null) {
                return device.data.mac;
            }
        }
        return "";
    }

    /**
     * Prefers IPv4. When IPv4 is null or empty, it returns the IPv6 field without checking it, so
     * the result can still be null or empty. An empty string is returned only when no Device data
     * exists.
     */
    public String getDeviceIp(String deviceId) {
        if (modelInfoStore.getModelInfo(deviceId) != null
                && modelInfoStore.getDevice(deviceId) != null) {
            Device device = modelInfoStore.getDevice(deviceId);
            if (device != null && device.data != null) {
                String ipv4 = device.data.ipv4;
                String ipv6 = device.data.ipv6;
                if (ipv4 != null && !TextUtils.isEmpty(ipv4)) {
                    return ipv4;
                } else {
                    return ipv6;
                }
            }
        }
        return "";
    }

    /**
     * Falls back to 25 when the model, the Device record or its data is missing.
     */
    public int getUpgPowerThreshold(String deviceId) {
        if (modelInfoStore.getModelInfo(deviceId) != null
                && modelInfoStore.getDevice(deviceId) != null) {
            Device device = modelInfoStore.getDevice(deviceId);
            if (device != null && device.data != null) {
                return device.data.upgPowerThreshold;
            }
        }
        return 25;
    }

    /**
     * Returns the TF card info object itself, or null when any link is missing.
     */
    public ProReadOnly.TFCardInfo.CardInfo getTfCardInfo(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly proReadOnly = modelInfo.getReadOnly();
            if (proReadOnly.tfCardInfo != null) {
                return proReadOnly.tfCardInfo.info;
            }
        }
        return null;
    }

    /**
     * Returns 0 when the card info is missing, so callers cannot tell missing data from a stored
     * status of 0.
     */
    public int getTfCardStatus(String deviceId) {
        ModelInfo modelInfo = modelInfoStore.getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly proReadOnly = modelInfo.getReadOnly();
            if (proReadOnly.tfCardInfo != null && proReadOnly.tfCardInfo.info != null) {
                return proReadOnly.tfCardInfo.info.tfCardStatus;
            }
        }
        return 0;
    }

    // Status 1 or 5 means the card can be used
    public boolean isTfCardAvailable(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.TFCardInfo tfCardInfo = modelInfo.getReadOnly().tfCardInfo;
            if (tfCardInfo != null && tfCardInfo.info != null) {
                int tfCardStatus = tfCardInfo.info.tfCardStatus;
                return tfCardStatus == 1 || tfCardStatus == 5;
            }
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return false;
    }

    /**
     * Returns 0.0 when the power info is missing, the same value as a stored empty battery.
     */
    public float getBattery(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.PowerInfo power = modelInfo.getReadOnly().power;
            if (power != null && power.info != null) {
                return power.info.battery;
            }
        }
        return 0.0F;
    }

    /**
     * Returns 0 when the power info is missing.
     */
    public int getCharging(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.PowerInfo power = modelInfo.getReadOnly().power;
            if (power != null && power.info != null) {
                return power.info.charging;
            }
        }
        return 0;
    }

    /**
     * Returns an empty string when the SIM info is missing. getImei2 reads the second slot the
     * same way.
     */
    public String getImei1(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.SimCardInfo simCardInfo = modelInfo.getReadOnly().simCardInfo;
            if (simCardInfo != null && simCardInfo.info != null) {
                return simCardInfo.info.imei1;
            }
        }
        return "";
    }

    public String getImei2(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.SimCardInfo simCardInfo = modelInfo.getReadOnly().simCardInfo;
            if (simCardInfo != null && simCardInfo.info != null) {
                return simCardInfo.info.imei2;
            }
        }
        return "";
    }

    /**
     * Returns null both when data is missing and when the stored MCU version is empty, so callers
     * need only one null check.
     */
    @Nullable
    public String getMcuVersion(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null && modelInfo.getReadOnly().devInfo != null
                && modelInfo.getReadOnly().devInfo.stVal != null
                && !TextUtils.isEmpty(modelInfo.getReadOnly().devInfo.stVal.mcuVer)) {
            return modelInfo.getReadOnly().devInfo.stVal.mcuVer;
        }
        return null;
    }

    /**
     * Unlike getMcuVersion, an empty stored string is returned as is. Null comes back only when a
     * link is missing.
     */
    public String getWifiVersion(String deviceId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null) {
            return readOnly.devInfo.stVal.wifiVersion;
        }
        return null;
    }

    /**
     * Returns 0 and calls DeviceModelReader.readDeviceModelInfo when the connection info is
     * missing. getSignalQuality and isConnectTypeOne follow the same steps.
     */
    public int getRssi1(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.ConnectInfo connectInfo = modelInfo.getReadOnly().connectInfo;
            if (connectInfo != null && connectInfo.connectValue != null) {
                return connectInfo.connectValue.rssi1;
            }
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return 0;
    }

    public int getSignalQuality(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.ConnectInfo connectInfo = modelInfo.getReadOnly().connectInfo;
            if (connectInfo != null && connectInfo.connectValue != null) {
                return connectInfo.connectValue.signalQuality;
            }
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return 0;
    }

    /**
     * True only for connect type 1. Missing data gives false and calls
     * DeviceModelReader.readDeviceModelInfo.
     */
    public boolean isConnectTypeOne(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.ConnectInfo connectInfo = modelInfo.getReadOnly().connectInfo;
            if (connectInfo != null && connectInfo.connectValue != null) {
                return 1 == connectInfo.connectValue.connectType;
            }
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return false;
    }

    /**
     * Same lookup without the call to DeviceModelReader. Returns 0 when missing.
     */
    public int getConnectType(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.ConnectInfo connectInfo = modelInfo.getReadOnly().connectInfo;
            if (connectInfo != null && connectInfo.connectValue != null) {
                return connectInfo.connectValue.connectType;
            }
        }
        return 0;
    }

    /**
     * The channel count comes from DevInfo.getVideoChanelSize. Without DevInfo it calls
     * DeviceModelReader.readDeviceModelInfo and returns 2.
     */
    public int getVideoChannelSize(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.DevInfo devInfo = modelInfo.getReadOnly().devInfo;
            if (devInfo != null) {
                return devInfo.getVideoChanelSize();
            }
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return 2;
    }

    /**
     * Zoom limit from the constant part, or 0 when zoomFocusC is missing. getZoomDown mirrors it
     * for the lower limit.
     */
    public float getZoomUp(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        if (proConst != null && proConst.zoomFocusC != null) {
            return proConst.zoomFocusC.zoomUp;
        }
        return 0;
    }

    public float getZoomDown(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        if (proConst != null && proConst.zoomFocusC != null) {
            return proConst.zoomFocusC.zoomDown;
        }
        return 0;
    }

    /**
     * The current zoom comes from the Action part, not from the writable zoom value that
     * getWritableFloatZoom reads.
     */
    public float getCurrentZoom(String deviceId) {
        Action action = getAction(deviceId);
        if (action != null && action.zoomFocusA != null && action.zoomFocusA.zoomFocus != null) {
            return action.zoomFocusA.zoomFocus.currentZoom;
        }
        return 0.0F;
    }

    /**
     * The PTZ methods below test this same chain. When it is present they decode status bits; when
     * it is absent they fall back to capability bits and the writable zoom.
     */
    public boolean hasPtzInfo(String deviceId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null &&
                readOnly.devInfo.stVal.ptzInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Bit[0..2] of the PTZ status holds the direction.
     */
    public int getPtzDir(String deviceId, int camId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        Logger2.info(TAG, "getPtzDirWithCamId:" + deviceId + ",camId:" + camId);
        // -1 means no direction. It is returned only for an unsupported camId without bit 17 of
        // devFuncCfg, or when there is no PTZ info, bit 16 is set and camId is 0.
        int ptzDir = -1;
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null
                && readOnly.devInfo.stVal.ptzInfo != null) {
            ProReadOnly.PtzInfo ptzInfo = readOnly.devInfo.stVal.ptzInfo;
            // Example: ptz0Status 0x35 masks to 0x35 & 0x07 = 5 for camId 0. camId 3 leaves -1 and
            // logs an error.
            switch (camId) {
                case 0:
                    ptzDir = ptzInfo.ptz0Status & 0x07;
                    break;
                case 1:
                    ptzDir = ptzInfo.ptz1Status & 0x07;
                    break;
                case 2:
                    ptzDir = ptzInfo.ptz2Status & 0x07;
                    break;
                default:
                    Logger2.error(TAG, "camId not support");
                    break;
            }
            // With devFuncCfg bit 17 set, cameras 0 and 1 report all three bits (0x7) whatever the
            // status word holds. camId <= 1 also matches negative IDs.
            if (supportFuncBit17(deviceId) && camId <= 1) {
                ptzDir = 0x0007;
            }
            Logger2.info(TAG, "proReadOnly ptzDir:" + ptzDir);
        } else if (!supportFuncBit16(deviceId) || camId != 0) {
            // No PTZ info: every camera gets 0x7, except camId 0 when bit 16 is set, which stays
            // -1.
            ptzDir = 0x0007;
        }
        Logger2.info(TAG, "ptzDir:" + ptzDir);
        return ptzDir;
    }

    /**
     * Picks the status word for camId 0 to 2. Any other camId gives 0, so every bit test on it is
     * false. ptzInfo must be non-null.
     */
    public final int getPtzStatus(ProReadOnly.PtzInfo ptzInfo, int camId) {
        switch (camId) {
            case 0:
                return ptzInfo.ptz0Status;
            case 1:
                return ptzInfo.ptz1Status;
            case 2:
                return ptzInfo.ptz2Status;
            default:
                return 0;
        }
    }

    /**
     * With PTZ info, bit 4 (0x10) gates the answer and bit 5 (0x20) decides it. Example: 0x30
     * gives true, 0x10 gives false, and 0x20 gives false because bit 4 is clear. Without PTZ info
     * it falls back to the writable zoom being above 0: for any camera when bit 16 is clear, only
     * for camera 1 when it is set.
     */
    public boolean isPtzDirectionActive(String deviceId, int camId) {
        ProReadOnly proReadOnly = getReadOnly(deviceId);
        if (proReadOnly != null && proReadOnly.devInfo != null && proReadOnly.devInfo.stVal != null && proReadOnly.devInfo.stVal.ptzInfo != null) {
            int status = getPtzStatus(proReadOnly.devInfo.stVal.ptzInfo, camId);
            if ((status & 0x10) == 0x10) {
                return (status & 0x20) == 0x20;
            }
            return false;
        }
        if (!supportFuncBit16(deviceId)) {
            return getWritableFloatZoom(deviceId) > 0;
        }
        return camId == 1 && getWritableFloatZoom(deviceId) > 0;
    }

    /**
     * Counts the cameras whose status passes isPtzActive. Without PTZ info the count is set to 1,
     * so the answer is false.
     */
    public boolean hasMultiplePtzActive(String deviceId) {
        int activeCount = 0;
        ProReadOnly proReadOnly = getReadOnly(deviceId);
        if (proReadOnly != null && proReadOnly.devInfo != null && proReadOnly.devInfo.stVal != null && proReadOnly.devInfo.stVal.ptzInfo != null) {
            if (isPtzActive(proReadOnly.devInfo.stVal.ptzInfo.ptz0Status)) {
                activeCount++;
            }
            if (isPtzActive(proReadOnly.devInfo.stVal.ptzInfo.ptz1Status)) {
                activeCount++;
            }
            if (isPtzActive(proReadOnly.devInfo.stVal.ptzInfo.ptz2Status)) {
                activeCount++;
            }
        } else {
            activeCount++;
        }
        return activeCount > 1;
    }

    /**
     * Lists cameras 0 to 2, in ascending order, whose status has both bit 4 and bit 5 set. When
     * none qualify, or there is no PTZ info, it uses getDefaultPtzList, which can itself be empty.
     * Example: statuses 0x30, 0x10 and 0x3F give [0, 2].
     */
    public List<Integer> getPtzPositions(String deviceId) {
        List<Integer> ptzPositions = new ArrayList<>();
        ProReadOnly proReadOnly = getReadOnly(deviceId);
        if (proReadOnly != null && proReadOnly.devInfo != null && proReadOnly.devInfo.stVal != null && proReadOnly.devInfo.stVal.ptzInfo != null) {
            int ptz0Status = proReadOnly.devInfo.stVal.ptzInfo.ptz0Status;
            int ptz1Status = proReadOnly.devInfo.stVal.ptzInfo.ptz1Status;
            int ptz2Status = proReadOnly.devInfo.stVal.ptzInfo.ptz2Status;
            if (isPtzStatusBits(ptz0Status)) {
                ptzPositions.add(0);
            }

            if (isPtzStatusBits(ptz1Status)) {
                ptzPositions.add(1);
            }

            if (isPtzStatusBits(ptz2Status)) {
                ptzPositions.add(2);
            }

            if (ptzPositions.isEmpty()) {
                List<Integer> ptzList = getDefaultPtzList(deviceId);
                if (!ptzList.isEmpty()) {
                    ptzPositions.addAll(ptzList);
                }
            }
        } else {
            List<Integer> ptzList = getDefaultPtzList(deviceId);
            if (!ptzList.isEmpty()) {
                ptzPositions.addAll(ptzList);
            }
        }
        return ptzPositions;
    }

    /**
     * Derives one default camera from the writable zoom. A zoom above 0 gives [1] when devFuncCfg
     * bit 16 is set and [0] otherwise. A zoom of 0 or less gives an empty list.
     */
    public final List<Integer> getDefaultPtzList(String deviceId) {
        List<Integer> ptzList = new ArrayList<>();
        if (getWritableFloatZoom(deviceId) > 0.0F) {
            if (supportFuncBit16(deviceId)) {
                ptzList.add(1);
                return ptzList;
            }
            ptzList.add(0);
        }
        return ptzList;
    }

    // Channels whose PTZ status has bit 12 set; channel 0 when none has
    public List<Integer> getPtzBit12Channels(String deviceId) {
        List<Integer> channels = new ArrayList<>();
        ProReadOnly readOnly = getReadOnly(deviceId);
        Integer firstChannel = 0;
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null
                && readOnly.devInfo.stVal.ptzInfo != null) {
            // Example: ptz0Status 0x1000 and ptz2Status 0x1000 with ptz1Status 0 give [0, 2].
            BitUtils bitUtils = BitUtils.INSTANCE;
            if (bitUtils.getBit(readOnly.devInfo.stVal.ptzInfo.ptz0Status, 12) == 1) {
                channels.add(firstChannel);
            }
            if (bitUtils.getBit(readOnly.devInfo.stVal.ptzInfo.ptz1Status, 12) == 1) {
                channels.add(1);
            }
            if (bitUtils.getBit(readOnly.devInfo.stVal.ptzInfo.ptz2Status, 12) == 1) {
                channels.add(2);
            }
        }
        // Makes sure the result is never empty, so callers can always take the first element.
        if (channels.isEmpty()) {
            channels.add(firstChannel);
        }
        return channels;
    }

    /**
     * Bit 0 must be set, plus bit 1 or bit 2. Example: 3 (0b011) and 5 (0b101) pass; 1 and 6
     * (0b110) fail.
     */
    public final boolean isPtzActive(int status) {
        return ((status & 1) == 1) && ((((status >> 1) & 1) == 1) || (((status >> 2) & 1) == 1));
    }

    /**
     * Same rule as isPtzDirectionActive: both 0x10 and 0x20 must be set. Example: 0x30 and 0x3F
     * pass, 0x10 fails.
     */
    public final boolean isPtzStatusBits(int status) {
        return ((status & 0x10) == 0x10) && ((status & 0x20) == 0x20);
    }

    public final boolean isPtzBit7Set(int status) {
        return ((status >> 7) & 1) != 0;
    }

    public final boolean isPtzBit8Set(int status) {
        return ((status >> 8) & 1) != 0;
    }

    /**
     * When bit 7 of the camera's status is set, bit 8 alone gives the answer, even if that answer
     * is false. Otherwise a positive ptzCheck time in the Action part means reset is supported.
     * Example: status 0x80 returns false without looking at ptzCheck. Status 0 with ptzCheck.time
     * 1 returns true.
     */
    public boolean isPtzResetSupported(String deviceId, int camId) {
        Action action = getAction(deviceId);
        ProReadOnly readOnly = getReadOnly(deviceId);
        Logger2.info(TAG, "supportPtzReset:" + camId);

        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null && readOnly.devInfo.stVal.ptzInfo != null) {
            int status = getPtzStatus(readOnly.devInfo.stVal.ptzInfo, camId);
            if (isPtzBit7Set(status)) {
                return isPtzBit8Set(status);
            }
        }

        if (action != null && action.ptzCheck != null && action.ptzCheck.time > 0) {
            return true;
        }

        return false;
    }

    /**
     * 0x400 is bit 10, and only camera 0's status is read. Missing PTZ info counts as clear, so
     * the result is true.
     */
    public boolean isPtz0Bit10Clear(String deviceId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null && readOnly.devInfo.stVal.ptzInfo != null) {
            int status = readOnly.devInfo.stVal.ptzInfo.ptz0Status;
            return (status & 0x400) != 0x400;
        }
        return true;
    }

    /**
     * 0x800 is bit 11 of the chosen camera's status. Missing PTZ info gives false.
     */
    public boolean isPtzBit11Set(String deviceId, int camId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null && readOnly.devInfo.stVal.ptzInfo != null) {
            int status = getPtzStatus(readOnly.devInfo.stVal.ptzInfo, camId);
            return (status & 0x800) == 0x800;
        }
        return false;
    }

    /**
     * 0x200 is bit 9. Missing PTZ info counts as clear, so the result is true.
     */
    public boolean isPtzBit9Clear(String deviceId, int camId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null && readOnly.devInfo.stVal.ptzInfo != null) {
            int status = getPtzStatus(readOnly.devInfo.stVal.ptzInfo, camId);
            return (status & 0x200) != 0x200;
        }
        return true;
    }

    /**
     * Requires devFuncCfg bit 2 before reading bit 15 of camera 0's status. Without the capability
     * bit the result is false whatever the status holds.
     */
    public boolean isPtzBit15Set(String deviceId) {
        if (!supportFuncBit2(deviceId)) {
            return false;
        }
        int ptz0 = getPtz0Status(deviceId);
        return BitUtils.INSTANCE.getBit(ptz0, 15) == 1;
    }

    /**
     * Returns 0 when PTZ info is missing, which reads as every bit clear.
     */
    public final int getPtz0Status(String deviceId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null && readOnly.devInfo.stVal.ptzInfo != null) {
            return readOnly.devInfo.stVal.ptzInfo.ptz0Status;
        } else {
            return 0;
        }
    }

    /**
     * Returns 1 when the readings are missing or cameraCfg is -1. Example: cameraCfg 0x0203 gives
     * 0x03 = 3.
     */
    public int getCameraCfgLow(String deviceId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null) {
            int config = readOnly.devInfo.stVal.cameraCfg;
            // Bit[7:0] of cameraCfg
            if (config != -1) {
                return config & 0xFF;
            }
        }
        return 1;
    }

    /**
     * Bit 16 of cameraCfg. -1 is excluded first because it has every bit set.
     */
    public boolean isRtspEnabledByCfg(String deviceId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null) {
            int config = readOnly.devInfo.stVal.cameraCfg;
            if (config != -1 && BitUtils.INSTANCE.getBit(config, 16) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides how many video views to show, starting from 2. A resulting count of 0 is raised to 1
     * with a warning. The decoded count is masked to 0..255, so it is never negative.
     */
    public int getVideoViewCount(String deviceId) {
        int count = 2;
        ProReadOnly readOnly = getReadOnly(deviceId);
        if (readOnly != null && readOnly.devInfo != null && readOnly.devInfo.stVal != null
                && readOnly.devInfo.stVal.cameraCfg != -1) {
            // Bit[15:8] of cameraCfg holds the camera count
            int cameraCount = (readOnly.devInfo.stVal.cameraCfg >> 8) & 0xFF;
            // Bit 17: one view when close-up is on, otherwise the default 2 stays. Bit 16 without
            // bit 17 also keeps 2; only when both bits are clear does the decoded camera count
            // apply. Example: cameraCfg 0x0203 with both bits clear gives 2 views, and 0x0003
            // gives 0, which becomes 1.
            if (supportFuncBit17(deviceId)) {
                if (!isCloseUpOff(deviceId)) {
                    count = 1;
                }
            } else if (!supportFuncBit16(deviceId)) {
                count = cameraCount;
            }
        } else if (!supportFuncBit16(deviceId) && !supportFuncBit25(deviceId)
                && (!supportFuncBit17(deviceId) || !isCloseUpOff(deviceId))) {
            // No readings, or cameraCfg is -1: one view, unless bit 16 or bit 25 is set, or bit 17
            // is set with close-up off; those cases keep 2.
            count = 1;
        }
        if (count == 0) {
            Logger2.warn("DeviceInfoUtils", "getVideoViewCount count <= 0");
            return 1;
        }
        return count;
    }

    /**
     * Reads the capability from the auto-work enable word. Bit 11 takes priority over bit 10, and
     * with neither set, including missing data read as 0, the answer is AUTO. Example: 0x0C00
     * gives AUTO_AND_MANUAL, and 0x0400 gives MANUAL.
     */
    public SupportWorkModeType getSupportWorkModeByBits(String deviceId) {
        // Bit[11]: automatic and manual, Bit[10]: manual only
        int enable = getAutoWorkEnable(deviceId);
        BitUtils bitUtils = BitUtils.INSTANCE;
        int autoBit = bitUtils.getBit(enable, 11);
        int manualBit = bitUtils.getBit(enable, 10);
        if (autoBit == 1) {
            return SupportWorkModeType.AUTO_AND_MANUAL;
        }
        if (manualBit == 1) {
            return SupportWorkModeType.MANUAL;
        }
        return SupportWorkModeType.AUTO;
    }

    /**
     * Turns the capability into the mode in effect. A device that supports both modes uses bit 12
     * to choose; a single-mode device returns its only mode. Example: 0x1800 gives MANUAL, and
     * 0x0800 gives AUTO.
     */
    public SupportWorkModeType getSupportWorkMode(String deviceId) {
        int enable = getAutoWorkEnable(deviceId);
        SupportWorkModeType supportWorkModeType = getSupportWorkModeByBits(deviceId);
        if (supportWorkModeType == SupportWorkModeType.AUTO_AND_MANUAL) {
            // Bit[12] selects the manual mode
            if (BitUtils.INSTANCE.getBit(enable, 12) == 1) {
                return SupportWorkModeType.MANUAL;
            } else {
                return SupportWorkModeType.AUTO;
            }
        } else if (supportWorkModeType == SupportWorkModeType.MANUAL) {
            return SupportWorkModeType.MANUAL;
        } else {
            return SupportWorkModeType.AUTO;
        }
    }

    /**
     * Returns null for a null or empty ID and for any missing link down to the set value. The
     * standby, sentinel, power saving and user work mode getters all start here.
     */
    @Nullable
    public ProWritable.AutoWorkModel.SetVal getAutoWorkSetVal(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return null;
        }
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo == null || modelInfo.getWritable() == null) {
            return null;
        }
        ProWritable writable = modelInfo.getWritable();
        if (writable == null) {
            return null;
        }
        ProWritable.AutoWorkModel workModel = writable.autoWorkModel;
        if (workModel == null) {
            return null;
        }
        return workModel.setVal();
    }

    /**
     * Returns 0 for every missing link, including a null enable, so the bit tests that use it
     * never unbox null. Callers cannot tell missing data from a stored 0.
     */
    public int getAutoWorkEnable(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return 0;
        }
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo == null || modelInfo.getWritable() == null) {
            return 0;
        }
        ProWritable.AutoWorkModel workModel = modelInfo.getWritable().autoWorkModel;
        if (workModel == null) {
            return 0;
        }
        ProWritable.AutoWorkModel.SetVal setVal = workModel.setVal();
        if (setVal == null) {
            return 0;
        }
        Integer enable = setVal.enable();
        if (enable == null) {
            return 0;
        }
        return enable;
    }

    /**
     * A zero or negative enable, including missing data, gives false before the bit is read.
     * Example: enable 3 gives true. Enable -1 gives false, although bit 0 is set in it.
     */
    public boolean isAutoWorkEnableBit0(String deviceId) {
        if (deviceId == null) {
            return false;
        }
        int enable = getAutoWorkEnable(deviceId);
        if (enable <= 0) {
            return false;
        }
        return (enable & 1) == 1;
    }

    /**
     * Bit 1 under the same guard: enable 2 or 3 gives true, and 0 gives false.
     */
    public boolean isAutoWorkBit1Set(String deviceId) {
        if (deviceId == null) {
            return false;
        }
        int enable = getAutoWorkEnable(deviceId);
        if (enable <= 0) {
            return false;
        }
        return ((enable >> 1) & 1) == 1;
    }

    /**
     * True only when enable is positive and bit 8 is clear, so missing data reports false.
     * Example: 1 gives true, and 0x100 gives false.
     */
    public boolean isAutoWorkBit8Clear(String deviceId) {
        if (deviceId == null) {
            return false;
        }
        int enable = getAutoWorkEnable(deviceId);
        if (enable <= 0) {
            return false;
        }
        return ((enable >> 8) & 1) == 0;
    }

    /**
     * Same rule for bit 9: 1 gives true, while 0x200 and 0 give false.
     */
    public boolean isAutoWorkBit9Clear(String deviceId) {
        if (deviceId == null) {
            return false;
        }
        int enable = getAutoWorkEnable(deviceId);
        if (enable <= 0) {
            return false;
        }
        return ((enable >> 9) & 1) == 0;
    }

    /**
     * Returns null when the set value is missing. The standby value itself may also be null.
     */
    @Nullable
    public Integer getStandbyValue(String deviceId) {
        ProWritable.AutoWorkModel.SetVal setVal = getAutoWorkSetVal(deviceId);
        if (setVal == null) {
            return null;
        }
        return setVal.standby();
    }

    /**
     * Threshold of the sentinel mode. Returns null when the set value or its SentinelMode object
     * is missing.
     */
    @Nullable
    public Integer getSentinelThreshold(String deviceId) {
        ProWritable.AutoWorkModel.SetVal setVal = getAutoWorkSetVal(deviceId);
        if (setVal == null) {
            return null;
        }
        ProWritable.AutoWorkModel.SentinelMode sentinelMode = setVal.SentinelMode();
        if (sentinelMode == null) {
            return null;
        }
        return sentinelMode.threshold();
    }

    /**
     * Same walk as getSentinelThreshold, reading the interval instead.
     */
    @Nullable
    public Integer getSentinelInterval(String deviceId) {
        if (deviceId == null) {
            return null;
        }

        ProWritable.AutoWorkModel.SetVal setVal = getAutoWorkSetVal(deviceId);
        if (setVal == null) {
            return null;
        }
        ProWritable.AutoWorkModel.SentinelMode sentinelMode = setVal.SentinelMode();
        if (sentinelMode == null) {
            return null;
        }
        return sentinelMode.interval();
    }

    /**
     * Power saving level from Bit[1..3] of powerCfg, 5 by default.
     */
    public int getPowerCfgLevel(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        int powerLevel;
        if (modelInfo != null && modelInfo.getReadOnly() != null
                && modelInfo.getReadOnly().power != null && modelInfo.getReadOnly().power.info != null) {
            int powerCfg = modelInfo.getReadOnly().power.info.powerCfg;
            // Example: powerCfg 6 (0b110) gives (6 >> 1) & 7 = 3. powerCfg 1 gives 0, which the
            // check below turns into 5.
            powerLevel = (powerCfg >> 1) & 0x07;
        } else {
            powerLevel = 5;
        }
        if (powerLevel <= 0) {
            return 5;
        }
        return powerLevel;
    }

    /**
     * Returns null when the auto-work set value is missing.
     */
    @Nullable
    public Integer getPowerSaving(String deviceId) {
        ProWritable.AutoWorkModel.SetVal setVal = getAutoWorkSetVal(deviceId);
        if (setVal == null) {
            return null;
        }
        return setVal.powerSaving();
    }

    /**
     * Reads workMode.setVal from the writable part and returns null at any missing link.
     * getWorkMode reads the same field but returns the not-supported mode instead of null.
     */
    @Nullable
    public Integer getWorkModeValue(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo == null) {
            return null;
        }
        ProWritable writable = modelInfo.getWritable();
        if (writable == null) {
            return null;
        }
        ProWritable.WriteIntValue workMode = writable.workMode;
        if (workMode == null) {
            return null;
        }
        return workMode.setVal;
    }

    /**
     * User-chosen work mode from the auto-work set value. Returns null when missing.
     */
    @Nullable
    public Integer getUserWorkMode(String deviceId) {
        ProWritable.AutoWorkModel.SetVal setVal = getAutoWorkSetVal(deviceId);
        if (setVal == null) {
            return null;
        }
        return setVal.userWorkMode();
    }

    /**
     * devFuncCfg comes from getDevFuncCfg, so a missing ProConst falls back to the device list
     * contact. A value of 0 from either source means THREE.
     */
    public ProWritable.AutoWorkModel.PIRLevelDef getPirLevel(String deviceId) {
        int devFuncCfg = getDevFuncCfg(deviceId);
        // devFuncCfg Bit[27]: 1 means five PIR levels, 0 means three
        if (((devFuncCfg >> 27) & 0x01) == 1) {
            return ProWritable.AutoWorkModel.PIRLevelDef.FIVE;
        }
        return ProWritable.AutoWorkModel.PIRLevelDef.THREE;
    }

    /**
     * True only when guardParm.param.enable equals 1. A writable part without guard data gives
     * false. No writable part at all also gives false and calls
     * DeviceModelReader.readDeviceModelInfo.
     */
    public boolean isGuardEnabled(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.GuardParam guardParm = modelInfo.getWritable().guardParm;
            return guardParm != null && guardParm.param != null && guardParm.param.enable == 1;
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return false;
    }

    /**
     * Same result as isGuardEnabled, including its call to DeviceModelReader.
     */
    public boolean isGuardOpen(String deviceId) {
        return isGuardEnabled(deviceId);
    }

    /**
     * Guard schedule, or null when any link is missing. isSupportGuardPlan treats null as
     * unsupported.
     */
    public ProWritable.Plan getGuardPlan(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.guardParm != null
                && proWritable.guardParm.param != null) {
            return proWritable.guardParm.param.plan;
        }
        return null;
    }

    /**
     * True when rbLightEn is greater than NumberParser's parse of "0". Missing guard data gives
     * false.
     */
    public boolean hasRbLightEn(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().guardParm != null
                && modelInfo.getWritable().guardParm.param != null
                && modelInfo.getWritable().guardParm.param.rbLightEn > NumberParser.INSTANCE.parseInt("0")) {
            return true;
        }
        return false;
    }

    /**
     * True only when rbLightEn equals NumberParser's parse of "2".
     */
    public boolean isRbLightTwo(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().guardParm != null
                && modelInfo.getWritable().guardParm.param != null
                && modelInfo.getWritable().guardParm.param.rbLightEn == NumberParser.INSTANCE.parseInt("2")) {
            return true;
        }
        return false;
    }

    /**
     * Compares lightEn with NumberParser's parse of "1". Missing guard data gives false.
     */
    public boolean isLightEnOne(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().guardParm != null
                && modelInfo.getWritable().guardParm.param != null
                && modelInfo.getWritable().guardParm.param.lightEn == NumberParser.INSTANCE.parseInt("1")) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when guard data is missing, which hasPirSen reads as no PIR sensitivity.
     */
    public int getPirSen(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.guardParm != null
                && proWritable.guardParm.param != null) {
            return proWritable.guardParm.param.pirSen;
        }
        return 0;
    }

    public boolean hasPirSen(String deviceId) {
        return getPirSen(deviceId) > 0;
    }

    /**
     * Returns 0 when missing. Only a missing writable part calls DeviceModelReader, not missing
     * guard data inside it.
     */
    public int getMdSen(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.GuardParam guardParm = modelInfo.getWritable().guardParm;
            return guardParm != null && guardParm.param != null ? guardParm.param.mdSen : 0;
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return 0;
    }

    /**
     * Missing data counts as 0, so only a stored mdSen of 2 gives true.
     */
    public boolean isMdSenLevel2(String deviceId) {
        ProWritable proWritable = getInstance().getWritable(deviceId);
        int mdSen = 0;
        if (proWritable != null && proWritable.guardParm != null && proWritable.guardParm.param != null) {
            mdSen = proWritable.guardParm.param.mdSen;
        }
        return mdSen == 2;
    }

    /**
     * True only when humanDetectEn equals NumberParser's parse of "2".
     */
    public boolean isHumanDetectLevel2(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().guardParm != null
                && modelInfo.getWritable().guardParm.param != null
                && modelInfo.getWritable().guardParm.param.humanDetectEn == NumberParser.INSTANCE.parseInt("2")) {
            return true;
        }
        return false;
    }

    /**
     * -1 means guard data is missing. hasMtEnFlag is therefore true for any stored value of 0 or
     * more, including 0.
     */
    public int getMtEn(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.guardParm != null
                && proWritable.guardParm.param != null) {
            return proWritable.guardParm.param.mtEn;
        }
        return -1;
    }

    public boolean hasMtEnFlag(String deviceId) {
        return getMtEn(deviceId) >= 0;
    }

    /**
     * Defaults to true when guard data is missing. With data, any soundEn of 0 or more gives true,
     * so only a negative value gives false.
     */
    public boolean hasSoundEnabled(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable proWritable = modelInfo.getWritable();
            if (proWritable != null && proWritable.guardParm != null && proWritable.guardParm.param != null) {
                return proWritable.guardParm.param.soundEn >= 0;
            }
        }
        return true;
    }

    /**
     * Returns 0 when missing. hasCryDetect treats any positive value as supported, and
     * isCryDetectLevel2 looks for exactly 2.
     */
    public final int getCryDetectEn(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().guardParm != null
                && modelInfo.getWritable().guardParm.param != null) {
            return modelInfo.getWritable().guardParm.param.cryDetectEn;
        }
        return 0;
    }

    public boolean hasCryDetect(String deviceId) {
        return getCryDetectEn(deviceId) > 0;
    }

    public boolean isCryDetectLevel2(String deviceId) {
        return getCryDetectEn(deviceId) == 2;
    }

    /**
     * aiDetectEn holds one bit per AI detection type. It is 0 when missing, so every type reads as
     * unsupported.
     */
    public int getAiDetectEn(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.guardParm != null
                && proWritable.guardParm.param != null) {
            return proWritable.guardParm.param.aiDetectEn;
        }
        return 0;
    }

    /**
     * Tests the bit that the AiDetectType gives through getBit. The has...Detect methods below
     * each pass one type.
     */
    public boolean isAiDetectSupported(String deviceId, AiDetectType type) {
        int aiDetectEn = getAiDetectEn(deviceId);
        return BitUtils.INSTANCE.getBit(aiDetectEn, type.getBit()) == 1;
    }

    /**
     * A positive humanDetectEn gives true. A missing writable part is logged together with the
     * model, which may be null, and gives false without calling DeviceModelReader.
     */
    public boolean hasHumanDetect(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.GuardParam guardParm = modelInfo.getWritable().guardParm;
            if (guardParm != null && guardParm.param != null
                    && guardParm.param.humanDetectEn > NumberParser.INSTANCE.parseInt("0")) {
                return true;
            }
            return false;
        }
        Logger2.error("DeviceInfoUtils", "supportHumanDetect info is " + modelInfo);
        return false;
    }

    /**
     * Each of these methods passes one AiDetectType to isAiDetectSupported.
     */
    public boolean hasCarDetect(String deviceId) {
        return isAiDetectSupported(deviceId, AiDetectType.TYPE_CAR_DETECT);
    }

    public boolean hasPetDetect(String deviceId) {
        return isAiDetectSupported(deviceId, AiDetectType.TYPE_PET_DETECT);
    }

    public boolean hasSmokeDetect(String deviceId) {
        return isAiDetectSupported(deviceId, AiDetectType.TYPE_SMOKE_DETECT);
    }

    public boolean hasParcelDetect(String deviceId) {
        return isAiDetectSupported(deviceId, AiDetectType.TYPE_PACKAGE_DETECT);
    }

    public boolean hasOpenFireDetect(String deviceId) {
        return isAiDetectSupported(deviceId, AiDetectType.TYPE_FIRE_DETECT);
    }

    public boolean hasSupportPackageDetect(String deviceId) {
        return isAiDetectSupported(deviceId, AiDetectType.TYPE_SUPPORT_PACKAGE_DETECT);
    }

    /**
     * Resource ID of the resource file setting, or null at any missing link.
     */
    public String getResId(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.resFile != null && writable.resFile.fileValue != null) {
            return writable.resFile.fileValue.resId;
        }
        return null;
    }

    /**
     * Any positive supportFunc counts as support. isResFileSupportFunc3 needs exactly 3.
     */
    public boolean hasResFileSupport(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.resFile != null && writable.resFile.fileValue != null
                && writable.resFile.fileValue.supportFunc > 0) {
            return true;
        }
        return false;
    }

    public boolean isResFileSupportFunc3(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.resFile != null && writable.resFile.fileValue != null
                && writable.resFile.fileValue.supportFunc == 3) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when the audio mode setting is missing. A present value is logged on each call.
     */
    public int getAudioMode(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable writable = modelInfo.getWritable();
            if (writable.audioMode != null) {
                Logger2.info("DeviceInfoUtils", "audioMode = " + writable.audioMode.setVal);
                return writable.audioMode.setVal;
            }
        }
        return -1;
    }

    /**
     * Returns -1 when the record parameters are missing.
     */
    public int getTfVideoRes(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null &&
                modelInfo.getWritable().recordParam != null && modelInfo.getWritable().recordParam.param != null) {
            return modelInfo.getWritable().recordParam.param.tfVideoRes;
        }
        return -1;
    }

    /**
     * Defaults to 1, not 0, when the record parameters are missing.
     */
    public int getRecordAudioEn(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.recordParam != null && proWritable.recordParam.param != null) {
            return proWritable.recordParam.param.recordAudioEn;
        }
        return 1;
    }

    /**
     * Returns the not-supported mode's value when there is no workMode setting. hasWorkMode
     * compares against that same value.
     */
    public int getWorkMode(String deviceId) {
        int workMode = WorkMode.MODE_NOT_SUPPORT.getMode();
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.workMode != null) {
            return proWritable.workMode.setVal;
        }
        return workMode;
    }

    public boolean hasWorkMode(String deviceId) {
        return getWorkMode(deviceId) != WorkMode.MODE_NOT_SUPPORT.getMode();
    }

    // powerCfg Bit[0]: 1 shows the battery as cells, 0 as percentage
    public BatteryShowType getBatteryShowType(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null && modelInfo.getReadOnly().power != null
                && modelInfo.getReadOnly().power.info != null) {
            int powerCfg = modelInfo.getReadOnly().power.info.powerCfg;
            if (BitUtils.INSTANCE.getBit(powerCfg, 0) == 1) {
                return BatteryShowType.CELLS;
            }
            return BatteryShowType.PERCENTAGE;
        }
        return BatteryShowType.PERCENTAGE;
    }

    /**
     * Returns 0 when devFunCode or its value is missing, so every supportFuncCode check reads
     * false.
     */
    public int getDevFunc(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        if (proConst != null && proConst.devFunCode != null
                && proConst.devFunCode.getDevFunc() != null) {
            return proConst.devFunCode.getDevFunc();
        }
        return 0;
    }

    /**
     * True when the writable video parameters are missing; otherwise true only for closeUp 0.
     * getVideoViewCount depends on this default.
     */
    public boolean isCloseUpOff(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.videoParam != null
                && proWritable.videoParam.param != null) {
            return proWritable.videoParam.param.closeUp == 0;
        }
        return true;
    }

    /**
     * False at any missing link. Otherwise it returns the SetVal's own support flag.
     */
    public boolean isTimeSwitchSupported(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            return false;
        }

        TimeSwitchParm timeSwitchParm = writable.timeSwitchParm;
        if (timeSwitchParm == null) {
            return false;
        }

        TimeSwitchParm.SetVal setVal = timeSwitchParm.getSetVal();
        if (setVal == null) {
            return false;
        }

        return setVal.support();
    }

    /**
     * Prefers the stored ProConst, even when its devFuncCfg is 0, and tries the contact only when
     * no ProConst exists. Returns 0 when neither source has the device.
     */
    public int getDevFuncCfg(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        if (proConst != null) {
            return proConst.devFuncCfg;
        }
        // Fall back to the contact kept in the device list
        IFListApi fListApi = ServiceLocator.getInstance().getService(IFListApi.class);
        if (fListApi != null) {
            Contact contact = fListApi.getFListInstance().findContact(deviceId);
            if (contact != null) {
                return contact.deviceFuncCfg;
            }
        }
        return 0;
    }

    /**
     * Returns 0 when the video parameters are missing.
     */
    public int getVideoFlip(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.videoParam != null && proWritable.videoParam.param != null) {
            return proWritable.videoParam.param.flip;
        }
        return 0;
    }

    /**
     * Returns -1 when the video parameters are missing, which isMultiFlipBit0Set treats as unset.
     */
    public int getMultiFlip(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.videoParam != null && proWritable.videoParam.param != null) {
            return proWritable.videoParam.param.multiFlip;
        }
        return -1;
    }

    /**
     * Needs a positive value with bit 0 set. -1 has bit 0 set but is excluded by the first test.
     * Example: 3 and 1 give true, and 2 gives false.
     */
    public boolean isMultiFlipBit0Set(String deviceId) {
        return getMultiFlip(deviceId) > 0 && (getMultiFlip(deviceId) & 1) == 1;
    }

    /**
     * When the multi-flip flag in bit 0 is set, any value above 1 means flipped: 3 gives true, and
     * 1 gives false. Otherwise bit 0 of the plain flip field decides, so a missing multiFlip of -1
     * falls through to it.
     */
    public boolean isVideoFlipped(String deviceId) {
        if (isMultiFlipBit0Set(deviceId)) {
            return getMultiFlip(deviceId) > 1;
        }
        return (getVideoFlip(deviceId) & 1) == 1;
    }

    /**
     * True when the videoParam entry, read through its TimeStamp type, carries a positive time.
     */
    public boolean hasVideoParamTimestamp(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null) {
            ProWritable.TimeStamp videoParam = proWritable.videoParam;
            if (videoParam != null && videoParam.time > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the video parameters are missing.
     */
    public int getNightViewMode(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.VideoParam videoParam = modelInfo.getWritable().videoParam;
            if (videoParam != null && videoParam.param != null) {
                return videoParam.param.nightViewMode;
            }
        }
        return 0;
    }

    /**
     * Returns the whole enable word of the V2 night view setting, or 0 when missing.
     * isNightViewModeBitSet tests single bits of it.
     */
    public int getNightViewModeV2(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.NightViewModelV2 nightViewModeV2 = modelInfo.getWritable().nightViewModeV2;
            if (nightViewModeV2 != null && nightViewModeV2.param != null) {
                return nightViewModeV2.param.enable;
            }
        }
        return 0;
    }

    /**
     * Example: enable 0x2001 sets bits 0 and 13, so tests of bit 13 and bit 0 both give true.
     * Missing data gives false.
     */
    public boolean isNightViewModeBitSet(String deviceId, int bit) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.NightViewModelV2 nightViewModeV2 = modelInfo.getWritable().nightViewModeV2;
            if (nightViewModeV2 != null && nightViewModeV2.param != null
                    && ((nightViewModeV2.param.enable >> bit) & 1) == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isNightViewModeBit13Set(String deviceId) {
        return isNightViewModeBitSet(deviceId, 13);
    }

    /**
     * Same test as isNightViewModeBitSet with bit 0.
     */
    public boolean isNightViewModeBit0Set(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.NightViewModelV2 nightViewModeV2 = modelInfo.getWritable().nightViewModeV2;
            if (nightViewModeV2 != null && nightViewModeV2.param != null
                    && (nightViewModeV2.param.enable & 1) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 of osdFormat. Missing video parameters give false.
     */
    public boolean isOsdBit2Set(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.videoParam != null
                && proWritable.videoParam.param != null
                && ((proWritable.videoParam.param.osdFormat >> 2) & 0x01) == 1) {
            return true;
        }
        return false;
    }

    /**
     * True when bit 3 of osdFormat is clear. Missing video parameters give false, not true.
     */
    public boolean isOsdBit3Unset(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.videoParam != null
                && proWritable.videoParam.param != null
                && ((proWritable.videoParam.param.osdFormat >> 3) & 0x01) != 1) {
            return true;
        }
        return false;
    }

    /**
     * Never returns null: a new empty MotionZone comes back when the setting is missing, so
     * callers can read it without a check.
     */
    public ProWritable.MotionZone getMotionZone(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.motionZone != null) {
            return writable.motionZone;
        }
        return new ProWritable.MotionZone();
    }

    /**
     * Raw enable word, or 0 when missing. isMotionZoneEnabled tests only its bit 0.
     */
    public int getMotionZoneEnable(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.motionZone != null && writable.motionZone.zoneValue != null) {
            return writable.motionZone.zoneValue.enable;
        }
        return 0;
    }

    public boolean isMotionZoneEnabled(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.motionZone != null && writable.motionZone.zoneValue != null
                && (writable.motionZone.zoneValue.enable & 1) == 1) {
            return true;
        }
        return false;
    }

    /**
     * True for any non-zero packed resolution.
     */
    public boolean hasMotionZoneResolution(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.motionZone != null && writable.motionZone.zoneValue != null
                && writable.motionZone.zoneValue.resolution != 0) {
            return true;
        }
        return false;
    }

    // High 16 bits of the motion zone resolution
    public int getMotionZoneResolutionHigh(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.motionZone != null && writable.motionZone.zoneValue != null) {
            // The shift is arithmetic, so a value with bit 31 set gives a negative result.
            // Example: 0x07800438 gives 0x0780 = 1920.
            return writable.motionZone.zoneValue.resolution >> 16;
        }
        return 0;
    }

    // Low 16 bits of the motion zone resolution
    public int getMotionZoneResolutionLow(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.motionZone != null && writable.motionZone.zoneValue != null) {
            // Example: 0x07800438 gives 0x0438 = 1080.
            return writable.motionZone.zoneValue.resolution & 0xFFFF;
        }
        return 0;
    }

    /**
     * Map keys 0 to 2 hold the points of zone1 to zone3. Each list is empty unless all six
     * coordinates of its zone are non-zero. The map itself is empty when no zone value exists. The
     * zone objects are passed to getZonePoints without a null check, and it requires them
     * non-null.
     */
    public Map<Integer, List<PointF>> getMotionZonePoints(String deviceId) {
        Map<Integer, List<PointF>> points = new HashMap<>();

        ProWritable writable = getWritable(deviceId);
        if (writable != null && writable.motionZone != null && writable.motionZone.zoneValue != null) {

            List<PointF> zoneList0 = getZonePoints(writable.motionZone.zoneValue.zone1);
            List<PointF> zoneList1 = getZonePoints(writable.motionZone.zoneValue.zone2);
            List<PointF> zoneList2 = getZonePoints(writable.motionZone.zoneValue.zone3);

            points.put(0, zoneList0);
            points.put(1, zoneList1);
            points.put(2, zoneList2);
        }
        return points;
    }

    /**
     * True when at least one zone has all six points.
     */
    public boolean hasAnyMotionZonePoints(String deviceId) {
        for (List<PointF> list : getMotionZonePoints(deviceId).values()) {
            if (!list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each coordinate holds x in its low 16 bits and y in its high 16 bits.
     */
    public List<PointF> getZonePoints(ProWritable.MotionZone.ZoneValue.Zone zone) {
        List<PointF> values = new ArrayList<>();
        // A zero in any of the six coordinates makes the whole zone count as unset, giving an
        // empty list rather than a partial one.
        if (zone.coordinate1 == 0 || zone.coordinate2 == 0 || zone.coordinate3 == 0 || zone.coordinate4 == 0 || zone.coordinate5 == 0 || zone.coordinate6 == 0) {
            return values;
        } else {
            PointF p = new PointF();
            // Example: coordinate 0x00C80064 gives x = 0x64 = 100 and y = 0xC8 = 200. The shift is
            // arithmetic, so a coordinate with bit 31 set gives a negative y.
            p.x = zone.coordinate1 & 0xFFFF;
            p.y = zone.coordinate1 >> 16;
            values.add(p);
            PointF p1 = new PointF();
            p1.x = zone.coordinate2 & 0xFFFF;
            p1.y = zone.coordinate2 >> 16;
            values.add(p1);
            PointF p2 = new PointF();
            p2.x = zone.coordinate3 & 0xFFFF;
            p2.y = zone.coordinate3 >> 16;
            values.add(p2);
            PointF p3 = new PointF();
            p3.x = zone.coordinate4 & 0xFFFF;
            p3.y = zone.coordinate4 >> 16;
            values.add(p3);
            PointF p4 = new PointF();
            p4.x = zone.coordinate5 & 0xFFFF;
            p4.y = zone.coordinate5 >> 16;
            values.add(p4);
            PointF p5 = new PointF();
            p5.x = zone.coordinate6 & 0xFFFF;
            p5.y = zone.coordinate6 >> 16;
            values.add(p5);
            return values;
        }
    }

    /**
     * Returns 0 when missing, which hasPressKeyCall reads as unsupported.
     */
    public int getPressKeyCall(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().pressKeyCall != null) {
            return modelInfo.getWritable().pressKeyCall.setVal;
        }
        return 0;
    }

    public boolean hasPressKeyCall(String deviceId) {
        return getPressKeyCall(deviceId) > 0;
    }

    // Low nibble of the indicator light value
    public int getIndicatorLightLow(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().indicatorLight != null) {
            int setVal = modelInfo.getWritable().indicatorLight.setVal;
            // Zero or negative values give 0. Example: setVal 0x23 gives 3 here and 2 from
            // getIndicatorLightHigh.
            if (setVal > 0) {
                return setVal & 0xF;
            }
        }
        return 0;
    }

    // Second nibble of the indicator light value
    public int getIndicatorLightHigh(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().indicatorLight != null) {
            int setVal = modelInfo.getWritable().indicatorLight.setVal;
            if (setVal > 0) {
                return (setVal >> 4) & 0xF;
            }
        }
        return 0;
    }

    /**
     * Looks only at the low nibble, so a value such as 0x20, whose low nibble is empty, reads as
     * absent.
     */
    public boolean hasIndicatorLight(String deviceId) {
        return getIndicatorLightLow(deviceId) > 0;
    }

    /**
     * Returns 0 when missing. isAntiFlickOn tests bit 0 of the same value, and supportAntiFlick
     * checks only that the setting is present.
     */
    public int getAntiFlick(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().antiFlick != null) {
            return modelInfo.getWritable().antiFlick.setVal;
        }
        return 0;
    }

    public boolean isAntiFlickOn(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().antiFlick != null
                && BitUtils.INSTANCE.getBit(modelInfo.getWritable().antiFlick.setVal, 0) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0.0 when missing, the same as a stored zone of zero.
     */
    public double getTimeZone(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().timeZone != null) {
            return modelInfo.getWritable().timeZone.setVal;
        }
        return 0.0;
    }

    /**
     * True only for setVal 1. A missing setting gives false and calls
     * DeviceModelReader.readDeviceModelInfo. isRtspEnabledByCfg reads bit 16 of cameraCfg instead.
     */
    public boolean isRtspEnabled(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null
                && modelInfo.getWritable().rtspEnable != null) {
            return modelInfo.getWritable().rtspEnable.setVal == 1;
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return false;
    }

    /**
     * True when the record resolution entry has a positive time.
     */
    public boolean hasRecordRes(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.TimeStamp recordRes = modelInfo.getWritable().recordRes;
            if (recordRes != null && recordRes.time > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the alarm event setting is missing. Only a missing writable part calls
     * DeviceModelReader.
     */
    public int getUploadImgEna(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable writable = modelInfo.getWritable();
            return writable.almEvtSetting != null && writable.almEvtSetting.setVal != null
                    ? writable.almEvtSetting.setVal.uploadImgEna : 0;
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return 0;
    }

    /**
     * Returns -1, not 0, when the alarm event setting is missing, so callers can tell that case
     * from a stored 0.
     */
    public int getAlmEvtEnable(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable writable = modelInfo.getWritable();
            return writable.almEvtSetting != null && writable.almEvtSetting.setVal != null
                    ? writable.almEvtSetting.setVal.enable : -1;
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return -1;
    }

    /**
     * Compares the storage pause field with the UPLOAD status. A missing writable part gives true
     * and calls DeviceModelReader. A writable part without cloud storage data gives false.
     */
    public boolean isCloudUploadEnabled(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.CloudStoageBean cloudStroage = modelInfo.getWritable().cloudStroage;
            if (cloudStroage != null && cloudStroage.storage != null
                    && cloudStroage.storage.pause == AlertOpenUtils.VideoUploadStatus.UPLOAD.getStatus()) {
                return true;
            }
            return false;
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return true;
    }

    /**
     * Writable zoom value, or 0 when missing. The PTZ fallbacks treat any value above 0 as one
     * usable camera.
     */
    public float getWritableFloatZoom(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.zoomFocusW != null) {
            return proWritable.zoomFocusW.value;
        }
        return 0.0F;
    }

    /**
     * The supportFuncBit methods test one bit of devFuncCfg in the stored ProConst and give false
     * when it is missing. The lacksFuncBit methods invert the test and give true when it is
     * missing. None of them falls back to the device list contact the way getDevFuncCfg does.
     */
    public boolean supportFuncBit0(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && (modelInfo.getDeviceConst().devFuncCfg & 0x01) == 1;
    }

    public boolean supportFuncBit1(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 1) & 0x01) == 1;
    }

    public boolean supportFuncBit2(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 2) & 0x01) == 1;
    }

    /**
     * True when the ProConst is missing or bit 3 is clear. Example: devFuncCfg 0x08 gives false,
     * and 0 gives true.
     */
    public boolean lacksFuncBit3(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo == null || modelInfo.getDeviceConst() == null
                || ((modelInfo.getDeviceConst().devFuncCfg >> 3) & 0x01) != 1;
    }

    public boolean lacksFuncBit4(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo == null || modelInfo.getDeviceConst() == null
                || ((modelInfo.getDeviceConst().devFuncCfg >> 4) & 0x01) != 1;
    }

    public boolean supportFuncBit6(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 6) & 0x01) == 1;
    }

    public boolean supportFuncBit7(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 7) & 0x01) == 1;
    }

    public boolean supportFuncBit8(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 8) & 0x01) == 1;
    }

    public boolean lacksFuncBit9(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo == null || modelInfo.getDeviceConst() == null
                || ((modelInfo.getDeviceConst().devFuncCfg >> 9) & 0x01) != 1;
    }

    public boolean supportFuncBit11(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 11) & 0x01) == 1;
    }

    public boolean supportFuncBit12(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 12) & 0x01) == 1;
    }

    public boolean supportFuncBit13(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 13) & 0x01) == 1;
    }

    public boolean supportFuncBit14(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 14) & 0x01) == 1;
    }

    public boolean supportFuncBit15(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getDeviceConst() != null
                && ((modelInfo.getDeviceConst().devFuncCfg >> 15) & 0x01) == 1;
    }

    public boolean supportFuncBit16(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 16) & 0x01) == 1;
    }

    public boolean supportFuncBit17(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 17) & 0x01) == 1;
    }

    public boolean supportFuncBit18(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 18) & 0x01) == 1;
    }

    public boolean supportFuncBit20(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 20) & 0x01) == 1;
    }

    /**
     * Needs both devFuncCfg bit 20 and the EXPEL_30_SEC bit of the function code word.
     */
    public boolean supportExpel30Sec(String deviceId) {
        return supportFuncBit20(deviceId) && ((getDevFunc(deviceId) >> DevFunCode.FunCode.EXPEL_30_SEC.getBit()) & 1) == 1;
    }

    public boolean supportFuncBit21(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 21) & 0x01) == 1;
    }

    public boolean supportFuncBit22(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 22) & 0x01) == 1;
    }

    public boolean supportFuncBit24(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 24) & 0x01) == 1;
    }

    public boolean supportFuncBit25(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 25) & 0x01) == 1;
    }

    public boolean supportFuncBit26(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 26) & 0x01) == 1;
    }

    public boolean supportFuncBit27(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 27) & 0x01) == 1;
    }

    public boolean supportFuncBit28(String deviceId) {
        ProConst proConst = getProConst(deviceId);
        return proConst != null && ((proConst.devFuncCfg >> 28) & 0x01) == 1;
    }

    /**
     * Returns an empty string when the version info is missing or its swVer is empty.
     */
    public String getSwVersion(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getDeviceConst() != null && modelInfo.getDeviceConst().versionInfo != null) {
            String swVer = modelInfo.getDeviceConst().versionInfo.swVer;
            if (!TextUtils.isEmpty(swVer)) {
                return swVer;
            }
        }
        return "";
    }

    /**
     * Returns -1 when the screen switch data is missing.
     */
    public int getScreenOffTime(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.screenSwitch != null
                && proWritable.screenSwitch.data != null) {
            ScreenSwitch.Data data = proWritable.screenSwitch.data;
            return data.screenOffT;
        }
        return -1;
    }

    /**
     * Each of these methods tests one FunCode bit through supportFuncCode.
     */
    public boolean supportWallPaper(String deviceId) {
        return supportFuncCode(deviceId, DevFunCode.FunCode.WallPaper);
    }

    public boolean supportAlexaGoogle(String deviceId) {
        return supportFuncCode(deviceId, DevFunCode.FunCode.Alexa_GoogleHome);
    }

    public boolean supportTrafficVas(String deviceId) {
        return supportFuncCode(deviceId, DevFunCode.FunCode.TrafficSupportVas);
    }

    public boolean hasOpenLock(String deviceId) {
        return supportFuncCode(deviceId, DevFunCode.FunCode.OPEN_LOCK);
    }

    /**
     * Tests the FunCode's bit in the word from getDevFunc. A missing code word is 0, so every code
     * reads as unsupported.
     */
    public boolean supportFuncCode(String deviceId, DevFunCode.FunCode funCode) {
        int devFunc = getDevFunc(deviceId);
        return BitUtils.INSTANCE.getBit(devFunc, funCode.getBit()) == 1;
    }

    /**
     * The frame checks test one ShowDetectType bit of guardParm.param.showFrame through
     * isShowDetectEnabled.
     */
    public boolean hasMainSwitchFrame(String deviceId) {
        return isShowDetectEnabled(deviceId, ShowDetectType.FRAME_MAIN_SWITCH_BIT);
    }

    /**
     * False at any missing link; otherwise AIModel gives the answer. hasOkGesture and
     * hasPalmGesture follow the same steps.
     */
    public boolean hasOpenGesture(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            return false;
        }

        AIModel aiModel = writable.aiModel;
        if (aiModel == null) {
            return false;
        }

        return aiModel.hasOpenGesture();
    }

    public boolean hasOkGesture(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            return false;
        }

        AIModel aiModel = writable.aiModel;
        if (aiModel == null) {
            return false;
        }

        return aiModel.hasOpenOkGesture();
    }

    public boolean hasPalmGesture(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            return false;
        }

        AIModel aiModel = writable.aiModel;
        if (aiModel == null) {
            return false;
        }

        return aiModel.hasOpenPalmGesture();
    }

    /**
     * Returns null when the writable part or its AI model is missing.
     */
    public AIModelGesture getGestureStatus(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            return null;
        }
        return writable.aiModel != null ? writable.aiModel.getCurrentGestureStatus() : null;
    }

    public boolean hasHumanFrame(String deviceId) {
        return isShowDetectEnabled(deviceId, ShowDetectType.FRAME_TYPE_HUMAN_BIT);
    }

    public boolean hasCarFrame(String deviceId) {
        return isShowDetectEnabled(deviceId, ShowDetectType.FRAME_TYPE_CAR_BIT);
    }

    public boolean hasPetFrame(String deviceId) {
        return isShowDetectEnabled(deviceId, ShowDetectType.FRAME_TYPE_PET_BIT);
    }

    /**
     * Example: showFrame 0b101 sets bits 0 and 2. Which types those bits stand for depends on each
     * ShowDetectType's getBit.
     */
    public boolean isShowDetectEnabled(String deviceId, ShowDetectType type) {
        int showFrame = getShowFrame(deviceId);
        return BitUtils.INSTANCE.getBit(showFrame, type.getBit()) == 1;
    }

    /**
     * Returns 0 when guard data is missing, so every frame type reads as off.
     */
    public int getShowFrame(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        if (proWritable != null && proWritable.guardParm != null
                && proWritable.guardParm.param != null) {
            return proWritable.guardParm.param.showFrame;
        }
        return 0;
    }

    /**
     * Do-not-disturb value from the user part. Returns 0 when missing and calls
     * DeviceModelReader.readDeviceModelInfo.
     */
    public int getAlmEvtNoDisturb(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getProUser() != null &&
                modelInfo.getProUser().buildIn != null && modelInfo.getProUser().buildIn.value != null) {
            return modelInfo.getProUser().buildIn.value.almEvtNoDisturb;
        }
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId);
        return 0;
    }

    /**
     * Writes into the stored user part in place. No listener is notified, and nothing in this
     * method sends the value to the device. With any missing link the call does nothing.
     */
    public void setAlmEvtNoDisturb(String deviceId, int almEvtNoDisturb) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getProUser() != null &&
                modelInfo.getProUser().buildIn != null && modelInfo.getProUser().buildIn.value != null) {
            modelInfo.getProUser().buildIn.value.almEvtNoDisturb = almEvtNoDisturb;
        }
    }

    /**
     * Returns an empty string when OTA data is missing. A present record can still return its own
     * null or empty value; addModelInfo sets it to an empty string when no update is pending.
     */
    public String getNewVersion(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getAction() != null && modelInfo.getAction().otaVersion != null) {
            return modelInfo.getAction().otaVersion.newVersion;
        }
        return "";
    }

    /**
     * Updates the stored OTA record in place through setNewVersion, without notifying listeners.
     * Nothing happens when no OTA record exists. When a new model arrives, addModelInfo keeps this
     * value unless it equals the installed version.
     */
    public void refreshHasNewVersion(String deviceId, String newVersion) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getAction() != null && modelInfo.getAction().otaVersion != null) {
            Logger2.info("DeviceInfoUtils",
                    "refreshHasNewVersion: deviceId:" + deviceId + ",otaVersion = " + modelInfo.getAction().otaVersion
                    + ",newVersion:" + newVersion);
            modelInfo.getAction().otaVersion.setNewVersion(newVersion);
        }
    }

    /**
     * Returns false when OTA data is missing. addModelInfo carries this flag over when a model is
     * replaced.
     */
    public boolean isHaveCheckVersion(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getAction() != null && modelInfo.getAction().otaVersion != null) {
            return modelInfo.getAction().otaVersion.isHaveCheckVersion;
        }
        return false;
    }

    /**
     * Supported when the expel control entry exists with an intVal of at least 1 and a
     * non-negative time.
     */
    public boolean supportExpelCtrl(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null) {
            Action action = modelInfo.getAction();
            if (action != null && action.expelCtrl != null
                    && action.expelCtrl.intVal >= 1 && action.expelCtrl.time >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when unsupported; otherwise the stored intVal.
     */
    public int getExpelCtrlValue(String deviceId) {
        if (!supportExpelCtrl(deviceId)) {
            return -1;
        }
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null) {
            Action action = modelInfo.getAction();
            if (action != null && action.expelCtrl != null) {
                return action.expelCtrl.intVal;
            }
        }
        return 1;
    }

    /**
     * Returns -1 when the expel control entry is missing. It reads the time even when
     * supportExpelCtrl would give false.
     */
    public long getExpelCtrlTime(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null) {
            Action action = modelInfo.getAction();
            if (action != null && action.expelCtrl != null) {
                return action.expelCtrl.time;
            }
        }
        return -1L;
    }

    /**
     * Same rule as supportExpelCtrl, applied to the laser control entry.
     */
    public boolean supportLaserCtrl(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null) {
            Action action = modelInfo.getAction();
            if (action != null && action.laserCtrl != null
                    && action.laserCtrl.intVal >= 1 && action.laserCtrl.time >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to 1, not -1, when the laser control entry is missing, and does not check
     * supportLaserCtrl.
     */
    public int getLaserCtrlValue(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null) {
            Action action = modelInfo.getAction();
            if (action != null && action.laserCtrl != null) {
                return action.laserCtrl.intVal;
            }
        }
        return 1;
    }

    /**
     * Only the time matters: any non-negative time counts as supported, whatever the value.
     */
    public boolean supportWhiteLightCtrl(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getAction() != null) {
            Action.ActionIntValue whiteLightCtrl = modelInfo.getAction().whiteLightCtrl;
            if (whiteLightCtrl != null && whiteLightCtrl.time >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns NOT_SUPPORT when the Action or its cameraOn entry is missing; otherwise CameraOn
     * decides the status.
     */
    public CameraOnStatus getCameraOnStatus(String deviceId) {
        Action action = getAction(deviceId);
        if (action == null) {
            return CameraOnStatus.NOT_SUPPORT;
        }
        CameraOn cameraOn = action.cameraOn;
        if (cameraOn == null) {
            return CameraOnStatus.NOT_SUPPORT;
        }
        return cameraOn.hasOpenCamera();
    }

    /**
     * False when the entry is missing; otherwise CameraOn's own support flag.
     */
    public boolean supportCameraOn(String deviceId) {
        Action action = getAction(deviceId);
        if (action != null && action.cameraOn != null) {
            return action.cameraOn.support();
        }
        return false;
    }

    /**
     * Returns null when the writable part or the setting is missing.
     */
    public ProWritable.AutoWhiteLight getAutoWhiteLight(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            return modelInfo.getWritable().autoWhiteLight;
        }
        return null;
    }

    /**
     * Needs bit 0 of the plan's enable and a time other than -1. A missing lightPlan gives false.
     */
    public boolean isAutoWhiteLightEnabled(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.AutoWhiteLight autoWhiteLight = modelInfo.getWritable().autoWhiteLight;
            if (autoWhiteLight != null && autoWhiteLight.lightPlan != null
                    && (autoWhiteLight.lightPlan.enable & 1) == 1 && autoWhiteLight.time != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when missing. getEnabledLightPlans and the plan lookups read the same stored
     * setting.
     */
    public ProWritable.WhiteLightPlan getWhiteLightPlan(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            return modelInfo.getWritable().whiteLightPlan;
        }
        return null;
    }

    /**
     * A time of -1 marks the plan setting as absent. Any other time, even 0, counts as supported.
     */
    public boolean supportWhiteLightPlan(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.TimeStamp whiteLightPlan = modelInfo.getWritable().whiteLightPlan;
            if (whiteLightPlan != null && whiteLightPlan.time != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index runs from 1 to 6, not 0 to 5. Any other index, or missing data, gives null.
     */
    public ProWritable.WhiteLightPlan.LightPlan.Plan getLightPlanByIndex(String deviceId, int index) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.WhiteLightPlan whiteLightPlan = modelInfo.getWritable().whiteLightPlan;
            if (whiteLightPlan != null && whiteLightPlan.lightPlan != null) {
                switch (index) {
                    case 1:
                        return whiteLightPlan.lightPlan.plan1;
                    case 2:
                        return whiteLightPlan.lightPlan.plan2;
                    case 3:
                        return whiteLightPlan.lightPlan.plan3;
                    case 4:
                        return whiteLightPlan.lightPlan.plan4;
                    case 5:
                        return whiteLightPlan.lightPlan.plan5;
                    case 6:
                        return whiteLightPlan.lightPlan.plan6;
                    default:
                        break;
                }
            }
        }
        return null;
    }

    /**
     * Same 1-based lookup as getLightPlanByIndex, with null outside 1 to 6.
     */
    public ProWritable.WhiteLightPlan.LightPlan.Plan getLightPlan(String deviceId, int index) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.WhiteLightPlan whiteLightPlan = modelInfo.getWritable().whiteLightPlan;
            if (whiteLightPlan != null && whiteLightPlan.lightPlan != null) {
                ProWritable.WhiteLightPlan.LightPlan lightPlan = whiteLightPlan.lightPlan;
                switch (index) {
                    case 1:
                        return lightPlan.plan1;
                    case 2:
                        return lightPlan.plan2;
                    case 3:
                        return lightPlan.plan3;
                    case 4:
                        return lightPlan.plan4;
                    case 5:
                        return lightPlan.plan5;
                    case 6:
                        return lightPlan.plan6;
                    default:
                        break;
                }
            }
        }
        return null;
    }

    // Plans whose enable is -1 are not in use
    public List<ProWritable.WhiteLightPlan.LightPlan.Plan> getEnabledLightPlans(String deviceId) {
        List<ProWritable.WhiteLightPlan.LightPlan.Plan> plans = new ArrayList<>();
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable.WhiteLightPlan whiteLightPlan = modelInfo.getWritable().whiteLightPlan;
            // Keeps the order plan1 to plan6. The six plan slots are read without null checks, so
            // each slot must be present.
            if (whiteLightPlan != null && whiteLightPlan.lightPlan != null) {
                ProWritable.WhiteLightPlan.LightPlan.Plan plan1 = whiteLightPlan.lightPlan.plan1;
                if (plan1.enable != -1) {
                    plans.add(plan1);
                }
                ProWritable.WhiteLightPlan.LightPlan.Plan plan2 = whiteLightPlan.lightPlan.plan2;
                if (plan2.enable != -1) {
                    plans.add(plan2);
                }
                ProWritable.WhiteLightPlan.LightPlan.Plan plan3 = whiteLightPlan.lightPlan.plan3;
                if (plan3.enable != -1) {
                    plans.add(plan3);
                }
                ProWritable.WhiteLightPlan.LightPlan.Plan plan4 = whiteLightPlan.lightPlan.plan4;
                if (plan4.enable != -1) {
                    plans.add(plan4);
                }
                ProWritable.WhiteLightPlan.LightPlan.Plan plan5 = whiteLightPlan.lightPlan.plan5;
                if (plan5.enable != -1) {
                    plans.add(plan5);
                }
                ProWritable.WhiteLightPlan.LightPlan.Plan plan6 = whiteLightPlan.lightPlan.plan6;
                if (plan6.enable != -1) {
                    plans.add(plan6);
                }
            }
        }
        return plans;
    }

    /**
     * Sets one plan's enable in place and returns the same WhiteLightPlan. A null plan, or an
     * index outside 1 to 6, gives null and changes nothing. plan.lightPlan and the chosen slot
     * must be non-null. Nothing is stored or notified here.
     */
    public ProWritable.WhiteLightPlan setLightPlanEnable(ProWritable.WhiteLightPlan plan, int index, int enable) {
        if (plan != null) {
            switch (index) {
                case 1:
                    plan.lightPlan.plan1.enable = enable;
                    return plan;
                case 2:
                    plan.lightPlan.plan2.enable = enable;
                    return plan;
                case 3:
                    plan.lightPlan.plan3.enable = enable;
                    return plan;
                case 4:
                    plan.lightPlan.plan4.enable = enable;
                    return plan;
                case 5:
                    plan.lightPlan.plan5.enable = enable;
                    return plan;
                case 6:
                    plan.lightPlan.plan6.enable = enable;
                    return plan;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Fills one plan slot in place. enable gets the parse of "1", openLight gets the parse of "1"
     * or "0", and the plan time gets the hour and minute as given. Returns the same object, or
     * null for a null plan or an index outside 1 to 6.
     */
    public ProWritable.WhiteLightPlan setLightPlanTime(ProWritable.WhiteLightPlan plan, int index, int hour, int minute, boolean openLight) {
        if (plan != null) {
            int openLightValue;
            if (openLight) {
                openLightValue = NumberParser.INSTANCE.parseInt("1");
            } else {
                openLightValue = NumberParser.INSTANCE.parseInt("0");
            }
            int enableValue = NumberParser.INSTANCE.parseInt("1");
            ProWritable.WhiteLightPlan.LightPlan.Plan target;
            switch (index) {
                case 1:
                    target = plan.lightPlan.plan1;
                    break;
                case 2:
                    target = plan.lightPlan.plan2;
                    break;
                case 3:
                    target = plan.lightPlan.plan3;
                    break;
                case 4:
                    target = plan.lightPlan.plan4;
                    break;
                case 5:
                    target = plan.lightPlan.plan5;
                    break;
                case 6:
                    target = plan.lightPlan.plan6;
                    break;
                default:
                    return null;
            }
            // Setting enable here means a plan that is given a time is always switched on, which
            // moves it out of the -1 unused state that getEnabledLightPlans skips.
            target.enable = enableValue;
            target.openLight = openLightValue;
            ProWritable.Plan.Time planTime = target.planTime;
            planTime.hour = hour;
            planTime.minute = minute;
            return plan;
        }
        return null;
    }

    /**
     * Replaces slot index (1 to 6) of the stored plan with the given object, then republishes the
     * whole writable part through updateProWritable, which notifies PRO_WRITABLE. An index outside
     * 1 to 6 still republishes, with no slot changed. Missing writable or plan data skips both
     * steps.
     */
    public void updateLightPlan(String deviceId, int index, ProWritable.WhiteLightPlan.LightPlan.Plan plan) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getWritable() != null) {
            ProWritable writable = modelInfo.getWritable();
            ProWritable.WhiteLightPlan whiteLightPlan = writable.whiteLightPlan;
            if (whiteLightPlan != null && whiteLightPlan.lightPlan != null) {
                ProWritable.WhiteLightPlan.LightPlan lightPlan = whiteLightPlan.lightPlan;
                switch (index) {
                    case 1:
                        lightPlan.plan1 = plan;
                        break;
                    case 2:
                        lightPlan.plan2 = plan;
                        break;
                    case 3:
                        lightPlan.plan3 = plan;
                        break;
                    case 4:
                        lightPlan.plan4 = plan;
                        break;
                    case 5:
                        lightPlan.plan5 = plan;
                        break;
                    case 6:
                        lightPlan.plan6 = plan;
                        break;
                    default:
                        break;
                }
                updateProWritable(deviceId, writable);
            }
        }
    }

    /**
     * Logs which link is missing at each step, under the MaxRecordTimeTrace text, then logs the
     * record time found, which may itself be null.
     */
    @Nullable
    public Integer getMaxRecordTime(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            Logger2.info("DeviceInfoUtils", "MaxRecordTimeTrace getter deviceId=" + deviceId + ", writable=null, result=null");
            return null;
        }
        RecordEventSettingParam eventParam = writable.eventParam;
        if (eventParam == null) {
            Logger2.info("DeviceInfoUtils",
                    "MaxRecordTimeTrace getter deviceId=" + deviceId + ", writable=present, eventParam=null, result=null");
            return null;
        }
        RecordEventSettingParam.SetVal setVal = eventParam.getSetVal();
        if (setVal == null) {
            Logger2.info("DeviceInfoUtils",
                    "MaxRecordTimeTrace getter deviceId=" + deviceId
                    + ", writable=present, eventParam=present, setVal=null, result=null");
            return null;
        }
        Integer recordTime = setVal.getRecordTime();
        Logger2.info("DeviceInfoUtils", "MaxRecordTimeTrace getter deviceId=" + deviceId + ", recordTime=" + recordTime);
        return recordTime;
    }

    /**
     * Returns null at any missing link; otherwise the interval time, which may be null.
     */
    @Nullable
    public Integer getEventIntervalTime(String deviceId) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            return null;
        }
        RecordEventSettingParam eventParam = writable.eventParam;
        if (eventParam == null) {
            return null;
        }
        RecordEventSettingParam.SetVal setVal = eventParam.getSetVal();
        if (setVal == null) {
            return null;
        }
        return setVal.getIntervalTime();
    }

    /**
     * Bit 0 and bit 1 of eventParamEn, both read through isEventParamBitSet.
     */
    public boolean isEventParamBit0Set(String deviceId) {
        return isEventParamBitSet(deviceId, 0);
    }

    public boolean isEventParamBit1Set(String deviceId) {
        return isEventParamBitSet(deviceId, 1);
    }

    /**
     * Returns false at any missing link, including a null eventParamEn; otherwise the state of the
     * given bit.
     */
    private boolean isEventParamBitSet(String deviceId, int bit) {
        ProWritable writable = getWritable(deviceId);
        if (writable == null) {
            return false;
        }
        RecordEventSettingParam eventParam = writable.eventParam;
        if (eventParam == null) {
            return false;
        }
        RecordEventSettingParam.SetVal setVal = eventParam.getSetVal();
        if (setVal == null) {
            return false;
        }
        Integer eventParamEn = setVal.getEventParamEn();
        if (eventParamEn == null) {
            return false;
        }
        return BitUtils.INSTANCE.getBit(eventParamEn.intValue(), bit) == 1;
    }

    /**
     * True when bit 0 or bit 1 is set. Example: eventParamEn 2 gives true, and 4 gives false.
     */
    public boolean hasEventParam(String deviceId) {
        boolean bit0 = isEventParamBit0Set(deviceId);
        boolean bit1 = isEventParamBit1Set(deviceId);
        return bit0 || bit1;
    }

    /**
     * Returns null at any missing link. getImei1, getImei2 and getModuleType read fields of this
     * same object.
     */
    public ProReadOnly.SimCardInfo.Info getSimCardInfo(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        if (modelInfo != null && modelInfo.getReadOnly() != null
                && modelInfo.getReadOnly().simCardInfo != null
                && modelInfo.getReadOnly().simCardInfo.info != null) {
            return modelInfo.getReadOnly().simCardInfo.info;
        }
        return null;
    }

    // Members the T settings list (SettingItemUtils) calls. Support = the property is in the camera's model,
    // enabled = its value.
    public boolean isSupportGuardPlan(String deviceId) {
        return getGuardPlan(deviceId) != null;
    }

    /**
     * Support means guardParm.param exists. getAlarmSwitchValue reads its value.
     */
    public boolean isSupportOpenAlarm(String deviceId) {
        ProWritable proWritable = getWritable(deviceId);
        return proWritable != null && proWritable.guardParm != null && proWritable.guardParm.param != null;
    }

    /**
     * Returns 0 when unsupported. The support check runs first, so the writable chain read on the
     * true branch is non-null.
     */
    public int getAlarmSwitchValue(String deviceId) {
        return isSupportOpenAlarm(deviceId) ? getWritable(deviceId).guardParm.param.enable : 0;
    }

    /**
     * Checks presence only. The value comes from getAntiFlick and isAntiFlickOn.
     */
    public boolean supportAntiFlick(String deviceId) {
        ModelInfo modelInfo = getModelInfo(deviceId);
        return modelInfo != null && modelInfo.getWritable() != null && modelInfo.getWritable().antiFlick != null;
    }

    /**
     * True when power info exists. That is the same condition under which getBattery and
     * getCharging return stored values rather than 0.
     */
    public boolean isSupportBatteryInfo(String deviceId) {
        ProReadOnly readOnly = getReadOnly(deviceId);
        return readOnly != null && readOnly.power != null && readOnly.power.info != null;
    }

    // No rule in the tree says what these read (README): not supported / off / empty until one is known.
    public boolean supportPairset(String deviceId) { return false; }

    public boolean isPairsetOpened(String deviceId) { return false; }

    public boolean isSupportSmartVoice(String deviceId) { return false; }

    public boolean dev_voice_intercom_support(String deviceId) { return false; }

    public boolean voice_only_support(String deviceId) { return false; }

    public boolean dev_animal_detect_support(String deviceId) { return false; }

    public boolean isAnimalCheck(String deviceId) { return false; }

    public boolean isBotSnapPicture(String deviceId) { return false; }

    public boolean isBotSnapPictureEnable(String deviceId) { return false; }

    public boolean isSupportHumanAlarmSwitch(String deviceId) { return false; }

    public boolean isSupportAlarmDuration(String deviceId) { return false; }

    public boolean isOpenAlarmDuration(String deviceId) { return false; }

    public boolean isMessageNotifyEnable(String deviceId) { return false; }

    public boolean supportHuffmanCoding(String deviceId) { return false; }

    public boolean isHuffmanCodingEnable(String deviceId) { return false; }

    public boolean supportLightSensitivity(String deviceId) { return false; }

    public boolean supportEnvironmentMode(String deviceId) { return false; }

    public int getEnvironmentMode(String deviceId) { return 0; }

    public boolean supportLive(String deviceId) { return false; }

    public boolean supportLiveVidicon(String deviceId) { return false; }

    public boolean supportDetection(String deviceId) { return false; }

    public boolean supportAdvanceSetting(String deviceId) { return false; }

    public boolean isSupportRedirect(String deviceId) { return false; }

    public boolean isSupportRedirectV2(String deviceId) { return false; }

    public boolean isSdkDev(String deviceId) { return false; }

    public boolean isBySpec(String deviceId) { return false; }

    public String getLatitude(String deviceId) { return null; }

    public String getLongitude(String deviceId) { return null; }

    public String getCloudAddress(String deviceId) { return null; }

    public String getCloudAddressBack(String deviceId) { return null; }
}
