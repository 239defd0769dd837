/*
 * Exposes the views of a light-settings screen as typed, non-null fields. These are a title, a
 * switch row with a switch, a seek bar with its label text, start and end time rows, a week list,
 * two plain text views, a divider and a linear container. Instances come only from the static bind
 * and inflate methods, which route through the data binding library; the library creates the
 * concrete subclass, locates each view and passes them to the constructor. Overloads without a
 * component argument fill in the library's default component.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.SwitchButton;
import com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView;
import com.landalia.impl_monitor.ui.widget.white_light_seekbar.WhiteLightSeekBarView;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentWhiteLightBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clStartTime;

  @NonNull
  public final ConstraintLayout clSwitchOpen;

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

  @NonNull
  public final View viewDivider;

  @NonNull
  public final LinearLayoutCompat viewSurname;

  @NonNull
  public final WhiteLightSeekBarView whiteLightSeekbar;

  /**
   * Parameters arrive in alphabetical field order, not screen order, so a subclass must pass views
   * in exactly this sequence. Swapping two values of the same type, such as two of the three
   * AppCompatTextView parameters, would compile but bind the wrong view.
   */
  public FragmentWhiteLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEndTime, ConstraintLayout clStartTime, ConstraintLayout clSwitchOpen,
      EventTypeRecyclerView recyclerWeek, SwitchButton svSwitch, GwCommonTitleView titleWhiteLight,
      AppCompatTextView tvEndTime, AppCompatTextView tvSeekbar, AppCompatTextView tvStartTime,
      TextView tvTime, TextView tvWeek, View viewDivider, LinearLayoutCompat viewSurname,
      WhiteLightSeekBarView whiteLightSeekbar) {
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

  /**
   * Attaches to a view that was already inflated from this layout, using the default component.
   */
  public static FragmentWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the library's bind with the same layout integer that the inflate methods use,
    // then casts the result to this type.
    return (FragmentWhiteLightBinding)bind(component, view, 2131558873);
  }

  @Deprecated
  @NonNull
  public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root when attachToRoot is true; otherwise root only lends layout
    // parameters. The cast holds because the library builds the subclass for this layout.
    return (FragmentWhiteLightBinding)ViewDataBinding.inflateInternal(inflater, 2131558873, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result stands alone and the caller must attach it.
    return (FragmentWhiteLightBinding)ViewDataBinding.inflateInternal(inflater, 2131558873, null, false, component);
  }
}
