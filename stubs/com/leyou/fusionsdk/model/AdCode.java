/*
 * Builds an ad request; build keeps only the code id, and the image and express sizes stay in the
 * builder.
 */
package com.leyou.fusionsdk.model;

/** Fusion ad SDK stand-in: what an ad request asks for. */
public class AdCode {
    private final String codeId;

    private AdCode(Builder builder) {
        this.codeId = builder.codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int imgWidth;
        private int imgHeight;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            this.imgWidth = width;
            this.imgHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
