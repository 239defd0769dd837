/*
 * Shows the active account's nickname, user id, phone, email and avatar, and sends each row's tap
 * to an edit, bind, unregister or logout flow. Display data comes through the view model's UI
 * state and is drawn by renderAccountInfo. The tap handlers read the stored account, its login
 * type and the sync manager's flag to choose a target screen or dialog. A nickname edit runs the
 * input dialog, then the loading dialog, then the HTTP call, whose callbacks close the loading
 * dialog. The password screen returns a new session id, which is stored before this screen closes.
 */
package com.landalia.account.account_info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import ui.dialog.InputDialog;

import com.google.gson.JsonObject;
import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.account.datasync.AccountMapperKt;
import com.landalia.account.datasync.UIAccount;
import com.landalia.account.modify_bind_account.ModifyBindAccountActivity;
import com.landalia.account.modify_passwd.ModifyAccountPasswordActivity;
import com.landalia.account.register_or_thirdlogin_bind_phone_email.RegisterOrThirdLoginBindPhoneOrEmailActivity;
import com.landalia.account.utils.QueryAppConfigKt;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.AccountInfoApi;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.lib_saas.utils.ApUtils2;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.res_shared.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.prinodex.yooseecompose.features.account.api.entities.LoginType;

import app.account.Account;
import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.device2.HttpErrorParser;
import app.toast.Toaster;
import app.ui2.ResourceUtils;
import errors.ErrorStringUtils;
import app.clipboardutil.ClipboardHelper;
import tracking.EventTracker;
import network.NetworkUtils;
import text.StringFormatter;
import unregister.UnregisterAccountDialog;

import java.io.UnsupportedEncodingException;

import ui.loading.LoadingDialog;

/**
 * Dialogs are kept in fields so repeated taps either reuse a visible instance or replace an old
 * one instead of stacking windows.
 */
public class AccountInfoActivity extends BaseActivity {
    /**
     * Rebuilt only when absent or not showing, so a second tap while it is visible does nothing.
     */
    private CommonDialog mCheckEmailDialog;
    private ImageView back_btn;
    private Button btn_logout;
    private RelativeLayout change_3c;
    private RelativeLayout change_email;
    private RelativeLayout change_phone;
    private TextView email_text;
    private ImageView ivCopy;
    private ImageView iv_change_pwd;
    private ImageView iv_email_not_set;
    private CircleImageView iv_headimg;
    private ImageView iv_modify_nickname;
    private ImageView iv_phone_not_set;
    private ImageView iv_red_point;
    /**
     * Replaced on each showLoadDialog call after the old one is dismissed; the nickname request
     * callbacks dismiss whichever instance is current.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Kept so showModifyNickNameDialog can skip building a second dialog while one is on screen;
     * its own callbacks dismiss it through this field.
     */
    private InputDialog mModifyNickNameDialog;
    private RelativeLayout modify_login_pwd;
    private TextView phone_text;
    private TextView tv_mail;
    private TextView tv_phone;
    private TextView tx_account;
    private TextView tx_account_number;
    private ImageView unregisted_iv;
    private RelativeLayout unregisted_rl;

    private AccountInfoViewModel viewModel;
    /**
     * Only TYPE_BIND_PHONE and TYPE_BIND_EMAIL pass the guard in thirdLoginBindPhoneOrEmail;
     * TYPE_BIND_EMAIL is also sent directly from the bind tip dialog.
     */
    public static final int TYPE_BIND_PHONE = 1;
    public static final int TYPE_BIND_EMAIL = 2;

    public static void startActivity(@NonNull Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, AccountInfoActivity.class);
        // The new-task flag lets a non-activity context, such as the application, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public boolean isSetStatusColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.landalia.compo_impl_account.R.layout.activity_account_info);
        // Scoped to this activity, so the same view model instance comes back after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(AccountInfoViewModel.class);
        // Views must be bound before the observer is added, because renderAccountInfo writes
        // straight into these fields.
        initView();
        // The observer follows this activity's lifecycle, so renders happen only while it is at
        // least started and stop when it is destroyed.
        viewModel.getUiState().observe(AccountInfoActivity.this, uiAccount -> {
            // A null state is skipped, which leaves whatever was drawn last.
            if (uiAccount != null) {
                renderAccountInfo(uiAccount);
            }
        });
    }

    public void initView() {
        back_btn = findViewById(com.landalia.compo_impl_account.R.id.back_btn);
        back_btn.setOnClickListener(v -> finish());

        ivCopy = findViewById(com.landalia.compo_impl_account.R.id.ivCopy);
        ivCopy.setOnClickListener(v -> {
            // Looked up at tap time; when the service is not registered, nothing is copied and no
            // toast appears.
            AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
            if (api != null) {
                ClipboardHelper.copyText(
                        AppBuildInfo.application,
                        api.getUserId()
                );
                Toaster.showShortResAlt(R.string.copy_success);
            }
        });

        change_3c = findViewById(com.landalia.compo_impl_account.R.id.rl_modify_3c);
        change_3c.setOnClickListener(v -> {
        });

        iv_headimg = findViewById(com.landalia.compo_impl_account.R.id.iv_headimg);
        tx_account = findViewById(com.landalia.compo_impl_account.R.id.tx_account_nickname);
        tx_account_number = findViewById(com.landalia.compo_impl_account.R.id.tx_account_user_id);
        iv_modify_nickname = findViewById(com.landalia.compo_impl_account.R.id.iv_modify_nickname);
        iv_modify_nickname.setOnClickListener(v -> {
            this.showModifyNickNameDialog();
        });

        this.change_phone = findViewById(com.landalia.compo_impl_account.R.id.rl_modify_phone);
        DistrictCodeList.DistrictCodeBean bean = QueryAppConfigKt.getDistrictCode();
        // With no configured district, the row keeps its layout visibility; otherwise it shows
        // only where phone binding is supported for that district code.
        if (bean != null) {
            boolean isSupport = DistrictCodeUtils.isBindPhoneSupported(bean.getDistrictCode());
            change_phone.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        }
        change_phone.setOnClickListener(v -> {
            this.gotoBindPhoneRouter();
        });

        tv_phone = findViewById(com.landalia.compo_impl_account.R.id.tv_phone);
        phone_text = findViewById(com.landalia.compo_impl_account.R.id.phone_text);

        iv_phone_not_set = findViewById(com.landalia.compo_impl_account.R.id.iv_phone_not_set);

        change_email = findViewById(com.landalia.compo_impl_account.R.id.rl_modify_email);

        change_email.setOnClickListener(v -> {
            this.gotoBindEmailRouter();
        });

        tv_mail = findViewById(com.landalia.compo_impl_account.R.id.tv_mail);
        email_text = findViewById(com.landalia.compo_impl_account.R.id.email_text);

        iv_red_point = findViewById(com.landalia.compo_impl_account.R.id.iv_red_point);

        iv_email_not_set = findViewById(com.landalia.compo_impl_account.R.id.iv_email_not_set);

        modify_login_pwd = findViewById(com.landalia.compo_impl_account.R.id.modify_login_pwd);
        modify_login_pwd.setOnClickListener(v -> {
            // Request code 2 is the same value as REQUEST_CODE_MODIFY_PWD, which onActivityResult
            // checks for the new session id.
            ModifyAccountPasswordActivity.startActivityForResult(
                    AccountInfoActivity.this,
                    2
            );
        });

        iv_change_pwd = findViewById(com.landalia.compo_impl_account.R.id.iv_change);
        unregisted_rl = findViewById(com.landalia.compo_impl_account.R.id.unregisted_rl);
        unregisted_rl.setOnClickListener(v -> {
            this.showUnregisterAccountDialog();
        });

        unregisted_iv = findViewById(com.landalia.compo_impl_account.R.id.unregisted_iv);

        btn_logout = findViewById(com.landalia.compo_impl_account.R.id.btn_logout);
        btn_logout.setOnClickListener(v -> {
            Account account = AccountSPApiImpl.getInstance().getActiveAccountInfo();
            LoginType loginType = AccountSPApiImpl.getInstance().getLoginType();
            // The confirm dialog appears only for Facebook logins whose phone or email is null;
            // empty strings fall through to a direct logout, which still applies the stricter
            // facebookRebind check. For example, phone null with email set shows the confirm
            // dialog, and confirming then logs out.
            if (
                    account != null
                            && AccountMapperKt.isFacebookLogin(loginType)
                            && (account.phone == null || account.email == null)
            ) {
                this.showLogoutDialog(account, loginType);
            } else {
                this.logout(account, loginType);
            }
        });
        // ap连接设备情况下，不显示退出登录按钮
        String wifiName = NetworkUtils.getConnectedWifiName(AppBuildInfo.application);
        // An empty name returns early and leaves the logout button at its layout visibility.
        if (wifiName.length() <= 0) {
            return;
        }
        // A name wrapped in double quotes loses its first and last characters before the AP check,
        // so a quoted Cam becomes Cam.
        if (wifiName.charAt(0) == '"') {
            wifiName = wifiName.substring(1, wifiName.length() - 1);
        }
        // Being connected to a device hotspot hides logout; any other named network shows it.
        boolean isApWifi = ApUtils2.isApWifi(wifiName);
        if (isApWifi) {
            btn_logout.setVisibility(View.GONE);
        } else {
            btn_logout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing happens when the service or the active account is missing. With the sync flag set,
     * the email modify screen always opens. Otherwise, a third-party login whose email is empty,
     * has no validation value, or has validation "0" goes to the bind flow; another login with
     * validation "0" gets the check-email dialog; anything else opens the modify screen. Because
     * the third-party test comes first, those logins never reach the check-email dialog.
     */
    private void gotoBindEmailRouter() {
        AccountSPApi api = ServiceLocator.getInstance()
                .getService(AccountSPApi.class);
        if (api != null) {
            Account account = api.getActiveAccountInfo();
            LoginType loginType = api.getLoginType();
            boolean flagSet = AccountDataSyncManager.getHasFlagSet();
            if (account != null) {
                if (flagSet) {
                    ModifyBindAccountActivity.startActivity(
                            this,
                            true
                    );
                } else {
                    if (
                            (loginType instanceof LoginType.Third)
                                    && (
                                    TextUtils.isEmpty(account.email)
                                            || TextUtils.isEmpty(account.emailValidated)
                                            || account.emailValidated.equals("0")
                            )

                    ) {
                        thirdLoginBindPhoneOrEmail(TYPE_BIND_EMAIL);
                    } else if (
                            !TextUtils.isEmpty(account.emailValidated)
                                    && account.emailValidated.equals("0")
                    ) {
                        showCheckEmailDialog();
                    } else {
                        ModifyBindAccountActivity.startActivity(
                                this,
                                true
                        );
                    }
                }
            }
        }
    }

    /**
     * Same routing as the email row, but for the phone: the sync flag forces the modify screen,
     * and a third-party login whose phone is empty or the string "0" goes to the bind flow
     * instead. The singleton is read directly rather than through the service locator, so there is
     * no service null check here.
     */
    private void gotoBindPhoneRouter() {
        Account account = AccountSPApiImpl.getInstance()
                .getActiveAccountInfo();
        LoginType loginType = AccountSPApiImpl.getInstance()
                .getLoginType();
        boolean flagSet = AccountDataSyncManager.getHasFlagSet();
        if (account != null) {
            if (flagSet) {
                ModifyBindAccountActivity.startActivity(
                        this,
                        false
                );
            } else {
                if (
                        (loginType instanceof LoginType.Third)
                                && (
                                "0".equals(account.phone)
                                        || TextUtils.isEmpty(account.phone)
                        )
                ) {
                    thirdLoginBindPhoneOrEmail(TYPE_BIND_PHONE);
                } else {
                    ModifyBindAccountActivity.startActivity(
                            this,
                            false
                    );
                }
            }
        }
    }

    private void logout(Account account, LoginType loginType) {
        // Facebook logins with neither phone nor email are sent to the bind tip instead of logging
        // out.
        if (facebookRebind(account, loginType)) {
            this.showBindTipDialog();
            return;
        }
        // The statistics logout runs before the account service call, and it still runs when that
        // service is not registered.
        SA.logout2();
        AccountInfoApi api = ServiceLocator.getInstance().getService(AccountInfoApi.class);
        if (api != null) {
            api.logout(this);
        }
    }

    /**
     * True only for a non-null account under a Facebook login that notBindPhoneOrEmail reports as
     * unbound.
     */
    private static boolean facebookRebind(
            Account account,
            LoginType loginType
    ) {
        return account != null
                && AccountMapperKt.isFacebookLogin(loginType)
                && notBindPhoneOrEmail(account);
    }

    /**
     * A null account counts as unbound. Phone "0" is treated like an empty phone, and both phone
     * and email must be missing: phone "0" with empty email gives true, while phone "0" with an
     * email set gives false.
     */
    private static boolean notBindPhoneOrEmail(Account account) {
        if (account == null) {
            return true;
        }
        return (
                TextUtils.isEmpty(account.phone)
                        || "0".equals(account.phone)
        ) && TextUtils.isEmpty(account.email);
    }

    private void showBindTipDialog() {
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setCompactTitle(true)
                .setMessage(
                        ResourceUtils.getString3(
                                R.string.logout_bind_tip
                        )
                )
                .setRightButtonText(
                        ResourceUtils.getString3(
                                R.string.go_bind
                        )
                )
                .setLeftButtonText(
                        ResourceUtils.getString3(
                                R.string.cancel
                        )
                )
                .setShowCheckBox(false)
                .create();
        // Neither back nor an outside tap closes it, so the user has to pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

            @Override
            public void onRightBtnClick() {
                EventTracker.trackEvent("facebook_logout_bind_email", "facebook logout bind email");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // With the sync flag set, the email modify screen opens; otherwise the bind flow
                // starts for email with no district and request code 4.
                if (AccountDataSyncManager.getHasFlagSet()) {
                    ModifyBindAccountActivity.startActivity(
                            AccountInfoActivity.this,
                            true
                    );
                } else {
                    RegisterOrThirdLoginBindPhoneOrEmailActivity.startActivityForResultForBindPhoneOrEmail(
                            AccountInfoActivity.this,
                            TYPE_BIND_EMAIL,
                            null,
                            REQUEST_CODE_THIRD_LOGIN_BIND_PHONE_OR_EMAIL
                    );
                }
            }

            @Override
            public void onLeftBtnClick() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showUnregisterAccountDialog() {
        // The password row's visibility follows getHasPassword in renderAccountInfo, so the dialog
        // gets "0" for accounts with a password and null otherwise.
        String modifyLoginPwd = this.modify_login_pwd.getVisibility() == View.VISIBLE ? "0" : null;
        new UnregisterAccountDialog(this, modifyLoginPwd).show();
    }

    /**
     * Confirm runs logout, which can still divert to the bind tip when the account has neither
     * phone nor email.
     */
    private void showLogoutDialog(
            Account account,
            LoginType loginType
    ) {
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setCompactTitle(true)
                .setMessage(
                        ResourceUtils.getString3(
                                R.string.logout_tip
                        )
                )
                .setRightButtonText(
                        ResourceUtils.getString3(
                                R.string.confirm
                        )
                )
                .setLeftButtonText(
                        ResourceUtils.getString3(
                                R.string.cancel
                        )
                )
                .setShowCheckBox(false)
                .create();
        // As with the bind tip, only its buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

            @Override
            public void onRightBtnClick() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AccountInfoActivity.this.logout(
                        account,
                        loginType
                );
            }

            @Override
            public void onLeftBtnClick() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showModifyNickNameDialog() {
        // The current nickname is read from the rendered text view, so it is whatever
        // renderAccountInfo last set.
        String currentNickname = AccountInfoActivity.this.tx_account.getText()
                .toString();
        Dialog dialog = this.mModifyNickNameDialog;
        // A dialog already on screen is left alone; otherwise a fresh one is built with the
        // current nickname as its prefilled text.
        if (dialog == null || !dialog.isShowing()) {
            this.mModifyNickNameDialog = new InputDialog(this);
            this.mModifyNickNameDialog.setupDialog(
                    getResources().getString(R.string.modify_nickname),
                    getResources().getString(R.string.input_nickname),
                    currentNickname,
                    getResources().getString(R.string.nickname_dialog_cancel),
                    getResources().getString(R.string.confirm)
            );
            // Input is capped at 24 characters and the dialog enforces no minimum length;
            // emptiness is checked on confirm instead.
            this.mModifyNickNameDialog.setMaxLength(24);
            this.mModifyNickNameDialog.setLengthRequired(false);
            this.mModifyNickNameDialog.setCallback(new InputDialog.Callback() {

                @Override
                public void onLeftClick(
                        Dialog dialog,
                        View view,
                        String result
                ) {
                    if (AccountInfoActivity.this.mModifyNickNameDialog != null && AccountInfoActivity.this.mModifyNickNameDialog.isShowing()) {
                        AccountInfoActivity.this.mModifyNickNameDialog.dismissDialog();
                    }
                }

                @Override
                public void onRightClick(
                        Dialog dialog,
                        View view,
                        String result
                ) {
                    // An empty result only shows a hint toast and keeps the dialog open.
                    if (TextUtils.isEmpty(result)) {
                        Toaster.showShortResAlt(R.string.input_nickname);
                        return;
                    }
                    if (AccountInfoActivity.this.mModifyNickNameDialog != null && AccountInfoActivity.this.mModifyNickNameDialog.isShowing()) {
                        AccountInfoActivity.this.mModifyNickNameDialog.dismissDialog();
                    }
                    // An unchanged name just closes the dialog without a request. A changed one
                    // shows the loading dialog first, so the request callbacks have something to
                    // dismiss.
                    if (!result.equals(currentNickname)) {
                        AccountInfoActivity.this.showLoadDialog();

                        try {
                            // Encoding to UTF-8 and decoding back yields an equal string for
                            // well-formed text. Every Java platform must support UTF-8, so the
                            // catch is not expected to run.
                            String nickName = new String(
                                    result.getBytes("UTF-8"),
                                    "UTF-8"
                            );
                            AccountInfoActivity.this.requestModifyUserNickname(
                                    nickName
                            );
                        } catch (UnsupportedEncodingException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            });
            this.mModifyNickNameDialog.show();
        }
    }

    private void thirdLoginBindPhoneOrEmail(final int type) {
        // Any type other than the two bind constants is ignored.
        if (TYPE_BIND_EMAIL != type && TYPE_BIND_PHONE != type) {
            return;
        }
        DistrictCodeList.DistrictCodeBean districtCodeBean = AccountDataSyncManager.getDistrictCodeBean();
        // A missing stored district becomes empty strings, which sends the lookup to the
        // current-district branch.
        String districtCodeValue = districtCodeBean == null ? "" : districtCodeBean.getDistrictCode();
        String districtCodeString = districtCodeBean == null ? "" : districtCodeBean.getDistrict();
        DistrictCodeList.DistrictCodeBean currentDistrict;
        // With a stored code, lookup goes by district name when one is stored and by code
        // otherwise, then falls back to the entry found by "AD". For example, a stored code with
        // an empty name that the manager does not know gives the "AD" entry.
        if (!TextUtils.isEmpty(districtCodeValue)) {
            if (TextUtils.isEmpty(districtCodeString)) {
                currentDistrict = DistrictCodeManager.getInstance()
                        .findByDistrictCode(districtCodeValue);
            } else {
                currentDistrict = DistrictCodeManager.getInstance()
                        .findByDistrict(districtCodeString);
            }
            if (currentDistrict == null) {
                currentDistrict = DistrictCodeManager.getInstance()
                        .findByDistrict("AD");
            }
        } else {
            currentDistrict = DistrictCodeUtils.getCurrentDistrict();
        }
        RegisterOrThirdLoginBindPhoneOrEmailActivity.startActivityForResultForBindPhoneOrEmail(
                AccountInfoActivity.this,
                type,
                currentDistrict,
                REQUEST_CODE_THIRD_LOGIN_BIND_PHONE_OR_EMAIL
        );
    }

    private void showLoadDialog() {
        // The previous loading dialog is dismissed before it is replaced, so two never stack.
        LoadingDialog loadingDialog = this.mLoadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        this.mLoadingDialog = new LoadingDialog(this);
        this.mLoadingDialog.setMessageVisible(false);
        // After 20000 ms, that is 20 seconds, the timeout toast is shown.
        this.mLoadingDialog.showWithTimeout(
                20000L,
                new LoadingDialog.OnTimeOutListener() {

                    @Override
                    public void onTimeOut() {
                        Toaster.showShortResAlt(R.string.request_timeout);
                    }
                }
        );
    }

    private void renderAccountInfo(UIAccount uiAccount) {
        // set phone or email
        if (TextUtils.isEmpty(uiAccount.getEmail())) {
            // A null or empty email or phone shows the not-set label.
            this.email_text.setText(R.string.not_set);
        } else {
            this.email_text.setText(uiAccount.getEmail());
        }

        if (TextUtils.isEmpty(uiAccount.getFullPhone())) {
            this.phone_text.setText(R.string.not_set);
        } else {
            this.phone_text.setText(uiAccount.getFullPhone());
        }

        //set userId
        String useId = uiAccount.getUserId();
        // An empty user id blanks the field; otherwise the label is formatted from two string
        // parts, followed by a colon and the id.
        if (TextUtils.isEmpty(useId)) {
            this.tx_account_number.setText("");
        } else {
            String userIdStr = StringFormatter.format(
                    getResources().getString(R.string.user_id_label_part1),
                    getResources().getString(R.string.user_id_label_part2)
            ) + ":" + useId;
            this.tx_account_number.setText(userIdStr);
        }

        // 昵称
        this.tx_account.setText(uiAccount.getNickname());

        //set head url
        if (uiAccount.getThirdLogin()) {
            // Only third-party logins load a remote avatar, with the default image as placeholder;
            // other logins always show the default image.
            ImageLoaderUtils.getInstance()
                    .loadWithPlaceholder(
                            uiAccount.getHeadUrl(),
                            this.iv_headimg,
                            R.drawable.default_head_img
                    );
        } else {
            this.iv_headimg.setImageResource(R.drawable.default_head_img);
        }

        // set ui
        modify_login_pwd.setVisibility(
                uiAccount.getHasPassword() ? View.VISIBLE : View.GONE
        );

        // INVISIBLE rather than GONE keeps the dot's space, so the row does not shift when the
        // email becomes verified.
        int redDotColor = uiAccount.getEmailUnverified() ? View.VISIBLE : View.INVISIBLE;
        this.iv_red_point.setVisibility(redDotColor);
    }

    public void showCheckEmailDialog() {
        Dialog commonDialog = this.mCheckEmailDialog;
        // At most one instance shows at a time, using the same pattern as the nickname dialog.
        if (commonDialog == null || !commonDialog.isShowing()) {
            this.mCheckEmailDialog = new CommonDialog.Builder(this).setTitle(
                            getString(R.string.check_email_title)).setMessage(getString(R.string.check_email_message))
                    .setLeftButtonText(
                            getString(R.string.check_email_left)).setRightButtonText(
                            getString(R.string.check_email_right))
                    .create();
            this.mCheckEmailDialog.setLeftButtonTextColor(
                    getResources().getColor(R.color.dialog_left_text)
            );
            this.mCheckEmailDialog.setRightButtonTextColor(
                    getResources().getColor(R.color.dialog_right_text)
            );

            // Either button dismisses the dialog and opens the email modify screen.
            this.mCheckEmailDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

                @Override
                public void onLeftBtnClick() {
                    AccountInfoActivity.this.mCheckEmailDialog.dismiss();
                    ModifyBindAccountActivity.startActivity(
                            AccountInfoActivity.this,
                            true
                    );
                }

                @Override
                public void onRightBtnClick() {
                    AccountInfoActivity.this.mCheckEmailDialog.dismiss();
                    ModifyBindAccountActivity.startActivity(
                            AccountInfoActivity.this,
                            true
                    );
                }
            });

            this.mCheckEmailDialog.show();
        }
    }

    private void requestModifyUserNickname(final String nickname) {
        AccountMgrApi api = ServiceLocator.getInstance()
                .getService(AccountMgrApi.class);
        // When the service is missing, nothing is sent and the loading dialog stays up until its
        // 20-second timeout.
        if (api != null) {
            api
                    .getAccountMgr()
                    .getHttpService()
                    .changeNickName(
                            nickname,
                            new SubscriberListener() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(@NonNull JsonObject jsonObject) {
                                    if (AccountInfoActivity.this.mLoadingDialog != null) {
                                        AccountInfoActivity.this.mLoadingDialog
                                                .dismiss();
                                    }
                                    // Success asks the sync manager to refresh user info rather
                                    // than setting the nickname text directly.
                                    AccountDataSyncManager.refreshUserInfo();
                                    Toaster.showShortResAlt(R.string.modify_success);
                                }

                                @Override
                                public void onFail(
                                        @NonNull Throwable
                                                throwable
                                ) {
                                    if (AccountInfoActivity.this.mLoadingDialog != null) {
                                        AccountInfoActivity.this.mLoadingDialog
                                                .dismiss();
                                    }
                                    // The throwable is turned into an error code, which in turn
                                    // picks the toast shown.
                                    ErrorStringUtils.showErrorToast(
                                            HttpErrorParser.parseErrorCode(throwable)
                                    );
                                }
                            }
                    );
        }
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // reset session id
        if (requestCode == REQUEST_CODE_MODIFY_PWD
                && resultCode == 3
                && data != null
        ) {
            // Only request 2 with result code 3 and non-null data is handled here, and only a
            // non-empty session id acts on it.
            String sessionId = data.getStringExtra("sessionId");
            String pwd = data.getStringExtra("pwd");
            if (!TextUtils.isEmpty(sessionId)) {
                // The stored active account gets the new session id and is saved back, so later
                // calls use the updated session.
                Account account = AccountSPApiImpl.getInstance()
                        .getActiveAccountInfo();
                account.sessionId = sessionId;
                AccountSPApiImpl.getInstance()
                        .setActiveAccount(account);
                Toaster.showShortResAlt(R.string.password_modified);

                // A switch-user broadcast is sent after the session update, and then the screen
                // closes.
                Intent switchUser = new Intent();
                switchUser.setAction("com.prinodex.ACTION_SWITCH_USER");
                sendBroadcast(switchUser);

                finish();
            }
        }
    }

    @Override
    public int getActivityCode() {
        return 5;
    }

    /**
     * Matches the literal 2 passed when the password screen is started.
     */
    public static final int REQUEST_CODE_MODIFY_PWD = 2;
    /**
     * Used when starting the bind flow from thirdLoginBindPhoneOrEmail and from the bind tip
     * dialog.
     */
    public static final int REQUEST_CODE_THIRD_LOGIN_BIND_PHONE_OR_EMAIL = 4;
}
