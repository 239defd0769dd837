/*
 * Flow layout of nickname tags that wraps children into rows and tracks one selected tag. setTags
 * inflates one child per NicknameBean, and entries flagged as "add" show only an icon. onMeasure
 * stores each child's rectangle in childRects and onLayout places children from that list, so
 * layout depends on a measure pass over the same children. The selection lives in selectedIndex,
 * is changed by setSelectItem or by clicks, and is read through getSelectNickName.
 */
package com.landalia.compo_impl_confignet.view;

import com.landalia.compo_impl_config_net.R;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.landalia.compo_impl_confignet.entity.NicknameBean;
import com.landalia.lib_skin.DynamicSkinHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.app.AppBuildInfo;
import app.skin.ThemeColor;
import app.utils.DensityUtils;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {

    /**
     * Holds one rectangle per child, in child order, rebuilt on every measure.
     */
    public List<Rect> childRects = new ArrayList<Rect>();

    public int horizontalSpacing;
    public int verticalSpacing;

    public List<NicknameBean> nicknames = new ArrayList<>();
    /**
     * Starts at 0 and setTags leaves it unchanged, so before any selection the first tag is
     * reported as selected.
     */
    public int selectedIndex;
    public OnTagClickListener listener;

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSpacing(context);
    }

    public final void initSpacing(Context context) {
        this.horizontalSpacing = DensityUtils.dp2px(context, 16);
        this.verticalSpacing = DensityUtils.dp2px(context, 16);
    }

    public interface OnTagClickListener {
        void onItemClicked(NicknameBean nicknameBean);
    }
    /**
     * Replaces all previous children and entries. The beans are copied into this view's own list,
     * so later changes to the caller's list do not affect it.
     */
    public void setTags(List<NicknameBean> beans) {
        removeAllViews();
        nicknames.clear();
        nicknames.addAll(beans);
        for (NicknameBean nickname : nicknames) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_layout, null);

            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(getContext(),32)));
            v.setMinimumWidth(DensityUtils.dp2px(AppBuildInfo.application,56));

            TextView textView = v.findViewById(R.id.p0);
            AppCompatImageView add = v.findViewById(R.id.J0);
            // Add entries keep the inflated background and hide the text.
            if (nickname.isAddUI()){
                add.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
            }else {
                textView.setTextColor(getContext().getResources().getColor(R.color.B));
                textView.setText(nickname.getValue());
                v.setBackgroundResource(R.drawable.t7);
                add.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
            }
            addView(v);
            v.setOnClickListener(view -> {
                OnTagClicked(nickname,textView,view);
            });
        }
    }

    /**
     * Repaints every child: only index i gets the rounded theme-color background and the O text
     * color. An out-of-range index is still stored, but then no tag is highlighted.
     */
    public void setSelectItem(int selectedIndex){
        int childCount = getChildCount();
        this.selectedIndex = selectedIndex;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            TextView textView = childAt.findViewById(R.id.p0);
            if (selectedIndex == i) {
                childAt.setBackground(DynamicSkinHelper.INSTANCE.createRoundedBackground(ThemeColor.getThemeColor(), 16, null));
                textView.setTextColor(getContext().getResources().getColor(R.color.O));
            } else {
                childAt.setBackgroundResource(R.drawable.t7);
                textView.setTextColor(getContext().getResources().getColor(R.color.B));
            }
        }
    }

    public int getSelectItem(){
        return selectedIndex;
    }

    /**
     * Falls back to the first entry when selectedIndex is out of range, and returns null only for
     * an empty list: with 3 tags and index 5 it returns tag 0.
     */
    public NicknameBean getSelectNickName() {
        NicknameBean name = null;
        if (!nicknames.isEmpty()&&selectedIndex >= 0&&selectedIndex < nicknames.size()) {
            name = nicknames.get(selectedIndex);
        }
        if (name == null && !nicknames.isEmpty()){
            name = nicknames.get(0);
        }
        return name;
    }

    @SensorsDataInstrumented
    public final void OnTagClicked(NicknameBean data, TextView textView, View view) {
        Logger2.info("TagLayout","click data:"+data);
        if (listener!=null){
            listener.onItemClicked(data);
            if(data.isAddUI()){
                Logger2.info("TagLayout","click add Item");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            TextView textView1 = childAt.findViewById(R.id.p0);
            childAt.setBackgroundResource(R.drawable.t7);
            textView1.setTextColor(getContext().getResources().getColor(R.color.B));
        }
        view.setBackground(DynamicSkinHelper.INSTANCE.createRoundedBackground(ThemeColor.getThemeColor(), 16, null));
        textView.setTextColor(getContext().getResources().getColor(R.color.O));
        // indexOf returns the first equal element, so among tags that compare equal the first
        // one's index is stored.
        selectedIndex = nicknames.indexOf(data);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnDeviceItemClickListener(TagLayout.OnTagClickListener onTagClickListener){
        listener=onTagClickListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Place children where we measured them.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            Rect rect = childRects.get(i);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clear what we had before.
        childRects.clear();

        // Keep track of where we're going next.
        int x = 0;
        int y = 0;

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Run through all the child views and measure them.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);

            view.measure(0, 0);

            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();

            // Do we need to wrap?
            if (x > 0 && x + viewWidth > parentWidth) {
                x = 0;
                y += viewHeight + verticalSpacing;
            }

            // We know where this view will be, so add it.
            childRects.add(new Rect(x, y, x + viewWidth, y + viewHeight));

            // Move x forward.
            x += viewWidth + horizontalSpacing;
            // Adds the last child's height so the final row is counted. No children gives height
            // 0, and the width always equals the parent spec size.
            if (i == count - 1) {
                y += viewHeight;
            }
        }

        // Set that size.
        setMeasuredDimension(parentWidth, y);
    }
}
