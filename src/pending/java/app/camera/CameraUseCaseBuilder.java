/*
 * Base hook for building CameraX use cases. Each method takes a builder prepared by the caller and
 * returns its build result unchanged, so a subclass overrides a method to set options on the
 * builder before calling super.
 */
package app.camera;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

public class CameraUseCaseBuilder {


    @NonNull
    public CameraSelector buildCameraSelector(
            @SuppressWarnings("unused") @NonNull CameraSelector.Builder builder) {
        return builder.build();
    }

    @NonNull
    public ImageAnalysis buildImageAnalysis(
            @SuppressWarnings("unused") @NonNull ImageAnalysis.Builder builder) {
        return builder.build();
    }

    @NonNull
    public Preview buildPreview(
            @SuppressWarnings("unused") @NonNull Preview.Builder builder) {
        return builder.build();
    }


}
