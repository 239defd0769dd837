/*
 * Animates a view by rotating it about one axis through a fixed pivot while moving it along the
 * camera's depth axis. The Camera is created in initialize, which the framework calls before
 * applyTransformation. Each frame saves, transforms and restores the Camera to build that frame's
 * matrix.
 */
package com.landalia.impl_monitor.ui.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    public static final Byte AXIS_X = 0;//指定绕X轴旋转
    public static final Byte AXIS_Y = 1;//指定绕Y轴旋转
    public static final Byte AXIS_Z = 2;//指定绕Z轴旋转

    public final float pivotX;
    public final float pivotY;
    public final float fromDegrees;
    public final float toDegrees;
    public final float depth;//深度
    public final boolean reverse;//是否反转
    /**
     * Compared with equals; any value other than AXIS_X or AXIS_Y, including null, falls through
     * to a Z rotation.
     */
    public Byte axis;//旋转轴,因为只有X，Y，Z
    public Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float pivotX, float pivotY, float depth, Byte axis,boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.axis = axis;
        this.reverse = reverse;
    }


    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        //从开始角度到结束角度的一个中间过度的角度
        final float fromDegrees = this.fromDegrees;
        // Linear in interpolatedTime: going from 30 to 390, time 0.5 gives 210.
        float degreees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        //中心点X
        final float px = this.pivotX;
        //中心点Y
        final float py = this.pivotY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        //保存
        camera.save();
        //设置离物体的深度
        if (reverse) {
            // With reverse the depth grows from 0 to depth; otherwise it shrinks from depth to 0.
            camera.translate(0.0F, 0.0F, this.depth * interpolatedTime);
        } else {
            camera.translate(0.0F, 0.0F, this.depth * (1.0F - interpolatedTime));
        }
        //X轴旋转
        if (AXIS_X.equals(axis)) {
            camera.rotateX(degreees);
        }
        //Y轴旋转
        else if (AXIS_Y.equals(axis)) {
            camera.rotateY(degreees);
        }
        //Z轴旋转
        else {
            camera.rotateZ(degreees);
        }
        //内容应用到矩阵
        camera.getMatrix(matrix);
        //恢复状态
        camera.restore();
        // Shifting by the pivot before, and back after, makes the rotation happen about (px, py)
        // instead of the view's top-left corner.
        matrix.preTranslate(-px, -py);
        matrix.postTranslate(px, py);
    }
}
