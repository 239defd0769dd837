/*
 * Declares the typed holder for a layout of four views, whose root is the LinearLayoutCompat in
 * clRoot, plus the static ways to obtain it. The short bind and inflate forms pass
 * DataBindingUtil's default component to the deprecated forms. Those call ViewDataBinding's bind
 * or inflateInternal with R.layout.activity_dev_share_invite_info and cast the result to this
 * class.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.landalia.compo_impl_config_net.R;

/**
 * Abstract holder for R.layout.activity_dev_share_invite_info. clRoot is the layout's root, and fcvContainer hosts a fragment.
 */
public abstract class ActivityDevShareInviteInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayoutCompat clRoot;

  @NonNull
  public final FragmentContainerView fcvContainer;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The root itself is one of the four views received here, so the subclass needs no separate
   * field for it.
   */
  public ActivityDevShareInviteInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backBtn, LinearLayoutCompat clRoot,
      FragmentContainerView fcvContainer, RelativeLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.clRoot = clRoot;
    this.fcvContainer = fcvContainer;
    this.rlTitle = rlTitle;
  }

  public static ActivityDevShareInviteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only lends layout
   * parameters.
   */
  @NonNull
  public static ActivityDevShareInviteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevShareInviteInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated R.layout.activity_dev_share_invite_info.
    return (ActivityDevShareInviteInfoBinding)bind(component, view, R.layout.activity_dev_share_invite_info);
  }

  @Deprecated
  @NonNull
  public static ActivityDevShareInviteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal builds, so the cast to this type
    // holds.
    return (ActivityDevShareInviteInfoBinding)inflateInternal(inflater, R.layout.activity_dev_share_invite_info, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout parameters on the XML root are not applied until the view is
   * attached.
   */
  @NonNull
  public static ActivityDevShareInviteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevShareInviteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDevShareInviteInfoBinding)inflateInternal(inflater, R.layout.activity_dev_share_invite_info, null, false, component);
  }
}
