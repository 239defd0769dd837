/*
 * Plain mutable holder for one signed-in account: session ids, login identity, WeChat profile, IoT
 * video credentials and region data. All fields are public and are filled either by the
 * sixteen-argument constructor or by direct assignment after the no-argument constructor. toString
 * renders most fields for logging.
 */
package app.account;

import androidx.annotation.NonNull;

public class Account {
    public String sessionId;
    public String sessionId2;

    public String threeNumber;
    public String email;
    public String phone;
    public String accessKey;

    public String countryCode;
    /**
     * @deprecated 使用com.prinodex.yooseecompose.features.account.api.entities.LoginType
     */
    @Deprecated(since = "使用com.prinodex.yooseecompose.features.account.api.entities.LoginType")
    public String loginType;
    public String wxNickName;
    public String wxHeadImgUrl;
    public String autoId;
    public String nickName;

    public String emailValidated;
    //iot 设备的车土ID
    public String iotVideoAccessId;

    //iot 设备的车土 token
    public String iotVideoAccessToken;
    //iot 过期时间
    public int expireTime;

    public String region;

    public String terminalId;
    /**
     * Starts at -1, so an account built with the no-argument constructor reports -1 rather than 0;
     * the full constructor overwrites it.
     */
    public int reserve= -1;

    public String rCode1;

    public String rCode2;

    public String regRegion;

    public String headUrlFlag;

    public int bindFlag;

    /**
     * Copies each argument into the field of the same meaning; the emailValided argument lands in
     * emailValidated. accessKey, iotVideoAccessId, iotVideoAccessToken, expireTime, terminalId,
     * regRegion, headUrlFlag and bindFlag are not parameters, so they stay null or 0 until
     * assigned directly.
     */
    public Account(
            String threeNumber,
            String email,
            String phone,
            String sessionId,
            String rCode1,
            String rCode2,
            String countryCode,
            String loginType,
            String wxNickName,
            String wxHeadImgUrl,
            String autoId,
            String sessionId2,
            int reserve,
            String nickName,
            String emailValided,
            String      region) {
        this.threeNumber = threeNumber;
        this.email = email;
        this.phone = phone;
        this.sessionId = sessionId;
        this.rCode1 = rCode1;
        this.rCode2 = rCode2;
        this.countryCode = countryCode;
        this.loginType = loginType;
        this.wxNickName = wxNickName;
        this.wxHeadImgUrl = wxHeadImgUrl;
        this.autoId = autoId;
        this.sessionId2 = sessionId2;
        this.reserve = reserve;
        this.nickName = nickName;
        this.emailValidated = emailValided;
        this.region = region;
    }

    /**
     * Leaves every String null, expireTime and bindFlag 0, and reserve -1, for callers that set
     * fields one by one.
     */
    public Account() {

    }

    @NonNull
    @Override
    public String toString() {
        // Some labels differ from the field names (three_number, logintype, emailValided).
        // headUrlFlag and bindFlag are left out, and the session, access key and IoT token values
        // appear exactly as stored.
        return "Account{" +
                "three_number='" + threeNumber + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", SessionId2='" + sessionId2 + '\'' +
                ", rCode1='" + rCode1 + '\'' +
                ", rCode2='" + rCode2 + '\'' +
                ", accessKey='" + accessKey + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", logintype='" + loginType + '\'' +
                ", wxnickname='" + wxNickName + '\'' +
                ", wxheadimgurl='" + wxHeadImgUrl + '\'' +
                ", autoid='" + autoId + '\'' +
                ", reserve=" + reserve +
                ", nickName='" + nickName + '\'' +
                ", emailValided='" + emailValidated + '\'' +
                ", iotVideoAccessId='" + iotVideoAccessId + '\'' +
                ", iotVideoAccessToken='" + iotVideoAccessToken + '\'' +
                ", expireTime=" + expireTime +
                ", region='" + region + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", regRegion='" + regRegion + '\'' +
                '}';
    }
}
