package com.bytedance.ug.sdk.luckycat.api.model;

/** Pangrowth reward SDK stand-in: how the SDK's own page is to be opened. */
public class SchemaModel {
    private final int pageType;
    private final boolean hideBar;
    private final boolean hideStatusBar;
    private final boolean needEncode;
    private final boolean statusBarTextColor;
    private final boolean backButtonColor;

    private SchemaModel(Builder builder) {
        pageType = builder.pageType;
        hideBar = builder.hideBar;
        hideStatusBar = builder.hideStatusBar;
        needEncode = builder.needEncode;
        statusBarTextColor = builder.statusBarTextColor;
        backButtonColor = builder.backButtonColor;
    }

    public static class Builder {
        private int pageType;
        private boolean hideBar;
        private boolean hideStatusBar;
        private boolean needEncode;
        private boolean statusBarTextColor;
        private boolean backButtonColor;

        public Builder setPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setHideBar(boolean hideBar) {
            this.hideBar = hideBar;
            return this;
        }

        public Builder setHideStatusBar(boolean hideStatusBar) {
            this.hideStatusBar = hideStatusBar;
            return this;
        }

        public Builder setNeedEncode(boolean needEncode) {
            this.needEncode = needEncode;
            return this;
        }

        public Builder setStatusBarTextColor(boolean statusBarTextColor) {
            this.statusBarTextColor = statusBarTextColor;
            return this;
        }

        public Builder setBackButtonColor(boolean backButtonColor) {
            this.backButtonColor = backButtonColor;
            return this;
        }

        /**
         * The built model is only kept, with no getters, and this stub's RewardSDK.openSchema
         * ignores it, so no page opens, unlike the SDK, which opens its page with these settings.
         */
        public SchemaModel build() {
            return new SchemaModel(this);
        }
    }
}
