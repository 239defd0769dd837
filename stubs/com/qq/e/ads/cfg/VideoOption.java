/*
 * The builder collects six video settings, which start at zero and false, and build copies them
 * into an option whose fields cannot change afterwards.
 */
package com.qq.e.ads.cfg;

/** Tencent ad SDK (GDT) stand-in: how a native ad's video plays. */
public class VideoOption {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;
    private final boolean needCoverImage;
    private final boolean needProgressBar;
    private final boolean enableDetailPage;
    private final boolean enableUserControl;

    private VideoOption(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
        needCoverImage = builder.needCoverImage;
        needProgressBar = builder.needProgressBar;
        enableDetailPage = builder.enableDetailPage;
        enableUserControl = builder.enableUserControl;
    }

    public static class Builder {
        private int autoPlayPolicy;
        private boolean autoPlayMuted;
        private boolean needCoverImage;
        private boolean needProgressBar;
        private boolean enableDetailPage;
        private boolean enableUserControl;

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }

        public Builder setEnableDetailPage(boolean enableDetailPage) {
            this.enableDetailPage = enableDetailPage;
            return this;
        }

        public Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
