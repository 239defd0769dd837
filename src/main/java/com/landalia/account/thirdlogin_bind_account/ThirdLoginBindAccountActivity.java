/*
 * Runs the screen where a third-party login is bound to an existing account or used to create a
 * new one. The static launcher packs the third-party type and login result into extras, and
 * onCreate reads them back before filling the shared header with avatar, nickname and title. The
 * bind-or-create fragment is shown first and is handed a callback that swaps in the bind fragment,
 * while back navigation reverses that swap before finishing. Each swap also switches the header
 * title and margins, and activity results are pushed down the whole fragment tree.
 */
package com.landalia.account.thirdlogin_bind_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landalia.compo_impl_account.R;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cydara.entity.LoginResult;

import java.util.List;

import app.app.AppBuildInfo;
import text.StringFormatter;
import logging.Logger2;
import app.utils.DensityUtils;

public class ThirdLoginBindAccountActivity extends BaseActivity{

    private static final String TAG = "ThirdLoginBindAccountActivity";

    /**
     * 跳转 第三方登录 绑定（创建） 帐号 Activity
     */
    public static void startActivity(@NonNull Context context, int thirdType, LoginResult loginResult) {
        Intent intent = new Intent(context, ThirdLoginBindAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_KEY_THIRD_TYPE, thirdType);
        bundle.putSerializable(ARGUMENT_KEY_LOGIN_RESULT, loginResult);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK allows launching from a context that is not an activity; the
        // login result travels through the bundle, so it goes in as a Serializable.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static final String ARGUMENT_KEY_THIRD_TYPE = "thirdType";

    private static final String ARGUMENT_KEY_LOGIN_RESULT = "loginResult";

    private ImageView iv_back;
    private CircleImageView iv_headimg;
    private TextView tx_name;
    private TextView tv_title;

    private LoginResult mLoginResult;// 登录接口返回的数据  获取昵称  头像
    private int mLoginType;//第三方账号类型

    private void parseIntent() {
        Intent intent = getIntent();
        // A missing type extra falls back to 1.
        mLoginType = intent.getIntExtra(ARGUMENT_KEY_THIRD_TYPE, 1);
        // This is null when the extra is absent; initComponent checks for that before touching the
        // header.
        mLoginResult = (LoginResult) intent.getSerializableExtra(ARGUMENT_KEY_LOGIN_RESULT);
    }

    private void initComponent() {
        iv_headimg = findViewById(R.id.iv_headimg);
        tx_name = findViewById(R.id.tx_name);
        iv_back = findViewById(R.id.iv_top_back);
        iv_back.setOnClickListener(v -> ThirdLoginBindAccountActivity.this.goBack());
        tv_title = findViewById(R.id.tv_top_title);
        tv_title.setText(StringFormatter.format(getResources().getString(com.landalia.res_shared.R.string.androidpn_custommade_create_account_view_title)
                , getResources().getString(com.landalia.res_shared.R.string.third_account)));
        // With no login result, the avatar and name views keep whatever the layout defines.
        if (mLoginResult != null) {
            String headimgurl = "";
            // If the result has no data, an empty URL goes to the loader together with the default
            // avatar placeholder.
            if (mLoginResult.getData() != null)
                headimgurl = mLoginResult.getData().getHeadUrl();
            ImageLoaderUtils.getInstance().loadWithPlaceholder(headimgurl, iv_headimg, com.landalia.res_shared.R.drawable.mine3_default_headimg);

            // An empty nickname leaves the name view untouched rather than formatting an empty
            // value.
            if (!TextUtils.isEmpty(mLoginResult.getNickName()))
                tx_name.setText(StringFormatter.format(getResources().getString(com.landalia.res_shared.R.string.custommade_nick_name), mLoginResult.getNickName()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be parsed before initComponent, which reads mLoginResult to fill the
        // header.
        parseIntent();
        setContentView(R.layout.activity_third_login_bind_account);
        initComponent();
        if (!AppBuildInfo.isTestEnv) {
            Logger2.info(TAG, "google flavor do not load onekey login");
        }

        // After recreation the fragment manager has already restored the container's fragment. A
        // restored bind fragment is kept and only the header is switched to match it. A fresh
        // start or any other restored fragment gets a new bind-or-create fragment, whose callback
        // points back at this instance.
        Fragment restored = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof ThirdLoginBindAccountFragment) {
            showBindViewSpace();
        } else {
            // 显示 第三方账户登录 账户绑定（创建）Fragment
            showThirdLoginBindOrCreateAccountFragment();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // 根据当前fragment  进行返回
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragments are swapped with replace and no back stack, so back handling is done here:
        // the bind fragment returns to bind-or-create, and anything else closes the screen.
        if (fragment instanceof ThirdLoginBindAccountFragment) {// 返回到 绑定（创建） 帐号
            showThirdLoginBindOrCreateAccountFragment();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Nothing to forward when no fragments are attached.
        if (fragments.size() <= 0) {
            return;
        }

        for (Fragment fragment : fragments) {
            handleResult(fragment, requestCode, resultCode, data);
        }
    }

    /**
     * 展示  登录  fragment
     */
    private void showThirdLoginBindAccountFragment() {
        // The header is switched to the bind layout before the fragment is replaced, so the title
        // and spacing match what is shown.
        showBindViewSpace();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ThirdLoginBindAccountFragment fragment = ThirdLoginBindAccountFragment.newFragment(mLoginType, mLoginResult);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * 展示 绑定（创建） 账户 fragment
     */
    private void showThirdLoginBindOrCreateAccountFragment() {
        showRegisterViewSpace();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ThirdLoginBindOrCreateAccountFragment fragment =
            ThirdLoginBindOrCreateAccountFragment.newFragment(mLoginType, mLoginResult, this::showThirdLoginBindAccountFragment);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * 递归调用  每个Fragment
     *
     * @param fragment    当前的Fragment
     * @param requestCode type
     * @param resultCode  type
     * @param data        返回的数据
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Depth-first: each fragment receives the result before its child fragments, and null
        // entries in a child list are skipped.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment f : childFragments) {
            if (f != null) {
                handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    private void showRegisterViewSpace() {
        tv_title.setText(StringFormatter.format(getResources().getString(com.landalia.res_shared.R.string.androidpn_custommade_create_account_view_title)
                , getResources().getString(com.landalia.res_shared.R.string.third_account)));
        // The casts require the avatar and name views to sit directly in a LinearLayout.
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) iv_headimg.getLayoutParams();
        // The register layout puts 76dp above the avatar and 16dp above the name, against 20dp and
        // 8dp in the bind layout.
        layoutParams4.setMargins(0, DensityUtils.dp2px(AppBuildInfo.application,76), 0, 0);//4个参数按顺序分别是左上右下
        iv_headimg.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) tx_name.getLayoutParams();
        layoutParams5.setMargins(0, DensityUtils.dp2px(AppBuildInfo.application,16), 0, 0);//4个参数按顺序分别是左上右下
        tx_name.setLayoutParams(layoutParams5);

    }

    private void showBindViewSpace() {
        // The bind layout uses a plain title string, while the register layout formats its title
        // with the third-account text.
        tv_title.setText(com.landalia.res_shared.R.string.androidpn_custommade_switch_account_touser_top);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) iv_headimg.getLayoutParams();
        layoutParams4.setMargins(0, DensityUtils.dp2px(AppBuildInfo.application,20), 0, 0);//4个参数按顺序分别是左上右下
        iv_headimg.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) tx_name.getLayoutParams();
        layoutParams5.setMargins(0, DensityUtils.dp2px(AppBuildInfo.application,8), 0, 0);//4个参数按顺序分别是左上右下
        tx_name.setLayoutParams(layoutParams5);
    }

    @Override
    public int getActivityCode() {
        // A fixed code of 95 is returned for this screen.
        return 95;
    }
}
