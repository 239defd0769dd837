/*
 * Callbacks for a reward video's close, reward, click, and playback start, end or failure.
 */
package ads.callback;

public interface RewardAdListener {

    void rewardAdClosed();

    void onReward();

    void rewardClicked();

    //激励视频的资源加载错误
    void rewardPlayFailed();

    void rewardPlayStart();

    void rewardPlayEnd();
}
