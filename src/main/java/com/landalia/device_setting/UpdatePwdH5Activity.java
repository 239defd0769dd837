/*
 * Shows one of three help web pages for a device password update, chosen by an integer page type
 * from the launching intent, and returns that page type as the result code when the user presses
 * the next button. initData sets the title, the button text and a language-tagged URL, wires the
 * reload button and the web callbacks, and then loads the page. The next button is shown only once
 * a loaded page URL ends in "#last". Back handling walks the web history first and consults a
 * BackOptConfig for custom behaviour. Pause, resume and destroy are forwarded to the embedded web
 * view.
 */
package com.landalia.device_setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.widget_webview.webview.CommonWebView;
import com.landalia.widget_webview.webview.NetErrorConfig;
import com.landalia.widget_webview.webview.WebViewCallbackImpl;
import com.prinodex.impl_main.R;

import app.device.NetUtils2;

import app.playback.BackOptConfig;

import logging.Logger2;

import app.toast.Toaster;

import dialog.CommDialog;

public class UpdatePwdH5Activity extends BaseActivity {
    private static final String PAGE_TYPE = "page_type";
    private static final String CONTACT_FLAG = "contact";
    /**
     * Progress value at which the load bar is hidden.
     */
    private static final int TOTAL_PROGRESS = 100;
    private static final String TAG = "UpdatePwdH5Activity";
    private CommonWebView webView;
    private TextView tvTitle, tvRight;
    private Context mContext;
    private String targetUrl = "";
    private String titleText = "";
    /**
     * Page type read in initData and reused by goToNext as the result code.
     */
    int webPageType = 1;
    private Button btGoToNext;
    /**
     * One page URL per type: 1 is the update steps, 2 the failure page and 3 the success page. A
     * language query is appended to each before loading.
     */
    private static final String UPDATE_DEVICE_PWD_UPDATE_URL = "https://faq.vendor.example/upgrade/upgrade.html";
    private static final String UPDATE_DEVICE_PWD_FAIL_URL = "https://faq.vendor.example/upgrade/upgradeFail.html";
    private static final String UPDATE_DEVICE_PWD_SUCCESS_URL = "https://faq.vendor.example/upgrade/upgradeSuccess.html";
    private BackOptConfig backOptConfig;// H5配置
    private ProgressBar progressBar;
    private Contact contact;

    @Override
    public int getActivityCode() {
        return 142;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd_h5);
        mContext = this;
        // Created here, before any key event, so that onKeyDown and optionBack can read it without
        // a null check.
        backOptConfig = new BackOptConfig();
        initView();
        initData();
    }

    private void initData() {
        // A missing extra defaults to type 1. A value outside 1 to 3 leaves webUrl empty and skips
        // setting the title and the button text.
        int pageType = getIntent().getIntExtra(PAGE_TYPE, 1);
        webPageType = pageType;
        String webUrl = "";
        switch (pageType) {
            case 1:
                tvTitle.setText(com.landalia.res_shared.R.string.update_pwd_title);
                btGoToNext.setText(com.landalia.res_shared.R.string.update_pwd_next);
                webUrl = NetUtils2.appendLanguageQuery(this,UPDATE_DEVICE_PWD_UPDATE_URL);
                break;
            case 2:
                tvTitle.setText(com.landalia.res_shared.R.string.update_pwd_fail_title);
                btGoToNext.setText(com.landalia.res_shared.R.string.update_pwd_fail_next);
                webUrl = NetUtils2.appendLanguageQuery(this,UPDATE_DEVICE_PWD_FAIL_URL);
                break;
            case 3:
                tvTitle.setText(com.landalia.res_shared.R.string.update_pwd_success_title);
                btGoToNext.setText(com.landalia.res_shared.R.string.update_pwd_success_next);
                webUrl = NetUtils2.appendLanguageQuery(this,UPDATE_DEVICE_PWD_SUCCESS_URL);
                break;
        }
        tvRight.setVisibility(View.VISIBLE);
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing for a drawable with empty bounds; the reload icon sits to the
        // left of the text.
        Drawable right = getResources().getDrawable(com.landalia.res_shared.R.drawable.ic_reload);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        tvRight.setCompoundDrawables(right, null, null, null);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadWebUrl();
            }
        });
        // The load is chained after the callback is registered, so the first load's progress and
        // finish events reach these handlers.
        webView.setWebViewCallback(new WebViewCallbackImpl() {
            @Override
            public void onStart(@Nullable String webUrl) {
                super.onStart(webUrl);
                Logger2.debug(TAG, "currentUrl:" + webUrl);
            }

            @Override
            public void onPageFinished() {
                super.onPageFinished();
                // The button appears only when the current URL is non-empty and ends with "#last";
                // any other finished load hides it again.
                if (!TextUtils.isEmpty(webView.getWebUrl()) && webView.getWebUrl().endsWith("#last")) {
                    btGoToNext.setVisibility(View.VISIBLE);
                } else {
                    btGoToNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(WebView view, WebResourceRequest request, WebResourceError error) {
                btGoToNext.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChange(@Nullable WebView webView, int newProgress) {
                Logger2.debug(TAG, "onProgressChange:" + newProgress);
                // The outer field is named explicitly because the parameter webView shadows it.
                // The bar shows on every update and hides when progress reaches 100.
                if (UpdatePwdH5Activity.this.webView != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                    if (newProgress == TOTAL_PROGRESS) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

        }).loadWebUrl(webUrl);
    }

    private void initView() {
        webView = findViewById(R.id.v_h5);
        webView.setNetErrorConfig(NetErrorConfig.DEFAULT_BUTTON);
        progressBar = findViewById(R.id.pbv_progress);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        btGoToNext = findViewById(R.id.bt_goToNext);
        // The back arrow finishes the activity directly, without going through the web history.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        btGoToNext.setOnClickListener(v -> {
            goToNext();
        });
    }


    /**
     * Applies the configured back way. "back" steps back only when history exists, "redirect"
     * loads targetUrl, and "exitWebView" finishes, first asking through a confirm dialog when an
     * alert message is set. Any other value does nothing.
     */
    private void optionBack() {
        switch (backOptConfig.getBackWay()) {
            case "back":
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;

            case "redirect":
                webView.loadWebUrl(targetUrl);
                break;

            case "exitWebView":
                if (!TextUtils.isEmpty(backOptConfig.getPageName())) {
                }
                if (!TextUtils.isEmpty(backOptConfig.getAlertMsg())) {
                    showTipDialog(backOptConfig.getAlertMsg(), new TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Returns here so the activity stays open until the dialog's confirm button
                    // calls finish; cancel keeps the page.
                    return;
                }
                finish();
                break;
        }
    }

    private void openView(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(packageName);
        intent.setData(uri);
        startActivity(intent);
    }

    private void reloadWebUrl() {
        // The next button is hidden before refreshing, and onPageFinished decides again whether to
        // show it.
        btGoToNext.setVisibility(View.GONE);
        webView.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the lifecycle call to the inner WebView so its own pause handling runs. Either
        // object may be null, hence the guard.
        if (webView != null && webView.getWebView() != null) {
            webView.getWebView().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && webView.getWebView() != null) {
            webView.getWebView().onResume();
        }
    }

    /**
     * Launches this activity. The page type selects the content and comes back as the result code
     * through goToNext.
     */
    public static void startForResult(Activity activity, int pageType, Contact contact, int requestCode) {
        Intent intent = new Intent(activity, UpdatePwdH5Activity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.putExtra(CONTACT_FLAG, contact);
        activity.startActivityForResult(intent, requestCode);
    }

    private void goToNext() {
        Logger2.info(TAG, "goToNext pageType:" + webPageType);
        switch (webPageType) {
            case 1:
            case 2:
            case 3:
                // The result code equals the page type, so the caller learns which page's next
                // button was pressed.
                setResult(webPageType);
                finish();
                break;
            default:
                Logger2.info(TAG, "goToNext:other page type");
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the embedded web view when the activity is destroyed.
            webView.releaseWebView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, the back key is consumed: it goes to optionBack when a back way is
        // configured, or otherwise one page back. Without history, the activity finishes and false
        // is returned, so the key is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                if (!TextUtils.isEmpty(backOptConfig.getBackWay())) {
                    optionBack();
                } else {
                    webView.goBack();
                }
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 显示带标题的提示弹框
     */
    private void showTipDialog(String message, TipDialogListener dialogListener) {
        // The right button confirms and the left one cancels; each dismisses the dialog before
        // calling the listener.
        CommDialog messageDialog = new CommDialog(mContext);
        messageDialog.setMessage(message);
        messageDialog.setTitle(getString(com.landalia.res_shared.R.string.tips));
        messageDialog.setRightButtonText(getString(com.landalia.res_shared.R.string.confirm));
        messageDialog.setLeftButtonText(getString(com.landalia.res_shared.R.string.cancel));
        messageDialog.setOnDialogClickListener(new CommDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                messageDialog.dismiss();
                dialogListener.onCancel();
            }

            @Override
            public void onRightClick() {
                messageDialog.dismiss();
                dialogListener.onConfirm();
            }
        });
        messageDialog.show();
    }

    public void showMsg(String msg) {
        Toaster.showShortText(msg);
    }

    /**
     * Callback for the two buttons of showTipDialog.
     */
    public interface TipDialogListener {
        void onConfirm();

        void onCancel();
    }
}
