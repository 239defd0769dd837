/*
 * Builds one control item by inflating a layout into itself that holds an icon, a label and an
 * alternate frame layout, and lets callers swap the icon, change the label or toggle between icon
 * and frame. Only the constructor that takes an icon inflates the views; the two AttributeSet
 * constructors leave the view fields null.
 */
package com.landalia.widget_device_control;

import com.fenrano.widget_gw_business.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.locale2.ChineseLocaleUtils;
import app.utils.DensityUtils;

public class DeviceItemControl extends LinearLayout {
    public ImageView imageView;
    public TextView textView;
    public FrameLayout frameLayout;


    public Context context;
    /**
     * Set once by the constructor; setMenuTextMsg changes the shown label but not this value,
     * which is what getItemText returns.
     */
    public String itemText;

    public int index;


    public DeviceItemControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeviceItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceItemControl(Context context, int itemIcon, String itemText, int childWidth) {
        super(context);
        this.context = context;
        this.index = childWidth;
        this.itemText = itemText;
        initViews(context,itemIcon,itemText);
    }

    public final void initViews(Context context,int itemIcon,String itemText) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout7f0c02cf, this);
        frameLayout = findViewById(R.id.O);
        imageView = findViewById(R.id.z0);
        textView = findViewById(R.id.A2);
        imageView.setImageResource(itemIcon);
        // Outside a Chinese locale the label is top-aligned, centred horizontally and given a
        // fixed 31dp height.
        if (!ChineseLocaleUtils.isChineseLocale(context)) {
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textView.setHeight(DensityUtils.dp2px(context, 31.0f));
        }
        textView.setText(itemText);
    }

    public DeviceItemControl getDeviceItemControl(){
        return this;
    }

    public ImageView getImgView(){
        return imageView;
    }

    public String getItemText(){
        return itemText;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageSize(boolean b) {
        // The label's existing params are changed in place and reassigned below so that the new
        // margin takes effect.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        // True shows the frame layout in place of the icon and adds a 9dp right margin to the
        // label; false reverses both.
        if (b) {
            frameLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            layoutParams.rightMargin = (DensityUtils.dp2px(context, 9.0F));
        } else {
            frameLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = 0;
        }
        textView.setLayoutParams(layoutParams);
    }

    public void setImageViewResource(int itemIcon){
        imageView.setImageResource(itemIcon);
    }

    public void setMenuTextMsg(String msg) {
        textView.setText(msg);
    }


}
