/*
 * Runs on its own thread and steps a length from 0 up to 280 dp in 20-pixel steps, with 20 ms
 * pauses. Each value is sent for the item index to the fragment's handler as message 17. Unlike
 * ExpandAnimThread it sends no closing message; it then marks the item inactive and makes a tap on
 * the given layout call shrinkItem.
 */
package com.landalia.device_setting;

import android.os.Message;
import android.widget.RelativeLayout;

import com.landalia.widget_common.ktx.DensityKt;

import util.ThreadUtils;

public class DefenceAreaControlFrag$ShrinkAnimThread extends Thread {
    public final int index;
    public final RelativeLayout layout;
    public final DefenceAreaControlFrag frag;

    public DefenceAreaControlFrag$ShrinkAnimThread(DefenceAreaControlFrag frag, int index, RelativeLayout layout) {
        this.frag = frag;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public void run() {
        int totalLength = DensityKt.dpToPx(280);
        int length = 0;
        // Example: for 530 px the values run 20, 40, … 520, then 540 is clamped to 530, so the
        // last message always carries the full length.
        while (length < totalLength) {
            length += 20;
            if (length > totalLength) {
                length = totalLength;
            }
            Message msg = new Message();
            msg.what = 17;
            msg.arg1 = this.index;
            msg.arg2 = length;
            this.frag.mHandler.sendMessage(msg);
            ThreadUtils.sleep(20L);
        }
        this.frag.setActive(this.index, false);
        this.layout.setOnClickListener(new DefenceAreaControlFrag$ShrinkAnimThread$ShrinkClickListener(this));
    }
}
