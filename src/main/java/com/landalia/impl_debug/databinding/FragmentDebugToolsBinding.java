/*
 * Exposes the 42 views of the fragment_debug_tools layout as final typed fields and provides
 * static factories that inflate that layout or attach to an existing view tree built from it.
 * Fields and constructor parameters are grouped by widget type, with types in alphabetical order
 * and names alphabetical within each type. Every factory ends in a ViewDataBinding call keyed by
 * R.layout.fragment_debug_tools, and the forms without a component use DataBindingUtil's default
 * one. A concrete subclass finds the views and passes them to the constructor.
 */
package com.landalia.impl_debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_debug.R;
import com.landalia.switch_view.SwitchView;
import com.landalia.widget_arrow_text_view.ArrowTextView;

public abstract class FragmentDebugToolsBinding extends ViewDataBinding {
  /**
   * Fourteen ArrowTextView fields run from here through atvThirdPointsInfo, all of the same type.
   * Their relative order in the constructor is therefore the only thing tying each argument to its
   * field.
   */
  @NonNull
  public final ArrowTextView atvChangedPermissionInfo;

  @NonNull
  public final ArrowTextView atvFellowWechatOfficialAccount;

  @NonNull
  public final ArrowTextView atvFinishAllActivity;

  @NonNull
  public final ArrowTextView atvGotoDeveloperPage;

  @NonNull
  public final ArrowTextView atvMakeAnrCrash;

  @NonNull
  public final ArrowTextView atvMakeJavaCrash;

  @NonNull
  public final ArrowTextView atvMakeNativeCrash;

  @NonNull
  public final ArrowTextView atvOpenGoogleAdInspector;

  @NonNull
  public final ArrowTextView atvOpenMyAdInspector;

  @NonNull
  public final ArrowTextView atvShowCoinsDialog;

  @NonNull
  public final ArrowTextView atvStartFeedBackActivity;

  @NonNull
  public final ArrowTextView atvStartWeiboHotSearch;

  @NonNull
  public final ArrowTextView atvTestUrlParser;

  @NonNull
  public final ArrowTextView atvThirdPointsInfo;

  /**
   * Five Button fields follow, ordered alphabetically by name like every other group in this
   * class.
   */
  @NonNull
  public final Button btGotoWebview;

  @NonNull
  public final Button btLogFileSize;

  @NonNull
  public final Button btMaxCacheDuration;

  @NonNull
  public final Button btNormalCacheDuration;

  @NonNull
  public final Button btSavePtzTime;

  /**
   * Five ConstraintLayout fields follow. The layout defines their children, and this class only
   * holds the container references.
   */
  @NonNull
  public final ConstraintLayout clGotoWebview;

  @NonNull
  public final ConstraintLayout clLogFileSize;

  @NonNull
  public final ConstraintLayout clMaxCacheDuration;

  @NonNull
  public final ConstraintLayout clNormalCacheDuration;

  @NonNull
  public final ConstraintLayout clPtzTime;

  /**
   * Five EditText fields follow. Reading their text is left to the code that uses this binding,
   * because the class binds no data itself.
   */
  @NonNull
  public final EditText etLogFileSize;

  @NonNull
  public final EditText etMaxCacheDuration;

  @NonNull
  public final EditText etNormalCacheDuration;

  @NonNull
  public final EditText etPtzTime;

  @NonNull
  public final EditText etWebviewUrl;

  /**
   * Five RelativeLayout fields follow, again in alphabetical order.
   */
  @NonNull
  public final RelativeLayout rlEnableSnapshot;

  @NonNull
  public final RelativeLayout rlIotMjpegEncode;

  @NonNull
  public final RelativeLayout rlIotMonitorPlayerDebug;

  @NonNull
  public final RelativeLayout rlIotMonitorVideoPlayerDebug;

  @NonNull
  public final RelativeLayout rlMakeCrashAfterAppStart5s;

  /**
   * Five SwitchView fields follow, using the same switch widget type as the debug settings
   * binding.
   */
  @NonNull
  public final SwitchView svEnableSnapshot;

  @NonNull
  public final SwitchView svIotDebugOption;

  @NonNull
  public final SwitchView svIotVideoDebugOption;

  @NonNull
  public final SwitchView svMakeCrashAfterAppStart5s;

  @NonNull
  public final SwitchView svMjpegEncode;

  /**
   * The three TextView fields close the list and are the last constructor parameters.
   */
  @NonNull
  public final TextView tvInputLogFileSize;

  @NonNull
  public final TextView tvMaxCacheDuration;

  @NonNull
  public final TextView tvNormalCacheDuration;

  /**
   * Takes the component, root and local field count for ViewDataBinding, then the 42 views in
   * field order. Within each type group the arguments must keep this sequence. For example,
   * swapping etLogFileSize and etMaxCacheDuration would compile yet leave each field holding the
   * other EditText.
   */
  public FragmentDebugToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArrowTextView atvChangedPermissionInfo, ArrowTextView atvFellowWechatOfficialAccount,
      ArrowTextView atvFinishAllActivity, ArrowTextView atvGotoDeveloperPage,
      ArrowTextView atvMakeAnrCrash, ArrowTextView atvMakeJavaCrash,
      ArrowTextView atvMakeNativeCrash, ArrowTextView atvOpenGoogleAdInspector,
      ArrowTextView atvOpenMyAdInspector, ArrowTextView atvShowCoinsDialog,
      ArrowTextView atvStartFeedBackActivity, ArrowTextView atvStartWeiboHotSearch,
      ArrowTextView atvTestUrlParser, ArrowTextView atvThirdPointsInfo, Button btGotoWebview,
      Button btLogFileSize, Button btMaxCacheDuration, Button btNormalCacheDuration,
      Button btSavePtzTime, ConstraintLayout clGotoWebview, ConstraintLayout clLogFileSize,
      ConstraintLayout clMaxCacheDuration, ConstraintLayout clNormalCacheDuration,
      ConstraintLayout clPtzTime, EditText etLogFileSize, EditText etMaxCacheDuration,
      EditText etNormalCacheDuration, EditText etPtzTime, EditText etWebviewUrl,
      RelativeLayout rlEnableSnapshot, RelativeLayout rlIotMjpegEncode,
      RelativeLayout rlIotMonitorPlayerDebug, RelativeLayout rlIotMonitorVideoPlayerDebug,
      RelativeLayout rlMakeCrashAfterAppStart5s, SwitchView svEnableSnapshot,
      SwitchView svIotDebugOption, SwitchView svIotVideoDebugOption,
      SwitchView svMakeCrashAfterAppStart5s, SwitchView svMjpegEncode, TextView tvInputLogFileSize,
      TextView tvMaxCacheDuration, TextView tvNormalCacheDuration) {
    // The parent constructor must run first, so the view fields are assigned only after the base
    // binding state exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.atvChangedPermissionInfo = atvChangedPermissionInfo;
    this.atvFellowWechatOfficialAccount = atvFellowWechatOfficialAccount;
    this.atvFinishAllActivity = atvFinishAllActivity;
    this.atvGotoDeveloperPage = atvGotoDeveloperPage;
    this.atvMakeAnrCrash = atvMakeAnrCrash;
    this.atvMakeJavaCrash = atvMakeJavaCrash;
    this.atvMakeNativeCrash = atvMakeNativeCrash;
    this.atvOpenGoogleAdInspector = atvOpenGoogleAdInspector;
    this.atvOpenMyAdInspector = atvOpenMyAdInspector;
    this.atvShowCoinsDialog = atvShowCoinsDialog;
    this.atvStartFeedBackActivity = atvStartFeedBackActivity;
    this.atvStartWeiboHotSearch = atvStartWeiboHotSearch;
    this.atvTestUrlParser = atvTestUrlParser;
    this.atvThirdPointsInfo = atvThirdPointsInfo;
    this.btGotoWebview = btGotoWebview;
    this.btLogFileSize = btLogFileSize;
    this.btMaxCacheDuration = btMaxCacheDuration;
    this.btNormalCacheDuration = btNormalCacheDuration;
    this.btSavePtzTime = btSavePtzTime;
    this.clGotoWebview = clGotoWebview;
    this.clLogFileSize = clLogFileSize;
    this.clMaxCacheDuration = clMaxCacheDuration;
    this.clNormalCacheDuration = clNormalCacheDuration;
    this.clPtzTime = clPtzTime;
    this.etLogFileSize = etLogFileSize;
    this.etMaxCacheDuration = etMaxCacheDuration;
    this.etNormalCacheDuration = etNormalCacheDuration;
    this.etPtzTime = etPtzTime;
    this.etWebviewUrl = etWebviewUrl;
    this.rlEnableSnapshot = rlEnableSnapshot;
    this.rlIotMjpegEncode = rlIotMjpegEncode;
    this.rlIotMonitorPlayerDebug = rlIotMonitorPlayerDebug;
    this.rlIotMonitorVideoPlayerDebug = rlIotMonitorVideoPlayerDebug;
    this.rlMakeCrashAfterAppStart5s = rlMakeCrashAfterAppStart5s;
    this.svEnableSnapshot = svEnableSnapshot;
    this.svIotDebugOption = svIotDebugOption;
    this.svIotVideoDebugOption = svIotVideoDebugOption;
    this.svMakeCrashAfterAppStart5s = svMakeCrashAfterAppStart5s;
    this.svMjpegEncode = svMjpegEncode;
    this.tvInputLogFileSize = tvInputLogFileSize;
    this.tvMaxCacheDuration = tvMaxCacheDuration;
    this.tvNormalCacheDuration = tvNormalCacheDuration;
  }

  @NonNull
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload below, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. With a null root, no parent
    // layout params are applied.
    return ViewDataBinding.<FragmentDebugToolsBinding>inflateInternal(inflater, R.layout.fragment_debug_tools, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached and parentless, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<FragmentDebugToolsBinding>inflateInternal(inflater, R.layout.fragment_debug_tools, null, false, component);
  }

  public static FragmentDebugToolsBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_debug_tools, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDebugToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding keyed by the layout id, so the cast narrows it
    // to this type.
    return (FragmentDebugToolsBinding)bind(component, view, R.layout.fragment_debug_tools);
  }
}
