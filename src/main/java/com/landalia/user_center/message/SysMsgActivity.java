/*
 * Lists the messages held by MessageCenter and routes a tap by message type. Type 1 system
 * messages and type 3 feedback messages open either a web page or NotificationCenterActivity, and
 * type 2 share messages may raise an ignore-or-accept dialog for a shared device. A long press
 * offers to remove a message. An empty-state view replaces the list whenever MessageCenter has no
 * messages; this is checked at start, after a removal, and when a refresh broadcast arrives.
 * onCreate registers the receiver only after initComponent, so the adapter it notifies already
 * exists.
 */
package com.landalia.user_center.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi;
import com.landalia.database_shared.olddb.feedback_message.FeedBackMessage;
import com.landalia.database_shared.olddb.share_message.ShareMessage;
import com.landalia.g_saas.p2p_entity.GDevShareData;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_saas.entity.BaseMessage;
import com.landalia.lib_saas.entity.SystemMessageCenter;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.impl_main.R;

import java.util.List;

import app.componentlocator.ServiceLocator;

import app.message2.MessageCenter;

import logging.Logger2;

import app.vas.CouponUtils;

public class SysMsgActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SysMsgActivity";
    private LinearLayout llNoMsg;
    private RecyclerView recyclerView;
    /**
     * Created in initComponent. The receiver and both dialog flows call notifyDataSetChanged on
     * it, so they rely on initComponent having run first.
     */
    SysMsgAdapter adapter;
    Context mContext;
    ImageView back;
    /**
     * Kept as a field so showShareDialog can return early while a share dialog is still on screen.
     */
    CommonDialog shareDialog;
    boolean isRegReceiver = false;

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands each delivered broadcast to the analytics helper before the action is checked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            // Only the refresh action is handled. It recomputes the empty state from
            // MessageCenter's current list and then redraws the adapter.
            if (intent.getAction().equals("com.prinodex.RET_REFRESH_SYSTEM_MESSAGE")) {
                List<BaseMessage> messages = MessageCenter.getInstance().getMessages();
                if (messages.size() <= 0) {
                    showNoMsg();
                } else {
                    hideNoMsg();
                }

                adapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg);
        mContext = this;
        initComponent();
        regFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initComponent() {
        recyclerView = findViewById(R.id.recycler_view);
        llNoMsg = findViewById(R.id.ll_no_msg);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        // 判断是否有消息
        List<BaseMessage> messages = MessageCenter.getInstance().getMessages();
        // A size of 0 shows the empty view and hides the list, and any message reverses this. The
        // state is set before the adapter is attached.
        if (messages.size() <= 0) {
            showNoMsg();
        } else {
            hideNoMsg();
        }
        // The adapter is given only the context, not the message list.
        adapter = new SysMsgAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SysMsgAdapter.ItemClickListener() {
            @Override
            public void onItemLongClick(View view, BaseMessage message) {

                // The left button deletes and the right button cancels, so the left label is
                // tinted with delete_text_color.
                CommonDialog dialog = new CommonDialog.Builder(mContext)
                        .setCompactTitle(true)
                        .setMessage(getString(R.string.delete_message_tip))
                        .setLeftButtonText(getString(R.string.delete))
                        .setRightButtonText(getString(R.string.cancel))
                        .create();
                dialog.setLeftButtonTextColor(getResources().getColor(R.color.delete_text_color));
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // After removing the message, the list is redrawn and the empty state is
                        // rechecked, because removing the last message leaves nothing to show.
                        MessageCenter.getInstance().removeMessage(message);
                        adapter.notifyDataSetChanged();
                        // 判断是否有消息
                        List<BaseMessage> messages = MessageCenter.getInstance().getMessages();
                        if (messages.size() <= 0) {
                            showNoMsg();
                        } else {
                            hideNoMsg();
                        }
                    }

                    @Override
                    public void onRightBtnClick() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });

                dialog.show();

            }

            @Override
            public void onItemClick(View view, BaseMessage message) {

                // Every tapped message is marked read (1) and passed to deleteMessage before any
                // navigation, whatever its type.
                message.setIsRead(1);
                MessageCenter.getInstance().deleteMessage(message);
                adapter.notifyDataSetChanged();

                // msgType chooses both the branch and the cast: 1 is SystemMessageCenter, 2 is
                // ShareMessage and 3 is FeedBackMessage. Any other value gets only the read update
                // above.
                if (message.getMsgType() == 1) {
                    SystemMessageCenter systemMessageCenter = (SystemMessageCenter) message;
                    Logger2.info(TAG, "systemMsg" + systemMessageCenter.toString());

                    String topicType = systemMessageCenter.getTopicType();

                    // With topicType "2" the message url opens in a web view. Any other value
                    // opens NotificationCenterActivity with the whole message under the
                    // "systemMesgCenter" key. A null topicType throws at this equals call.
                    if (topicType.equals("2")) {
                        Log.d(TAG, "isCoupon:" + CouponUtils.isCouponV1Limited(systemMessageCenter.getUrl()) + "," + "isCouponReceiver:" + CouponUtils.isCouponReceived(systemMessageCenter.getUrl()));
                        String couponUrl = null;
                        // For a limited coupon url, the starting value is the debug API's ad url,
                        // which is replaced by the message's own url when isCouponReceived is
                        // true. For example, a url that is limited and received opens getUrl(). A
                        // url that is limited, not received, and has no IDebugApi leaves couponUrl
                        // null, so nothing opens.
                        if (CouponUtils.isCouponV1Limited(systemMessageCenter.getUrl())) {

                            IDebugApi iDebugApi = ServiceLocator.getInstance().getApi(IDebugApi.class);
                            if (iDebugApi != null) {
                                couponUrl = iDebugApi.getWebServerUrl().getAdUrl();
                            }

                            if (CouponUtils.isCouponReceived(systemMessageCenter.getUrl())) {
                                couponUrl = systemMessageCenter.getUrl();
                            }

                            IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
                            if (webViewApi != null && mContext != null){
                                if(!TextUtils.isEmpty(couponUrl)){

                                    Logger2.debug(TAG, "AddedWebActivity url = " + couponUrl);
                                    // The coupon page opens with the "coupon" argument and no
                                    // title, unlike the plain page below.
                                    webViewApi.startWebActivity(mContext, couponUrl, null, null, null,"coupon",null,null, null, false,"",null);
                                }
                            }
                        } else {
                            Logger2.debug(TAG, "PublicWebViewActivity url = " + systemMessageCenter.getUrl());
                            IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
                            if (webViewApi != null && mContext != null) {
                                // Urls that are not limited coupons open directly, with the
                                // system_message string as the page title.
                                webViewApi.startWebActivity(mContext, systemMessageCenter.getUrl(), null, getResources().getString(R.string.system_message), null, null, null, null, null, false, "", null);
                            }
                        }
                    } else {
                        Intent intent = new Intent(mContext, NotificationCenterActivity.class);
                        intent.putExtra("systemMesgCenter", systemMessageCenter);
                        SysMsgActivity.this.startActivity(intent);
                    }
                } else if (message.getMsgType() == 2) {
                    // 分享消息的弹框
                    ShareMessage shareMessage = (ShareMessage) message;
                    // The dialog is offered only for messages received less than 86,400,000 ms (24
                    // hours) ago, and only when isNeedShow allows it. For example, a message
                    // received 25 hours ago gets nothing on tap beyond the read update.
                    if (System.currentTimeMillis() - message.getRecieveTime() < 86400000L) {
                        // 需要展示
                        if (isNeedShow(shareMessage)) {
                            showShareDialog(shareMessage);
                        }
                    }

                } else if (message.getMsgType() == 3) {
                    FeedBackMessage feedbackMessage = (FeedBackMessage) message;
                    Logger2.info(TAG, "systemMsg" + feedbackMessage.toString());

                    // Feedback messages route the same way as system messages, with four
                    // differences. They use getType(). They log the debug ad url before the
                    // received check. They title the plain web page with the message's own title.
                    // Types other than "2" open the detail screen under the "feedBackMessage" key.
                    String topicType = feedbackMessage.getType();
                    if (topicType.equals("2")) {
                        Log.d(TAG, "isCoupon:" + CouponUtils.isCouponV1Limited(feedbackMessage.getUrl()) + "isCouponReceiver:" + CouponUtils.isCouponReceived(feedbackMessage.getUrl()));
                        String couponUrl = null;
                        if (CouponUtils.isCouponV1Limited(feedbackMessage.getUrl())) {
                            IDebugApi iDebugApi = ServiceLocator.getInstance().getApi(IDebugApi.class);
                            if (iDebugApi != null) {
                                couponUrl = iDebugApi.getWebServerUrl().getAdUrl();
                            }

                            Logger2.debug(TAG, "ValueAddedWebActivity url = " + couponUrl);

                            if (CouponUtils.isCouponReceived(feedbackMessage.getUrl())) {
                                couponUrl = feedbackMessage.getUrl();
                            }

                            IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
                            if (webViewApi != null && mContext != null) {
                                if(!TextUtils.isEmpty(couponUrl)){
                                    webViewApi.startWebActivity(mContext, couponUrl, null, null, null,"coupon",null,null, null, false,"",null);
                                }

                            }
                        } else {
                            Log.d(TAG, "PublicWebViewActivity url = " + feedbackMessage.getUrl());
                            IWebViewApi webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi.class);
                            if (webViewApi != null && mContext != null) {
                                webViewApi.startWebActivity(mContext, feedbackMessage.getUrl(), null, feedbackMessage.getTitle(), null, null, null, null, null, false,"",null);
                            }
                        }


                    } else {
                        Intent intent = new Intent(mContext, NotificationCenterActivity.class);
                        intent.putExtra("feedBackMessage", feedbackMessage);
                        SysMsgActivity.this.startActivity(intent);
                    }


                }
            }
        });

    }

    /**
     * 是否需要显示
     */
    public boolean isNeedShow(ShareMessage message) {

        // A NOT_USER result shows the dialog, the results "0", "10905008" and "10905009" suppress
        // it, and any other result shows it. The NOT_USER check runs first, so it decides the
        // outcome even if that constant equals one of the later codes.
        if (message.getShareResult().equals(ShareMessage.NOT_USER)) {
            return true;
        }
        if (message.getShareResult().equals("0")) {
            return false;
        }
        if (message.getShareResult().equals("10905008")) {
            return false;
        }
        if (message.getShareResult().equals("10905009")) {
            return false;
        }

        return true;
    }

    /**
     * 隐藏"无新消息"
     */
    private void hideNoMsg() {
        llNoMsg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示"无新消息"
     */
    private void showNoMsg() {
        llNoMsg.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            SysMsgActivity.this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getActivityCode() {
        return 27;
    }

    public void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prinodex.RET_REFRESH_SYSTEM_MESSAGE");

        // Passes the activity lifecycle to RegisterReceiverUtils along with the receiver and
        // filter. onDestroy does no unregistering of its own.
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(mContext, receiver, intentFilter, true, getLifecycle());
        isRegReceiver = true;
    }

    public void showShareDialog(ShareMessage shareMessage) {

        // Returning while a share dialog is showing keeps repeated taps from stacking dialogs.
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        String masterName = "";
        String shareUser = "";
        String extension = shareMessage.getExtension();
        Log.d(TAG, "extension = " + extension);
        // The name and id come from the JSON extension. masterName falls back to the message's
        // master name when the extension's name is empty. shareUser becomes "(ID:<masterId>)" only
        // when an id is present, for example "(ID:42)". A parse failure, or null JSON that makes
        // fromJson return null, lands in the catch with the message's master name and an empty
        // shareUser.
        try {
            Gson gson = new Gson();
            GDevShareData.Extension extensionBean = gson.fromJson(extension, GDevShareData.Extension.class);
            extensionBean.getDeviceNickName();
            String masterId = extensionBean.getMasterID();
            masterName = extensionBean.getMasterNickName();

            if (TextUtils.isEmpty(masterName)) {
                masterName = shareMessage.getMasterName();
            }

            if (!TextUtils.isEmpty(masterId)) {
                shareUser = "(ID:" + masterId + ")";
            }

        } catch (Exception e) {
            e.printStackTrace();
            masterName = shareMessage.getMasterName();
        }

        Log.d(TAG, "shareUser = " + shareUser + ", masterName" + masterName);

        shareDialog = new CommonDialog.Builder(mContext)
                .setCompactTitle(true)
                .setMessage(getString(R.string.share_device_tip, masterName, shareUser))
                .setLeftButtonText(getString(R.string.share_ignore))
                .setRightButtonText(getString(R.string.share_accept))
                .create();
        // The left button ignores the share and the right button accepts it, each with its own
        // text color.
        shareDialog.setLeftButtonTextColor(getResources().getColor(R.color.share_left_text_color));
        shareDialog.setRightButtonTextColor(getResources().getColor(R.color.share_right_text_color));
        shareDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                shareDialog.dismiss();

            }

            @Override
            public void onRightBtnClick() {
                shareDialog.dismiss();
                // Accept parses the extension again with GsonKit and builds GDevShareData from the
                // invite code, the extension, the master name and the message text, with the two
                // numeric fields set to 0. The config-device API, if one is registered, continues
                // with this activity as context.
                GDevShareData.Extension gDevShareDataExtension = GsonKit.Companion.fromJson(shareMessage.getExtension(), GDevShareData.Extension.class);

                GDevShareData data = new GDevShareData(shareMessage.getInviteCode(), 0, gDevShareDataExtension, shareMessage.getMasterName(), shareMessage.getMsg(), 0L);
                ConfigDeviceApi configDeviceApi = ServiceLocator.getInstance().getApi(ConfigDeviceApi.class);
                if (configDeviceApi != null) {
                    configDeviceApi.shareGDeviceModifyName(SysMsgActivity.this, data);
                }
            }
        });

        shareDialog.show();
        // Once the dialog is shown, an unread share message is marked read and passed to
        // deleteMessage, and then the list is redrawn.
        if (!shareMessage.getIsRead()) {
            shareMessage.setIsRead(1);
            MessageCenter.getInstance().deleteMessage(shareMessage);
            adapter.notifyDataSetChanged();
        }
        shareDialog.show();

    }
}
