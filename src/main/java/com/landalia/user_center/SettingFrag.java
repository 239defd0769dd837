/*
 * Builds the app's user-center page. It binds the header, function grid, equity list, coins row,
 * membership card, AI-robot entry and a shared banner container, then fills them from a view
 * model, stored settings and services looked up in ServiceLocator. Each resume runs onFragResume
 * and then initData, which recounts devices, toggles rows and calls showAdOrBanner. That method
 * shows either system banners or a loaded ad, gated by a 24-hour timestamp in SettingsStore. The
 * isActive flag, set in onResume and cleared in onPause, lets loadAd start only while the page is
 * resumed. The broadcast receiver registered in initData is dropped in onPause and onDestroyView,
 * and the notice and close-ad listeners are removed in onDestroyView.
 */
package com.landalia.user_center;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.landalia.account.datasync.UIAccount;
import com.landalia.album.AlbumActivity;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_dev_list.api.IBannerViewApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_dev_list.entity.GDevStatusEntity;
import com.landalia.api_operation.ad.close_ad.ICloseAdMgrApi;
import com.landalia.api_operation.ad.sa.AdvSAEvent;
import com.landalia.api_operation.ad.sa.IAdSAReportApi;
import com.landalia.api_operation.api.ICalriNixAgentApi;
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi;
import com.landalia.api_operation.system_msg.ISystemMsgSaApi;
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.AccountInfoApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_user_center.FeedbackApi;
import com.landalia.contact.Contact;
import com.landalia.impl_dev_list.repository.DevListRepository;
import com.landalia.impl_monitor.utils.DeviceUtils;
import com.landalia.impl_webview.kits.OpenWithBrowserKits;
import com.landalia.lib_ad.entity.PrinodexAdErrorCode;
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity;
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo;
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo;
import com.landalia.lib_ad.entity.PrinodexAdType;
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseFragment;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.p2p.entity.GetDevStatus;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.http.CouponResult;
import com.landalia.t_saas.bean.http.DisplayCoins;
import com.landalia.t_saas.bean.http.SetNoticeStatusResponse;
import com.landalia.t_saas.bean.http.SystemMessage;
import com.landalia.user_center.about.AboutActivity;
import com.landalia.user_center.adapter.EquityServicesOrderAdapter;
import com.landalia.user_center.adapter.SettingFunctionAdapter;
import com.landalia.user_center.app_settings.SettingSystemActivity;
import com.landalia.user_center.entity.EntranceCategory;
import com.landalia.user_center.entity.SVIPData;
import com.landalia.user_center.entity.SVIPStatus;
import com.landalia.user_center.entity.SettingFunctionType;
import com.landalia.widget_ad_free_button.FreeAdButton;
import com.landalia.widget_common.guide_relayout.GuideRelayout;
import com.fenrano.api_msg_center.api.IMsgCenterApi;
import com.fenrano.api_msg_center.notice.INoticeMgrApi;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.landalia.user_center.message.SysMsgActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;
import com.prinodex.impl_main.databinding.FragmentSettingBinding;

import ads.callback.AdFailListener;
import ads.callback.AdLoadListener;
import ads.callback.GwAdListener;
import ads.callback.Listener;

import app.account.Account;
import app.ad2.AdManager;
import app.ad3.BannerAdLoadConfig;
import app.app.AppBuildInfo;
import app.cache.ResultListener;
import app.componentlocator.ServiceLocator;
import app.device.permission.DevicePermissionUtils;
import app.device2.Uint32Checker;
import app.http.subscriber.HttpListener;
import app.iot.IoTAccountHttp;
import app.locale2.DeviceUtils2;
import app.playback.AdInfoParser;
import app.playback.AdvSAUtil;
import ui.loading.LoadingDialog;
import app.playback.SettingFunctionEntity;
import app.playback.SystemMessageStore;
import app.settings.SettingsStore;
import app.toast.Toaster;
import app.utils.ClickUtils;
import app.utils.DensityUtils;
import app.videosdk.VideoSdkManager;
import app.webview2.WebViewUtil;

import activity.ActivityUtils;
import launcher.LauncherIconUtils;
import notice.OnLoadedListener;
import logging.Logger2;
import ad.CloseAdListener;
import command.DeviceCommander;
import tracking.EventTracker;
import mall.MallConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

/**
 * The class is the click listener for the header and row views wired in initViewCreate. It is also
 * a CloseAdListener, so the close-ad service can make it run showAdOrBanner again.
 */
@SensorsDataFragmentTitle(title = "我的")
public class SettingFrag extends MvvmBaseFragment<FragmentSettingBinding, SettingFragVM>
        implements View.OnClickListener, CloseAdListener {

    /**
     * Tag for each Logger2 call in this class.
     */
    private static final String TAG = "SettingFrag";
    //定时拉取内部广告的时间间隔86400000ms（24小时）
    public static final long FETCH_INNER_APP_ADS_INTERVAL = 24 * 60 * 60 * 1000L;
    private static final String VIEWTAG = "image_guide";
    private ImageView ivBg;
    private GuideRelayout guide;
    private ViewGroup guideParent;
    /**
     * True while mReceiver is registered. regFilter sets it, and onPause and onDestroyView clear
     * it right after unregistering, so each registration is paired with one unregistration.
     */
    boolean isRegFilter;
    private FrameLayout frameLayout;

    private RelativeLayout center_about, r_mall, r_recommend_product, system_alarm_info, r_online_problem;
    ImageView sys_set, sys_msg;
    ImageView bt_system_message;
    LinearLayout ll_mall;
    private RelativeLayout r_help;
    /**
     * Set in onResume before onFragResume runs, and cleared in onPause. loadAd returns early while
     * it is false, so ad loads start only on a resumed page.
     */
    boolean isActive = false;
    private TextView device_count_tv, tvCoins, tvExplain;
    TextView tx_account;
    ImageView iv_headimg;
    /**
     * When true, the message-count broadcast no longer refreshes the system-message badge. It is
     * public and static, so code outside this instance can set it.
     */
    public static boolean isCheckMsg;

    /**
     * Receives the total unread count from getUnReadMsgCount. It is set through newInstance or
     * setOnHaveNewMsgListener and cleared in onDestroyView, so counts that arrive after the view
     * is gone are not forwarded.
     */
    private IDevListApi.OnHaveNewMsgListener onHaveNewMsgListener;

    /**
     * Filled in onAdLoad from the loaded ad. gwAdClickIntentListener reads both fields when it
     * reports and opens a click, so a click is attributed to the most recently loaded ad.
     */
    private String prmotionId;
    private String promotionName;
    /**
     * Fallback page for the AI-robot entry, taken from the equity data and reset to empty when
     * none is given. When it is empty and the agent entry is disabled, updateAiRobotEntry hides
     * the icon.
     */
    private String ai_robot_url = "";
    private SettingFunctionAdapter settingFunctionAdapter;
    private EquityServicesOrderAdapter equityServicesOrderAdapter;

    // 活动消息
    private int SHOW_ACTIVE_MSG_TYPE = 0;
    /**
     * The key and value put into the message-center parameters when the activity-welfare grid item
     * is tapped.
     */
    private String KEY_SHOW_MSG_TYPE = "msgType";

    /**
     * Called by the notice manager once notice data has loaded. The work is posted to the UI
     * thread, and the activity is checked again there because it may finish between posting and
     * running. It then refreshes the device count text and reruns showAdOrBanner, which reads the
     * banners that just loaded.
     */
    private final OnLoadedListener mOnLoadedNoticeInfoListener = new OnLoadedListener() {
        @Override
        public void onLoaded(boolean onlyPushMsg) {
            Logger2.info(TAG, "onLoadedNoticeInfo(onlyPushMsg = " + onlyPushMsg + ")");
            Activity activity = getActivity();
            if (ActivityUtils.isActivityValid(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils.isActivityValid(activity)) {
                            IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                            // Stays 0 when the device-list service is missing, and showAdOrBanner
                            // then returns before touching the container.
                            int devCount = 0;
                            if (devListApi != null) {
                                List<Contact> devListContacts = devListApi.obtainDevListForJava();
                                devCount = devListContacts.size();
                            }

                            device_count_tv.setText(ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.H3, requireContext(), devCount));

                            showAdOrBanner(devCount);
                        }
                    }
                });
            }
        }
    };

    private CommonDialog switchDebugDialog;
    /**
     * Handle to the current banner load. loadAd destroys the previous handle before starting
     * another, onFragResume notifies it and onFragDestroy destroys it.
     */
    private Listener bannerLoadApi;
    /**
     * Set by onAdShow. While it is true, showAdOrBanner skips starting a new ad load. initData
     * clears it first, so each resume may load a fresh ad.
     */
    private boolean mIsShowingAd = false;

    /**
     * Counts devices through IFListApi rather than IDevListApi, then reruns showAdOrBanner.
     * mIsShowingAd is left as it is here, so an ad that is already shown is not reloaded.
     */
    @Override
    public void onCloseAd() {

        IFListApi iFListApi = ServiceLocator.getInstance().getService(IFListApi.class);
        final int devCount = iFListApi.getFListInstance().size();
        showAdOrBanner(devCount);

    }

    /**
     * Chooses the separator when query parameters are appended to the help URL in onClick. A URL
     * that already has "?" gets "&" instead.
     */
    public boolean hasQuestionMark(String url) {
        return url.contains("?");
    }

    @Override
    public int getLayoutId() {
        return com.prinodex.impl_main.R.layout.fragment_setting;
    }

    @NonNull
    @Override
    public Class<SettingFragVM> getViewModelClass() {
        return SettingFragVM.class;
    }

    /**
     * Runs on each resume through onFragResume, not only once. The listeners are added on each
     * call, regFilter guards itself with isRegFilter, and mIsShowingAd is cleared before
     * showAdOrBanner so the ad branch is open again.
     */
    @Override
    public void initData() {
        ICloseAdMgrApi iCloseAdMgrApi = ServiceLocator.getInstance().getService(ICloseAdMgrApi.class);
        if (iCloseAdMgrApi != null) {
            iCloseAdMgrApi.addCloseAdListener(this);
        }

        Logger2.info(TAG, "initData");
        INoticeMgrApi iNoticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi.class);
        if (iNoticeMgrApi != null) {
            iNoticeMgrApi.addOnLoadedNoticeInfoListener(mOnLoadedNoticeInfoListener);
        }
        // This reset must come before showAdOrBanner. If the flag were still true from a previous
        // ad, the ad branch would be skipped.
        mIsShowingAd = false;

        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        int devCount = 0;
        if (devListApi != null) {
            List<Contact> devListContacts = devListApi.obtainDevListForJava();
            devCount = devListContacts.size();
        }

        device_count_tv.setText(ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.H3, requireContext(), devCount));

        showAdOrBanner(devCount);

        showNoReadCount();

        String mallId = MallConfig.mallId;

        // A null mallId also hides the row. For example, "0" or "" hides it, and any other
        // non-empty id shows it.
        if (mallId != null && !mallId.isEmpty() && !mallId.equals("0")) {
            ll_mall.setVisibility(View.VISIBLE);//mallId不为空或0才展示
        } else {
            ll_mall.setVisibility(View.GONE);
        }

        String helpUrl = SettingsStore.getInstance().getHelpUrl();

        if (!helpUrl.isEmpty()) {//还没获取到url或者没有这样的url就不显示条目
            r_help.setVisibility(View.VISIBLE);
        } else {
            r_help.setVisibility(View.GONE);
        }

        if (DeviceUtils2.isSystemAlarmInfoEnabled(mContext)) {
            system_alarm_info.setVisibility(View.VISIBLE);
        } else {
            system_alarm_info.setVisibility(View.GONE);
        }

        // Rebuilds supportBuyVasContactList from the current device list on each call.
        loadMasterDevs(); // 获取主用户设备
        // Registers the receiver again after onPause removed it. The flag check inside regFilter
        // prevents a second registration while one is active.
        regFilter();


        // Starts the equity request. The result arrives through getEquityLiveData, which
        // initLiveData observes.
        viewModel.getEquityCenter();
    }

    /**
     * Wires the view-model streams. The account observer follows the view lifecycle, while the
     * equity, coins and coupon observers use the fragment itself as their owner.
     */
    @Override
    public void initLiveData() {
        viewModel.getAccountUIState().observe(getViewLifecycleOwner(), this::loadAccountInfo);
        // Each emission first sets ai_robot_url and refreshes the AI entry. The equity rows are
        // replaced only when the list is non-empty, so an empty list keeps the previous rows. A
        // null emission clears the URL and leaves the membership card unchanged.
        viewModel.getEquityLiveData().observe(this, entranceData -> {
            if (entranceData != null && !TextUtils.isEmpty(entranceData.getAiJumpUrl())) {
                ai_robot_url = entranceData.getAiJumpUrl();
            } else {
                ai_robot_url = "";
            }
            updateAiRobotEntry();
            if (entranceData != null && !entranceData.getList().isEmpty()) {
                List<EntranceCategory> categories = entranceData.getList();
                equityServicesOrderAdapter.submitList(categories);
            }
            if (entranceData != null) {
                initSVIPEntrance(entranceData.getMgs());
            }
        });
        // The coins row shows only while the fragment is attached, the data is present and its
        // display flag is set. The hint appears when signCoins is positive and the sign flag is
        // false. For example, signCoins 5 with sign false shows the Wq text followed by "+5".
        viewModel.getCoinsLiveData().observe(this, displayCoins -> {
            if (isAdded() && displayCoins != null && displayCoins.data != null) {
                Logger2.info(TAG, "getSupportCoins(displayCoins = " + displayCoins + ")");
                if (displayCoins.data.disPlay) {
                    viewDataBinding.rlCoins.setVisibility(View.VISIBLE);
                    viewDataBinding.tvCoins.setText(String.valueOf(displayCoins.data.coins));
                    DisplayCoins.Data data = displayCoins.data;
                    int signCoins = data.signCoins;
                    if (signCoins > 0 && !data.sign) {
                        viewDataBinding.tvCoinsHint.setVisibility(View.VISIBLE);
                        viewDataBinding.tvCoinsHint.setText(String.format(getString(R.string.Wq) + "+%d", signCoins));
                    } else {
                        viewDataBinding.tvCoinsHint.setVisibility(View.GONE);
                    }
                } else {
                    viewDataBinding.rlCoins.setVisibility(View.GONE);
                }
            } else {
                viewDataBinding.rlCoins.setVisibility(View.GONE);
            }
        });
        // Only the coupon count is used. It sets couponCount and relabels the coupon grid item
        // through notifyFunctionAdapter. A null result or null coupon leaves the label as it was.
        viewModel.getCouponLiveData().observe(this, couponResult -> {
            if (couponResult != null) {
                CouponResult.Result coupon = couponResult.coupon;
                if (coupon != null) {
                    couponCount = coupon.couponCount;
                    notifyFunctionAdapter(SettingFunctionType.TYPE_COUPON, couponCount);
                    Logger2.info(TAG, "getCouponCount:" + couponCount + ",couponUrl:" + couponUrl);
                }
            }
        });
    }


    /**
     * Devices that loadMasterDevs accepts for value-added purchase. The list is cleared and
     * refilled on each call.
     */
    private final List<Contact> supportBuyVasContactList = new ArrayList<>();

    private int couponCount;
    private String couponUrl;
    private int couponLeft;
    private boolean isCheckDevice;

    /**
     * Binds the views and sets their click handlers. The id-to-field pairing is as written, so go
     * by how each field is used below. initRecyclerView must run before initAdapterClick, which
     * sets listeners on the adapters that initRecyclerView creates.
     */
    @Override
    public void initViewCreate() {
        View view = viewDataBinding.getRoot();

        ivBg = view.findViewById(com.prinodex.impl_main.R.id.iv_top_background);

        sys_set = view.findViewById(com.prinodex.impl_main.R.id.setting_title_switch);
        center_about = view.findViewById(com.prinodex.impl_main.R.id.rl_bottom_item);
        sys_msg = view.findViewById(com.prinodex.impl_main.R.id.setting_title_back_home_page);
        tvMsgNew = view.findViewById(com.prinodex.impl_main.R.id.setting_cl_userinfo);
        r_mall = view.findViewById(com.prinodex.impl_main.R.id.cl_local_sdcard);
        r_recommend_product = view.findViewById(com.prinodex.impl_main.R.id.network);
        bt_system_message = view.findViewById(com.prinodex.impl_main.R.id.cl_address_info);
        r_help = view.findViewById(com.prinodex.impl_main.R.id.more_fl);
        r_online_problem = view.findViewById(com.prinodex.impl_main.R.id.must_read_tv_title);
        system_alarm_info = view.findViewById(com.prinodex.impl_main.R.id.cl_playback);
        tx_account = view.findViewById(com.prinodex.impl_main.R.id.iv_manage_indicator);
        iv_headimg = view.findViewById(com.prinodex.impl_main.R.id.setting_devicelist_tv_device_manage);
        ll_mall = view.findViewById(com.prinodex.impl_main.R.id.cl_add_sdcard_btn);
        frameLayout = view.findViewById(com.prinodex.impl_main.R.id.cl_add_payment);

        sys_msg.setOnClickListener(this);
        sys_set.setOnClickListener(this);
        center_about.setOnClickListener(this);
        r_mall.setOnClickListener(this);
        r_recommend_product.setOnClickListener(this);
        r_help.setOnClickListener(this);
        r_online_problem.setOnClickListener(this);
        system_alarm_info.setOnClickListener(this);

        device_count_tv = view.findViewById(com.prinodex.impl_main.R.id.tv_call);
        tvCoins = view.findViewById(com.prinodex.impl_main.R.id.iv_select_language);
        tvExplain = view.findViewById(com.prinodex.impl_main.R.id.tv_select_language);

        // 主题期间，使用该主题背景
        if (LauncherIconUtils.isThemeChangePeriod()) {
            ivBg.setBackgroundResource(R.drawable.d4);
        } else {
            ivBg.setBackgroundResource(R.drawable.i5);
        }

        rlFeedback = view.findViewById(com.prinodex.impl_main.R.id.common_title_view);
        rlFeedback.setOnClickListener(this);
        // The official-website row is made visible only in the test environment. Otherwise it
        // keeps the visibility from the layout.
        if (AppBuildInfo.isTestEnv) {
            viewDataBinding.llOfficialWebsiteAndCommunity.setVisibility(View.VISIBLE);
        }

        initRecyclerView();

        initAdapterClick();

        initListener();
    }

    /**
     * Routes grid taps by item type. A null item or a type without a branch does nothing. Equity
     * rows open their jump URL through skipWeb, which ignores empty URLs.
     */
    private void initAdapterClick() {
        settingFunctionAdapter.setOnItemClickListener((adapter, view, position) -> {
            SettingFunctionEntity settingFunctionEntity = settingFunctionAdapter.getItem(position);
            if (settingFunctionEntity == null) {
                return;
            }
            SettingFunctionType type = settingFunctionEntity.getType();
            if (type == SettingFunctionType.TYPE_COUPON) { //优惠券
                toMyCouponPage();
            } else if (type == SettingFunctionType.TYPE_ALBUM) { //我的相册
                startActivity(new Intent(mContext, AlbumActivity.class));
            } else if (type == SettingFunctionType.TYPE_TASK_CENTER) { //任务中心
                // Opens the wallet URL from the debug service's web-server config. It needs the
                // web-view service, a cached context and the debug service together, and otherwise
                // the tap does nothing.
                IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
                IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
                if (webViewApi != null && mContext != null && iDebugApi != null) {
                    webViewApi.startWebActivity(mContext, iDebugApi.getWebServerUrl().getWalletUrl(), null, null, R.color.F0, null, null, null, null, false, "", null);
                }
            } else if (type == SettingFunctionType.TYPE_ACTIVITY_WELFARE) { // 活动福利
                // The message center opens with SHOW_ACTIVE_MSG_TYPE under KEY_SHOW_MSG_TYPE. This
                // is the same item whose label getUnReadMsgCount sets from the active count.
                IMsgCenterApi msgCenterApi = ServiceLocator.getInstance().getService(IMsgCenterApi.class);
                if (msgCenterApi != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(KEY_SHOW_MSG_TYPE, SHOW_ACTIVE_MSG_TYPE);
                    msgCenterApi.startMsgCenterActivity(mContext, params);
                }
            }
        });
        equityServicesOrderAdapter.setOnItemClickListener(entranceCenterIcon ->
                skipWeb(entranceCenterIcon.getJumpUrl(), "我的-权益服务"));
    }

    /**
     * The function items sit in a four-column grid, seeded by the view model with a label count of
     * 0 until the unread and coupon results relabel them. The equity list is vertical, with 12 dp
     * spacing between rows.
     */
    private void initRecyclerView() {
        settingFunctionAdapter = new SettingFunctionAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        viewDataBinding.rvFunction.setLayoutManager(layoutManager);
        viewDataBinding.rvFunction.setAdapter(settingFunctionAdapter);

        settingFunctionAdapter.setNewData(viewModel.getDefaultTopFunctionList(mContext, 0));

        equityServicesOrderAdapter = new EquityServicesOrderAdapter();
        viewDataBinding.rvEquityOrders.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        viewDataBinding.rvEquityOrders.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dp2px(mContext, 12), false));
        viewDataBinding.rvEquityOrders.setAdapter(equityServicesOrderAdapter);
    }

    /**
     * Fetches both counts in one call. The total drives the header badge and the outside listener,
     * and the active count labels the welfare grid item. Nothing happens when the message-center
     * service is missing.
     */
    private void getUnReadMsgCount() {
        IMsgCenterApi msgCenterApi = ServiceLocator.getInstance().getService(IMsgCenterApi.class);
        if (msgCenterApi != null) {
            msgCenterApi.loadAllMsgCount((totalCount, activeCount) -> {
                initUnreadTv(totalCount);
                // 更新功能栏的活动福利消息
                notifyFunctionAdapter(SettingFunctionType.TYPE_ACTIVITY_WELFARE, activeCount);

                if (onHaveNewMsgListener != null) {
                    Logger2.info(TAG, "getUnReadMsgCount:" + totalCount + ",activeCount" + activeCount);
                    onHaveNewMsgListener.onHaveUnReadMsg(totalCount);
                }
            });
        }
    }

    /**
     * Passes the adapter's current items, the count and the item type to the view model, then
     * replaces all adapter data with the list it returns.
     */
    private void notifyFunctionAdapter(SettingFunctionType type, int labelNum) {
        List<SettingFunctionEntity> showFunctionList = viewModel.notifyFunctionData(settingFunctionAdapter.getData(), labelNum, type);
        settingFunctionAdapter.setNewData(showFunctionList);
    }

    /**
     * Each handler below records its click exactly once on every path, whether or not the target
     * screen opened.
     */
    private void initListener() {
        viewDataBinding.rlCoins.setOnClickListener(view -> {
            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
            if (webViewApi != null && mContext != null && iDebugApi != null) {
                webViewApi.startWebActivity(mContext, iDebugApi.getWebServerUrl().getWalletUrl(), null, null, R.color.F0, null, null, null, null, false, "", null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
        viewDataBinding.clAccount.setOnClickListener(view -> {
            AccountInfoApi infoApi = ServiceLocator.getInstance().getService(AccountInfoApi.class);
            if (infoApi != null) {
                infoApi.startAccountInfoActivity(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Tries the agent screen first. When openCalriNix returns false, it falls back to
        // ai_robot_url, which skipWeb ignores when empty.
        viewDataBinding.ivAiRebot.setOnClickListener(view -> {
            boolean isJumpButler = openCalriNix();
            if (!isJumpButler) {
                skipWeb(ai_robot_url, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Uses getContext instead of the cached mContext. The tap does nothing but track itself
        // when the debug service or the context is missing.
        viewDataBinding.rlOfficialWebsiteAndCommunity.setOnClickListener(view -> {
            IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
            Context context = getContext();
            if (iDebugApi == null || context == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (webViewApi != null) {
                webViewApi.startWebActivity(context, iDebugApi.getWebServerUrl().getGuideUrl(), null, null, null, null, null, null, null, false, "", null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * A null card or a false display flag hides it. Otherwise it fills the title, body and button
     * text. The AVAILABLE status picks the first tracking source string and any other status picks
     * the second. The button listener is replaced on each call.
     */
    private void initSVIPEntrance(SVIPData mgs) {
        if (mgs != null) {
            if (!mgs.getDisplay()){
                viewDataBinding.llSvip.setVisibility(View.GONE);
                return;
            }
            viewDataBinding.llSvip.setVisibility(View.VISIBLE);

            viewDataBinding.tvSvipTitle.setText(mgs.getTitle());
            viewDataBinding.tvSvipContent.setText(mgs.getBody());
            viewDataBinding.tvSvipEntrance.setText(mgs.getIcon());
            String msg;
            if (mgs.getStatus() == SVIPStatus.AVAILABLE.getStatus()){
                msg = "我的页面_Banner_会员中心";
            }else {
                msg = "我的页面_Banner_立即开通";
            }
            String finalMsg = msg;
            viewDataBinding.tvSvipEntrance.setOnClickListener(view -> {
                skipWeb(mgs.getJumpUrl(), finalMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }else {
            viewDataBinding.llSvip.setVisibility(View.GONE);
        }
    }


    /**
     * The badge width grows with the digit count: 1 to 9 gets 16 dp, 10 to 99 gets 20 dp, and 100
     * or more gets 24 dp with the text "99+". For example, 100 shows "99+" at 24 dp. Zero or less
     * hides the badge.
     */
    private void initUnreadTv(int count) {
        if (count > 0) {
            tvMsgNew.setVisibility(View.VISIBLE);
            tvMsgNew.setText(count >= 100 ? "99+" : String.valueOf(count));

            ViewGroup.LayoutParams params = tvMsgNew.getLayoutParams();
            if (count < 10) {
                params.width = DensityUtils.dp2px(AppBuildInfo.application, 16);
            } else if (count < 100) {
                params.width = DensityUtils.dp2px(AppBuildInfo.application, 20);
            } else {
                params.width = DensityUtils.dp2px(AppBuildInfo.application, 24);
            }
            params.height = DensityUtils.dp2px(AppBuildInfo.application, 16);
            tvMsgNew.setLayoutParams(params);

            tvMsgNew.setBackgroundResource(R.drawable.m7);
        } else {
            tvMsgNew.setVisibility(View.GONE);
        }
    }

    /**
     * A null account or empty user id shows the Wk text. Otherwise the nickname is shown. The head
     * image is loaded only for third-party logins, so other accounts keep whatever image the view
     * already has.
     */
    private void loadAccountInfo(UIAccount uiAccount) {
        if (uiAccount == null || TextUtils.isEmpty(uiAccount.getUserId())) {
            tx_account.setText(R.string.Wk);

        } else {
            tx_account.setText(uiAccount.getNickname());
            if (uiAccount.getThirdLogin()) {
                ImageLoaderUtils.getInstance().loadWithPlaceholder(uiAccount.getHeadUrl(), iv_headimg, R.drawable.A1);
            }
        }
    }

    /**
     * Screen width minus 20 dp. For example, at 1080 px with density 3 this gives 1080 − 60 = 1020
     * px.
     */
    private int getAdsWidth() {
        return DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 20.0F);
    }

    /**
     * Returns at once unless the page is resumed. Any earlier loader is destroyed first, so only
     * one load writes into frameLayout. The height is a quarter of the width, so a 1020 px width
     * gives 255 px.
     */
    private void loadAd() {
        if (!isActive) {
            return;
        }

        IAdSAReportApi adReportApi = ServiceLocator.getInstance().getService(IAdSAReportApi.class);

        if (bannerLoadApi != null) {
            bannerLoadApi.destroy();
        }
        bannerLoadApi = AdManager.INSTANCE.loadBannerAd(new BannerAdLoadConfig(getActivity(), frameLayout, PrinodexAdType.TYPE_PERSON_CENTER_BANNER,
                getAdsWidth(), getAdsWidth() / 4, 5000L, gwAdClickIntentListener, adStatusLister, new AdLoadListener() {

            @Override
            public void onStartLoad(@Nullable PrinodexAdPositionInfo positionInfo) {
                Logger2.info(TAG, "loadAd onStartLoad positionInfo:" + positionInfo);
                if (adReportApi != null && positionInfo != null) {
                    adReportApi.reportStartLoad(positionInfo);
                }
            }

            @Override
            public void onError(@Nullable PrinodexAdPositionInfo positionInfo, int errorCode, @Nullable String errorReason) {
                Logger2.info(TAG, "loadAd onError positionInfo:" + positionInfo + "; errorCode:" + errorCode + "; errorReason:" + errorReason);

                // Error code 29 leaves the container visible. Any other code hides it. The error
                // is reported only when position info is present.
                if (errorCode != PrinodexAdErrorCode.ERROR_CODE_29.getErrorCode()) {
                    frameLayout.setVisibility(View.GONE);
                }
                if (adReportApi != null && positionInfo != null) {
                    adReportApi.reportAdLoadError(positionInfo, errorCode);
                }
            }

            // Shows the container and records the promotion id and title that the click listener
            // reuses later. It then reports the show and, when both infos are present, the load
            // success.
            @Override
            public void onAdLoad(@Nullable PrinodexAdInfoEntity adInfoEntity, @Nullable PrinodexAdPositionInfo positionInfo, @Nullable PrinodexAdSourceInfo adSourceInfo) {
                frameLayout.setVisibility(View.VISIBLE);
                Logger2.info(TAG, "loadAd onAdLoad infoEntity:" + adInfoEntity + "; positionInfo:" + positionInfo + "; adSourceInfo:" + adSourceInfo);
                prmotionId = AdInfoParser.parsePromotionId(adInfoEntity);
                promotionName = AdInfoParser.parseTitle(adInfoEntity);
                IOperationSaMgrApi iOperationSaMgrApi = ServiceLocator.getInstance().getService(IOperationSaMgrApi.class);
                iOperationSaMgrApi.cloudEventPromotion("Promotion_PositionShow",
                        prmotionId, promotionName, "我的页面_Banner");
                if (adReportApi != null && positionInfo != null && adSourceInfo != null) {
                    adReportApi.reportAdLoadSuccess(positionInfo, adSourceInfo);
                }
            }

            @Override
            public void onAdShow(@Nullable PrinodexAdPositionInfo positionInfo, @Nullable PrinodexAdSourceInfo adSourceInfo) {
                Logger2.info(TAG, "loadAd onAdShow positionInfo:" + positionInfo + "; adSourceInfo:" + adSourceInfo);
                // From here on, showAdOrBanner will not start a new load until initData clears the
                // flag.
                mIsShowingAd = true;

                if (adReportApi != null && positionInfo != null && adSourceInfo != null) {
                    adReportApi.reportAdShow(positionInfo, adSourceInfo);
                }
            }

            @Override
            public void onAdClicked(@Nullable PrinodexAdPositionInfo positionInfo, @Nullable PrinodexAdSourceInfo adSourceInfo) {
                Logger2.info(TAG, "loadAd onAdClicked positionInfo:" + positionInfo + "; adSourceInfo:" + adSourceInfo);
                if (adReportApi != null && positionInfo != null && adSourceInfo != null) {
                    adReportApi.reportAdClick(positionInfo, adSourceInfo);
                }
            }

            // Hides the container and sends a tracking event. It does not record a show time, so
            // the next showAdOrBanner may try again.
            @Override
            public void onTimeout() {
                frameLayout.setVisibility(View.GONE);
                Logger2.info(TAG, "loadAd onTimeout");
                Map<String, String> params = new HashMap<>();
                params.put("请求", "SDK个人中心广告加载超时");
                EventTracker.track("商业广告统计", params);
            }
        }));
    }

    /**
     * Runs when the ad reports a click target. It reports the click with the promotion fields from
     * onAdLoad, then opens the target in the in-app web view when openWay is true, or in the
     * external browser when false.
     */
    GwAdListener gwAdClickIntentListener = new GwAdListener() {
        @Override
        public void onGwAdResult(String clickIntent, boolean openWay) {
            IOperationSaMgrApi iOperationSaMgrApi = ServiceLocator.getInstance().getService(IOperationSaMgrApi.class);
            iOperationSaMgrApi.cloudEventPromotion("Promotion_PositionClick",
                    prmotionId, promotionName, "我的页面_Banner");
            AdvSAUtil.INSTANCE.logAdEvent("AD_DetailClick", PrinodexAdType.TYPE_PERSON_CENTER_BANNER.getValue(), clickIntent);
            Logger2.info(TAG, "onReceiveIntent clickIntent:" + clickIntent + ",openWay:" + openWay);
            if (openWay) {
                WebViewUtil.toWebView(mContext, clickIntent, "我的页面_Banner", prmotionId, promotionName);
            } else {
                WebViewUtil.openInBrowser(mContext, clickIntent);
            }
        }

        @Override
        public void onGwAdShow(String s) {

        }
    };

    /**
     * A user close and a timeout both go through closeAd, which starts the 24-hour pause. A
     * non-empty failure string adds the free-ad button. A dismiss only logs.
     */
    AdFailListener adStatusLister = new AdFailListener() {
        @Override
        public void onViewClickClose() {
            closeAd();
            Logger2.info(TAG, "adStatusLister onViewClickClose");
        }

        @Override
        public void onADDismissed() {
            Logger2.info(TAG, "adStatusLister onADDismissed");
        }

        @Override
        public void onTimeout() {
            closeAd();
            Logger2.info(TAG, "adStatusLister onTimeout");
        }

        @Override
        public void onAdLoadFailed(String errorString) {
            // An empty failure string adds nothing.
            if (!TextUtils.isEmpty(errorString)) {
                // The failure carries the page the free-ad button opens; the button is added only
                // when it is non-empty. It is pinned bottom-left with 6 dp margins.
                addFreeButton(frameLayout, errorString);
            }

        }

        @Override
        public void onFailHideView() {

        }
    };

    /**
     * Hides the container and stores the current time as the last show time. showAdOrBanner then
     * returns early until 24 hours have passed. For example, after a close at 9:00, a resume at
     * 20:00 shows nothing.
     */
    private void closeAd() {
        frameLayout.setVisibility(View.GONE);
        SettingsStore.getInstance().setLastShowMineAdsTime(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put("请求", "SDK个人中心ACME广告关闭");
        EventTracker.track("商业广告统计", params);
    }

    /**
     * Adds the button over whatever the container already holds. A view event is tracked when it
     * is added, and a click event is tracked before url opens in the web view with source
     * "adv_open_cloud".
     */
    public void addFreeButton(FrameLayout adContainer, String url) {
        FreeAdButton freeAdButton = new FreeAdButton(mContext);
        freeAdButton.setTextSize(12);
        freeAdButton.setRootSize(72, 28);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.leftMargin = DensityUtils.dp2px(AppBuildInfo.application, 6);
        params.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 6);
        freeAdButton.setOnClickListener(view -> {
            AdvSAUtil.INSTANCE.trackFreeButton(AdvSAEvent.FreeButtonEvent.MY_BANNER_CLICK);
            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (webViewApi != null && mContext != null) {
                webViewApi.startWebActivity(mContext, url, null, null, null, "adv_open_cloud", null, null, null, false, "", null);
            }
        });
        adContainer.addView(freeAdButton, params);
        Logger2.debug(TAG, "addFreeButton");
        AdvSAUtil.INSTANCE.trackFreeButton(AdvSAEvent.FreeButtonEvent.MY_BANNER_VIEW);
    }


    /**
     * The listener goes into a field, not into the empty argument Bundle, so only instances built
     * here carry it.
     */
    public static SettingFrag newInstance(IDevListApi.OnHaveNewMsgListener onHaveNewMsgListener) {
        Bundle args = new Bundle();
        SettingFrag fragment = new SettingFrag();
        fragment.setOnHaveNewMsgListener(onHaveNewMsgListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends status 1 for the banner's notice tag. It is called from the banner view callback in
     * showAdOrBanner. Both success and failure are only logged.
     */
    private void readSystemMsg(SystemMessage.Data.Banner banner) {
        IoTAccountHttp.setNoticeStatus2(banner.getNoticeTag(), 1, new HttpListener<SetNoticeStatusResponse>() {
            @Override
            public void onNext(SetNoticeStatusResponse data) {
                Logger2.info(TAG, "readSystemMsg success userInfoBanner:" + data);
            }

            @Override
            public void onError(String message, Throwable t) {
                Logger2.info(TAG, "readSystemMsg failed userInfoBanner:" + message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * A stored version that is non-empty and neither "0" nor "1" opens the cloud page directly.
     * Otherwise it asks DeviceCommander for the device info instead of opening anything.
     */
    private void gDevice2Cloud(Contact contact) {
        String curVersion = contact.cur_version;
        if (!TextUtils.isEmpty(curVersion) && !"0".equals(curVersion) && !"1".equals(curVersion)) {
            goToGDeviceCloud(contact);
        } else {
            Logger2.info(TAG, "g device check device version");
            DeviceCommander.getInstance().getDeviceInfo(contact.contactId, contact.contactPassword, contact.getDeviceIp());
        }
    }

    /**
     * Queries the status of this one device. onNext dismisses loading first. It accepts only a
     * first message whose result is 1 and that lists at least one device, and stores those
     * entries. It opens the cloud page only for a non-zero version. Other replies are dropped, and
     * onNext still returns true.
     */
    private void visitorDevLoadVersion(final Contact contact) {
        String[] strArray = {contact.contactId};
        GetDevStatus devStatus = new GetDevStatus(strArray, 2, false, 501);
        VideoSdkManager.INSTANCE.getMessageManager().getDevsStatusInfo(devStatus, new ResultListener<String>() {
            @Override
            public void onStart() {

            }


            @Override
            public boolean onNext(@Nullable String data) {
                dismissLoading();
                GDevStatusEntity devStatusEntity = GsonKit.Companion.fromJson(data, GDevStatusEntity.class);
                if (devStatusEntity != null && devStatusEntity.getMsgData() != null && !devStatusEntity.getMsgData().isEmpty() && 1 == devStatusEntity.getMsgData().get(0).getResult() && !devStatusEntity.getMsgData().get(0).getDevInfoList().isEmpty()) {

                    GDevStatusEntity.MsgData.DevInfo devInfo = devStatusEntity.getMsgData().get(0).getDevInfoList().get(0);
                    DevListRepository.INSTANCE.updateGDevStatus(devStatusEntity.getMsgData().get(0).getDevInfoList());
                    long version = devInfo.getDevVersion();
                    if (0 != version) {
                        // 版本号按字节从低到高拼接为 a.b.c.d
                        String newVersion = (version & 0x000000FF) + "." + ((version >> 8) & 0x000000FF) + "." + ((version >> 16) & 0x000000FF) + "." + ((version >> 24) & 0x000000FF);
                        DevListRepository.INSTANCE.updateDevVersion(contact.contactId, newVersion);

                        goToGDeviceCloud(contact);
                    }
                }
                return true;
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                dismissLoading();

                Logger2.error(TAG, "masterDevLoadVersion error:" + code + ",errorMsg:" + msg);
            }

            @Override
            public void onComplete() {

            }
        }, 8, 0, (byte) 2);
    }

    /**
     * Closes the loading dialog, then ignores the request when ClickUtils reports a fast repeat.
     * The page is opened with the application context, not the activity.
     */
    private void goToGDeviceCloud(Contact contact) {
        dismissLoading();
        if (!ClickUtils.isFastClick()) {

            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (webViewApi != null) {
                webViewApi.openVasMainWebView(AppBuildInfo.application, contact.contactId, "我的页面_云服务icon", null, null);
            }
        }
    }

    /**
     * Returns the stored image-guide flag, or false while no context is cached.
     */
    private boolean hasShowFuncGuide() {
        if (mContext != null){
            // 当前用户是否展示影相引导
            boolean isShowGuide = SettingsStore.getInstance().isShowImageGuide();
            Logger2.info(TAG,"是否展示影相引导："+isShowGuide);

            return isShowGuide;
        }else {
            return false;
        }

    }

    /**
     * Logs entry and the stored flag through hasShowFuncGuide.
     */
    private void showImageGuide() {
        Logger2.info(TAG, "进入判断是否展示影相引导");
        hasShowFuncGuide();
    }


    /**
     * A device qualifies only if its isSupportVas flag is set, traffic is unsupported and it has
     * device access. On top of that, its id must be outside the uint32 range or getSupportVas must
     * be 2. For example, an in-range id with getSupportVas 1 is left out.
     */
    private void loadMasterDevs() {
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (devListApi == null) {
            Logger2.error(TAG, "loadMasterDevs failure: devListApi is null");
            return;
        }
        List<Contact> masterDevs = devListApi.obtainDevListForJava();
        // An empty list still clears the previous result, so stale devices do not remain.
        if (masterDevs.isEmpty()) {
            supportBuyVasContactList.clear();
            Logger2.info(TAG, "loadMasterDevs failure:dev list is null");
        } else {
            supportBuyVasContactList.clear();
            for (Contact masterDev : masterDevs) {
                if (!masterDev.isSupportVas) {
                    continue;
                }

                DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
                DevicePermissionUtils permissionUtils = DevicePermissionUtils.INSTANCE;
                if (Uint32Checker.INSTANCE.isOutOfUint32Range(masterDev.contactId) && !deviceUtils.supportsTraffic(masterDev)
                        && permissionUtils.hasDeviceAccess(masterDev)) {
                    supportBuyVasContactList.add(masterDev);
                    continue;
                }
                if (!deviceUtils.supportsTraffic(masterDev) && masterDev.getSupportVas() == 2
                        && permissionUtils.hasDeviceAccess(masterDev)) {
                    supportBuyVasContactList.add(masterDev);
                }
            }
        }
    }

    /**
     * Keeps the icon hidden until the animation loads, then shows it. The loaded listener removes
     * itself, so it runs once. A load failure swaps in the default drawable through
     * fallbackAiRobotIcon.
     */
    private void loadAiRobotLottie(String jsonUrl) {

        // Lifts the icon by 4 dp, which is −12 px at density 3. Each icon path sets this same
        // offset.
        viewDataBinding.ivAiRebot.setTranslationY(-4 * getResources().getDisplayMetrics().density);
        viewDataBinding.ivAiRebot.setVisibility(View.GONE);
        // Clears listeners from earlier loads, so an older animation cannot make the view visible
        // after a newer request.
        viewDataBinding.ivAiRebot.removeAllLottieOnCompositionLoadedListener();
        viewDataBinding.ivAiRebot.setFailureListener(throwable -> fallbackAiRobotIcon());
        LottieOnCompositionLoadedListener loadedLisrener = new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                viewDataBinding.ivAiRebot.setVisibility(View.VISIBLE);
                viewDataBinding.ivAiRebot.removeLottieOnCompositionLoadedListener(this);
            }
        };
        viewDataBinding.ivAiRebot.addLottieOnCompositionLoadedListener(loadedLisrener);
        viewDataBinding.ivAiRebot.setAnimationFromUrl(jsonUrl);
        viewDataBinding.ivAiRebot.playAnimation();
    }

    /**
     * Only the URL path is checked, case-insensitively, so a query string does not interfere. For
     * example, a path of "/a/robot.JSON" followed by "?v=2" counts as JSON. A URL without a path
     * returns false.
     */
    private boolean isLottieJsonUrl(String iconUrl) {
        String path = Uri.parse(iconUrl).getPath();
        if (path == null) {
            return false;
        }
        return path.toLowerCase(Locale.ROOT).endsWith(".json");
    }

    /**
     * post runs the change on the view's main-thread queue. It cancels the animation and sets the
     * default drawable, but leaves visibility unchanged.
     */
    private void fallbackAiRobotIcon() {
        View view = viewDataBinding.getRoot();
        if (view == null) {
            return;
        }
        view.post(() ->{
            viewDataBinding.ivAiRebot.cancelAnimation();
            viewDataBinding.ivAiRebot
                    .setTranslationY(-4 * getResources().getDisplayMetrics().density);
            viewDataBinding.ivAiRebot.setImageResource(R.drawable.X1);
        });
    }

    /**
     * When the agent entry is enabled, its icon URL decides the icon and visibility through
     * setAiRobotIcon. Otherwise the default icon is set and the entry shows only when ai_robot_url
     * is non-empty.
     */
    private void updateAiRobotEntry() {
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        boolean calriNixEnable = devListApi != null && devListApi.getCalriNixEntryEnable();
        String iconUrl = devListApi == null ? null : devListApi.getCalriNixEntryIconUrl();
        if (calriNixEnable) {
            setAiRobotIcon(iconUrl);
            return;
        }
        setAiRobotIcon(null);
        viewDataBinding.ivAiRebot.setVisibility(TextUtils.isEmpty(ai_robot_url) ? View.GONE : View.VISIBLE);
    }

    /**
     * Decides what fills the banner container. It returns early within 24 hours of the last stored
     * show time or when there are no devices. Available system banners take priority. Otherwise an
     * ad is loaded, unless one is already showing.
     */
    private void showAdOrBanner(int glDevCount) {
        IAppShellApi appShellApi = ServiceLocator.getInstance().getService(IAppShellApi.class);
        INoticeMgrApi iNoticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi.class);
        // The manager's banners are copied into a new list, so the view gets its own list and a
        // null result becomes empty.
        List<SystemMessage.Data.Banner> myBanners = new ArrayList<>();
        if (iNoticeMgrApi != null) {
            List<SystemMessage.Data.Banner> banners = iNoticeMgrApi.getMyBanner();
            if (banners != null) {
                myBanners.addAll(banners);
            }
        }

        Logger2.info(TAG, "showAdOrBanner: devCount=" + glDevCount
                + ", hasNoticeMgrApi=" + (iNoticeMgrApi != null)
                + ", myBanners=" + myBanners.size());

        long lastShowTime = SettingsStore.getInstance().getLastShowMineAdsTime();
        long extra = System.currentTimeMillis() - lastShowTime;
        // For example, a last show time one hour ago gives extra 3,600,000 ms, which is below the
        // interval, so the method returns. A stored 0 gives the full current epoch time and
        // passes.
        boolean isMoreThan24Hour = extra >= FETCH_INNER_APP_ADS_INTERVAL;
        Logger2.debug(TAG, "isMoreThan24Hour = " + isMoreThan24Hour + "; lastShowTime = " + lastShowTime);
        if (!isMoreThan24Hour) {
            return;
        }
        ISystemMsgSaApi iSystemMsgSaApi = ServiceLocator.getInstance().getService(ISystemMsgSaApi.class);
        if (glDevCount <= 0) {
            Logger2.info(TAG, "24小时以内");
            return;
        }

        // This branch runs only when there are banners and the container exists. Earlier views,
        // such as an ad, are removed first.
        if (!myBanners.isEmpty() && frameLayout != null) {
            Logger2.info(TAG, "show system banner");
            frameLayout.removeAllViews();

            IBannerViewApi api = ServiceLocator.getInstance().getService(IBannerViewApi.class);
            if (api != null) {
                // The callbacks, in order: a banner is viewed (tracked and marked read through
                // readSystemMsg), loading fails (container hidden), a banner is clicked, and the
                // view is closed.
                View view = api.createBannerView(mContext, getLifecycle(),
                        myBanners, banner -> {
                            if (appShellApi != null) {
                                appShellApi.adSystemDetailTrack("AD_DetailView", 4, banner.getUrl());
                            }
                            readSystemMsg(banner);
                            return Unit.INSTANCE;
                        }, error -> {
                            Logger2.error(TAG, "load system banner error:" + (error == null ? "" : error.getMessage()));
                            if (frameLayout != null) {
                                frameLayout.setVisibility(View.GONE);
                            }
                            return Unit.INSTANCE;
                        }, userInfoBanner -> {
                            // Jump type 2 opens the URL through the system web view, and other
                            // types open it in the app's web page. An empty URL opens nothing, but
                            // the click is still reported.
                            String url = userInfoBanner.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                if (appShellApi != null) {
                                    appShellApi.adSystemDetailTrack("AD_DetailClick", 4, userInfoBanner.getUrl());
                                }
                                if (userInfoBanner.getJumpType() == 2) {
                                    OpenWithBrowserKits.openUrlBySystemWebView(mContext, Uri.parse(url));
                                } else {
                                    IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
                                    if (webViewApi != null && mContext != null) {
                                        webViewApi.startWebActivity(mContext, url, null, null, null, null, null, null, null, false, "", null);
                                    }
                                }
                            }
                            if (iSystemMsgSaApi != null) {
                                iSystemMsgSaApi.reportSystemMsgClick(new SystemMsgEvent(userInfoBanner.getTag(), userInfoBanner.getNoticeTag(), userInfoBanner.getUrl()));
                            }
                            return Unit.INSTANCE;
                        }, () -> {
                            // Closing the banners records the current time, which pauses this
                            // container for 24 hours, just like closeAd.
                            SettingsStore.getInstance().setLastShowMineAdsTime(System.currentTimeMillis());
                            frameLayout.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        }, true);
                // Reports a show event for each banner in the list once the view is built, before
                // it is attached.
                if (iSystemMsgSaApi != null) {
                    for (SystemMessage.Data.Banner banner : myBanners) {
                        iSystemMsgSaApi.reportSystemMsgShow(new SystemMsgEvent(banner.getTag(), banner.getNoticeTag(), banner.getUrl()));
                    }
                }
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(view);
            }
        } else if (!mIsShowingAd) {
            // The stored time is reset to 0, so the time check passes on later calls until closeAd
            // or a banner close records a new time.
            SettingsStore.getInstance().setLastShowMineAdsTime(0L);
            Logger2.info(TAG, "show ad");
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            loadAd();
        }
    }

    /**
     * Of the actions handled here, only the message-count broadcast changes the page. It refreshes
     * the badge from SettingsStore unless isCheckMsg is set.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("com.prinodex.RECEIVE_SYS_MSG")) {
            } else if (intent.getAction().equals("com.prinodex.SYSTEM_MESSAGE_COUNT")) {
                if (!isCheckMsg) {
                    showNoReadCount();
                }
            } else if (intent.getAction().equals("com.prinodex.RET_REFRESH_SYSTEM_MESSAGE")) {
            } else if (intent.getAction().equals("com.prinodex.SHOW_CLOUD_STORAGE_ACTIVATION_POPUP")) {
                Contact contact = (Contact) intent.getSerializableExtra("contact");
                if (null != contact) {
                    SystemClock.sleep(1000);
                }
            }
        }
    };

    /**
     * From API 33 the receiver is registered as not exported, so broadcasts from other apps do not
     * reach it.
     */
    public void regFilter() {
        if (!isRegFilter) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.prinodex.RECEIVE_SYS_MSG");
            filter.addAction("com.prinodex.SYSTEM_MESSAGE_COUNT");
            filter.addAction("com.prinodex.RET_REFRESH_SYSTEM_MESSAGE");
            filter.addAction("com.prinodex.SHOW_CLOUD_STORAGE_ACTIVATION_POPUP");
            filter.addAction("com.prinodex.ACK_RET_CHECK_PASSWORD");
            filter.addAction("com.prinodex.RET_GET_DEVICE_INFO");
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
            isRegFilter = true;
        }
    }


    public void setOnHaveNewMsgListener(IDevListApi.OnHaveNewMsgListener onHaveNewMsgListener) {
        this.onHaveNewMsgListener = onHaveNewMsgListener;
    }

    TextView tvMsgNew;
    private LoadingDialog loadingDialog;

    /**
     * Caches the host activity. Most navigation and the receiver registration use this context.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();

    }

    private Context mContext; // FIXME: 不要缓存Activity
    private RelativeLayout rlFeedback;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Each branch tracks the click and returns once its target opens. Branches whose service is
     * missing fall through to the last line. Either way, each click is tracked exactly once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v.getId() == com.prinodex.impl_main.R.id.rl_bottom_item) {
            Intent in = new Intent(mContext, AboutActivity.class);
            mContext.startActivity(in);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;

        } else if (v.getId() == com.prinodex.impl_main.R.id.setting_title_switch) {
            Intent intent = new Intent();
            intent.setClass(mContext, SettingSystemActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;

        } else if (v.getId() == com.prinodex.impl_main.R.id.setting_title_back_home_page) {
            IMsgCenterApi msgCenterApi = ServiceLocator.getInstance().getService(IMsgCenterApi.class);
            if (msgCenterApi != null) {
                msgCenterApi.startMsgCenterActivity(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.cl_local_sdcard) {
            String mallUrl = SystemMessageStore.getInstance().getMallUrl();
            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (webViewApi != null && mContext != null) {
                webViewApi.startWebActivity(mContext, mallUrl,
                        null, getString(R.string.Bl), null, null,
                        null, null, null, false, "", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

        } else if (v.getId() == com.prinodex.impl_main.R.id.network) {
            // The stored count is cleared and the badge hidden before the message screen opens, so
            // the badge does not show again on return.
            SettingsStore.getInstance().setNoReadCount(0);
            bt_system_message.setVisibility(View.GONE);
            startActivity(new Intent(mContext, SysMsgActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;

        } else if (v.getId() == com.prinodex.impl_main.R.id.more_fl) {
            // Query parameters are added only when the help index is non-zero. For example,
            // "help?id=3" with language "en" becomes "help?id=3&gwsys=android&gwlan=en", and
            // "help" becomes "help?gwsys=android&gwlan=en".
            String language = getResources().getConfiguration().locale.getLanguage();

            String helpUrl = SettingsStore.getInstance().getHelpUrl();
            int helpType = SettingsStore.getInstance().getHelpIndex();

            if (helpUrl != null && !helpUrl.equals("")) {

                if (helpType != 0) {
                    if (hasQuestionMark(helpUrl)) {
                        helpUrl = helpUrl + "&gwsys=android&gwlan=" + language;
                    } else {
                        helpUrl = helpUrl + "?gwsys=android&gwlan=" + language;
                    }
                }

                IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
                if (webViewApi != null) {
                    webViewApi.startWebActivity(mContext, helpUrl, null, null, -1, null, null, null, null, false, "", null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;

            }


        } else if (v.getId() == com.prinodex.impl_main.R.id.must_read_tv_title) {
            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
            if (webViewApi != null && mContext != null && iDebugApi != null) {
                webViewApi.startWebActivity(mContext, iDebugApi.getWebServerUrl().getDeviceUrl(), null, null, -1,
                        null, null, null, null, false, "", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;

            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.cl_playback) {
            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (webViewApi != null && mContext != null) {
                webViewApi
                        .startWebActivity(mContext, "https://faq.example/help/index.html",
                                null, null, -1, null, null,
                                null, null, false, "", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.common_title_view) {
            toFeedbackPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Undoes what initData registered: the notice listener, the outside listener, the close-ad
     * listener and the receiver. It also closes dialogs and destroys the banner loader.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.info(TAG, "onDestroyView");

        INoticeMgrApi iNoticeMgrApi = ServiceLocator.getInstance().getService(INoticeMgrApi.class);
        if (iNoticeMgrApi != null) {
            iNoticeMgrApi.removeOnLoadedNoticeInfoListener(mOnLoadedNoticeInfoListener);
        }

        onHaveNewMsgListener = null;

        ICloseAdMgrApi iCloseAdMgrApi = ServiceLocator.getInstance().getService(ICloseAdMgrApi.class);
        if (iCloseAdMgrApi != null) {
            iCloseAdMgrApi.removeCloseAdListener(this);
        }

        if (isRegFilter) {
            mContext.unregisterReceiver(mReceiver);
            isRegFilter = false;
        }

        if (switchDebugDialog != null && switchDebugDialog.isShowing()) {
            switchDebugDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.cancelTimeout();
        }
        onFragDestroy();
    }

    /**
     * Destroys the banner loader. The handle is kept, so a later loadAd call destroys it again
     * before replacing it.
     */
    public void onFragDestroy() {
        if (bannerLoadApi != null) {
            bannerLoadApi.destroy();
        }
    }

    /**
     * Lets the current banner refresh, then reruns initData, which may reload the ad or banners,
     * and logs the guide flag.
     */
    public void onFragResume() {
        if (bannerLoadApi != null) {
            bannerLoadApi.notifyChanged();
        }
        initData();
        showImageGuide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info(TAG, "hidden = " + hidden);
    }

    /**
     * Clearing isActive stops new ad loads, and the receiver is released until the next initData.
     */
    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        if (isRegFilter) {
            mContext.unregisterReceiver(mReceiver);
            isRegFilter = false;
        }
        if (switchDebugDialog != null && switchDebugDialog.isShowing()) {
            switchDebugDialog.dismiss();
        }
        Logger2.info(TAG, "onPause");
    }

    /**
     * isActive must be set before onFragResume, because loadAd inside it checks the flag.
     * updateAiRobotEntry runs last, using the latest ai_robot_url.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(TAG, "onResume");
        isActive = true;
        onFragResume();
        getUnReadMsgCount();
        viewModel.resumeRequest();
        updateAiRobotEntry();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.info(TAG, "onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.info(TAG, "setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
    }

    /**
     * Resets the icon state first: offset, any Glide request, the animation and the default
     * drawable. It then picks by URL: empty shows the default drawable, a JSON path loads an
     * animation, and anything else loads the image with Glide, falling back to the default
     * drawable on error.
     */
    private void setAiRobotIcon(String iconUrl) {
        viewDataBinding.ivAiRebot.setTranslationY(-4 * getResources().getDisplayMetrics().density);
        Glide.with(this).clear(viewDataBinding.ivAiRebot);
        viewDataBinding.ivAiRebot.cancelAnimation();
        viewDataBinding.ivAiRebot.setImageResource(R.drawable.X1);
        if (TextUtils.isEmpty(iconUrl)) {
            viewDataBinding.ivAiRebot.setFailureListener(null);
            viewDataBinding.ivAiRebot.setVisibility(View.VISIBLE);
        } else if (isLottieJsonUrl(iconUrl)) {
            viewDataBinding.ivAiRebot.setFailureListener(null);
            loadAiRobotLottie(iconUrl);
        } else {
            viewDataBinding.ivAiRebot.setFailureListener(null);
            viewDataBinding.ivAiRebot.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(iconUrl)
                    .placeholder(R.drawable.X1)
                    .error(R.drawable.X1)
                    .into(viewDataBinding.ivAiRebot);
        }
    }

    /**
     * Hides the dialog only if one was created and is showing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reuses a single dialog. The 20000 ms timeout shows the X0 toast only if the dialog is still
     * up at that point.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.showWithTimeout(20000L, new LoadingDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    Toaster.showShortRes(R.string.X0);
                }
            }
        });
    }

    /**
     * Does nothing for an empty URL, a missing web-view service or a missing context. The source
     * string is passed along with the page.
     */
    private void skipWeb(String url, String source) {
        if (!TextUtils.isEmpty(url)) {
            IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (webViewApi != null && mContext != null) {
                webViewApi.startWebActivity(mContext, url, null, null, null, source, null, null, null, false, "", null);
            }
        }
    }

    private void toFeedbackPage() {
        ServiceLocator.getInstance().getService(FeedbackApi.class).startFeedbackImpl(-1, null, 0L);
    }

    /**
     * Opens the ad URL from the debug web-server config with the source "coupon". It needs the
     * web-view service, the context and the debug service.
     */
    private void toMyCouponPage() {
        IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
        IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        if (webViewApi != null && mContext != null && iDebugApi != null) {
            webViewApi.startWebActivity(mContext, iDebugApi.getWebServerUrl().getAdUrl(), null, null, null, "coupon", null, null, null, false, "", null);
        }
    }

    /**
     * Opens the reward URL from the debug web-server config with the source "myOrder", under the
     * same three conditions as the coupon page.
     */
    private void toMyOrderPage() {
        IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
        IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        if (webViewApi != null && mContext != null && iDebugApi != null) {
            webViewApi.startWebActivity(mContext, iDebugApi.getWebServerUrl().getRewardUrl(), null, null, null, "myOrder", null, null, null, false, "", null);
        }
    }

    /**
     * Returns true only when the agent entry is enabled, the agent service exists and a numeric
     * access id is available. It falls back to the application context when none is cached. A
     * false result lets the caller open ai_robot_url instead.
     */
    private boolean openCalriNix() {
        //是否有人工智能管家入口
        IDevListApi iDevListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        boolean hasCalriNixApi = iDevListApi != null && iDevListApi.getCalriNixEntryEnable();
        if (hasCalriNixApi) {
            ICalriNixAgentApi iCalriNixAgentApi = ServiceLocator.getInstance().getService(ICalriNixAgentApi.class);

            //获取当前accessID
            String currentAccessId = getCurrentAccessId();
            if (iCalriNixAgentApi != null && currentAccessId != null) {
                iCalriNixAgentApi.startCalriNixAgentActivity(mContext == null ? AppBuildInfo.application : mContext, currentAccessId, null, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the account service, the active account or its access id is missing or
     * empty.
     */
    private String getCurrentAccessId() {
        AccountSPApi service = ServiceLocator.getInstance().getService(AccountSPApi.class);
        Account account = service == null ? null : service.getActiveAccountInfo();
        if (account == null || TextUtils.isEmpty(account.iotVideoAccessId)) {
            return null;
        }
        String accessId = account.iotVideoAccessId.trim();
        try {
            // The access id must parse as a signed 64-bit integer after trimming. Example: " 123 "
            // gives "123". "abc" or an over-long number gives null, and openCalriNix then returns
            // false.
            Long.parseLong(accessId);
        } catch (NumberFormatException e) {
            return null;
        }
        return accessId;
    }

    /**
     * Shows the system-message badge when the stored count is positive, and hides it otherwise.
     */
    public void showNoReadCount() {
        int unReadCount = SettingsStore.getInstance().getNoReadCount();
        if (unReadCount > 0) {
            bt_system_message.setVisibility(View.VISIBLE);
        } else {
            bt_system_message.setVisibility(View.GONE);
        }
    }
}
