/*
 * Shows a QR code and a share link that let a guest be given access to one device, using the
 * permission passed in through the fragment arguments. onCreateView reads the arguments, binds the
 * views and then starts one request. IoT devices ask IoTAccountHttp for a share QR code. Other
 * devices ask HttpApi2 for an invite code in mode "1". Each success callback stores shareLink,
 * draws it as a square bitmap bitmapWidth pixels wide and shows the expiry time read from the
 * link. Tapping the invalid-code area fetches a new code, and tapping the link text shares it,
 * fetching a link first if none is held yet.
 */
package com.landalia.sharedevice.share_to_guest.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.landalia.t_saas.bean.http.IoTShareQRCode;
import com.fenrano.libzxing.QRCodeManager;
import com.cydara.entity.GetInviteCodeResult;
import com.prinodex.component_modules.api_plugin.IPluginApi;
import com.prinodex.impl_main.R;

import app.app.AppBuildInfo;
import app.datetime2.DateUtils;
import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;
import app.iot.IoTAccountHttp;
import ui.loading.LoadingDialog;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import net.ellazo.HttpApi2;
import app.utils.DensityUtils;
import share.ShareHelper;
import app.http.subscriber.HttpListener;
import text.StringFormatter;
import app.toast.Toaster;

public class ShareByQrcodeFragment extends BaseFragment {

    private static final String TAG = "ShareByQrcodeFragment";
    /**
     * Looked up in parseArguments. initData and every request need mDevInfo, and its contactId
     * identifies the device to the server.
     */
    private String mDeviceId;
    private int mFromPage;
    private long mPermission;
    private Contact mDevInfo;
    private View view;
    private ImageView qrcode_iv;
    private LinearLayout invalid_qrcode_ll;
    private TextView shareLinkTv;
    private LinearLayout ll_share_link;
    private ImageView share_refresh_iv;
    private TextView tvInvalidTime;
    private TextView tvTips1;
    private TextView tvTips2;
    private TextView tvScanQrCode;
    private LinearLayout ll_qrcode_tips;
    private Activity activity;
    private Animation operationAnim;
    /**
     * Holds the most recent link from either request. shareToThirdPart and setExpireTime both read
     * it.
     */
    private String shareLink;

    /**
     * Stays 0 until initView sizes the QR image view; the request callbacks pass it as both bitmap
     * dimensions.
     */
    private int bitmapWidth = 0;
    private Bitmap bitmap;

    public ShareByQrcodeFragment() {
    }

    /**
     * @return A new instance of fragment ShareByQrcodeFragment.
     */
    public static ShareByQrcodeFragment newInstance(String mDeviceId, int fromPage, long permission) {
        // These bundle keys must match the ones parseArguments reads back.
        ShareByQrcodeFragment fragment = new ShareByQrcodeFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", mDeviceId);
        args.putInt("fromPage", fromPage);
        args.putLong("permission", permission);
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults, including mPermission at 0 and
        // mDevInfo at null. The null check in initData then finishes the activity again and
        // returns.
        if (args == null) {
            Logger2.error(TAG, "arguments is null");
            activity.finish();
            return;
        }
        mDeviceId = args.getString("deviceId");
        // If the service is missing or the device is unknown, the activity is asked to finish, but
        // the remaining arguments are still read.
        IDevListApi iDevListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (iDevListApi != null) {
            mDevInfo = iDevListApi.obtainDevInfoWithDevId(mDeviceId);
            if (mDevInfo == null) {
                Logger2.error(TAG, "mDevInfo is null");
                activity.finish();
            }
        } else {
            Logger2.error(TAG, "IDevListApi not mount");
            activity.finish();
        }
        mFromPage = args.getInt("fromPage", 0);
        // -1 is the default when no permission was passed. initData and the click handlers treat
        // -1 as having nothing to request.
        mPermission = args.getLong("permission",-1);
        Logger2.info(TAG, "mDeviceId = " + mDeviceId + ", mPermission = " + mPermission);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cached here because parseArguments and initData run later, from onCreateView, and use it
        // to finish the screen and to load the animation.
        activity = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initData reads mPermission and mDevInfo set by parseArguments, and writes
        // into views that initView binds.
        parseArguments();
        view = inflater.inflate(R.layout.fragment_share_by_qrcode, container, false);
        initView();
        initData();
        return view;
    }

    private void initView() {
        qrcode_iv = view.findViewById(R.id.qrcode_iv);
        invalid_qrcode_ll = view.findViewById(R.id.invalid_qrcode_ll);
        shareLinkTv = view.findViewById(R.id.tv_share_link);
        ll_share_link = view.findViewById(R.id.ll_share_link);
        share_refresh_iv = view.findViewById(R.id.share_refresh_iv);
        tvInvalidTime = view.findViewById(R.id.tv_invalid_time);
        tvTips1 = view.findViewById(R.id.tv_tips1);
        tvTips2 = view.findViewById(R.id.tv_tips2);
        tvScanQrCode = view.findViewById(R.id.tv_scan_qrcode);
        ll_qrcode_tips = view.findViewById(R.id.ll_qrocde_tips);

        // The square size is the screen width minus 74 dp. For example, if 74 dp is 222 px on a
        // 1080 px wide screen, the QR code is 858 px on each side.
        bitmapWidth = DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 74);
        ViewGroup.LayoutParams layoutParams = qrcode_iv.getLayoutParams();
        layoutParams.width = bitmapWidth;
        layoutParams.height = bitmapWidth;
        qrcode_iv.setLayoutParams(layoutParams);

        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        // The link row and tips are hidden only when the plugin API exists and isPrinodexApp() is
        // false. Without the plugin they are shown.
        if (iPluginApi != null){
            if (!iPluginApi.isPrinodexApp()){
                ll_share_link.setVisibility(View.GONE);
                ll_qrcode_tips.setVisibility(View.GONE);
            }else {
                ll_share_link.setVisibility(View.VISIBLE);
                ll_qrcode_tips.setVisibility(View.VISIBLE);
            }
        }else {
            ll_share_link.setVisibility(View.VISIBLE);
            ll_qrcode_tips.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        // The resource name is used only when no plugin API is registered; otherwise the plugin's
        // getAppName replaces it.
        String appName = getString(com.landalia.res_shared.R.string.app_name);
        if (iPluginApi != null) {
            appName = iPluginApi.getAppName();
        }

        String tips = StringFormatter.format(getString(com.landalia.res_shared.R.string.scan_qrcode_to_share), appName);
        tvScanQrCode.setText(tips);
        String tips1 = StringFormatter.format(getString(com.landalia.res_shared.R.string.share_qrcode_tips1), appName);
        tvTips1.setText(tips1);
        String tips2 = StringFormatter.format(getString(com.landalia.res_shared.R.string.share_qrcode_tips2), appName);
        tvTips2.setText(tips2);

        // Returning here leaves the QR code empty, attaches no click listeners and loads no
        // animation, so operationAnim stays null. The tip texts above are already set.
        if (mPermission == -1) {
            return;
        }

        if (mDevInfo == null) {
            Logger2.error(TAG, "initData devInfo is null, return and finish");
            activity.finish();
            return;
        }

        if (IoTDeviceUtils.isIoTDevice(mDevInfo)){
            getShareQRCode(mPermission, false, false);
        }else {
            // The non-IoT service takes the permission as a string, so the long is converted, and
            // "1" is the invite mode passed on every call in this class.
            getInviteCode(String.valueOf(mPermission), "1");
        }

        operationAnim = AnimationUtils.loadAnimation(activity, com.landalia.res_shared.R.anim.rotate_refresh);
        LinearInterpolator lin = new LinearInterpolator();
        operationAnim.setInterpolator(lin);
        //二维码控件
        invalid_qrcode_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same -1 guard as initData, so a click never sends a request without a
                // permission.
                if (mPermission == -1) {
                    return;
                }
                if (IoTDeviceUtils.isIoTDevice(mDevInfo)){
                    getShareQRCode(mPermission, false, true);
                }else {
                    getInviteCode(String.valueOf(mPermission), "1", false, true);
                }
                // The image is dimmed while the request runs; a successful callback sets alpha
                // back to 1.0.
                qrcode_iv.setAlpha(0.5f);
                refreshLoad();
            }
        });

        shareLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToThirdPart();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // operationAnim is only created when initData gets past its early returns, so both
        // references are checked first.
        if (share_refresh_iv != null && operationAnim != null) {
            share_refresh_iv.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the dialog here and in onDestroyView keeps a pending request's loading dialog
        // from staying open once the page is paused or its view is gone.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoadingDialog();
    }

    private void getInviteCode(String permission, String inviteMode) {
        getInviteCode(permission, inviteMode, false, false);
    }

    private void getShareQRCode(long permission, boolean isShare, boolean isRefresh) {
        // Needs mDevInfo to be non-null, which initData and its callers check before calling this.
        IoTAccountHttp.genShareQrcode2(mDevInfo.contactId, permission, new HttpListener<IoTShareQRCode>() {
            @Override
            public void onError(String error, Throwable e) {
                dismissLoadingDialog();
                ErrorStringUtils.showErrorToast(error);
            }

            @Override
            public void onStart() {
                // The dialog closes after 30000 ms with a timeout toast if neither onNext nor
                // onError has dismissed it first.
                showLoadingDialog(30000L, () -> Toaster.showShortResAlt(com.landalia.res_shared.R.string.loading_timeout));
            }

            @Override
            public void onNext(IoTShareQRCode iotShareQrcodeRes) {
                dismissLoadingDialog();
                // An empty response returns quietly, leaving any earlier QR code and expiry text
                // on screen.
                if (iotShareQrcodeRes == null || iotShareQrcodeRes.qrCode == null) {
                    return;
                }
                shareLink = iotShareQrcodeRes.qrCode.shareLink;
                // shareLink is stored before this call, so when the link is non-empty
                // shareToThirdPart shares it directly.
                if (isShare){
                    shareToThirdPart();
                }
                bitmap = QRCodeManager.getInstance().createQRCode(shareLink, bitmapWidth, bitmapWidth);
                if (isRefresh) {
                    // On refresh the old bitmap is cleared before the new one is set, and the
                    // dimming from the click handler is undone.
                    qrcode_iv.setImageBitmap(null);
                    qrcode_iv.setImageBitmap(bitmap);
                    qrcode_iv.setAlpha(1.0f);
                } else {
                    qrcode_iv.setImageBitmap(bitmap);
                }
                setExpireTime();
            }
        });
    }

    private void getInviteCode(String permission, String inviteMode, boolean isShare, boolean isRefresh) {
        Log.d(TAG, "getInviteCode permission = "+ permission+",mode = "+inviteMode+",share = "+isShare+",refresh = "+isRefresh);
        if (TextUtils.isEmpty(permission)) {
            permission = "61";
        }

        HttpApi2.getInstance().getInviteCodeByMode2(mDevInfo.contactId, permission, inviteMode, new HttpListener<GetInviteCodeResult>() {

            @Override
            public void onError(String error, Throwable e) {
                dismissLoadingDialog();
                Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.operation_failed, error));
            }

            @Override
            public void onStart() {
                showLoadingDialog(30000L, new LoadingDialog.OnTimeOutListener() {
                    @Override
                    public void onTimeOut() {
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.loading_timeout);
                    }
                });
            }

            @Override
            public void onNext(GetInviteCodeResult result) {
                dismissLoadingDialog();
                // A result that ErrorCodeUtils.isSuccessResult accepts only shows its
                // describeError message and returns here. Only results that fail that check reach
                // the switch below.
                if (ErrorCodeUtils.isSuccessResult(result)) {
                    Toaster.showShortMessage(ErrorCodeUtils.describeError(result));
                    return;
                }

                // Only error code "0" produces a QR code. Any other code is shown in an
                // operation-failed toast along with the code.
                switch (result.getError_code()) {
                    case "0":
                        // Skips drawing when the fragment has no activity or the screen is already
                        // closing.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        DensityUtils.dpToPxFloat(AppBuildInfo.application, 265.0f);
                        shareLink = result.getShareLink();
                        Log.d(TAG, "getInviteCodeByMode shareLink = "+ shareLink);
                        if (shareLink == null) {
                            return;
                        }
                        if (isShare){
                            shareToThirdPart();
                        }
                        bitmap = QRCodeManager.getInstance().createQRCode(shareLink, bitmapWidth, bitmapWidth);
                        if (isRefresh) {
                            qrcode_iv.setImageBitmap(null);
                            qrcode_iv.setImageBitmap(bitmap);
                            qrcode_iv.setAlpha(1.0f);
                        } else {
                            qrcode_iv.setImageBitmap(bitmap);
                        }
                        setExpireTime();
                        break;

                    default:
                        Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.operation_failed, result.getError_code()));
                        break;
                }
            }
        });
    }

    private void setExpireTime() {
        // The expiry is carried as the ExpireTime query parameter of the share link, in seconds.
        // For example, ExpireTime=90 becomes 90000 ms before formatting.
        Uri uri = Uri.parse(shareLink);
        String expireTime = uri.getQueryParameter("ExpireTime");
        // If the parameter is missing or not numeric, the expiry label keeps whatever text it
        // already had.
        if (!StringFormatter.isNumeric(expireTime)) {
            return;
        }

        String validTime = DateUtils.formatLocalized(Long.parseLong(expireTime) * 1000L, "yyyy-MM-dd HH:mm");
        StringBuilder stringBuilder = new StringBuilder(getString(com.landalia.res_shared.R.string.valid_until)).append(validTime);
        tvInvalidTime.setText(stringBuilder);
    }

    private void refreshLoad() {
        if (operationAnim != null && share_refresh_iv != null) {
            // A spin that has already run is cleared and started again, so each tap restarts it
            // from the beginning.
            if (operationAnim.hasStarted()) {
                share_refresh_iv.clearAnimation();
                // A repeat count of 1 makes the rotation play once more after the first run, two
                // turns in all.
                operationAnim.setRepeatCount(1);
                share_refresh_iv.startAnimation(operationAnim);
            } else {
                operationAnim.setRepeatCount(1);// 动画重复次数
                share_refresh_iv.startAnimation(operationAnim);
            }
        }
    }

    private void shareToThirdPart() {
        // With a link already held it is handed to ShareHelper with an empty title. Otherwise a
        // request is made with isShare true, and its callback comes back here once shareLink is
        // set.
        if (!TextUtils.isEmpty(shareLink)) {
            ShareHelper.share(getContext(), "", shareLink);
            return;
        }
        // Without a permission there is nothing to request, so the tap does nothing.
        if (mPermission == -1) {
            return;
        }
        if (IoTDeviceUtils.isIoTDevice(mDevInfo)){//IoT设备
            getShareQRCode(mPermission, true, false);
        }else {
            getInviteCode(String.valueOf(mPermission), "1",true,false);
        }
    }
}
