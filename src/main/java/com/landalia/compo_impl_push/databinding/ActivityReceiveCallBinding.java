/*
 * Declares the abstract binding for the activity_receive_call layout and gives typed final access
 * to its nine views. The static inflate overloads all lead to ViewDataBinding.inflateInternal with
 * that layout id, and the bind overloads wrap a view that is already inflated. Both fill in the
 * default component when the caller gives none. The concrete object comes from the module's mapper
 * as ActivityReceiveCallBindingImpl, so the root view must carry that layout's tag.
 */
package com.landalia.compo_impl_push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_push.R;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityReceiveCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAnswerCall;

  /**
   * Typed as CircleImageView rather than plain ImageView, so callers get that class's API without
   * a cast.
   */
  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final LinearLayout llAnswerAudioCall;

  @NonNull
  public final LinearLayout llAnswerVideoCall;

  @NonNull
  public final LinearLayout llRefuseCall;

  @NonNull
  public final TextView tvAnswerCall;

  @NonNull
  public final TextView tvAnswerVideoCall;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRefuseCall;

  /**
   * Each view argument is stored once in a final field; _localFieldCount is the number of observed
   * fields, which the Impl passes as 0.
   */
  public ActivityReceiveCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAnswerCall, CircleImageView ivHeader, LinearLayout llAnswerAudioCall,
      LinearLayout llAnswerVideoCall, LinearLayout llRefuseCall, TextView tvAnswerCall,
      TextView tvAnswerVideoCall, TextView tvDeviceName, TextView tvRefuseCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnswerCall = ivAnswerCall;
    this.ivHeader = ivHeader;
    this.llAnswerAudioCall = llAnswerAudioCall;
    this.llAnswerVideoCall = llAnswerVideoCall;
    this.llRefuseCall = llRefuseCall;
    this.tvAnswerCall = tvAnswerCall;
    this.tvAnswerVideoCall = tvAnswerVideoCall;
    this.tvDeviceName = tvDeviceName;
    this.tvRefuseCall = tvRefuseCall;
  }

  @NonNull
  public static ActivityReceiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReceiveCallBinding>inflateInternal(inflater, R.layout.activity_receive_call, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReceiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller gets the root back unattached.
    return ViewDataBinding.<ActivityReceiveCallBinding>inflateInternal(inflater, R.layout.activity_receive_call, null, false, component);
  }

  public static ActivityReceiveCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiveCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper result is cast; a view whose tag does not match this layout makes the mapper
    // throw.
    return (ActivityReceiveCallBinding)bind(component, view, R.layout.activity_receive_call);
  }
}
