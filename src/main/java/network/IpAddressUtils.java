package network;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Conversions between the int form of an IPv4 address (first octet in the lowest byte, as
 * Android's DhcpInfo and the device SDK give it) and InetAddress.
 */
public final class IpAddressUtils {

    public static InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = {(byte) (0xff & hostAddress), (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)), (byte) (0xff & (hostAddress >> 24))};
        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            throw new AssertionError(e);
        }
    }

    public static int inetAddressToInt(InetAddress inetAddress) {
        byte[] b = inetAddress.getAddress();
        return (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
    }

    /**
     * The int form of a dotted IPv4 address ("192.168.1.1"); 0 when the text is no address. No text
     * (null) gives the loopback address, as InetAddress.getByName does.
     */
    public static int ipToInt(String ip) {
        try {
            if (ip != null && !ip.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
                return 0;
            }
            return inetAddressToInt(InetAddress.getByName(ip));
        } catch (UnknownHostException | RuntimeException e) {
            return 0;
        }
    }
}
