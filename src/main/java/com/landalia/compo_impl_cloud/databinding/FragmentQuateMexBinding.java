/*
 * Gives callers typed, non-null references to the views of R.layout.fragment_smart_guard, so they
 * don't need findViewById lookups. Every static bind and inflate factory ends in ViewDataBinding's
 * bind or inflateInternal with that layout id, then casts the result to this type. The concrete
 * subclass maps the view tree and passes each view to the constructor, which stores it once in a
 * final field. The overloads without a component argument fill in DataBindingUtil's default
 * component. Because the fields are final, one instance stays tied to a single inflated view tree.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_cloud.R;
import com.landalia.impl_cloud_quatemex.widget.BottomStatusLayout;
import com.landalia.impl_cloud_quatemex.widget.IISSearchLayout;
import com.landalia.marquee_text.MarqueeTextView;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview;
import com.landalia.widget_common.recycleview.NoClickRecyclerView;
import com.landalia.widget_event_type_view.EventTypeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Callers only ever hold this abstract type; instances come from the factories below, which cast
 * whatever ViewDataBinding returns for the layout id.
 */
public abstract class FragmentQuateMexBinding extends ViewDataBinding {
    /**
     * Each view field is final and non-null and is set only by the constructor, so adding or
     * removing a view in the layout means changing this field list, the constructor parameters and
     * the subclass call together.
     */
    @NonNull
    public final ConstraintLayout clDevName;
    @NonNull
    public final ConstraintLayout clInput;
    @NonNull
    public final ConstraintLayout clInputAndType;
    @NonNull
    public final DateScrollView dateRv;
    @NonNull
    public final EditText etInputKey;
    @NonNull
    public final EventTypeView evAlarmType;
    @NonNull
    public final GwHorizontalScrollview eventTypeScroll;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivChooseAll;
    @NonNull
    public final ImageView ivClearInput;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivDownChoseDevice;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivStickyArrow;
    @NonNull
    public final ImageView ivStickyChangeLayoutmgr;
    @NonNull
    public final BottomStatusLayout layoutBottom;
    @NonNull
    public final IISSearchLayout layoutIisSearch;
    @NonNull
    public final LinearLayout llChooseAll;
    @NonNull
    public final LinearLayout llDateScroll;
    @NonNull
    public final LinearLayout llDelete;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llStickyTitle;
    @NonNull
    public final LinearLayout llTimeArrow;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final RecyclerView rvEvent;
    @NonNull
    public final NoClickRecyclerView rvVipIcon;
    @NonNull
    public final View searchViewMask;
    @NonNull
    public final TextView tvAiTip;
    @NonNull
    public final TextView tvCancelEdit;
    @NonNull
    public final TextView tvChooseAll;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final AppCompatTextView tvDevName;
    @NonNull
    public final TextView tvFilterDate;
    @NonNull
    public final MarqueeTextView tvMarqueeHint;
    @NonNull
    public final TextView tvSearchSize;
    @NonNull
    public final TextView tvStickyTime;
    @NonNull
    public final PtrFrameLayout vPullRefresh;
    @NonNull
    public final View viewEditMask;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observable-field
     * listeners from it. The remaining arguments are assigned by position, so their order must
     * match the order of the casts in the subclass's super call.
     */
    public FragmentQuateMexBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clDevName, ConstraintLayout clInput, ConstraintLayout clInputAndType,
        DateScrollView dateRv, EditText etInputKey, EventTypeView evAlarmType,
        GwHorizontalScrollview eventTypeScroll, ImageView ivBack, ImageView ivChooseAll,
        ImageView ivClearInput, ImageView ivDelete, ImageView ivDownChoseDevice, ImageView ivMore,
        ImageView ivSearch, ImageView ivStickyArrow, ImageView ivStickyChangeLayoutmgr,
        BottomStatusLayout layoutBottom, IISSearchLayout layoutIisSearch, LinearLayout llChooseAll,
        LinearLayout llDateScroll, LinearLayout llDelete, LinearLayout llEdit,
        LinearLayout llSearch, LinearLayout llStickyTitle, LinearLayout llTimeArrow,
        LinearLayout llTitle, RecyclerView rvEvent, NoClickRecyclerView rvVipIcon,
        View searchViewMask, TextView tvAiTip, TextView tvCancelEdit, TextView tvChooseAll,
        TextView tvDelete, AppCompatTextView tvDevName, TextView tvFilterDate,
        MarqueeTextView tvMarqueeHint, TextView tvSearchSize, TextView tvStickyTime,
        PtrFrameLayout vPullRefresh, View viewEditMask) {
        // The parent must record the component and root before any field is set, as Java requires
        // super to run first.
        super(_bindingComponent, _root, _localFieldCount);
        this.clDevName = clDevName;
        this.clInput = clInput;
        this.clInputAndType = clInputAndType;
        this.dateRv = dateRv;
        this.etInputKey = etInputKey;
        this.evAlarmType = evAlarmType;
        this.eventTypeScroll = eventTypeScroll;
        this.ivBack = ivBack;
        this.ivChooseAll = ivChooseAll;
        this.ivClearInput = ivClearInput;
        this.ivDelete = ivDelete;
        this.ivDownChoseDevice = ivDownChoseDevice;
        this.ivMore = ivMore;
        this.ivSearch = ivSearch;
        this.ivStickyArrow = ivStickyArrow;
        this.ivStickyChangeLayoutmgr = ivStickyChangeLayoutmgr;
        this.layoutBottom = layoutBottom;
        this.layoutIisSearch = layoutIisSearch;
        this.llChooseAll = llChooseAll;
        this.llDateScroll = llDateScroll;
        this.llDelete = llDelete;
        this.llEdit = llEdit;
        this.llSearch = llSearch;
        this.llStickyTitle = llStickyTitle;
        this.llTimeArrow = llTimeArrow;
        this.llTitle = llTitle;
        this.rvEvent = rvEvent;
        this.rvVipIcon = rvVipIcon;
        this.searchViewMask = searchViewMask;
        this.tvAiTip = tvAiTip;
        this.tvCancelEdit = tvCancelEdit;
        this.tvChooseAll = tvChooseAll;
        this.tvDelete = tvDelete;
        this.tvDevName = tvDevName;
        this.tvFilterDate = tvFilterDate;
        this.tvMarqueeHint = tvMarqueeHint;
        this.tvSearchSize = tvSearchSize;
        this.tvStickyTime = tvStickyTime;
        this.vPullRefresh = vPullRefresh;
        this.viewEditMask = viewEditMask;
    }

    /**
     * The view must be the root of a tree inflated from R.layout.fragment_smart_guard, because the
     * binding lookup is keyed on that layout id together with the view's tag.
     */
    public static FragmentQuateMexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * As with LayoutInflater.inflate, root supplies layout params, and the new tree is added to
     * root only when attachToRoot is true.
     */
    @NonNull
    public static FragmentQuateMexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only if the binding registered for R.layout.fragment_smart_guard is a
     * subclass of this type; any other binding class would fail here with ClassCastException.
     */
    @Deprecated
    public static FragmentQuateMexBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentQuateMexBinding)bind(component, view, R.layout.fragment_smart_guard);
    }

    /**
     * inflateInternal inflates the layout and binds its root in one step, so the returned object
     * already holds every view field.
     */
    @Deprecated
    @NonNull
    public static FragmentQuateMexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentQuateMexBinding)inflateInternal(inflater, R.layout.fragment_smart_guard, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller must add it to a hierarchy.
     */
    @NonNull
    public static FragmentQuateMexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent is fixed to null and attachToRoot to false, so only the component differs from
     * the one-argument overload.
     */
    @Deprecated
    @NonNull
    public static FragmentQuateMexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentQuateMexBinding)inflateInternal(inflater, R.layout.fragment_smart_guard, null, false, component);
    }
}
