package ads.callback

/**
 * The handle AdManager.loadRewardAd returns.
 */
interface RewardAdKit
