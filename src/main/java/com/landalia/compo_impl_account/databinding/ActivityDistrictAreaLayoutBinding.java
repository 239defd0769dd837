/*
 * Exposes the six views of the district-area picker layout: a search input, a title bar, a
 * RecyclerView for the area list and three text views for the default area, the default code and a
 * notice. Convenience inflate and bind overloads take DataBindingUtil.getDefaultComponent() and
 * forward to deprecated overloads with a component parameter. Those overloads hand
 * R.layout.activity_district_area_layout to ViewDataBinding's inflateInternal or bind and cast the
 * result to this type. A subclass constructor supplies the views, each stored once in a final
 * field.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.account.widget.SearchAreaInputLayout;
import com.landalia.compo_impl_account.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * rvAreas is only exposed here. Its adapter and layout manager are left for callers to set.
 */
public abstract class ActivityDistrictAreaLayoutBinding extends ViewDataBinding {
    @NonNull
    public final SearchAreaInputLayout ilSearchArea;
    @NonNull
    public final GwCommonTitleView layoutTitle;
    @NonNull
    public final RecyclerView rvAreas;
    @NonNull
    public final AppCompatTextView tvDefaultArea;
    @NonNull
    public final AppCompatTextView tvDefaultCode;
    @NonNull
    public final AppCompatTextView tvNotice;

    /**
     * Passes the component, the root and the observed-field count to the base constructor, then
     * stores the six views in their final fields.
     */
    public ActivityDistrictAreaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, SearchAreaInputLayout ilSearchArea, GwCommonTitleView layoutTitle, RecyclerView rvAreas, AppCompatTextView tvDefaultArea, AppCompatTextView tvDefaultCode, AppCompatTextView tvNotice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ilSearchArea = ilSearchArea;
        this.layoutTitle = layoutTitle;
        this.rvAreas = rvAreas;
        this.tvDefaultArea = tvDefaultArea;
        this.tvDefaultCode = tvDefaultCode;
        this.tvNotice = tvNotice;
    }

    @NonNull
    public static ActivityDistrictAreaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDistrictAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent and attachToRoot false, so the caller adds the
        // returned root to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDistrictAreaLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDistrictAreaLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast needs the view to be the root of activity_district_area_layout, so that the
        // binding made for it has this type.
        return (ActivityDistrictAreaLayoutBinding)bind(component, view, R.layout.activity_district_area_layout);
    }

    @Deprecated
    @NonNull
    public static ActivityDistrictAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the view is attached to root, which then must be non-null.
        // When it is false, root only supplies layout params.
        return (ActivityDistrictAreaLayoutBinding)inflateInternal(inflater, R.layout.activity_district_area_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDistrictAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the overload above with a null parent and attachToRoot false, so the view is
        // returned unattached.
        return (ActivityDistrictAreaLayoutBinding)inflateInternal(inflater, R.layout.activity_district_area_layout, null, false, component);
    }
}
