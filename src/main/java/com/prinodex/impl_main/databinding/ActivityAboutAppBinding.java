/*
 * Typed holder for the activity_about_app layout. Each public final field references one view, or
 * the nested title binding, and is assigned once in the constructor. The static factories return
 * an instance in one of two ways: wrap an already-inflated view with bind, or inflate the layout
 * with inflate. The shorter overloads supply the default binding component and, where they omit
 * them, a null parent with no attaching. The views come from a subclass, which locates them and
 * passes them up through the constructor.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public abstract class ActivityAboutAppBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout checkUpdate;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final ImageView ivNewVersionRightArrow;

  @NonNull
  public final ImageView ivWechatQrcode;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llNoWechatFollow;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final RelativeLayout rlScore;

  /**
   * This is typed as the included layout's binding, not as a View, so the views inside the title
   * layout are reached through this object's own fields.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvIcpHint;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSaveQrcode;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVasBuy;

  @NonNull
  public final TextView txAppversion;

  @NonNull
  public final TextView txUpdate;

  @NonNull
  public final TextView txVersion;

  @NonNull
  public final View viewLine;

  /**
   * Arguments are stored in the order given. _localFieldCount tells the base class how many
   * observed fields the subclass tracks: the Impl passes 1, for title.
   */
  public ActivityAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout checkUpdate, ImageView ivAbout, ImageView ivNewVersion,
      ImageView ivNewVersionRightArrow, ImageView ivWechatQrcode, View line, LinearLayout llFollow,
      LinearLayout llNoWechatFollow, LinearLayout llPrivacy, RelativeLayout rlScore,
      LayoutTitleBinding title, TextView tvCopyright, TextView tvExplanation, TextView tvFollow,
      TextView tvIcpHint, TextView tvPrivacy, TextView tvSaveQrcode, TextView tvUserAgreement,
      TextView tvVasBuy, TextView txAppversion, TextView txUpdate, TextView txVersion,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkUpdate = checkUpdate;
    this.ivAbout = ivAbout;
    this.ivNewVersion = ivNewVersion;
    this.ivNewVersionRightArrow = ivNewVersionRightArrow;
    this.ivWechatQrcode = ivWechatQrcode;
    this.line = line;
    this.llFollow = llFollow;
    this.llNoWechatFollow = llNoWechatFollow;
    this.llPrivacy = llPrivacy;
    this.rlScore = rlScore;
    this.title = title;
    this.tvCopyright = tvCopyright;
    this.tvExplanation = tvExplanation;
    this.tvFollow = tvFollow;
    this.tvIcpHint = tvIcpHint;
    this.tvPrivacy = tvPrivacy;
    this.tvSaveQrcode = tvSaveQrcode;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVasBuy = tvVasBuy;
    this.txAppversion = txAppversion;
    this.txUpdate = txUpdate;
    this.txVersion = txVersion;
    this.viewLine = viewLine;
  }

  /**
   * Wraps a view already inflated from activity_about_app. DataBindingUtil.getDefaultComponent()
   * returns null when no default component has been set, and null is accepted here.
   */
  public static ActivityAboutAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. A null root with attachToRoot
   * false yields a detached view tree.
   */
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutAppBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base bind, which hands the view to the data binding runtime
    // to pick the binding class for that layout. The cast assumes the result is this type.
    return (ActivityAboutAppBinding)bind(component, view, R.layout.activity_about_app);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_about_app and builds the binding for it in one
    // step.
    return (ActivityAboutAppBinding)inflateInternal(inflater, R.layout.activity_about_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument inflate with a null parent and attachToRoot false.
    return (ActivityAboutAppBinding)inflateInternal(inflater, R.layout.activity_about_app, null, false, component);
  }
}
