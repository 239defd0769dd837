/*
 * A ConstraintLayout compound view that inflates a fixed layout into itself and hands out the
 * input box and the icon inside it through getters. Every constructor runs initView, so both
 * fields are filled before a constructed instance can be asked for them.
 */
package com.landalia.widget_icon_edit_text;

import com.fenrano.widget_gw_business.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public class IconEditText extends ConstraintLayout {
    // 输入框
    private EditText editText;
    // 图标
    private ImageView imageView;

    public IconEditText(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children to it, which is why
        // the two findViewById lookups below can find them on this view itself.
        layoutInflater.inflate(R.layout.layout7f0c02ab, this);
        editText = findViewById(R.id.Q);
        imageView = findViewById(R.id.W);
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public IconEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Each of the three constructors calls initView.
     */
    public IconEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
