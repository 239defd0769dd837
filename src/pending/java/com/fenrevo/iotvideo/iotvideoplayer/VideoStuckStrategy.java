/*
 * Judges video stuck from a sliding window of the last five rendered-to-received frame ratios. It
 * reports stuck only once five samples exist and their mean is below 0.6. Calls with zero received
 * frames return early and leave the window unchanged, and resetStrategy empties it.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import java.util.ArrayList;

public class VideoStuckStrategy implements IVideoStuckStrategy {
    private static final String TAG = "VideoStuckStrategy";
    private static final int STATISTICS_COUNT = 5;
    private static final float MIN_PROPORTION = 0.6f;
    private final ArrayList<Float> mFramesProportionList = new ArrayList<>();

    @Override
    public boolean isVideoStuck(int renderedFrames,int receivedFrames) {
        boolean suspectedStuck = false;//卡顿状态
        if (receivedFrames == 0) {
            return false;
        }
        // 计算渲染帧占比
        float proportion = renderedFrames * 1.0f / receivedFrames;
        // Dropping the oldest ratio before adding the new one keeps the window at five. For
        // example, ratios 1, 0.5, 0.5, 0.5 and 0.4 average 0.58, so the result is stuck.
        if (mFramesProportionList.size() == STATISTICS_COUNT) {
            mFramesProportionList.remove(0);
        }
        mFramesProportionList.add(proportion);
        if (mFramesProportionList.size() >= STATISTICS_COUNT) {
            float averageProportion = 0f;
            for (Float value : mFramesProportionList) {
                averageProportion += value;
            }
            averageProportion = averageProportion / STATISTICS_COUNT;
            if (averageProportion < MIN_PROPORTION) {
                suspectedStuck = true;
            }
        }
        return suspectedStuck;
    }

    @Override
    public void resetStrategy() {
        mFramesProportionList.clear();
    }

}
