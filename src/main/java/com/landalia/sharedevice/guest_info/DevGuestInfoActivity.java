/*
 * Shows one guest's name, account label and permission switches for a shared device, and lets the
 * owner rename the guest, change the permissions or delete the guest. onCreate validates the
 * launch intent in parseIntent, then initView binds the views and initData builds a
 * GuestPermission from the guest data and fills the shared mPermissionItemList that the adapter
 * displays. Each switch toggle updates mGuestPermission and enables Save only while its value
 * differs from mSavedPermission. Every server call goes one of two ways depending on mIsIotDevice:
 * IoTAccountHttp for IoT devices, HttpApi2 for the others.
 */
package com.landalia.sharedevice.guest_info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.landalia.lib_skin.DynamicSkinHelper;
import com.landalia.res_shared.R;
import com.landalia.sharedevice.entity.GuestItemData;
import com.landalia.sharedevice.entity.GuestPermission;
import com.landalia.sharedevice.entity.PermissionItem;
import com.cydara.entity.HttpResult;
import com.cydara.entity.ModifyPermissionResult;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.ArrayList;
import java.util.List;

import app.http.subscriber.HttpListener;

import logging.Logger2;

import ui.loading.LoadingDialog;
import app.playback.GuestPermissionUtils;

import app.componentlocator.ServiceLocator;

import app.device.permission.ShareStrings;
import app.iot.IoTAccountHttp;
import app.toast.Toaster;
import net.ellazo.HttpApi2;
import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;
import ui.dialog.InputDialog;
import text.StringFormatter;

public class DevGuestInfoActivity extends BaseActivity {
    /**
     * Logging tag used by every Logger2 call in this activity.
     */
    private static final String TAG = "DevGuestInfoActivity";
    private ImageView mBtBack;
    private TextView mTvSaveConfig;
    private TextView mTvDelete;
    private TextView mTvGuestName;
    private TextView mTvGuestId;
    private RecyclerView mRecyclerView;
    private GuestPermissionListAdapter mGuestPermissionListAdapter;

    /**
     * Rename dialog, kept so that a second tap on the name while it is showing does nothing.
     */
    private InputDialog mModifyDialog;
    private CommonDialog mSaveDialog;
    /**
     * Loading dialog for rename requests only; the rename callbacks check this instance and no
     * other.
     */
    private LoadingDialog mLoadingDialog1;
    /**
     * Loading dialog for delete and permission requests; it is created fresh by showLoadingDialog
     * and cancelled in onDestroy.
     */
    private LoadingDialog mLoadingDialog2;

    private String mDeviceId;
    private boolean mIsIotDevice;

    /**
     * Device record found in IDevListApi during parseIntent; it is non-null after parseIntent
     * returns true.
     */
    private Contact mDevInfo;
    private GuestItemData mGuestItemData;

    private GuestPermission mGuestPermission;
    /**
     * Set when the intent fails validation, so that onBackPressed and onDestroy skip work on views
     * and dialogs that were never set up.
     */
    private boolean mInvalidParams = false;
    /**
     * Permission value last confirmed by the server (or loaded at start); the Save button is
     * enabled only while mGuestPermission differs from it.
     */
    private long mSavedPermission = 0;
    /**
     * Last confirmed guest name, never null after initData; a rename to this same text sends no
     * request.
     */
    private String mSaveGuestName = null;
    /**
     * The same list instance is handed to the adapter in initData, so it must be refilled in place
     * with clear and addAll rather than replaced.
     */
    private final List<PermissionItem> mPermissionItemList = new ArrayList<>();

    /**
     * Rebuilds the displayed switches from mGuestPermission, so it must run after mGuestPermission
     * is assigned in initData.
     */
    private void createPermissionItemList() {
        mPermissionItemList.clear();
        // IoT devices, and non-IoT devices whose add type is not 0, get their items from
        // GuestPermissionUtils; a null result leaves the list empty.
        if (mIsIotDevice || mDevInfo.getAddType() != 0) {
            List<PermissionItem> permissionItemList = GuestPermissionUtils.generatePermissionItems(mGuestPermission, mDevInfo);
            if (permissionItemList != null) {
                mPermissionItemList.addAll(permissionItemList);
            }
        } else {
            // Other devices show one fixed switch whose label comes from ShareStrings.labelFor(2).
            PermissionItem recording = new PermissionItem(2, false, false
                    , 1, ShareStrings.labelFor(2), null);
            mPermissionItemList.add(recording);
        }
        Logger2.info(TAG, "analyzeData(), mPermissionItemList = " + mPermissionItemList);
    }

    /**
     * Returns the plugin's app name when an IPluginApi service is registered, else the app_name
     * string resource; used to fill the guest account label.
     */
    private String getAppName() {
        String sAppName = "";
        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (iPluginApi != null) {
            sAppName = iPluginApi.getAppName();
        } else {
            sAppName = getResources().getString(R.string.app_name);
        }
        return sAppName;
    }

    /**
     * Validates the intent and loads the state every later step depends on; returning false makes
     * onCreate finish the activity before any view is set up.
     */
    public boolean parseIntent() {
        // get guest info from intent.
        Intent intent = getIntent();

        // get device ID.
        mDeviceId = intent.getStringExtra("deviceId");
        // An absent or empty device id fails at once, before any lookup.
        if (TextUtils.isEmpty(mDeviceId)) {
            return false;
        }
        // The device kind decided here picks the request path (IoT or not) for every later call.
        mIsIotDevice = IoTDeviceUtils.isIoTDevice(mDeviceId);
        // A device id that the device list does not know fails validation.
        mDevInfo = ServiceLocator.getInstance().getService(IDevListApi.class).obtainDevInfoWithDevId(mDeviceId);
        if (mDevInfo == null) {
            return false;
        }

        // get guest item data.
        mGuestItemData = (GuestItemData) intent.getSerializableExtra("guestInfo");
        if (mGuestItemData == null) {
            return false;
        }
        // Only data types 0 and 2 pass; the next check then ties each type to a device kind.
        if (mGuestItemData.dataType != 0 && mGuestItemData.dataType != 2) {
            return false;
        }
        // A non-IoT device needs data type 0 with a gGuest, an IoT device needs type 2 with a
        // tGuest. For example, type 2 with a tGuest on a non-IoT device fails here.
        if (!mIsIotDevice && (mGuestItemData.dataType != 0 || mGuestItemData.gGuest == null)) {
            return false;
        } else if (mIsIotDevice && (mGuestItemData.dataType != 2 || mGuestItemData.tGuest == null)) {
            return false;
        }

        Logger2.debug(TAG, "parseIntent(), " + "mDeviceId = " + mDeviceId + ", mIsIotDevice = " + mIsIotDevice + ", mDevInfo = " + mDevInfo + ", mGuestItemData = " + mGuestItemData);

        return true;
    }

    /**
     * Must run before initData, which sets text and listeners on these views.
     */
    private void initView() {
        mBtBack = findViewById(com.prinodex.impl_main.R.id.bt_back);
        mTvDelete = findViewById(com.prinodex.impl_main.R.id.tv_delete);
        mTvGuestName = findViewById(com.prinodex.impl_main.R.id.tv_guest_name);
        mTvGuestId = findViewById(com.prinodex.impl_main.R.id.tv_guest_id);
        mRecyclerView = findViewById(com.prinodex.impl_main.R.id.recycler_view);

        mTvSaveConfig = findViewById(com.prinodex.impl_main.R.id.tv_save_config);
        mTvSaveConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePermission(false);
            }
        });
        // Save starts disabled because nothing differs from the saved permission yet; the item
        // click listener and the save callbacks toggle it later.
        mTvSaveConfig.setEnabled(false);
    }

    /**
     * Sets up the list, derives the starting permission value for the device kind, and attaches
     * every click listener.
     */
    private void initData() {
        mGuestPermissionListAdapter = new GuestPermissionListAdapter(DevGuestInfoActivity.this, mPermissionItemList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DevGuestInfoActivity.this));
        mRecyclerView.setAdapter(mGuestPermissionListAdapter);
        DynamicSkinHelper.installSkinListener(mRecyclerView);

        long guestSupportPermission = 0;
        if (mIsIotDevice) {
            // The IoT guest's permission is stored as text; text that does not parse gives 0.
            mSavedPermission = StringFormatter.parseLongOrDefault(mGuestItemData.tGuest.permission, 0L);
            // a stored permission of 1 is replaced with the default permission set
            if (mSavedPermission == 1) {
                mSavedPermission = 117L;
            }
            guestSupportPermission = GuestPermission.T_DEFAULT_SUPPORT_PERMISSION;
            // IoT guests are built with type 1 and the T default support mask.
            mGuestPermission = new GuestPermission(1, mSavedPermission, guestSupportPermission);
        } else {
            if (mDevInfo.getAddType() != 0) {
                // Non-IoT devices with a non-zero add type take both the permission and the
                // support mask from the guest record.
                mSavedPermission = mGuestItemData.gGuest.getPermission();
                guestSupportPermission = mGuestItemData.gGuest.getSupportPermission();
                mGuestPermission = new GuestPermission(0, mSavedPermission, guestSupportPermission);
            } else { // 默认权限
                // Devices with add type 0 ignore the guest record and start from a fixed 5 with
                // the old default support mask.
                mSavedPermission = 5L;
                guestSupportPermission = GuestPermission.G_OLD_DEFAULT_SUPPORT_PERMISSION;
                mGuestPermission = new GuestPermission(0, mSavedPermission, guestSupportPermission);
            }
        }

        // mDevInfo was already checked in parseIntent, so this block runs on every successful
        // start.
        if (mDevInfo != null) {
            createPermissionItemList();
            if (mGuestPermissionListAdapter != null) {
                mGuestPermissionListAdapter.notifyDataSetChanged();
            }
        }

        // A missing name becomes an empty string, so that later comparisons in the rename dialog
        // never see null.
        mSaveGuestName = mGuestItemData.getGuestName();
        if (mSaveGuestName == null) {
            mSaveGuestName = "";
        }
        mTvGuestName.setText(mSaveGuestName);
        // Each toggle writes one item's state into mGuestPermission and recomputes the whole
        // value. If toggling brings the value back to mSavedPermission, Save is disabled again.
        mGuestPermissionListAdapter.setOnItemClickListener(new GuestPermissionListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(boolean stateOn, PermissionItem permissionItem, int position) {
                permissionItem.setStateOn(stateOn);
                mGuestPermission.setItemPermission(permissionItem.getIndex(), permissionItem.getState());
                long permission = mGuestPermission.getPermission();
                if (permission == mSavedPermission) {
                    mTvSaveConfig.setEnabled(false);
                } else {
                    mTvSaveConfig.setEnabled(true);
                }
            }
        });

        // When account service is disabled the guest account line is hidden; with no IPluginApi
        // its visibility is left unchanged.
        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (iPluginApi != null) {
            boolean save = iPluginApi.isDisableAccountService();
            mTvGuestId.setVisibility(save ? View.GONE : View.VISIBLE);
        }
        // The label text is formatted with the app name, followed by a colon and the guest id.
        mTvGuestId.setText(StringFormatter.format(getResources().getString(R.string.guest_account_label), (getAppName())) + ":" + mGuestItemData.getGuestId());

        // With unsaved changes (Save enabled), back asks whether to save before leaving; otherwise
        // it closes at once.
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGuestPermissionListAdapter != null && mTvSaveConfig.isEnabled()) {
                    showSaveDialog(true);
                } else {
                    finish();
                }
            }
        });

        mTvGuestName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyRemarkNameDialog();
            }
        });

        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteVisitorDialog(mGuestItemData);
            }
        });
    }

    /**
     * Opens the rename dialog prefilled with the shown name and sends the rename request on
     * confirm.
     */
    private void showModifyRemarkNameDialog() {
        Logger2.info(TAG, "showModifyRemarkNameDialog()");
        // Reads the current text, which holds the last confirmed name, as the dialog's starting
        // value.
        final String guestName = mTvGuestName.getText().toString();
        if (mModifyDialog != null && mModifyDialog.isShowing()) {
            return;
        }
        mModifyDialog = new InputDialog(this, InputDialog.rightColor, InputDialog.leftColor);
        mModifyDialog.setupDialogWithEmptyHint(getResources().getString(R.string.modify_remark_name), getResources().getString(R.string.input_remark_name)
                , guestName, getResources().getString(R.string.input_remark_name)
                , getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));
        // Names are limited to 24 characters; setLengthRequired(false) is applied as well.
        mModifyDialog.setMaxLength(24);
        mModifyDialog.setLengthRequired(false);
        mModifyDialog.setCallback(new InputDialog.Callback() {
            @Override
            public void onLeftClick(Dialog dialog, View view, String inputText) {
                Logger2.info(TAG, "showModifyRemarkNameDialog().onLeftClick(..), input = " + inputText);
                if (mModifyDialog != null && mModifyDialog.isShowing()) {
                    mModifyDialog.dismiss();
                }
            }

            @Override
            public void onRightClick(Dialog dialog, View view, String inputText) {
                Logger2.info(TAG, "showModifyRemarkNameDialog().onRightClick(..), input = " + inputText);
                // Empty input keeps the dialog open and shows a hint toast instead of sending a
                // request.
                if (TextUtils.isEmpty(inputText)) {
                    Toaster.showShortResAlt(R.string.input_remark_name);
                    return;
                }

                if (mModifyDialog != null && mModifyDialog.isShowing()) {
                    mModifyDialog.dismiss();
                }

                // Confirming an unchanged name just closes the dialog with no request.
                if (TextUtils.equals(inputText, mSaveGuestName)) {
                    return;
                }

                // The rename loading dialog must be showing before the request; the non-IoT rename
                // callbacks act only while it is still showing.
                showLoadDialog();
                if (mIsIotDevice) {
                    requestTModifyGuestName(inputText);
                } else {
                    requestGModifyGuestName(inputText);
                }
            }
        });
        mModifyDialog.show();
    }

    /**
     * Reuses one loading dialog for renames and shows it with a timeout argument of 0, toasting a
     * timeout message if the listener fires.
     */
    private void showLoadDialog() {
        if (mLoadingDialog1 == null) {
            mLoadingDialog1 = new LoadingDialog(this);
        }
        mLoadingDialog1.showWithTimeout(0, new LoadingDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                Toaster.showShortResAlt(R.string.request_timeout);
            }
        });
    }

    /**
     * Asks for delete confirmation; only the right button sends the delete request for the given
     * guest.
     */
    private void showDeleteVisitorDialog(GuestItemData data) {
        Logger2.info(TAG, "showDeleteVisitorDialog(guestItemData)");

        CommonDialog dialog = new CommonDialog.Builder(this).setCompactTitle(true)
                .setMessage(getResources().getString(R.string.delete_guest_confirm))
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText(getString(R.string.delete)).create();
        dialog.setLeftButtonTextColor(getResources().getColor(R.color.dialog_left_button_text));
        dialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_delete_button_text));
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                Logger2.info(TAG, "showDeleteVisitorDialog(guestItemData), mDeleteDialog, OnYesClicked");
                dialog.dismiss();
                // IoT guests are removed through IoTAccountHttp, others through HttpApi2.
                if (mIsIotDevice) {
                    requestTDeleteGuest(data);
                } else {
                    requestGDeleteGuest(data);
                }
            }
        });

        dialog.show();
    }

    /**
     * Deletes a non-IoT guest by device contactId and guest id; onStart shows the shared loading
     * dialog for the request.
     */
    public void requestGDeleteGuest(GuestItemData guestItemData) {
        Logger2.info(TAG, "requestGDeleteGuest(guestItemData), guestItemData = " + guestItemData);
        HttpListener httpSubscribe = new HttpListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                Logger2.info(TAG, "requestGDeleteGuest(guestItemData).deleteGuestInfo(..).onNext(..), httpResult = " + httpResult);
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                }

                // Three outcomes: when isSuccessResult is true a toast with its description is
                // shown; a non-"0" error code shows a specific or generic failure toast; only
                // error code "0" closes the screen.
                if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                    Toaster.showShortMessage(ErrorCodeUtils.describeError(httpResult));
                } else if (!httpResult.getError_code().equals("0")) {
                    // This one error code has its own message string; every other non-"0" code is
                    // shown with the generic failure text.
                    if ("10905017".equals(httpResult.getError_code()))
                        Toaster.showShortResAlt(R.string.guest_error_10905017);
                    else
                        Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed_code, httpResult.getError_code()));
                } else {
                    finish();
                }
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.error(TAG, "requestGDeleteGuest(guestItemData).deleteGuestInfo(..).onError(..)" + ", error_code = " + errorCode + ", throwable = " + throwable);
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                }

                // Transport or parse failures leave the screen open and show the error code.
                Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed_code, errorCode));
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }
        };
        HttpApi2.getInstance().deleteGuestInfo2(mDevInfo.contactId, guestItemData.getGuestId(), httpSubscribe);
    }

    /**
     * Deletes an IoT guest through IoTAccountHttp.cancelShare2 with the same loading-dialog
     * handling as the non-IoT path.
     */
    private void requestTDeleteGuest(GuestItemData guestItemData) {
        Logger2.info(TAG, "requestTDeleteGuest(guestItemData), guestItemData = " + guestItemData);
        HttpListener httpSubscribe = new HttpListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                Logger2.info(TAG, "requestTDeleteGuest(guestItemData).deleteGuest(..).onNext(..), httpResult = " + httpResult);
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                }
                // Any response here counts as success and closes the screen; failures arrive only
                // through onError.
                finish();
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.error(TAG, "requestTDeleteGuest(guestItemData).deleteGuest(..).onError(..)" + ", error_code = " + errorCode + ", throwable = " + throwable);
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                }
                // Error text comes from ErrorStringUtils rather than from the generic failure
                // format.
                ErrorStringUtils.showErrorToast(errorCode);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }
        };
        IoTAccountHttp.cancelShare2(mDevInfo.contactId, guestItemData.getGuestId(), httpSubscribe);
    }

    /**
     * Renames a non-IoT guest through HttpApi2, keyed by the device's real contact id and the
     * guest id.
     */
    private void requestGModifyGuestName(final String guestName) {
        Logger2.info(TAG, "requestGModifyGuestName(guestItemData)" + ", guestName = " + guestName);
        HttpListener httpSubscribe2 = new HttpListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                Logger2.info(TAG, "requestGModifyGuestName(guestName).modifyVisitorRemarkName(..).onNext(..)" + ", httpResult = " + httpResult);
                // The response is acted on only while the rename loading dialog is still showing;
                // if it is no longer showing, the response is ignored.
                if (mLoadingDialog1 != null && mLoadingDialog1.isShowing()) {
                    mLoadingDialog1.dismiss();

                    if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                        Toaster.showShortMessage(ErrorCodeUtils.describeError(httpResult));
                    } else if (!httpResult.getError_code().equals("0")) {
                        if ("10905017".equals(httpResult.getError_code()))
                            Toaster.showShortResAlt(R.string.guest_error_10905017);
                        else
                            Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed_code, httpResult.getError_code()));
                    } else {
                        // Only error code "0" updates the shown name and the saved name, so later
                        // duplicate checks compare against it.
                        mTvGuestName.setText(guestName);
                        mSaveGuestName = guestName;
                    }
                }
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.error(TAG, "requestGModifyGuestName(guestItemData).deleteGuest(..).onError(..)" + ", error_code = " + errorCode + ", throwable = " + throwable);
                // As in onNext, the error toast appears only if the loading dialog was still
                // showing.
                if (mLoadingDialog1 != null && mLoadingDialog1.isShowing()) {
                    mLoadingDialog1.dismiss();
                    Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed_code, errorCode));
                }
            }

            @Override
            public void onStart() {

            }
        };
        HttpApi2.getInstance().modifyVisitorRemarkName2(mDevInfo.getRealContactID(), mGuestItemData.getGuestId(), guestName, httpSubscribe2);
    }

    /**
     * Renames an IoT guest through IoTAccountHttp, passing the guest id before the device
     * contactId.
     */
    private void requestTModifyGuestName(final String guestName) {
        Logger2.info(TAG, "requestTModifyGuestName(guestItemData)" + ", guestName = " + guestName);
        HttpListener httpSubscribe2 = new HttpListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                Logger2.info(TAG, "requestTModifyGuestName(guestName).modifyVisitorName(..).onNext(..), httpResult = " + httpResult);
                if (mLoadingDialog1 != null && mLoadingDialog1.isShowing()) {
                    mLoadingDialog1.dismiss();
                }
                // Any onNext response updates the shown and saved names; the loading dialog state
                // does not affect this.
                mTvGuestName.setText(guestName);
                mSaveGuestName = guestName;
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.error(TAG, "requestTDeleteGuest(guestItemData).deleteGuest(..).onError(..)" + ", error_code = " + errorCode + ", throwable = " + throwable);
                if (mLoadingDialog1 != null && mLoadingDialog1.isShowing()) {
                    mLoadingDialog1.dismiss();
                }
                ErrorStringUtils.showErrorToast(errorCode);
            }

            @Override
            public void onStart() {

            }
        };
        IoTAccountHttp.modifyGuestName2(mGuestItemData.getGuestId(), mDevInfo.contactId, guestName, httpSubscribe2);
    }

    /**
     * Sends the new permission for a non-IoT guest as a decimal string; exit decides whether a
     * successful save also closes the screen.
     */
    private void requestGModifyGuestPermission(final long permission, final boolean exit) {
        Logger2.info(TAG, "requestGModifyGuestPermission(" + "permission = " + permission + ", exit = " + exit + ")");
        HttpListener httpSubscribe = new HttpListener<ModifyPermissionResult>() {
            @Override
            public void onNext(ModifyPermissionResult modifyPermissionResult) {
                Logger2.info(TAG, "requestGModifyGuestPermission(..).modifyPermission(..).onNext(), " + "ModifyPermissionResult = " + modifyPermissionResult);
                // Results are handled only while the delete/permission loading dialog shown by
                // savePermission is still showing.
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();

                    if (ErrorCodeUtils.isSuccessResult(modifyPermissionResult)) {
                        Toaster.showShortMessage(ErrorCodeUtils.describeError(modifyPermissionResult));
                    } else if (!modifyPermissionResult.getError_code().equals("0")) {
                        if ("10905017".equals(modifyPermissionResult.getError_code()))
                            Toaster.showShortResAlt(R.string.guest_error_10905017);
                        else
                            Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed_code, modifyPermissionResult.getError_code()));
                    } else {
                        // The baseline is read from mGuestPermission at response time rather than
                        // from the sent value, then Save is disabled.
                        mSavedPermission = mGuestPermission.getPermission();
                        mTvSaveConfig.setEnabled(false);
                        Toaster.showShortResAlt(R.string.save_success);
                        if (exit) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.info(TAG, "requestGModifyGuestPermission(..).modifyPermission(..).onError(), " + "error_code = " + errorCode + ", throwable = " + throwable);
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                    Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed_code, errorCode));
                }
            }

            @Override
            public void onStart() {

            }
        };
        String intPermission = String.valueOf(permission);
        HttpApi2.getInstance().modifyPermission2(mDevInfo.getRealContactID(), mGuestItemData.getGuestId(), intPermission, httpSubscribe);
    }

    /**
     * Sends the new permission for an IoT guest as a number, keyed by the device id rather than a
     * contact id.
     */
    private void requestTModifyGuestPermission(final long permission, final boolean exit) {
        Logger2.info(TAG, "requestTModifyGuestPermission(" + "permission = " + permission + ", exit = " + exit + ")");
        HttpListener httpSubscribe = new HttpListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                Logger2.info(TAG, "requestTModifyGuestPermission(..).modifyGuestPermission(..).onNext(), " + "httpResult = " + httpResult);
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                }

                // Success here means a non-null result with code 0; other codes are shown in a
                // generic failure toast.
                if (httpResult != null && httpResult.getCode() == 0) {
                    mSavedPermission = mGuestPermission.getPermission();
                    mTvSaveConfig.setEnabled(false);
                    Toaster.showShortResAlt(R.string.save_success);
                    if (exit) {
                        finish();
                    }
                } else {
                    Toaster.showShortMessage(ErrorCodeUtils.getErrorText(R.string.operation_failed_code, httpResult.getCode()));
                }
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.info(TAG, "requestTModifyGuestPermission(..).modifyGuestPermission(..).onError(), " + "error_code = " + errorCode + ", throwable = " + throwable);
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                }

                Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed_code, errorCode));
            }

            @Override
            public void onStart() {

            }
        };
        IoTAccountHttp.modifyGuestPermission2(mDeviceId, mGuestItemData.getGuestId(), permission, httpSubscribe);
    }

    /**
     * Writes every item's current state into mGuestPermission before comparing, so the sent value
     * reflects the whole list and not just the last toggle.
     */
    private void savePermission(boolean exit) {
        for (int i = 0; i < mPermissionItemList.size(); i++) {
            PermissionItem permissionItem = mPermissionItemList.get(i);
            mGuestPermission.setItemPermission(permissionItem.getIndex(), permissionItem.getState());
        }

        // A request is made only when the value differs from the saved one; otherwise Save is
        // disabled and success is shown with no network call.
        if (mGuestPermission.getPermission() != mSavedPermission) {
            // Shows the loading dialog first because the permission callbacks ignore responses
            // once it is gone.
            showLoadingDialog();
            if (mIsIotDevice) {
                requestTModifyGuestPermission(mGuestPermission.getPermission(), exit);
            } else {
                requestGModifyGuestPermission(mGuestPermission.getPermission(), exit);
            }
        } else {
            mTvSaveConfig.setEnabled(false);
            Toaster.showShortResAlt(R.string.save_success);
        }
    }

    @Override
    public void onBackPressed() {
        Logger2.info(TAG, "onBackPressed()");
        // After a failed start the activity is already finishing and has no views, so back is
        // ignored.
        if (mInvalidParams) {
            return;
        }
        if (mGuestPermissionListAdapter != null && mTvSaveConfig.isEnabled()) {
            showSaveDialog(true);
        } else {
            finish();
        }
    }

    /**
     * Offers to save unsaved permission changes; "not save" discards them and closes, "save" runs
     * savePermission with the given exit flag.
     */
    private void showSaveDialog(boolean exit) {
        Logger2.info(TAG, "showSaveDialog(exit = " + exit + ")");

        CommonDialog dialog = new CommonDialog.Builder(this).setCompactTitle(true)
                .setMessage(getString(R.string.save_changes_prompt))
                .setLeftButtonText(getString(R.string.not_save))
                .setRightButtonText(getString(R.string.save))
                .create();
        dialog.setLeftButtonTextColor(getResources().getColor(R.color.dialog_left_button_text));
        dialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_save_button_text));
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onRightBtnClick() {
                dialog.dismiss();
                savePermission(exit);
            }
        });

        dialog.show();
    }

    /**
     * Creates a new loading dialog with a 30000 ms timeout unless one is already showing, so
     * delete's onStart and savePermission do not stack dialogs.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
            return;
        }

        mLoadingDialog2 = new LoadingDialog(this);
        mLoadingDialog2.showWithTimeout(30000L, new LoadingDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                Toaster.showShortResAlt(R.string.request_timeout);
            }
        });
    }

    /**
     * Validation comes before setContentView so that an invalid intent finishes without inflating
     * the layout or touching any view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!parseIntent()) {
            mInvalidParams = true;
            finish();
            return;
        }

        setContentView(com.prinodex.impl_main.R.layout.activity_dev_guest_info);
        initView();
        initData();
    }

    /**
     * Cancels the pending timeout and closes the delete/permission loading dialog so neither
     * outlives the activity; skipped after a failed start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInvalidParams) {
            return;
        }
        if (mLoadingDialog2 != null) {
            mLoadingDialog2.cancelTimeout();
            if (mLoadingDialog2.isShowing()) {
                mLoadingDialog2.dismiss();
            }
        }
    }

    @Override
    public int getActivityCode() {
        return 152;
    }

    /**
     * Puts the "deviceId" and "guestInfo" extras that parseIntent reads; FLAG_ACTIVITY_NEW_TASK
     * allows a start from a context that is not an activity.
     */
    public static void startDevGuestInfoActivity(@NonNull Context context, @NonNull String deviceId, @NonNull GuestItemData guestData) {
        Intent intent = new Intent(context, DevGuestInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("guestInfo", guestData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
