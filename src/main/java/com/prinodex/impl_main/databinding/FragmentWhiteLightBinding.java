/*
 * Declares typed references to the views of the white-light fragment layout, plus static entry
 * points that inflate or bind that layout. A subclass finds the views, casts them and passes them
 * to the constructor, which stores each one in a final public field. The parameter order is the
 * contract between the two classes. The plain inflate and bind overloads fetch DataBindingUtil's
 * default component and forward it to the deprecated overloads. Those overloads pass
 * fragment_white_light to ViewDataBinding's inflateInternal or bind.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.SwitchButton;
import com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView;
import com.landalia.impl_monitor.ui.widget.white_light_seekbar.WhiteLightSeekBarView;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Abstract: an instance is built by a subclass that supplies the located views, reached through
 * inflateInternal or bind.
 */
public abstract class FragmentWhiteLightBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout clEndTime;

    @NonNull
    public final ConstraintLayout clStartTime;

    @NonNull
    public final ConstraintLayout clSwitchOpen;

    /**
     * Typed as EventTypeRecyclerView, so the subclass's cast requires the recycler_week view to be
     * that class or a subclass of it.
     */
    @NonNull
    public final EventTypeRecyclerView recyclerWeek;

    @NonNull
    public final SwitchButton svSwitch;

    @NonNull
    public final GwCommonTitleView titleWhiteLight;

    @NonNull
    public final AppCompatTextView tvEndTime;

    @NonNull
    public final AppCompatTextView tvSeekbar;

    @NonNull
    public final AppCompatTextView tvStartTime;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvWeek;

    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewDivider;

    @NonNull
    public final LinearLayoutCompat viewSurname;

    @NonNull
    public final WhiteLightSeekBarView whiteLightSeekbar;

    /**
     * Parameters follow the alphabetical order of the field names, not the order of the views in
     * the layout. _localFieldCount goes to ViewDataBinding as the number of observed fields; the
     * subclass passes 0.
     */
    public FragmentWhiteLightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clEndTime
        , ConstraintLayout clStartTime
        , ConstraintLayout clSwitchOpen
        , EventTypeRecyclerView recyclerWeek
        , SwitchButton svSwitch
        , GwCommonTitleView titleWhiteLight
        , AppCompatTextView tvEndTime
        , AppCompatTextView tvSeekbar
        , AppCompatTextView tvStartTime
        , TextView tvTime
        , TextView tvWeek
        , View viewDivider
        , LinearLayoutCompat viewSurname
        , WhiteLightSeekBarView whiteLightSeekbar
        ) {
        // Must run first; the superclass keeps the component, the root and the field count before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clEndTime = clEndTime;
        this.clStartTime = clStartTime;
        this.clSwitchOpen = clSwitchOpen;
        this.recyclerWeek = recyclerWeek;
        this.svSwitch = svSwitch;
        this.titleWhiteLight = titleWhiteLight;
        this.tvEndTime = tvEndTime;
        this.tvSeekbar = tvSeekbar;
        this.tvStartTime = tvStartTime;
        this.tvTime = tvTime;
        this.tvWeek = tvWeek;
        this.viewDivider = viewDivider;
        this.viewSurname = viewSurname;
        this.whiteLightSeekbar = whiteLightSeekbar;
    }

    @NonNull
    public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app has set one; the four-argument overload
        // does the inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWhiteLightBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_white_light; it binds without inflating again.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout params.
        return androidx.databinding.ViewDataBinding.<FragmentWhiteLightBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_white_light, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentWhiteLightBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_white_light, null, false, component);
    }
    @Deprecated
    public static FragmentWhiteLightBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the base type and looks up the class for the layout id, so
        // the result is cast back here.
        return (FragmentWhiteLightBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_white_light);
    }
}
