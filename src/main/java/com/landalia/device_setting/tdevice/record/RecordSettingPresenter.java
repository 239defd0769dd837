/*
 * Presenter that turns record-setting changes into device writes and reports each outcome to a
 * RecordSettingView. With needWrite false a setter sends its value as given. With needWrite true,
 * most setters read the cached ProWritable for deviceId, change one field of its
 * recordParam.param, stamp recordParam.time in epoch seconds and send the whole recordParam as
 * JSON. setPowerRecord instead wraps a parsed number in ApSettingStValData, and setAlarmRecord
 * always sends data unchanged. Results come back as 0 on success, the call's failure code, or -1
 * when the cache lacks recordParam or its param.
 */
package com.landalia.device_setting.tdevice.record;

import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.t_saas.bean.ApSettingStValData;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;

import app.devicecache.DeviceInfoUtils;
import logging.Logger2;
import app.numparse.NumberParser;

public class RecordSettingPresenter extends BasePresenter<RecordSettingPresenter.RecordSettingView> {
    /**
     * Device key for every cache lookup and device call; set once by the constructor.
     */
    public String deviceId;

    /**
     * Every callback gets a result code: 0 after success, the code from onFailure, or -1 when the
     * cached writable is incomplete. onStreamSet and onAudioSet get that code as a string, and the
     * loop, all-day, stream and audio callbacks also echo a state flag.
     */
    public interface RecordSettingView extends BasePresenter.View2 {
        void onPowerSet(int onFail);

        void onDurSet(int onFail);

        void onAlarmSet(int resultHasData);

        void onModeSet(int mode);

        void onPlanSet(int onFail);

        void onLoopSet(int onFail, boolean isOpen);

        void onAllDaySet(int onFail, boolean haveData);

        void onStreamSet(String s, int mode);

        void onAudioSet(String onFail, boolean isOpen);
    }


    public RecordSettingPresenter(RecordSettingView view, String deviceId) {
        super(view);
        this.deviceId = deviceId;
    }

    /**
     * When needWrite is true, data is parsed to an int and replaced by the JSON of an
     * ApSettingStValData built from it; otherwise the string goes out as given. Either form goes
     * to formatTfCard of IotDeviceActionUtils together with needWrite. This is the only setter
     * here that does not go through IotDeviceWriteUtils, and its failure codes reach onPowerSet
     * unchanged.
     */
    public void setPowerRecord(String data, boolean needWrite) {
        if (needWrite) {
            data = GsonUtils.toJson(new ApSettingStValData(NumberParser.INSTANCE.parseIntSafe(data)));
        }
        IotDeviceActionUtils.getInstance().formatTfCard(deviceId, data, needWrite, new IotDeviceActionUtils.ActionCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onPowerSet(0);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onPowerSet(code);
                }
            }
        });
    }

    /**
     * Sends data through setCsVideoRes with no needWrite branch and no cache lookup, so the
     * payload goes out exactly as the caller built it.
     */
    public void setAlarmRecord(String data) {
        IotDeviceWriteUtils.getInstance().setCsVideoRes(deviceId, data, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onAlarmSet(0);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onAlarmSet(code);
                }
            }
        });
    }

    /**
     * When needWrite is set, the recordParam from getWritable is changed in place and sent whole
     * as JSON. If the writable, recordParam or param is missing, nothing is sent and the view gets -1. When
     * needWrite is false, data is sent as given.
     */
    public void setAlarmRecordDur(String data, boolean needWrite) {
        String json = data;
        if (needWrite) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable == null || proWritable.recordParam == null || proWritable.recordParam.param == null) {
                Logger2.error("RecordSettingPresenter", "deviceModel is null");
                if (view != null) {
                    view.onDurSet(-1);
                }
                return;
            }
            ProWritable.RecordParam writable = proWritable.recordParam;
            // parseIntSafe turns the duration text into the int dur field, e.g. "30" sets dur to
            // 30 before the recordParam is serialized.
            writable.param.dur = NumberParser.INSTANCE.parseIntSafe(json);
            // Whole seconds since the epoch: System.currentTimeMillis() is divided by 1000 and
            // cast to int, e.g. 1234567 ms gives 1234.
            writable.time = (int) (System.currentTimeMillis() / 1000);
            json = GsonUtils.toJson(writable);
            // The logged time reads the clock a second time, so it can be one second later than
            // jsonTime if a second boundary passes between the two reads.
            Logger2.info("RecordSettingPresenter", "setAlarmRecordDur time:" + System.currentTimeMillis() / 1000 + ",jsonTime:" + writable.time);
            Logger2.info("RecordSettingPresenter", "setAlarmRecordDur json:" + json);
        }
        IotDeviceWriteUtils.getInstance().setRecordDuration(deviceId, json, needWrite, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onDurSet(0);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onDurSet(code);
                }
            }
        });
    }

    /**
     * Follows the same path as setAlarmRecordDur, but the parsed number goes into param.mode and
     * the call is setRecordMode. When the cache entry is incomplete, nothing is sent and the view
     * gets onModeSet(-1). onModeSet receives the result code, not the mode.
     */
    public void setRecordMode(String data, boolean needWrite) {
        String json = data;
        if (needWrite) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable == null || proWritable.recordParam == null || proWritable.recordParam.param == null) {
                Logger2.error("RecordSettingPresenter", "deviceModel is null");
                if (view != null) {
                    view.onModeSet(-1);
                }
                return;
            }
            ProWritable.RecordParam writable = proWritable.recordParam;
            writable.param.mode = NumberParser.INSTANCE.parseIntSafe(json);
            writable.time = (int) (System.currentTimeMillis() / 1000);
            json = GsonUtils.toJson(writable);
            Logger2.info("RecordSettingPresenter", "setRecordMode time:" + System.currentTimeMillis() / 1000 + ",jsonTime:" + writable.time);
            Logger2.info("RecordSettingPresenter", "setRecordMode json:" + json);
        }
        IotDeviceWriteUtils.getInstance().setRecordMode(deviceId, json, needWrite, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onModeSet(0);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onModeSet(code);
                }
            }
        });
    }

    /**
     * Here data must be JSON for a ProWritable.Plan. With needWrite, the parsed Plan replaces
     * param.plan whole and the full recordParam is sent. Without it, the plan JSON itself goes to
     * setRecordPlan.
     */
    public void setScheduleRecord(String data, boolean needWrite) {
        String json = data;
        if (needWrite) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable == null || proWritable.recordParam == null || proWritable.recordParam.param == null) {
                Logger2.error("RecordSettingPresenter", "deviceModel is null");
                if (view != null) {
                    view.onPlanSet(-1);
                }
                return;
            }
            ProWritable.RecordParam writable = proWritable.recordParam;
            // Parses data rather than json; both still hold the same string at this point, since
            // json is only reassigned below.
            writable.param.plan = GsonKit.Companion.fromJson(data, ProWritable.Plan.class);
            writable.time = (int) (System.currentTimeMillis() / 1000);
            json = GsonUtils.toJson(writable);
            Logger2.info("RecordSettingPresenter", "setScheduleRecord time:" + System.currentTimeMillis() / 1000 + ",jsonTime:" + writable.time);
            Logger2.info("RecordSettingPresenter", "setScheduleRecord json:" + json);
        }
        IotDeviceWriteUtils.getInstance().setRecordPlan(deviceId, json, needWrite, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onPlanSet(0);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onPlanSet(code);
                }
            }
        });
    }

    /**
     * The flag becomes "1" or "0". Without needWrite that text is the payload. With needWrite it
     * is parsed back into param.loop (true gives 1, false gives 0) before the whole recordParam is
     * sent. isOpen is echoed in every callback, including the -1 case.
     */
    public void setRecordLoop(boolean isOpen, boolean needWrite) {
        String json = isOpen ? "1" : "0";
        if (needWrite) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable == null || proWritable.recordParam == null || proWritable.recordParam.param == null) {
                Logger2.error("RecordSettingPresenter", "deviceModel is null");
                if (view != null) {
                    view.onLoopSet(-1, isOpen);
                }
                return;
            }
            ProWritable.RecordParam writable = proWritable.recordParam;
            writable.param.loop = NumberParser.INSTANCE.parseIntSafe(json);
            writable.time = (int) (System.currentTimeMillis() / 1000);
            json = GsonUtils.toJson(writable);
        }
        IotDeviceWriteUtils.getInstance().setRecordLoop(deviceId, json, needWrite, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onLoopSet(0, isOpen);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onLoopSet(code, isOpen);
                }
            }
        });
    }


    /**
     * Same path as setRecordLoop, applied to param.allDayEn. hasData maps to "1" or "0", which is
     * parsed back to 1 or 0 when the cached recordParam is written. hasData is echoed to
     * onAllDaySet with each result.
     */
    public void setAllDayRecord(boolean hasData, boolean needWrite) {
        String json = hasData ? "1" : "0";
        if (needWrite) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable == null || proWritable.recordParam == null || proWritable.recordParam.param == null) {
                Logger2.error("RecordSettingPresenter", "deviceModel is null");
                if (view != null) {
                    view.onAllDaySet(-1, hasData);
                }
                return;
            }
            ProWritable.RecordParam writable = proWritable.recordParam;
            writable.param.allDayEn = NumberParser.INSTANCE.parseIntSafe(json);
            writable.time = (int) (System.currentTimeMillis() / 1000);
            json = GsonUtils.toJson(writable);
            Logger2.info("RecordSettingPresenter", "openOrCloseAllDay time:" + System.currentTimeMillis() / 1000 + ",jsonTime:" + writable.time);
            Logger2.info("RecordSettingPresenter", "openOrCloseAllDay json:" + json);
        }
        IotDeviceWriteUtils.getInstance().setRecordAllDayEnable(deviceId, json, needWrite, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onAllDaySet(0, hasData);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onAllDaySet(code, hasData);
                }
            }
        });
    }


    /**
     * Without needWrite, the decimal text of mode is sent (e.g. 2 becomes "2"). With needWrite,
     * mode is stored directly in param.tfVideoRes with no parsing step. onStreamSet receives "0",
     * the failure code as text, or "-1", always with the requested mode.
     */
    public void setRecordStream(int mode, boolean needWrite) {
        String data = String.valueOf(mode);
        if (needWrite) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable == null || proWritable.recordParam == null || proWritable.recordParam.param == null) {
                Logger2.error("RecordSettingPresenter", "deviceModel is null");
                if (view != null) {
                    view.onStreamSet(String.valueOf(-1), mode);
                }
                return;
            }
            ProWritable.RecordParam writable = proWritable.recordParam;
            writable.param.tfVideoRes = mode;
            writable.time = (int) (System.currentTimeMillis() / 1000);
            data = GsonUtils.toJson(writable);
        }
        IotDeviceWriteUtils.getInstance().setTfVideoRes(deviceId, data, needWrite, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onStreamSet("0", mode);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onStreamSet(String.valueOf(code), mode);
                }
            }
        });
    }

    /**
     * Audio uses 1 for on and 2 for off, not 0, both in the plain payload and in
     * param.recordAudioEn. Success reports isOpen. Failure, including an incomplete cache entry,
     * reports !isOpen, the state opposite to the one requested.
     */
    public void setAudioRecord(boolean isOpen, boolean needWrite) {
        String json = isOpen ? String.valueOf(1) : String.valueOf(2);
        if (needWrite) {
            ProWritable writable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (writable == null || writable.recordParam == null || writable.recordParam.param == null) {
                Logger2.error("RecordSettingPresenter", "deviceModel is null");
                if (view != null) {
                    view.onAudioSet(String.valueOf(-1), !isOpen);
                }
                return;
            }
            writable.recordParam.param.recordAudioEn = isOpen ? 1 : 2;
            writable.recordParam.time = (int) (System.currentTimeMillis() / 1000);
            json = GsonUtils.toJson(writable.recordParam);
        }
        IotDeviceWriteUtils.getInstance().setRecordAudioEnable(deviceId, json, needWrite, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // After a successful call the cache entry is read again, its recordAudioEn set to
                // the new value, and the entry stored with updateProWritable, whatever needWrite
                // was. No other setter here calls updateProWritable. An incomplete entry is left
                // untouched, but the view is still told of success.
                ProWritable writable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (writable != null && writable.recordParam != null && writable.recordParam.param != null) {
                    writable.recordParam.param.recordAudioEn = isOpen ? 1 : 2;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable);
                }
                if (view != null) {
                    view.onAudioSet("0", isOpen);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.onAudioSet(String.valueOf(code), !isOpen);
                }
            }
        });
    }
}
