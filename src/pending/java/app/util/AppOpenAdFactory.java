package app.util;

import dramerex.AdType;
import dramerex.AppOpenAdComponent;
import dramerex.AppOpenAdHandle;
import dramerex.ComponentGraph;
import dramerex.SdkComponents;

/**
 * Utility class for creating app open ads.
 */
public final class AppOpenAdFactory {
  /** Create a app open ad based on mediation {@link mediation.AdConfiguration}. */
  public static AppOpenAdHandle createAppOpenAd(mediation.AdConfiguration appOpenAdParams) {
    // Reading Companion forces SdkComponent to initialize before the component value is read.
    SdkComponent.Companion.getClass();
    ComponentGraph flags =
        ((ComponentGraph) (SdkComponent) SdkComponents.component.getValue()).root;
    // A null params object throws here, before any component is built.
    appOpenAdParams.getClass();
    mediation.AdConfiguration requestConfig = appOpenAdParams;
    // Each call builds a new component. The same configuration fills both request slots.
    return (AppOpenAdHandle) new AppOpenAdComponent(
            flags,
            requestConfig,
            requestConfig,
            AdType.APP_OPEN,
            Boolean.FALSE,
            Boolean.FALSE)
        .adProvider.get();
  }
}
