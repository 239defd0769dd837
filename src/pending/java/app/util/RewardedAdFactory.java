/*
 * Creates a rewarded ad handle. It takes the root ComponentGraph from the shared SdkComponents
 * value, builds a RewardedAdComponent with the given configuration and the REWARDED type, and
 * returns whatever its adProvider supplies.
 */
package app.util;

import dramerex.AdType;
import dramerex.ComponentGraph;
import dramerex.RewardedAdComponent;
import dramerex.RewardedAdHandle;
import dramerex.SdkComponents;

/**
 * Utility class for creating rewarded ads.
 */
public final class RewardedAdFactory {

  /** Create a rewarded ad based on mediation {@link mediation.AdConfiguration}. */
  public static RewardedAdHandle createRewardedAd(mediation.AdConfiguration rewardedAdParams) {
    SdkComponent.Companion.getClass();
    ComponentGraph flags =
        ((ComponentGraph) (SdkComponent) SdkComponents.component.getValue()).root;
    // A null configuration throws NullPointerException here, before any component is built.
    rewardedAdParams.getClass();
    mediation.AdConfiguration requestConfig = rewardedAdParams;
    // The same configuration fills both configuration arguments, and both trailing flags are
    // false.
    return (RewardedAdHandle) new RewardedAdComponent(
            flags,
            requestConfig,
            requestConfig,
            AdType.REWARDED,
            Boolean.FALSE,
            Boolean.FALSE)
        .adProvider.get();
  }
}
