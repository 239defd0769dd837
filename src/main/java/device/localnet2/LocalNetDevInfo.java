/*
 * Holds one reply from local-network discovery and converts between it and a binary layout of
 * big-endian ints at fixed offsets. toBytes writes eight header ints into a 1024-byte buffer.
 * parse reads a received buffer at absolute offsets and uses bit 6 of rightCount to choose between
 * flag-driven and unconditional field reads. It then checks the customId against the static
 * localPorts list and marks a rejected reply with cmd 9999. equals compares every field, while
 * hashCode uses only devId.
 */
package device.localnet2;

import app.device.NetUtils2;

import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

import logging.Logger2;

import net.ellazo.SdkConfig;

public class LocalNetDevInfo {

    /**
     * Read once when the class loads. parse scans it in order: an entry of 0 ends the scan and
     * accepts any reply, and an entry equal to the reply's customId accepts it when bit 0 of
     * rightCount is set. A null array makes parse throw internally and mark cmd 9999.
     */
    public static int[] localPorts = SdkConfig.getInstance().getCustomerIds();

    /**
     * parse leaves 1 or 2 here, or 9999 when the reply was rejected or failed to parse.
     */
    public int cmd;
    public int errorCode;
    public int leftLength;
    /**
     * parse uses this as a flag word: bit 0 marks customId as present, and bit 6 switches to
     * flag-driven reading of the remaining fields.
     */
    public int rightCount;
    public int devId;
    public int type;
    public int flag;
    public int subType;
    public boolean isFoundNewId;
    public int contactNewId;

    /**
     * Filled only by the non-flagged branch of parse, from the low and high halves of the int at
     * offset 84.
     */
    public int localP2PPort;
    public int localP2PIP;

    /**
     * Stays 0 unless bit 0 of rightCount is set.
     */
    public int customId = 0;
    /**
     * equals calls mac.equals and name.equals directly, so both need to stay non-null.
     */
    public String mac = "";
    public String name = "";
    public InetAddress mInetAddress = null;

    public static byte[] toBytes(LocalNetDevInfo localNetDevInfo) {

        // A zero leftLength is written as 28, and the setter changes the caller's object itself.
        if (localNetDevInfo.getLeftLength() == 0) {
            localNetDevInfo.setLeftLength(28);
        }

        if (localNetDevInfo.getRightCount() == 0) {
            localNetDevInfo.setRightCount(0);
        }

        // ByteBuffer defaults to big-endian, so each int is written high byte first across offsets
        // 0 to 31.
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
        byteBuffer.putInt(localNetDevInfo.getCmd());
        byteBuffer.putInt(localNetDevInfo.getErrorCode());
        byteBuffer.putInt(localNetDevInfo.getLeftLength());
        byteBuffer.putInt(localNetDevInfo.getRightCount());
        byteBuffer.putInt(localNetDevInfo.getDevId());
        byteBuffer.putInt(localNetDevInfo.getType());
        byteBuffer.putInt(localNetDevInfo.getFlag());
        byteBuffer.putInt(localNetDevInfo.getSubType());

        // The whole 1024-byte backing array is returned, with zeros after the first 32 bytes;
        // clear resets only position and limit, not the array.
        byte[] array = byteBuffer.array();
        ((Buffer) byteBuffer).clear();
        return array;
    }

    /**
     * 把byte[]转成LocalNetDevInfo对象
     */
    public static LocalNetDevInfo parse(ByteBuffer byteBuffer) {
        LocalNetDevInfo localNetDevInfo = new LocalNetDevInfo();
        try {
            int cmd = byteBuffer.getInt(0);
            // Only this case returns null; later failures return the object with cmd set to 9999.
            if (1 != cmd && 2 != cmd) {
                Logger2.debug("LocalNetDevInfo", "getLocalNetDevInfo failure:cmd is invalid");
                return null;
            }
            ((Buffer) byteBuffer).limit(200);
            localNetDevInfo.setCmd(byteBuffer.getInt(0));
            localNetDevInfo.setErrorCode(byteBuffer.getInt(4));
            localNetDevInfo.setLeftLength(byteBuffer.getInt(8));
            localNetDevInfo.setRightCount(byteBuffer.getInt(12));
            localNetDevInfo.setDevId(byteBuffer.getInt(16));
            localNetDevInfo.setType(byteBuffer.getInt(20));
            localNetDevInfo.setFlag(byteBuffer.getInt(24));

            // In this branch each optional field is read only when its bit is set; otherwise it
            // keeps its default, so subType stays 0 without bit 4.
            if (NetUtils2.isBitSet(localNetDevInfo.getRightCount(), 6)) {//按标志位读取各字段
                if (NetUtils2.isBitSet(localNetDevInfo.getRightCount(), 0)) {//包含customId
                    int customId = byteBuffer.getInt(68);
                    int rightCount = byteBuffer.getInt(12);
                    if ((rightCount & 0x1) != 0) {//标志位0置位时才保存customId
                        localNetDevInfo.setCustomId(customId);
                    } else {
                        localNetDevInfo.setCustomId(0);
                    }
                }

                if (NetUtils2.isBitSet(localNetDevInfo.getRightCount(), 4)) {//包含subType
                    localNetDevInfo.setSubType(byteBuffer.getInt(80));
                }

                if (NetUtils2.isBitSet(localNetDevInfo.getRightCount(), 7)) {//包含新ID
                    // Only the exact value 1 counts as found, and contactNewId at offset 92 is
                    // read only then.
                    localNetDevInfo.setFoundNewId(byteBuffer.getInt(88) == 1);
                    if (localNetDevInfo.isFoundNewId()) {
                        localNetDevInfo.setContactNewId(byteBuffer.getInt(92));
                    }
                }

                if (NetUtils2.isBitSet(localNetDevInfo.getRightCount(), 8)) {//包含MAC地址
                    // array() exposes the whole backing array, so bytes 60 to 67 are copied from
                    // it directly. A buffer without an accessible array throws into the catch.
                    byte[] buff = byteBuffer.array();
                    byte[] bytes = new byte[2];
                    byte[] bytes1 = new byte[4];

                    System.arraycopy(buff, 60, bytes, 0, bytes.length);
                    System.arraycopy(buff, 64, bytes1, 0, bytes1.length);

                    bytes = NetUtils2.reverseBytes(bytes);
                    bytes1 = NetUtils2.reverseBytes(bytes1);

                    // The two reversed groups are joined, the two-byte group first, and
                    // hex-encoded with no separator.
                    byte[] macBytes = new byte[6];
                    System.arraycopy(bytes, 0, macBytes, 0, 2);
                    System.arraycopy(bytes1, 0, macBytes, 2, 4);
                    String macStr = NetUtils2.bytesToHex(macBytes, "");
                    localNetDevInfo.setMac(macStr);
                }

            } else {
                // Without bit 6, every field is read regardless of flags, including the MAC and
                // the P2P port and IP.
                localNetDevInfo.setSubType(byteBuffer.getInt(80));
                int customId = byteBuffer.getInt(68);
                localNetDevInfo.setFoundNewId(byteBuffer.getInt(88) == 1);
                if (localNetDevInfo.isFoundNewId()) {
                    localNetDevInfo.setContactNewId(byteBuffer.getInt(92));
                }

                // Low 16 bits are the unsigned port and high 16 bits are the IP value, cast to short.
                // For example, 0x00021F90 gives port 8080 and IP 2, while 0x0000C350 gives port
                // 50000. With bit 6 set, both stay 0.
                int anInt = byteBuffer.getInt(84);

                localNetDevInfo.setLocalP2PPort(anInt & 0xFFFF);
                // The short cast sign-extends, so 0xFFFF0050 gives IP -1 and port 80.
                localNetDevInfo.setLocalP2PIP((short) (anInt >> 16));


                int rightCount = byteBuffer.getInt(12);
                // customId was read from offset 68 above, but it is kept only when bit 0 of
                // rightCount is set.
                if ((rightCount & 0x1) != 0) {//标志位0置位时才保存customId
                    localNetDevInfo.setCustomId(customId);
                } else {
                    localNetDevInfo.setCustomId(0);
                }

                byte[] buff = byteBuffer.array();
                byte[] bytes = new byte[2];
                byte[] bytes1 = new byte[4];

                System.arraycopy(buff, 60, bytes, 0, bytes.length);
                System.arraycopy(buff, 64, bytes1, 0, bytes1.length);

                bytes = NetUtils2.reverseBytes(bytes);
                bytes1 = NetUtils2.reverseBytes(bytes1);

                byte[] macBytes = new byte[6];
                System.arraycopy(bytes, 0, macBytes, 0, 2);
                System.arraycopy(bytes1, 0, macBytes, 2, 4);
                String macStr = NetUtils2.bytesToHex(macBytes, "");

                localNetDevInfo.setMac(macStr);

            }

            //customId不在列表中时cmd标记为9999，列表中的0表示结束
            for (int i : localPorts) {
                if (i == 0) {
                    return localNetDevInfo;
                }
                // Offsets 12 and 68 are read from the buffer again; with bit 0 clear no entry can
                // match, so only a 0 entry accepts the reply.
                if ((byteBuffer.getInt(12) & 1) != 0
                        && byteBuffer.getInt(68) == i) {
                    return localNetDevInfo;
                }
            }
            localNetDevInfo.setCmd(9999);
        } catch (Exception e) {
            // Fields set before the exception keep their values, and only cmd marks the failure.
            localNetDevInfo.setCmd(9999);
            Logger2.debug("LocalNetDevInfo", "getLocalNetDevInfo error:" + e.getMessage());
        }
        return localNetDevInfo;
    }

    public int getCmd() {
        return this.cmd;
    }

    public int getContactNewId() {
        return this.contactNewId;
    }

    public int getCustomId() {
        return this.customId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getDevId() {
        return this.devId;
    }

    public InetAddress getInetAddress() {
        return this.mInetAddress;
    }

    public int getLeftLength() {
        return this.leftLength;
    }

    public int getLocalP2PIP() {
        return this.localP2PIP;
    }

    public int getLocalP2PPort() {
        return this.localP2PPort;
    }

    public String getMac() {
        return this.mac;
    }

    public String getName() {
        return this.name;
    }

    public int getRightCount() {
        return this.rightCount;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getType() {
        return this.type;
    }

    public boolean isFoundNewId() {
        return this.isFoundNewId;
    }

    public void setCmd(int i) {
        this.cmd = i;
    }

    public void setContactNewId(int i) {
        this.contactNewId = i;
    }

    public void setCustomId(int i) {
        this.customId = i;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public void setFlag(int i) {
        this.flag = i;
    }

    public void setFoundNewId(boolean z) {
        this.isFoundNewId = z;
    }

    public void setLeftLength(int i) {
        this.leftLength = i;
    }

    public void setLocalP2PIP(int i) {
        this.localP2PIP = i;
    }

    public void setLocalP2PPort(int i) {
        this.localP2PPort = i;
    }

    public void setMac(String str) {
        this.mac = str;
    }

    public void setRightCount(int i) {
        this.rightCount = i;
    }

    public void setDevId(int i) {
        this.devId = i;
    }

    public void setInetAddress(InetAddress inetAddress) {

        this.mInetAddress = inetAddress;

    }

    public void setSubType(int i) {
        this.subType = i;
    }

    public void setType(int i) {
        this.type = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocalNetDevInfo)) {
            // For an argument of another type, the result comes from Object.equals, which compares
            // identity, so it is false.
            return super.equals(obj);
        }
        if (obj == this) {
            return true;
        }
        LocalNetDevInfo localNetDevInfo = (LocalNetDevInfo) obj;
        if (localNetDevInfo.cmd != this.cmd || localNetDevInfo.devId != this.devId || localNetDevInfo.isFoundNewId != this.isFoundNewId || localNetDevInfo.contactNewId != this.contactNewId || localNetDevInfo.customId != this.customId || localNetDevInfo.flag != this.flag || !localNetDevInfo.mac.equals(this.mac) || localNetDevInfo.errorCode != this.errorCode || localNetDevInfo.leftLength != this.leftLength || localNetDevInfo.type != this.type || localNetDevInfo.subType != this.subType || localNetDevInfo.rightCount != this.rightCount || localNetDevInfo.localP2PIP != this.localP2PIP || localNetDevInfo.localP2PPort != this.localP2PPort || !localNetDevInfo.name.equals(this.name)) {
            return false;
        }
        // Addresses compare by host address text: two null addresses are equal, and a single null
        // one is not.
        if ((localNetDevInfo.mInetAddress != null || this.mInetAddress != null) && !(localNetDevInfo.mInetAddress != null && this.mInetAddress != null && this.mInetAddress.getHostAddress().equals(localNetDevInfo.mInetAddress.getHostAddress()))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Logger2.info("LocalNetDevInfo", "hashCode");
        // Hashing only devId stays consistent with equals, because equal objects share devId. Each
        // call also logs at info level.
        return Objects.hash(this.devId);
    }

    @Override
    public String toString() {
        return "LocalNetDevInfo{cmd=" + this.cmd + ", error_code=" + this.errorCode + ", leftLength=" + this.leftLength + ", rightCount=" + this.rightCount + ", devId=" + this.devId + ", type=" + this.type + ", flag=" + this.flag + ", subType=" + this.subType + ", customId=" + this.customId + ", mac='" + this.mac + "', isFoundNewId=" + this.isFoundNewId + ", contactNewId=" + this.contactNewId + ", localP2PPort=" + this.localP2PPort + ", localP2PIP=" + this.localP2PIP + ", name='" + this.name + "', mInetAddress=" + this.mInetAddress + '}';
    }
}
