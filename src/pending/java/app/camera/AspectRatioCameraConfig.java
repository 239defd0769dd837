/*
 * CameraX use-case configuration that picks, once at construction, whichever of 4:3 or 16:9 is
 * closer to the screen's long-to-short ratio. It sets that as the ImageAnalysis target aspect
 * ratio; the selector and preview are built unchanged by the base class.
 */
package app.camera;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import java.util.Locale;

import app.logging.CameraLog;

public final class AspectRatioCameraConfig
        extends
        CameraUseCaseBuilder {

    public int aspectRatio;

    public AspectRatioCameraConfig(Context context) {
        chooseAspectRatio(context);
    }

    // 选择与屏幕宽高比最接近的 4:3 或 16:9
    public final void chooseAspectRatio(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        CameraLog.log(String.format(Locale.getDefault(), "displayMetrics: %dx%d", displayWidth, displayHeight));

        // Long edge over short edge, so the ratio is at least 1 in either orientation; for
        // example, 1080x2340 gives about 2.17, closer to 16:9 (1.78) than to 4:3 (1.33).
        float ratio = 1f * Math.max(displayWidth, displayHeight) / Math.min(displayWidth, displayHeight);

        // Ties go to 16:9 because the comparison is strict.
        if (Math.abs(ratio - 4f / 3) < Math.abs(ratio - 16f / 9)) {
            aspectRatio = AspectRatio.RATIO_4_3;
        } else {
            aspectRatio = AspectRatio.RATIO_16_9;
        }
        CameraLog.log("aspectRatio: " +  aspectRatio);
    }


    @NonNull
    @Override
    public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
        return super.buildCameraSelector(builder);
    }

    @NonNull
    @Override
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        // Set before the base builder runs; the preview gets no such setting.
        builder.setTargetAspectRatio(aspectRatio);
        return super.buildImageAnalysis(builder);
    }

    @NonNull
    @Override
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        return super.buildPreview(builder);
    }


}
