/*
 * Shows a one-time gesture guide over a monitor container. The guide is inflated, put on its first
 * page and added to the container at full size. Each click either moves it to a second page or
 * finishes it. Finishing saves a persistent flag so the guide never appears again. The needRetain
 * flag decides whether the container's background and visibility are taken over and later
 * restored.
 */
package monitor.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.landalia.contact.Contact;
import com.landalia.impl_monitor.mmkv.MonitorSPUtils;
import com.landalia.res_shared.R;
import com.landalia.widget_common.guide_relayout.GuideRelayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import logging.Logger2;

/**
 * 动作引导tips
 */
public class MonitorGuideHelper {
    /**
     * 展示引导Layout
     */
    public static void show(Context context, Contact contact, ConstraintLayout container, boolean needRetain) {
        // This persisted flag is set only by the final click, so a finished guide never reappears.
        if (MonitorSPUtils.getInstance().isNormalGuideShown()) return;
        // The guide's inner content view carries this ID, so finding it means a guide is already
        // attached to this container.
        if (container.findViewById(com.landalia.impl_monitor.R.id.id7f0909d0) != null) {
            Logger2.info("MonitorGuideHelper", "showGuideLayout: GuideLayout is show");
            return;
        }

        GuideRelayout guideView = (GuideRelayout) LayoutInflater.from(context).inflate(com.landalia.impl_monitor.R.layout.layout7f0c0380, null);
        TextView textView = guideView.findViewById(com.landalia.impl_monitor.R.id.id7f091468);
        textView.setText(R.string.t4);
        ImageView imageView = guideView.findViewById(com.landalia.impl_monitor.R.id.id7f090838);
        LinearLayout content = guideView.findViewById(com.landalia.impl_monitor.R.id.id7f0909d0);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(R.drawable.y4);
        content.setLayoutParams(textLp);
        // The background is captured before any change so that the final click can restore it.
        Drawable drawable = container.getBackground();
        // With needRetain, the container keeps its own background and visibility, and at the end
        // the guide is only hidden, not removed.
        if (!needRetain) {
            container.setBackground(null);
            container.setBackgroundColor(context.getResources().getColor(R.color.d1));
            container.setVisibility(View.VISIBLE);
        }
        container.addView(guideView);


        // The guide is sized to fill the container and is centered in it.
        RelativeLayout.LayoutParams fullRlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullRlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        guideView.setLayoutParams(fullRlp);

        //点击进入第二页，第二页点击移除
        guideView.setOnClickListener(v -> {
            String s = textView.getText().toString();
            // The page is told apart by its visible text. The second page appears only while the
            // first-page text is showing and the contact supports head shaking. Otherwise the
            // first click ends the guide.
            if (s.equals(context.getResources().getString(R.string.t4)) && contact.isSupportShakeHead()) {
                textView.setText(context.getResources().getString(R.string.u4));
                imageView.setImageResource(R.drawable.w4);
            } else {
                v.setVisibility(View.GONE);
                // Saved before any cleanup, so the guide counts as done even when needRetain
                // leaves the hidden view in place.
                MonitorSPUtils.getInstance().saveNormalGuideShown(true);
                if (!needRetain) {
                    container.removeView(v);
                    container.setBackground(drawable);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
