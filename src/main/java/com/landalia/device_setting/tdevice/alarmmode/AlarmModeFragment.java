/*
 * Screen for adjusting one device's MD or PIR sensitivity, chosen by the modeType argument.
 * getArgumentsInfo reads the contact and mode, initView binds the views, and initData loads the
 * cached level from DeviceInfoUtils and wires the slider, so initData needs the other two to have
 * run first. Each slider move updates mCurrentProgress and redraws labels, hint and image. The
 * title's right button sends mCurrentProgress through the presenter, whose callbacks store the
 * confirmed level in lastProgress and notify the ModeChangedListener. Back press compares
 * lastProgress with mCurrentProgress to decide between leaving and showing the discard dialog.
 */
package com.landalia.device_setting.tdevice.alarmmode;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.device_setting.tdevice.view.AlertSeekBar;
import com.landalia.device_setting.tdevice.workmode.WorkModeFragment;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.prowritable.WorkMode;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import app.app.AppBuildInfo;
import app.devicecache.DeviceInfoUtils;
import errors.ErrorStringUtils;
import logging.Logger2;
import app.toast.Toaster;
import app.utils.DensityUtils;

public class AlarmModeFragment extends IotBaseFragment<AlarmModePresenter> {
    /**
     * Bundle key written by newInstance and read back in getArgumentsInfo; the two must match.
     */
    private static final String KEY_MODE_TYPE = "modeType";
    public static final int MODE_MD = 0;
    public static final int MODE_PIR = 1;
    private static final String TAG = "AlarmModeFragment";

    private GwCommonTitleView titleView;
    private TextView sensitivity;
    private TextView tvSensitivityHint;
    private ImageView ivBigPic;
    private TextView tvClose;
    private TextView tvLowSensitivity;
    private TextView tvMidSensitivity;
    private TextView tvHighSensitivity;
    private View viewLow;
    private View viewMiddle;
    private View viewHigh;
    private AlertSeekBar alertSeekBar;
    /**
     * Level in device terms, not slider position: for MD it equals the slider position, for PIR it
     * is the position plus one. This is the value sent on save.
     */
    private int mCurrentProgress;
    private ImageView ivSensitivity;
    private TextView tvNotSleep;
    private RelativeLayout rlLayer;
    private RelativeLayout rlSensitivitySleep;
    private RelativeLayout rlNormal;
    /**
     * Last level known to be on the device, set at load and after each successful write.
     */
    private int lastProgress;

    private int modeType;
    private Contact contact;
    /**
     * Set only by newInstance on the instance itself, not through the arguments bundle.
     */
    private ModeChangedListener modeChangedListener;
    /**
     * Built on first use and reused by later back presses.
     */
    private CommonDialog notSaveDialog;
    public static int BIG_TXT_SIZE = 15;

    public final static int SMALL_TXT_SIZE = 15;

    private void setOnModeChangedListener(ModeChangedListener modeChangedListener) {
        this.modeChangedListener = modeChangedListener;
    }

    @Override
    public void getArgumentsInfo() {
        // Same key that newInstance uses when it stores the contact.
        contact = (Contact) getSerializable("put_contact");
        modeType = getInt(KEY_MODE_TYPE);
    }

    @Override
    public int getLayoutId() {
        return com.prinodex.impl_main.R.layout.device_set_fragment_alarmmode;
    }

    @Override
    public boolean getNeedInterceptBack() {
        return true;
    }

    @Override
    public void initListener() {
        super.initListener();
        titleView.setOnCommonTitleClickListener(new GwCommonTitleView.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                // Every presenter callback dismisses this dialog, whether the write succeeds or
                // fails.
                showLoadingDialog();
                if (modeType == MODE_MD) {
                    // Sends the device level, not the slider position; for MD the two are equal.
                    presenter.setMdSensitivity(mCurrentProgress);
                } else {//设置PIR灵敏度
                    presenter.setPirSensitivity(mCurrentProgress);
                }
            }
        });
    }

    @Override
    public void initData() {

        // MD slider positions equal the stored levels, from 0 to 3.
        if (modeType == MODE_MD) {
            mCurrentProgress = DeviceInfoUtils.getInstance().getMdSen(contact.contactId);
            tvClose.setVisibility(View.VISIBLE);
            // Max 3 gives slider positions 0 to 3.
            alertSeekBar.setMax(3);
        } else if (MODE_PIR == modeType) {
            mCurrentProgress = DeviceInfoUtils.getInstance().getPirSen(contact.contactId);
            // PIR has no close step, so the close label and low marker are hidden.
            tvClose.setVisibility(View.GONE);
            viewLow.setVisibility(View.GONE);
            alertSeekBar.setMax(3);
        }

        //是否禁用PIR灵敏度调节
        boolean enable = presenter.isSensitivityAdjustable(contact.contactId);
        if (MODE_PIR == modeType && enable) {
            // Pinned case: level 1 at slider position 0, matching the plus-one offset PIR uses
            // everywhere else.
            mCurrentProgress = 1;
            alertSeekBar.setProgress(0);
        } else {
            // PIR subtracts one to turn a stored level into a slider position, e.g. stored 3 gives
            // position 2; MD uses the level unchanged.
            alertSeekBar.setProgress(modeType == MODE_PIR ? mCurrentProgress-1 : mCurrentProgress);
        }

        setTextColor(mCurrentProgress);
        setHint(mCurrentProgress);
        setImageView(mCurrentProgress);

        // Recording the starting level lets an untouched screen exit on back without the dialog.
        lastProgress = mCurrentProgress;

        alertSeekBar.setOnProgressChangedListener(progress -> {
            // When the level is pinned, slider moves are ignored so mCurrentProgress keeps the
            // pinned value.
            if (enable) {
                return;
            }
            // lastProgress keeps the saved level, so back press compares against it.
            int currentProgress = mCurrentProgress;
            if (modeType == MODE_MD) {
                // Position 0 on MD stores the negated previous level, e.g. 2 becomes -2;
                // setTextColor highlights the close label for any negative value and setHint falls
                // through to the disabled text.
                if (progress <= 0) {
                    mCurrentProgress = -currentProgress;
                } else {
                    mCurrentProgress = progress;
                }
            } else if (MODE_PIR == modeType) {
                // Example: position 2 gives level 3.
                mCurrentProgress = progress + 1;
            }
            setTextColor(mCurrentProgress);
            setHint(mCurrentProgress);
            setImageView(mCurrentProgress);
            // The save icon turns on after any move, even one back to the starting level; back
            // press still compares the values themselves.
            enableRightIv(true);
        });
    }

    /**
     * Switches both the enabled state and the icon, so the two always agree.
     */
    private void enableRightIv(boolean enable) {
        titleView.enableRightIv(enable);
        if (enable) {
            titleView.setRightRes(R.drawable.dpl_health_history_selected);
        } else {
            titleView.setRightRes(R.drawable.dpl_health_history_unselected);
        }
    }

    @Override
    public void initView(View view) {
        titleView = (GwCommonTitleView) $(view, com.prinodex.impl_main.R.id.dpl_common_title);
        if (modeType == MODE_MD) {
            titleView.setTitleText(getString(R.string.mensuration_detection));
        } else {
            titleView.setTitleText(getString(R.string.pir_sensitivity_adj));
        }
        // Save stays off until the slider first moves.
        enableRightIv(false);
        tvSensitivityHint = (TextView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_sensitivity_hint);
        ivBigPic = (ImageView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_img_big);
        ivSensitivity = (ImageView) $(view, com.prinodex.impl_main.R.id.dpl_iv_alarm_mode_sen);
        tvClose = (TextView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_close);
        tvLowSensitivity = (TextView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_low_sensitivity);
        tvMidSensitivity = (TextView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_mid_sensitivity);
        tvHighSensitivity = (TextView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_high_sensitivity);
        viewLow = $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_view_low);
        viewMiddle = $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_view_middle);
        viewHigh = $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_view_high);
        alertSeekBar = (AlertSeekBar) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_seekbar);
        tvNotSleep = (TextView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_not_sleep_mode_tv);
        rlLayer = (RelativeLayout) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_rl_not_sleep);
        rlNormal = (RelativeLayout) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_rl_normal);

        tvNotSleep.setVisibility(View.GONE);
        rlLayer.setVisibility(View.GONE);
        // An empty listener makes the overlay clickable, so taps on it stop there instead of
        // reaching the views beneath.
        rlLayer.setOnClickListener(v -> {
        });

        sensitivity = (TextView) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_sensitivity);
        rlSensitivitySleep = (RelativeLayout) $(view, com.prinodex.impl_main.R.id.dpl_alarmmode_rl_sensitivity_sleep);
        // LinkMovementMethod is what lets the ClickableSpan in the text receive taps.
        tvNotSleep.setMovementMethod(LinkMovementMethod.getInstance());
        String text = getString(R.string.dormant_prompt_1);
        String specText = getString(R.string.dormant_prompt_2);
        int color = getResources().getColor(R.color.color_highlight);
        SpannableString span = setNotSleepText(text, specText, color);
        tvNotSleep.setText(span);

        //获取到灵敏度
        initPirModeUI();
    }

    /**
     * Joins text and specText and makes only the specText range tappable and recolored; e.g.
     * lengths 10 and 6 give spans from 10 to 16.
     */
    private SpannableString setNotSleepText(String text, String specText, int color) {
        SpannableString span = new SpannableString(text + specText);
        int end = text.length() + specText.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the work mode screen; its callback re-reads the cached work mode to
                // refresh this screen's PIR layout and then tells the listener.
                startFragmentAndAddStack(WorkModeFragment.newInstance(contact.contactId, () -> {
                    initPirModeUI();
                    //刷新MainActivity的自动布防、define、PIR灵敏度
                    ModeChangedListener listener = modeChangedListener;
                    if (listener != null) {
                        listener.onModeChanged();
                    }
                }), com.prinodex.impl_main.R.id.container);
            }
        }, text.length(), end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Paints the link range in the given color and turns the underline off.
        span.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, text.length(), end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }
    //刷新PIR UI
    private void initPirModeUI() {
        //不是PIR模式
        if (MODE_PIR != modeType) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlNormal.getLayoutParams();
        ivSensitivity.setVisibility(View.GONE);

        int value = DeviceInfoUtils.getInstance().getWorkMode(contact.contactId);
        if (WorkMode.MODE_NOT_DORMANT.getMode() == value) {
            tvNotSleep.setVisibility(View.VISIBLE);
            rlLayer.setVisibility(View.VISIBLE);
            // Top margin is 16dp when the notice is shown and 20dp otherwise.
            params.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 16);
        } else {
            tvNotSleep.setVisibility(View.GONE);
            rlLayer.setVisibility(View.GONE);
            params.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 20);
        }

        // The edited params are set back on the view so the new margin is applied to the layout.
        rlNormal.setLayoutParams(params);
        //获取到电池电量、是否支持可调
        boolean b = presenter.isSensitivityAdjustable(contact.contactId);
        sensitivity.setVisibility(b ? View.VISIBLE : View.GONE);
        rlSensitivitySleep.setVisibility(b ? View.VISIBLE : View.GONE);
        alertSeekBar.setEnabled(!b);
    }

    /**
     * MD shows a small icon for levels 1 to 3 and hides it for anything else, including 0 and
     * negative values. PIR swaps the large picture; every value other than the low and middle
     * levels gets the large image.
     */
    private void setImageView(int mCurrentProgress) {
        if (modeType == MODE_MD) {
            if (mCurrentProgress == getLowProgress()) {
                ivSensitivity.setVisibility(View.VISIBLE);
                ivSensitivity.setImageResource(R.drawable.dpl_icon_alarm_mode_sen_low);
            } else if (mCurrentProgress == getMiddleProgress()) {
                ivSensitivity.setVisibility(View.VISIBLE);
                ivSensitivity.setImageResource(R.drawable.dpl_icon_alarm_mode_sen_mid);
            } else if (mCurrentProgress == getHighProgress()) {
                ivSensitivity.setVisibility(View.VISIBLE);
                ivSensitivity.setImageResource(R.drawable.dpl_icon_alarm_mode_sen_high);
            } else {
                ivSensitivity.setVisibility(View.GONE);
                ivSensitivity.setImageDrawable(null);
            }
        } else {//PIR设置灵敏度
            if (mCurrentProgress == getLowProgress()) {
                ivBigPic.setImageResource(R.drawable.dp_sensitivity_small);
            } else if (mCurrentProgress == getMiddleProgress()) {
                ivBigPic.setImageResource(R.drawable.dp_sensitivity_middle);
            } else {
                ivBigPic.setImageResource(R.drawable.dp_sensitivity_large);
            }
        }
    }

    /**
     * MD values outside 1 to 3 show the disabled text. For PIR, every value other than the middle
     * and low levels gets the large tips.
     */
    private void setHint(int val) {
        if (modeType == MODE_MD) {
            if (val == getHighProgress()) {
                tvSensitivityHint.setText(R.string.regional_intrusion_system_sensitivity_high);
            } else if (val == getMiddleProgress()) {
                tvSensitivityHint.setText(R.string.regional_intrusion_system_sensitivity_medium);
            } else if (val == getLowProgress()) {
                tvSensitivityHint.setText(R.string.regional_intrusion_system_sensitivity_low);
            } else {
                tvSensitivityHint.setText(getString(R.string.regional_intrusion_system_disabled));
            }
        } else {//PIR
            if (val == getMiddleProgress()) {
                tvSensitivityHint.setText(R.string.t_pir_sensitivity_middle_tips);
            } else if (val == getLowProgress()) {
                tvSensitivityHint.setText(R.string.t_pir_sensitivity_small_tips);
            } else {
                tvSensitivityHint.setText(R.string.t_pir_sensitivity_large_tips);
            }
        }
    }

    /**
     * Level treated as low: 1 for MD, 4 for PIR.
     */
    private int getLowProgress() {
        return modeType == MODE_MD ? 1 : 4;
    }

    /**
     * Level treated as middle: 2 for MD, 1 for PIR.
     */
    private int getMiddleProgress() {
        return modeType == MODE_MD ? 2 : 1;
    }

    /**
     * Level treated as high: 3 for MD, 2 for PIR.
     */
    private int getHighProgress() {
        return modeType == MODE_MD ? 3 : 2;
    }

    /**
     * Highlights the label that matches val and resets the others; the close label counts as
     * selected only for negative values.
     */
    private void setTextColor(int val) {
        tvClose.setTextColor(getResources().getColor(val < 0 ? R.color.color_highlight : R.color.color_text_normal));
        tvLowSensitivity.setTextColor(getResources().getColor(val == getLowProgress() ? R.color.color_highlight : R.color.color_text_normal));
        tvMidSensitivity.setTextColor(getResources().getColor(val == getMiddleProgress() ? R.color.color_highlight : R.color.color_text_normal));
        tvHighSensitivity.setTextColor(getResources().getColor(val == getHighProgress() ? R.color.color_highlight : R.color.color_text_normal));

        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, val < 0 ? BIG_TXT_SIZE : SMALL_TXT_SIZE);
        tvLowSensitivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, val == getLowProgress() ? BIG_TXT_SIZE : SMALL_TXT_SIZE);
        tvMidSensitivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, val == getMiddleProgress() ? BIG_TXT_SIZE : SMALL_TXT_SIZE);
        tvHighSensitivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, val == getHighProgress() ? BIG_TXT_SIZE : SMALL_TXT_SIZE);
    }


    @Override
    public void onBackPressed() {
        Logger2.info(TAG, "onBackPressed lastProgress:" + lastProgress + ",currentProgress:" + mCurrentProgress);
        // Equal values mean no unsaved change, so the screen closes directly.
        if (lastProgress == mCurrentProgress) {
            // Pops when other fragments are on the stack; if this is the only one, the whole
            // activity finishes.
            if (_mActivity.getSupportFragmentManager().getFragments().size() > 1) {
                pop();
            } else {
                _mActivity.finish();
            }
        } else {
            showNotSaveDialog();
        }
    }

    private void showNotSaveDialog() {
        if (notSaveDialog == null) {
            notSaveDialog = new CommonDialog.Builder(_mActivity)
                    .setCompactTitle(true)
                    .setMessage(getString(R.string.not_save_setting_change))
                    .setRightButtonText(getString(R.string.discard))
                    .setLeftButtonText(getString(R.string.save))
                    .create();
        }
        notSaveDialog.setLeftButtonTextColor(getResources().getColor(R.color.color_dialog_left));
        // The listener is set again on every show, replacing the earlier one.
        notSaveDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                if (_mActivity.getSupportFragmentManager().getFragments().size() > 1) {
                    pop();
                } else {
                    _mActivity.finish();
                }
            }
        });
        // Avoids showing the same dialog twice.
        if (!notSaveDialog.isShowing()) {
            notSaveDialog.show();
        }
    }


    @Override
    public AlarmModePresenter getPresenter() {
        // The presenter is bound to contact.contactId, so contact must already be loaded by
        // getArgumentsInfo when this runs.
        return new AlarmModePresenter(new AlarmModePresenter.PresenterCallback() {


            @Override
            public void onSensitivityResult(int value, int sensitivity) {
                dismissLoadingDialog();
                // The presenter passes 0 on success and the failure's error code otherwise.
                if (value == 0) {
                    Toaster.showShortResAlt(R.string.hide_success);
                    mCurrentProgress = sensitivity;
                    // The confirmed level becomes the new baseline, so back press no longer
                    // prompts.
                    lastProgress = mCurrentProgress;
                    ModeChangedListener listener = modeChangedListener;
                    if (listener != null) {
                        listener.onModeChanged();
                    }
                } else {
                    // The error code is passed as a string for ErrorStringUtils to pick the
                    // message.
                    ErrorStringUtils.showErrorToast(String.valueOf(value));
                }
            }

            @Override
            public void onPirSensitivitySet(int val) {
                dismissLoadingDialog();
                Toaster.showShortResAlt(R.string.hide_success);
                ModeChangedListener listener = modeChangedListener;
                if (listener != null) {
                    listener.onModeChanged();
                }
                mCurrentProgress = val;
                // Same baseline update as the MD path, for PIR.
                lastProgress = mCurrentProgress;
            }

            @Override
            public void onPirSensitivityError(int errorCode) {
                dismissLoadingDialog();
                ErrorStringUtils.showErrorToast(String.valueOf(errorCode));
            }
        }, contact.contactId);
    }

    /**
     * Builds the fragment with contact and mode in the arguments; the listener is attached to the
     * new instance directly.
     */
    public static AlarmModeFragment newInstance(Contact contact, int modeType, ModeChangedListener modeChangedListener) {
        Bundle args = new Bundle();
        args.putSerializable("put_contact", contact);
        args.putInt(KEY_MODE_TYPE, modeType);
        AlarmModeFragment fragment = new AlarmModeFragment();
        fragment.setOnModeChangedListener(modeChangedListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors that read or write a given instance's private state for code outside this
     * class.
     */
    public static Contact getContact(AlarmModeFragment alarmModeFragment) {
        return alarmModeFragment.contact;
    }

    public static ModeChangedListener getModeChangedListener(AlarmModeFragment alarmModeFragment) {
        return alarmModeFragment.modeChangedListener;
    }

    public static int getModeType(AlarmModeFragment alarmModeFragment) {
        return alarmModeFragment.modeType;
    }

    public static int getCurrentProgress(AlarmModeFragment alarmModeFragment) {
        return alarmModeFragment.mCurrentProgress;
    }

    public static void setCurrentProgress(AlarmModeFragment alarmModeFragment, int currentProgress) {
        alarmModeFragment.mCurrentProgress = currentProgress;
    }

    public static void setLastProgress(AlarmModeFragment alarmModeFragment, int lastProgress) {
        alarmModeFragment.lastProgress = lastProgress;
    }

    /**
     * Re-reads the cached work mode and redraws the PIR layout of the given instance.
     */
    public static void refreshPirModeUI(AlarmModeFragment alarmModeFragment) {
        alarmModeFragment.initPirModeUI();
    }

    private void setTvWeight() {
        LinearLayout.LayoutParams llp1;
        LinearLayout.LayoutParams llp2;
        LinearLayout.LayoutParams llp3;
        LinearLayout.LayoutParams llp4;
        if (modeType == MODE_MD) {
            llp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            llp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
            llp3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
            llp4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        } else if (MODE_PIR == modeType) {
            llp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f);
            llp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            tvLowSensitivity.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tvMidSensitivity.setGravity(Gravity.CENTER);
            tvHighSensitivity.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            viewLow.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.GONE);
            viewHigh.setVisibility(View.GONE);
            llp3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
            llp4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        } else {
            llp1 = null;
            llp2 = null;
            llp3 = null;
            llp4 = null;
        }

        if (null != llp1) tvClose.setLayoutParams(llp1);
        if (null != llp1) tvLowSensitivity.setLayoutParams(llp2);
        if (null != llp1) tvMidSensitivity.setLayoutParams(llp3);
        if (null != llp1) tvHighSensitivity.setLayoutParams(llp4);
    }
    public interface ModeChangedListener {
        void onModeChanged();
    }
}
