/*
 * Runs a two-step account-binding screen for a user who signed in through a third-party login.
 * onCreate reads the login result, the profile strings, a head image URL and a login type from the
 * launching Intent. initComponent then shows the avatar and name and places the first fragment in
 * the container. When that fragment calls back through towxbindfragment, the container is replaced
 * with the second fragment, built from the same arguments. A broadcast receiver shows or closes a
 * loading dialog, and activity results are passed down the whole fragment tree.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landalia.fragment.WXBeforeBindFragment;
import com.landalia.fragment.WXBindFragment;
import com.landalia.global.MyApp;
import com.landalia.imageload.ImageLoaderUtils;
import com.landalia.utils.T;
import com.landalia.widget.CircleImageView;
import com.landalia.widget.NormalDialog;
import com.cydara.entity.LoginResult;
import com.qq.e.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WXBindActivity extends BaseActivity implements View.OnClickListener, WXBeforeBindFragment.ClickBindCallback {

    public static final String TAG = "WXBindActivity";
    public TextView tv_title;
    public ImageView iv_back;
    public Context mContext;
    public FragmentManager manager;
    /**
     * Each fragment swap begins a fresh transaction and stores it here, so this field only holds
     * the most recent one.
     */
    public FragmentTransaction transaction;
    public LoginResult loginResult;
    public String wxUserInfo;
    public String fbLoginResult;
    public String lineProfile;
    public int loginType;
    public CircleImageView iv_headimg;
    public TextView tx_name;
    public String headUrl;
    /**
     * Null whenever no loading dialog exists: showDialog creates it and closeDialog clears it.
     */
    public NormalDialog dialog;

    private void initComponent() {
        iv_headimg = (CircleImageView) findViewById(R.id.iv_headimg);
        tx_name = (TextView) findViewById(R.id.tx_name);
        // The header is filled only when a login result was passed. The Intent's headUrl takes
        // priority, and the URL from the result's data is used only when headUrl is null or empty.
        if (loginResult != null) {
            String url = headUrl;
            if (TextUtils.isEmpty(url)) {
                url = loginResult.getData().getHeadUrl();
            }
            ImageLoaderUtils.getInstance(MyApp.app).loadWeixinHeader(url, iv_headimg, R.drawable.camera_means_header);
            if (! TextUtils.isEmpty(loginResult.getNickName())) {
                tx_name.setText(String.format(getResources().getString(R.string.third_loginsuc), loginResult.getNickName()));
            }
        }
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // Only one profile string is forwarded, checked in this order. The value read from the
        // "lineUserInfo" extra is passed on under the "lineProfile" key.
        if (wxUserInfo != null) {
            bundle.putString("wxUserInfo", wxUserInfo);
        } else if (fbLoginResult != null) {
            bundle.putString("fbUserInfo", fbLoginResult);
        } else if (lineProfile != null) {
            bundle.putString("lineProfile", lineProfile);

        }
        // headUrl may be null here; the fragment receives whatever the Intent carried.
        bundle.putString("headUrl",headUrl);
        bundle.putInt("thirdType", loginType);
        bundle.putSerializable("LoginResult", loginResult);
        WXBeforeBindFragment wxBeforeBindFragment = new WXBeforeBindFragment();
        // The callback lets this fragment trigger towxbindfragment to move to the second step.
        wxBeforeBindFragment.setCallback(this);
        wxBeforeBindFragment.setArguments(bundle);
        transaction.replace(R.id.third_continer, wxBeforeBindFragment);
        transaction.commit();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(String.format(getResources().getString(R.string.third_bindaccount), getResources().getString(R.string.app_name)));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_wxbind);
        manager = getSupportFragmentManager();
        // Falls back to 1 when the launching Intent has no "thirdType" extra.
        loginType = getIntent().getIntExtra("thirdType", 1);
        loginResult = (LoginResult) getIntent().getSerializableExtra("loginResult");
        wxUserInfo = getIntent().getStringExtra("wxUserInfo");
        fbLoginResult = getIntent().getStringExtra("fbUserInfo");
        lineProfile = getIntent().getStringExtra("lineUserInfo");
        headUrl = getIntent().getStringExtra("headUrl");

        // initComponent depends on the manager and the Intent fields set above, so it must run
        // after them.
        initComponent();
        regFilter();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back arrow is handled. The tracking call below still runs for every click
        // routed here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fragments control the loading dialog by sending these two actions as broadcasts. Actions
     * other than these two are ignored.
     */
    public BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.prinodex.SHOW_WXBIND_NETDIALOG":
                    showDialog();
                    break;
                case "com.prinodex.CLOSE_WXBIND_NETDIALOG":
                    closeDialog();
                    break;
            }
        }
    };

    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog() {
        // An existing dialog is reused, so repeated show broadcasts do not stack dialogs. The
        // timeout is 30 × 1000 = 30000 ms; when it fires, only a short message is shown and the
        // dialog field is left set.
        if (dialog == null) {
            dialog = new NormalDialog(this);
            dialog.setTimeOut(30 * 1000);
            dialog.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {
                @Override
                public void onTimeOut() {
                    T.showShort(mContext, R.string.book_error);
                }
            });
            dialog.setTitle(mContext.getResources().getString(R.string.tips_wait));
        }
        dialog.showLoadingDialog();
    }

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.SHOW_WXBIND_NETDIALOG");
        filter.addAction("com.prinodex.CLOSE_WXBIND_NETDIALOG");
        registerReceiver(br, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in regFilter, which runs once in onCreate.
        unregisterReceiver(br);
        if (dialog != null) {
            // The pending timeout is cancelled before the dialog is dismissed, so the timeout
            // message cannot appear after the screen is gone.
            dialog.cancelTimeOut();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void towxbindfragment() {
        // This fragment gets no callback. Neither transaction is added to the back stack, so the
        // system back action does not return to the first fragment.
        tv_title.setText(R.string.third_tologin);
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        if (wxUserInfo != null) {
            bundle.putString("wxUserInfo", wxUserInfo);
        } else if (fbLoginResult != null) {
            bundle.putString("fbUserInfo", fbLoginResult);
        } else if (lineProfile != null) {
            bundle.putString("lineProfile", lineProfile);

        }
        bundle.putString("headUrl",headUrl);
        bundle.putInt("thirdType", loginType);
        bundle.putSerializable("LoginResult", loginResult);
        WXBindFragment wxBindFragment = new WXBindFragment();
        wxBindFragment.setArguments(bundle);
        transaction.replace(R.id.third_continer, wxBindFragment);
        transaction.commit();
    }

    @Override
    public int getActivityCode() {
        return 95;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is done by hand below, so nested fragments also receive the result.
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + "," + resultCode);

        List<Fragment> fragmentList = manager.getFragments();
        // With no attached fragments there is nothing to forward.
        if (fragmentList.size() <= 0)
            return;
        for (Fragment fragment : fragmentList) {
            handleResult(fragment, requestCode, resultCode, data);
        }
    }

    /**
     * Forwards the result depth-first: each fragment receives it before its own children, and null
     * children are skipped. For example, fragment A holding child B gets the result, then B does.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        //分发给自己
        fragment.onActivityResult(requestCode, resultCode, data);
        //分发给fragment
        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
        for (Fragment childFragment : childFragmentList) {
            if (childFragment != null) {
                handleResult(childFragment, requestCode, resultCode, data);
            }
        }
    }
}
