/*
 * Runs the login screen. It signs a user in by account and password, by a third-party service
 * (WeChat, Facebook, Line) or by one-key mobile verification, and hands the server's LoginResult
 * to LoginSucceededUtils before finishing. Each request builds a listener: onStart raises a
 * loading dialog kept in mLoadingDialog, and onNext or onError closes it. The flag
 * mIsDialogCanceled, set when that dialog is cancelled or times out, stops a late success from
 * finishing the screen. Account and third-party logins started before the policy box is ticked go
 * through showAgreePolicyDialog, which replays the chosen action once the user agrees. Keyboard
 * detection and focus changes decide when the popup pointing at the last used login type is shown
 * or hidden.
 */
package com.landalia.account.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landalia.account.account_verification.activity.AccountManagerActivity;
import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.account.district_code_list.activity.DistrictAreaListActivity;
import com.landalia.account.district_code_list.activity.RegisterDistrictActivity;
import com.landalia.account.entity.LoginPwdErrorResult;
import com.landalia.account.event.DistrictChangeEvent;
import com.landalia.account.event.OneKeyLoginSuccessEvent;
import com.landalia.account.register_set_pwd.activity.RegisterSetPwdActivity;
import com.landalia.account.sa.LoginAuthResult;
import com.landalia.account.sa.LoginMethod;
import com.landalia.account.sa.LoginSAKey;
import com.landalia.account.thirdlogin_bind_account.ThirdLoginBindAccountActivity;
import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.account.utils.AgreementTextBuilder;
import com.landalia.account.utils.QueryAppConfigKt;
import com.landalia.account.widget.AccountInputLayout;
import com.landalia.account.widget.CountryNameLayout;
import com.landalia.account.widget.PasswordInputLayout;
import com.landalia.api_backstage_task.api.IBackstageTaskApi;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_debug.api.IDebugDialogApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.api_webview.shopping_mall.IShoppingMallApi;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.mob.IAccountApi;
import com.landalia.compo_api_push.api.INotificationManagerApi;
import com.landalia.compo_api_push.api.IPushSPUtilsApi;
import com.landalia.compo_config_net.ellazo.api.IRandomPwdUtilsApi;
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.impl_third.ThirdPartyType;
import com.landalia.impl_third.login.entity.LoginType;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeBeanKt;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.res_shared.R;
import com.fenrano.api_msg_center.notice.INoticeMgrApi;
import com.cydara.entity.LoginResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import app.account5.AccountStore;
import app.account5.LoginPrefs;
import activity.ActivityUtils;
import activitytracker.ActivityTracker;
import app.app.AppBuildInfo;
import app.callback.PairResultCallback;
import app.componentlocator.ServiceLocator;
import app.device2.HttpErrorParser;
import app.device2.InitStateHolder;
import app.device3.DeviceInfo2;
import app.dialog2.TextDialog;
import dialog2.TwoButtonDialog;
import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;
import app.guard.PackageChecker;
import keyboard.KeyboardUtils;
import ui.loading.LoadingDialog;
import app.locale2.DeviceUtils2;
import logging.Logger2;
import login.LoginSucceededUtils;
import app.login.LoginStrategyKits;
import net.ellazo.DeviceIdProvider;
import net.ellazo.SdkConfig;
import network.NetworkUtils;
import notification.NoticeWindowUtil;
import app.numparse.NumberParser;
import app.http.subscriber.HttpListener;
import text.StringFormatter;
import auth.thirdparty.ThirdPartyLoginFactory;
import app.toast.Toaster;
import tracking.EventTracker;
import app.utils.ClickUtils;
import app.utils.DensityUtils;
import wxapi.WxMiniProgramHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Click handlers write most of this class's fields, and network or SDK callbacks read them later.
 * A callback therefore sees whatever the latest attempt left there, not the values from the moment
 * its own request started.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private AppCompatImageView ivLogo;

    private AccountInputLayout accountLogin;
    private CountryNameLayout llCountry;
    /**
     * Set to true only when a numeric input that does not start with '0' passes the phone check.
     * No path in this class sets it back to false, so once set it stays true for the activity's
     * lifetime and is passed to onLoginSucceeded.
     */
    boolean mIsMobileLogin = false;
    private PasswordInputLayout pwdLogin;
    private AppCompatTextView btnLogin;

    private AppCompatTextView tvForgetPwd, tvRegister;

    private RelativeLayout llThirdlogin;
    private ImageView ivLine, ivWechat, ivFacebook;
    /**
     * Both the country row and RegisterDistrictActivity return through this launcher. Only result
     * code 100 with a non-null "key_district_bean" extra changes the label and mDistrictCode. Any
     * other code, such as a back press, is only logged and keeps the previous district.
     */
    private ActivityResultLauncher<Intent> startForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == 100) {
            if (result.getData() != null) {
                DistrictCodeList.DistrictCodeBean districtCodeBean = (DistrictCodeList.DistrictCodeBean) result.getData().getSerializableExtra("key_district_bean");
                if (districtCodeBean != null) {
                    llCountry.setCountryName(DistrictCodeBeanKt.toDisplayText(districtCodeBean));
                    mDistrictCode = districtCodeBean;
                }
            }
        } else {
            Logger2.error(TAG, "startForResult: resultCode = " + result.getResultCode());
        }
    });

    /**
     * Holds the district code last synced by AccountDataSyncManager, or an empty string when
     * nothing was synced. initRememberPass uses it to choose how mDistrictCode is looked up.
     */
    private String recentCode = "";
    private String recentName = "", recentPwd;
    /**
     * Trimmed inputs captured by loginByAccount. showAgreePolicyDialog reads mAccountPwd later, so
     * the password sent after agreeing is the one present when the login button was tapped, not
     * what the field holds when the dialog closes.
     */
    private String mAccountName, mAccountPwd;
    /**
     * Only checkKeyBoardShowState writes this flag. onWindowFocusChanged reads it so the
     * last-login-type popup is not brought back while the keyboard is up.
     */
    private boolean isShowKeyboard;
    /**
     * Starts false for every new activity instance. The policy row toggles it, and the agreement
     * dialog sets it. Account and third-party logins check it before anything is sent.
     */
    private boolean agreePolicy;
    private ImageView ivPhone;
    /**
     * Becomes true when the loading dialog is cancelled or its 30-second timeout fires, and
     * showDialog resets it to false. The success handlers check it, so a reply that arrives after
     * the user gave up does not finish the screen.
     */
    private boolean mIsDialogCanceled;
    /**
     * Created in onCreate and anchored below one login icon by showLastLoginTypeWindow. It is
     * hidden whenever either keyboard check decides the keyboard is up.
     */
    private LoginPopupWindow mLastLoginTypeWindow;
    /**
     * Last login type read from local storage in onCreate and onNewIntent. showLastLoginTypeWindow
     * maps "1" to "4" to the WeChat, Facebook, Line and phone icons. startPreverify treats "-1"
     * and "4" as a reason to start one-key verification right after the preVerify step.
     */
    private String mLoginType;
    private TextDialog mConfirmDialog;
    private LinearLayout llPolicy;
    private ImageView ivAgree;
    private TextView tvAgreement;
    /**
     * mLoadingDialog is shared by the account, one-key and third-party requests, and each new one
     * replaces the last. preverifyLoading is a separate, reused dialog for the app-config query,
     * so it never replaces a login dialog.
     */
    private LoadingDialog mLoadingDialog, preverifyLoading;
    /**
     * Intent extra keys read by isLoginAnother. When either is true, the screen opens with a
     * dialog explaining why the user has to log in again.
     */
    public static final String KEY_LOGIN_EXPIRE = "login_expire";
    public static final String KEY_LOGIN_ANOTHER = "LoginAnother";
    //判断接口返回是超时
    private boolean mIsLoginTimeout;
    /**
     * 判断是否是第三方登录
     */
    private boolean mIsThirdLogin = false;

    /**
     * Minimum change in visible height, in pixels, between two layout passes that counts as the
     * keyboard appearing or disappearing. Smaller changes are only recorded.
     */
    private final int MIN_KEYBOARD_HEIGHT_PX = 150;

    /**
     * Visible frame height from the previous layout pass. It stays 0 until the first pass, which
     * only stores the value and makes no decision.
     */
    private int lastVisibleDecorViewHeight;

    /**
     * Extra keys shared by the static starters, onNewIntent and the replace-login broadcasts to
     * pre-fill the account and password fields.
     */
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_PASSWORD = "password";

    /**
     * Set by regFilter and cleared in onDestroy, so unregisterReceiver runs only after a
     * registration.
     */
    private boolean isRegFilter;//是否已经注册BroadCast

    /**
     * 三方登录
     * 微信
     */
    public static final int CLICK_TYPE_WECHAT_LOGIN = 2;
    /**
     * 三方登录
     * facebook
     */
    public static final int CLICK_TYPE_FACEBOOK_LOGIN = 1;
    /**
     * 三方登录
     * line
     */
    public static final int CLICK_TYPE_LINE_LOGIN = 3;
    /**
     * 三方登录
     */
    private int mThirdType;
    /**
     * 账号登录
     */
    public static final int CLICK_TYPE_ACCOUNT_LOGIN = 0;
    /**
     * 一键登录
     */
    public static final int CLICK_TYPE_ONE_KEY_LOGIN = 4;
    /**
     * Becomes true after any successful preVerify and is never cleared. It decides whether the
     * phone icon starts one-key verification or goes to the registration flow.
     */
    private boolean supportPreverify;
    /**
     * Counts failed preVerify calls across the whole activity and is never reset. Later
     * startPreverify calls therefore share the same retry budget.
     */
    private int loadSupportPreverifyCount = 0;
    /**
     * Passed as the login type to onLoginSucceeded after a one-key login, in the same slot where
     * the account and third-party paths pass mThirdType.
     */
    public static final int TYPE_ONE_KEY_LOGIN = 6;


    /**
     * 地区区号
     */
    private DistrictCodeList.DistrictCodeBean mDistrictCode;
    /**
     * 头像地址
     */
    private String mHeadUrl;

    /**
     * regFilter registers this receiver on the application context. Each branch matches one of the
     * custom actions in the filter. A locale-change broadcast matches no branch, so it is only
     * logged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics auto-tracking helper before any handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Logger2.info(TAG, "onReceive(..), Intent = " + intent);
            if (intent.getAction().equals("com.prinodex.REPLACE_EMAIL_LOGIN")) { // 邮箱登陆
                // The email action overwrites both fields, even when the password extra is null or
                // empty. The phone action below keeps the typed password unless a non-empty one is
                // supplied.
                accountLogin.setText(intent.getStringExtra(KEY_USER_NAME));
                pwdLogin.setText(intent.getStringExtra(KEY_PASSWORD));

            } else if (intent.getAction().equals("com.prinodex.REPLACE_PHONE_LOGIN")) { // 电话号码登陆
                accountLogin.setText(intent.getStringExtra(KEY_USER_NAME));
                String pwd = intent.getStringExtra(KEY_PASSWORD);
                if (!TextUtils.isEmpty(pwd)) {
                    pwdLogin.setText(pwd);
                }
            } else if (intent.getAction().equals("com.prinodex.ACTION_DISTRICT_CHOOSE")) {
                // The district action carries the bean under "DistrictCodeBean". A null bean
                // leaves the label and mDistrictCode unchanged.
                DistrictCodeList.DistrictCodeBean districtCodeBean = (DistrictCodeList.DistrictCodeBean) intent.getSerializableExtra("DistrictCodeBean");
                if (districtCodeBean != null) {
                    llCountry.setCountryName(DistrictCodeBeanKt.toDisplayText(districtCodeBean));
                    mDistrictCode = districtCodeBean;
                }
            } else if (intent.getAction().equals("com.prinodex.GetAccessTokenTask")) {
                // The access-token action carries a WeChat "code". It is sent to the same
                // third-party login request that loginByWechat's success callback uses, and
                // agreePolicy is not checked on this path.
                String code = intent.getStringExtra("code");
                requestLoginByThirdCode(code, ThirdPartyType.WECHAT);
            }
        }
    };

    /**
     * 检查键盘状况
     */
    private void checkKeyBoardShowState() {
        // Runs on every layout change of the decor view through the listener added in initView. It
        // compares the visible window height between successive passes to decide whether the
        // keyboard moved.
        final View decorView = getWindow().getDecorView();
        Rect rectgle = new Rect();
        decorView.getWindowVisibleDisplayFrame(rectgle);
        int visibleDecorViewHeight = rectgle.height();
        Logger2.debug(TAG, "OnLayoutChangeListener:" + lastVisibleDecorViewHeight + ",visibleDecorViewHeight:" + visibleDecorViewHeight);
        if (lastVisibleDecorViewHeight != 0) {
            // Example: the last height was 2000 and the new one is 1200. Since 2000 > 1200 + 150,
            // the keyboard counts as shown. Going back from 1200 to 2000 makes 1200 + 150 < 2000,
            // so it counts as hidden. A change of 100 matches neither branch.
            if (lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX) {
                // 键盘弹出時
                isShowKeyboard = true;
                Logger2.debug(TAG, "keyboard is show");
                dismissLastLoginTypeWindow();
            } else if (lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX < visibleDecorViewHeight) {
                // 键盘收回時
                isShowKeyboard = false;
                Logger2.debug(TAG, "keyboard is hide");
                // The popup is brought back only if it was created and is not already visible.
                // This keeps repeated layout passes from calling showBelow again.
                if (mLastLoginTypeWindow != null && !mLastLoginTypeWindow.isShowing()) {
                    showLastLoginTypeWindow(mLoginType);
                }
            }
        }
        // Recorded on every pass so the next comparison is against this pass, not against the
        // first height ever seen.
        lastVisibleDecorViewHeight = visibleDecorViewHeight;
    }

    /**
     * 关闭<Loading>对话框
     */
    private void closeDialog() {
        // Unlike closeThirdPartyLoginDialog, this also cancels the pending timeout. A dialog
        // closed here can then no longer toast a timeout or mark the attempt as cancelled.
        // onDestroy and the one-key callbacks use it.
        if (null != mLoadingDialog) {
            mLoadingDialog.cancelTimeout();
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * loadSupportPreverify retries while the failure count is at most 4. Trace: failures 1 to 4
     * each trigger another call, and the fifth failure makes the count 5 and stops. That is five
     * preVerify calls in all.
     */
    private static final int MAX_LOAD_SUPPORT_COUNT = 4;

    /**
     * Uptime stamps of the last six logo taps, oldest at index 0. Entries stay 0 until six taps
     * have been recorded.
     */
    private final long[] mHits = new long[6];

    /**
     * 关闭 “三方登陆” 对话框
     */
    private void closeThirdPartyLoginDialog() {
        // Dismisses without cancelling any timeout. It pairs with showThirdPartyLoginDialog, which
        // shows its dialog without one, though it also closes whatever dialog is current.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 2 秒内 (用户名和密码都为空)，连续点击 LOGO 6 次, 进入调试页面
     */
    private void debugDialog() {
        // Both fields are trimmed before the comparison below, so surrounding spaces do not change
        // the outcome.
        String account = accountLogin.getText().trim();
        String password = pwdLogin.getText().trim();
        String testAccNumber = "";
        String testAccPwd = "";

        // Shifts the window left by one so the oldest stamp drops out and index 5 is free for the
        // current tap.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于2000，即连续6次点击
        long currentTimeMillis = SystemClock.uptimeMillis();
        mHits[mHits.length - 1] = currentTimeMillis;
        // 点击 2 秒内，连续点击 LOGO 6 次
        if (mHits[0] > (currentTimeMillis - 2000) && testAccNumber.equalsIgnoreCase(account) && testAccPwd.equalsIgnoreCase(password)) {
            Logger2.info(TAG, "go to DebugActivity");
            IDebugDialogApi debugDialogApi = ServiceLocator.getInstance().getService(IDebugDialogApi.class);
            debugDialogApi.startDebugActivity(LoginActivity.this);
            Toaster.showShortText(getString(R.string.debug_entry_tip));
        }
    }

    /**
     * 关闭最后一次登录方式
     */
    private void dismissLastLoginTypeWindow() {
        // Does nothing when the popup was never created or is already hidden, so the keyboard
        // checks can call it on every pass.
        if (mLastLoginTypeWindow != null && mLastLoginTypeWindow.isShowing()) {
            mLastLoginTypeWindow.dismiss();
        }
    }

    private void dismissPreverifyLoading() {
        // Skips dismissing while the activity is finishing. Otherwise the dialog closes itself
        // through the 10-second timeout set in showPreverifyLoading.
        if (preverifyLoading != null && !isFinishing()) {
            preverifyLoading.dismiss();
        }
    }

    private void enableLoginButton() {
        // Uses the untrimmed text, so whitespace-only fields enable the button. loginByAccount
        // then trims them and rejects the empty result with a toast.
        String textName = accountLogin.getText();
        String textPws = pwdLogin.getText();

        btnLogin.setEnabled(!TextUtils.isEmpty(textName) && !TextUtils.isEmpty(textPws));
    }

    private String getLoginMethodByUserName(String username) {
        // Used only for the Login_Result tracking property. The email check comes first, a leading
        // "-" counts as an ID login, and everything else counts as phone.
        if (StringFormatter.isValidEmail(username)) {
            return LoginMethod.EMAIL.getMethod();
        } else if (username.startsWith("-")) {
            return LoginMethod.PRINODEX_ID.getMethod();
        } else {
            return LoginMethod.PHONE.getMethod();
        }
    }

    /**
     * Joins district name and code with "+". For example, name "Home" and code "86" give
     * "Home+86", and a null district gives an empty string.
     */
    private String getRealCountry(DistrictCodeList.DistrictCodeBean districtCode) {
        String code;
        if (null != districtCode) {
            code = districtCode.getDistrictName() + "+" + districtCode.getDistrictCode();
        } else {
            code = "";
        }
        return code;
    }

    private String getSALoginMethodByType(ThirdPartyType type) {
        String method;

        // Maps the three supported services to their tracking method names. Any other
        // ThirdPartyType yields an empty method string.
        switch (type) {
            case WECHAT:
                method = LoginMethod.WECHAT.getMethod();
                break;
            case FACEBOOK:
                method = LoginMethod.FACE_BOOK.getMethod();
                break;
            case LINE:
                method = LoginMethod.LINE.getMethod();
                break;
            default:
                method = "";
                break;

        }

        return method;
    }

    /**
     * 获取支持二次验证的注册区号
     */
    private void getSupportPhoneRegisterRegion() {
        // Shows the pre-verify loading dialog and queries the app config. The callback ignores
        // both success and entity: it always closes the loading dialog and opens
        // RegisterDistrictActivity for AccountManagerActivity with the current district code, so
        // the chosen district comes back through startForResult. mDistrictCode must not be null
        // here.
        showPreverifyLoading();
        QueryAppConfigKt.queryAppConfig((success, entity) -> {
            dismissPreverifyLoading();
            RegisterDistrictActivity.startActivityWithCode(this, AccountManagerActivity.class, mDistrictCode.getDistrictCode(), startForResult, false);
            // The callback type expects a return value, so the lambda returns null once its work
            // is done.
            return null;
        });
    }

    /**
     * 初始化是否记住密码
     */
    private void initRememberPass() {
        // The first non-empty value wins, tried in this order: the account-or-phone entry, then
        // the recent name, then the recent email.
        recentName = LoginPrefs.getInstance().getRecentAccountOrPhone();//邮箱或电话号码
        Logger2.debug(TAG, "get recentName_emailorphone: " + recentName);
        if (recentName == null || "".equals(recentName)) {
            recentName = LoginPrefs.getInstance().getRecentName();
            Logger2.debug(TAG, "get recentName: " + recentName);
        }
        if (recentName == null || "".equals(recentName)) {
            recentName = LoginPrefs.getInstance().getRecentEmail();
            Logger2.debug(TAG, "get recentName_email: " + recentName);
        }
        //获取密码
        recentPwd = LoginPrefs.getInstance().getRecentPassOrPhone();
        // The password lookup follows the same fallback, from the password-or-phone entry to the
        // plain recent password.
        if (recentPwd == null || "".equals(recentPwd)) {
            recentPwd = LoginPrefs.getInstance().getRecentPass();
        }
        //设置
        accountLogin.setText(recentName);

        // The district is resolved from the synced bean. When it has a code, the lookup uses its
        // district key if present and the code otherwise, with one more findByDistrict call if
        // that returns null. Without a synced code, the device's current district from
        // DistrictCodeUtils is used.
        DistrictCodeList.DistrictCodeBean districtCodeBean = AccountDataSyncManager.getDistrictCodeBean();
        recentCode = districtCodeBean == null ? "" : districtCodeBean.getDistrictCode();
        String district = districtCodeBean == null ? "" : districtCodeBean.getDistrict();

        if (!TextUtils.isEmpty(recentCode)) {
            if (TextUtils.isEmpty(district)) {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrictCode(recentCode);
            } else {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrict(district);
            }

            if (mDistrictCode == null) {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrict("");
            }
        } else {
            mDistrictCode = DistrictCodeUtils.getCurrentDistrict();
        }
        // Beta builds always end on the China district, whatever was resolved above. This matches
        // the register and phone paths, which offer only that district in beta builds.
        if (AppBuildInfo.isBetaBuild) {
            mDistrictCode = DistrictCodeManager.getInstance().getChinaDistrict();
        }
        // From here on mDistrictCode must not be null: loginByAccount,
        // getSupportPhoneRegisterRegion and requestLoginByAccount all read it without checking.
        Logger2.info(TAG, "mDistrictCode = " + mDistrictCode.toString());
        llCountry.setCountryName(DistrictCodeBeanKt.toDisplayText(mDistrictCode));
    }

    /**
     * 组件初始化view
     */
    private void initView() {
        llCountry = findViewById(com.landalia.compo_impl_account.R.id.ll_country);
        // Opens the district list with the current selection. The chosen district returns through
        // startForResult, which updates both the label and mDistrictCode.
        llCountry.setOnClickListener(v -> {
            Logger2.info(TAG, "Go DistrictAreaListActivity");
            DistrictAreaListActivity.startActivityWithDistrictInfo(LoginActivity.this, startForResult, mDistrictCode, true, true, true);
        });

        ivLogo = findViewById(com.landalia.compo_impl_account.R.id.iv_logo);

        // Each logo tap feeds the six-tap window in debugDialog.
        ivLogo.setOnClickListener(v -> {
            Logger2.info(TAG, "ivLogo clicked");
            debugDialog();
        });
        accountLogin = findViewById(com.landalia.compo_impl_account.R.id.et_account);
        // Both fields re-evaluate the login button on every text change. The password listener's
        // callback type needs a return value, hence the null.
        accountLogin.setTextListener(s -> enableLoginButton());
        accountLogin.setCountryCodeVisible(false);
        pwdLogin = findViewById(com.landalia.compo_impl_account.R.id.et_password);
        pwdLogin.setTextListener(s -> {
            enableLoginButton();
            return null;
        });

        btnLogin = findViewById(com.landalia.compo_impl_account.R.id.btn_login);
        // Repeated taps are filtered inside loginByAccount by ClickUtils.isFastClick, not here.
        btnLogin.setOnClickListener(v -> {
            Logger2.info(TAG, "btn_login click" +
                    "ed");
            loginByAccount();
        });

        tvForgetPwd = findViewById(com.landalia.compo_impl_account.R.id.tv_forget_pwd);
        // Forgotten-password needs a network connection. Without one, the tap only shows a toast.
        // Otherwise AccountManagerActivity opens in forget mode with the current district.
        tvForgetPwd.setOnClickListener(v -> {
            Logger2.info(TAG, "tv_forget_pwd clicked");
            SA.track2("Login_ForgotPasswordButtonClick");
            if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                Toaster.showShortRes(R.string.network_unavailable);
            } else {
                AccountManagerActivity.startActivityFromForget(this, mDistrictCode);

            }
        });

        tvRegister = findViewById(com.landalia.compo_impl_account.R.id.tv_register);
        tvRegister.setOnClickListener(v -> {
            Logger2.debug(TAG, "tv_register clicked");
            SA.track2("Register_ButtonClick");
            // Beta builds skip the config query and open account management directly with the
            // China district. Other builds go through getSupportPhoneRegisterRegion.
            if (AppBuildInfo.isBetaBuild) {
                DistrictCodeList.DistrictCodeBean bean = DistrictCodeManager.getInstance().getChinaDistrict();
                AccountManagerActivity.startActivity(this, bean, false);
                Logger2.info(TAG, "local flavor, only show chinese area");
                return;
            }
            getSupportPhoneRegisterRegion();
        });

        llThirdlogin = findViewById(com.landalia.compo_impl_account.R.id.ll_thirdlogin);
        ivPhone = findViewById(com.landalia.compo_impl_account.R.id.phone);
        ivPhone.setOnClickListener(v -> {
            // After a successful preVerify, the tap refreshes the anonymous secure info and starts
            // one-key verification with fromPreverify false. A failed verification then falls back
            // to the same registration flow as the else branch.
            if (supportPreverify) {
                AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
                if (accountMgrApi != null) {
                    accountMgrApi.setAnonymousSecureSecretInfo();
                }
                mobLogin(false);
            } else {
                if (AppBuildInfo.isBetaBuild) {
                    DistrictCodeList.DistrictCodeBean bean = DistrictCodeManager.getInstance().getChinaDistrict();
                    AccountManagerActivity.startActivity(this, bean, false);
                    Logger2.info(TAG, "ivPhone click local flavor, only show chinese area");
                    return;
                }
                getSupportPhoneRegisterRegion();
            }
        });

        ivLine = findViewById(com.landalia.compo_impl_account.R.id.line);
        ivLine.setOnClickListener(v -> {
            Logger2.debug(TAG, "iv_line clicked");
            // If the policy is already accepted, Line login starts at once. Otherwise the
            // agreement dialog is shown with CLICK_TYPE_LINE_LOGIN and replays loginByLine if the
            // user agrees.
            if (agreePolicy) {
                loginByLine();
            } else {
                showAgreePolicyDialog(CLICK_TYPE_LINE_LOGIN, "", false);
            }

        });

        ivWechat = findViewById(com.landalia.compo_impl_account.R.id.wechat);
        ivWechat.setOnClickListener(v -> {
            Logger2.debug(TAG, "iv_wechat clicked");
            // Same gating as Line: the agreement dialog replays loginByWechat through
            // CLICK_TYPE_WECHAT_LOGIN.
            if (agreePolicy) {
                loginByWechat();
            } else {
                showAgreePolicyDialog(CLICK_TYPE_WECHAT_LOGIN, "", false);
            }

        });


        ivFacebook = findViewById(com.landalia.compo_impl_account.R.id.facebook);
        ivFacebook.setOnClickListener(v -> {
            Logger2.debug(TAG, "iv_facebook clicked");
            // Same gating again for Facebook, though loginByFacebook itself returns early outside
            // the test environment.
            if (agreePolicy) {
                loginByFacebook();
            } else {
                showAgreePolicyDialog(CLICK_TYPE_FACEBOOK_LOGIN, "", false);
            }
        });

        // Hides the whole third-party row when PackageChecker reports the running application is
        // not the app package. The per-icon visibility set below still applies inside the row.
        if (!PackageChecker.Companion.isAppPackage(AppBuildInfo.application)) {
            llThirdlogin.setVisibility(View.GONE);//第三方登录
        }

        //只有内部版本有手机号登陆按钮
        ivPhone.setVisibility(AppBuildInfo.isBetaBuild ? View.VISIBLE : View.GONE);

        // Facebook 只有 test 环境才开启
        ivFacebook.setVisibility(AppBuildInfo.isTestEnv ? View.VISIBLE : View.GONE);
        // Line 只有 test 环境才开启
        ivLine.setVisibility(AppBuildInfo.isTestEnv ? View.VISIBLE : View.GONE);

        //本地版本不管有没有安装微信都显示入口
        if (AppBuildInfo.isBetaBuild) {
            // Beta builds show the WeChat entry whether or not WeChat is installed. Other builds
            // show it only when WxMiniProgramHelper finds it installed.
            ivWechat.setVisibility(View.VISIBLE);
        } else {
            boolean wechatInstalled = WxMiniProgramHelper.isWeChatInstalled(AppBuildInfo.application);
            ivWechat.setVisibility(wechatInstalled ? View.VISIBLE : View.GONE);
        }

        // Layout-based keyboard detection: checkKeyBoardShowState runs after every layout of the
        // decor view.
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            checkKeyBoardShowState();
        });

        final View decorView = getWindow().getDecorView();
        // A second keyboard check based on window insets. For example, with a 2400 px screen and a
        // visible bottom of 1500, the gap of 900 exceeds 2400 × 0.15 = 360, so the keyboard counts
        // as shown. A bottom of 2300 gives 100 and counts as hidden. The hidden branch calls
        // showLastLoginTypeWindow without checking isShowKeyboard.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, insets) -> {
            //判断键盘是否弹出
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) {
                // 如果虚拟键盘的显示高度超过屏幕高度15%，则认为键盘显示
                Logger2.info(TAG, "Keyboard is visible");
                dismissLastLoginTypeWindow();

            } else {
                // 如果虚拟键盘的显示高度不超过屏幕高度的15%, 则认为键盘没有显示
                Logger2.info(TAG, "Keyboard is hidden");
                showLastLoginTypeWindow(mLoginType);
            }

            // Hands the insets on to the default handling so the views below still receive them.
            return ViewCompat.onApplyWindowInsets(view, insets);
        });
        ivAgree = findViewById(com.landalia.compo_impl_account.R.id.iv_agree);
        tvAgreement = findViewById(com.landalia.compo_impl_account.R.id.tv_agreement);
        // LinkMovementMethod makes the links inside the agreement text respond to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        llPolicy = findViewById(com.landalia.compo_impl_account.R.id.ll_policy);
        tvAgreement.setText(AgreementTextBuilder.INSTANCE.buildAgreementText(false, false));
        llPolicy.setOnClickListener(v -> {
            // Toggles acceptance and swaps the checkbox icon. The agreement dialog uses the same
            // two drawables, so the row always shows the current value of agreePolicy.
            agreePolicy = !agreePolicy;

            ivAgree.setImageResource(agreePolicy ? com.landalia.res_shared.R.drawable.ic_policy_checked : com.landalia.res_shared.R.drawable.ic_policy_unchecked);
        });

        // 判断 开发者服务器 模式
        IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        // In developer-server mode, a 40 dp badge is added at the top end of the content as a
        // marker that the app is talking to the test server.
        boolean debugRes = debugApi != null && debugApi.isDevelopServerMode();
        // 测试服标识，区别测试服/正式服
        if (debugRes) {
            ImageView textView = new ImageView(LoginActivity.this);
            // 设置内容.
            textView.setImageResource(R.drawable.ic_develop_server);

            // 设置布局参数.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DensityUtils.dp2px(AppBuildInfo.application,40),
                    DensityUtils.dp2px(AppBuildInfo.application,40));
            params.gravity = Gravity.END;//右侧

            // 将 View 加入到当前的 Activity Content.
            LoginActivity.this.addContentView(textView, params);
        }
        // Runs last because it edits the layout params of views looked up earlier in this method.
        setFoldDevUI();
    }

    private boolean isCNLanguageOrCountry() {
        // onCreate uses this check to decide whether one-key login is offered at all. It combines
        // DeviceUtils2's language check with a check on the default locale's country.
        String country = Locale.getDefault().getCountry();
        return DeviceUtils2.isChineseLanguage(this) || "".equalsIgnoreCase(country);
    }

    /**
     * 是否是在其它地方登陆
     */
    private void isLoginAnother() {
        // Reads both flags from the activity's intent. onNewIntent calls this method again after
        // every relaunch.
        boolean loginAnother = getIntent().getBooleanExtra(KEY_LOGIN_ANOTHER, false);
        boolean isLoginExpire = getIntent().getBooleanExtra(KEY_LOGIN_EXPIRE, false);
        Logger2.info(TAG, "isLoginAnother(), loginAnother = " + loginAnother
                + ", isLoginExpire = " + isLoginExpire);
        // One dialog is created on first use and reused, and any visible instance is dismissed
        // first so only one message is ever shown.
        if (mConfirmDialog == null) {
            mConfirmDialog = new TextDialog(this);

        }
        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (loginAnother || isLoginExpire) {
            // When both flags are true, the expired-login message wins because it is tested first.
            if (isLoginExpire) {//登录过期
                mConfirmDialog.setMessage(getString(R.string.login_expired_tip));
            } else if (loginAnother) {//在其它地方登录此账号
                mConfirmDialog.setMessage(getString(R.string.login_another_tip));
            }
            mConfirmDialog.setConfirmListener(view -> {
                mConfirmDialog.dismiss();
            });
            if (!mConfirmDialog.isShowing()) {
                mConfirmDialog.show();
            }
        }
    }

    private void loadSupportPreverify(boolean startOneKeyLogin) {
        Logger2.info(TAG, "loadSupportPreverify:" + startOneKeyLogin);
        // submitMobPolicy is called on the account service, when one is registered, before
        // preVerify starts.
        IAccountApi iAccountApi = ServiceLocator.getInstance().getService(IAccountApi.class);
        if (iAccountApi != null) {
            iAccountApi.submitMobPolicy();
        }
        FlyVerify.preVerify(new OperationCallback<PreVerifyResult>() {
            @Override
            public void onComplete(PreVerifyResult preVerifyResult) {
                // Success marks preVerify as supported. When startOneKeyLogin is true, it also
                // refreshes the anonymous secure info and starts verification with fromPreverify
                // true, so a failure there stays silent and does not open registration.
                supportPreverify = true;
                Logger2.info(TAG, "preVerify onComplete");
                if (startOneKeyLogin) {
                    AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
                    if (accountMgrApi != null) {
                        accountMgrApi.setAnonymousSecureSecretInfo();
                    }
                    mobLogin(true);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                Logger2.error(TAG, "preVerify onFailure:" + e.getMessage() + ",errorCode:" + e.getCode());
                // Each failure increments the shared counter. Further attempts stop once the count
                // exceeds MAX_LOAD_SUPPORT_COUNT. Each retry keeps the original startOneKeyLogin
                // value.
                loadSupportPreverifyCount = loadSupportPreverifyCount + 1;
                if (loadSupportPreverifyCount > MAX_LOAD_SUPPORT_COUNT) {
                    return;
                }
                loadSupportPreverify(startOneKeyLogin);
            }
        });
    }

    private void loginByAccount() {
        // Drops taps that ClickUtils considers too fast, so one burst of taps sends a single
        // request.
        if (ClickUtils.isFastClick()) {
            return;
        }

        EventTracker.trackEvent("account_login", "account login");
        // 登录时收起键盘
        KeyboardUtils.hideKeyboard(AppBuildInfo.application, btnLogin);

        // 超时标志
        mIsLoginTimeout = false;

        mAccountName = accountLogin.getText().trim();
        mAccountPwd = pwdLogin.getText().trim();

        // Empty account or password is reported with a toast and nothing is sent. Both values were
        // already trimmed.
        if (TextUtils.isEmpty(mAccountName)) {
            Toaster.showShortResAlt(R.string.account_empty_tip);
            return;
        }

        if (TextUtils.isEmpty(mAccountPwd)) {
            Toaster.showShortResAlt(R.string.password_empty_tip);
            return;
        }

        // 输入电话号码或 ID
        if (StringFormatter.isNumeric(mAccountName)) {
            // 输入电话号码
            if (mAccountName.charAt(0) != '0') {
                if (!StringFormatter.isPhoneNumber(mAccountName)) {
                    Toaster.showShortResAlt(R.string.account_format_error);
                    return;
                }
                mIsMobileLogin = true;
                String distinctStr = mDistrictCode.getDistrictCode() + "";
                String loginUserNameFormat;
                // For a district named "other", the number is sent as typed. Otherwise code and
                // number are joined with "-"; for example, code 86 and input 5551234 become
                // "86-5551234".
                if (!mDistrictCode.getDistrictName().equals("other")) {
                    loginUserNameFormat = distinctStr + "-" + mAccountName;
                } else {
                    loginUserNameFormat = mAccountName;
                }
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.PHONE.getMethod());
                SA.trackWithProperties("Login_AccountButtonClick", map);
                if (!agreePolicy) {
                    showAgreePolicyDialog(CLICK_TYPE_ACCOUNT_LOGIN, loginUserNameFormat, false);
                } else {
                    requestLoginByAccount(loginUserNameFormat, mAccountPwd, false, null);
                }
            } else {
                // 输入 ID
                if (mAccountName.length() > 10) {
                    Toaster.showShortResAlt(R.string.user_id_too_long);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.PRINODEX_ID.getMethod());
                SA.trackWithProperties("Login_AccountButtonClick", map);

                // userId 登录，无需多组合
                if (!agreePolicy) {
                    showAgreePolicyDialog(CLICK_TYPE_ACCOUNT_LOGIN, mAccountName, true);
                } else {
                    requestLoginByAccount(mAccountName, mAccountPwd, true, null);
                }
            }
        }
        // 输入邮箱
        else if (StringFormatter.isValidEmail(mAccountName)) {
            Map<String, Object> map = new HashMap<>();
            map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.EMAIL.getMethod());
            SA.trackWithProperties("Login_AccountButtonClick", map);

            if (!agreePolicy) {
                showAgreePolicyDialog(CLICK_TYPE_ACCOUNT_LOGIN, mAccountName, false);
            } else {
                requestLoginByAccount(mAccountName, mAccountPwd, false, null);
            }
        }
        // 输入手机号
        else if (StringFormatter.isPhoneNumber(mAccountName)) {
            Map<String, Object> map = new HashMap<>();
            map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.PHONE.getMethod());
            SA.trackWithProperties("Login_AccountButtonClick", map);
            if (!agreePolicy) {
                showAgreePolicyDialog(CLICK_TYPE_ACCOUNT_LOGIN, mAccountName, false);
            } else {
                requestLoginByAccount(mAccountName, mAccountPwd, false, null);
            }
        }
        // 输入错误格式
        else {
            // Input that is neither numeric, email nor phone format only gets a toast, and no
            // request or tracking event is sent.
            Toaster.showShortResAlt(R.string.account_format_error);
        }
    }

    /**
     * facebook登录
     */
    private void loginByFacebook() {
        // Returns at once outside the test environment, the same condition that hides the Facebook
        // icon. A replay from the agreement dialog therefore does nothing in other builds either.
        if (!AppBuildInfo.isTestEnv) {
            return;
        }

        Logger2.info(TAG, "loginByFacebook()");
        Map<String, Object> map = new HashMap<>();
        map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.FACE_BOOK.getMethod());
        SA.trackWithProperties("Login_ThirdAccountButtonClick", map);
        // Each third-party path stores the push-bind flag as false before the service's login
        // starts.
        IPushSPUtilsApi pushSPUtilsApi = ServiceLocator.getInstance().getService(IPushSPUtilsApi.class);
        if (pushSPUtilsApi != null) {
            pushSPUtilsApi.saveIsPushBind(false);

        }
        // The listener is stored on the LoginStrategyKits singleton before startLogin.
        // onActivityResult forwards activity results to the current strategy.
        LoginStrategyKits.INSTANCE.setLoginListener(new PairResultCallback() {
            @Override
            public void onFailure(int errCode, @NonNull String errString) {
                Logger2.error(TAG, "onFailure: errCode = " + errCode + ", errString = " + errString);
                Toaster.showShortText(errString);
                // 第三方登录失败
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.FACE_BOOK.getMethod());
                // Error code -2025 is tracked as a cancelled authorisation, and any other code as
                // a failed one. The toast shows the service's error string in both cases.
                map.put(LoginSAKey.IS_SUCCESS.getKey(),
                        (-2025 == errCode) ? LoginAuthResult.THIRD_AUTH_CANCEL.getResult() : LoginAuthResult.THIRD_AUTH_FAILED.getResult());
                SA.trackWithProperties("Login_Result", map);
            }

            @Override
            public void onSuccess(@NonNull String token, @Nullable String extraInfo) {
                Logger2.info(TAG, "onSuccess: token = <not log>");
                // The Facebook token goes to the same server request as the other services, and
                // there it maps to mThirdType 4.
                requestLoginByThirdCode(token, ThirdPartyType.FACEBOOK);
            }
        });
        LoginStrategyKits.INSTANCE.startLogin(this, LoginType.TYPE_FACEBOOK);
    }

    /**
     * line登录
     */
    private void loginByLine() {
        Logger2.info(TAG, "loginByLine()");
        Map<String, Object> map = new HashMap<>();
        map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.LINE.getMethod());
        SA.trackWithProperties("Login_ThirdAccountButtonClick", map);
        IPushSPUtilsApi pushSPUtilsApi = ServiceLocator.getInstance().getService(IPushSPUtilsApi.class);
        if (pushSPUtilsApi != null) {
            pushSPUtilsApi.saveIsPushBind(false);
        }

        LoginStrategyKits.INSTANCE.setLoginListener(new PairResultCallback() {
            @Override
            public void onFailure(int errCode, @NonNull String errString) {
                Logger2.error(TAG, "loginByLine failed: errCode = " + errCode + ", errString = " + errString);

                // Line failures are tracked with the same cancel-or-failed rule as Facebook before
                // the toast.
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.LINE.getMethod());
                map.put(LoginSAKey.IS_SUCCESS.getKey(),
                        (-2025 == errCode)
                                ? LoginAuthResult.THIRD_AUTH_CANCEL.getResult()
                                : LoginAuthResult.THIRD_AUTH_FAILED.getResult()
                );

                SA.trackWithProperties("Login_Result", map);
                Toaster.showShortMessage(errString);
                // The shared listener is cleared after either outcome, so a later third-party
                // login must register its own listener first.
                LoginStrategyKits.INSTANCE.clearLoginListener();
            }

            @Override
            public void onSuccess(@NonNull String token, @Nullable String extraInfo) {
                requestLoginByThirdCode(token, ThirdPartyType.LINE);
                LoginStrategyKits.INSTANCE.clearLoginListener();
            }
        });
        LoginStrategyKits.INSTANCE.startLogin(this, LoginType.TYPE_LINE);
    }

    /**
     * 微信登录
     */
    private void loginByWechat() {
        Logger2.info(TAG, "loginByWechat()");
        Map<String, Object> map = new HashMap<>();
        map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.WECHAT.getMethod());
        SA.trackWithProperties("Login_ThirdAccountButtonClick", map);
        IPushSPUtilsApi pushSPUtilsApi = ServiceLocator.getInstance().getService(IPushSPUtilsApi.class);
        if (pushSPUtilsApi != null) {
            pushSPUtilsApi.saveIsPushBind(false);
        }

        // WeChat also sends a separate EventTracker event besides the analytics click event.
        EventTracker.trackEvent("wechat_login", "wechat login");

        LoginStrategyKits.INSTANCE.setLoginListener(new PairResultCallback() {
            @Override
            public void onFailure(int errCode, @NonNull String errString) {
                Logger2.error(TAG, "onFailure: errCode = " + errCode + ", errString = " + errString);
                Toaster.showShortMessage(errString);
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.WECHAT.getMethod());
                map.put(LoginSAKey.IS_SUCCESS.getKey(),
                        (-2025 == errCode) ? LoginAuthResult.THIRD_AUTH_CANCEL.getResult() : LoginAuthResult.THIRD_AUTH_FAILED.getResult());
                SA.trackWithProperties("Login_Result", map);
                LoginStrategyKits.INSTANCE.clearLoginListener();

                // A failure closes the loading dialog shown before startLogin. On success it stays
                // up until requestLoginByThirdCode's onStart replaces it.
                closeThirdPartyLoginDialog();
            }

            @Override
            public void onSuccess(@NonNull String code, @Nullable String extraInfo) {
                Logger2.info(TAG, "onSuccess: token = <not log>");
                requestLoginByThirdCode(code, ThirdPartyType.WECHAT);
                LoginStrategyKits.INSTANCE.clearLoginListener();
            }
        });
        // The loading dialog is shown before the service starts, so the user sees progress while
        // WeChat authorises.
        showThirdPartyLoginDialog();
        LoginStrategyKits.INSTANCE.startLogin(this, LoginType.TYPE_WECHAT);
    }

    /**
     * 移动网络登录
     */
    private void mobLogin(boolean fromPreverify) {
        // Verification returns a token, an opToken and an operator, and all three go to
        // oneKeyLogin. A null result is only logged, so nothing happens on screen.
        FlyVerify.verify(new OperationCallback<VerifyResult>() {
            @Override
            public void onComplete(VerifyResult verifyResult) {
                if (verifyResult != null) {
                    Logger2.info(TAG, "onComplete verifyResult token:<not log>" +
                            ",opToken:<not log>" + ",operator:" + verifyResult.getOperator());
                    Map<String, Object> map = new HashMap<>();
                    map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.ONEKEY_LOGIN.getMethod());
                    SA.trackWithProperties("Login_ThirdAccountButtonClick", map);
                    oneKeyLogin(verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator());

                } else {
                    Logger2.error(TAG, "mobLogin error: verifyResult = null");
                }
            }

            @Override
            public void onFailure(VerifyException exception) {
                if (exception != null) {
                    Logger2.error(TAG, "mobLogin error:" + exception.getCode() + ",errorMsg:" + exception.getMessage() + ", errCause = " + exception.getCause());
                }
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), LoginMethod.ONEKEY_LOGIN.getMethod());
                map.put(LoginSAKey.IS_SUCCESS.getKey(), LoginAuthResult.THIRD_AUTH_FAILED.getResult());
                SA.trackWithProperties("Login_Result", map);
                // Only a user-initiated verification falls back to registration on failure: China
                // district in beta builds, the config query otherwise. The automatic one from
                // loadSupportPreverify just records the failure.
                if (!fromPreverify) {
                    if (AppBuildInfo.isBetaBuild) {
                        DistrictCodeList.DistrictCodeBean bean = DistrictCodeManager.getInstance().getChinaDistrict();
                        AccountManagerActivity.startActivity(LoginActivity.this, bean, false);
                        Logger2.info(TAG, "flyVerify onFailure local flavor, only show chinese area");
                        return;
                    } else {
                        getSupportPhoneRegisterRegion();
                    }

                }
            }
        });
    }

    /**
     * 一键登录
     */
    private void oneKeyLogin(String token, String accessCode, String operator) {
        // The loading dialog goes up before the request. The account manager defaults to the
        // AccountMgrInstance entry and is replaced by the one from AccountMgrApi when that service
        // is registered.
        showDialog();
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }
        // Sends the fixed value 1, the verification token, the opToken as accessCode, the
        // operator, an empty string and the device id.
        accountMgr.getHttpService().oneKeyLogin(1, token, accessCode, operator, ""
                , DeviceIdProvider.getInstance().getDeviceId(), new SubscriberListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(@NonNull JsonObject data) {
                        closeDialog();
                        LoginResult loginResult = GsonKit.Companion.fromJson(data.toString(), LoginResult.class);
                        Toaster.showShortResAlt(R.string.login_success);
                        // Success passes TYPE_ONE_KEY_LOGIN, marks the login as a mobile login and
                        // supplies the current district, then the screen finishes with the shared
                        // transition animation.
                        LoginSucceededUtils.onLoginSucceeded(loginResult, null, null, true, TYPE_ONE_KEY_LOGIN, true, mDistrictCode, false);
                        LoginActivity.this.finish();
                        overridePendingTransition(R.anim.animIdc, R.anim.animIdc);
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        closeDialog();
                        String errorCode = HttpErrorParser.parseErrorCode(e);
                        Logger2.error(TAG, "onFail: errorCode = " + errorCode + ", throwable = " + e.getMessage());
                        // When the server returns error code 12016, the same token, accessCode and
                        // operator go to RegisterSetPwdActivity. Every other code shows an error
                        // toast for that code.
                        if ("12016".equals(errorCode)) {
                            RegisterSetPwdActivity.startActivityWithOKey(LoginActivity.this, token, accessCode, operator, mDistrictCode);
                        } else {
                            ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(e));
                        }
                    }
                });
    }

    /**
     * 注册广播
     */
    private void regFilter() {
        // Registers the four custom actions handled in mReceiver, plus locale changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.REPLACE_EMAIL_LOGIN");
        filter.addAction("com.prinodex.REPLACE_PHONE_LOGIN");
        filter.addAction("com.prinodex.ACTION_DISTRICT_CHOOSE");
        filter.addAction("com.prinodex.GetAccessTokenTask");
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);//添加语言设置广播
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from within the app. Because the
        // receiver is registered on the application context, onDestroy must unregister it from
        // that same context.
        ContextCompat.registerReceiver(getApplicationContext(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        isRegFilter = true;
    }

    /**
     * 账号登录
     *
     * @param loginUserName 帐号
     * @param loginPwd      密码
     * @param isLoginByUID  ID 登录
     * @param pwdLimitMsg   密码错误次数限制的提示信息
     */
    private void requestLoginByAccount(final String loginUserName, final String loginPwd, final boolean isLoginByUID, final String pwdLimitMsg) {

        Logger2.info(TAG, "requestLoginByAccount(username = " + loginUserName
                + ", password = <not log>"
                + ", isLoginByUID = " + isLoginByUID
                + ")");


        String loginName;
        if (isLoginByUID) {
            // ORing with 1 << 31 sets the sign bit. For example, ID "0123" parses to 123, and 123
            // | −2147483648 = −2147483525, which is sent as the login name.
            loginName = (NumberParser.INSTANCE.parseInt(loginUserName) | (1 << 31)) + "";
        } else {
            loginName = loginUserName;//phone
        }

        String loginPassword = loginPwd;

        // onStart shows the loading dialog. onNext and onError close it and send the Login_Result
        // tracking event, except on the ID-fallback path, which hands off to a new request.
        HttpListener<LoginResult> listener = new HttpListener<LoginResult>() {

            @Override
            public void onNext(LoginResult data) {
                Logger2.info(TAG, "requestLoginByAccount(..), SubscriberListener<LoginResult>.onNext(..)");
                boolean successResult = ErrorCodeUtils.isSuccessResult(data);

                if (successResult) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }

                    String errorMsg = ErrorCodeUtils.describeError(data);
                    Toaster.showShortMessage(errorMsg);

                } else {
                    // This branch closes the loading dialog and, unless the dialog was cancelled
                    // or timed out, finishes the screen through onLoginSucceeded with the original
                    // name and password, mThirdType, mIsMobileLogin and the district.
                    if (null != mLoadingDialog) {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }
                    if (!mIsDialogCanceled) {
                        Toaster.showShortResAlt(R.string.login_success);
                        LoginSucceededUtils.onLoginSucceeded(data, loginUserName, loginPwd, false,
                                mThirdType, mIsMobileLogin, mDistrictCode, false);
                        LoginActivity.this.finish();
                        overridePendingTransition(R.anim.animIdc, R.anim.animIdc);
                    }
                }


                // 埋点
                Map<String, Object> map = new HashMap<>();
                // Every onNext is tracked as SUCCESS, whichever branch ran above. The method is
                // derived from the name as the user entered it.
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), getLoginMethodByUserName(loginUserName));
                map.put(LoginSAKey.IS_SUCCESS.getKey(), LoginAuthResult.SUCCESS.getResult());
                SA.trackWithProperties("Login_Result", map);
            }

            @Override
            public void onError(String error_code, Throwable throwable) {
                Logger2.info(TAG, "requestLoginByAccount(..)" +
                        ", SubscriberListener<LoginResult>.onError(..)" +
                        ", error_code = " + error_code +
                        ", throwable = " + throwable.toString()
                );

                // ID 登录失败，尝试使用手机号再次登录
                if (isLoginByUID) {
                    // A failed ID login is retried once as a non-ID login. An ID starting with '0'
                    // becomes "+" + district code + "-" + ID; for example, code 86 and "0123" give
                    // "+86-0123". The password-limit message from this attempt is carried into the
                    // retry.
                    Logger2.info(TAG, "userId login error, login again by phone");
                    String userName;
                    if (loginUserName.charAt(0) == '0') {
                        userName = "+" + mDistrictCode.getDistrictCode() + "-" + loginUserName;
                    } else {
                        userName = loginUserName;
                    }
                    // 账户密码错误次数达到上限  提示信息
                    String pwdLimitMsg = showErrorPwdLimitMsg(error_code, throwable);
                    requestLoginByAccount(userName, loginPwd, false, pwdLimitMsg);
                    // Returns before dismissing the dialog or tracking, so only the retry reports
                    // a result.
                    return;
                } else if (!error_code.equals("") && !error_code.equals("")) {
                    // 错误码 998 时重新请求
                    if (error_code.contains("998")) {
                        // Error codes containing "998" re-send the same request with the same
                        // arguments, including any carried password-limit message.
                        requestLoginByAccount(loginUserName, loginPwd, isLoginByUID, pwdLimitMsg);
                    } else {
                        // The message from this error takes priority, then the one carried from
                        // the ID attempt. Only when both are empty does the generic toast for the
                        // error code appear.
                        String pwdLimitMsger = showErrorPwdLimitMsg(error_code, throwable);
                        if (TextUtils.isEmpty(pwdLimitMsger)) {
                            pwdLimitMsger = pwdLimitMsg;
                        }
                        if (TextUtils.isEmpty(pwdLimitMsger)) {
                            ErrorStringUtils.showErrorToast(error_code);
                        } else {
                            Toaster.showShortText(pwdLimitMsger);
                        }
                    }
                } else {
                    Toaster.showShortText(getResources().getString(R.string.login_request_error));
                }
                // Reached on every error path except the ID fallback. It closes the dialog and
                // tracks the attempt as SERVER_FAILED.
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
                // 埋点
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), getLoginMethodByUserName(loginUserName));
                map.put(LoginSAKey.IS_SUCCESS.getKey(), LoginAuthResult.SERVER_FAILED.getResult());
                SA.trackWithProperties("Login_Result", map);
            }

            @Override
            public void onStart() {
                Logger2.info(TAG, "requestLoginByAccount(..), SubscriberListener<LoginResult>.onStart()");
                // showDialog replaces any earlier loading dialog and resets mIsDialogCanceled for
                // this attempt.
                showDialog();
            }
        };
        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        // The district key from mDistrictCode is sent with the name, password and device id.
        AccountHttpUtils.login(loginName, loginPassword, deviceId, mDistrictCode.getDistrict(), listener);
    }

    /**
     * 第三方登录
     *
     * @param code           登录标识
     * @param thirdPartyType {@link ThirdPartyType}
     */
    private void requestLoginByThirdCode(final String code, final ThirdPartyType thirdPartyType) {
        Logger2.info(TAG, "requestLoginByThirdCode(..)"
                        + ", code = <not log>"
                        + ", thirdPartyType = " + thirdPartyType
        );

        String deviceID = DeviceIdProvider.getInstance().getDeviceId();

        // Maps WeChat to 1, Facebook to 4 and Line to 5. Any other type keeps the default 1 and
        // therefore uses the WeChat endpoint below.
        mThirdType = 1;
        if (thirdPartyType == ThirdPartyType.WECHAT) {
            mThirdType = 1;
        } else if (thirdPartyType == ThirdPartyType.FACEBOOK) {
            mThirdType = 4;
        } else if (thirdPartyType == ThirdPartyType.LINE) {
            mThirdType = 5;
        }
        // 第三方登录

        mIsThirdLogin = true;

        HttpListener<LoginResult> listener = new HttpListener<LoginResult>() {
            @Override
            public void onStart() {
                Logger2.info(TAG, "requestLoginByThirdCode(..), SubscriberListener<LoginResult>.onStart()");
                // Replaces any current loading dialog with the third-party one, which has no
                // timeout.
                showThirdPartyLoginDialog();
            }

            @Override
            public void onNext(LoginResult data) {
                Logger2.info(TAG, "requestLoginByThirdCode(..)" +
                        ", SubscriberListener<LoginResult>.onNext(..)");
                closeThirdPartyLoginDialog();

                // A response is acted on only if the dialog was not cancelled and it contains
                // data. Otherwise closing the dialog is the only effect.
                if (!mIsDialogCanceled && data != null && data.getData() != null) {
                    Logger2.debug(TAG, "third login success:" + data);
                    // 埋点
                    Map<String, Object> map = new HashMap<>();
                    map.put(LoginSAKey.LOGIN_METHOD.getKey(), getSALoginMethodByType(thirdPartyType));
                    map.put(LoginSAKey.IS_SUCCESS.getKey(), LoginAuthResult.SUCCESS.getResult());
                    SA.trackWithProperties("Login_Result", map);
                    String headUrl = data.getData().getHeadUrl();
                    // A missing avatar URL in the response is filled from mHeadUrl before the
                    // result is passed on.
                    if (TextUtils.isEmpty(headUrl)) {
                        data.getData().setHeadUrl(mHeadUrl);
                    }
                    // A first login opens ThirdLoginBindAccountActivity with the type and result,
                    // and this screen stays open. A returning user is logged in and the screen
                    // finishes.
                    if (data.getData().isFirstLogin()) {
                        Logger2.debug(TAG, "服务器没有该用户");
                        ThirdLoginBindAccountActivity.startActivity(LoginActivity.this, mThirdType, data);
                    } else {
                        Toaster.showShortResAlt(R.string.login_success);
                        LoginSucceededUtils.onLoginSucceeded(data, "", "", true,
                                mThirdType, false, mDistrictCode, false);
                        LoginActivity.this.finish();
                        overridePendingTransition(R.anim.animIdc, R.anim.animIdc);
                    }
                }
            }

            @Override
            public void onError(String error_code, Throwable throwable) {

                Logger2.info(TAG, "requestLoginByThirdCode(..)" +
                        ", SubscriberListener<LoginResult>.onError(..)" +
                        ", error_code = " + error_code +
                        ", Throwable = " + throwable.toString());

                closeThirdPartyLoginDialog();

                // 埋点
                Map<String, Object> map = new HashMap<>();
                map.put(LoginSAKey.LOGIN_METHOD.getKey(), getSALoginMethodByType(thirdPartyType));
                map.put(LoginSAKey.IS_SUCCESS.getKey(), LoginAuthResult.SERVER_FAILED.getResult());
                SA.trackWithProperties("Login_Result", map);

                // A missing or unsuccessful error code gets the third-party error text with the
                // code inserted. Only a code that ErrorCodeUtils reports as successful is
                // described using the throwable's message.
                if (TextUtils.isEmpty(error_code) || !ErrorCodeUtils.isSuccessCode(error_code)) {
                    String errorMsg = ErrorCodeUtils.formatErrorWithCode(R.string.third_login_error_code, error_code);
                    Toaster.showShortText(errorMsg);
                } else if (ErrorCodeUtils.isSuccessCode(error_code)) {
                    String errorMsg = ErrorCodeUtils.describeErrorCode(error_code, throwable.getMessage());
                    Toaster.showShortText(errorMsg);
                }


            }
        };

        if (mThirdType == 1) {
            // The time zone is sent as its raw UTC offset in seconds; for example, UTC+8 is
            // 28,800,000 ms and becomes 28800. Raw offset ignores daylight saving time. Type 1
            // uses thirdLogin2 and the other types use overseasThirdLogin.
            AccountHttpUtils.thirdLogin2(mThirdType, deviceID, code, TimeZone.getDefault().getRawOffset() / 1000, listener);
        } else {
            AccountHttpUtils.overseasThirdLogin(mThirdType, deviceID, code, TimeZone.getDefault().getRawOffset() / 1000, listener);
        }


    }

    private void setFoldDevUI() {
        // Only foldable devices in fold-screen mode get the compact sizes below. All values are
        // converted from dp to pixels against the application context.
        if (DeviceInfo2.isFoldDevice(AppBuildInfo.application)) {
            if (DeviceInfo2.isFoldScreenMode(AppBuildInfo.application)) {
                ConstraintLayout.LayoutParams layLogoParams = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
                layLogoParams.width = DensityUtils.dp2px(AppBuildInfo.application, 58);
                layLogoParams.height = DensityUtils.dp2px(AppBuildInfo.application, 58);
                layLogoParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 40);

                ConstraintLayout.LayoutParams layAccountParams = (ConstraintLayout.LayoutParams) accountLogin.getLayoutParams();
                layAccountParams.height = DensityUtils.dp2px(AppBuildInfo.application, 44);
                layAccountParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 36);
                layAccountParams.setMarginStart(DensityUtils.dp2px(AppBuildInfo.application, 6));
                layAccountParams.setMarginEnd(DensityUtils.dp2px(AppBuildInfo.application, 6));

                ConstraintLayout.LayoutParams layPasswordParams = (ConstraintLayout.LayoutParams) pwdLogin.getLayoutParams();
                layPasswordParams.height = DensityUtils.dp2px(AppBuildInfo.application, 44);
                layPasswordParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 36);
                layPasswordParams.setMarginStart(DensityUtils.dp2px(AppBuildInfo.application, 6));
                layPasswordParams.setMarginEnd(DensityUtils.dp2px(AppBuildInfo.application, 6));

                ConstraintLayout.LayoutParams layLoginParams = (ConstraintLayout.LayoutParams) btnLogin.getLayoutParams();
                layLoginParams.height = DensityUtils.dp2px(AppBuildInfo.application, 46);
                layLoginParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 40);
            }
        }
    }

    /**
     * 显示是否同意隐私政策对话框
     *
     * @param type        点击三方的类别
     * @param accountName 登录时的用户名
     */
    private void showAgreePolicyDialog(int type, String accountName, boolean isLoginByUID) {
        // A new dialog is built on every call, so repeated taps can stack more than one.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);

        twoButtonDialog.setFirstButtonText(getString(R.string.agree_policy_first_button));
        twoButtonDialog.setSecondButtonText(getString(R.string.agree_policy_second_button));

        twoButtonDialog.setLinkText(AgreementTextBuilder.INSTANCE.buildAgreementText(false, true));
        twoButtonDialog.setIconResource(com.landalia.compo_impl_account.R.drawable.ic_agree_policy_dialog);

        twoButtonDialog.setListener(index -> {
            // Index 1 means agree. Any other index clears acceptance and only closes the dialog,
            // so the pending login is dropped.
            agreePolicy = (1 == index);
            ivAgree.setImageResource(agreePolicy ? com.landalia.res_shared.R.drawable.ic_policy_checked : com.landalia.res_shared.R.drawable.ic_policy_unchecked);
            if (agreePolicy) {
                switch (type) {
                    case CLICK_TYPE_ACCOUNT_LOGIN:
                        // Account login is replayed with the name already formatted by
                        // loginByAccount and the mAccountPwd captured at the click.
                        requestLoginByAccount(accountName, mAccountPwd, isLoginByUID, null);
                        break;
                    case CLICK_TYPE_FACEBOOK_LOGIN:
                        loginByFacebook();
                        break;
                    case CLICK_TYPE_WECHAT_LOGIN:
                        loginByWechat();
                        break;
                    case CLICK_TYPE_LINE_LOGIN:
                        loginByLine();
                        break;
                    case CLICK_TYPE_ONE_KEY_LOGIN:
                        // Stores the acceptance in AccountStore so a later onCreate starts
                        // preVerify directly instead of asking again.
                        AccountStore.INSTANCE.setOneKeyLoginShowCom(true);
                        startPreverify();
                        break;

                }

            }
            twoButtonDialog.dismiss();

        });

        twoButtonDialog.show();

    }

    /**
     * 显示登录中对话框
     */
    private void showDialog() {
        // Any earlier dialog is closed. While finishing, no new dialog is created and
        // mIsDialogCanceled keeps its old value.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }

        if (isFinishing()) {
            return;
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessageVisible(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling with back marks the attempt as abandoned. Touches outside are ignored because
        // of the line above.
        mLoadingDialog.setOnCancelListener(dialog -> {
            mIsDialogCanceled = true;
        });

        // After 30 seconds, the timeout toasts once per attempt, guarded by mIsLoginTimeout, and
        // marks the attempt cancelled so a late success does not finish the screen.
        mLoadingDialog.showWithTimeout(30000L, () -> {
            if (!mIsLoginTimeout) {
                Toaster.showShortResAlt(R.string.login_timeout);
            }
            mIsLoginTimeout = true;
            mIsDialogCanceled = true;
        });

        // Cleared after the dialog is shown, so the new attempt starts as not cancelled.
        mIsDialogCanceled = false;
    }

    /**
     * 获取密码错误次数限制的提示信息
     *
     * @param errCode
     * @param throwable
     */
    private String showErrorPwdLimitMsg(String errCode, Throwable throwable) {
        // The throwable's message is parsed with Gson as a LoginPwdErrorResult body.
        String errorMsg = throwable.getMessage();

        if (errCode.equals("")) {
            LoginPwdErrorResult loginPwdErrorResult = GsonKit.Companion.fromJson(errorMsg, LoginPwdErrorResult.class);
            // Without usable data the remaining-tries count defaults to 1. That number is filled
            // into the surplus-times text through the ICU format service.
            int surplusTimes = 1;
            if (loginPwdErrorResult != null && loginPwdErrorResult.getData() != null) {
                surplusTimes = loginPwdErrorResult.getData().getSurplusTimes();
            }
            IComposeIcuFormatApi composeFormatApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class);
            return composeFormatApi.formatIcuText(R.string.pwd_error_surplus_times, LoginActivity.this, surplusTimes);
        } else if (errCode.equals("")) {
            LoginPwdErrorResult loginPwdErrorResult = GsonKit.Companion.fromJson(errorMsg, LoginPwdErrorResult.class);
            long disableTimeSpan = 3600;
            if (loginPwdErrorResult != null && loginPwdErrorResult.getData() != null) {
                disableTimeSpan = loginPwdErrorResult.getData().getDisableTimespan();
            }
            // Seconds are converted to whole hours, rounding up. For example, 5400 s gives
            // ceil(1.5) = 2 hours, and the default of 3600 s gives 1.
            int time = (int) Math.ceil(disableTimeSpan / 3600.0);

            IComposeIcuFormatApi composeFormatApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class);
            return composeFormatApi.formatIcuText(R.string.pwd_error_disable_hours, LoginActivity.this, time);
        }
        // An error code matching neither branch yields null, which callers treat as "no limit
        // message".
        return null;
    }

    /**
     * 显示最后一次登录方式
     */
    private void showLastLoginTypeWindow(String loginType) {
        // Creates the popup on first use, and a visible popup is left where it is.
        if (mLastLoginTypeWindow == null) {
            mLastLoginTypeWindow = new LoginPopupWindow(this);
        }
        if (mLastLoginTypeWindow.isShowing()) {
            return;
        }
        Logger2.debug(TAG, "showLastLoginTypeWindow: loginType = " + loginType);
        // Each type shows the popup only if its icon is visible, so types whose icon this build
        // hides show nothing.
        switch (loginType) {
            case "1":// 微信登录
                if (ivWechat.getVisibility() == View.VISIBLE) {
                    mLastLoginTypeWindow.showBelow(ivWechat);
                }
                break;
            case "2":// FB登录
                if (ivFacebook.getVisibility() == View.VISIBLE) {
                    mLastLoginTypeWindow.showBelow(ivFacebook);
                }
                break;
            case "3":// Line登录
                if (ivLine.getVisibility() == View.VISIBLE) {
                    mLastLoginTypeWindow.showBelow(ivLine);
                }
                break;
            case "4":// 手机号登录
                if (ivPhone.getVisibility() == View.VISIBLE) {
                    mLastLoginTypeWindow.showBelow(ivPhone);
                }
                break;
        }
    }

    private void showPreverifyLoading() {
        // No dialog is shown for a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (preverifyLoading == null) {
            preverifyLoading = new LoadingDialog(this);
        }
        preverifyLoading.setMessageVisible(false);
        // The dialog closes itself after ten seconds even if the config query never answers.
        preverifyLoading.showWithTimeout(10 * TIME_ONE_SECOND, () -> {
            preverifyLoading.dismiss();
        });
    }

    /**
     * 显示登录中对话框 (第三方登录)
     */
    private void showThirdPartyLoginDialog() {
        Logger2.info(TAG, "showThirdPartyLoginDialog");
        // ActivityUtils decides whether the activity can still host a dialog. If not, nothing is
        // shown.
        if (!ActivityUtils.isActivityValid(this)) {
            return;
        }

        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessageVisible(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Shown without a timeout or cancel listener. It closes only through
        // closeThirdPartyLoginDialog or a replacing dialog.
        mLoadingDialog.show();
    }

    @Override
    public int getActivityCode() {
        // Fixed activity code reported to BaseActivity.
        return 2;
    }

    @Override
    public boolean isSetStatusColor() {
        // Returning false means BaseActivity does not apply its status bar colour to this screen.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info(TAG, "onActivityResult: requestCode = " + requestCode
                + ", resultCode = " + resultCode
                + ", data = " + data);
        // Results from third-party login activities go to the current login strategy. Without one,
        // the result is only logged.
        ThirdPartyLoginFactory loginStrategy = LoginStrategyKits.INSTANCE.getLoginStrategy();
        if (loginStrategy != null) {
            loginStrategy.dispatchActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 关闭除本页面之外的所有Activity
        ActivityTracker.finishAllActivitiesExcept(this);

        Logger2.debug(TAG, "onCreate");

        // mLoginType must be read before startPreverify, which decides on automatic one-key login
        // from its value.
        mLoginType = AccountSPApiImpl.getInstance().getLocalLoginType();
        // One-key login is offered only for Chinese language or country. It starts at once if the
        // user accepted before, and otherwise after the agreement dialog.
        if (isCNLanguageOrCountry()) {
            if (AccountStore.INSTANCE.isOneKeyLoginShowCom()) {
                startPreverify();
            } else {

                showAgreePolicyDialog(CLICK_TYPE_ONE_KEY_LOGIN, "", false);
            }
        }

        Logger2.debug(TAG, "onCreate");

        // The following calls reset logged-out state: random password, messages, analytics login
        // state, ad config, debug manager, customer-service window and its message count.
        IRandomPwdUtilsApi randomPwdUtilsApi = ServiceLocator.getInstance().getService(IRandomPwdUtilsApi.class);
        if (randomPwdUtilsApi != null) {
            randomPwdUtilsApi.resetRandomPwd();
        }

        INoticeMgrApi noticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi.class);
        noticeMgrApi.clearMessage();

        // 退出登录时，移除各种账号标签
        SA.registerLoginState(false);

        // 广告配置信息
        IAppShellApi appShellApi = ServiceLocator.getInstance().getService(IAppShellApi.class);
        if (appShellApi != null) {
            appShellApi.clearAdConfig(true);
        }

        IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        if (iDebugApi != null) {
            iDebugApi.initDebugManager();
        }

        // 关闭弹窗
        IBackstageTaskApi backstageTaskApi = ServiceLocator.getInstance().getService(IBackstageTaskApi.class);
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (backstageTaskApi != null && devListApi != null) {
            backstageTaskApi.dismissCustomServerWindow();
            devListApi.updateCurCustomerMsgCount(0);
        }

        // The popup is created before the content view and is anchored later, once the icons
        // exist.
        mLastLoginTypeWindow = new LoginPopupWindow(this);
        // setContentView must come before initView, which looks up every view by id.
        setContentView(com.landalia.compo_impl_account.R.layout.activity_login);

        IShoppingMallApi shoppingMallApi = ServiceLocator.getInstance().getService(IShoppingMallApi.class);
        if(shoppingMallApi != null) {
            shoppingMallApi.clearCookie();
        }

        initView();

        // 检查通告信息
        if (NoticeWindowUtil.isShowNotice(this)) {
            NoticeWindowUtil.showNoticeWindow(this);
        }

        // Runs after initView because it writes into the account field and the country label.
        initRememberPass();

        // Registered after the views exist, since the receiver writes into them. isLoginAnother
        // then shows any expiry dialog.
        regFilter();
        isLoginAnother();

        INotificationManagerApi notificationManagerApi = ServiceLocator.getInstance().getService(INotificationManagerApi.class);
        notificationManagerApi.createNotificationChannel();
        // Clears the SDK's to-login flag and mock-online state once the login screen is showing.
        SdkConfig.getInstance().setIsToLogin(false);
        // 关闭模拟在线
        InitStateHolder.setMockOnline(false);
        // Both observers are bound to this activity's lifecycle. A one-key success event closes
        // the screen, and a district change updates the label and mDistrictCode.
        LiveEventBus.get("event_login_success", OneKeyLoginSuccessEvent.class).observe(this, onelKeyLoginSuccessEvent -> finish());
        LiveEventBus.get("district_change_event", DistrictChangeEvent.class).observe(this, districtChangeEvent -> {
            DistrictCodeList.DistrictCodeBean districtCodeBean = districtChangeEvent.getMDistrictCodeBean();
            llCountry.setCountryName(DistrictCodeBeanKt.toDisplayText(districtCodeBean));
            mDistrictCode = districtCodeBean;
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger2.info(TAG, "onDestroy()");

        // 关闭 Loading 弹窗
        closeDialog();

        // 关闭确定框
        if (null != mConfirmDialog && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        // 注销广播并重置广播注册标志
        if (isRegFilter) {
            // IllegalArgumentException, thrown when the receiver is not registered, is caught and
            // logged so teardown continues.
            try {
                getApplicationContext().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "unregisterReceiver: " + e.getMessage());
            }
            isRegFilter = false;
        }

        // 关闭最后一次登录方式窗口
        dismissLastLoginTypeWindow();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.debug(TAG, "onNewIntent: intent = " + intent);

        // Re-reads the last login type because the activity may be relaunched after another login
        // changed it.
        mLoginType = AccountSPApiImpl.getInstance().getLocalLoginType();// 最后一次登录方式

        // 退出登录时，移除各种账号标签
        SA.registerLoginState(false);

        // Any third-party loading dialog left from before the relaunch is closed.
        closeThirdPartyLoginDialog();

        if (intent != null && intent.getExtras() != null) {
            String userName = intent.getExtras().getString(KEY_USER_NAME);
            // Only non-empty extras overwrite the fields, so a relaunch without credentials keeps
            // what was typed.
            if (!TextUtils.isEmpty(userName)) {
                accountLogin.setText(userName);
            }

            String password = intent.getExtras().getString(KEY_PASSWORD);
            if (!TextUtils.isEmpty(password)) {
                pwdLogin.setText(password);
            }
        }
        isLoginAnother();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "onResume");

        // Refreshes the anonymous secure info every time the screen resumes. A missing
        // AccountMgrApi is only logged.
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if (accountMgrApi == null) {
            Logger2.error(TAG, "accountMgrApi is null");
        } else {
            accountMgrApi.setAnonymousSecureSecretInfo();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean isKeyboardShow) {
        super.onWindowFocusChanged(isKeyboardShow);
        Logger2.debug(TAG, "onWindowFocusChanged hasFocus:" + isKeyboardShow + ", isShowKeyboard:" + isShowKeyboard + ", loginType:" + mLoginType);
        // 重新获得焦点时，显示最后一次登录方式
        if (isKeyboardShow && !isShowKeyboard) {
            showLastLoginTypeWindow(mLoginType);
        }
    }

    public static void startActivity(@NonNull Context context, String username, String password) {
        Intent intent = new Intent();
        // The static starters open CMPLoginActivity, not this class. NEW_TASK with CLEAR_TASK
        // makes it the only activity in a fresh task.
        intent.setClass(context, CMPLoginActivity.class);
        intent.putExtra(KEY_USER_NAME, username);
        intent.putExtra(KEY_PASSWORD, password);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 另外一台手机登陆，如果当前是登陆页面，重新打开，可以关闭对应的所有Activity
     *
     * @param context
     */
    public static void startActivityForLoginAnother(@NonNull Context context) {
        // Sets KEY_LOGIN_ANOTHER so the relaunched screen explains that the account was logged in
        // elsewhere.
        Intent intent = new Intent(context, CMPLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(KEY_LOGIN_ANOTHER, true);
        context.startActivity(intent);
    }

    /**
     * 打开登录页面，如果当前是登陆页面，重新打开，可以关闭对应的所有Activity
     *
     * @param context
     */
    public static void startActivityWithCleanTask(@NonNull Context context) {
        // Relaunches the login screen in a cleared task without any extras.
        Intent intent = new Intent(context, CMPLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 支持当前版本一键登录请求
     */
    private void startPreverify() {
        //预验证一键登录
        if (AppBuildInfo.isTestEnv) {
            // Does nothing in the test environment, so no one-key login runs there.
            Logger2.info(TAG, "startPreverify is google flavor doNothing");
            return;
        }
        // For last login type "-1" or "4", one-key verification starts as soon as preVerify
        // succeeds. Otherwise preVerify only sets supportPreverify for the phone icon.
        if ("-1".equals(mLoginType) || "4".equals(mLoginType)) {
            loadSupportPreverify(true);
        } else {
            loadSupportPreverify(false);
        }
    }

    /**
     * Passes both flags so isLoginAnother can pick the expired or logged-elsewhere message.
     */
    public static void startActivity(@NonNull Context context, boolean isLoginExpire, boolean isLoginAnother) {
        Intent intent = new Intent(context, CMPLoginActivity.class);
        intent.putExtra(KEY_LOGIN_EXPIRE, isLoginExpire);
        intent.putExtra(KEY_LOGIN_ANOTHER, isLoginAnother);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Used by showPreverifyLoading's ten-second timeout.
     */
    private static final long TIME_ONE_SECOND = 1000L;

}
