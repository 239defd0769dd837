/*
 * Pushes alert switches for one device through the device-write and user-config helpers, and after
 * each confirmed write copies the new value into the writable model held by DeviceInfoUtils. The
 * switches are guard enable, cloud video pause, alarm event notify plus image upload, and the
 * no-disturb defence value. Every setter is asynchronous and reports through
 * ChangeCallback.onChanged(code, viewId, value), where code 0 means success and any other code is
 * the failure code. Video upload is a two-step chain: openUploadVideo pauses or resumes cloud
 * storage first and only on success moves on to writeEventSetting. The boolean getters read
 * through DeviceInfoUtils, the same object the success paths update.
 */
package com.landalia.compo_impl_dev_setting.utils;

import app.callback6.ChangeCallback;
import app.app.AppBuildInfo;
import app.contact.db.ContactDao;
import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import app.numparse.NumberParser;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.contact.Contact;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;
import com.landalia.t_saas.kits.dev_model.IotUserConfigUtils;
import com.landalia.t_saas.kits.dev_model.OperationCallback2;
import logging.Logger2;

public class AlertOpenUtils {




    /**
     * The int each constant carries is the image-upload flag sent to the device: 1 uploads, 0
     * pauses.
     */
    public enum ImgUploadStatus{
        UPLOAD(1),PAUSE(0);

        final int status;

        ImgUploadStatus(int status){
            this.status=status;
        }

    }

    /**
     * Carries a cloud-storage pause flag rather than an upload flag, so its numbers are the
     * reverse of ImgUploadStatus: UPLOAD is 0 (not paused) and PAUSE is 1.
     */
    public enum VideoUploadStatus{
        UPLOAD(0),PAUSE(1);
        final int status;
        VideoUploadStatus(int status){
            this.status=status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Guard switch values, sent as the strings "1" or "0" by setAlertOpen.
     */
    public enum AlertOpenStatus{
        OPEN(1),CLOSE(0);
        final int status;
        AlertOpenStatus(int status){
            this.status=status;
        }
    }





    /**
     * 设置警戒开关
     */
    public static void setAlertOpen(String deviceId, int viewId, boolean isOpen, ChangeCallback listener) {
        // For example, isOpen true gives 1, which is sent as "1".
        int isOpenStatus = isOpen ? AlertOpenStatus.OPEN.status : AlertOpenStatus.CLOSE.status;

        IotDeviceWriteUtils.getInstance().setGuardEnable(deviceId, String.valueOf(isOpenStatus), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // The device write has already succeeded here; the stored copy is patched only
                // when both the writable and its guard param exist, but the listener gets code 0
                // either way.
                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proWritable != null) {
                    ProWritable.GuardParam guardParm = proWritable.guardParm;
                    if (guardParm != null && guardParm.param != null) {
                        guardParm.param.enable = NumberParser.INSTANCE.parseIntSafe(isOpen ? "1" : "0");
                        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                    }
                }
                listener.onChanged(0, viewId, isOpen);
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // Passes the device's result code along with the requested isOpen value.
                listener.onChanged(resultCode, viewId, isOpen);
            }
        });


    }


    /**
     * 是否打开告警视频上传
     */
    public static boolean isVideoUploadActive(String deviceId) {
        //云存储是否暂停
        boolean isCloudStorageStaus = DeviceInfoUtils.getInstance().isCloudUploadEnabled(deviceId);
        //事件通知是否打开
        boolean isEventNotifyOpen = DeviceInfoUtils.getInstance().getAlmEvtEnable(deviceId) == 3;
        //告警图像上传是否打开
        boolean isUploadImage = DeviceInfoUtils.getInstance().getUploadImgEna(deviceId) == ImgUploadStatus.UPLOAD.status;

        // Notification must be at level 3 and at least one upload path must be on. For example,
        // enable 3 with cloud paused and image flag 1 gives true, while enable 1 gives false
        // whatever the upload flags are.
        return isEventNotifyOpen && (isCloudStorageStaus || isUploadImage);
    }

    /**
     * 设置云存储视频上传,成功后再写入事件设置
     */
    public static void openUploadVideo(String deviceId, int viewId, boolean isOpen, ChangeCallback listener) {
        // Starts from 0 (resume) and becomes 1 (pause) when closing.
        int pause = VideoUploadStatus.UPLOAD.status;
        if (!isOpen) {
            pause = VideoUploadStatus.PAUSE.status;
        }

        // The anonymous callback below needs an effectively final copy of pause.
        int finalPause = pause;
        IotDeviceWriteUtils.getInstance().pauseCloudStorage(deviceId, String.valueOf(pause), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {

                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                // Each of the three null checks logs and returns before the event write, so the
                // chain reaches enableEventUpload only when the stored storage node exists.
                if (proWritable == null) {
                    Logger2.error("AlertOpenUtils", "openUploadVideo failed: writable is null");
                    return;
                }

                ProWritable.CloudStoageBean cloudStroage = proWritable.cloudStroage;
                if (cloudStroage == null) {
                    Logger2.error("AlertOpenUtils", "openUploadVideo failed: writable is null");
                    return;
                }
                ProWritable.CloudStoageBean.Storage storage = proWritable.cloudStroage.storage;
                if (storage == null) {
                    Logger2.error("AlertOpenUtils", "openUploadVideo failed: writable is null");
                    return;
                }
                // Stores the same pause flag that the device accepted.
                storage.pause = finalPause;
                DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);

                Logger2.info("AlertOpenUtils", "openUploadVideo success");
                // Second step: the listener hears success only after the event setting write also
                // succeeds.
                enableEventUpload(deviceId, viewId, isOpen, listener);


            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // A failure reports false as the value, whatever isOpen was.
                listener.onChanged(resultCode, viewId, false);
                Logger2.error("AlertOpenUtils", "openUploadVideo failed:" + resultCode);
            }
        });


    }


    /**
     * 打开事件通知
     */
    public static void enableEventUpload(String deviceId, int viewId, boolean isOpen, ChangeCallback listener) {

        // Passes the same arguments straight through and adds no step of its own.
        writeEventSetting(deviceId, viewId, isOpen, listener);
    }

    /**
     * 写入告警事件设置
     */
    public static void writeEventSetting(String deviceId, int viewId, boolean isOpen, ChangeCallback listener) {
        ProWritable.AlmEvtSetting.Setting setting = new ProWritable.AlmEvtSetting.Setting();
        // The notification level is 3 for both on and off; only uploadImgEna follows isOpen, so
        // turning upload off keeps event notification enabled.
        int notifyPara = 3;
        int uploadImgPara = ImgUploadStatus.UPLOAD.status;
        if (!isOpen) {
            uploadImgPara = ImgUploadStatus.PAUSE.status;
        }


        setting.enable = notifyPara;
        setting.uploadImgEna = uploadImgPara;

        int finalUploadImgPara = uploadImgPara;
        int finalNotifyPara = notifyPara;
        // The Setting is sent as JSON. For example, isOpen false sends enable 3 and uploadImgEna
        // 0.
        IotDeviceWriteUtils.getInstance().setAlmEvtSetting(deviceId, GsonUtils.toJson(setting), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {

                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                // The stored update needs the whole chain writable, almEvtSetting and setVal; if
                // any link is null, the write is still reported as code 0.
                if (proWritable != null && proWritable.almEvtSetting != null && proWritable.almEvtSetting.setVal != null) {
                    proWritable.almEvtSetting.setVal.enable = finalNotifyPara;
                    proWritable.almEvtSetting.setVal.uploadImgEna = finalUploadImgPara;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                }
                listener.onChanged(0, viewId, isOpen);
                Logger2.info("AlertOpenUtils", "writeEventSetting success");

            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // As in openUploadVideo, a failure reports false.
                listener.onChanged(resultCode, viewId, false);
                Logger2.info("AlertOpenUtils", "writeEventSetting failed:" + resultCode);

            }
        });

    }


    /**
     * 是否开启警戒
     */
    public static boolean isAlertEnabled(String deviceId) {
        // Read only; nothing is written to the device.
        return DeviceInfoUtils.getInstance().isGuardEnabled(deviceId);
    }


    /**
     * Flips the sign of the stored no-disturb value instead of deriving it from isOpen, which is
     * only echoed to the listener. For example, a stored 1 is written as "-1" and the next call
     * writes "1"; a stored 0 stays 0.
     */
    public static void setDefenceState(String devId, int viewId, boolean isOpen, ChangeCallback listener) {
        // Read once, so the remote write and both local updates use the same negated value.
        int alarm= DeviceInfoUtils.getInstance().getAlmEvtNoDisturb(devId);
        IotUserConfigUtils.getInstance().setAlmEvtNoDisturb(devId, String.valueOf(-alarm), new OperationCallback2() {
            @Override
            public void onSuccess() {
                // Copies the new value into DeviceInfoUtils first, then into the contact's
                // defenceState, which ContactDao saves.
                DeviceInfoUtils.getInstance().setAlmEvtNoDisturb(devId, -alarm);
                IDevListApi service = ServiceLocator.getInstance().getService(IDevListApi.class);
                if(service!=null){
                    Contact contact= service.obtainDevInfoWithDevId(devId);
                    if(contact!=null){
                        contact.defenceState = -alarm;
                        ContactDao.updateContact(AppBuildInfo.application,contact);
                        listener.onChanged(0, viewId, isOpen);
                        return;
                    }
                }

                // Reached when the device-list service or its contact is missing; the
                // DeviceInfoUtils value is already updated, yet the listener gets -1.
                listener.onChanged(-1, viewId, isOpen);


            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The error code from the config call is passed on with the requested isOpen.
                listener.onChanged(errorCode, viewId, isOpen);
            }
        });
    }






}
