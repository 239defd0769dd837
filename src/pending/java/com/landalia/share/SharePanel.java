/*
 * Bottom popup that lets the user share an image or a web link to WeChat, WeChat Moments or
 * Facebook. Callers set the content first: setLinkContent and setLinkTag set up a link, and
 * otherwise the default image mode uses imagePath. A tap goes through onClick to a per-platform
 * method. That method checks the needed app is installed, then calls shareTo, which builds a
 * ShareManager for the platform and branches on shareType. The single shareCallback drives one
 * loading dialog, shown on start and closed on success, error or cancel.
 */
package com.landalia.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.impl_third.ThirdPartyType;
import com.landalia.widget_base_pop_window.BasePopWindow;
import com.fenrano.widget_gw_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.AppContext;
import facebook.FacebookHelper;
import loading.LoadingDialog;
import region.RegionHelper;
import sharing.ShareManager;
import thirdparty.ShareCallback;
import thirdparty.WeChatHelper;
import toast.ToastUtil;

public class SharePanel extends BasePopWindow implements View.OnClickListener {

    public Context context;
    public LinearLayout wechatMomentsLayout;
    public LinearLayout wechatFriendLayout;
    public LinearLayout facebookLayout;
    public LinearLayout lineLayout;
    public TextView titleView;
    public String imagePath;
    public String linkTitle = "";
    public String linkUrl = "";
    public String linkDescription = "";
    public ShareType shareType = ShareType.IMAGE;
    public LoadingDialog loadingDialog;
    public View rootView;
    public LinearLayout whatsappLayout;
    public String linkTag = "";

    /**
     * The layout must be inflated and set as content before initViews runs, because every view
     * lookup there goes through rootView.
     */
    public SharePanel(Context context) {
        super(context);
        this.context = context;
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_share_panel_layout, null);
        setContentView(rootView);

        initViews();
    }

    /**
     * Clearing the reference makes the next showLoading build a fresh dialog. A second call with
     * no dialog does nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 初始化UI
     */
    public void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_sharepanel_title);
        wechatFriendLayout = (LinearLayout) rootView.findViewById(R.id.ll_wechat_fri);
        lineLayout = (LinearLayout) rootView.findViewById(R.id.ll_line);
        lineLayout.setOnClickListener(this);
        whatsappLayout = (LinearLayout) rootView.findViewById(R.id.ll_whatsapp);
        whatsappLayout.setOnClickListener(this);

        //是否是国内版本
        boolean isCnVersion = RegionHelper.isChinaVersion(AppContext.context);
        // Only the LINE and WhatsApp entries are hidden in the China build. WeChat and Facebook
        // stay visible.
        if(isCnVersion){
            lineLayout.setVisibility(View.GONE);
            whatsappLayout.setVisibility(View.GONE);
        }

        wechatFriendLayout.setOnClickListener(this);
        wechatMomentsLayout = (LinearLayout) rootView.findViewById(R.id.ll_wechat_pyq);
        wechatMomentsLayout.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_sharepanel_cancel)).setOnClickListener(this);
        facebookLayout = (LinearLayout) rootView.findViewById(R.id.ll_facebook);
        facebookLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        wechatMomentsLayout.setOnClickListener(this);
    }

    /**
     * Every share started from this panel gets this same instance. The dialog opened in onStart is
     * closed by whichever of the three end callbacks fires.
     */
    public ShareCallback shareCallback = new ShareCallback() {

        /**
         * 分享出错
         */
        @Override
        public void onError(int errorCode) {
            dismissLoading();
            ToastUtil.showToast(R.string.wechat_share_fail);
        }

        /**
         * 分享成功
         */
        @Override
        public void onSuccess(Object result) {

            dismissLoading();
            ToastUtil.showToast(R.string.wechat_share_success);
        }

        /**
         * 分享取消
         */
        @Override
        public void onCancel() {
            dismissLoading();
        }

        /**
         * 开始分享
         */
        @Override
        public void onStart() {
            showLoading();
        }
    };

    /**
     * 分享到指定平台
     *
     */
    public final void shareTo(ThirdPartyType thirdPartyType) {
        // A new manager is made on each call, bound to the platform passed in, so nothing carries
        // over between shares.
        ShareManager thirdPartyManager = new ShareManager(context, thirdPartyType);
        switch (shareType) {
            case LINK:
                //分享链接
                String eventTag = linkTag + '_' + System.currentTimeMillis() + "_webpage";
                // The launcher icon's resource id is passed along with the link fields.
                thirdPartyManager.shareWebPage(linkUrl, linkTitle, linkDescription, R.mipmap.ic_launcher, eventTag, shareCallback);
                break;
            case IMAGE:
                //分享图片
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtil.showToast(R.string.choose_one_at_least);
                    return;
                }
                thirdPartyManager.shareImage(imagePath, shareCallback);
                break;
            default:
                break;
        }
    }

    public final void shareToFacebook() {
        // The install check comes first, so shareTo is reached only when the target app is
        // present.
        if (FacebookHelper.isFacebookInstalled(context)) {
            shareTo(ThirdPartyType.FACEBOOK);
        } else {
            ToastUtil.showToast(R.string.facebook_not_install);
        }
    }

    /**
     * 分享到微信好友
     */
    public final void shareToWeixin() {
        // WeChat friends and Moments share the same install check and differ only in the platform
        // type passed on.
        if (WeChatHelper.isWeChatInstalled(context)) {
            shareTo(ThirdPartyType.WEIXIN);
        } else {
            ToastUtil.showToast(R.string.wechat_not_install);
        }
    }

    /**
     * 分享到微信朋友圈
     */
    public final void shareToWeixinCircle() {
        if (WeChatHelper.isWeChatInstalled(context)) {
            shareTo(ThirdPartyType.WEXIN_CIRCLE);
        } else {
            ToastUtil.showToast(R.string.wechat_not_install);
        }
    }

    /**
     * 显示loading的dialog
     */
    public void showLoading() {
        // An existing dialog is reused, so repeated onStart calls do not stack dialogs. It is
        // shown before cancel-on-outside-touch is turned off.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setTitle(context.getResources().getString(R.string.login_ing));
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 分享链接
     */
    public SharePanel setLinkContent(String url, String title, String description) {
        // This switches the panel into link mode for the rest of its life. It returns this so
        // calls can be chained, for example setLinkContent(...).hideFacebook().
        this.shareType = ShareType.LINK;
        this.linkUrl = url;
        this.linkTitle = title;
        this.linkDescription = description;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any view id not matched below starts no share, but the click still reaches the tracker
        // at the end.
        if (v.getId() == R.id.tv_sharepanel_cancel) {
            dismiss();
        } else if (v.getId() == R.id.ll_facebook) {
            shareToFacebook();
        } else if (v.getId() == com.fenrano.widget_gw_business.R.id.ll_wechat_fri) {
            shareToWeixin();
        } else if (v.getId() == com.fenrano.widget_gw_business.R.id.ll_wechat_pyq) {
            shareToWeixinCircle();
        }
        // This runs after the dispatch for every click, including cancel.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only hides the Facebook entry; its listener stays set. Returns this for chaining.
     */
    public SharePanel hideFacebook() {
        facebookLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置分享链接的tag，分享时会拼接时间戳
     */
    public void setLinkTag(String linkTag) {
        // Only used in LINK mode, where shareTo puts it in front of the timestamp.
        this.linkTag = linkTag;
    }

    /**
     * IMAGE is the default, and LINK is set only through setLinkContent.
     */
    public enum ShareType {
        IMAGE, LINK
    }
}
