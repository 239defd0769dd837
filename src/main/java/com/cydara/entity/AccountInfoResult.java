/*
 * Holds account contact details returned by a server call, on top of the status fields HttpResult
 * carries, and prints all of them in toString.
 */
package com.cydara.entity;

public class AccountInfoResult extends HttpResult {

    /**
     * These fields are public, so callers may read or set them directly without going through the
     * accessors below.
     */
    public String Email;            // 账户邮箱
    public String CountryCode;      // 国家区号
    public String PhoneNO;         // 电话
    public String EmailValided;     // 电子邮箱是否已验证

    @Override
    public String toString() {
        return "AccountInfoResult{" +
                super.toString() +
                "Email='" + Email + '\'' +
                ", CountryCode='" + CountryCode + '\'' +
                ", PhoneNO='" + PhoneNO + '\'' +
                ", EmailValided='" + EmailValided + '\'' +
                '}';
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmailValided() {
        return EmailValided;
    }

    /**
     * The phone accessors are named getPhone and setPhone but read and write the PhoneNO field.
     */
    public String getPhone() {
        return PhoneNO;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setEmailValided(String emailValided) {
        this.EmailValided = emailValided;
    }

    public void setPhone(String phone) {
        this.PhoneNO = phone;
    }
}
