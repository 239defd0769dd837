/*
 * Declares snapshot callbacks for several views. onResult reports one camera's status code and
 * saved path as separate arguments, while onCompleted receives a list of SnapShotResult objects
 * that bundle the same three values.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import java.util.List;

/**
 * 多视图渲染截屏回调接口
 */
public interface IMultiSnapShotListener {

    /**
     * 截屏结果回调
     * @param cameraId 摄像机id
     * @param code 截屏结果（0：成功 其他：失败）
     * @param path 文件保存路径
     */
    void onResult(long cameraId,int code,String path);

    /**
     * 回调结果
     * @param result 截屏结果
     */
    void onCompleted(List<SnapShotResult> result);

    /**
     * Mutable holder matching onResult's parameters, where code 0 means success.
     */
    class SnapShotResult {

        public long cameraId;
        public int code;
        public String path;

        public SnapShotResult(long cameraId, int code, String path) {
            this.cameraId = cameraId;
            this.code = code;
            this.path = path;
        }

        @Override
        public String toString() {
            return "SnapShotResult{" +
                    "cameraId=" + cameraId +
                    ", code=" + code +
                    ", path='" + path + '\'' +
                    '}';
        }
    }
}
