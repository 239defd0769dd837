/*
 * Final cancellation screen that clears local login state and returns to the login screen when it
 * is left by either button or system back. onUnregisterAccountSuccess is the single exit path. It
 * replaces the active account with a blank one that keeps only the previous login type,
 * unregisters the video SDKs on a background thread, blanks the remembered login fields in
 * LoginPrefs, starts LoginActivity and finishes.
 */
package com.landalia.account.unregist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.landalia.account.login.LoginActivity;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.compo_impl_account.R;
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.lib_base_architecture.trash.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.account.Account;
import app.account5.LoginPrefs;
import app.componentlocator.ServiceLocator;
import app.videosdk.VideoSdkManager;

/**
 * 注销帐户成功
 */
public class UnregisterAccountSuccessActivity extends BaseActivity {

    private static final String TAG = "UnregisterAccountSuccessActivity";
    private ImageView back_btn;
    private Button getted_btn;

    /**
     * The active account is read before logout() so its loginType can be copied onto the new blank
     * Account. If there was no active account, the blank one is stored with nothing copied.
     */
    private void clearLoginAccount() {
        Account account = AccountSPApiImpl.getInstance().getActiveAccountInfo();
        AccountSPApiImpl.getInstance().logout();
        Account account2 = new Account();
        if (account != null) {
            account2.loginType = account.loginType;
        }

        AccountSPApiImpl.getInstance().setActiveAccount(account2);
    }

    private void initView() {
        back_btn = findViewById(R.id.e);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUnregisterAccountSuccess();
            }
        });

        getted_btn = findViewById(R.id.k0);
        getted_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUnregisterAccountSuccess();
            }
        });
    }

    /**
     * The SDK work is submitted to a one-thread executor and shutdown() is called at once: the
     * submitted task still runs, but nothing else can be queued and nothing waits for it, so the
     * login screen may open before unregistration finishes. When no IAppShellApi is registered,
     * VideoSdkManager is unregistered directly instead, and IoTVideoInitializer is unregistered in
     * both cases.
     */
    private void onUnregisterAccountSuccess() {
        clearLoginAccount();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            IAppShellApi api = ServiceLocator.getInstance()
                .getService(IAppShellApi.class);
            if (api != null) {
                api.unRegisterGSDK();
            } else {
                VideoSdkManager.INSTANCE.unregister();
            }
            IoTVideoInitializer.INSTANCE.unregister();
        });
        executor.shutdown();
        // Clears the remembered account, name and email and turns off remember-password, so none
        // of them carry over from the cancelled account.
        LoginPrefs.getInstance().setRecentAccountOrPhone("");
        LoginPrefs.getInstance().setRecentName("");
        LoginPrefs.getInstance().setRecentEmail("");
        LoginPrefs.getInstance().setRememberPass(false);
        LoginActivity.startActivityWithCleanTask(this);
        finish();
    }

    @Override
    public int getActivityCode() {
        return 156;
    }

    /**
     * System back runs the same cleanup instead of returning to the earlier cancellation screens.
     */
    @Override
    public void onBackPressed() {
        onUnregisterAccountSuccess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister_account_success);
        initView();
    }

    /**
     * Needs no extras; FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
     */
    public static void startActivity(@NonNull Context ctx) {
        Intent intent = new Intent(ctx, UnregisterAccountSuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
