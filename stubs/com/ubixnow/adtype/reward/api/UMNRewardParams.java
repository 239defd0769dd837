/*
 * The stub stores slot and size unread, while the SDK requests reward ads with them.
 */
package com.ubixnow.adtype.reward.api;

/** Ubix ad SDK stand-in: what a reward video request asks for. */
public class UMNRewardParams {
    private final String slotId;
    private final int rewardWidth;
    private final int rewardHeight;

    private UMNRewardParams(Builder builder) {
        slotId = builder.slotId;
        rewardWidth = builder.rewardWidth;
        rewardHeight = builder.rewardHeight;
    }

    public static class Builder {
        private String slotId;
        private int rewardWidth;
        private int rewardHeight;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setRewardWidth(int rewardWidth) {
            this.rewardWidth = rewardWidth;
            return this;
        }

        public Builder setRewardHeight(int rewardHeight) {
            this.rewardHeight = rewardHeight;
            return this;
        }

        public UMNRewardParams build() {
            return new UMNRewardParams(this);
        }
    }
}
