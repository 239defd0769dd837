/*
 * Tracks firmware upgrades per device id and keeps one progress dialog per device. Callers must
 * call setContext before startUpdate, which builds and shows a dialog. refreshProgress is then fed
 * raw progress values and updates three shared records: dialogMap, updateDeviceList and
 * updateProgress. At 80 or more it queues a delayed message on weakHandler. When that message
 * arrives, handleMsg re-reads the device version and clears all three records for that device.
 * Reaching 100 also dismisses the dialog and clears them at once.
 */
package com.landalia.iotvideo.util.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.landalia.global.MyApp;
import com.landalia.iotvideo.IoTVideoMgr;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.iotvideo.util.utils.device.IotDeviceActionUtils;
import com.landalia.iotvideo.util.utils.device.IotDeviceReadUtils;
import com.landalia.utils.WeakHandler;
import com.landalia.widget.DeviceUpdataDialog;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateMgr implements WeakHandler.IHandler {

    public static final String TAG = "UpdateMgr";

    public static UpdateMgr INSTANCE;
    /**
     * Keyed by tid, and only the latest dialog per tid is kept. Entries are dropped on failure, at
     * 100, when the upgrade action fails, on onUpdateSuccess and when the delayed message arrives.
     */
    public Map<String, DeviceUpdataDialog> dialogMap = new HashMap<>(); //储存未消失的对话框
    /**
     * Holds a tid only while its reported progress is between 0 and 79. addUpdateDevice checks
     * membership first, so the list holds no duplicates.
     */
    public List<String> updateDeviceList = new ArrayList<>(); //正在更新的设备
    /**
     * Holds the last raw progress below 80 for each tid. setDialogState reads it to restore a
     * dialog that is reopened in the middle of an upgrade.
     */
    public Map<String,Integer> updateProgress = new HashMap<>(); //保存设备更新进度
    public Context context;

    public static final int CHECK_NEW_VERSION_THREE_MINS = 0; //间隔查询设备新版本

    public WeakHandler weakHandler = new WeakHandler(this);

    /**
     * Lazy singleton. It is synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized UpdateMgr getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new UpdateMgr();
        }

        return INSTANCE;

    }

    /**
     * initDialog throws when this is still null. refreshProgress casts the context to Activity, so
     * an Activity must be passed for dialogs to be created there.
     */
    public void setContext(Context context) {
        this.context = new WeakReference<>(context).get();
    }

    public void startUpdate(String tid,String versionInfo) {

        initDialog(tid,versionInfo);

    }

    public void refreshProgress(String tid,int progress) {
        DeviceUpdataDialog updataDialog = getDialog(tid);
        // A negative value is a failure code and is appended to the error text: -3 gives
        // "...[-3]". The device leaves the upgrade list even when it has no dialog.
        if (progress < 0) {
            if (updataDialog != null) {
                updataDialog.setUpdateFailStr(MyApp.app.getResources().getString(R.string.toast_error_upgrade)+"["+progress+"]");
                updataDialog.setState(4);
                dialogMap.remove(tid);
            }
            removeUpdateDevice(tid);
        } else {

            // Only values below 80 are recorded. At 80 or more the upgrade counts as nearly done
            // and is handled by the delayed check instead.
            if (progress < 80) {
                addUpdateDevice(tid);
                updateProgress.put(tid,progress);
            }

            if (updataDialog != null) {
                int beforeProgress = updataDialog.getProgress();
                if (progress < 80) {
                    // Shown progress only moves forward. 20 shows 66, and a later 19 (62) is
                    // ignored.
                    if (getRealProgress(progress) > beforeProgress) {
                        updataDialog.setDownLoadprogress(getRealProgress(progress),3);
                    }
                } else {
                    timerToGetNewVersion(tid);
                    updataDialog.setState(4);
                }
            } else {
                // With no dialog and no live Activity the method returns here. It skips the 100
                // cleanup below, although values under 80 were already recorded above.
                if (context == null || ((Activity)context).isFinishing()) {
                    return;
                }
                // The dialog is stored in dialogMap, so showDialog(tid) can display it later.
                DeviceUpdataDialog newdialog = new DeviceUpdataDialog(context, tid);
                if (progress >= 80) {
                    timerToGetNewVersion(tid);
                    newdialog.setState(4);
                } else {
                    newdialog.setState(3);
                    newdialog.setDownLoadprogress(getRealProgress(progress),3);
                }
                dialogMap.put(tid, newdialog);

            }
            // A value of 100 has already passed the 80-or-more branch, so a delayed check is
            // queued as well. The version is read now and read again when that message arrives.
            if (progress >= 100) {
                dismissDialog(tid);
                removeUpdateDevice(tid);
                IotDeviceReadUtils.getInstance().readDeviceVersionInfo(tid);
                dialogMap.remove(tid);
                updateProgress.remove(tid);
            }
        }
    }

    /**
     * 将真实的进度乘以3.3作为对话框显示的进度
     */
    private int getRealProgress(int originProgress) {
        // Truncates after scaling: 30 gives 99 and 79 gives 260 (260.7 cut down). Callers pass
        // only values below 80.
        return (int) (originProgress*3.3);
    }


    private void initDialog(String tid,String versionInfo) {
        if (context == null) {
            throw new NullPointerException("Please set Context first");
        }

        DeviceUpdataDialog updataDialog = new DeviceUpdataDialog(context, tid);
        updataDialog.setCanCancel(false);
        updataDialog.setNewVersion(DeviceInfoUtils.getInstance().getDeviceNewVersion(tid));
        updataDialog.setVersionInfo(versionInfo);

        // A device already upgrading gets its saved progress back instead of the initial state 0.
        if (isUpdateDevice(tid)) {
            LogUtils.d(TAG,"have UpdateDevice");

            setDialogState(tid, updataDialog);

        } else {
            updataDialog.setState(0);
        }

        updataDialog.setOnUpdateDialogListner(new DeviceUpdataDialog.onUpdateDialogListner() {
            @Override
            public void onIGotIt(DeviceUpdataDialog deviceUpdataDialog) {

            }

            @Override
            public void onCancel(DeviceUpdataDialog deviceUpdataDialog) {

            }

            @Override
            public void onUpdateNow(DeviceUpdataDialog deviceUpdataDialog) {
                // On success the tid is only registered with IoTVideoMgr and the dialog stays
                // open. On failure the dialog is dismissed and unmapped, and a toast shows the
                // code.
                IotDeviceActionUtils.getInstance().actionDeviceVersion(tid, new IotDeviceActionUtils.OnDeviceActionListener() {
                    @Override
                    public void onActionSuccess() {
                        IoTVideoMgr.getInstance().addUpdate(tid);
                    }

                    @Override
                    public void onActionFailed(int code, String message) {
                        deviceUpdataDialog.dismiss();
                        dialogMap.remove(tid);
                        HttpErrorToastUtils.showErrorToast(String.valueOf(code),context);
                    }
                });
            }

            @Override
            public void onUpdateSuccess(DeviceUpdataDialog deviceUpdataDialog, int version) {
                deviceUpdataDialog.dismiss();
                dialogMap.remove(tid);
            }

            @Override
            public void onNextTime(DeviceUpdataDialog deviceUpdataDialog) {
                // The dialog is dismissed but stays in dialogMap, so showDialog(tid) can bring it
                // back.
                deviceUpdataDialog.dismiss();
            }
        });

        updataDialog.show();
        dialogMap.put(tid, updataDialog);
    }

    private void setDialogState(String tid,DeviceUpdataDialog dialog) {
        Integer progressT = updateProgress.get(tid);
        // A missing entry counts as 0, so the dialog opens in state 3 at 0.
        int progress = progressT != null ? progressT : 0;
        if (progress < 80) {
            dialog.setState(3);
            dialog.setDownLoadprogress(getRealProgress(progress),3);
        } else {
            dialog.setState(4);
        }
    }

    /**
     * 根据tid获取弹窗对象
     * @param tid
     * @return
     */
    private DeviceUpdataDialog getDialog(String tid) {
        if (dialogMap != null) {
            DeviceUpdataDialog existDialog = dialogMap.get(tid);
            return existDialog != null ? existDialog : null;
        }
        return null;
    }

    /**
     * 判断该设备是否再升级列表中
     * @param tid
     * @return
     */
    public boolean isUpdateDevice(String tid) {
        // Linear scan with equals on tid, so tid must not be null.
        for (String s : updateDeviceList) {
            if (tid.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加固件更新设备
     */
    private void addUpdateDevice(String tid) {
        if (updateDeviceList == null) {
            updateDeviceList = new ArrayList<>();
        }

        if ( !isUpdateDevice(tid)) {
            updateDeviceList.add(tid);
        }
    }

    /**
     * 从升级列表中移除某个设备
     * @param tid
     */
    private void removeUpdateDevice(String tid) {
        if (updateDeviceList == null) {
            return;
        }
        LogUtils.d(TAG, "removeUpdateDevice");
        // Removing an absent tid changes nothing, but IoTVideoMgr.removeUpdate is still called.
        updateDeviceList.remove(tid);
        IoTVideoMgr.getInstance().removeUpdate(tid);
    }


    /**
     * 发送延迟消息，超时后重新读取设备版本信息，并移除升级列表中的该设备
     * @param tid
     */
    private void timerToGetNewVersion(String tid) {
        LogUtils.d(TAG, "timerToGetNewVersion");

        Message msg = weakHandler.obtainMessage();
        msg.what = CHECK_NEW_VERSION_THREE_MINS;
        msg.obj = tid;
        // The delay is 90000 ms (90 s). Each call queues its own message, so repeated reports of
        // 80 or more queue several checks, and each one repeats the cleanup.
        weakHandler.sendMessageDelayed(msg, 90000L);
    }

    @Override
    public void handleMsg(Message msg) {
        // Clears the device's records when the delayed message arrives. The dialog is dropped from
        // the map but is not dismissed here.
        switch (msg.what) {
            case CHECK_NEW_VERSION_THREE_MINS:
                String tid = (String) msg.obj;
                LogUtils.d(TAG, "update time out,remove update device:" + tid);

                //重新获取设备信息
                IotDeviceReadUtils.getInstance().readDeviceVersionInfo(tid);

                removeUpdateDevice(tid);
                //移除该设备升级的对话框
                dialogMap.remove(tid);
                //移除保存的进度
                updateProgress.remove(tid);

                break;
        }
    }

    public void dismissDialog(String tid) {
        Dialog dialog = getDialog(tid);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog(String tid) {
        DeviceUpdataDialog updataDialog = getDialog(tid);
        if (updataDialog != null) {
            updataDialog.showDialog();
        }
    }

    public void updateDevice(String tid) {
        // Only failure is handled: a showing dialog is dismissed, then the entry is unmapped and a
        // toast shows the code.
        IotDeviceActionUtils.getInstance().actionUpgrade(tid, new IotDeviceActionUtils.OnDeviceActionListener() {
            @Override
            public void onActionSuccess() {
            }

            @Override
            public void onActionFailed(int code, String message) {
                DeviceUpdataDialog updateDialog = dialogMap.get(tid);
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                dialogMap.remove(tid);
                HttpErrorToastUtils.showErrorToast(String.valueOf(code), context);
            }
        });

    }
}
