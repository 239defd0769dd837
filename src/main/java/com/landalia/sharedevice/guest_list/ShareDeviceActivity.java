/*
 * Shows who a device is shared with, and lets the owner share it again or withdraw pending
 * invitations. The device arrives as a serialized Contact extra. onCreate wires the views and
 * reads the extras. Each onResume reloads the list from one of two backends, chosen by whether
 * contactId falls outside the unsigned 32-bit range. Both loaders flatten their responses into
 * mItemList as GuestItemData rows tagged by dataType (0 and 1 from the in-range backend, 2 and 3
 * from the other), refresh the count labels and set mMaxShareCount. toShare checks that flag
 * before opening the limit dialog, the permission dialog or the share screen.
 */
package com.landalia.sharedevice.guest_list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account7.HostAccountInfo;
import app.account7.LoginPrompt;
import pluginapi.PluginResult;
import app.componentlocator.ServiceLocator;
import app.device2.Uint32Checker;
import app.dialog2.TextDialog;
import app.http.subscriber.HttpListener;
import app.iot.IoTAccountHttp;
import app.playback.GuestPermissionUtils;
import ui.loading.LoadingDialog;
import app.toast.Toaster;
import app.ui2.ResourceUtils;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.prinodex.impl_main.R;
import com.landalia.sharedevice.entity.GuestItemData;
import com.landalia.sharedevice.entity.GuestPermission;
import com.landalia.sharedevice.entity.PermissionItem;
import com.landalia.sharedevice.guest_info.DevGuestInfoActivity;
import com.landalia.sharedevice.permission_config.dialog.PermissionConfigDialog;
import com.landalia.sharedevice.share_to_guest.ShareToGuestActivity;
import com.landalia.t_saas.bean.http.IoTListGuestResponse;
import com.cydara.entity.GetGuestListResult;
import com.cydara.entity.HttpResult;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;

import activity.ActivityUtils;

import logging.Logger2;

import net.ellazo.HttpApi2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDeviceActivity extends BaseActivity {
    private static final String TAG = "ShareDeviceActivity";
    /**
     * The start helpers write this key and initData reads it back, so both sides must use the same
     * constant.
     */
    private static final String KEY_CONTACT = "contact";
    private static final String KEY_FROM_PAGE = "fromPage";
    private int mFromPage = 0;  // 来源页面
    private ConstraintLayout mClAccountShare;
    private ConstraintLayout mClQrcodeShare;
    private RecyclerView mRecyclerView;
    private DevGuestListAdapter mDevGuestListAdapter;
    private TextDialog mLimitDialog;

    private TextView mTvShareNum;
    private TextView mTvShareSum;
    private ImageView mIvBack;
    private LoadingDialog mLoadDialog;

    // 权限配置弹框
    private PermissionConfigDialog mGuestPermissionConfigDialog = null;

    private Contact mDeviceInfo;
    /**
     * Written only by the list loaders and false until the first load finishes, so a share tapped
     * before then is not blocked by the limit check.
     */
    private boolean mMaxShareCount = false;
    private int mShareCount = 0;
    /**
     * The loaders clear and refill this same instance in place and then notify the adapter, which
     * received it at construction, so the reference must never be reassigned.
     */
    private final ArrayList<GuestItemData> mItemList = new ArrayList<>();

    @Override
    public int getActivityCode() {
        return 151;
    }

    public static void startShareDeviceActivity(Context context, Contact contactBean) {
        // Passes fromPage 0. saMat then adds no page_title, and the QR-share event falls back to
        // its default title.
        startShareDeviceActivity(context, contactBean, 0);
    }

    /**
     * 跳转分享设备给好友
     */
    public static void startShareDeviceActivity(Context context, Contact contactBean, int fromPage) {
        startShareDeviceActivity(context, contactBean, fromPage, null);
    }

    public static void startShareDeviceActivity(Context context, Contact contactBean, Bundle bundle) {
        startShareDeviceActivity(context, contactBean, 0, bundle);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. The optional bundle is
     * copied after the contact and fromPage extras, so a bundle holding the same keys would
     * replace them; it is also where initView looks for ACCOUNT_SHARE_ICON.
     */
    public static void startShareDeviceActivity(Context context, Contact contactBean, int fromPage, Bundle bundle) {
        Intent intent = new Intent(context, ShareDeviceActivity.class);
        intent.putExtra(KEY_CONTACT, contactBean);
        intent.putExtra(KEY_FROM_PAGE, fromPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device);

        // initView must run first because initData attaches the adapter and back handler to views
        // that initView looks up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLoadDialog) {
            mLoadDialog.cancelTimeout();
            if (mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
        Dialog tempDialog = mGuestPermissionConfigDialog;
        if (null != tempDialog && tempDialog.isShowing()) {
            tempDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取访客列表
        if (Uint32Checker.INSTANCE.isOutOfUint32Range(mDeviceInfo.contactId)) {
            requestTGuestList();
        } else {
            requestGGuestList();
        }
    }


    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.Kh);
        mTvShareNum = (TextView) findViewById(R.id.ol);
        mIvBack = (ImageView) findViewById(R.id.G);
        mClAccountShare = (ConstraintLayout) findViewById(R.id.p1);
        // If no plugin is registered, the account-share entry keeps the visibility set by the
        // layout.
        IPluginApi pluginApi = ServiceLocator.getInstance().get(IPluginApi.class);
        if (pluginApi != null) {
            boolean found = false;
            for (LoginPrompt loginPrompt : pluginApi.getDeviceShareOptions()) {
                if (loginPrompt instanceof LoginPrompt.Account) {
                    LoginPrompt.Account accountPrompt = (LoginPrompt.Account) loginPrompt;
                    // The entry is shown when at least one Account prompt enables phone, user id
                    // or email; non-Account prompts are ignored, and an empty option list hides
                    // it.
                    if (accountPrompt.getPhone() || accountPrompt.getUserId() || accountPrompt.getEmail()) {
                        found = true;
                        break;
                    }
                }
            }
            mClAccountShare.setVisibility(found ? View.VISIBLE : View.GONE);
        }
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                // -1 marks the extra as absent, so the layout's own icon stays unless a caller
                // supplies a resource id.
                int resId = bundle.getInt("ACCOUNT_SHARE_ICON", -1);
                if (resId != -1) {
                    ImageView ivAccountShareIcon = findViewById(R.id.T7);
                    ivAccountShareIcon.setImageResource(resId);
                }
            }
        }
        mClAccountShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTvAccountShareClicked(view);
            }
        });
        mClQrcodeShare = (ConstraintLayout) findViewById(R.id.O1);
        mClQrcodeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTvQrcodeShareClicked(view);
            }
        });
        mTvShareSum = (TextView) findViewById(R.id.sl);
    }

    /**
     * 最终设置初始化内容
     */
    private void initData() {
        // The contact extra is required: saMat, onResume and every request dereference
        // mDeviceInfo.contactId without a null check.
        mDeviceInfo = (Contact) getIntent().getSerializableExtra(KEY_CONTACT);
        mFromPage = getIntent().getIntExtra(KEY_FROM_PAGE, 0);
        Logger2.info(TAG, "params: mFromPage = " + mFromPage + ", mDeviceInfo = " + mDeviceInfo);
        // Reports the share-entry event once per activity creation, not on each resume.
        saMat(mDeviceInfo, mFromPage);

        mDevGuestListAdapter = new DevGuestListAdapter(this, mItemList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mDevGuestListAdapter);
        mDevGuestListAdapter.setItemOnclickListener(new DevGuestListAdapter.GuestItemClickListener() {
            @Override
            public void onItemClick(GuestItemData guestItemData, int position) {
                Logger2.info(TAG, "onItemDeleteBtClicked(guestItemData, position)"
                        + ", position = " + position
                        + ", guestItemData = " + guestItemData);
                if (null != guestItemData) {
                    // Invalid shares are deleted without confirmation. Only pre-guest rows
                    // (dataType 1 or 3) lead to a delete request.
                    if (guestItemData.isInvalidShare()) {  // 无效分享不需要弹框确认
                        deleteGuest(guestItemData);
                    } else {
                        showDeleteGuestDialog(guestItemData);
                    }
                }
            }

            @Override
            public void onItemAction(GuestItemData guestItemData, int position) {
                Logger2.info(TAG, "onItemDetailBtClicked(guestItemData, position)"
                        + ", position = " + position
                        + ", guestItemData = " + guestItemData);
                // For dataType 0 the status is set to 2 before opening details, and the list is
                // redrawn only when the old status was 1. dataType 2 opens details directly, and
                // pre-guest rows (1 and 3) do nothing here.
                if (0 == guestItemData.dataType) {
                    if (null != guestItemData.gGuest) {
                        int oldStatus = guestItemData.gGuest.getStatus();
                        guestItemData.gGuest.setStatus(String.valueOf(2));
                        if (1 == oldStatus) {
                            mDevGuestListAdapter.notifyDataSetChanged();
                        }
                        DevGuestInfoActivity.startDevGuestInfoActivity(ShareDeviceActivity.this,
                                mDeviceInfo.contactId, guestItemData);
                    }
                } else if (2 == guestItemData.dataType && null != guestItemData.tGuest) {
                    DevGuestInfoActivity.startDevGuestInfoActivity(ShareDeviceActivity.this,
                            mDeviceInfo.contactId, guestItemData);
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.info(TAG, "mIvBack clicked");
                finish();
            }
        });
    }

    /**
     * 上报分享按钮点击事件
     *
     * @param contact  设备
     * @param fromPage 来源页面
     */
    private void saMat(Contact contact, int fromPage) {
        // fromPage 1 to 3 adds a page_title; 0 or any other value sends the event with only
        // deviceid.
        Map<String, Object> saMap = new HashMap<>();
        saMap.put("deviceid", contact.contactId);
        switch (fromPage) {
            case 1:
                saMap.put("page_title", "添加设备成功页");
                break;
            case 2:
                saMap.put("page_title", "设备列表页_设置");
                break;
            case 3:
                saMap.put("page_title", "设备列表页_查看设备弹窗");
                break;
            default:
                break;
        }
        SA.trackWithProperties("DevShare_ButtonClick", saMap);
    }

    /**
     * 成员列表数据
     */
    private void requestGGuestList() {
        Logger2.info(TAG, "requestGGuestList()");
        HttpApi2.getInstance().getGuestList2(mDeviceInfo.contactId, new HttpListener<GetGuestListResult>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext(GetGuestListResult getGuestListResult) {
                Logger2.info(TAG, "requestGGuestList().getGuestList().onNext()"
                        + ", GetGuestListResult = " + getGuestListResult);
                if (!ActivityUtils.isActivityValid(ShareDeviceActivity.this)) {
                    return;
                }
                // The early return above leaves the loading dialog to its own timeout or to
                // onDestroy when the activity is no longer valid.
                if (null != mLoadDialog && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                if (ErrorCodeUtils.isSuccessResult(getGuestListResult)) {
                    Toaster.showShortMessage(ErrorCodeUtils.describeError(getGuestListResult));
                    finish();
                    return;
                }
                // Only error code "0" rebuilds the list; any other code shows a formatted error
                // and closes the screen.
                switch (getGuestListResult.getError_code()) {
                    case "0":
                        // Accepted guests are added before pending ones, so they appear first.
                        // Both kinds count toward the number label; for example, two guests and
                        // one pending guest show "3" next to "/" and the server's guest maximum.
                        mItemList.clear();
                        ArrayList<GetGuestListResult.GuestListBean> guestList = getGuestListResult.getGuestList();
                        if (null != guestList && guestList.size() > 0) {
                            for (GetGuestListResult.GuestListBean guest : guestList) {
                                GuestItemData guestItemData = new GuestItemData();
                                guestItemData.dataType = 0;
                                guestItemData.gGuest = guest;
                                mItemList.add(guestItemData);
                            }
                        }
                        ArrayList<GetGuestListResult.PreGuestListBean> preGuestList = getGuestListResult.getPreGuestList();
                        if (null != preGuestList && preGuestList.size() > 0) {
                            for (GetGuestListResult.PreGuestListBean preGuest : preGuestList) {
                                GuestItemData guestItemData = new GuestItemData();
                                guestItemData.dataType = 1;
                                guestItemData.gPerGuest = preGuest;
                                mItemList.add(guestItemData);
                            }
                        }
                        mTvShareNum.setText(String.valueOf(mItemList.size()));
                        mTvShareSum.setText("/" + getGuestListResult.getGuestMax());

                        // Fullness here comes from the server's remaining-share count, not from
                        // the row count. A value of 0 or below blocks further sharing in toShare.
                        if (getGuestListResult.getCanShareCount() <= 0) {
                            mMaxShareCount = true;
                        } else {
                            mMaxShareCount = false;
                        }
                        if (null != mDevGuestListAdapter) {
                            mDevGuestListAdapter.notifyDataSetChanged();
                        }
                        Logger2.info(TAG, "requestGGuestList().getGuestList().onNext()"
                                + ", mItemList = " + mItemList);
                        break;
                    default:
                        Toaster.showShortMessage(
                                ErrorCodeUtils.formatErrorWithCode(R.string.R0,
                                        getGuestListResult.getError_code()));
                        finish();
                        break;
                }
            }

            @Override
            public void onError(String error_code, Throwable e) {
                Logger2.error(TAG, "requestGGuestList().getGuestList().onError(..)"
                        + ", error_code = " + error_code
                        + ", throwable = " + e);
                if (null != mLoadDialog && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                Toaster.showShortText(
                        ErrorCodeUtils.formatErrorWithCode(R.string.R0, error_code));
                finish();
            }
        });
    }

    /**
     * 成员列表数据
     */
    private void requestTGuestList() {
        Logger2.info(TAG, "requestTGuestList()");
        IoTAccountHttp.listGuest2(mDeviceInfo.contactId, new HttpListener<IoTListGuestResponse>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext(IoTListGuestResponse data) {
                Logger2.info(TAG, "requestTGuestList().listGuest().onNext()"
                        + ", IoTListGuestResponse = " + data);
                // Rows are collected in a local list, so mItemList keeps its previous contents
                // until one of the two commit paths below replaces it.
                ArrayList<GuestItemData> list = new ArrayList<>();
                if (data != null && data.data != null) {
                    if (data.data.guestList != null && !data.data.guestList.isEmpty()) {
                        for (IoTListGuestResponse.Data.Guest guest : data.data.guestList) {
                            GuestItemData guestItemData = new GuestItemData();
                            guestItemData.dataType = 2;
                            guestItemData.tGuest = guest;
                            list.add(guestItemData);
                        }
                    }
                    if (data.data.preGuestList != null && !data.data.preGuestList.isEmpty()) {
                        for (IoTListGuestResponse.Data.PreGuest preGuest : data.data.preGuestList) {
                            GuestItemData guestItemData = new GuestItemData();
                            guestItemData.dataType = 3;
                            guestItemData.tPreGuest = preGuest;
                            list.add(guestItemData);
                        }
                    }

                    // 可用时先查询访客的账号信息（昵称、头像）
                    IPluginApi pluginApi = ServiceLocator.getInstance().get(IPluginApi.class);
                    // Enrichment needs a registered plugin that returns true from
                    // disableGWDevShareService, at least one share option and at least one row. In
                    // that case queryOEMGuestInfo takes over the commit, and the loading dialog
                    // stays up until the plugin answers.
                    boolean enabled = pluginApi != null;
                    if (enabled) {
                        enabled = pluginApi.disableGWDevShareService()
                                && !pluginApi.getDeviceShareOptions().isEmpty()
                                && !list.isEmpty();
                    }
                    if (enabled) {
                        queryOEMGuestInfo(list, data.data.guestCount);
                        return;
                    }
                    if (null != mLoadDialog && mLoadDialog.isShowing()) {
                        mLoadDialog.dismiss();
                    }
                    mItemList.clear();
                    mItemList.addAll(list);
                    if (null != mDevGuestListAdapter) {
                        mDevGuestListAdapter.notifyDataSetChanged();
                    }
                    mTvShareNum.setText(String.valueOf(mItemList.size()));
                    mTvShareSum.setText("/" + data.data.guestCount);
                    // Here fullness is derived locally. With guestCount 3, two guests plus one
                    // pending guest give 3 >= 3, so mMaxShareCount becomes true and the next share
                    // shows the limit dialog.
                    if (mItemList.size() >= data.data.guestCount) {
                        mMaxShareCount = true;
                    } else {
                        mMaxShareCount = false;
                    }
                } else if (null != mLoadDialog && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                Logger2.info(TAG, "requestTGuestList().listGuest().onNext()"
                        + ", mItemList = " + mItemList);
            }

            @Override
            public void onError(String error_code, Throwable e) {
                Logger2.error(TAG, "requestTGuestList().listGuest().onError(..)"
                        + ", error_code = " + error_code
                        + ", throwable = " + e);
                if (null != mLoadDialog && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                // Unlike the other loader's error path, this one turns the code into a message
                // through ErrorStringUtils before closing.
                ErrorStringUtils.showErrorToast(error_code);
                finish();
            }
        });
    }

    /**
     * query oem guest info
     */
    private void queryOEMGuestInfo(List<GuestItemData> guestItemDataList, int guestCount) {
        // Ids are taken with getGuestId(true) in row order, and null rows are skipped. The same
        // call is used below to match the plugin's accessId values.
        List<String> accountIds = new ArrayList<>();
        for (GuestItemData tempData : guestItemDataList) {
            if (null != tempData) {
                accountIds.add(tempData.getGuestId(true));
            }
        }
        IPluginApi pluginApi = ServiceLocator.getInstance().get(IPluginApi.class);
        if (pluginApi == null) return;
        pluginApi.requestHostAccountInfoByAccessId(accountIds, result -> {
            // The plugin callback is re-posted to the main looper because the body dismisses a
            // dialog and touches views and the adapter.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (null != mLoadDialog && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                Logger2.info(TAG, "queryOEMGuestInfo(..) " + result);
                if (result instanceof PluginResult.ResultSuccess) {
                    // The success payload is cast to a list of HostAccountInfo without a runtime
                    // check on its element type.
                    List<HostAccountInfo> hostAccountInfos = ((PluginResult.ResultSuccess<List<HostAccountInfo>>) result).getData();
                    for (GuestItemData tempGuestItemData : guestItemDataList) {
                        for (HostAccountInfo oemAccountInfo : hostAccountInfos) {
                            Logger2.info(TAG, "queryOEMGuestInfo guestID：" + tempGuestItemData.getGuestId(true) + ", oemAccountInfo:" + oemAccountInfo.getAccessId());
                            // Each row takes the first account whose accessId equals its guest id,
                            // then stops searching. Rows with no matching account keep their
                            // server data unchanged.
                            if (oemAccountInfo.getAccessId().equals(tempGuestItemData.getGuestId(true))) {
                                // 备注名为空时使用账号昵称
                                if (tempGuestItemData.dataType == 2) {
                                    if (tempGuestItemData.tGuest.remarkName == null || tempGuestItemData.tGuest.remarkName.isEmpty()) {
                                        tempGuestItemData.tGuest.remarkName = oemAccountInfo.getNickName();
                                    }
                                } else if (tempGuestItemData.dataType == 3) {
                                    if (tempGuestItemData.tPreGuest.remarkName == null || tempGuestItemData.tPreGuest.remarkName.isEmpty()) {
                                        tempGuestItemData.tPreGuest.remarkName = oemAccountInfo.getNickName();
                                    }
                                }
                                tempGuestItemData.setHeadUrl(oemAccountInfo.getAvatarUrl());
                                break;
                            }
                        }
                    }
                } else {
                    // Any non-success result is cast to ResultError and only logged. The rows are
                    // still committed below without nicknames or avatars.
                    PluginResult.ResultError resultError = (PluginResult.ResultError) result;
                    Logger2.info(TAG, "queryOEMGuestInfo(..).onFailure(..)"
                            + ", code = " + resultError.getCode()
                            + ", message = " + resultError.getMessage());
                }
                // Same commit and fullness rule as the non-enriched path in requestTGuestList,
                // using the guestCount passed in by the caller.
                mItemList.clear();
                mItemList.addAll(guestItemDataList);
                if (null != mDevGuestListAdapter) {
                    mDevGuestListAdapter.notifyDataSetChanged();
                }
                mTvShareNum.setText(String.valueOf(mItemList.size()));
                mTvShareSum.setText("/" + guestCount);
                if (mItemList.size() >= guestCount) {
                    mMaxShareCount = true;
                } else {
                    mMaxShareCount = false;
                }
            });
            // The callback's functional type expects a return value; null is returned right after
            // the UI work is posted.
            return null;
        });
    }


    public void onTvAccountShareClicked(View view) {
        Logger2.info(TAG, "onTvAccountShareClicked(..)");
        // The "account" or "qrcode" type string passes through toShare unchanged to the permission
        // dialog or ShareToGuestActivity.
        toShare("account");
    }

    public void onTvQrcodeShareClicked(View v) {
        Logger2.info(TAG, "onTvQrcodeShareClicked(..)");
        // The QR-share result event is reported before toShare, so it is sent even when the limit
        // dialog then blocks the share.
        Map<String, Object> saMap = new HashMap<>();
        saMap.put("deviceid", mDeviceInfo.contactId);
        String pageTitle;
        // Any value other than 1 to 3, including 0, reports the default title.
        switch (mFromPage) {
            case 1:
                pageTitle = "添加设备成功页";
                break;
            case 2:
                pageTitle = "设备列表页_设置";
                break;
            case 3:
                pageTitle = "设备列表页_查看设备弹窗";
                break;
            default:
                pageTitle = "设备列表页_设置";
                break;
        }
        saMap.put("page_title", pageTitle);
        saMap.put("share_mode", "二维码分享");
        SA.trackWithProperties("DevShare_ReturnResult", saMap);
        toShare("qrcode");
    }


    /**
     * 分享前判断条件
     *
     * @param type 分享类型
     */
    private void toShare(String type) {
        // While the list says the share limit is reached, only the limit dialog appears and no
        // share screen opens.
        if (mMaxShareCount) {
            Logger2.info(TAG, "toShare(type = " + type + ")"
                    + ", but mMaxShareCount == true");
            showVisitorLimitDialog();
        } else {
            Logger2.info(TAG, "toShare(type = " + type + ")");
            // Devices outside the 32-bit range always go through the permission dialog. In-range
            // devices with addType 0 skip it and start sharing with a fixed default mask; any
            // other addType shows the dialog.
            if (Uint32Checker.INSTANCE.isOutOfUint32Range(mDeviceInfo.contactId)) {
                showPermissionConfigDialog(type);
            } else if (mDeviceInfo.getAddType() == 0) {
                // Same default mask that generateDefaultPermissionItemList uses for in-range
                // devices.
                long defaultPermission = 61L;
                ShareToGuestActivity.startShareToGuestActivity(ShareDeviceActivity.this,
                        mDeviceInfo.contactId, type, defaultPermission, mFromPage);
            } else {
                showPermissionConfigDialog(type);
            }
        }
    }


    /**
     * 弹出访客达到上限提示
     */
    private void showVisitorLimitDialog() {
        Logger2.info(TAG, "showVisitorLimitDialog()");
        // Reuses the guard pattern of the permission dialog: a visible limit dialog blocks
        // creating a second one on repeated taps.
        Dialog dialog = mLimitDialog;
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        mLimitDialog = new TextDialog(this);
        mLimitDialog.setMessage(getResources().getString(R.string.vp));
        mLimitDialog.setMessageGravity(Gravity.TOP);
        mLimitDialog.setConfirmText(getResources().getString(R.string.Cn));
        mLimitDialog.show();
    }

    /**
     * 弹出删除确认提示
     *
     * @param guestItemData 要删除的访客
     */
    private void showDeleteGuestDialog(@NonNull GuestItemData guestItemData) {
        Logger2.info(TAG, "showDeleteGuestDialog(guestItemData)"
                + ", guestItemData = " + guestItemData);
        // Left button cancels and right button confirms. The confirm path dismisses the dialog
        // before deleteGuest starts its request, so the loading dialog is not stacked on top of
        // it.
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setCompactTitle(true)
                .setMessage(getString(R.string.k3))
                .setLeftButtonText(getString(R.string.yn))
                .setRightButtonText(getString(R.string.to))
                .create();
        dialog.setLeftButtonTextColor(getResources().getColor(R.color.r1));
        dialog.setRightButtonTextColor(getResources().getColor(R.color.o1));
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                Logger2.info(TAG, "showDeleteGuestDialog(guestItemData).OnNoClick()");
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                Logger2.info(TAG, "showDeleteGuestDialog(guestItemData).OnYesClick()");
                dialog.dismiss();
                deleteGuest(guestItemData);
            }
        });
        dialog.show();
    }


    /**
     * 删除
     *
     * @param guestItemData 要删除的访客
     */
    private void deleteGuest(@NonNull GuestItemData guestItemData) {
        Logger2.info(TAG, "deleteGuest(guestItemData)");
        // Only pending-invitation rows can be deleted here. dataType 1 goes to the in-range
        // backend and 3 to the other; 0 and 2 produce no request.
        if (1 == guestItemData.dataType) {
            requestGDeletePreGuest(guestItemData);
        } else if (3 == guestItemData.dataType) {
            requestTDeletePreGuest(guestItemData);
        }
    }

    /**
     * 成员列表数据请求，删除
     *
     * @param guestItemData 要删除的访客
     */
    private void requestGDeletePreGuest(@NonNull GuestItemData guestItemData) {
        // A row without its pending-guest payload is ignored, since its guest id is needed for the
        // request.
        if (null == guestItemData.gPerGuest) {
            return;
        }
        Logger2.info(TAG, "requestGDeletePreGuest(guestItemData)"
                + ", guestItemData = " + guestItemData);
        HttpApi2.getInstance().cancelShare3(mDeviceInfo.contactId, guestItemData.gPerGuest.getGuestID(),
                new HttpListener<HttpResult>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Logger2.info(TAG, "requestGDeletePreGuest(..).cancelShare().onNext()"
                                + ", HttpResult = " + httpResult);
                        if (null != mLoadDialog && mLoadDialog.isShowing()) {
                            mLoadDialog.dismiss();
                        }
                        if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                            Toaster.showShortMessage(ErrorCodeUtils.describeError(httpResult));
                            return;
                        }
                        // On "0" the row object passed in is removed from mItemList and the number
                        // label is refreshed. "10905017" shows a dedicated message resource, and
                        // any other code shows the formatted error. The list stays as it was in
                        // both error cases.
                        switch (httpResult.getError_code()) {
                            case "0":
                                mItemList.remove(guestItemData);
                                mDevGuestListAdapter.notifyDataSetChanged();
                                mTvShareNum.setText(String.valueOf(mItemList.size()));
                                break;
                            case "10905017":
                                Toaster.showShortResAlt(R.string.Q);
                                break;
                            default:
                                Toaster.showShortMessage(
                                        ErrorCodeUtils.formatErrorWithCode(R.string.R0,
                                                httpResult.getError_code()));
                                break;
                        }
                    }

                    @Override
                    public void onError(String error_code, Throwable e) {
                        Logger2.error(TAG, "requestGDeletePreGuest().cancelShare().onError(..)"
                                + ", error_code = " + error_code
                                + ", throwable = " + e);
                        // On a transport error the row stays in the list, and only the formatted
                        // error code is shown.
                        if (null != mLoadDialog && mLoadDialog.isShowing()) {
                            mLoadDialog.dismiss();
                        }
                        Toaster.showShortMessage(
                                ErrorCodeUtils.formatErrorWithCode(R.string.R0, error_code));
                    }
                });
    }

    /**
     * 成员列表数据请求，删除
     *
     * @param guestItemData 要删除的访客
     */
    private void requestTDeletePreGuest(@NonNull GuestItemData guestItemData) {
        // Guards against a row with no pending-guest payload, because its guestId is sent with the
        // request.
        if (null == guestItemData.tPreGuest) {
            return;
        }

        Logger2.info(TAG, "requestTDeletePreGuest(guestItemData)"
                + ", guestItemData = " + guestItemData);
        IoTAccountHttp.cancelShare2(mDeviceInfo.contactId, guestItemData.tPreGuest.guestId,
                new HttpListener<HttpResult>() {

                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(HttpResult cancelShareResponse) {
                        Logger2.info(TAG, "requestTDeletePreGuest(..).deleteGuest().onNext()"
                                + ", HttpResult = " + cancelShareResponse);
                        if (null != mLoadDialog && mLoadDialog.isShowing()) {
                            mLoadDialog.dismiss();
                        }
                        mItemList.remove(guestItemData);
                        mDevGuestListAdapter.notifyDataSetChanged();
                        mTvShareNum.setText(String.valueOf(mItemList.size()));

                    }

                    @Override
                    public void onError(String error_code, Throwable e) {
                        Logger2.error(TAG, "requestTDeletePreGuest(..).deleteGuest().onError(..)"
                                + ", error_code = " + error_code
                                + ", throwable = " + e);
                        if (null != mLoadDialog && mLoadDialog.isShowing()) {
                            mLoadDialog.dismiss();
                        }
                        Toaster.showShortMessage(
                                ErrorCodeUtils.formatErrorWithCode(R.string.R0, error_code));
                    }
                });
    }

    public void showLoadingDialog() {
        // Does nothing once the activity is no longer valid. If a dialog is already showing, it is
        // reused, so overlapping requests share one dialog and the first response to dismiss it
        // hides it for all of them.
        if (ActivityUtils.isActivityValid(this)) {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                return;
            }

            // Each call replaces the field with a new instance, so onDestroy only cancels the
            // timeout of the most recent dialog. The timeout listener shows a toast and leaves the
            // screen open.
            mLoadDialog = new LoadingDialog(this);
            mLoadDialog.showWithTimeout(30000L, new LoadingDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut() {
                    Toaster.showShortResAlt(R.string.X0);
                }
            });
        }
    }

    /**
     * 生成默认支持权限，用于默认值展示
     *
     * @return 默认权限项列表
     */
    private List<PermissionItem> generateDefaultPermissionItemList() {
        GuestPermission guestPermission;
        // The device family picks both the first constructor argument and the default-support
        // mask, matching the range check used in onResume and toShare.
        if (Uint32Checker.INSTANCE.isOutOfUint32Range(mDeviceInfo.contactId)) {
            guestPermission = new GuestPermission(1, 117L,
                    GuestPermission.T_DEFAULT_SUPPORT_PERMISSION.longValue());
        } else {
            guestPermission = new GuestPermission(0, 61L,
                    GuestPermission.G_DEFAULT_SUPPORT_PERMISSION.longValue());
        }
        // The selectable items come from both the permission value and the device contact passed
        // in.
        return GuestPermissionUtils.generatePermissionItems(guestPermission, mDeviceInfo);
    }

    /**
     * 显示权限配置对话框
     *
     * @param type 分享类型
     */
    private void showPermissionConfigDialog(String type) {
        Logger2.info(TAG, "showPermissionConfigDialog(type = " + type + ")");
        // The item list is built before the guard below and thrown away if a dialog is already on
        // screen.
        List<PermissionItem> supportPermissionItemList = generateDefaultPermissionItemList();
        Dialog tempDialog = mGuestPermissionConfigDialog;
        if (null != tempDialog && tempDialog.isShowing()) {
            return;
        }
        mGuestPermissionConfigDialog = new PermissionConfigDialog(this, supportPermissionItemList);
        mGuestPermissionConfigDialog.setTitle(ResourceUtils.getString3(R.string.y2));
        mGuestPermissionConfigDialog.setConfirmText(ResourceUtils.getString3(R.string.on));
        // Touching outside the dialog does not close it, so it ends only through its confirm or
        // cancel actions.
        mGuestPermissionConfigDialog.setCanceledOnTouchOutside(false);
        mGuestPermissionConfigDialog.setListener(new PermissionConfigDialog.OnPermissionConfigListener() {

            @Override
            public void onConfirm(List<PermissionItem> permissionItemList) {
                Logger2.info(TAG, "showPermissionConfigDialog(type = " + type + ")"
                        + ".onSaveBtClicked(..)"
                        + ", permissionItemList = " + permissionItemList);
                // The device family is checked again here, so the chosen items are packed into a
                // mask with the same rule that produced the defaults.
                boolean isTDeviceId = Uint32Checker.INSTANCE.isOutOfUint32Range(mDeviceInfo.contactId);
                long permission = GuestPermissionUtils.permissionItemsToLong(permissionItemList, isTDeviceId);
                ShareToGuestActivity.startShareToGuestActivity(ShareDeviceActivity.this,
                        mDeviceInfo.contactId, type, permission, mFromPage);
            }

            @Override
            public void onCancel() {
                Logger2.info(TAG, "showPermissionConfigDialog(type = " + type + ")"
                        + ".onCancelBtClicked()");
            }
        });
        mGuestPermissionConfigDialog.show();
    }

}
