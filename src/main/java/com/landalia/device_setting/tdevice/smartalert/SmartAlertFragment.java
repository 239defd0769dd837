/*
 * Shows and edits one device's smart-alert settings as a list, built from the device data cached
 * in DeviceInfoUtils and rebuilt by setRecyclerData. Taps in SmartAlertAdapter come back through
 * the SmartAlertListener methods. Each toggle usually shows the loading dialog and calls
 * SmartAlertPresenter, whose SmartAlertView callbacks dismiss it, show a toast or error, and
 * rebuild the list. Sub-pages are pushed onto the container and report back through the listener
 * interfaces this fragment implements, which also triggers a rebuild. When the fragment stops, the
 * guard state captured when the view was built is compared with the current one, and any change is
 * sent to the monitor component.
 */
package com.landalia.device_setting.tdevice.smartalert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.model.RefreshAlertEvent;

import com.gw.player.entity.ErrorInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_debug.web_url.PayInterestDialogType;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.compo_dev_setting.api.IDevIotReadApi;
import com.landalia.compo_impl_dev_setting.audio.AudioFragment;
import com.landalia.compo_impl_dev_setting.notify.MsgNotifySettingsActivity;
import com.landalia.contact.Contact;
import com.landalia.device_setting.tdevice.SettingItemUtils;
import com.landalia.device_setting.tdevice.alarmmode.AlarmModeFragment;
import com.landalia.device_setting.tdevice.alertarea.GuardAreaFragment;
import com.landalia.device_setting.tdevice.eventRecordSetting.EventRecordSettingFragment;
import com.landalia.device_setting.tdevice.moresetting.MoreSettingFragment;
import com.landalia.device_setting.tdevice.pir.PirSensitivityFragment;
import com.landalia.device_setting.tdevice.timeprotect.TimeProtectFragment;
import com.landalia.device_setting.tdevice.workmode.WorkModeFragment;
import dialog.CommDialog;
import com.landalia.iotvideo.message.IMessageSingleListener;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.ProUser;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.bean.prowritable.AiDetectType;
import com.landalia.t_saas.event.SmartAlertEvent;
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback;
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import app.device2.PageVisibilityCache;

import app.app.AppBuildInfo;
import app.bits.BitUtils;
import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import app.devicecache.DeviceModelReader;
import app.dialog2.TextDialog;
import app.dialog4.RecyclerDialog;
import app.toast.Toaster;
import app.ui.picker.WheelPickerDialog;
import app.utils.DensityUtils;

import alarm.event.AlarmVoiceEvent;
import activity.ActivityUtils;
import errors.ErrorStringUtils;
import alertlistener.SmartAlertListener;
import eventlist.EventListItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click interface and the callback interfaces of the pushed sub-pages,
 * passing this to each, so every sub-page result ends in a list rebuild.
 */
public class SmartAlertFragment extends IotBaseFragment<SmartAlertPresenter> implements SmartAlertListener, GuardAreaFragment.OnRefreshListener, PirSensitivityFragment.OnChangeListener, AlarmModeFragment.ModeChangedListener, MoreSettingFragment.CloudEventListener {


    /**
     * The isOpen argument is not read; any cloud-event change from MoreSettingFragment rebuilds
     * the whole list from cache.
     */
    @Override
    public void onCloudEvent(boolean isOpen) {
        setRecyclerData();
    }

    /**
     * A PIR sensitivity change goes through onModeChanged, so it also notifies the work-mode
     * listener, not just the list.
     */
    @Override
    public void onChange() {
        onModeChanged();
    }

    /**
     * Static accessor used from the anonymous presenter-view and web-callback classes to reach the
     * contact of a given instance.
     */
    public static Contact contactOf(SmartAlertFragment smartAlertFragment) {
        return smartAlertFragment.contact;
    }

    /**
     * Static accessor for the openFrame flag, forwarded with AI-detect updates.
     */
    public static boolean isOpenFrame(SmartAlertFragment smartAlertFragment) {
        return smartAlertFragment.openFrame;
    }

    /**
     * Puts only the contact into the arguments and does not write key_open_frame. The listener is
     * stored in a field, not in the Bundle.
     */
    public static SmartAlertFragment newInstance(Contact contact, WorkModeFragment.OnWorkModeChangedListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        SmartAlertFragment fragment = new SmartAlertFragment();
        fragment.setOnWorkModeChangedListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory but also stores openFrame under key_open_frame. getArgumentsInfo
     * reads it back and passes it on to the monitor and AI-detect calls.
     */
    public static SmartAlertFragment newInstance(Contact contact, boolean openFrame, WorkModeFragment.OnWorkModeChangedListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        bundle.putBoolean("key_open_frame", openFrame);
        SmartAlertFragment fragment = new SmartAlertFragment();
        fragment.setOnWorkModeChangedListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }


    private static final String TAG = "SmartAlertFragment";

    /**
     * Read from the put_contact argument. Many methods dereference contact.contactId without a
     * null check, so the argument must be present.
     */
    private Contact contact;
    private RecyclerView recyclerView;
    private ImageView ivBack;
    private TextView tvTitle;

    private WheelPickerDialog buzzerPickDialog;
    private WorkModeFragment.OnWorkModeChangedListener onWorkModeChangedListener;
    /**
     * Cached writable device parameters; null when the cache has none, in which case initData
     * queries the device model.
     */
    private ProWritable writable;
    private ProUser proUser;
    /**
     * Taken from writable.guardParm.param.plan only when writable is non-null; otherwise it stays
     * null.
     */
    private ProWritable.Plan defensePlan;

    private int alertPosition;
    private List<String> items;
    /**
     * Guard-enabled state captured in initRecyclerView; onStop compares against it to decide
     * whether the monitor component must be told.
     */
    private boolean isInitAlertOpen;
    private SmartAlertAdapter alertAdapter;

    private RecyclerDialog changeTrackModeDialog;

    /**
     * Kept in a field so the listener passed to DeviceModelReader is reachable from this fragment
     * until onDestroy clears it.
     */
    private IMessageSingleListener<String> queryModelListener;
    private boolean openFrame;

    @Override
    public int getLayoutId() {
        return com.prinodex.impl_main.R.layout.v1;
    }

    @Override
    public void getArgumentsInfo() {
        // Reads the cached writable and user for this contactId; either may be null when the
        // device has not reported them yet.
        contact = (Contact) getSerializable("put_contact");
        openFrame = getBoolean("key_open_frame");
        writable = DeviceInfoUtils.getInstance().getWritable(contact.contactId);
        proUser = DeviceInfoUtils.getInstance().getProUser(contact.contactId);
        if (writable != null) {
            defensePlan = writable.guardParm.param.plan;
        }
    }


    @Override
    public void initView(View parentView) {
        // initListener dereferences ivBack, buzzerPickDialog and alertAdapter, so it depends on
        // initView having created them first.
        ivBack = (ImageView) $(parentView, com.prinodex.impl_main.R.id.G);
        tvTitle = (TextView) $(parentView, com.prinodex.impl_main.R.id.Xr);
        tvTitle.setText(R.string.E3);
        initRecyclerView(parentView);
        initBuzzerDialog();
    }

    /**
     * The wheel entries are ordered to match the POS_ constants. Indexes 0 to 2 hold the one-,
     * two- and three-minute labels from getRadioTxt, and index 3 holds the close label. The
     * starting selection comes from writable.guardParm.param.soundEn through getSelectPosition. It
     * is set only when writable is non-null, so without cached data the dialog keeps its default
     * index.
     */
    private void initBuzzerDialog() {
        items = new ArrayList<>();
        items.add(getRadioTxt(0));
        items.add(getRadioTxt(1));
        items.add(getRadioTxt(2));
        items.add(getString(R.string.Ko));

        buzzerPickDialog = new WheelPickerDialog(_mActivity);
        buzzerPickDialog.setData(items);
        buzzerPickDialog.setTitle(R.string.Qq);
        if (writable != null) {
            int soundTime = writable.guardParm.param.soundEn;
            buzzerPickDialog.setCurrentIndex(getSelectPosition(soundTime));
        }

    }


    /**
     * Formats the ICU template with index + 1, so wheel index 0 gets 1, index 2 gets 3. The
     * service result is used without a null check.
     */
    private String getRadioTxt(final int index) {
        IComposeIcuFormatApi formatApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class);
        return formatApi.formatIcuText(R.string.K2, requireContext(), index + 1);
    }

    /**
     * Buzzer durations in seconds as stored in soundEn: 0, 60, 120 and 180.
     */
    private static final int BUZZER_CLOSE = 0;
    private static final int BUZZER_ONE_MIN = 60;
    private static final int BUZZER_TWO_MIN = 60 * 2;
    private static final int BUZZER_THREE_MIN = 60 * 3;

    /**
     * Wheel positions, matching the order of items built in initBuzzerDialog.
     */
    private static final int POS_MIN_ONE = 0;
    private static final int POS_MIN_TWO = 1;
    private static final int POS_MIN_THREE = 2;
    private static final int POS_CLOSE = 3;

    /**
     * Maps a stored sound time to a wheel position. For example 120 gives POS_MIN_TWO (1) and 0
     * gives POS_CLOSE (3). Any other value, such as 90, also falls to POS_CLOSE, so the wheel
     * shows the off entry.
     */
    private int getSelectPosition(int soundTime) {
        int selectPosition;
        switch (soundTime) {
            case BUZZER_CLOSE:
                selectPosition = POS_CLOSE;
                break;
            case BUZZER_ONE_MIN:
                selectPosition = POS_MIN_ONE;
                break;
            case BUZZER_TWO_MIN:
                selectPosition = POS_MIN_TWO;
                break;
            case BUZZER_THREE_MIN:
                selectPosition = POS_MIN_THREE;
                break;
            default:
                selectPosition = POS_CLOSE;
                break;
        }
        return selectPosition;
    }

    /**
     * Inverse of getSelectPosition. Position 2 gives 180 seconds, and position 3 or any unknown
     * position gives 0. Round trip: 180 maps to 2, which maps back to 180.
     */
    private int getSoundTime(final int selectPosition) {
        int soundTime;
        switch (selectPosition) {
            case POS_MIN_ONE:
                soundTime = BUZZER_ONE_MIN;
                break;
            case POS_MIN_TWO:
                soundTime = BUZZER_TWO_MIN;
                break;
            case POS_MIN_THREE:
                soundTime = BUZZER_THREE_MIN;
                break;
            default:
                soundTime = BUZZER_CLOSE;
                break;

        }
        return soundTime;
    }


    private void initRecyclerView(final View parentView) {
        recyclerView = (RecyclerView) $(parentView, com.prinodex.impl_main.R.id.Lh);

        // The adapter is given the entityList instance itself, so setRecyclerData refills that
        // list in place. The second argument is true only when the contact's add type is 1.
        alertAdapter = new SmartAlertAdapter(entityList, contact.getAddType() == 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        // Inflates a header row whose inner view is recoloured and resized to a 12 dp high spacer,
        // then added above the settings items.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.b, recyclerView, false);
        View viewById = view.findViewById(com.landalia.res_shared.R.id.a);
        viewById.setBackgroundColor(getResources().getColor(R.color.r0));
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(_mActivity, 12);
        viewById.setLayoutParams(layoutParams);
        alertAdapter.addHeaderView(view);
        recyclerView.setAdapter(alertAdapter);
        // Taken here, once per view creation, so onStop measures changes made while this page was
        // shown.
        isInitAlertOpen = DeviceInfoUtils.getInstance().isGuardEnabled(contact.contactId);
    }

    /**
     * Shared with the adapter; it is cleared and refilled, never replaced, so the adapter and
     * fragment keep pointing at the same list.
     */
    private List<EventListItem> entityList = new ArrayList<>();

    @Override
    public void initData() {
        // Builds the list from whatever is cached first, so the page is not empty while any device
        // query below runs.
        setRecyclerData();
        // If either cached object is missing, the device model is queried, and the list is rebuilt
        // when the data arrives.
        if (proUser == null || writable == null) {
            getDeviceMsg();
        }
        boolean supportRecordEventSetting = DeviceInfoUtils.getInstance().hasEventParam(contact.contactId);
        Logger2.info(TAG, "isSupportRecordEventSetting:" + supportRecordEventSetting);
        // When the cache lacks event parameters, they are read from the device and the list is
        // rebuilt on success so the event-record rows can appear. A failure is only logged, and
        // the list stays as built.
        if (!supportRecordEventSetting) {
            IDevIotReadApi readApi = ServiceLocator.getInstance().getService(IDevIotReadApi.class);
            if (readApi != null) {
                readApi.readDeviceEventParam(contact.contactId, new DeviceResultCallback() {
                    @Override
                    public void onSuccess() {
                        Logger2.info(TAG, "getMessageSuccess");
                        refreshRecyclerData(SmartAlertFragment.this);
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger2.debug(TAG, "getMessageFailed:" + code + ",errorMsg:" + message);
                    }
                });
            }
        }
        // Bound to this fragment's lifecycle, so an alarm-voice open or close event rebuilds the
        // list only while the observer is active.
        LiveEventBus.get("event_voice_open_close", AlarmVoiceEvent.class).observe(this, event -> setRecyclerData());
    }

    /**
     * Queries the device model and refreshes the list once it arrives.
     */
    private void getDeviceMsg() {
        // The loading dialog is dismissed in onError and onRecvData; onSend and onAck leave it
        // showing.
        showFragmentLoadingDialog();
        queryModelListener = new IMessageSingleListener<String>() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissFragmentLoadingDialog();
                // Only error code 8054 shows anything to the user; every other error just
                // dismisses the loading dialog.
                if (errorInfo != null && errorInfo.getErrorCode() == 8054) {
                    Logger2.debug(TAG, "getMessageFailed(errorCode = 8054, errorMsg)");
                    Activity activity = getActivity();
                    if (!ActivityUtils.isActivityValid(activity)) {
                        return;
                    }
                    // PageVisibilityCache acts as a per-activity flag, so a second 8054 failure
                    // does not stack another dialog while one is showing.
                    if (PageVisibilityCache.INSTANCE.isPageVisible(activity)) {
                        return;
                    }

                    Logger2.debug(TAG, "getMessageFailed(errorCode = 8054, errorMsg), show confirm dialog");

                    // The flag is set before show and cleared in the dismiss listener, so the next
                    // 8054 failure can show the dialog again once this one closes.
                    PageVisibilityCache.INSTANCE.setPageVisible(activity, true);
                    TextDialog textDialog = new TextDialog(activity);
                    textDialog.setTitle(R.string.Ja);
                    textDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Logger2.info(TAG, "getMessageFailed(errorCode = 8054, errorMsg), dismiss confirm dialog");
                            PageVisibilityCache.INSTANCE.setPageVisible(activity, false);
                        }
                    });
                    textDialog.show();
                }
            }

            // Send and acknowledge notifications are ignored; only the final data or error ends
            // the wait.
            @Override
            public void onSend(long serialNo) {
            }

            @Override
            public void onAck(@androidx.annotation.NonNull byte[] ack) {
            }

            @Override
            public void onRecvData(String modelJsonStr) {
                dismissFragmentLoadingDialog();
                refreshRecyclerData(SmartAlertFragment.this);
            }

        };
        // Issued with an empty property string and the listener above; the outcome arrives only
        // through that listener.
        DeviceModelReader.getInstance().writeProperty(contact.contactId, "", queryModelListener);
    }

    /**
     * Static wrapper so the anonymous callbacks can rebuild the list of a given instance.
     */
    public static void refreshRecyclerData(final SmartAlertFragment alarmFrag) {
        alarmFrag.setRecyclerData();
    }

    /**
     * Rebuilds every row from SettingItemUtils for the contact and hands the same list to the
     * adapter. It needs alertAdapter, so it must not run before initRecyclerView.
     */
    private void setRecyclerData() {
        entityList.clear();
        entityList.addAll(SettingItemUtils.getSettingItems(_mActivity, contact));
        alertAdapter.replaceData(entityList);
    }


    @Override
    public void initListener() {
        super.initListener();
        // Pops this fragment when the activity's back stack has entries; when this is the root
        // page it finishes the activity instead.
        ivBack.setOnClickListener(v -> {
            if (_mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                pop();
            } else {
                _mActivity.finish();
            }
        });

        // The chosen wheel position becomes seconds through getSoundTime, e.g. position 1 sends
        // 120. The loading dialog is dismissed in onSoundChanged.
        buzzerPickDialog.setOnConfirmListener((selectedData, pos) -> {
            showFragmentLoadingDialog();
            presenter.setSoundEnable(getSoundTime(pos));
        });
        alertAdapter.setClickListener(this);
    }

    /**
     * Returns without any feedback when the debug or web-view service is missing. Otherwise it
     * opens the pay-dialog URL for the squirrel type in a web-view dialog sized to the full
     * screen. A link opened from that page starts a web activity for this contact, but only when
     * the link URL is non-null.
     */
    @Override
    public void showSquirrelRightsDialog() {
        IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        if (debugApi == null) {
            return;
        }
        String url = debugApi.getWebServerUrl().getPayDialogUrl(PayInterestDialogType.SQUIRREL);
        IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if (webViewApi == null) {
            return;
        }
        int screenWidth = DensityUtils.getScreenWidth(AppBuildInfo.application);
        int screenHeight = DensityUtils.getScreenHeight(AppBuildInfo.application);
        WebViewJSCallbackImpl webViewJSCallback = new WebViewJSCallbackImpl() {
            @Override
            public void openWebView(@Nullable String url) {
                if (url != null) {
                    webViewApi.startWebActivity(_mActivity, url, contactOf(SmartAlertFragment.this).contactId, null, null, null,
                            null, null, null, false, "", null);
                }
            }
        };
        webViewApi.showWebViewDialog(_mActivity, screenWidth, screenHeight, url, contact.contactId, "鸟类识别_松鼠驱赶", webViewJSCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reads the current guard state from cache and calls openSmartAlert only when it differs
        // from isInitAlertOpen, passing openFrame along.
        boolean isOpen = DeviceInfoUtils.getInstance().isGuardEnabled(contact.contactId);
        if (isOpen != isInitAlertOpen) {
            Logger2.info(TAG, "onStop: need update SmartAlert status");
            IMonitorCompoApi monitorApi = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
            if (monitorApi != null) {
                monitorApi.openSmartAlert(contact.contactId, isOpen, openFrame);
            }
        }
    }

    @Override
    public SmartAlertPresenter getPresenter() {
        return new SmartAlertPresenter(new SmartAlertPresenter.SmartAlertView() {
            @Override
            public void onDetectEnabled(boolean isOpen) {
                dismissFragmentLoadingDialog();
                if (isOpen) {
                    Toaster.showShortText(getString(R.string.y7));
                } else {
                    Toaster.showShortText(getString(R.string.af));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }

            @Override
            public void openSensitity(int alarmSensitity) {
                dismissFragmentLoadingDialog();
                // A sensitivity value of 0 shows the y7 text and any other value shows af. So 0
                // and 3 give different toasts even though both are results of a set call.
                if (alarmSensitity == 0) {
                    Toaster.showShortText(getString(R.string.y7));
                } else {
                    Toaster.showShortText(getString(R.string.af));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }

            @Override
            public void onAlertOpenChanged(int errorCode, int enable, boolean open) {
                dismissFragmentLoadingDialog();
                // On success it posts RefreshAlertEvent for this contact and sets RESULT_OK on the
                // activity; on failure it shows the error code text. The list is rebuilt in both
                // cases.
                if (errorCode == 0) {
                    EventBus.getDefault().post(new RefreshAlertEvent(SmartAlertFragment.contactOf(SmartAlertFragment.this).contactId));
                    _mActivity.setResult(Activity.RESULT_OK);
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }

            @Override
            public void onHumanDetectChanged(int errorCode, int enable, boolean isEnable) {
                dismissFragmentLoadingDialog();
                // On success the AI-detect change is also forwarded with the openFrame flag; a
                // failure only shows the af toast.
                if (errorCode == 0) {
                    presenter.notifyAiDetectUpdate(contactOf(SmartAlertFragment.this).contactId, isEnable, isOpenFrame(SmartAlertFragment.this));
                    Toaster.showShortText(getString(R.string.y7));
                } else {
                    Toaster.showShortText(getString(R.string.af));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }

            @Override
            public void onAiDetectEnabled(boolean isEnable) {
                presenter.notifyAiDetectUpdate(contactOf(SmartAlertFragment.this).contactId, isEnable, isOpenFrame(SmartAlertFragment.this));
            }

            @Override
            public void onAlertLightChanged(int errorCode, int enable, boolean isEnable) {
                // On success it posts RefreshAlertEvent instead of a toast; the list is rebuilt
                // either way.
                dismissFragmentLoadingDialog();
                if (errorCode == 0) {
                    EventBus.getDefault().post(new RefreshAlertEvent(contactOf(SmartAlertFragment.this).contactId));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }

            @Override
            public void onTrackModeChanged(int errorCode) {
                dismissFragmentLoadingDialog();
                if (errorCode == 0) {
                    refreshRecyclerData(SmartAlertFragment.this);
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
                }
            }

            @Override
            public void onSoundChanged(int errorCode, int enable) {
                dismissFragmentLoadingDialog();
                if (errorCode == 0) {
                    Toaster.showShortText(getString(R.string.y7));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }


            @Override
            public void onLightChanged(int errorCode, int enable, boolean isEnable) {
                dismissFragmentLoadingDialog();
                if (errorCode == 0) {
                    Toaster.showShortText(getString(R.string.y7));
                } else {
                    Toaster.showShortText(getString(R.string.af));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }

            @Override
            public void onRbLightChanged(int errorCode, int enable, boolean isEnable) {
                dismissFragmentLoadingDialog();
                if (errorCode == 0) {
                    Toaster.showShortText(getString(R.string.y7));
                } else {
                    Toaster.showShortText(getString(R.string.af));
                }
                refreshRecyclerData(SmartAlertFragment.this);
            }
        }, contact.contactId);
    }

    @Override
    public void openAlert(int enable, boolean open) {
        // Turning the alert on is sent at once. Turning it off first asks for confirmation, and
        // nothing happens when the fragment has no context.
        if (open) {
            showFragmentLoadingDialog();
            presenter.setAlertOpenMode(enable, true);
        } else {
            final Context context = getContext();
            if (context == null) {
                return;
            }
            CommDialog dialog = new CommDialog(context);
            dialog.setOnDialogClickListener(new CommDialog.OnClickListener() {
                @Override
                public void onLeftClick() {
                    // Cancelling keeps the alert on. The presenter is told to restore the state
                    // from a posted runnable after the dialog is dismissed, and this step is
                    // skipped when the view is already gone.
                    dialog.dismiss();
                    View view = getView();
                    if (view == null) {
                        return;
                    }
                    view.post(() -> presenter.notifyAlertState(0, 0, true));
                }

                @Override
                public void onRightClick() {
                    // Confirming sends the off request; its result returns through
                    // onAlertOpenChanged.
                    dialog.dismiss();
                    showFragmentLoadingDialog();
                    presenter.setAlertOpenMode(enable, false);
                }
            });
            dialog.setCancelable(true);
            dialog.setTitle(getString(R.string.t5));
            dialog.setLeftButtonText(getString(R.string.Ko));
            dialog.setLeftButtonColor(context.getResources().getColor(R.color.L0));
            dialog.setRightButtonText(getString(R.string.yn));
            dialog.show();
        }
    }

    /**
     * Rebuilds the list, then tells the work-mode listener passed to newInstance, if any.
     */
    @Override
    public void onModeChanged() {
        setRecyclerData();
        if (onWorkModeChangedListener != null) {
            onWorkModeChangedListener.onChanged();
        }
    }


    @Override
    public void gotoEventRecordSetting() {
        // Pushed onto the shared container with a back-stack entry, so the back arrow here pops
        // back to this list.
        EventRecordSettingFragment fragment = EventRecordSettingFragment.newInstance(contact);
        startFragmentAndAddStack(fragment, com.prinodex.impl_main.R.id.container);
    }

    @Override
    public void gotoAlertArea() {
        // Passes this as the refresh listener, so leaving the guard-area page can call onRefresh.
        startFragmentAndAddStack(GuardAreaFragment.newInstance(contact.contactId, this), com.prinodex.impl_main.R.id.container);
    }

    @Override
    public void visitorNoPermission() {
        // Shown when the current user lacks permission for the tapped setting.
        Toaster.showShortResAlt(R.string.u5);
    }

    @Override
    public void onRefresh() {
        setRecyclerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setRecyclerData();
    }

    /**
     * Squirrel detection and repelling are separate bits of the same AI-detect mask, set through
     * setAiDetectMode.
     */
    @Override
    public void openSquirrelCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_SQUIRREL_DETECT.getBit(), isOpen);
    }

    @Override
    public void openSquirrelRepellent(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_SQUIRREL_REPELLING.getBit(), isOpen);
    }

    /**
     * Reads the cached AI-detect mask and has BitUtils.setBit set or clear the one bit given by
     * type. The presenter then gets the whole resulting mask, so bits for other detection types
     * keep their cached values. No loading dialog is shown on this path.
     */
    private void setAiDetectMode(int type, boolean isOpen) {
        int aiDetectEn = DeviceInfoUtils.getInstance().getAiDetectEn(contact.contactId);
        int mode = BitUtils.INSTANCE.setBit(aiDetectEn, type, isOpen);
        presenter.setAiDetect(contact.contactId, mode, isOpen);
    }

    @Override
    public void go2AlarmVoice() {
        Logger2.info(TAG, "go2AlarmVoice");
        startFragmentAndAddStack(AudioFragment.newInstance(contact), com.prinodex.impl_main.R.id.container);
    }

    @Override
    public void openCryCheck(boolean isOpen) {
        // Uses the presenter's own deviceId rather than contact.contactId.
        presenter.setCryDetect(presenter.deviceId, isOpen);
    }

    @Override
    public void go2MsgNotify() {
        // Starts the notification settings activity only while the fragment is still attached to a
        // context.
        if(getContext()!= null){
            MsgNotifySettingsActivity.start(getContext(), contact.contactId);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses every dialog this fragment may have opened, then drops the listener and
        // presenter references.
        super.onDestroy();
        if (changeTrackModeDialog != null) {
            changeTrackModeDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (buzzerPickDialog != null) {
            buzzerPickDialog.dismiss();
        }
        if (onWorkModeChangedListener != null) {
            onWorkModeChangedListener = null;
        }
        if (queryModelListener != null) {
            queryModelListener = null;
        }
        if (presenter != null) {
            presenter = null;
        }
    }

    /**
     * Called only from the factories, before the arguments are set.
     */
    private void setOnWorkModeChangedListener(WorkModeFragment.OnWorkModeChangedListener onWorkModeChangedListener) {
        this.onWorkModeChangedListener = onWorkModeChangedListener;
    }

    /**
     * The bottom sheet is built once and reused. An item of type 0 sends track mode 1 and any
     * other type sends 2, while the close button sends 0. A sheet that is already showing is
     * dismissed first and then shown again.
     */
    private void showChangeDialog() {
        if (changeTrackModeDialog == null) {
            changeTrackModeDialog = new RecyclerDialog.RecyclerDialogBuilder(_mActivity)
                    .setGravity(Gravity.BOTTOM)
                    .setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
                    .setMode(0)
                    .setShowClose(true)
                    .setCloseText(getString(R.string.yn))
                    .setStyle(R.style.u)
                    .create();
            RecyclerStringAdapter stringAdapter = new RecyclerStringAdapter(initTrackModeList());
            stringAdapter.setOnItemClickListener((adapter, view, position) -> {
                StringItem stringItem = (StringItem) adapter.getData().get(position);
                showFragmentLoadingDialog();
                if (stringItem.getType() == 0) {
                    presenter.setTrackMode(1);
                } else {
                    presenter.setTrackMode(2);
                }
                changeTrackModeDialog.dismiss();
            });
            // Closing the dialog turns tracking off
            changeTrackModeDialog.setCloseListener(() -> {
                changeTrackModeDialog.dismiss();
                showFragmentLoadingDialog();
                presenter.setTrackMode(0);
                return null;
            });
            changeTrackModeDialog.setAdapter(stringAdapter);
        }
        if (changeTrackModeDialog.isShowing()) {
            changeTrackModeDialog.dismiss();
        }
        changeTrackModeDialog.show();
    }

    /**
     * Item types 0 and 1 are what showChangeDialog maps to track modes 1 and 2.
     */
    private List<StringItem> initTrackModeList() {

        List<StringItem> trackModeStringItem = new ArrayList<>();
        trackModeStringItem.add(new StringItem(0, getString(R.string.Y7)));
        trackModeStringItem.add(new StringItem(1, getString(R.string.s7)));

        return trackModeStringItem;
    }

    /**
     * Changes bit position 1 of the cached motion-track value and sends the result. openMoveTrack
     * does the same with position 0, so one value holds both switches.
     */
    @Override
    public void openHumanTrack(boolean isOpen) {
        showFragmentLoadingDialog();
        int mtEn = DeviceInfoUtils.getInstance().getMtEn(contact.contactId);
        int humanTrackMode = BitUtils.INSTANCE.setBit(mtEn, 1, isOpen);
        Logger2.info(TAG, "openHumanTrack trackMode:" + mtEn + ",changeMode:" + humanTrackMode);
        presenter.setTrackMode(humanTrackMode);
    }

    @Override
    public void openAlertLight(int enable, boolean open) {
        showFragmentLoadingDialog();
        presenter.setLightEnable(enable, open);
    }

    @Override
    public void openRBLight(int enable, boolean open) {
        showFragmentLoadingDialog();
        presenter.setRbLight(enable, open);
    }

    /**
     * The argument is not read; the wheel keeps the position chosen in initBuzzerDialog or at the
     * last confirm.
     */
    @Override
    public void setBuzzer(int alertSoundTime) {
        buzzerPickDialog.show();
    }

    /**
     * Does nothing in this fragment.
     */
    @Override
    public void showDetectFrame(boolean isOpen) {
    }

    @Override
    public void openHumanDetect(int enable, boolean open) {
        showFragmentLoadingDialog();
        presenter.setHumanDetect(enable, open);
    }

    /**
     * Position 0 of the same value that openHumanTrack edits at position 1; the result comes back
     * through onTrackModeChanged.
     */
    @Override
    public void openMoveTrack(int enable, boolean open) {
        showFragmentLoadingDialog();
        int trackMode = DeviceInfoUtils.getInstance().getMtEn(contact.contactId);
        int moveTrackMode = BitUtils.INSTANCE.setBit(trackMode, 0, open);
        presenter.setTrackMode(moveTrackMode);
    }


    @Override
    public void go2AlarmMode() {
        // Mode argument 0 here, while changePirMode passes 1 for devices without the five-level
        // PIR.
        AlarmModeFragment alarmModeFragment = AlarmModeFragment.newInstance(contact, 0, this);
        startFragmentAndAddStack(alarmModeFragment, com.prinodex.impl_main.R.id.container);
    }

    /**
     * Three-valued: null when the contact or its id is missing, true when the cached PIR level
     * equals FIVE, and false otherwise.
     */
    private Boolean supportNewPIRMode() {
        if (contact == null) {
            return null;
        }
        String contactId = contact.contactId;
        if (contactId == null) {
            return null;
        }

        return (DeviceInfoUtils.getInstance().getPirLevel(contactId) == ProWritable.AutoWorkModel.PIRLevelDef.FIVE);
    }

    /**
     * Items carry the values 2, 1 and 0 in that order, each paired with its label.
     */
    private List<StringItem> initPirModeList() {
        List<StringItem> list = new ArrayList<>();
        list.add(new StringItem(0x02, getString(R.string.Om)));
        list.add(new StringItem(0x01, getString(R.string.ad)));
        list.add(new StringItem(0x00, getString(R.string.Nm)));
        return list;
    }

    @Override
    public void changePirMode() {
        // Null is only logged and nothing opens. True opens PirSensitivityFragment, and false
        // opens AlarmModeFragment with mode 1.
        Boolean supportNewPIRMode = supportNewPIRMode();
        if (supportNewPIRMode == null) {
            Logger2.debug(TAG, "get supportNewPIRMode == null");
            return;
        }
        if (supportNewPIRMode) {
            startFragmentAndAddStack(PirSensitivityFragment.newInstance(contact, this), com.prinodex.impl_main.R.id.container);
        } else {
            AlarmModeFragment alarmModeFragment = AlarmModeFragment.newInstance(contact, 1, this);
            startFragmentAndAddStack(alarmModeFragment, com.prinodex.impl_main.R.id.container);
        }
    }

    /**
     * EventBus subscriber that rebuilds the list only for the alarm-mode-over and
     * time-protect-over types; all other types are ignored.
     */
    @Subscribe
    public void onMessageEvent(SmartAlertEvent smartAlertEvent) {
        if (smartAlertEvent.getType() == SmartAlertEvent.Type.TYPE_ALARM_MODE_OVER ||
                smartAlertEvent.getType() == SmartAlertEvent.Type.TYPE_TIME_PROTECT_OVER) {
            setRecyclerData();
        }
    }


    /**
     * The argument is not read; the time-protect page works from the contact.
     */
    @Override
    public void setAlertTime(int alertTime) {
        TimeProtectFragment timeProtectFragment = TimeProtectFragment.newInstance(contact);
        startFragmentAndAddStack(timeProtectFragment, com.prinodex.impl_main.R.id.container);
    }

    /**
     * Does nothing in this fragment.
     */
    @Override
    public void setPushTime(int alertTime) {
    }

    /**
     * The push-event toggle is sent through setAlarmLightMode on the presenter.
     */
    @Override
    public void openPushEvent(int enable, boolean open) {
        showFragmentLoadingDialog();
        presenter.setAlarmLightMode(enable, open);
    }

    /**
     * The loading dialog is dismissed in the view's openSensitity callback, which also chooses the
     * toast by value.
     */
    @Override
    public void openSensitity(final int alarmSensitity) {
        showFragmentLoadingDialog();
        presenter.setMdSensitivity(alarmSensitity);
    }

    /**
     * Car, fire, smoke, pet, package, bird and animal detection each edit their own bit of the
     * shared AI-detect mask through setAiDetectMode.
     */
    @Override
    public void openCarCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_CAR_DETECT.getBit(), isOpen);
    }

    @Override
    public void openFireCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_FIRE_DETECT.getBit(), isOpen);
    }

    @Override
    public void openSmokeCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_SMOKE_DETECT.getBit(), isOpen);
    }

    @Override
    public void openPetCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_PET_DETECT.getBit(), isOpen);
    }

    @Override
    public void openPackageCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_PACKAGE_DETECT.getBit(), isOpen);
    }

    @Override
    public void openBirdCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_BIRD_DETECT.getBit(), isOpen);
    }

    /**
     * Like the other detection toggles, this sends the whole mask, so quick taps on several
     * toggles each start from the cached mask.
     */
    @Override
    public void openAnimalCheck(boolean isOpen) {
        setAiDetectMode(AiDetectType.TYPE_ANIMAL_DETECT.getBit(), isOpen);
    }

}
