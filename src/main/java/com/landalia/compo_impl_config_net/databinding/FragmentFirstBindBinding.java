/*
 * Exposes the thirteen views of the fragment_first_bind layout as final typed fields. Among
 * platform buttons, text views and layouts is a GwCommonTitleView from the widget_common package.
 * Static inflate and bind overloads supply the default binding component when none is given and
 * pass the layout id to ViewDataBinding, which produces the subclass that assigns the fields. The
 * layout root has no field here.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentFirstBindBinding extends ViewDataBinding {
  @NonNull
  public final Button buyVasBtn;

  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final Button laterBtn;

  @NonNull
  public final LinearLayout ll4gAdvantage;

  @NonNull
  public final LinearLayout llBuyVas;

  @NonNull
  public final LinearLayout llVasAdvantage;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final TextView tvBuyTip;

  @NonNull
  public final TextView tvImgTip1;

  @NonNull
  public final TextView tvImgTip2;

  @NonNull
  public final TextView tvVasTip;

  @NonNull
  public final TextView tvVasTitle;

  /**
   * The subclass must pass views in this parameter order. If the two lists drift apart, views of
   * the same type are swapped without any error, such as the two buttons or the five text views.
   */
  public FragmentFirstBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buyVasBtn, GwCommonTitleView ctvTitle, ImageView ivTip, Button laterBtn,
      LinearLayout ll4gAdvantage, LinearLayout llBuyVas, LinearLayout llVasAdvantage,
      RelativeLayout rlImg, TextView tvBuyTip, TextView tvImgTip1, TextView tvImgTip2,
      TextView tvVasTip, TextView tvVasTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyVasBtn = buyVasBtn;
    this.ctvTitle = ctvTitle;
    this.ivTip = ivTip;
    this.laterBtn = laterBtn;
    this.ll4gAdvantage = ll4gAdvantage;
    this.llBuyVas = llBuyVas;
    this.llVasAdvantage = llVasAdvantage;
    this.rlImg = rlImg;
    this.tvBuyTip = tvBuyTip;
    this.tvImgTip1 = tvImgTip1;
    this.tvImgTip2 = tvImgTip2;
    this.tvVasTip = tvVasTip;
    this.tvVasTitle = tvVasTitle;
  }

  /**
   * The parent is optional; with attachToRoot false it only supplies layout params for the
   * inflated root.
   */
  @NonNull
  public static FragmentFirstBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFirstBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end here. inflateInternal inflates R.layout.fragment_first_bind and returns
   * the binding made for it.
   */
  @NonNull
  @Deprecated
  public static FragmentFirstBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFirstBindBinding>inflateInternal(inflater, R.layout.fragment_first_bind, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFirstBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a fixed null parent and no attachment.
    return ViewDataBinding.<FragmentFirstBindBinding>inflateInternal(inflater, R.layout.fragment_first_bind, null, false, component);
  }

  public static FragmentFirstBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFirstBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree inflated from fragment_first_bind.
    return (FragmentFirstBindBinding)bind(component, view, R.layout.fragment_first_bind);
  }
}
