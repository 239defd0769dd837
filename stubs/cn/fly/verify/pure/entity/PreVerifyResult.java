package cn.fly.verify.pure.entity;

/** FlyVerify stand-in: the masked number and carrier that a pre-verification found. */
public class PreVerifyResult {
    private String securityPhone;
    private String operator;
    private UiElement uiElement;

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    /** The carrier's own service terms, shown beside the one-key button. */
    public static class UiElement {
        private String privacyName;
        private String privacyUrl;

        public String getPrivacyName() {
            return privacyName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }
    }
}
