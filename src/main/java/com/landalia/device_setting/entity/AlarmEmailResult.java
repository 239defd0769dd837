/*
 * Holds a device's alarm-email settings. A status word is decoded into flags for SMTP support,
 * account review and address validity. The SMTP server, sender and password are taken from a
 * three-element array. isBound combines those flags with the sender address to decide whether an
 * email account counts as bound. The one-argument constructor fills only the sender and leaves
 * every flag false.
 */
package com.landalia.device_setting.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AlarmEmailResult implements Serializable {
    int result;
    boolean isSupportSMTP = false;   //是否支持 SMTP 发送报警邮件
    boolean isEmailChecked = false;  //是否账户已审核
    boolean isEmailLegal = false;    //是否为合法邮箱账号
    String sendEmail;
    String receiveEmail;
    String emailPwd;
    String smtpAdress;
    int port;
    int encrypt;
    boolean isSupportManual = false; //是否支持手动设置
    boolean isManualset = false;     //是否手动设置
    /**
     * A reserve of 1 is the only value that sets isSupportManual, and only in the full
     * constructor; setReserve does not update it.
     */
    int reserve;           //为1时支持手动设置
    public AlarmEmailResult(String sendEmail) {
        this.sendEmail = sendEmail;
    }

    /**
     * result is stored and decoded into flags before the address fields are filled.
     */
    public AlarmEmailResult(int result, String receiveEmail, String[] smtp, int port, int encrypt, int reserve) {
        this.result = result;
        initResult(result);
        init(receiveEmail, smtp, port, encrypt, reserve);
    }

    /**
     * smtp needs at least three entries, in the order server address, sender address, password; a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    private void init(String receiveEmail, String[] smtp, int port, int encrypt, int reserve) {
        this.receiveEmail = receiveEmail;
        this.port = port;
        this.encrypt = encrypt;
        this.reserve = reserve;
        this.smtpAdress = smtp[0];
        this.emailPwd = smtp[2];
        this.sendEmail = smtp[1];
        if (reserve == 1) {
            isSupportManual = true;
        }
    }

    private void initResult(int result) {
        // Bit 1 gates everything: when it is clear, review and validity stay false. When it is
        // set, a clear bit 4 marks the account as reviewed, and only then is bit 2 read for
        // validity. Result 6 (binary 110) gives SMTP support, reviewed and legal. Result 18
        // (binary 10010) gives SMTP support but not reviewed, so isEmailLegal stays false.
        byte isSMTP = (byte) (result >> 1 & 0x01);
        if (isSMTP == 0) {//不支持发送
            isSupportSMTP = false;
        } else {
            isSupportSMTP = true;
            byte isAuditing = (byte) (result >> 4 & 0x01);
            if (isAuditing == 0) {//已审核
                isEmailChecked = true;
                byte isLegal = (byte) (result >> 2 & 0x01);
                if (isLegal == 0) {//邮箱账号不合法
                    isEmailLegal = false;
                } else {
                    isEmailLegal = true;// 邮箱账号合法
                }
            } else {//未审核
                isEmailChecked = false;
            }
        }
    }

    public String getEmailPwd() {
        return emailPwd;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getPort() {
        return port;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    public int getReserve() {
        return reserve;
    }

    public String getSendEmail() {
        return sendEmail;
    }

    public String getSmtpAdress() {
        return smtpAdress;
    }

    /**
     * With SMTP support, the account must be reviewed and legal, and its sender must be neither
     * null, empty nor "0". Without SMTP support, any non-empty sender counts, so a sender of "0"
     * is bound only in that case.
     */
    public boolean isBound() {
        if (isSupportSMTP) {
            return isEmailChecked && isEmailLegal && !TextUtils.isEmpty(sendEmail) && !"0".equals(sendEmail);
        } else {
            return !TextUtils.isEmpty(sendEmail);
        }
    }

    public boolean isEmailChecked() {
        return isEmailChecked;
    }

    public boolean isEmailLegal() {
        return isEmailLegal;
    }

    public boolean isSupportManual() {
        return isSupportManual;
    }

    public boolean isSupportSMTP() {
        return isSupportSMTP;
    }

    public void setEmailChecked(boolean emailChecked) {
        isEmailChecked = emailChecked;
    }

    public void setEmailLegal(boolean emailLegal) {
        isEmailLegal = emailLegal;
    }

    public void setEmailPwd(String emailPwd) {
        this.emailPwd = emailPwd;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setSendEmail(String sendEmail) {
        this.sendEmail = sendEmail;
    }

    public void setSmtpAdress(String smtpAdress) {
        this.smtpAdress = smtpAdress;
    }

    public void setSupportManual(boolean supportManual) {
        isSupportManual = supportManual;
    }

    /**
     * Each setter changes only its own field and nothing derives the other flags again;
     * setSupportSMTP(true), for example, leaves isEmailChecked as it was.
     */
    public void setSupportSMTP(boolean supportSMTP) {
        isSupportSMTP = supportSMTP;
    }

    @Override
    public String toString() {
        return "AlarmEmailResult{" +
                "result=" + result +
                ", isSupportSMTP=" + isSupportSMTP +
                ", isEmailChecked=" + isEmailChecked +
                ", isEmailLegal=" + isEmailLegal +
                ", sendEmail='" + sendEmail + '\'' +
                ", receiveEmail='" + receiveEmail + '\'' +
                ", emailPwd='" + emailPwd + '\'' +
                ", smtpAdress='" + smtpAdress + '\'' +
                ", port=" + port +
                ", encrypt=" + encrypt +
                ", isSupportManual=" + isSupportManual +
                ", isManualset=" + isManualset +
                ", reserve=" + reserve +
                '}';
    }
}
