/*
 * A device-sharing screen where the owner types a guest's phone number, email or app account ID
 * and confirms. On confirm, the input is checked, an analytics event is recorded, and in phone
 * mode the district code may be prefixed. The guest is then looked up through one of three back
 * ends: a general visitor HTTP query, a plugin host-account query, or an IoT user lookup. A
 * successful lookup opens ShareByAccountConfirmActivity with the device, permission and guest
 * details in a "bundle" extra, and finishes the host activity. IPluginApi options decide which
 * tabs, hints and district selector appear. The UI and the callbacks share countryCode,
 * isPhoneNum, supportGWShare and loadingdialog, and onCreateView must run parseArguments, initView
 * and initData in that order.
 */
package com.landalia.sharedevice.share_to_guest.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.app.AppBuildInfo;
import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_api_account.api.district_code_list.DistrictCodeListApi;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_district_code.DistrictCodeBeanKt;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.landalia.res_shared.R;
import com.landalia.sharedevice.share_to_guest.ShareToGuestActivity;
import com.landalia.t_saas.bean.http.IoTUserInfo;
import com.cydara.entity.GetVisitorInformationResult;
import com.prinodex.component_modules.api_plugin.IPluginApi;
import ui.loading.LoadingDialog;
import app.account7.HostAccountInfo;
import app.account7.LoginPrompt;
import pluginapi.PluginResult;
import app.http.subscriber.HttpListener;
import net.ellazo.HttpApi2;
import app.iot.IoTAccountHttp;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import text.StringFormatter;
import app.toast.Toaster;

import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by ShareToGuestActivity: initData casts getActivity() to it and calls
 * setAreaVisibility on it whenever the tab changes.
 */
public class ShareByAccountFragment extends BaseFragment {
    private static final String TAG = "ShareByAccountFragment";
    private View view;
    private ShareToGuestActivity shareTypeActivity;
    private EditText shar_user_et;
    private ImageView clear_user_iv;
    private TextView confirm_btn;
    private RadioGroup share_header_rg;
    private RadioButton account_rb;
    private RadioButton rbPhone;
    private View accountView;
    private View phoneView;
    private ImageView country_more_iv;
    private RelativeLayout country_code_rl;
    private TextView country_code_tv;
    private LinearLayout llShareHeader;
    /**
     * District used to prefix phone numbers and shown in country_code_tv; set by getLocation and
     * replaced by a bean returned from the district picker.
     */
    private DistrictCodeList.DistrictCodeBean countryCode;
    /**
     * Host activity cached in onAttach; used to create the loading dialog and to launch the
     * district picker.
     */
    private Activity activity;
    private TextView tvAccountShareTitle;
    private LinearLayout ll_account_share_tips;
    /**
     * A single loading dialog reused across requests; lookup callbacks check whether it is showing
     * before acting.
     */
    private LoadingDialog loadingdialog;
    private int mFromPage;
    private String mDeviceId;
    /**
     * True while the phone tab is selected; inside the numeric-input check it decides whether
     * input becomes a phone number or a 0-prefixed ID.
     */
    private boolean isPhoneNum = false;
    /**
     * Computed once in initData; decides whether IoT lookups go through IoTAccountHttp.findUser2
     * or the plugin's host-account query, and whether the district prefix is added.
     */
    private boolean supportGWShare = false;
    /**
     * Permission value from the arguments, passed unchanged to the confirm screen.
     */
    private long mPermission;
    /**
     * Device looked up by mDeviceId; its real contact ID is the device sent to every lookup, and
     * the object itself is put into the confirm bundle as "contact".
     */
    private Contact mDevInfo;
    /**
     * Registered in the constructor, because an activity-result launcher has to be registered
     * before the fragment is started; the district picker reports back through it.
     */
    private ActivityResultLauncher<Intent> launcher;

    public ShareByAccountFragment() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only result code 100 with non-null data is accepted; any other result leaves the
            // current district unchanged.
            if (result.getResultCode() == 100 && result.getData() != null) {
                DistrictCodeList.DistrictCodeBean bean = (DistrictCodeList.DistrictCodeBean) result.getData()
                        .getSerializableExtra("key_district_bean");
                if (bean != null) {
                    // The picked district replaces countryCode, so later confirms prefix its code,
                    // and the label is refreshed to match.
                    countryCode = bean;
                    country_code_tv.setText(DistrictCodeBeanKt.toDisplayText(bean));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * The three argument keys written here are the ones parseArguments reads back; missing int and
     * long values default to 0 there.
     */
    public static ShareByAccountFragment newInstance(String deviceId, int fromPage, long permission) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putInt("fromPage", fromPage);
        bundle.putLong("permission", permission);
        ShareByAccountFragment fragment = new ShareByAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are parsed before the view is built so mDevInfo and mPermission are ready
        // before any listener can fire.
        parseArguments();
        view = inflater.inflate(com.prinodex.impl_main.R.layout.fragment_share_by_account, container, false);
        // initView must run before initData, because initData (through getLocation) writes into
        // country_code_tv and wires listeners on the views found here.
        initView();
        initData();
        return view;
    }


    private void parseArguments() {
        Bundle bundle = getArguments();
        mDeviceId = bundle.getString("deviceId");
        // The device record comes from the device-list service keyed by the ID in the arguments;
        // later lookups use its getRealContactID rather than mDeviceId.
        mDevInfo = ServiceLocator.getInstance().getService(IDevListApi.class).obtainDevInfoWithDevId(mDeviceId);
        mFromPage = bundle.getInt("fromPage", 0);
        mPermission = bundle.getLong("permission", 0);
    }

    private void initView() {
        shar_user_et = view.findViewById(com.prinodex.impl_main.R.id.shar_user_et);
        clear_user_iv = view.findViewById(com.prinodex.impl_main.R.id.clear_user_iv);
        confirm_btn = view.findViewById(com.prinodex.impl_main.R.id.confirm_btn);
        share_header_rg = view.findViewById(com.prinodex.impl_main.R.id.share_header_rg);
        account_rb = view.findViewById(com.prinodex.impl_main.R.id.account_rb);
        rbPhone = view.findViewById(com.prinodex.impl_main.R.id.rb_phone);
        country_more_iv = view.findViewById(com.prinodex.impl_main.R.id.country_more_iv);
        country_code_rl = view.findViewById(com.prinodex.impl_main.R.id.country_code_rl);
        country_code_tv = view.findViewById(com.prinodex.impl_main.R.id.country_code_tv);
        phoneView = view.findViewById(com.prinodex.impl_main.R.id.phone_view);
        accountView = view.findViewById(com.prinodex.impl_main.R.id.account_view);
        tvAccountShareTitle = view.findViewById(com.prinodex.impl_main.R.id.tv_account_share_title);
        ll_account_share_tips = view.findViewById(com.prinodex.impl_main.R.id.ll_account_share_tips);
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        // The tips block is hidden only when a plugin service exists and reports a non-Prinodex
        // app; with no plugin service it stays as laid out.
        if (compoApi != null) {
            if (!compoApi.isPrinodexApp()) {
                ll_account_share_tips.setVisibility(View.GONE);
            }
        }

        // The arrow next to the district is shown only in the test environment, although the
        // district row itself stays clickable either way.
        country_more_iv.setVisibility(AppBuildInfo.isTestEnv ? View.VISIBLE : View.GONE);

        // The title string takes the app name in two format slots, so getAppName is filled into
        // both.
        tvAccountShareTitle.setText(StringFormatter.format(getString(R.string.account_share_title), getAppName(), getAppName()));

        llShareHeader = view.findViewById(com.prinodex.impl_main.R.id.ll_share_header);
    }

    private void initData() {

        getLocation();

        // Both plugin flags are read once here; the tab listener reuses the captured local
        // isDisplayAreaForDeviceShare rather than asking the plugin again.
        supportGWShare = supportGWDevShareService();

        boolean isDisplayAreaForDeviceShare = isDisplayAreaForDeviceShare();

        isPhoneNum = true;

        account_rb.setVisibility(supportAccountShare() ? View.VISIBLE : View.GONE);
        rbPhone.setVisibility(supportPhoneAndEmailShare() ? View.VISIBLE : View.GONE);
        // isPhoneNum was just set to true, so initially the district row shows only when gateway
        // sharing is supported and the plugin allows the area display.
        country_code_rl.setVisibility(isPhoneNum && supportGWShare && isDisplayAreaForDeviceShare ? View.VISIBLE : View.GONE);

        // The phone-mode hint is set first, whichever tab ends up checked.
        setShareAccountHint(true);

        // These checks happen before the change listener is attached below, so the listener does
        // not run for them; that is why the phone branch applies the bold and selected styling by
        // hand.
        if (!supportPhoneAndEmailShare()) {
            account_rb.setChecked(true);
        } else {
            rbPhone.setTypeface(Typeface.DEFAULT_BOLD);
            account_rb.setTypeface(Typeface.DEFAULT);
            phoneView.setSelected(true);
            accountView.setSelected(false);
            rbPhone.setChecked(true);
        }

        shareTypeActivity = (ShareToGuestActivity) getActivity();
        account_rb.setText(StringFormatter.format(getResources().getString(R.string.share_by_app_account), getAppName()));

        // The tab header is shown only when both the account and phone tabs are visible; with a
        // single option the user gets no choice of tabs.
        llShareHeader.setVisibility(account_rb.getVisibility() ==
                View.VISIBLE && rbPhone.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        share_header_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The hint follows the checked tab: phone or email hints for rb_phone, and the
                // app-account hint for anything else.
                setShareAccountHint(i == com.prinodex.impl_main.R.id.rb_phone);
                if (i == com.prinodex.impl_main.R.id.rb_phone) {
                    isPhoneNum = true;
                    country_code_rl.setVisibility(supportGWShare && isDisplayAreaForDeviceShare ? View.VISIBLE : View.GONE);
                    shareTypeActivity.setAreaVisibility(true);
                    // Clearing the input on every tab switch also runs the text watcher, which
                    // disables the confirm button again.
                    shar_user_et.setText("");
                    account_rb.setTextColor(getResources().getColor(R.color.tab_text_normal));
                    rbPhone.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    rbPhone.setTypeface(Typeface.DEFAULT_BOLD);
                    account_rb.setTypeface(Typeface.DEFAULT);
                    phoneView.setSelected(true);
                    accountView.setSelected(false);
                } else if (i == com.prinodex.impl_main.R.id.account_rb) {
                    country_code_rl.setVisibility(View.GONE);
                    shareTypeActivity.setAreaVisibility(false);
                    // Account mode hides the district row and tells the host activity to hide its
                    // area display.
                    shar_user_et.setText("");
                    isPhoneNum = false;
                    account_rb.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    rbPhone.setTextColor(getResources().getColor(R.color.tab_text_normal));
                    account_rb.setTypeface(Typeface.DEFAULT_BOLD);
                    rbPhone.setTypeface(Typeface.DEFAULT);
                    accountView.setSelected(true);
                    phoneView.setSelected(false);
                }

            }
        });

        shar_user_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm button is clickable only while the field holds text, and the clear
                // icon is shown only then.
                if (TextUtils.isEmpty(charSequence)) {
                    clear_user_iv.setVisibility(View.GONE);
                    confirm_btn.setBackgroundResource(R.drawable.bg_confirm_disabled);
                    confirm_btn.setClickable(false);
                } else {
                    clear_user_iv.setVisibility(View.VISIBLE);
                    confirm_btn.setBackgroundResource(R.drawable.bg_confirm_enabled);
                    confirm_btn.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        country_code_rl.setOnClickListener(v -> {
            // Beta builds never open the picker; getLocation fixes them to the China district
            // instead.
            if (AppBuildInfo.isBetaBuild) {
                Logger2.info(TAG, "local flavor, not show district code list");
                return;
            }

            DistrictCodeListApi api = ServiceLocator.getInstance().getService(DistrictCodeListApi.class);
            // The picker gets the launcher and the current countryCode; its result arrives in the
            // callback registered in the constructor.
            if (api != null && activity != null) api.startDistrictCodeListActivity(activity, launcher, countryCode, false, false, true);
        });

        clear_user_iv.setOnClickListener(view -> {
            shar_user_et.setText("");
            // The button is disabled here as well as by the text watcher, so it is off even when
            // the field was already empty.
            confirm_btn.setBackgroundResource(R.drawable.bg_confirm_disabled);
            confirm_btn.setClickable(false);
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so a value of only spaces counts as empty and nothing
                // happens.
                String userId = shar_user_et.getText().toString().trim();
                if (!TextUtils.isEmpty(userId)) {
                    IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
                    // In non-Prinodex plugin apps the input is sent as typed, with no format check.
                    // Validation belongs to the other branch.
                    if (compoApi != null && !compoApi.isPrinodexApp()) {

                        getVisitorInformation(mDevInfo.getRealContactID(), userId);
                    } else {
                        // Outer gate: the input must be all digits, a valid email, or start with
                        // '+'; anything else gets the invalid-account toast.
                        if (StringFormatter.isNumeric(userId)
                                || StringFormatter.isValidEmail(userId) || userId.charAt(0) == '+') {
                            // Digit strings up to 15 characters enter this block; a longer digit
                            // string skips it, fails the email test, and reaches the isPhoneNumber
                            // check below.
                            if (StringFormatter.isNumeric(userId) && userId.length() <= 15) {
                                if (isPhoneNum) {
                                    String phone = userId;
                                    // prefix the district code unless the district is "other"
                                    if (!countryCode.getDistrictName().equals("other") && supportGWShare) {
                                        // For example, district code "C" and input "12345" give
                                        // "C-12345"; when gateway sharing is off, the bare digits
                                        // are sent.
                                        phone = countryCode.getDistrictCode() + "-" + phone;
                                    }
                                    // Each accepted branch sends a DevShare_ReturnResult event
                                    // with the device, the source page label and a share_mode
                                    // label before starting the lookup.
                                    Map<String, String> sensorParams = new HashMap<>();
                                    sensorParams.put("deviceid", mDevInfo.getRealContactID());
                                    sensorParams.put("page_title", getType(mFromPage));
                                    sensorParams.put("share_mode", "账号分享_手机号");
                                    SA.trackWithProperties("DevShare_ReturnResult", sensorParams);
                                    getVisitorInformation(mDevInfo.getRealContactID(), phone);


                                } else if (userId.length() <= 10 && userId.charAt(0) == '0') {
                                    Map<String, String> sensorParams = new HashMap<>();
                                    sensorParams.put("deviceid", mDevInfo.getRealContactID());
                                    sensorParams.put("page_title", getType(mFromPage));
                                    sensorParams.put("share_mode", "账号分享_VistaroID");
                                    SA.trackWithProperties("DevShare_ReturnResult", sensorParams);
                                    getVisitorInformation(mDevInfo.getRealContactID(), userId);
                                } else {
                                    Toaster.showShortResAlt(R.string.invalid_account);
                                }
                            } else if (StringFormatter.isValidEmail(userId)) {
                                Map<String, String> sensorParams = new HashMap<>();
                                sensorParams.put("deviceid", mDevInfo.getRealContactID());
                                sensorParams.put("page_title", getType(mFromPage));
                                sensorParams.put("share_mode", "账号分享_邮箱");
                                SA.trackWithProperties("DevShare_ReturnResult", sensorParams);
                                getVisitorInformation(mDevInfo.getRealContactID(), userId);
                            } else if (StringFormatter.isPhoneNumber(userId)) {
                                Map<String, String> sensorParams = new HashMap<>();
                                sensorParams.put("deviceid", mDevInfo.getRealContactID());
                                sensorParams.put("page_title", getType(mFromPage));
                                sensorParams.put("share_mode", "账号分享_手机号");
                                SA.trackWithProperties("DevShare_ReturnResult", sensorParams);
                                getVisitorInformation(mDevInfo.getRealContactID(), userId);
                            } else {
                                Toaster.showShortResAlt(R.string.invalid_account);
                            }
                        } else {
                            Toaster.showShortResAlt(R.string.invalid_account);
                        }
                    }
                }
            }
        });

    }

    /**
     * Picks the starting district. If the account's synced bean has a district code, the district
     * is looked up by the bean's district name when that is present, or else by the code. When no
     * code is present, the device's current district is used. A beta build always overrides the
     * result.
     */
    private void getLocation() {
        DistrictCodeList.DistrictCodeBean districtCodeBean = AccountDataSyncManager.getDistrictCodeBean();
        String districtCode = districtCodeBean == null ? "" : districtCodeBean.getDistrictCode();
        String district = districtCodeBean == null ? "" : districtCodeBean.getDistrict();
        if (!TextUtils.isEmpty(districtCode)) {
            if (TextUtils.isEmpty(district)) {
                countryCode = DistrictCodeManager.getInstance().findByDistrictCode(districtCode);
            } else {
                countryCode = DistrictCodeManager.getInstance().findByDistrict(district);
            }

            if (countryCode == null) {
                // When the synced code or name matches no known district, the lookup falls back to
                // the entry stored under "AD", so countryCode is not left null on this path.
                countryCode = DistrictCodeManager.getInstance().findByDistrict("AD");
            }

        } else {
            countryCode = DistrictCodeUtils.getCurrentDistrict();
        }

        if (AppBuildInfo.isBetaBuild) {
            countryCode = DistrictCodeManager.getInstance().getChinaDistrict();
        }

        Logger2.info(TAG, "countryCode = " + countryCode);

        // The label is written here, which is why initView has to have found country_code_tv
        // first.
        country_code_tv.setText(DistrictCodeBeanKt.toDisplayText(countryCode));
    }

    /**
     * Called from the lookup paths when a request starts; the one dialog is created lazily with
     * the cached activity.
     */
    public void showLoadingDialog() {
        if (loadingdialog == null) {
            loadingdialog = new LoadingDialog(activity);
        }

        // A dialog already showing is dismissed first, so a repeated confirm restarts the dialog
        // instead of stacking a second one.
        if (loadingdialog.isShowing()) {
            loadingdialog.dismiss();
        }
        loadingdialog.showWithTimeout(0, () -> Toaster.showShortResAlt(R.string.request_timeout));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getVisitorInformation(final String contactId, final String userId) {
        Logger2.info(TAG, "getVisitorInformation contactId = " + contactId + ", account = " + userId);
        // Contact IDs that IoTDeviceUtils recognises as IoT devices use the IoT or plugin paths;
        // all others use the generic visitor query below.
        if (IoTDeviceUtils.isIoTDevice(contactId)) {
            getIotVisitorInfo(contactId, userId);
            return;
        }
        HttpApi2.getInstance().getVisitorInformation2(contactId, userId, new HttpListener<GetVisitorInformationResult>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext(@NonNull GetVisitorInformationResult getVisitorInformationResult) {
                // The response is handled only while the loading dialog is still showing; if it
                // has already been dismissed, the result is dropped with no toast and no
                // navigation.
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                    if (ErrorCodeUtils.isSuccessResult(getVisitorInformationResult)) {
                        Toaster.showShortText(ErrorCodeUtils.describeError(getVisitorInformationResult));
                    } else {
                        // The server error code picks the outcome: "0" opens the confirm screen,
                        // three known codes give specific toasts, and any other code shows the
                        // generic failure text with the code.
                        switch (getVisitorInformationResult.getError_code()) {
                            case "0":
                                // The confirm screen receives permission, the device, and the
                                // guest's user ID, remark name and invite expiry time, all inside
                                // a nested bundle under "bundle".
                                Intent intent = new Intent(getActivity(), ShareByAccountConfirmActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putLong("permission", mPermission);
                                bundle.putSerializable("contact", mDevInfo);
                                bundle.putString("user_id", getVisitorInformationResult.getUserID());
                                bundle.putString("remark_name", getVisitorInformationResult.getRemarkName());
                                bundle.putLong("invalid_time", getVisitorInformationResult.getInviteExpireTime());
                                intent.putExtra("bundle", bundle);

                                Logger2.info(TAG, "params: userId = " + getVisitorInformationResult.getUserID()
                                        + ", remarkName = " + getVisitorInformationResult.getRemarkName()
                                        + ", mPermission = " + mPermission + ", contact = " + mDevInfo);

                                startActivity(intent);
                                // The host activity is finished after the confirm screen starts,
                                // so going back does not return to this input screen.
                                getActivity().finish();
                                break;
                            case "10902011":
                                Toaster.showShortResAlt(R.string.invalid_account);
                                break;
                            case "10905009":
                                Toaster.showShortRes(R.string.share_not_supported);
                                break;
                            case "10905010":
                                Toaster.showShortResAlt(R.string.share_unavailable);
                                break;
                            default:
                                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed,
                                        getVisitorInformationResult.getError_code()));
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, Throwable e) {
                // Failures are reported only under the same showing-dialog condition as onNext;
                // otherwise the error is silently ignored.
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                    e.printStackTrace();
                    Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed, errorCode));
                }
            }
        });
    }

    /**
     * Resolves an IoT guest. Without gateway sharing it asks the plugin for host account info;
     * with gateway sharing it calls IoTAccountHttp.findUser2. Both paths end in the same confirm
     * screen, but with different extras.
     */
    private void getIotVisitorInfo(String gwId, String account) {
        Logger2.info(TAG, "getIotVisitorInfo deviceId = " + gwId + ", account = " + account + ", supportGWShare = " + supportGWShare);
        if (!supportGWShare) {
            IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
            // Without a plugin service this returns before showing the loading dialog, so the
            // confirm tap has no visible effect.
            if (compoApi == null) {
                Logger2.debug(TAG, "getIotVisitorInfo compoApi == null");
                return;
            }

            showLoadingDialog();

            compoApi.requestHostAccountInfoByAccount(gwId, account, (result) -> {

                // Only the dismissal is posted to the main looper; the rest of this callback
                // continues in place.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (loadingdialog != null && loadingdialog.isShowing()) {
                        loadingdialog.dismiss();
                    }
                });

                if (result instanceof PluginResult.ResultSuccess) {
                    HostAccountInfo accountInfo = ((PluginResult.ResultSuccess<HostAccountInfo>) result).getData();
                    if (accountInfo == null) {
                        Logger2.debug(TAG, "accountInfo == null");
                        return null;
                    }

                    String accessId = accountInfo.getAccessId();
                    // An empty access ID means no matching account, and the user gets the
                    // invalid-account toast.
                    if (accessId.isEmpty()) {
                        Logger2.debug(TAG, "accessId is empty");

                        Toaster.showShortResAlt(R.string.invalid_account);
                        return null;
                    }

                    Activity activity = getActivity();
                    // A fragment that is no longer attached has no activity, and then navigation
                    // is skipped.
                    if (activity == null) {
                        Logger2.debug(TAG, "obtain activity failed");
                        return null;
                    }

                    Intent intent = new Intent(activity, ShareByAccountConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("permission", mPermission);
                    bundle.putSerializable("contact", mDevInfo);
                    // This path has no user ID or expiry, so it sends an empty ID and 0. Instead
                    // it adds guest_access_id and avatar_url, which the other two paths never set.
                    bundle.putString("user_id", "");
                    bundle.putLong("invalid_time", 0);
                    bundle.putString("remark_name", accountInfo.getNickName());
                    bundle.putString("guest_access_id", accessId);
                    bundle.putString("avatar_url", accountInfo.getAvatarUrl());
                    intent.putExtra("bundle", bundle);

                    Logger2.info(TAG, "params: guest access id = " + accessId
                            + ", remarkName = " + accountInfo.getNickName()
                            + ", avatarUrl = " + accountInfo.getAvatarUrl()
                            + ", mPermission = " + mPermission + ", contact = " + mDevInfo);

                    startActivity(intent);
                    activity.finish();
                } else if (result instanceof PluginResult.ResultError) {
                    PluginResult.ResultError error = (PluginResult.ResultError) result;
                    Logger2.debug(TAG, "getIotVisitorInfo error = " + error.getCode() + ", message = " + error.getMessage());

                    // Code -1 or an empty message falls back to the generic failure text;
                    // otherwise the plugin's own message is shown.
                    if (error.getCode() == -1 || error.getMessage().isEmpty()) {
                        Toaster.showShortResAlt(R.string.operation_failed);
                    } else {
                        Toaster.showShortMessage(error.getMessage());
                    }
                }

                return null;
            });

            return;
        }

        // Gateway-sharing path: the shared HttpListener drives onStart, onNext and onError.
        IoTAccountHttp.findUser2(gwId, account, new HttpListener<IoTUserInfo>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext(IoTUserInfo ioTUserInfo) {
                // Unlike getVisitorInformation, this path dismisses the dialog if it is showing
                // and then always handles the response.
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                }

                IoTUserInfo.AccountData data = ioTUserInfo.account;
                // A response without account data ends the flow silently after dismissing the
                // dialog.
                if (data == null) {
                    Logger2.debug(TAG, "ioTUserInfo.account == null");
                    return;
                }

                // Values from the account data are the defaults, and a non-empty field in the
                // first userList entry replaces each one. For example, data.userId "A" with
                // userList[0].userId "B" gives "B"; if userList[0].remarkName is empty, data.name
                // is kept.
                String userId = TextUtils.isEmpty(data.userId) ? "" : data.userId;
                String remarkName = TextUtils.isEmpty(data.name) ? "" : data.name;

                List<IoTUserInfo.Account> listOfAccountData = data.userList;
                if (listOfAccountData != null && !listOfAccountData.isEmpty()) {
                    IoTUserInfo.Account account0 = listOfAccountData.get(0);
                    if (account0 != null) {
                        if (!TextUtils.isEmpty(account0.userId)) {
                            userId = account0.userId;
                        }

                        if (!TextUtils.isEmpty(account0.remarkName)) {
                            remarkName = account0.remarkName;
                        }
                    }
                }

                Intent intent = new Intent(getActivity(), ShareByAccountConfirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("permission", mPermission);
                bundle.putSerializable("contact", mDevInfo);
                bundle.putString("user_id", userId);
                bundle.putString("remark_name", remarkName);
                // The account's expireTime is passed as invalid_time, the same key the visitor
                // query fills from getInviteExpireTime.
                bundle.putLong("invalid_time", data.expireTime);
                intent.putExtra("bundle", bundle);

                Logger2.info(TAG, "params: userId = " + userId + ", remarkName = " + remarkName
                        + ", mPermission = " + mPermission + ", contact = " + mDevInfo);

                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                }

                // Only "10902011" gets the invalid-account toast; every other code is shown
                // through ErrorStringUtils.
                if ("10902011".equals(errorCode)) {
                    Toaster.showShortResAlt(R.string.invalid_account);
                } else {
                    ErrorStringUtils.showErrorToast(errorCode);
                }
            }
        });
    }

    /**
     * Sets the input hint. Phone mode uses the phone or email hints or a hint supplied by the
     * plugin, and account mode uses the app-account hint with the app name.
     */
    private void setShareAccountHint(boolean isPhone) {
        if (isPhone) {
            IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
            // Without a plugin, or in the Prinodex app, the hint follows the phone and email
            // options. If neither is enabled, the previous hint stays. Other plugin apps supply
            // their own hint.
            if (compoApi == null || compoApi.isPrinodexApp()) {
                boolean isSupportMobile = supportPhoneShare();
                boolean isSupportEmail = supportEmailShare();
                if (isSupportMobile && isSupportEmail) {
                    shar_user_et.setHint(getResources().getString(R.string.hint_phone_or_email));
                } else if (isSupportMobile) {
                    shar_user_et.setHint(getResources().getString(R.string.hint_phone));
                } else if (isSupportEmail) {
                    shar_user_et.setHint(getResources().getString(R.string.hint_email));
                }
            } else {
                // Plugin apps other than Prinodex provide their own hint text for phone mode.
                shar_user_et.setHint(compoApi.getAccountSharingInputHint());
            }
        } else {
            // The account-mode hint embeds the same app name used in the tab label and title.
            shar_user_et.setHint(StringFormatter.format(getString(R.string.hint_app_account), getAppName()));
        }
    }

    /**
     * True as soon as any Account share option allows phone or email; false with no plugin service
     * or no such option, and then the phone tab is hidden and account is checked.
     */
    private boolean supportPhoneAndEmailShare() {
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (compoApi != null) {
            for (LoginPrompt prompt : compoApi.getDeviceShareOptions()) {
                if (prompt instanceof LoginPrompt.Account) {
                    if (((LoginPrompt.Account) prompt).getPhone()) {
                        return true;
                    } else if (((LoginPrompt.Account) prompt).getEmail()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if any Account share option allows phone; used only to choose the hint text.
     */
    private boolean supportPhoneShare() {
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (compoApi != null) {
            for (LoginPrompt prompt : compoApi.getDeviceShareOptions()) {
                if (prompt instanceof LoginPrompt.Account) {
                    if (((LoginPrompt.Account) prompt).getPhone()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if any Account share option allows email; used only to choose the hint text.
     */
    private boolean supportEmailShare() {
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (compoApi != null) {
            for (LoginPrompt prompt : compoApi.getDeviceShareOptions()) {
                if (prompt instanceof LoginPrompt.Account) {
                    if (((LoginPrompt.Account) prompt).getEmail()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike the phone and email checks, this one defaults to true. It returns false only when
     * some Account option disables the user ID, so no plugin service or an empty option list keeps
     * the account tab visible.
     */
    private boolean supportAccountShare() {
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (compoApi != null) {
            for (LoginPrompt prompt : compoApi.getDeviceShareOptions()) {
                if (prompt instanceof LoginPrompt.Account) {
                    if (!((LoginPrompt.Account) prompt).getUserId()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Gateway sharing is on unless a plugin service explicitly disables it; this value picks the
     * IoT back end and enables the district prefix.
     */
    private boolean supportGWDevShareService() {
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (compoApi != null) {
            return !compoApi.disableGWDevShareService();
        }

        return true;
    }

    /**
     * The district area is shown unless a plugin service reports otherwise.
     */
    private boolean isDisplayAreaForDeviceShare() {
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (compoApi != null) {
            return compoApi.isDisplayAreaForDeviceShare();
        }

        return true;
    }

    /**
     * The plugin's app name wins when the service exists; otherwise the app_name string resource
     * is used.
     */
    private String getAppName() {
        IPluginApi compoApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        String appName = compoApi != null ? compoApi.getAppName() : getString(R.string.app_name);
        return appName;
    }

    // page title reported to analytics for the page that opened this screen
    private String getType(int fromPage) {
        String pageName;
        // fromPage defaults to 0 in parseArguments, and 0, 2 and any value other than 1 or 3 all
        // map to the default label.
        switch (fromPage) {
            case 1:
                pageName = "添加设备成功页";
                break;
            case 3:
                pageName = "设备列表页_查看设备弹窗";
                break;
            default:
                pageName = "设备列表页_设置";
                break;
        }
        return pageName;
    }
}
