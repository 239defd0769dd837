package app.util;

/**
 * Fluent native-ad builder. Its listener and AdChoices setters return the builder, and build
 * yields a NativeAdResult.
 */
public interface NativeAdBuilder extends AdBuilder {
  NativeAdBuilder setMediaListener(com.google.android.libraries.ads.mobile.sdk.nativead.h listener);

  NativeAdBuilder setImageListener(com.google.android.libraries.ads.mobile.sdk.nativead.i listener);

  NativeAdBuilder setAdChoicesPlacement(int position);

  NativeAdResult build();
}
