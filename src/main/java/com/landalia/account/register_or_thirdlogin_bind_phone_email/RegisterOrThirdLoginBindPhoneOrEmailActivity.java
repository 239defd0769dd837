/*
 * Hosts one sign-up or bind screen that shows either a phone fragment or an email fragment in a
 * single container, chosen from a use type and a district read from the launching intent.
 * parseIntent reads the extras. In bind modes it swaps the district for the active account's
 * registration region, then falls back to a synced or current district, and resolves type 3 to
 * phone or email. showFragment then builds the first fragment. Fragments switch to each other
 * through district callbacks, and in bind modes they report success, which stores the account and
 * returns the bind type as the activity result. mUseType is shared state that the fragment
 * builders rewrite on each switch.
 */
package com.landalia.account.register_or_thirdlogin_bind_phone_email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.Account;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_impl_account.R;
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

/**
 * <p>注册界面</p>
 */
public class RegisterOrThirdLoginBindPhoneOrEmailActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";
    private static final String ARG_TYPE = "type";
    /**
     * Extra holding a Serializable district bean, read back with getSerializableExtra and a cast.
     */
    private static final String ARG_DISTRICT_CODE = "countryCode";
    private static final String ARG_UN_CHANGE_BIND_WAY = "unChangeBindWay";

    /**
     * 使用标识标识
     * <p>
     * 0表示界面和注册界面一样  可以手机注册, 可以邮箱注册, 可以作为三方登录的注册界面
     * 1 表示界面必须使用手机绑定  改界面作为三方登录的绑定手机界面
     * 2 表示界面必须使用邮箱绑定  改界面作为三方登录的绑定邮箱界面
     */
    private int mUseType = 0;
    /**
     * District passed to every new fragment and used to choose phone or email; parseIntent fills
     * it from the intent, the account region or iniDistrictCode's fallback chain.
     */
    private DistrictCodeList.DistrictCodeBean mDistrictCode;
    private TextView titleTV;
    private ImageView iv_back;
    /**
     * Most recently built fragments; showFragment reads the phone field after building to forward
     * mUnChangeBindWay, so it may still hold an instance from an earlier call.
     */
    private RegisterOrThirdLoginBindEmailFragment mRegisterOrThirdLoginBindEmailFragment;
    private RegisterOrThirdLoginBindPhoneFragment mRegisterOrThirdLoginBindPhoneFragment;

    /**
     * Returned only by onBindSuccessful, with the activity's own intent as result data.
     */
    public static final int RESULT_CODE_BIND_SUCCESS = 5;
    //注册: 绑定手机/邮箱
    //  使用者可以通过 返回的RESULT_CODE_BIND_SUCCESS 和本数据类型 mUseType 自行区分绑定的是手机还是邮箱
    public static final String RESULT_INTENT_KEY_TYPE = "type";
    /**
     * False for the plain register launch and true for the bind launch; forwarded only to the
     * phone fragment.
     */
    private boolean mUnChangeBindWay;

    /**
     * Used by the back-button listener, so it sees the type as rewritten by later fragment
     * switches, not just the launch value.
     */
    public static int getUseType(RegisterOrThirdLoginBindPhoneOrEmailActivity registerOrThirdLoginBindPhoneOrEmailActivity) {
        return registerOrThirdLoginBindPhoneOrEmailActivity.mUseType;
    }

    /**
     * 正常的注册界面使用这个方法启动
     */
    public static void startActivity(@NonNull Context context, DistrictCodeList.DistrictCodeBean districtCodeBean) {
        Intent intent = new Intent(context, RegisterOrThirdLoginBindPhoneOrEmailActivity.class);
        // The register launch puts no type extra, so parseIntent leaves mUseType at 0; NEW_TASK
        // lets a non-activity context start it.
        intent.putExtra(ARG_UN_CHANGE_BIND_WAY, false);
        intent.putExtra(ARG_DISTRICT_CODE, districtCodeBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 三方登录绑定 使用这个方法启动
     * <p>
     * 可以通过 onActivityResult  requestCode
     */
    public static void startActivityForResultForBindPhoneOrEmail(@NonNull Activity activity,
                                                                 int type,
                                                                 DistrictCodeList.DistrictCodeBean districtCodeBean,
                                                                 int requestCode) {
        Intent intent = new Intent(activity, RegisterOrThirdLoginBindPhoneOrEmailActivity.class);
        // Bind launch: the result comes back through onActivityResult with this requestCode and
        // RESULT_CODE_BIND_SUCCESS.
        intent.putExtra(ARG_UN_CHANGE_BIND_WAY, true);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_DISTRICT_CODE, districtCodeBean);
        activity.startActivityForResult(intent, requestCode);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mUnChangeBindWay = intent.getBooleanExtra(ARG_UN_CHANGE_BIND_WAY, false);
            mUseType = intent.getIntExtra(ARG_TYPE, 0);
            try {
                // Any failure while reading or casting the extra leaves the district null, so the
                // fallback in iniDistrictCode runs instead.
                mDistrictCode = (DistrictCodeList.DistrictCodeBean) intent.getSerializableExtra(ARG_DISTRICT_CODE);
            }catch (Exception e){
                e.printStackTrace();
                mDistrictCode = null;
            }
            // 绑定的情况  使用原账号注册的地区值
            if(isBindMode(mUseType)){
                DistrictCodeList.DistrictCodeBean temp = getCurrentAccountRegRegion();
                if(temp != null){
                    mDistrictCode = temp;
                }
            }
            if (mDistrictCode == null) {
                iniDistrictCode();
            }
            // Type 3 is resolved only after the district is settled, because it depends on it: a
            // supported code gives 1 (phone), any other gives 2 (email).
            if (mUseType == 3) {
                if (DistrictCodeUtils.isSupportedDistrictCode(mDistrictCode.getDistrictCode())) {
                    mUseType = 1;
                } else {
                    mUseType = 2;
                }
            }

        }
    }

    /**
     * True for 1, 2 and 3, false for 0 and every other value.
     */
    private boolean isBindMode(int type){
        boolean isBindMode;
        switch (type){
            case 1:
            case 2:
            case 3:
                isBindMode = true;
                break;
            default:
                isBindMode = false;
                break;
        }
        return isBindMode;
    }

    private DistrictCodeList.DistrictCodeBean getCurrentAccountRegRegion(){
        DistrictCodeList.DistrictCodeBean result = null;
        Account account = AccountSPApiImpl.getInstance().getActiveAccountInfo();
        if(account != null && !TextUtils.isEmpty(account.regRegion)){
            // Trimming and upper-casing with Locale.ROOT turns " us " into "US" whatever the
            // device locale; the second empty check catches a region that was only whitespace.
            String regRegion = account.regRegion.trim().toUpperCase(Locale.ROOT);
            if(!TextUtils.isEmpty(regRegion)){
                result = DistrictCodeManager.getInstance().findByDistrict(regRegion);
            }
        }
        return result;
    }

    /**
     * With a synced code present, lookup is by district name when one exists, otherwise by code,
     * and a failed lookup falls back to the "AD" entry; with no synced code, the current district
     * is used.
     */
    private void iniDistrictCode() {
        DistrictCodeList.DistrictCodeBean localDistrictCode = AccountDataSyncManager.getDistrictCodeBean();
        String districtCode = localDistrictCode == null ? "" : localDistrictCode.getDistrictCode();
        String district = localDistrictCode == null ? "" : localDistrictCode.getDistrict();
        if (!TextUtils.isEmpty(districtCode)) {
            if (TextUtils.isEmpty(district)) {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrictCode(districtCode);
            } else {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrict(district);
            }
            if (mDistrictCode == null) {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrict("AD");
            }
        } else {
            mDistrictCode = DistrictCodeUtils.getCurrentDistrict();
        }
    }

    /**
     * Must run before showFragment, since the title view found here is written by showFragment and
     * setCurrentTitle.
     */
    public void initCompenet() {
        titleTV = findViewById(R.id.y1);
        iv_back = (ImageView) findViewById(R.id.s0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The back button only opens a confirmation: the left button dismisses it, the
                // right one finishes the activity.
                CommonDialog dialog = new CommonDialog.Builder(RegisterOrThirdLoginBindPhoneOrEmailActivity.this)
                        .setLeftButtonText(getString(R.string.yn))
                        .setRightButtonText(getString(R.string.on)).create();
                // Types 1, 2 and 3 get the bind message; any other type, normally 0, gets the
                // register message.
                if (1 != getUseType(RegisterOrThirdLoginBindPhoneOrEmailActivity.this)
                        && 2 != getUseType(RegisterOrThirdLoginBindPhoneOrEmailActivity.this)
                        && 3 != getUseType(RegisterOrThirdLoginBindPhoneOrEmailActivity.this)) {

                    dialog.setMessageText(getString(R.string.Dn));
                } else {

                    dialog.setMessageText(getString(R.string.z2));
                }
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        finish();
                    }
                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is parsed before the layout and fragments because the type and district
        // decide which fragment is built.
        parseIntent();
        setContentView(R.layout.activity_register_or_third_login_bind_phone_or_email);
        AccountMgrApi iLoginMgr = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(iLoginMgr != null){
            // Only runs when the account service is registered; otherwise the screen opens without
            // it.
            iLoginMgr.setAnonymousSecureSecretInfo();
        }
        initCompenet();
        showFragment();
    }

    /**
     * Type 0 chooses by district support without changing the title; types 1 and 2 set the title
     * and fix the fragment kind.
     */
    private void showFragment() {
        if (mUseType == 0) {
            if (DistrictCodeUtils.isSupportedDistrictCode(mDistrictCode.getDistrictCode())) {
                showRegisterByPhoneFrag(mDistrictCode);
            } else {
                showRegisterByEmailFrag(mDistrictCode);
            }
        } else if (1 == mUseType) {
            titleTV.setText(getString(R.string.t2));
            showRegisterByPhoneFrag(mDistrictCode);
        } else if (2 == mUseType) {
            titleTV.setText(getString(R.string.w2));
            showRegisterByEmailFrag(mDistrictCode);
        } else {
            // Reached for any type outside 0 to 2 that survives parseIntent, for example 4, since
            // 3 is already mapped there.
            throw new IllegalArgumentException("mUseType 值 为 " + mUseType + ". mUseType必须 是 0/1/2 中的 一个");
        }
        // Runs after whichever fragment was built, so a phone fragment created in an earlier call
        // also receives the flag.
        if (mRegisterOrThirdLoginBindPhoneFragment != null) {
            mRegisterOrThirdLoginBindPhoneFragment.setUnChangeBindWay(mUnChangeBindWay);
        }
    }

    /**
     * Swaps the shared container's content; commitAllowingStateLoss lets the commit go through
     * even after state is saved, and any exception is printed and swallowed, leaving the previous
     * content.
     */
    public void replaceFragment(int container_id, Fragment fragment) {

        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.h0, fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getActivityCode() {
        return 87;
    }

    @Override
    public void onDestroy() {

        // Before teardown, pushes the active account's access id and token to the account service;
        // nothing happens when there is no active account or no service.
        Account accountInfo = AccountSPApiImpl.getInstance().getActiveAccountInfo();
        if (accountInfo != null) {
            Logger2.info(TAG, "setAccessId:" + accountInfo.iotVideoAccessId);
            AccountMgrApi iLoginMgr = ServiceLocator.getInstance().getService(AccountMgrApi.class);
            if(iLoginMgr != null) {
                iLoginMgr.setAccessInfo(accountInfo.iotVideoAccessId, accountInfo.iotVideoAccessToken);
            }
        }
        super.onDestroy();
    }

    public void showRegisterByEmailFrag(DistrictCodeList.DistrictCodeBean districtCode) {
        // In bind modes the type is forced to 2 and the title updated; in type 0 it stays 0, so
        // the fragment is built for registration.
        if (mUseType != 0) {
            mUseType = 2;
            setCurrentTitle(getString(R.string.w2));
        }
        mRegisterOrThirdLoginBindEmailFragment = RegisterOrThirdLoginBindEmailFragment.newFragment(districtCode, mUseType);
        mRegisterOrThirdLoginBindEmailFragment.setShowRegisterByPhoneFragCallback(new RegisterOrThirdLoginBindEmailFragment.ShowRegisterByPhoneCallback() {
            @Override
            public void onDistrictSelected(DistrictCodeList.DistrictCodeBean districtCodeBean) {
                showRegisterByPhoneFrag(districtCodeBean);
            }
        });
        // The success callback is attached only in email bind mode; a type-0 fragment gets none.
        if (mUseType == 2) {
            mRegisterOrThirdLoginBindEmailFragment.setBindSuccessfulCallback(new callback.BindSuccessfulCallback() {
                @Override
                public void onBindSuccess(Account account, int bindType) {
                    onBindSuccessful(account, bindType);
                }
            });
        }
        replaceFragment(R.id.h0, mRegisterOrThirdLoginBindEmailFragment);
    }

    public void showRegisterByPhoneFrag(DistrictCodeList.DistrictCodeBean districtCode) {
        // Mirror of the email path: bind modes become type 1 with the phone title, type 0 is left
        // as is.
        if (mUseType != 0) {
            mUseType = 1;
            setCurrentTitle(getString(R.string.t2));
        }
        mRegisterOrThirdLoginBindPhoneFragment = RegisterOrThirdLoginBindPhoneFragment.newFragment(districtCode, mUseType);
        mRegisterOrThirdLoginBindPhoneFragment.setShowRegisterByEmailFragCallback(new RegisterOrThirdLoginBindPhoneFragment.ShowRegisterByEmailCallback() {
            @Override
            public void onDistrictSelected(DistrictCodeList.DistrictCodeBean districtCodeBean) {
                showRegisterByEmailFrag(districtCodeBean);
            }
        });
        // Only the phone bind mode wires success back to onBindSuccessful.
        if (mUseType == 1) {
            mRegisterOrThirdLoginBindPhoneFragment.setBindSuccessfulCallback(new callback.BindSuccessfulCallback() {
                @Override
                public void onBindSuccess(Account account, int bindType) {
                    onBindSuccessful(account, bindType);
                }
            });
        }
        replaceFragment(R.id.h0, mRegisterOrThirdLoginBindPhoneFragment);
    }

    /**
     * A null account just closes the screen with no result; otherwise the account becomes active
     * and the caller gets code 5 plus the bindType the fragment reported under the type key.
     */
    public void onBindSuccessful(Account account, int bindType) {
        if (account == null) {
            finish();
            return;
        }
        AccountSPApiImpl.getInstance().setActiveAccount(account);
        Intent intent = getIntent();
        // Reuses the launching intent as result data, so its original extras travel back together
        // with the bind type.
        intent.putExtra(RESULT_INTENT_KEY_TYPE, bindType);
        setResult(RESULT_CODE_BIND_SUCCESS, intent);
        finish();
    }

    public void setCurrentTitle(String title) {
        // Null or empty titles are ignored and the current title stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleTV.setText(title);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so parseIntent reads the new extras; missing extras reset the
        // flag and type to their defaults and re-run the district fallback.
        setIntent(intent);
        parseIntent();
        showFragment();
    }
}
