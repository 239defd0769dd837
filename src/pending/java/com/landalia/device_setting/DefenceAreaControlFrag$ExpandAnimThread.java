/*
 * Runs on its own thread and steps a length from 280 dp down to 0 in 20-pixel steps, pausing 20 ms
 * between steps. Each value is posted for the item index to the fragment's handler as message 17.
 * It then posts message 18, marks the item inactive and makes a tap on its bar call expandItem.
 */
package com.landalia.device_setting;

import android.os.Message;

import com.landalia.widget_common.ktx.DensityKt;

import util.ThreadUtils;

public class DefenceAreaControlFrag$ExpandAnimThread extends Thread {
    public final int index;
    public final DefenceAreaControlFrag frag;

    public DefenceAreaControlFrag$ExpandAnimThread(DefenceAreaControlFrag frag, int index) {
        this.frag = frag;
        this.index = index;
    }

    @Override
    public void run() {
        int totalLength = DensityKt.dpToPx(280);
        int length = totalLength;
        // Example: at 560 px this posts 540, 520, … 0, which is 28 messages over about 560 ms. A
        // remainder such as 10 is clamped, so the last value is exactly 0.
        while (length > 0) {
            length -= 20;
            if (length <= 0) {
                length = 0;
            }
            Message msg = new Message();
            msg.what = 17;
            msg.arg1 = this.index;
            msg.arg2 = length;
            this.frag.mHandler.sendMessage(msg);
            ThreadUtils.sleep(20L);
        }
        Message msg1 = new Message();
        msg1.what = 18;
        msg1.arg1 = this.index;
        this.frag.mHandler.sendMessage(msg1);
        this.frag.setActive(this.index, false);
        this.frag.getBar(this.index).setOnClickListener(new DefenceAreaControlFrag$ExpandAnimThread$ExpandClickListener(this));
    }
}
