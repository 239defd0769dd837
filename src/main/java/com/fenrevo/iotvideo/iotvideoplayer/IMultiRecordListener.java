/*
 * Declares the callbacks for recording several views at once, each tied to a long camera id.
 * Progress reports carry separate video and audio durations in milliseconds. Each camera's outcome
 * comes as a RecordResult with a status code and a path, and the completion callback receives a
 * list of those same RecordResult objects.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import java.util.List;

/**
 * 多视图渲染异步录制回调接口
 */
public interface IMultiRecordListener {
    /**
     * 多视图处于录制状态回调，每秒更新一次
     * @param progress 录制进度信息
     */
    void onPositionUpdated(RecordProgress progress);

    /**
     * 录制结果回调
     * @param result 录制结果
     */
    void onResult(RecordResult result);

    /**
     * 全部录制完毕回调
     * @param result 全部录制结果
     */
    void onCompleted(List<RecordResult> result);

    /**
     * Takes only the camera id, without the holder objects that the other callbacks pass.
     */
    void onStartRecord(long cameraId);

    /**
     * Mutable holder with public fields and no checks; toString joins all three values for
     * logging.
     */
    class RecordProgress {
        //摄像机id
        public long cameraId;
        //视频时长 (单位:ms）
        public long videoDuration;
        //音频时长 (单位:ms）
        public long audioDuration;

        public RecordProgress(long cameraId, long videoDuration, long audioDuration) {
            this.cameraId = cameraId;
            this.videoDuration = videoDuration;
            this.audioDuration = audioDuration;
        }

        @Override
        public String toString() {
            return "RecordProgress{" +
                    "cameraId=" + cameraId +
                    ", videoDuration=" + videoDuration +
                    ", audioDuration=" + audioDuration +
                    '}';
        }
    }

    /**
     * The constructor stores whatever it is given, so read path only when code is 0.
     */
    class RecordResult {
        //摄像机id
        public long cameraId;
        //录制结果（0：成功 其他：失败）
        public int code;
        //录制成功，录制路径
        public String path;

        public RecordResult(long cameraId, int code, String path) {
            this.cameraId = cameraId;
            this.code = code;
            this.path = path;
        }

        @Override
        public String toString() {
            return "RecordResult{" +
                    "cameraId=" + cameraId +
                    ", code=" + code +
                    ", path='" + path + '\'' +
                    '}';
        }
    }
}
