/*
 * Builds a title bar from an inflated data-binding layout, with a back image on the left, a title
 * text, and a right side holding either an image or a text. The constructor reads the
 * commonTitleView attributes once and applies them through the same public setters that callers
 * use later. It then wires the three clickable children to one optional TitleClickListener and
 * colors the whole bar. After construction, each setter writes straight to one child view of the
 * binding, so callers can change icons, texts, colors, visibility and enabled state at any time.
 */
package com.landalia.widget_common.titleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.landalia.widget_common.R;
import com.landalia.widget_common.databinding.ViewCommonTitleBinding;

import logging.Logger2;

import app.strings.StringResTypedArrayHook;

public class GwCommonTitleView extends ConstraintLayout {
    private static final String TAG = "GwCommonTitleView";

    /**
     * Set once in initView; every setter and click handler dereferences it.
     */
    private ViewCommonTitleBinding binding;
    /**
     * Read at click time rather than captured, so a listener that is set, replaced or cleared with
     * null after construction takes effect on the next click.
     */
    private TitleClickListener commonTitleClickListener;

    public GwCommonTitleView(Context context) {
        this(context, null);
    }

    public GwCommonTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with defStyleAttr 0, so initView runs once per instance.
     */
    public GwCommonTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Inflated without attaching so the styled attributes can be read first; the root joins
        // this view through the explicit addView call further down.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_common_title, this, false);

        // Absent attributes fall back to the defaults passed below: 0 for resource ids and the
        // margin, black for both colors, and false for both visibility flags.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commonTitleView);
        int leftSrc = typedArray.getResourceId(R.styleable.commonTitleView_leftSrc, 0);
        float leftMargin = typedArray.getDimension(R.styleable.commonTitleView_leftMargin, 0);
        int rightSrc = typedArray.getResourceId(R.styleable.commonTitleView_rightSrc, 0);
        String titleText = StringResTypedArrayHook.getStringOrReplaced(typedArray, R.styleable.commonTitleView_titleText);
        String rightText = StringResTypedArrayHook.getStringOrReplaced(typedArray, R.styleable.commonTitleView_rightText);

        int titleColor = typedArray.getColor(R.styleable.commonTitleView_titleColor, Color.BLACK);
        int rightTxtColor = typedArray.getColor(R.styleable.commonTitleView_rightTextColor, Color.BLACK);

        boolean visibleRightImg = typedArray.getBoolean(R.styleable.commonTitleView_visibleRightImg, false);
        boolean visibleRightTv = typedArray.getBoolean(R.styleable.commonTitleView_visibleRightTv, false);

        // The right side shows at most one of image and text; setting both flags hides both, so a
        // layout must set exactly one flag to get a visible right element.
        if (visibleRightImg && visibleRightTv) {
            Logger2.debug(TAG, "visibleRightImg and visibleRightTv can not TRUE together,reset to false");
            visibleRightImg = false;
            visibleRightTv = false;
        }
        // Every value has already been copied into locals before the array is handed back by
        // recycle.
        typedArray.recycle();

        addView(binding.getRoot());

        // A zero id or a zero margin means the attribute was absent, so the layout's own image and
        // margin stay as inflated; colors, texts and visibility are applied every time, even when
        // defaulted.
        if (leftSrc != 0) {
            setLeftRes(leftSrc);
        }
        if (0f != leftMargin) {
            setMarginLeft(leftMargin);
        }
        if (rightSrc != 0) {
            setRightRes(rightSrc);
        }

        setTitleColor(titleColor);
        setRightTxtColor(rightTxtColor);

        setTitleText(titleText);
        setRightText(rightText);

        setRightImgVisible(visibleRightImg);
        setRightTvVisible(visibleRightTv);

        // The right image and the right text both report through onRightClick, so a listener tells
        // them apart only by the View argument, which is ivAddCourse or tvRight.
        binding.ivBack.setOnClickListener(v -> {
            if (commonTitleClickListener != null) {
                commonTitleClickListener.onLeftClick(v);
            }
        });

        binding.ivAddCourse.setOnClickListener(v -> {
            if (commonTitleClickListener != null) {
                commonTitleClickListener.onRightClick(v);
            }
        });
        binding.tvRight.setOnClickListener(v -> {
            if (commonTitleClickListener != null) {
                commonTitleClickListener.onRightClick(v);
            }
        });

        // Colors this outer view; setTitleBg and setTitleBgColor change clTitle inside the binding
        // instead, which draws over this color wherever its own background is opaque.
        setBackgroundColor(ContextCompat.getColor(context, com.landalia.res_shared.R.color.title_background));
    }

    /**
     * The cast to ConstraintLayout.LayoutParams requires ivBack's parent in the binding layout to
     * be a ConstraintLayout; the float dimension is truncated to whole pixels, so 15.7 becomes 15.
     */
    private void setMarginLeft(float margin) {
        LayoutParams layoutParams = (LayoutParams) binding.ivBack.getLayoutParams();
        layoutParams.leftMargin = (int) margin;
        binding.ivBack.setLayoutParams(layoutParams);
    }

    public void enableRightIv(boolean enabled) {
        binding.ivAddCourse.setEnabled(enabled);
    }

    public void enableRightTv(boolean enabled) {
        binding.tvRight.setEnabled(enabled);
    }

    /**
     * Besides swapping between the selected and unselected icons, this also sets enabled to the
     * same value, overriding any earlier enableRightIv call.
     */
    public void selectRightIv(boolean selected) {
        binding.ivAddCourse.setEnabled(selected);
        if (selected) {
            binding.ivAddCourse.setImageResource(com.landalia.res_shared.R.drawable.ic_title_right_selected);
        } else {
            binding.ivAddCourse.setImageResource(com.landalia.res_shared.R.drawable.ic_title_right_unselected);
        }
    }

    public void setBackImgVisible(boolean visible) {
        binding.ivBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftBitmap(Bitmap bitmap) {
        binding.ivBack.setImageBitmap(bitmap);
    }

    public void setLeftDrawable(Drawable drawable) {
        binding.ivBack.setImageDrawable(drawable);
    }

    public void setLeftRes(int leftSrc) {
        binding.ivBack.setImageResource(leftSrc);
    }

    public void setOnCommonTitleClickListener(TitleClickListener commonTitleClickListener) {
        this.commonTitleClickListener = commonTitleClickListener;
    }

    public void setRightBitmap(Bitmap bitmap) {
        binding.ivAddCourse.setImageBitmap(bitmap);
    }

    public void setRightDrawable(Drawable drawable) {
        binding.ivAddCourse.setImageDrawable(drawable);
    }

    public void setRightImgVisible(boolean visible) {
        binding.ivAddCourse.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightRes(int rightSrc) {
        binding.ivAddCourse.setImageResource(rightSrc);
    }

    public void setRightText(CharSequence rightText) {
        binding.tvRight.setText(rightText);
    }

    public void setRightTvVisible(boolean visible) {
        binding.tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTxtColor(int color) {
        binding.tvRight.setTextColor(color);
    }

    /**
     * A zero id leaves the text's drawables untouched; otherwise the new drawable replaces all
     * four compound drawables, leaving only the right one. setBounds is required because
     * setCompoundDrawables draws with the bounds as given, and a freshly loaded drawable has empty
     * bounds.
     */
    public void setRightTxtRightDrawable(int drawableId) {

        Drawable drawable = drawableId == 0 ? null : ContextCompat.getDrawable(getContext(), drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.tvRight.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setTitleBg(int bg) {
        binding.clTitle.setBackgroundResource(bg);
    }

    public void setTitleBgColor(@ColorInt int color) {
        binding.clTitle.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        binding.tvTitle.setTextColor(color);
    }

    /**
     * Takes a string resource id, while setTitleText takes the text itself.
     */
    public void setTitleRes(int strRes) {
        binding.tvTitle.setText(strRes);
    }

    public void setTitleText(CharSequence text) {
        binding.tvTitle.setText(text);
    }


    /**
     * Receives the bar's clicks: the left callback for the back image, the right callback for
     * either the right image or the right text.
     */
    public interface TitleClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);

    }

}
