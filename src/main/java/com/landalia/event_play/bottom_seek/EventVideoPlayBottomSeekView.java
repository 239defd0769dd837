/*
 * A bottom control bar for video playback. The constructor inflates its layout, looks up the child
 * views and routes clicks and seek-bar changes to a single OnVideoItemChangedListener. Callers
 * push state through setters. Seek-bar max and progress are cached in fields so that
 * onConfigurationChanged can re-apply them when the orientation switches between portrait (50dp
 * tall) and landscape (75dp tall). setToMonitorVisible, setSizeToggleEnabled and
 * setToMonitorImgRes only store values, which take effect on the next configuration change.
 * updateMargins then recomputes paddings and icon spacing from whichever action icons are visible.
 */
package com.landalia.event_play.bottom_seek;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.landalia.subsection_seekbar.SubsectionSeekBar;
import com.fenrano.widget_gw_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EventVideoPlayBottomSeekView extends LinearLayout implements SubsectionSeekBar.OnProgressChangeListener {
    public ImageView previousIv, nextIv, voiceIv, scaleIv, snapIv;
    public SubsectionSeekBar seekBar;
    public TextView playingTv, landStartTv, landEndTv, tvDuration, toMonitorTextView;
    public ImageView freeVideoIv, sizeToggleIv, ivPanorama;
    public LinearLayout controlsLayout;
    public ImageView playStatusIv;
    public LinearLayout actionsLayout;
    /**
     * Cached copies written by setSeekbarMax and setSeekbarProgress and replayed onto the seek bar
     * by onConfigurationChanged. Progress reported by the seek bar through onProgressChange does
     * not update seekbarProgress.
     */
    public int seekbarMax;
    public int seekbarProgress;
    /**
     * Zero means no icon: onConfigurationChanged skips loading a drawable when this is 0.
     */
    @DrawableRes
    public int toMonitorImgRes;
    public OnVideoItemChangedListener videoItemChangedListener;
    /**
     * Read only in the landscape branch of onConfigurationChanged, where true makes the monitor
     * text visible and false leaves it as it was. Hiding it happens only in the portrait branch.
     */
    public boolean toMonitorVisible = false;
    /**
     * Stored by setSizeToggleEnabled and read only in the landscape branch of
     * onConfigurationChanged to show or hide sizeToggleIv.
     */
    public boolean sizeToggleEnabled = false;
    /**
     * Starts false and is set only by onConfigurationChanged. It is passed to onShowPanorama, and
     * setFreeVideoStatus uses it to decide whether tvDuration may be shown.
     */
    public boolean landscape = false;
    public FreeVideoStatus freeVideoStatus = FreeVideoStatus.NOT_SHOW;

    public ImageView getIvPanorama() {
        return ivPanorama;
    }

    public TextView getLandEnd_tv() {
        return landEndTv;
    }

    public ImageView getNext_iv() {
        return nextIv;
    }

    public TextView getPlaying_tv() {
        return playingTv;
    }

    public ImageView getPrevious_iv() {
        return previousIv;
    }

    public ImageView getScale_iv() {
        return scaleIv;
    }

    public ImageView getSnap_iv() {
        return snapIv;
    }

    public TextView getToMonitorTextView() {
        return toMonitorTextView;
    }

    public TextView getTvDuration() {
        return tvDuration;
    }

    public ImageView getVoice_iv() {
        return voiceIv;
    }

    /**
     * Changes only the enabled state. Visibility of these two icons is controlled separately by
     * setPlayControlsVisible.
     */
    public void setPreviousNextEnabled(boolean enablePrevious, boolean enableNext) {
        previousIv.setEnabled(enablePrevious);
        nextIv.setEnabled(enableNext);
    }

    public enum VideoPlayStatus {
        PLAYING,
        PAUSE,
        COMPLETE
    }

    /**
     * The order matters: the layout must be inflated before findViews can find its children, and
     * setListeners dereferences the fields that findViews fills. Calling setListeners first would
     * throw a NullPointerException.
     */
    public EventVideoPlayBottomSeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout7f0c031d, this);
        findViews();
        setListeners();
    }

    /**
     * NOT_SHOW hides the free-video button and lets tvDuration show in portrait. FREE_8S marks the
     * button selected, and FREE_4S shows it unselected.
     */
    public enum FreeVideoStatus {
        NOT_SHOW,
        FREE_4S,
        FREE_8S,
    }

    public final void setListeners() {
        seekBar.setOnProgressChangeListener(this);
        previousIv.setOnClickListener(v -> onPreviousClick(v));
        nextIv.setOnClickListener(v -> onNextClick(v));
        freeVideoIv.setOnClickListener(v -> onFreeVideoClick2(v));
    }

    /**
     * Besides filling the fields, this attaches the panorama, size-toggle and play-status click
     * handlers. Click wiring is therefore split between findViews and setListeners.
     */
    public final void findViews() {
        previousIv = findViewById(R.id.s1);
        nextIv = findViewById(R.id.p1);
        voiceIv = findViewById(R.id.V2);
        scaleIv = findViewById(R.id.z1);
        snapIv = findViewById(R.id.S0);
        seekBar = findViewById(R.id.B1);
        playingTv = findViewById(R.id.r1);
        landStartTv = findViewById(R.id.o2);
        landEndTv = findViewById(R.id.Y0);
        tvDuration = findViewById(R.id.N1);
        toMonitorTextView = findViewById(R.id.r2);
        sizeToggleIv = findViewById(R.id.j0);
        freeVideoIv = findViewById(R.id.w0);
        controlsLayout = findViewById(R.id.n);
        ivPanorama = findViewById(R.id.B0);
        playStatusIv = findViewById(R.id.G0);
        actionsLayout = findViewById(R.id.h1);

        ivPanorama.setOnClickListener(v -> onPanoramaClick(v));
        sizeToggleIv.setOnClickListener(v -> onSizeClick(v));
        playStatusIv.setOnClickListener(v -> onPlayStatusClickView(v));
    }

    /**
     * 横屏监控
     */
    public void setToMonitorVisible(boolean toMonitorVisible) {
        this.toMonitorVisible = toMonitorVisible;
    }

    /**
     * With no listener set, the click is only reported to the analytics helper. The same pattern
     * applies to every click handler here.
     */
    @SensorsDataInstrumented
    public final void onPreviousClick(View view) {
        if (videoItemChangedListener != null) {
            videoItemChangedListener.onPrevious();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onNextClick(View view) {
        if (videoItemChangedListener != null) {
            videoItemChangedListener.onNext();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The button's selection is not toggled here, so the listener receives the state last set by
     * setFreeVideoStatus. For example, after FREE_8S the button is selected and onFreeVideoClick
     * gets true.
     */
    @SensorsDataInstrumented
    public final void onFreeVideoClick2(View view) {
        if (videoItemChangedListener != null) {
            videoItemChangedListener.onFreeVideoClick(view.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The selection is flipped before notifying, so the listener receives the new state. The
     * current landscape flag is passed along with it.
     */
    @SensorsDataInstrumented
    public final void onPanoramaClick(View view) {
        boolean toSelect = !view.isSelected();
        view.setSelected(toSelect);
        if (videoItemChangedListener != null) {
            videoItemChangedListener.onShowPanorama(view, toSelect, landscape);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Panorama selection is cleared on every configuration change without calling
        // onShowPanorama, so the listener is not told about this reset.
        if (ivPanorama != null) {
            ivPanorama.setSelected(false);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(getContext(), 50.0F);
            setLayoutParams(layoutParams);
            // The seek bar is re-seeded from the cached fields, so setSeekbarMax and
            // setSeekbarProgress must have been used for these values to survive rotation.
            seekBar.setMax(seekbarMax);
            seekBar.setProgress(seekbarProgress);
            scaleIv.setVisibility(VISIBLE);
            toMonitorTextView.setVisibility(GONE);
            sizeToggleIv.setVisibility(GONE);
            freeVideoIv.setVisibility(FreeVideoStatus.NOT_SHOW == freeVideoStatus ? GONE : VISIBLE);
            landscape = false;
            landEndTv.setVisibility(GONE);
            // tvDuration is shown here only for NOT_SHOW, and setFreeVideoStatus at the end of
            // this method applies the final choice anyway.
            if (FreeVideoStatus.NOT_SHOW == freeVideoStatus) {
                tvDuration.setVisibility(VISIBLE);
            }
            landStartTv.setVisibility(GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(getContext(), 75.0F);
            setLayoutParams(layoutParams);
            seekBar.setMax(seekbarMax);
            seekBar.setProgress(seekbarProgress);
            freeVideoIv.setVisibility(GONE);
            landscape = true;
            if (toMonitorVisible) {
                toMonitorTextView.setVisibility(VISIBLE);
            }
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
            // minimum size first. Without them the icon would have empty bounds.
            if (toMonitorImgRes != 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), toMonitorImgRes);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    toMonitorTextView.setCompoundDrawables(drawable, null, null, null);
                }
            }
            sizeToggleIv.setVisibility(sizeToggleEnabled ? VISIBLE : GONE);
            landEndTv.setVisibility(VISIBLE);
            tvDuration.setVisibility(GONE);
            landStartTv.setVisibility(VISIBLE);
            scaleIv.setVisibility(GONE);
        }
        // Re-applies the stored status after landscape has been updated, so the final visibility
        // of freeVideoIv and tvDuration comes from setFreeVideoStatus rather than from the branch
        // above.
        setFreeVideoStatus(freeVideoStatus);
        // Runs last because updateMargins reads which children of actionsLayout are visible, and
        // the branches above have just changed that.
        updateMargins(newConfig);
    }

    @Override
    public void onProgressChange(int progress) {
        if (videoItemChangedListener != null) {
            videoItemChangedListener.onSeekbarStopTrackingTouch(progress);
        }
    }

    @SensorsDataInstrumented
    public final void onSizeClick(View view) {
        boolean toSelect = !view.isSelected();
        view.setSelected(toSelect);
        if (videoItemChangedListener != null) {
            videoItemChangedListener.onChangeSize(toSelect);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onPlayStatusClickView(View view) {
        if (videoItemChangedListener != null) {
            videoItemChangedListener.onPlayStatusClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets the selection without notifying the listener, unlike a user tap handled by onSizeClick.
     */
    public void setSizeToggleSelected(boolean selected) {
        sizeToggleIv.setSelected(selected);
    }

    public void setSizeToggleEnabled(boolean enabled) {
        sizeToggleEnabled = enabled;
    }

    /**
     * For example, FREE_8S gives a selected, visible button and hides tvDuration. NOT_SHOW in
     * portrait hides the button and shows tvDuration, while in landscape it hides both.
     */
    public void setFreeVideoStatus(FreeVideoStatus freeVideoStatus) {
        this.freeVideoStatus = freeVideoStatus;
        if (FreeVideoStatus.NOT_SHOW == freeVideoStatus) {
            freeVideoIv.setVisibility(GONE);
            tvDuration.setVisibility(landscape ? GONE : VISIBLE);
        } else {
            freeVideoIv.setSelected(FreeVideoStatus.FREE_8S == freeVideoStatus);
            freeVideoIv.setVisibility(VISIBLE);
            tvDuration.setVisibility(GONE);
        }
    }

    /**
     * Every callback is raised from a click handler or from onProgressChange on this view.
     * onFreeVideoClick receives whether the free-video button was selected.
     */
    public interface OnVideoItemChangedListener {
        void onPrevious();

        void onNext();

        void onFreeVideoClick(boolean isFree8s);

        void onSeekbarStopTrackingTouch(int progress);

        void onShowPanorama(View view, boolean show, boolean landscape);

        void onChangeSize(boolean change);

        void onPlayStatusClick();
    }

    public void setOnVideoItemChangedListener(OnVideoItemChangedListener listener) {
        this.videoItemChangedListener = listener;
    }

    /**
     * Toggles only visibility and leaves the panorama selection state untouched.
     */
    public void setPanoramaModel(boolean isPanoramaModel) {
        ivPanorama.setVisibility(isPanoramaModel ? View.VISIBLE : View.GONE);
    }

    /**
     * Each status maps to one icon. Passing null throws a NullPointerException, because a switch
     * on an enum dereferences its argument.
     */
    public void setPlayStatus(VideoPlayStatus playStatus) {
        switch (playStatus) {
            case PLAYING:
                playStatusIv.setImageResource(R.drawable.J2);
                break;
            case PAUSE:
                playStatusIv.setImageResource(R.drawable.K2);
                break;
            case COMPLETE:
                playStatusIv.setImageResource(R.drawable.C2);
                break;
        }
    }

    /**
     * Delegates to the seek bar without caching the value, so onConfigurationChanged does not
     * replay it.
     */
    public void setSeekBarFree(int max) {
        seekBar.setFreeProgress(max);
    }

    /**
     * Updates the seek bar and the cache together, which is what keeps the value after rotation.
     */
    public void setSeekbarMax(int max) {
        seekBar.setMax(max);
        this.seekbarMax = max;
    }

    public void setSeekbarProgress(int progress) {
        seekBar.setProgress(progress);
        this.seekbarProgress = progress;
    }

    public void setToMonitorImgRes(@DrawableRes int toMonitorImgRes) {
        this.toMonitorImgRes = toMonitorImgRes;
    }

    /**
     * Previous/next and voice/snap are shown in opposite states. The scale icon follows the
     * application's current orientation rather than the landscape field. Spacing is recomputed
     * only by updateMargins.
     */
    public void setPlayControlsVisible(boolean visible) {
        previousIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        nextIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        voiceIv.setVisibility(visible ? View.GONE : View.VISIBLE);
        snapIv.setVisibility(visible ? View.GONE : View.VISIBLE);
        scaleIv.setVisibility(AppBuildInfo.application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理控制栏图标间距
     *
     * #######  横屏 play_status_iv layout_marginEnd   24dp
     * ————————————————————————————————————————————————
     * #######  竖屏 play_status_iv layout_marginEnd   16dp
     * ————————————————————————————————————————————————
     * #########    横屏 seek_bar layout_marginEnd   24dp
     * ——————————————————————————————————————————————
     * #########    竖屏 seek_bar layout_marginEnd   4dp
     * ——————————————————————————————————————————————
     * #######  横屏 横向linearlayout  padding  48 和 48
     * ——————————————————————————————————————————————————
     * #######  竖屏 横向linearlayout  padding  16 和 16
     * ——————————————————————————————————————————————————
     * #######  横屏 横向linearlayout  每个icon之间间距 24（最后一个icon为0）
     * ——————————————————————————————————————————————————
     * #######  竖屏 横向linearlayout  每个icon之间间距 16（最后一个icon为0）
     * ——————————————————————————————————————————————————
     */
    public final void updateMargins(Configuration configuration) {
        //只获取可见的控制栏icon
        List<View> visibleViews = getVisibleViews();
        //播放按钮
        ViewGroup.MarginLayoutParams playStatusLayoutParams = (ViewGroup.MarginLayoutParams) playStatusIv.getLayoutParams();
        //进度条
        ViewGroup.MarginLayoutParams seekBarLayoutParams = (ViewGroup.MarginLayoutParams) seekBar.getLayoutParams();
        // Portrait uses 16dp side padding and 16dp gaps; landscape uses 48dp padding and 24dp
        // gaps.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            controlsLayout.setPadding(DensityUtils.dp2px(getContext(), 16), 0, DensityUtils.dp2px(getContext(), 16), 0);
            // Each visible view appears once in the list, so indexOf returns its loop position.
            // Only the last visible view gets no end margin: with three visible icons in portrait
            // the end margins are 16, 16 and 0 dp.
            for (View view : visibleViews) {
                int index = visibleViews.indexOf(view);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), index == visibleViews.size() - 1 ? 0 : 16));
                view.setLayoutParams(layoutParams);
            }
            // The play-status and seek-bar margins are set independently of how many action icons
            // are visible.
            playStatusLayoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 16));
            playStatusIv.setLayoutParams(playStatusLayoutParams);
            seekBarLayoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 4));
            seekBar.setLayoutParams(seekBarLayoutParams);
        } else {
            //横屏
            controlsLayout.setPadding(DensityUtils.dp2px(getContext(), 48), 0, DensityUtils.dp2px(getContext(), 48), 0);
            for (View view : visibleViews) {
                int index = visibleViews.indexOf(view);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), index == visibleViews.size() - 1 ? 0 : 24));
                view.setLayoutParams(layoutParams);
            }
            playStatusLayoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 24));
            playStatusIv.setLayoutParams(playStatusLayoutParams);
            seekBarLayoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 24));
            seekBar.setLayoutParams(seekBarLayoutParams);
        }

    }

    /**
     * 获取控制栏中可见的view
     */
    private List<View> getVisibleViews() {
        // Only direct children of actionsLayout that are VISIBLE are collected. INVISIBLE and GONE
        // children are both skipped, so their margins are left unchanged.
        List<View> visibleViews = new ArrayList<>();
        for (int i = 0; i < actionsLayout.getChildCount(); i++) {
            View child = actionsLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                visibleViews.add(child);
            }
        }
        return visibleViews;
    }
}
