/*
 * CameraX use-case configuration that computes a target resolution from the screen once at
 * construction and sets it on ImageAnalysis only. The short edge is the screen's short side capped
 * at maxEdgeSize, 1080 by default. The long edge is that times 4/3 or 16/9, whichever is closer to
 * the screen's ratio.
 */
package app.camera;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import java.util.Locale;

import app.logging.CameraLog;

public class ResolutionCameraConfig extends CameraUseCaseBuilder {

    public Size targetSize;

    public ResolutionCameraConfig(Context context) {
        this(context, 1080);
    }

    public ResolutionCameraConfig(Context context, int maxEdgeSize) {
        chooseTargetSize(context, maxEdgeSize);
    }

    public final void chooseTargetSize(Context context, int maxEdgeSize) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        CameraLog.log(String.format(Locale.getDefault(), "displayMetrics: %dx%d", displayWidth, displayHeight));

        Size size;
        // 竖屏
        if (displayWidth < displayHeight) {
            // Portrait: for example, 1080x2340 with a cap of 1080 gives a ratio of 2.17, closer to
            // 16/9, so the size is 1080x1920.
            float ratio = 1f * displayHeight / displayWidth;
            int width = Math.min(displayWidth, maxEdgeSize);
            float ratio4to3 = 4f / 3;
            float ratio16to9 = 16f / 9;
            // Ties go to 16:9 because the comparison is strict.
            if (Math.abs(ratio - ratio4to3) < Math.abs(ratio - ratio16to9)) {
                size = new Size(width, Math.round(width * ratio4to3));
            } else {
                size = new Size(width, Math.round(width * ratio16to9));
            }


            // 横屏
        } else {
            // Landscape and square screens use height as the short edge; for example, 2048x1536
            // with a cap of 1080 gives a ratio of 1.33, so the size is 1440x1080.
            int height = Math.min(displayHeight, maxEdgeSize);
            float ratio = 1f * displayWidth / displayHeight;
            float ratio4to3 = 4f / 3;
            float ratio16to9 = 16f / 9;
            if (Math.abs(ratio - ratio4to3) < Math.abs(ratio - ratio16to9)) {
                size = new Size(Math.round(height * ratio4to3), height);
            } else {
                size = new Size(Math.round(height * ratio16to9), height);
            }
        }

        this.targetSize = size;
        CameraLog.log("targetSize: " + targetSize);
    }

    @NonNull
    @Override
    public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
        return super.buildCameraSelector(builder);
    }

    @NonNull
    @Override
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        // The size fixed at construction is used; it is not recomputed when this builder method is
        // called later.
        builder.setTargetResolution(targetSize);
        return super.buildImageAnalysis(builder);
    }

    @NonNull
    @Override
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        return super.buildPreview(builder);
    }


}
