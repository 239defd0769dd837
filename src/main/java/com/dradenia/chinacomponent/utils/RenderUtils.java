/*
 * Fills an inflated native ad layout from a UBiX native material. It looks up the title,
 * description, icon, media and close views by id and registers the clickable views and the close
 * view on the extra info. It then sets the texts and puts either the material's media view or a
 * Glide-loaded main image into the media area.
 */
package com.dradenia.chinacomponent.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradenia.chinacomponent.R;
import com.ubixnow.adtype.nativead.api.UMNNativeMaterial;
import com.ubixnow.core.bean.UMNNativeExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class RenderUtils {
    /**
     * The layout must provide all five ids, with FrameLayouts for the icon and media areas, since
     * those two lookups are cast to FrameLayout.
     */
    public static void renderNativeView(Context context, UMNNativeMaterial nativeMaterial, View nativeView, UMNNativeExtraInfo extraInfo) {
        TextView titleView = (TextView) nativeView.findViewById(R.id.native_ad_title);
        TextView subTitleView = (TextView) nativeView.findViewById(R.id.native_ad_desc);
        ViewGroup iconLayout = (FrameLayout) nativeView.findViewById(R.id.native_ad_image);
        ViewGroup mediaLayout = (FrameLayout) nativeView.findViewById(R.id.native_ad_content_image_area);
        View closeView = nativeView.findViewById(R.id.native_ad_close);
        // 设置可点击的view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mediaLayout);
        clickViewList.add(subTitleView);
        clickViewList.add(titleView);
        clickViewList.add(iconLayout);
        extraInfo.setClickViewList(clickViewList);
        extraInfo.setCloseView(closeView);

        //返回视频view(异常广告返回null)
        titleView.setText(nativeMaterial.getTitle());
        subTitleView.setText(nativeMaterial.getDescriptionText());
        // A null result selects the main-image branch below instead of the media view.
        View mediaView = nativeMaterial.getAdMediaView(mediaLayout);
        // Each call appends a new ImageView to iconLayout and leaves existing children in place;
        // with no icon URL the area stays as it was.
        if (nativeMaterial.getIconImageUrl() != null) {
            ImageView iconView = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconView.setLayoutParams(lp);
            Glide.with(iconView).load(nativeMaterial.getIconImageUrl()).into(iconView);
            iconLayout.addView(iconView, lp);
        }
        if (mediaView != null) {
            // A View can have only one parent, and addView throws IllegalStateException for an
            // attached view, so it is detached from its current parent first.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // The media view fills the width and keeps its own height, centred in the media area.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mediaView.setLayoutParams(lp);
            mediaLayout.addView(mediaView, lp);
        } else {
            // This branch runs when the material gives no media view: Glide loads the main image
            // URL into a full-width, wrap-height ImageView.
            ImageView mainImg = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainImg.setLayoutParams(lp);
            Glide.with(mainImg).load(nativeMaterial.getMainImageUrl()).into(mainImg);
            mediaLayout.addView(mainImg, lp);
        }
    }
}
