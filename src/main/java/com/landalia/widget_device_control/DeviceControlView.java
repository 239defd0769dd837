/*
 * Shows a row of up to ten icon-and-label control items and sends their taps to one listener.
 * initView builds every item once into group, then addVisibleItems attaches only those whose bit
 * is set in visibilityMask, in ascending index order. onLayout places the attached items from the
 * right edge leftwards, each childWidth wide, and records where the item carrying the R.string.C1
 * label lands. Callers address items by group index, which stays fixed whatever the mask shows.
 */
package com.landalia.widget_device_control;

import com.landalia.res_shared.R;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.app.AppBuildInfo;
import app.bits.BitUtils;
import app.utils.DensityUtils;

public class DeviceControlView extends LinearLayout {
    public Context context;
    public int itemMargin = 4 * DensityUtils.getScreenWidth(AppBuildInfo.application) / 25;
    public int itemMinWidth = DensityUtils.dp2px(AppBuildInfo.application,55);
    /**
     * Starts at 0, so items have zero width until setItemWidth supplies a value; onLayout also
     * uses it as the step between items.
     */
    public int childWidth = 0;//每个item的宽度
    /**
     * Overwritten with 66dp by getItemWith during construction, before createItems reads it.
     */
    public int itemHeight = (int) getResources().getDimension(R.dimen.s);
    public int itemPadding = DensityUtils.dp2px(AppBuildInfo.application,30);

    /**
     * These three are updated only in onLayout, and only when a visible matching item is laid out;
     * otherwise they keep their previous values.
     */
    public int menuItemIndex;//menu的Index
    public int menuItemHeight; //menu的Height
    public int menuItemLeft; //menu的Left

    public interface OnItemClickListener{
        /**
         * 点击事件
         * @param view
         */
        void onItemClick(View view);
    }
    public OnItemClickListener mOnItemClickListener;
    /**
     * Holds every item created, whether attached or not, indexed like itemIcons and itemTexts;
     * setItemContent, setNewAI and setSetTips address items by this index.
     */
    public List<DeviceItemControl> group = new ArrayList<>();
    /**
     * Parallel to itemTexts, so entry i is the icon of item i; createItems loops over this array's
     * length, so itemTexts must be at least as long.
     */
    public int[] itemIcons = {R.drawable.X3,R.drawable.y6,R.drawable.K6
            ,R.drawable.Y3,R.drawable.a,R.drawable.n6
            ,R.drawable.D1, com.fenrano.widget_gw_business.R.drawable.j, R.drawable.G6, R.drawable.N};


    public String[] itemTexts = {
             getResources().getString(R.string.To)
            ,getResources().getString(R.string.c8)
            ,getResources().getString(R.string.t1)
            ,getResources().getString(R.string.up)
            ,"AI "
            ,getResources().getString(R.string.Ul)
            ,getResources().getString(R.string.pf)
            ,getResources().getString(R.string.Wg)
            ,getResources().getString(R.string.C1)
            ,getResources().getString(R.string.d8)
    };

    public int state = 0;
    /**
     * A set bit i means item i is attached; the default 0b100 shows only item 2, and bits above 9
     * have no item and are ignored.
     */
    public int visibilityMask = 0b100;



    public DeviceControlView(Context context, final AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DeviceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void getItemWith(){
        TextPaint paint = new TextPaint();
        Rect bounds = new Rect();
        paint.setTextSize(DensityUtils.dp2px(context,12));
        int maxWidth = 0;
        for (String text:itemTexts) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            int w = bounds.width();
            if (w > maxWidth){
                maxWidth = w;
            }
        }
        itemHeight = DensityUtils.dp2px(context,66);
    }

    public final void createItems() {
        // One LayoutParams instance is shared by all items, so a width set through any item's
        // params applies to every item, attached or not.
        LayoutParams params = new LayoutParams(childWidth, itemHeight);
        for (int i = 0; i < itemIcons.length; i++) {
            DeviceItemControl child = new DeviceItemControl(context,itemIcons[i],itemTexts[i],childWidth);
            child.setLayoutParams(params);
            // The tag is the group index, so an OnItemClickListener can tell which item was tapped
            // even though child positions shift with the mask.
            child.setTag(i);
            group.add(child);
            child.setOnClickListener(v -> handleClick(v));

        }
    }

    /**
     * Order matters: itemHeight must be set before createItems builds the params, and group must
     * be filled before addVisibleItems reads it.
     */
    public final void initView(){
        setWillNotDraw(false);
        getItemWith();
        createItems();
        addVisibleItems();
    }


    public final void addVisibleItems() {
        for (int i = 0; i < itemIcons.length; i++) {
            // For example, a mask of 0b1010 attaches items 1 and 3 in that order, so item 1
            // becomes child 0 and sits rightmost.
            if (BitUtils.INSTANCE.getBit(visibilityMask,i) == 1) {
                addView(group.get(i));
            }
        }
    }

    /**
     * Reads bit b of visibilityMask with the same test addVisibleItems uses; with the default
     * 0b100 only b = 2 returns true.
     */
    public boolean isFlagSet(byte b) {
        return 1 == ((visibilityMask >> b) & 0x01);
    }


    public int getChildWidth() {
        return childWidth;
    }

    public List<DeviceItemControl> getGroup() {
        return group;
    }

    public void setVisibilityMask(int visibilityMask) {
        // An unchanged mask returns early, so repeated calls don't detach and reattach the items.
        if (visibilityMask != this.visibilityMask) {
            this.visibilityMask = visibilityMask;
            removeAllViews();
            addVisibleItems();
        }
    }

    public void reset(){

    }

    @SensorsDataInstrumented
    public final void handleClick(View v){
        // The listener is optional; the analytics tracking call below runs whether or not one is
        // set.
        if (mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v);
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setItemContent(int index,int icon,String title){
        // An out-of-range index is ignored without error; index is a group index, not a child
        // position.
        if (index < 0 || index >= (group.size())){
            return;
        }
        group.get(index).setImageViewResource(icon);
        group.get(index).setMenuTextMsg(title);
    }

    @Override
    public void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Child i spans from width - (i+1)*childWidth to width - i*childWidth; for example, a
            // width of 1080 and a childWidth of 200 put child 0 at 880..1080 and child 1 at
            // 680..880, each at the full measured height.
            int r2 = width - i * childWidth;
            int l2 = r2 - childWidth;
            child.layout(l2,0,r2,height);
            if (child instanceof DeviceItemControl){
                if (child.getVisibility() == View.VISIBLE) {
                    // Records where the item originally labelled R.string.C1 sits; menuItemIndex
                    // is its child position, not its group index.
                    if (getResources().getString(R.string.C1).equals(((DeviceItemControl) child).getItemText())) {
                        menuItemLeft = l2;
                        menuItemHeight = height;
                        menuItemIndex = i;
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setItemWidth(int width) {
        // Stored first so that the next onLayout steps by the new width.
        childWidth = width;
        // Only attached children are walked here; detached items get the width through the
        // LayoutParams they share.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.width = width;
            child.setLayoutParams(params);
        }
        // A new layout pass is needed for onLayout to re-place the children at the new width.
        requestLayout();
    }

    public void setNewAI(boolean b) {
        // Index 4 is the item built with the "AI " label; true swaps its icon for the item's frame
        // layout, and false restores the icon.
        DeviceItemControl deviceItemControl = group.get(4);
        if (b) {
            deviceItemControl.setImageSize(true);
        } else {
            deviceItemControl.setImageSize(false);
        }
    }

    public void setOnItemControlClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public void setSetTips(boolean isVisibleTips) {
        if (isVisibleTips) {
            // False restores R.drawable.y6, the icon that item 1 was created with.
            group.get(1).setImageViewResource(R.drawable.W3);
        } else {
            group.get(1).setImageViewResource(R.drawable.y6);
        }
    }
}
