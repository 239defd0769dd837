/*
 * Runs a three-page gesture guide over a container the first time 3D gestures are used. A
 * persisted first-use flag gates it, and the shown field keeps a second guide from being stacked
 * on top. Clicks advance the pages, and the third click removes the guide, restores the
 * container's background and clears the flag for good.
 */
package monitor.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui2.ResourceUtils;

import com.landalia.impl_monitor.mmkv.MonitorSPUtils;
import com.landalia.res_shared.R;
import com.landalia.widget_common.guide_relayout.GuideRelayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MonitorGuideStepper {
    public GuideRelayout guideView;
    public ConstraintLayout container;
    /**
     * The number of clicks on the current guide. Values 0, 1 and 2 select the page, and the third
     * click dismisses it.
     */
    public int step = 0;
    /**
     * Stops a second guide from being added while one is attached; it is reset when the guide is
     * dismissed.
     */
    public boolean shown = false;

    /**
     * Reads the persisted first-use flag; the guide shows only while it is true.
     */
    public final boolean isGuideEnabled() {
        return MonitorSPUtils.getInstance().isFirstUse3DGesture();
    }

    public final void disableGuide() {
        MonitorSPUtils.getInstance().setFirstUse3DGesture(false);
    }

    public void show(Context context, ConstraintLayout container) {
        if (isGuideEnabled() && !shown) {
            shown = true;
            this.container = container;
            guideView = (GuideRelayout) LayoutInflater.from(context).inflate(com.landalia.impl_monitor.R.layout.layout7f0c051e, null);
            step = 0;
            TextView titleText = guideView.findViewById(com.landalia.impl_monitor.R.id.id7f091468);
            titleText.setText(R.string.S);
            ImageView imageView = guideView.findViewById(com.landalia.impl_monitor.R.id.id7f090838);
            // The original background is kept so the last click can put it back after the guide
            // color is applied.
            Drawable defaultBg = container.getBackground();
            container.setBackground(null);
            container.setBackgroundColor(ResourceUtils.getColor(R.color.d1));
            container.setVisibility(View.VISIBLE);
            container.addView(guideView);
            //每次点击进入下一页，最后一页点击后移除引导
            guideView.setOnClickListener((view) -> {
                // Trace: click 1 shows T with g9, click 2 shows U with h9, and click 3 removes the
                // guide.
                step += 1;
                if (1 == step) {
                    titleText.setText(R.string.T);
                    imageView.setImageResource(R.drawable.g9);
                } else if (2 == step) {
                    titleText.setText(R.string.U);
                    imageView.setImageResource(R.drawable.h9);
                } else {
                    view.setVisibility(View.GONE);
                    container.removeView(view);
                    container.setBackground(defaultBg);
                    // Storing false means later show calls do nothing, even after shown is reset
                    // below.
                    disableGuide();
                    shown = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
}
