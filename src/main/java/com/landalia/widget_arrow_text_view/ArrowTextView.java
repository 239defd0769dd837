/*
 * Inflates a layout holding a main label and a tip label into this LinearLayout, then styles both
 * from XML attributes. initView runs once from the constructor and applies one text size and one
 * colour to both labels. The getters and setters work on the two public TextView fields, returning
 * an empty string or doing nothing when a field is null.
 */
package com.landalia.widget_arrow_text_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.strings.StringResTypedArrayHook;

public class ArrowTextView extends LinearLayout {

    public TextView textView;
    public TextView tipTextView;


    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public void initView(Context context, AttributeSet attrs) {


        // Inflation must come before the two findViewById lookups, because the labels exist as
        // children only once the layout is attached here.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.fenrano.widget_gw_business.R.layout.arrowTextViewLayout, this);
        textView = (TextView) findViewById(com.fenrano.widget_gw_business.R.id.arrowTextViewText);
        tipTextView = (TextView) findViewById(com.fenrano.widget_gw_business.R.id.arrowTextViewTip);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.fenrano.widget_gw_business.R.styleable.ArrowTextView);
        String text = StringResTypedArrayHook.getStringOrReplaced(typedArray, com.fenrano.widget_gw_business.R.styleable.ArrowTextView_text);
        String tipText = StringResTypedArrayHook.getStringOrReplaced(typedArray, com.fenrano.widget_gw_business.R.styleable.ArrowTextView_tipText);
        // getDimension returns pixels, and the fallback is 16sp converted with the display
        // metrics, e.g. 32px at a scaled density of 2. Both setTextSize calls pass COMPLEX_UNIT_PX
        // so the value is not scaled a second time.
        float textSize = typedArray.getDimension(com.fenrano.widget_gw_business.R.styleable.ArrowTextView_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // Holds a resolved colour value, not an id, and falls back to the shared line colour when
        // textColor is absent.
        int resId = typedArray.getColor(com.fenrano.widget_gw_business.R.styleable.ArrowTextView_textColor, getResources().getColor(com.landalia.res_shared.R.color.line));

        textView.setText(text);
        textView.setTextColor(resId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipTextView.setText(tipText);
        tipTextView.setTextColor(resId);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Recycling follows every attribute read, since the TypedArray must not be touched once it
        // is returned.
        typedArray.recycle();
    }

    public String getText() {
        if (textView == null)
            return "";
        return textView.getText().toString();
    }

    public String getTipText() {
        if (tipTextView == null)
            return "";
        return tipTextView.getText().toString();
    }

    public void setText(String text) {
        if (textView != null)
            textView.setText(text);
    }

    public void setTipText(String text) {
        if (tipTextView != null)
            tipTextView.setText(text);
    }
}
