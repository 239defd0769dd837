package cn.fly.verify.pure.entity;

/** FlyVerify stand-in: the tokens of a one-key verification, which the account server checks. */
public class VerifyResult {
    private String securityPhone;
    private String token;
    private String opToken;
    private String operator;

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
