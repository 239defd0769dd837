/*
 * Declares the typed view fields for the server configuration layout and the static entry points
 * that create or attach its binding. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_server_config. Every bind overload ends in the base bind with that same layout
 * id, and the result is cast to this type. The view references arrive through the constructor from
 * a concrete subclass. Since the fields are final and set once, they stay fixed for the binding's
 * lifetime.
 */
package com.landalia.impl_debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_debug.R;
import com.landalia.switch_view.SwitchView;

public abstract class FragmentServerConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView btApply;

  @NonNull
  public final TextView btReleaseServer;

  @NonNull
  public final TextView btTmpSave;

  @NonNull
  public final TextView btUseDefaultTestServer;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final RelativeLayout dialogContent2;

  @NonNull
  public final RelativeLayout dialogContent3;

  @NonNull
  public final EditText etIndexHost;

  @NonNull
  public final EditText etP2pHost;

  @NonNull
  public final EditText etValueAddedHost;

  @NonNull
  public final SwitchView svAdSdkTestServer;

  @NonNull
  public final SwitchView svHelperCenterTestServer;

  @NonNull
  public final SwitchView svMsgNoticeTestServer;

  @NonNull
  public final SwitchView svPaasServer;

  @NonNull
  public final AppCompatTextView titleOneText;

  @NonNull
  public final AppCompatTextView titleThreeText;

  @NonNull
  public final AppCompatTextView titleTwoText;

  /**
   * Stores each view exactly as given. A subclass supplies them from its slot lookups, so this
   * parameter order is the order it must pass them in. _localFieldCount goes to the base class,
   * which uses it to size its tracking of observable fields.
   */
  public FragmentServerConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btApply, TextView btReleaseServer, TextView btTmpSave,
      TextView btUseDefaultTestServer, RelativeLayout dialogContent, RelativeLayout dialogContent2,
      RelativeLayout dialogContent3, EditText etIndexHost, EditText etP2pHost,
      EditText etValueAddedHost, SwitchView svAdSdkTestServer, SwitchView svHelperCenterTestServer,
      SwitchView svMsgNoticeTestServer, SwitchView svPaasServer, AppCompatTextView titleOneText,
      AppCompatTextView titleThreeText, AppCompatTextView titleTwoText) {
    // Must run first; the base class keeps the component and root before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btApply = btApply;
    this.btReleaseServer = btReleaseServer;
    this.btTmpSave = btTmpSave;
    this.btUseDefaultTestServer = btUseDefaultTestServer;
    this.dialogContent = dialogContent;
    this.dialogContent2 = dialogContent2;
    this.dialogContent3 = dialogContent3;
    this.etIndexHost = etIndexHost;
    this.etP2pHost = etP2pHost;
    this.etValueAddedHost = etValueAddedHost;
    this.svAdSdkTestServer = svAdSdkTestServer;
    this.svHelperCenterTestServer = svHelperCenterTestServer;
    this.svMsgNoticeTestServer = svMsgNoticeTestServer;
    this.svPaasServer = svPaasServer;
    this.titleOneText = titleOneText;
    this.titleThreeText = titleThreeText;
    this.titleTwoText = titleTwoText;
  }

  @NonNull
  public static FragmentServerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so callers without their own component get the same result as
    // the deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout params are not resolved
    // against any container, and the root is left detached.
    return ViewDataBinding.<FragmentServerConfigBinding>inflateInternal(inflater, R.layout.fragment_server_config, null, false, component);
  }

  @NonNull
  public static FragmentServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, matching the single-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent lets the root's layout params resolve against it, and with attachToRoot
    // true the root is also added to that parent.
    return ViewDataBinding.<FragmentServerConfigBinding>inflateInternal(inflater, R.layout.fragment_server_config, root, attachToRoot, component);
  }

  public static FragmentServerConfigBinding bind(@NonNull View view) {
    // Resolves the binding for a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServerConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up or builds the binding for this layout id; the cast assumes the view
    // came from fragment_server_config.
    return (FragmentServerConfigBinding)bind(component, view, R.layout.fragment_server_config);
  }
}
