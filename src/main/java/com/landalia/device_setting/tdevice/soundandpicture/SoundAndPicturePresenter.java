/*
 * Presenter for one device's sound and picture settings: volume, video level, flip, anti-flicker,
 * OSD or watermark format, night view and close-up. Each setter builds a payload and sends it
 * through IotDeviceWriteUtils with a WriteCallback. The payload is a decimal string, or JSON when
 * dkConfigureDevice is true. On success the callback writes the new value into the ProWritable
 * returned by DeviceInfoUtils.getWritable and usually stores it back with updateProWritable. It
 * then reports 0 (or "0") to the view; on failure it reports the device's error code instead. The
 * state shared by all methods is that per-device ProWritable, looked up by deviceId.
 */
package com.landalia.device_setting.tdevice.soundandpicture;

import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.ApSettingSetValData;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;
import app.app.AppBuildInfo;
import app.bits.BitUtils;
import app.devicecache.DeviceInfoUtils;
import app.numparse.NumberParser;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SoundAndPicturePresenter extends BasePresenter<SoundAndPicturePresenter.SoundAndPictureView> {

    /**
     * Key for every DeviceInfoUtils lookup and every IotDeviceWriteUtils write in this presenter;
     * it is public and mutable, so changing it redirects all later calls to another device.
     */
    public String deviceId;
    public SoundAndPicturePresenter(SoundAndPictureView view, String deviceId) {
        super(view);
        this.deviceId = deviceId;
    }

    /**
     * Builds the three anti-flicker choices in a fixed order (close, 50HZ, 60HZ) from the device's
     * current anti-flicker bitmask; each entity's last argument is the bit position that
     * setAntiFlick later takes as its value.
     */
    public List<AntiFlickEntity> getAntiFlickEntities(){
        int af = DeviceInfoUtils.getInstance().getAntiFlick(deviceId);
        List<AntiFlickEntity> entityList = new ArrayList<>();
        // The close row is selected when its bit is 0, while the two frequency rows below are
        // selected when their bits are 1, so a set CLOSE bit means anti-flicker is active.
        entityList.add(new AntiFlickEntity(AppBuildInfo.application.getString(R.string.Ko), BitUtils.INSTANCE.getBit(af, AntiFlickType.CLOSE.getValue()) == 0, AntiFlickType.CLOSE.getValue()));
        entityList.add(new AntiFlickEntity("50HZ", BitUtils.INSTANCE.getBit(af, AntiFlickType.HZ_50.getValue()) == 1, AntiFlickType.HZ_50.getValue()));
        entityList.add(new AntiFlickEntity("60HZ", BitUtils.INSTANCE.getBit(af, AntiFlickType.HZ_60.getValue()) == 1, AntiFlickType.HZ_60.getValue()));
        return entityList;
    }

    /**
     * 视频微调(写)
     **/
    public void setVideoLevel(int value, boolean dkConfigureDevice) {
        // Plain devices take the level as a decimal string. When dkConfigureDevice is true, the
        // whole cached videoParam is sent as JSON instead. That path writes the new level into the
        // cached videoParam before sending, and falls back to the decimal string when none is cached.
        String writeValue = String.valueOf(value);
        if (dkConfigureDevice) {
            ProWritable cachedWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (cachedWritable != null && cachedWritable.videoParam != null) {
                ProWritable.VideoParam videoParam = cachedWritable.videoParam;
                // parseIntSafe of String.valueOf(value) just yields value again, so the JSON
                // carries the same level as the plain-string path.
                videoParam.param.videoLevel = NumberParser.INSTANCE.parseIntSafe(writeValue);
                // Stamps the payload with the current time in whole seconds since the epoch, cast
                // to int.
                videoParam.time = (int)(System.currentTimeMillis() / 1000);
                writeValue = GsonUtils.toJson(videoParam);
            }
        }
        // onSuccess fetches the writable again instead of reusing videoParam above, and stores the
        // level only when videoParam and param both exist; the view still gets 0 when nothing was
        // cached.
        IotDeviceWriteUtils.getInstance().setVideoLevel(deviceId, writeValue, dkConfigureDevice,
                new IotDeviceWriteUtils.WriteCallback() {
                    @Override
                    public void onSuccess() {
                        if (view != null) {
                            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                            if (proWritable != null) {
                                ProWritable.VideoParam videoParam1 = proWritable.videoParam;
                                if (videoParam1 != null) {
                                    ProWritable.VideoParam.Param param = videoParam1.param;
                                    if (param != null) {
                                        param.videoLevel = value;
                                        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                                    }
                                }
                            }
                            view.onVideoLevelSet(0);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (view != null) {
                            view.onVideoLevelSet(errorCode);
                        }
                    }
                });
    }

    /**
     * 音量(写)
     **/
    public void setVolume(int value, boolean dkConfigureDevice) {
        String writeValue = String.valueOf(value);
        if (dkConfigureDevice) {
            // Configured devices get the volume wrapped in an ApSettingSetValData JSON object
            // rather than inside videoParam, unlike the video-level and flip writes.
            ApSettingSetValData valData = new ApSettingSetValData(value);
            writeValue = GsonUtils.toJson(valData);
        }
        IotDeviceWriteUtils.getInstance().setVolume(deviceId, writeValue, dkConfigureDevice,
                new IotDeviceWriteUtils.WriteCallback() {
                    @Override
                    public void onSuccess() {
                        if (view != null) {
                            // The cached volume is a WriteIntValue, so the confirmed level goes
                            // into its setVal field.
                            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                            if (proWritable != null) {
                                ProWritable.WriteIntValue volume = proWritable.volume;
                                if (volume != null) {
                                    volume.setVal = value;
                                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                                }
                            }
                            view.onVolumeSet(0);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (view != null) {
                            view.onVolumeSet(errorCode);
                        }
                    }
                });
    }


    /**
     * 视频微调值映射
     **/
    public int mapVideoLevel(int value) {
        // Maps a 1-4 step index to a video level: 1→2, 2→5, 3→7, 4→10; any other input, such as 0
        // or 5, gives 0.
        switch (value) {
            case 1:
                return 2;
            case 2:
                return 5;
            case 3:
                return 7;
            case 4:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * 夜视模式(写)
     **/
    public void setNightViewMode(int mode, boolean dkConfigureDevice) {
        // The payload comes from buildNightViewValue; note that setNightViewMode takes
        // dkConfigureDevice before writeValue, the reverse of setVolume and setVideoLevel.
        String writeValue = buildNightViewValue(dkConfigureDevice, mode);

        IotDeviceWriteUtils.getInstance().setNightViewMode(deviceId, dkConfigureDevice, writeValue, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proWritable != null) {
                    ProWritable.VideoParam videoParam1 = proWritable.videoParam;
                    if (videoParam1 != null) {
                        videoParam1.param.nightViewMode = mode;
                    }
                }
                DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                if (view != null) {
                    // Night view reports status as a String: "0" with a null message on success,
                    // and the error code as text plus the device message on failure.
                    view.onNightViewSet("0", null);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (view != null) {
                    view.onNightViewSet(String.valueOf(errorCode), msg);
                }
            }
        });
    }

    /**
     * 水印(写)
     **/
    public void setTimeWatermark(int value, boolean dkConfigureDevice) {
        // Sends the raw int through setVideoSettingValue with no string or JSON payload built
        // here.
        IotDeviceWriteUtils.getInstance().setVideoSettingValue(deviceId, value, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                Logger2.info("SoundAndPicturePresente","writeTimeWatermark success:"+value);
                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proWritable != null && proWritable.videoParam != null) {
                    // The watermark value is cached in osdFormat, the same field setOsdFormat
                    // writes, so the two setters overwrite each other's cached value.
                    proWritable.videoParam.param.osdFormat = value;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                }
                if (view != null) {
                    // Unlike most setters here, the watermark result goes to the view as a String
                    // status, "0" on success.
                    view.onTimeWatermarkSet("0");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger2.info("SoundAndPicturePresente","writeTimeWatermark onWriteFailed:"+errorCode+",errorMsg"+msg);
                if (view != null) {
                    view.onTimeWatermarkSet(String.valueOf(errorCode));
                }
            }
        });
    }


    /**
     * closeUp 开关(写)
     **/
    public void setCloseUp(boolean dkConfigureDevice, boolean isOpen) {
        // The encoding is inverted: isOpen true writes 0 and isOpen false writes 1, and that same
        // value is cached in closeUp on success.
        int value = isOpen ? 0 : 1;
        String writeValue = buildCloseUpValue(dkConfigureDevice, value);

        IotDeviceWriteUtils.getInstance().setCloseUp(deviceId, dkConfigureDevice, writeValue, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proWritable != null) {
                    ProWritable.VideoParam videoParam1 = proWritable.videoParam;
                    if (videoParam1 != null) {
                        videoParam1.param.closeUp = value;
                    }
                }
                DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);

                if (view != null) {
                    view.onCloseUpSet("0");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (view != null) {
                    view.onCloseUpSet(String.valueOf(errorCode));
                }
            }
        });
    }

    /**
     * 翻转(写)
     **/
    public void setFlip(boolean isFlip, boolean dkConfigureDevice) {
        // Devices whose multiFlip bit 0 is set use the multiFlip encoding (3 or 1) in
        // setMultiFlip; the rest write flip as 0 or 1. Both paths report through onFlipStateSet.
        if (DeviceInfoUtils.getInstance().isMultiFlipBit0Set(deviceId)) {
            Logger2.info("SoundAndPicturePresente","multiFlip:"+isFlip);
            setMultiFlip(isFlip,dkConfigureDevice);
        } else {
            int value = isFlip ? 1 : 0;
            String writeValue = String.valueOf(value);
            if (dkConfigureDevice) {
                ProWritable cachedWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (cachedWritable != null && cachedWritable.videoParam != null) {
                    ProWritable.VideoParam videoParam = cachedWritable.videoParam;
                    // As in setVideoLevel, this parses back the value just formatted, so flip
                    // becomes 0 or 1.
                    videoParam.param.flip = NumberParser.INSTANCE.parseIntSafe(writeValue);
                    videoParam.time = (int)(System.currentTimeMillis() / 1000);
                    writeValue = GsonUtils.toJson(videoParam);
                }
            }
            IotDeviceWriteUtils.getInstance().setVideoFlip(deviceId, writeValue, dkConfigureDevice,
                    new IotDeviceWriteUtils.WriteCallback() {
                        @Override
                        public void onSuccess() {
                            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                            if (proWritable != null) {
                                ProWritable.VideoParam videoParam1 = proWritable.videoParam;
                                if (videoParam1 != null) {
                                    ProWritable.VideoParam.Param param = videoParam1.param;
                                    if (param != null) {
                                        // Only a confirmed write changes the cached flip; on
                                        // failure the cache keeps the old state, apart from the
                                        // fields already set while building a JSON payload.
                                        param.flip = isFlip ? 1 : 0;
                                        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                                    }
                                }
                            }
                            if (view != null) {
                                view.onFlipStateSet(0);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            if (view != null) {
                                view.onFlipStateSet(errorCode);
                            }
                        }
                    });
        }
    }

    /**
     * 翻转(multiFlip 写)
     **/
    public final void setMultiFlip(boolean isFlip, boolean dkConfigureDevice) {
        // Flipped maps to 3 and unflipped to 1; this method never writes 0.
        int multiFlipNum;
        if (isFlip) {
            multiFlipNum = 3;
        } else {
            multiFlipNum = 1;
        }
        String writeValue = String.valueOf(multiFlipNum);
        if (dkConfigureDevice) {
            ProWritable cachedWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (cachedWritable != null && cachedWritable.videoParam != null) {
                ProWritable.VideoParam videoParam = cachedWritable.videoParam;
                videoParam.time = (int)(System.currentTimeMillis() / 1000);
                // multiFlipNum is already 3 or 1 here, so this conditional always equals
                // multiFlipNum.
                videoParam.param.multiFlip = isFlip ? multiFlipNum : 1;
                writeValue = GsonUtils.toJson(videoParam);
            }
        }
        IotDeviceWriteUtils.getInstance().setVideoMultiFlip(deviceId, writeValue, dkConfigureDevice,
                new IotDeviceWriteUtils.WriteCallback() {
                    @Override
                    public void onSuccess() {
                        ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                        if (proWritable != null) {
                            ProWritable.VideoParam videoParam1 = proWritable.videoParam;
                            if (videoParam1 != null) {
                                ProWritable.VideoParam.Param param = videoParam1.param;
                                if (param != null) {
                                    // Only multiFlip is updated on this path; the cached flip
                                    // field keeps whatever it held before.
                                    param.multiFlip = multiFlipNum;
                                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                                }
                            }
                        }
                        if (view != null) {
                            view.onFlipStateSet(0);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (view != null) {
                            view.onFlipStateSet(errorCode);
                        }
                    }
                });
    }

    /**
     * 防闪频(写)
     **/
    public void setAntiFlick(int value, boolean dkConfigureDevice) {
        // Reads the current mask so that bit 0 can be carried over into the new value.
        int af = DeviceInfoUtils.getInstance().getAntiFlick(deviceId);
        int writeValue = 0;
        if (value == AntiFlickType.CLOSE.getValue()) {
            // Closing keeps only bit 0 of the current mask and clears every higher bit; for
            // example, af = 0b0110 gives 0.
            writeValue = (af & 0x001) | 0;
        } else {
            int base = 0x001;
            // value is used as a bit position. Example: af = 0b0101 and value = 2 give (0b0101 &
            // 1) | 0b0100 = 0b0101, and then the CLOSE position is set as well. Any frequency bit
            // above bit 0 that was set before is dropped, so at most one frequency above bit 0
            // stays selected.
            int numValue = 1 << value;
            writeValue = (af & base) | numValue;
            writeValue = BitUtils.INSTANCE.setBit(writeValue, AntiFlickType.CLOSE.getValue(), true);
        }
        String writeValueString = String.valueOf(writeValue);
        if (dkConfigureDevice) {
            // For configured devices the whole integer mask is wrapped in ApSettingSetValData
            // JSON, the same shape setVolume uses.
            writeValueString = GsonUtils.toJson(new ApSettingSetValData(writeValue));
        }
        // writeValue is reassigned above, so the anonymous callback needs this effectively final
        // copy to capture.
        int finalWriteValue = writeValue;
        IotDeviceWriteUtils.getInstance().setAntiFlickerSwitch(deviceId, writeValueString, dkConfigureDevice,
                new IotDeviceWriteUtils.WriteCallback() {
                    @Override
                    public void onSuccess() {
                        if (view != null) {
                            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                            if (proWritable != null) {
                                ProWritable.WriteIntValue value = proWritable.antiFlick;
                                if (value != null) {
                                    // The cache gets the full mask that was written, not the value
                                    // argument; inside this callback value is the local
                                    // WriteIntValue that shadows the method parameter.
                                    value.setVal = finalWriteValue;
                                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                                }
                            }
                            view.onAntiFlickSet(0);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (view != null) {
                            view.onAntiFlickSet(errorCode);
                        }
                    }
                });
    }

    /**
     * osd格式(写)
     **/
    public void setOsdFormat(int value, boolean dkConfigureDevice) {
        // The payload comes from buildOsdFormatValue; this call uses setVideoSetting, not the
        // setVideoSettingValue int write used by setTimeWatermark.
        String writeValue = buildOsdFormatValue(dkConfigureDevice, value);

        IotDeviceWriteUtils.getInstance().setVideoSetting(deviceId, dkConfigureDevice, writeValue, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proWritable != null) {
                    ProWritable.VideoParam videoParam1 = proWritable.videoParam;
                    if (videoParam1 != null) {
                        videoParam1.param.osdFormat = value;
                    }
                }
                DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                if (view != null) {
                    view.onOsdFormatSet(0);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (view != null) {
                    view.onOsdFormatSet(errorCode);
                }
            }
        });
    }

    /**
     * Returns the decimal string unless dkConfigureDevice is true and the device has a cached
     * videoParam. In that case it stamps time in epoch seconds, sets osdFormat on that videoParam,
     * and returns the whole videoParam as JSON. So the JSON also carries every other param field
     * as it stands in the writable. buildNightViewValue and buildCloseUpValue follow the same
     * steps and differ only in the field they set.
     */
    public final String buildOsdFormatValue(boolean dkConfigureDevice, int value) {
        String writeValue = String.valueOf(value);
        if (dkConfigureDevice) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable != null) {
                ProWritable.VideoParam videoParam = proWritable.videoParam;
                if (videoParam != null) {
                    // These fields are set on the object from getWritable before the write is
                    // sent, so they are assigned whether or not the device later accepts it.
                    videoParam.time = (int)(System.currentTimeMillis() / 1000);
                    videoParam.param.osdFormat = value;
                    writeValue = GsonUtils.toJson(videoParam);
                }
            }
        }
        return writeValue;
    }

    /**
     * Same steps as buildOsdFormatValue, but sets nightViewMode; with no cached videoParam, a
     * configured device gets the plain decimal mode.
     */
    public final String buildNightViewValue(boolean dkConfigureDevice, int value) {
        String writeValue = String.valueOf(value);
        if (dkConfigureDevice) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable != null) {
                ProWritable.VideoParam videoParam = proWritable.videoParam;
                if (videoParam != null) {
                    videoParam.time = (int)(System.currentTimeMillis() / 1000);
                    videoParam.param.nightViewMode = value;
                    writeValue = GsonUtils.toJson(videoParam);
                }
            }
        }
        return writeValue;
    }

    /**
     * Same steps as buildOsdFormatValue, but sets closeUp, which takes the already-inverted 0/1
     * value from setCloseUp.
     */
    public final String buildCloseUpValue(boolean dkConfigureDevice, int value) {
        String writeValue = String.valueOf(value);
        if (dkConfigureDevice) {
            ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
            if (proWritable != null) {
                ProWritable.VideoParam videoParam = proWritable.videoParam;
                if (videoParam != null) {
                    videoParam.time = (int)(System.currentTimeMillis() / 1000);
                    videoParam.param.closeUp = value;
                    writeValue = GsonUtils.toJson(videoParam);
                }
            }
        }
        return writeValue;
    }

    /**
     * Result callbacks, one per setter. Success is 0 or "0" and failure is the device error code.
     * Volume, video level, flip, anti-flicker and OSD use int codes, while watermark, night view
     * and close-up use String codes. onFlipStateSet serves both the flip and multiFlip paths.
     */
    public interface SoundAndPictureView extends BasePresenter.View2 {
        /**
         * 音量设置
         *
         * @param error 错误码
         */
        void onVolumeSet(int error);

        /**
         * 视频级别设置
         *
         * @param error 错误码
         */
        void onVideoLevelSet(int error);

        /**
         * 翻转
         *
         * @param error 错误码
         */
        void onFlipStateSet(int error);


        /**
         * 防闪频设置
         *
         * @param error 错误码
         */
        void onAntiFlickSet(int error);

        /**
         * 时间水印设置
         *
         * @param error 错误码
         */
        void onTimeWatermarkSet(String error);

        /**
         * OSD设置
         *
         * @param error 错误码
         */
        void onOsdFormatSet(int error);

        /**
         * 夜视模式设置
         *
         * @param error   错误码
         * @param errmsg  错误信息
         */
        void onNightViewSet(String error, String errmsg);

        /**
         * closeUp 设置
         *
         * @param error   错误码
         */
        void onCloseUpSet(String error);
    }
}
