/*
 * Static helpers for the device P2P code: they pack and unpack times, bit fields and IPv4
 * addresses in ints, turn values into strings and back, build the 328-byte login packet and
 * session ids, and manage files under the app's storage. buildHeaderPacket is the main composite
 * path: it places the device id, credentials and camera index at fixed offsets, then runs the psk
 * through DeviceCommander and MediaPlayer native calls, with buildAuthKey filling the last bytes.
 * parseTimeRange and formatTimeBytes share one int layout, so each reverses the other. No method
 * keeps state between calls.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.p2p.core.MediaPlayer;

import com.landalia.p2p.utils.ByteUtils;
import app.app.AppBuildInfo;
import app.numparse.NumberParser;
import command.DeviceCommander;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class NetUtils2 {

    public static byte[] firstPacket = {
            (byte) 0x82, 0x01, 0x07, 0x00, (byte) 0xFF, 0x01, 0x00, 0x08, 0x00, (byte) 0xFF, 0x08
    };
    public static byte[] secondPacket = {
            (byte) 0x82, 0x01, 0x07, 0x00, (byte) 0xFF, 0x01, 0x00, 0x10, 0x00, (byte) 0xFF,
            0x10
    };
    public static byte[] thirdPacket = {
            (byte) 0x82, 0x01, 0x07, 0x00, (byte) 0xFF, 0x01, 0x00, 0x04, (byte) 0xFF, 0x00,
            0x04
    };
    public static byte[] fourthPacket = {
            (byte) 0x82, 0x01, 0x07, 0x00, (byte) 0xFF, 0x01, 0x00, 0x02, (byte) 0xFF, 0x00,
            0x02
    };
    public static byte[] fifthPacket = {
            (byte)0x82, 0x01, 0x07, 0x00, (byte)0xFF, 0x01, 0x00, 0x20, 0x00,0x00, 0x21
    };
    public static byte[] sixthPacket = {
            (byte)0x82, 0x01, 0x07, 0x00, (byte)0xFF, 0x01, 0x00, 0x40, 0x00,0x00, 0x41
    };
    public static byte[] seventhPacket = {
            (byte)0x82, 0x01, 0x07, 0x00, (byte)0xFF, 0x01, 0x00, (byte)0x80, 0x00,0x00, (byte)0x81
    };
    public static byte[] eighthPacket = {
            (byte)0x82, 0x01, 0x07, 0x00, (byte)0xFF, 0x01, 0x01, 0x00, 0x00,0x00, 0x02
    };
    public static byte[] ninthPacket = {
            (byte)0x82, 0x01, 0x07, 0x00, (byte)0xFF, 0x01, 0x02, 0x00, 0x00,0x00, 0x03
    };
    public static byte[] tenthPacket = {
            (byte)0x82, 0x01, 0x07, 0x00, (byte)0xFF, 0x01, 0x04, 0x00, 0x00,0x00, 0x05
    };


    /**
     * Values below 10 get one leading zero, so 7 gives "07" and 12 gives "12"; the second argument
     * is never read.
     */
    public static String padTwoDigits(int value,int ignored) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Unpacks a date and time from one int: month, day, hour and minute sit in 6-bit fields at
     * bits 18, 12, 6 and 0, and each part below 10 gets a leading zero, so a month field of 3 and
     * a minute field of 7 print as "03" and "07".
     */
    public static String decodeDateTime(int infoNumber) {
        int month = infoNumber >> 18 & 0x3F;
        int day = infoNumber >> 12 & 0x3F;
        int hour = infoNumber >> 6 & 0x3F;
        int minute = infoNumber & 0x3F;

        StringBuilder sb = new StringBuilder();
        // The year part is shifted but not masked, so all bits from 24 up, sign included, form the
        // offset added to 2000.
        sb.append(2000 + (infoNumber >> 24) + "-");
        if (month < 10) {
            sb.append("0" + month + "-");
        } else {
            sb.append(month + "-");
        }
        if (day < 10) {
            sb.append("0" + day + " ");
        } else {
            sb.append(day + " ");
        }
        if (hour < 10) {
            sb.append("0" + hour + ":");
        } else {
            sb.append(hour + ":");
        }
        if (minute < 10) {
            sb.append("0" + minute);
        } else {
            sb.append("" + minute);
        }

        return sb.toString();
    }
    /**
     * Parses "yyyy/MM/dd HH:mm:ss" in the default time zone and returns epoch milliseconds; a null
     * or unparseable string is caught, printed and gives 0. SimpleDateFormat is lenient by
     * default, so an out-of-range field such as month 13 rolls over instead of failing.
     */
    public static long parseDateTimeMillis(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d;
        long millSec = 0;
        try {
            d = sdf.parse(date);

            millSec = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millSec;
    }

    // "HH:mm-HH:mm": start hour in bits 24-31, end hour in 16-23, start minute in 8-15, end minute in 0-7
    public static int parseTimeRange(String date) {
        int resultInfo = 0;
        try {
            // Worked case: "08:30-17:45" packs as 8<<24 | 17<<16 | 30<<8 | 45, which is
            // 0x08111E2D. Null input or text lacking "-" or ":" throws, and the catch turns that
            // into 0, the same value as "00:00-00:00".
            String[] timeInfos = date.split("-");
            String[] startTimes = timeInfos[0].split(":");
            String[] endTimes = timeInfos[1].split(":");
            NumberParser numberParser = NumberParser.INSTANCE;
            // Parts are ORed in without masking, so each must stay within 0 to 255 to keep to its
            // own byte.
            resultInfo = numberParser.parseIntSafe(startTimes[0]) << 24 | numberParser.parseIntSafe(endTimes[0]) << 16;
            resultInfo = numberParser.parseIntSafe(startTimes[1]) << 8 | resultInfo;
            resultInfo = numberParser.parseIntSafe(endTimes[1]) | resultInfo;
        } catch (Exception e) {
            return 0;
        }
        return resultInfo;
    }

    /**
     * Bits 24-31 and 8-15 give the start hour and minute, bits 16-23 and 0-7 the end hour and
     * minute, each padded to two digits, so 0x08111E2D prints "08:30-17:45".
     */
    public static String formatTimeBytes(int time) {
        int a = time & 0x000000FF;
        int b = time >> 8 & 0x000000FF;
        int c = time >> 16 & 0x000000FF;
        int d = time >> 24 & 0x000000FF;
        StringBuilder sb = new StringBuilder();
        if (d < 10) {
            sb.append("0" + d + ":");
        } else {
            sb.append(d + ":");
        }
        if (b < 10) {
            sb.append("0" + b + "-");
        } else {
            sb.append(b + "-");
        }
        if (c < 10) {
            sb.append("0" + c + ":");
        } else {
            sb.append(c + ":");
        }
        if (a < 10) {
            sb.append("0" + a);
        } else {
            sb.append("" + a);
        }

        return sb.toString();
    }

    public static boolean isBitSet(int value, int bit) {
        return getBit(value, bit) == 1;
    }

    /**
     * Compares as multisets: both arrays are sorted in place first, so callers see their arrays
     * reordered, and duplicates must match in count, so {1,1,2} and {1,2,2} are unequal. A null or
     * a length mismatch returns false before any sorting.
     */
    public static boolean sameIntSets(int[] left, int[] right) {
        if (left == null || right == null || left.length != right.length) {
            return false;
        }
        Arrays.sort(left);
        Arrays.sort(right);
        return Arrays.equals(left, right);
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // The pattern allows zero digits, so an empty string counts as numeric, while signs,
        // spaces and decimal points do not; a new Pattern is compiled on each call.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * Masks the chosen bit and shifts it back to position 0, so getBit(6, 1) is (6 & 2) >> 1 = 1.
     */
    public static int getBit(int word, int bit) {
        return (word & 1 << bit) >> bit;
    }

    /**
     * Deletes depth first: every child goes before its directory, because File.delete cannot
     * remove a non-empty directory. Results of delete are ignored, and a path that is neither file
     * nor directory is left alone.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isFile())
            fileOrDirectory.delete();
        else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles gives null on an I/O error and an empty array for an empty directory; both
            // lead to one direct delete attempt.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            File[] arrayOfFile;
            int j = (arrayOfFile = files).length;
            int i = 0;
            while (i < j) {
                File childFile = arrayOfFile[i];
                deleteRecursively(childFile);
                i++;
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Builds <external documents dir>/camapp/p2pData/<time>.p2pxt, so time 1234 ends in
     * "p2pData/1234.p2pxt". Only the documents directory itself is created here, not camapp or
     * p2pData, and null comes back for a null context, unavailable storage or a failed mkdirs.
     */
    @RequiresApi(api = 19)
    public static String getRecordFilePath(Context context, int time) {
        if (context == null) {
            return null;
        }
        String path = null;
        File file;
        file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        path = file.getPath();

        StringBuilder sb = new StringBuilder(path);
        sb.append(File.separator).append("camapp")
                .append(File.separator).append("p2pData")
                .append(File.separator).append(time)
                .append(".p2pxt");

        return sb.toString();
    }

    /**
     * Removes the whole camapp/p2pData tree under the app's external documents directory when
     * external storage is mounted. Returns false only for a null context or an exception during
     * deletion; an unavailable directory, unmounted storage or a tree that does not exist all
     * still return true.
     */
    @RequiresApi(api = 19)
    public static boolean cleanDocumentsData(Context context) {

        if (context == null) {
            return false;
        }
        File file = null;
        String path = null;
        file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (file == null) {
            path = null;
        } else if (!file.exists()) {
            if (!file.mkdirs()) {
                path = null;
            } else {
                path = file.getPath();

                StringBuilder sb = new StringBuilder(path);
                sb.append(File.separator).append("camapp")
                        .append(File.separator).append("p2pData");
                path = sb.toString();
            }
        } else {
            path = file.getPath();

            StringBuilder sb = new StringBuilder(path);
            sb.append(File.separator).append("camapp")
                    .append(File.separator).append("p2pData");
            path = sb.toString();
        }
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) && !TextUtils.isEmpty(path)) {
            try {
                File dir = new File(path);
                if (dir.exists()) {
                    NetUtils2.deleteRecursively(dir);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * Each string is parsed into the same index; a NumberFormatException leaves that slot at the
     * array default 0, so the result always has strings.length entries, which
     * PrefsStore.getIntArray relies on for its comma lists.
     */
    public static int[] parseIntArray(String[] strings) {
        int[] a = new int[strings.length];

        for (int i = 0; i < strings.length; i++) {
            try {
                a[i] = NumberParser.INSTANCE.parseIntSafe(strings[i]);
            } catch (NumberFormatException e) {
            }
        }

        return a;

    }

    /**
     * Checks the language code alone, so a Chinese locale returns true whatever its country.
     */
    public static boolean isChineseLanguage(Context context) {
        boolean b = false;
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        if (lang.endsWith("zh")) {
            b = true;
        }
        return b;
    }

    /**
     * "-CN" is appended when the country is CN in any letter case, so only language "zh" with
     * country CN ends in "zh-CN"; "zh" with TW, or "en" with CN, returns false.
     */
    public static boolean isSimplifiedChinese(Context context) {
        boolean b = false;
        Locale locale = context.getResources().getConfiguration().locale;
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        if ("cn".equals(country.toLowerCase())) {
            lang += "-CN";
        }
        if (lang.endsWith("zh-CN")) {
            b = true;
        }
        return b;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String appendLanguageQuery(Context context, String url) {
        // The query always starts with "?", so url "x" under an English locale becomes
        // "x?language=en".
        return url + String.format("?language=%s", getLanguage(context));
    }

    public static String appendLanguageVersionQuery(Context context, String url) {
        // Takes the first two dot-separated parts of the version name and joins them with a slash,
        // so a name of the form a.b.c sends version=a/b; a name without a dot throws
        // ArrayIndexOutOfBoundsException.
        String verString = AppBuildInfo.versionName;
        String[] verStrings = verString.split("\\.");
        return url + String.format("?language=%s&version=%s", new Object[]{getLanguage(context),
                verStrings[0] + "/" + verStrings[1]});
    }

    public static String getPrivacyPolicyUrl(Context context) throws Exception {
        return appendLanguageVersionQuery(context, "https://personalinfo.vendor.example/pages/protocol/privacy/index.html");
    }

    public static boolean isFirstCodeGroup(int i) {
        return i == 34 || i == 36;
    }

    public static boolean isSecondCodeGroup(int i) {
        return i == 33 || i == 35;
    }

    /**
     * True for exactly the four values 33 to 36.
     */
    public static boolean isAnyCodeGroup(int i) {
        return isSecondCodeGroup(i) || isFirstCodeGroup(i);
    }

    /**
     * Accepts the four subtypes that DeviceTypes.isDeviceSubtype checks plus 30 and 32, still only
     * under device type 7.
     */
    public static boolean isSpecialDeviceModel(int deviceType, int deviceModel) {
        return deviceType == 7 && (deviceModel == 30 || deviceModel == 31 || deviceModel == 32
                || deviceModel == 8 || deviceModel == 18 || deviceModel == 28);
    }

    /**
     * Casts each byte to a char with sign extension and no charset decoding, so ASCII bytes map
     * one to one while a byte such as 0xE4 becomes U+FFE4.
     */
    public static String bytesToString(byte[] bs) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            sb.append((char) b);
        }
        return sb.toString();
    }

    /**
     * Returns the session id and its DeviceCommander.EntryPassword form as a pair; the id is
     * "master" for kind 0 and "visitor" for any other kind, then the current epoch milliseconds,
     * then 8 random alphanumeric characters.
     */
    public static String[] createSessionIds(int kind) {
        // master or visitor
        String t = "visitor";
        if (kind == 0) {
            t = "master";
        }

        String sessionId = t + String.valueOf(System.currentTimeMillis()) + randomAlphanumeric(8);
        String sessionId2 = DeviceCommander.getInstance().EntryPassword(sessionId);

        return new String[]{sessionId, sessionId2};

    }

    // Layout of the 328-byte login packet: command at 0, total length at 8, device id at 16,
    // client id at 24, camera index at 28, user name at 32, password at 160,
    // encoded psk value at 288, auth key at 296.
    public static byte[] buildHeaderPacket(Context ctx, String deviceId, String dbUserName, String dbPassword, int cameraIndex, String psk) {
        // The buffer starts zeroed: it comes back all zeros when any of the three strings is null,
        // and bytes 4-7, 12-15 and 20-23 stay zero in every case.
        byte[] buf = new byte[328];

        if (deviceId != null && dbUserName != null && dbPassword != null) {
            byte[] IOTYPE_USER_LOGIN = {0x10, 0x00, 0x00, 0x00};
            byte[] int_userName;
            // Only a non-empty all-digit device id goes through longToBytes, whose first 4 bytes
            // are copied to offset 16; any other id writes 4 zero bytes.
            if (!TextUtils.isEmpty(deviceId) && NetUtils2.isNumeric(deviceId)) {
                NumberParser numberParser = NumberParser.INSTANCE;
                int_userName = ByteUtils.longToBytes(numberParser.parseLongSafe(deviceId));
            } else {
                int_userName = new byte[4];
            }
            // getBytes uses the platform default charset; the user name area runs from 32 to 159
            // and the password area from 160 to 287, 128 bytes each.
            byte[] userName = dbUserName.getBytes();
            byte[] password = dbPassword.getBytes();
            byte[] int_cameraIndex = ByteUtils.intToBytes(cameraIndex);
            byte[] int_tempLength = ByteUtils.intToBytes(328);
            byte[] int_default_camera = ByteUtils.intToBytes(ClientInfo.getClientId(ctx));

            // IOTYPE_USER_LOGIN
            System.arraycopy(IOTYPE_USER_LOGIN, 0, buf, 0, 4);
            System.arraycopy(int_tempLength, 0, buf, 8, 4);
            System.arraycopy(int_userName, 0, buf, 16, 4);
            System.arraycopy(int_default_camera, 0, buf, 24, 4);
            // Camera Index 摄像头编号
            System.arraycopy(int_cameraIndex, 0, buf, 28, 4);
            System.arraycopy(userName, 0, buf, 32, userName.length);
            System.arraycopy(password, 0, buf, 160, password.length);

            // The psk takes two routes: EntryPassword's text is parsed as an int whose 4 bytes
            // pass through encodePasswordBytes into offset 288, while buildAuthKey's output fills
            // 296 onward, where its 32-byte fallback ends exactly at 328.
            int hostField = NumberParser.INSTANCE.parseIntSafe(DeviceCommander.getInstance().EntryPassword(psk));
            byte[] modifiedTempClientVIDBuf = DeviceCommander.getInstance().encodePasswordBytes(ByteUtils.intToBytes(hostField));
            System.arraycopy(modifiedTempClientVIDBuf, 0, buf, 288, modifiedTempClientVIDBuf.length);

            byte[] authKeyBytes = NetUtils2.buildAuthKey(psk);
            System.arraycopy(authKeyBytes, 0, buf, 296, authKeyBytes.length);
        }

        return buf;
    }

    /**
     * Reads the int low byte first, so the lowest 8 bits become the first octet; the array always
     * has 4 bytes, so getByAddress cannot reject its length and the AssertionError branch is not
     * reached.
     */
    public static InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = new byte[]{(byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)), (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))};

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            throw new AssertionError();
        }
    }

    /**
     * Copies 4 bytes from offset into a new array and returns null when fewer than 4 remain;
     * getByAddress only wraps the bytes, with no name lookup.
     */
    public static InetAddress bytesToInetAddress(byte[] addressBytes, int offset) {
        if (addressBytes.length - offset < 4) return null;
        byte[] realBytes = {addressBytes[offset], addressBytes[offset + 1], addressBytes[offset + 2], addressBytes[offset + 3]};
        try {
            return InetAddress.getByAddress(realBytes);
        } catch (UnknownHostException e) {
            throw new AssertionError();
        }
    }


    /**
     * Writes two lowercase hex digits per byte with the separator only between bytes, so {0x0A,
     * 0xFF} with ":" gives "0a:ff"; an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes, String seperator) {
        StringBuilder sb = new StringBuilder();
        int size = bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            String str = Integer.toHexString(bytes[i] & 0xff);
            str = str.length() == 1 ? ("0" + str) : str;
            sb.append(str);
            if (i < size - 1) {
                sb.append(seperator);
            } else {
                break;
            }

        }
        return sb.toString();
    }


    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * Reads the int high byte first, the opposite order from intToInetAddress, and pads each octet
     * to at least two digits, so an octet of 5 prints as "05".
     */
    public static String formatIpAddress(int lDestIP) {
        int[] ips = new int[4];
        ips[0] = lDestIP >> 24 & 0xff;
        ips[1] = lDestIP >> 16 & 0xff;
        ips[2] = lDestIP >> 8 & 0xff;
        ips[3] = lDestIP & 0xff;

        String formatedIP = String.format("%02d", ips[0])
                + "." + String.format("%02d", ips[1])
                + "." + String.format("%02d", ips[2])
                + "." + String.format("%02d", ips[3]);
        return formatedIP;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order; when there is
     * none it returns the four-letter text "null", not a null reference.
     */
    public static String getLocalIpAddress() throws SocketException
    {
        Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
        while (nis.hasMoreElements())
        {
            NetworkInterface ni = nis.nextElement();
            Enumeration<InetAddress> ias = ni.getInetAddresses();
            while (ias.hasMoreElements())
            {
                InetAddress ia = ias.nextElement();
                if (!ia.isLoopbackAddress() && ia instanceof Inet4Address)
                    return ia.getHostAddress();
            }
        }
        return "null";
    }

    /**
     * Joins two fixed words and the psk with colons and passes that to MediaPlayer.RTSPEntry; when
     * the native call answers with the sentinel text compared below, 32 zero bytes are returned
     * instead of its bytes.
     */
    public static byte[] buildAuthKey(String psk) {

        String prefix = ("admin" + ":" + "HIipCamera" + ":" + psk);

        String result = MediaPlayer.RTSPEntry(prefix);
        byte[] a = null;
        if ("errror".equals(result)) {
            a = new byte[32];
        } else {
            a = result.getBytes();
        }
        return a;
    }

    /**
     * Returns a new reversed array and leaves the input unchanged, so {1,2,3} gives {3,2,1}.
     */
    public static byte[] reverseBytes(byte[] packet) {
        int size = packet.length;
        byte[] result = new byte[size];
        for (int i = 0; i < packet.length; i++) {
            result[size - i - 1] = packet[i];
        }

        return result;
    }

    // True when the array is non-empty and contains no negative byte.
    public static boolean cloudPropertiesAllZero(byte[] cloudProperties) {
        // A copy is sorted so the caller's array keeps its order; after sorting, index 0 holds the
        // smallest byte, so only it needs checking. Null or empty input returns false.
        boolean allNonZero = false;
        if (cloudProperties != null && cloudProperties.length > 0) {
            int size = cloudProperties.length;
            byte[] tempCloudProperties = new byte[size];
            System.arraycopy(cloudProperties, 0, tempCloudProperties, 0, size);
            Arrays.sort(tempCloudProperties);
            allNonZero = tempCloudProperties[0] >= 0;
        }
        return allNonZero;
    }
    /**
     * With 0 <= min < max, the result is nextInt(max) modulo (max - min + 1) plus min; for min
     * 1000 and max Integer.MAX_VALUE the modulus is 2147482648, so results lie from 1000 to
     * 2147483647. Other arguments ignore min and draw from 0 to |max| - 1.
     */
    public static int randomInRange(final int min, final int max) {
        int rangeResult = 0;
        Random rand = new SecureRandom();
        if (max >= 0 && min >= 0 && max > min) {
            rangeResult = rand.nextInt(max) % (max - min + 1) + min;
        } else {
            rangeResult = rand.nextInt(Math.abs(max));
        }
        return rangeResult;
    }
    /**
     * Each of charCount characters is drawn independently and uniformly from the 62 letters and
     * digits; a count of 0 or less gives an empty string.
     */
    public static String randomAlphanumeric(int charCount) {
        String alphaNumericString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        StringBuffer sb = new StringBuffer();
        Random rand = new SecureRandom();
        for (int i = 0; i < charCount; i++) {
            int index = rand.nextInt(alphaNumericString.length());
            sb.append(alphaNumericString.charAt(index));
        }
        return sb.toString();
    }

    // High 32 bits: base XOR a random number; low 32 bits: the random number encrypted natively.
    public static long generateEncryptedId(int base) {
        long result = 0;
        int num2 = 1000;
        // num1 is at least 1000, so positive, and is the only random input: the same value is
        // mixed into the high word and sent through EncryptRKey.
        int num1 = NetUtils2.randomInRange(num2, Integer.MAX_VALUE);
        long l1 = (base ^ num1);
        l1 = (l1 << 32) & 0xFFFFFFFF00000000L;
        // The mask keeps a negative native result from sign-extending into the high 32 bits and
        // overwriting the XOR part.
        long l2 = MediaPlayer.EncryptRKey(num1) & 0xFFFFFFFFL;
        result = l1 | l2;
        return result;
    }

    /**
     * Takes the single character at index 9 of Build.CPU_ABI and parses it only if it is a digit;
     * a shorter string throws StringIndexOutOfBoundsException, which the empty catch turns into 0,
     * as a non-digit also gives.
     */
    public static int readCpuVersion() {
        String verString = Build.CPU_ABI;
        Log.i("cpuversion", "verString" + verString);
        int version = 0;
        try {
            verString = verString.substring(9, 10);
            if (NetUtils2.isNumeric(verString)) {
                version = NumberParser.INSTANCE.parseIntSafe(verString);
                Log.i("cpuversion", "version" + version);
            }
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * The file where the P2P library keeps its data of the given type (MediaPlayer's user-space
     * calls).
     */
    public static String getUserDataPath(Context context, int infoType) {
        // Each type gets its own file in the app's internal files directory, so type 3 maps to
        // p2p_user_data_3 there.
        return new File(context.getFilesDir(), "p2p_user_data_" + infoType).getAbsolutePath();
    }

    /**
     * Fills data from the file at path; a missing file leaves it as it is.
     */
    public static void readUserData(String path, byte[] data, int tag) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            // One read call fills at most data.length bytes and may stop earlier; unread bytes
            // keep their old values, longer file content is ignored, and n is -1 for an empty
            // file.
            int n = in.read(data);
            Log.d("get_tag_p2p_data", "read " + n + " bytes, tag " + tag);
        } catch (java.io.IOException e) {
            Log.d("get_tag_p2p_data", "no data of tag " + tag);
        }
    }

    /**
     * Replaces the file's contents with the whole array, since FileOutputStream truncates by
     * default; an IOException is logged and not rethrown, so callers cannot tell a failed save.
     */
    public static void saveUserData(String path, byte[] data, int tag) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            out.write(data);
        } catch (java.io.IOException e) {
            Log.e("get_tag_p2p_data", "save failed, tag " + tag, e);
        }
    }
}
