package com.landalia.lib_saas.entity;

import java.net.InetAddress;

/**
 * A device found on the local network or over an AP hotspot: what the LAN search and the AP
 * Wi-Fi report of it.
 */
public class LocalDevice {
    public String contactId;
    public String name;
    public String tencentId;
    public String mac;
    public InetAddress address;
    public InetAddress ipadressAddress;
    public int type;
    public int subType;
    public int flag;
    public int apModeState;
    public int defenceState;
    public int encryptType;
    public int customId;
    public int contactNewId;
    public int leftlength;
    public int localP2PIP;
    public int localP2PPort;
    public boolean hasOwner;

    public String getContactId() {
        return contactId;
    }

    public InetAddress getAddress() {
        return address;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /** Chosen (not found): a device counts as encrypted when encryptType is not 0. */
    public boolean isEncrypt() {
        return encryptType != 0;
    }

    /** True when every field a LAN search fills is equal; defenceState is not compared. */
    public boolean isSame(LocalDevice other) {
        return other != null
                && java.util.Objects.equals(contactId, other.contactId)
                && java.util.Objects.equals(name, other.name)
                && java.util.Objects.equals(mac, other.mac)
                && java.util.Objects.equals(address, other.address)
                && type == other.type && subType == other.subType && flag == other.flag
                && apModeState == other.apModeState && customId == other.customId
                && contactNewId == other.contactNewId && leftlength == other.leftlength
                && localP2PIP == other.localP2PIP && localP2PPort == other.localP2PPort;
    }
}
