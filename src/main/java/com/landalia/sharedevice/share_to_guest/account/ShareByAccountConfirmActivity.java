/*
 * Shows a confirmation screen for sharing one device with one guest and sends the share request
 * when the confirm row is tapped. initView finds the views, and then initData reads the Bundle
 * carried in the intent, fills the labels and avatar and wires the buttons. A tap sends IoT
 * devices through iotShareByAccount and other devices through shareByPhoneOrEmail. Both paths show
 * the shared loading dialog in onStart, dismiss it on a reply and, on success, switch the screen
 * to the same shared state, with the guest named by userId or guestAccessId.
 */
package com.landalia.sharedevice.share_to_guest.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.Account;
import app.componentlocator.ServiceLocator;
import app.datetime2.DateUtils;
import app.http.subscriber.HttpListener;
import app.iot.IoTAccountHttp;
import ui.loading.LoadingDialog;
import app.toast.Toaster;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.cydara.entity.GetInviteCodeResult;
import com.cydara.entity.HttpResult;
import com.prinodex.component_modules.api_plugin.IPluginApi;
import com.prinodex.impl_main.R;

import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;

import net.ellazo.HttpApi2;

import java.net.URLEncoder;

import logging.Logger2;

import text.StringFormatter;

public class ShareByAccountConfirmActivity extends BaseActivity {

    private static final String TAG = "ShareByAccountConfirmActivity";

    /**
     * The other KEY_ constants name entries inside that Bundle, not top-level intent extras, so a
     * sender must put them there for initData to find them.
     */
    public static final String KEY_BUNDLE = "bundle";                       // Intent 中 Bundle 的 key。
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_REMARK_NAME = "remark_name";
    public static final String KEY_PERMISSION = "permission";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_GUEST_ACCESS_ID = "guest_access_id";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_INVALID_TIME = "invalid_time";

    private TextView account_tv;
    private TextView share_account_tv;
    private TextView share_confirm_tv;
    private TextView shared_msg_tip_tv;
    private LinearLayout share_confirm_ll;
    private ImageView share_success_iv;
    private TextView tv_show_share;
    private LinearLayout ll_show_share;
    private View v_navigator;

    /**
     * Permission taken from the bundle. A value of -1 makes the confirm tap do nothing, and a
     * missing entry reads as 0.
     */
    private long mPermission;
    private String remarkName;
    private String userId;
    /**
     * Empty means the guest is addressed by userId, and it also decides whether the account line
     * is shown.
     */
    private String guestAccessId = "";
    private String avatarUrl;
    private Contact contact;
    private Intent intent;
    private LoadingDialog loadingdialog;

    private ImageView back_btn;
    private ImageView userHeader;

    @Override
    public int getActivityCode() {
        return 150;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to the views that initView
        // finds.
        setContentView(R.layout.fragment_share_by_account_confirm);
        initView();
        initData();
    }

    private void initView() {
        account_tv = (TextView) findViewById(R.id.account_tv);
        share_account_tv = (TextView) findViewById(R.id.share_account_tv);
        share_confirm_tv = (TextView) findViewById(R.id.share_confirm_tv);
        shared_msg_tip_tv = (TextView) findViewById(R.id.shared_msg_tip_tv);
        share_confirm_ll = (LinearLayout) findViewById(R.id.share_confirm_ll);
        share_success_iv = (ImageView) findViewById(R.id.share_success_iv);
        tv_show_share = (TextView) findViewById(R.id.tv_show_share);
        ll_show_share = (LinearLayout) findViewById(R.id.ll_show_share);
        v_navigator = findViewById(R.id.v_navigator);
        back_btn = (ImageView) findViewById(R.id.iv_back);
        userHeader = (ImageView) findViewById(R.id.user_header);
    }

    private void initData() {
        intent = getIntent();
        // Precondition: the intent carries this Bundle, because its getters are called with no
        // null check.
        Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
        userId = bundle.getString(KEY_USER_ID);
        remarkName = bundle.getString(KEY_REMARK_NAME);
        contact = (Contact) bundle.getSerializable(KEY_CONTACT);
        mPermission = bundle.getLong(KEY_PERMISSION);
        guestAccessId = bundle.getString(KEY_GUEST_ACCESS_ID, "");
        avatarUrl = bundle.getString(KEY_AVATAR_URL , "");
        // The bundle holds the invalid time in seconds, and multiplying by 1000 gives milliseconds
        // to compare with currentTimeMillis. A missing entry reads as 0, which is never in the
        // future, so the tip stays hidden.
        long invalidTimestamp = bundle.getLong(KEY_INVALID_TIME) * 1000L;
        long now = System.currentTimeMillis();
        if(invalidTimestamp > now){
            shared_msg_tip_tv.setVisibility(View.VISIBLE);
            String msgStartStr = getResources().getString(com.landalia.res_shared.R.string.shared_msg_tip);
            // The tip text is the resource string with the localized time appended, formatted down
            // to minutes.
            String msgTimeStr = DateUtils.formatLocalized(invalidTimestamp, "yyyy-MM-dd HH:mm");
            shared_msg_tip_tv.setText(msgStartStr + msgTimeStr);
        }else{
            shared_msg_tip_tv.setVisibility(View.GONE);
        }
        Logger2.debug(TAG, "params: userId = " + userId + ", remarkName = "
                + remarkName + ", mPermission = " + mPermission + ", contact = " + contact);
        account_tv.setText(remarkName);
        // The app name is formatted into the share_acct string, and then ":" and the user id are
        // appended.
        share_account_tv.setText(StringFormatter.format(
                getResources().getString(com.landalia.res_shared.R.string.share_acct), getAppName())
                + ":" + userId);
        share_account_tv.setVisibility(guestAccessId.isEmpty() ? View.VISIBLE : View.GONE);

        // 监听分享确认按钮的点击。
        share_confirm_ll.setOnClickListener(v -> {
            // Nothing is sent when both identifiers are empty or when the permission is -1. Only
            // the phone/email path uses shareMessage.
            if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(guestAccessId)) {
                return;
            }

            String shareMessage = getResources().getString(com.landalia.res_shared.R.string.share_device_tip);
            if (mPermission != -1){
                // IoT devices go through IoTAccountHttp with the numeric permission, and other
                // devices go through HttpApi2 with the permission as a string.
                if(IoTDeviceUtils.isIoTDevice(contact)){
                    // IOT 设备共享访客。
                    iotShareByAccount(mPermission);
                } else {
                    shareByPhoneOrEmail(userId, remarkName, shareMessage, String.valueOf(mPermission));
                }
            }
        });

        // The view-shared link and the back button both just close this screen.
        tv_show_share.setOnClickListener(v -> {
            finish();
        });
        back_btn.setOnClickListener(v -> {
            finish();
        });
        // The avatar is loaded only for a non-empty URL, with a placeholder drawable shown while
        // it loads.
        if(!avatarUrl.isEmpty()) {
            Glide.with(this).load(avatarUrl).placeholder(com.landalia.res_shared.R.drawable.no_album).into(userHeader);
        }
    }

    // 根据手机号或者邮箱分享给用户。
    private void shareByPhoneOrEmail(String userId, String remarkName, String shareMessage, String permission) {
        // Returns with no request and no dialog when the contact is missing. The click handler
        // passes String.valueOf(long), so the permission is never empty on that path and the 61
        // default does not apply there.
        if (contact == null) {
            return;
        }
        if(TextUtils.isEmpty(permission)){
            permission = String.valueOf(61L);
        }

        // json={"masterID":"admin001","masterNickName":"master", "deviceNickName":"dname001"}
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        Account account = accountSPApi.getActiveAccountInfo();
        // With no active account the nickname is sent empty, and the master id is sent empty when
        // the second service lookup returns null.
        String masterNickname = (account != null) ? account.nickName : "";
        AccountSPApi accountSp = ServiceLocator.getInstance().getService(AccountSPApi.class);
        String masterID = (accountSp != null) ? accountSp.getUserId() : "";
        String deviceNickname = contact.getContactName();
        JsonObject json = new JsonObject();
        json.addProperty("masterID", masterID);
        json.addProperty("masterNickName", masterNickname);
        json.addProperty("deviceNickName", deviceNickname);

        Logger2.info(TAG, "json = " + json.toString());
        // The JSON text is URL-encoded so that it can go into the request as a single parameter.
        String jsonSafe = URLEncoder.encode(json.toString());

        // Sends the contact's real contact id, the permission string, the guest's user id and
        // remark name, the message and the encoded JSON.
        HttpApi2.getInstance().shareByPhoneOrEmail2(contact.getRealContactID(), permission,
                userId, remarkName, shareMessage, jsonSafe, "1", new HttpListener<GetInviteCodeResult>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(String error_code, Throwable throwable) {
                        Logger2.error(TAG, "shareByPhoneOrEmail(..)" +
                                ".shareByPhoneOrEmail(..)" +
                                ".onError(..), error_code = " + error_code + ", throwable = " + throwable);

                        // 关闭 loading dialog
                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                            Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.string_parameter_error, error_code));
                        }
                    }

                    @Override
                    public void onNext(GetInviteCodeResult httpResult) {
                        Logger2.info(TAG, "shareByPhoneOrEmail(..)" +
                                ".shareByPhoneOrEmail(..)" +
                                ".onNext(..), GetInviteCodeResult = " + httpResult);

                        // 关闭 loading dialog
                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                        }
                        if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                            Toaster.showShortMessage(ErrorCodeUtils.describeError(httpResult));
                        } else {
                            // 发送分享请求成功。
                            switch (httpResult.getError_code()) {
                                // Code "0" puts the screen in the shared state: the success icon,
                                // the waiting tip, the confirm row made transparent with white
                                // text and unclickable, and the view-shared link shown. Any other
                                // code is shown in a toast together with that code.
                                case "0":
                                    share_success_iv.setVisibility(View.VISIBLE);
                                    shared_msg_tip_tv.setVisibility(View.VISIBLE);
                                    shared_msg_tip_tv.setText(com.landalia.res_shared.R.string.wait_receive_msg_tip);
                                    share_confirm_ll.setBackgroundColor(Color.TRANSPARENT);
                                    share_confirm_tv.setTextColor(getResources().getColor(com.landalia.res_shared.R.color.white));
                                    share_confirm_tv.setText(com.landalia.res_shared.R.string.action_share_again);   // 设置"确认"的文字为"再次分享"。
                                    share_confirm_ll.setClickable(false);
                                    ll_show_share.setVisibility(View.VISIBLE);   // 把"查看已分享"文字显示出来。
                                    v_navigator.setBackgroundResource(com.landalia.res_shared.R.color.color_F1);
                                    break;
                                default:
                                    Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.string_parameter_error, httpResult.getError_code()));
                                    break;
                            }
                        }
                    }   // end onNext(..)
                });
    }   // end shareByPhoneOrEmail(..)

    /**
     * Uses contact.contactId, not getRealContactID as the phone/email path does, and passes the
     * permission as a long.
     */
    private void iotShareByAccount(long permission) {
        Logger2.info(TAG,
                "iotShareByAccount(permission = " + permission
                        + ", userId = " + userId
                        + ", guestAccessId = " + guestAccessId
                        + ")"
        );
        // Empty ids are sent as null, so the request carries only the identifier that was given. A
        // missing userId is sent as null too.
        IoTAccountHttp.
                shareGuest2(contact.contactId
                        , TextUtils.isEmpty(userId) ? null : userId
                        , guestAccessId.isEmpty() ? null : guestAccessId
                        , permission
                        , new HttpListener<HttpResult>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(String errorCode, Throwable throwable) {
                        Logger2.error(TAG,
                                "iotShareByAccount(..).shareGuest(..).onError(..)"
                                        + ", error_code = " + errorCode
                                        + ", throwable = " + throwable
                        );
                        // The dialog is closed first, and then ErrorStringUtils turns the error
                        // code into a toast.
                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                        }
                        ErrorStringUtils.showErrorToast(errorCode);
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Logger2.info(TAG,
                                "iotShareByAccount(..).shareGuest(..).onNext(..)"
                                        + ", httpResult = " + httpResult);
                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                        }
                        // Reaching onNext shows the same shared state as code "0" in the
                        // phone/email path, so any change to that state must be made in both
                        // places.
                        share_success_iv.setVisibility(View.VISIBLE);
                        shared_msg_tip_tv.setVisibility(View.VISIBLE);
                        shared_msg_tip_tv.setText(com.landalia.res_shared.R.string.wait_receive_msg_tip);
                        share_confirm_ll.setBackgroundColor(Color.TRANSPARENT);
                        share_confirm_tv.setTextColor(getResources().getColor(com.landalia.res_shared.R.color.white));
                        share_confirm_tv.setText(com.landalia.res_shared.R.string.action_share_again);   // 设置"确认"的文字为"再次分享"。
                        share_confirm_ll.setClickable(false);
                        ll_show_share.setVisibility(View.VISIBLE);   // 把"查看已分享"文字显示出来。
                        v_navigator.setBackgroundResource(com.landalia.res_shared.R.color.color_F1);
                    }
                });
    }

    private String getAppName() {
        IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        // Uses the plugin API's app name when that service is registered, and the app_name string
        // resource otherwise.
        return pluginApi == null ? getResources().getString(com.landalia.res_shared.R.string.app_name) : pluginApi.getAppName();
    }

    //获取加载弹窗
    public void showLoadingDialog() {
        // One dialog is created on first use and reused by every later request, and the dismiss
        // checks in both listeners rely on this field.
        if (loadingdialog == null) {
            loadingdialog = new LoadingDialog(this);
        }
        loadingdialog.showWithTimeout(0, () -> {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.cancelled_successfully);
        });
    }
}
