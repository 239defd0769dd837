/*
 * Caches ModelInfo per gateway id in a lazily created singleton. It answers whether a device's SIM
 * module type is known by walking readOnly.simCardInfo.info.moduleType. Entries are added only
 * through the deprecated putModelInfo or by writing the public map directly, and they are removed
 * one at a time or all at once.
 */
package com.landalia.t_saas.kits.dev_model;

import android.text.TextUtils;

import com.landalia.t_saas.bean.ModelInfo;
import com.landalia.t_saas.bean.ProReadOnly;

import java.util.HashMap;
import java.util.Map;

public class DeviceModelCache {

    public static DeviceModelCache instance;

    /**
     * Synchronized, so concurrent first calls create one instance.
     */
    public static synchronized DeviceModelCache getInstance() {
        if (instance == null) {
            instance = new DeviceModelCache();
        }
        return instance;
    }

    /**
     * A plain public HashMap keyed by gateway id; callers can also read or change it directly.
     */
    public Map<String, ModelInfo> modelInfoMap = new HashMap<>();

    @Deprecated
    public void putModelInfo(String gwId, ModelInfo modelInfo) {
        modelInfoMap.put(gwId, modelInfo);
    }

    public void removeModelInfo(String gwId) {
        if (modelInfoMap == null) {
            return;
        }
        modelInfoMap.remove(gwId);
    }

    public void clear() {
        if (modelInfoMap == null) {
            return;
        }
        modelInfoMap.clear();
    }

    /**
     * Returns "" when the entry or any link in readOnly.simCardInfo.info is missing. If that chain
     * is complete, moduleType is returned as stored, which may itself be null.
     */
    public String getModuleType(String gwId) {
        ModelInfo modelInfo = modelInfoMap.get(gwId);
        if (modelInfo != null && modelInfo.getReadOnly() != null) {
            ProReadOnly.SimCardInfo simCardInfo = modelInfo.getReadOnly().simCardInfo;
            if (simCardInfo != null) {
                ProReadOnly.SimCardInfo.Info info = simCardInfo.info;
                if (info != null) {
                    return info.moduleType;

                }
            }
        }
        return "";
    }

    /**
     * @return true 模块类型已知    false 模块类型未知
     */
    public boolean hasModuleType(String gwId) {
        // Both a null and an empty module type count as unknown.
        return !TextUtils.isEmpty(getModuleType(gwId));
    }
}
