/*
 * Plain data holder for one device as found during network setup, with toString giving a one-line
 * dump for logs.
 */
package com.fenrevo.iotvideo.netconfig;

/**
 * 设备信息
 */
public class DeviceInfo {
    public long deviceID;   //设备ID
    public long productID;  //产品ID
    public long serialNumber; //序列号
    public long version;    //版本号
    public String macAddr = ""; //设备MAC地址
    public String tencentID = ""; //与设备绑定的腾讯ID
    public boolean hadOwner; //设备是否已绑定
    public boolean isApConfig;   //是否是ap配网
    public boolean isQRCodeConfig;   //是否是扫码配网
    public int ip; //ip地址

    @Override
    public String toString() {
        // The ip field is printed as a raw int rather than in dotted form, and the two string
        // fields are wrapped in single quotes so leading or trailing spaces stay visible.
        return "DeviceInfo{" +
                "deviceID=" + deviceID +
                ", productID=" + productID +
                ", serialNumber=" + serialNumber +
                ", version=" + version +
                ", macAddr='" + macAddr + '\'' +
                ", tencentID='" + tencentID + '\'' +
                ", hadOwner=" + hadOwner +
                ", isApConfig=" + isApConfig +
                ", isQRCodeConfig=" + isQRCodeConfig +
                ", ip=" + ip +
                '}';
    }
}
