/*
 * Converts a set of tagged string fields to and from QR code payloads. Each public field carries a
 * QRField tag. The writers walk the fields by reflection and emit each one as a tag-length-value
 * record. The parsers read one record, use getField to find the field with the matching tag,
 * assign it, then recurse on the rest of the input. In the binary form the tag and length are raw
 * bytes; in the text form the tag is written as decimal digits and the length as two uppercase hex
 * digits. Callers either assign the fields directly or fill them with analyse, then encode.
 */
package com.landalia.iotvideo.netconfig.qr;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landalia.iotvideo.kits.QRCodeKits;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger2;

@SuppressWarnings("ALL")
public class QRCode {

    private static final String TAG = "QRCode";
    /**
     * 默认无效值
     **/
    private static final byte DEFAULT_INVALID_VALUE = 0x00;
    /**
     * wifi 名称
     **/
    private static final byte WIFI_NAME = 0x00;
    /**
     * wifi 密码
     **/
    private static final byte WIFI_PWD = 0x01;
    /**
     * wifi 加密方式
     **/
    private static final byte WIFI_ENC_TYPE = 0x02;
    /**
     * 用户id
     **/
    private static final byte USER_ID = 0x03;
    /**
     * 语言
     **/
    private static final byte LANGUAGE = 0x04;
    /**
     * Net MatchId
     **/
    private static final byte NET_MATCH_ID = 0x05;
    /**
     * 时区
     **/
    private static final byte TIME_ZONE = 0x07;
    /**
     * 分享token
     **/
    private static final byte SHARE_TOKEN = 0x20;

    /**
     * Tags set both the order of records in the text form and which field a parsed record fills.
     * Tag 6 is not used by any field.
     */
    @QRField(WIFI_NAME)
    public String wifiName;
    @QRField(WIFI_PWD)
    public String wifiPassword;
    @QRField(WIFI_ENC_TYPE)
    public String encType;
    @QRField(LANGUAGE)
    public String language;
    @QRField(NET_MATCH_ID)
    public String netMatchId;
    @QRField(TIME_ZONE)
    public String timeZone;
    @QRField(USER_ID)
    public String userId;

    /**
     * In the text form this tag is appended as the decimal digits "32". Because it is above
     * NET_MATCH_ID, an empty share token is left out entirely.
     */
    @QRField(SHARE_TOKEN)
    public String shareToken;

    public QRCode() {

    }

    /**
     * Parses binary records as written by toQRContentByte: byte 0 is the tag, byte 1 the value
     * length, then the value. Each call handles one record and recurses on the rest until
     * isDataValid rejects what remains. For {0x00,0x02,'a','b',0x01,0x01,'x'} it sets wifiName to
     * "ab", recurses on {0x01,0x01,'x'} and sets wifiPassword to "x"; the empty remainder then
     * stops it. A tag with no matching field is skipped and parsing goes on.
     */
    public void analyse(byte[] src) {
        if (!isDataValid(src)) {
            Logger2.info(TAG, "analyse end");
            return;
        }

        //拿到标签type
        int tag = src[0];
        //再拿到value长度
        int len = src[1];
        //存放这个value的数组
        byte[] value = split(src, 2, len);
        //根据tag找到被@QRField注解过的成员变量
        Field field = getField(tag);
        if (null != field) {
            field.setAccessible(true);
            try {
                // Strings are decoded as UTF-8. A byte field takes value[0]. The short, int and
                // long branches read 2, 4 or 8 little-endian bytes from the start of the value.
                if (field.getType() == String.class) {
                    field.set(this, new String(value, StandardCharsets.UTF_8));
                } else if (field.getType() == byte.class) {
                    field.set(this, value[0]);
                } else if (field.getType() == short.class) {
                    field.set(this, byte2ToShort(value, 0));
                } else if (field.getType() == int.class) {
                    field.set(this, bytesToInt(value, 0));
                } else if (field.getType() == long.class) {
                    field.set(this, bytesToLong(value, 0));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // isDataValid already ensured len + 2 <= src.length, so the remaining length is never
        // negative. An empty remainder makes the next call return at once.
        int leftLengthIndex = len + 2;
        analyse(split(src, leftLengthIndex, src.length - len - 2));
    }

    /**
     * Parses the text form written by toQRContentString: one tag character, two uppercase hex
     * digits giving the value's byte length, then the value, repeated. For "002ab10812345678" it
     * reads tag '0' and length "02" = 2, and sets wifiName to "ab". It then recurses on
     * "10812345678", which gives wifiPassword "12345678".
     */
    public void analyse(String src) {
        if (TextUtils.isEmpty(src)) {
            Logger2.info(TAG, "analyse end");
            return;
        }

        Logger2.info(TAG, "analyse src length = " + src.length());

        //拿到tag
        char tag = src.charAt(0);
        // Digits map to 0-9. Letters map by their position from 'a' or 'A', so 'b' and 'B' both
        // give 1. Any other character leaves type 0, the wifiName tag.
        int type = 0;
        if (tag >= '0' && tag <= '9') {
            type = tag - '0';
        } else if (tag >= 'a' && tag <= 'z') {
            type = tag - 'a';
        } else if (tag >= 'A' && tag <= 'Z') {
            type = tag - 'A';
        }
        //拿到len，且是hex字符串转int
        if (src.length() < 3) {
            Logger2.error(TAG, "content length is invalid");
            return;
        }
        int len;
        // Lowercase hex digits or any other non-hex character make hexStringToInt throw, which
        // ends parsing before any more fields are set.
        try {
            len = hexStringToInt(src.substring(1, 3));
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "content length is invalid");
            return;
        }

        // The length counts bytes, so slicing is done on bytes in the platform default charset,
        // the same charset the writer uses. This keeps multi-byte characters in a value aligned
        // with the writer's length.
        byte[] bytes = src.getBytes();
        if (bytes.length < 3 + len) { //说明qrcode内容没有len的长度
            Logger2.error(TAG, "content length is invalid");
            return;
        }
        byte[] value = new byte[len];
        System.arraycopy(bytes, 3, value, 0, len);

        // Only String fields are assigned in this form. A tag whose field has another type, or has
        // no field, is passed over and parsing goes on.
        String str = new String(value);
        Field field = getField(type);
        if (null != field) {
            field.setAccessible(true);
            try {
                if (field.getType() == String.class) {
                    field.set(this, str);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The tag, the two length digits and len value bytes have now been used. Whatever follows
        // is turned back into a string and parsed by this same method.
        int nextContentLen = bytes.length - len - 3;
        if (nextContentLen > 0) {
            byte[] nextBytes = new byte[nextContentLen];
            System.arraycopy(bytes, 3 + len, nextBytes, 0, nextContentLen);
            analyse(new String(nextBytes));
        } else {
            Logger2.info(TAG, "analyse end,nextContentLen:" + nextContentLen);
        }
    }

    /**
     * Renders the text form from toQRContentString, so the image carries the same payload. width
     * is passed on unchanged to QRCodeKits.createQRCode.
     */
    public Bitmap toBitmap(int width) {
        return QRCodeKits.createQRCode(toQRContentString(), width);
    }

    /**
     * 将Field转换成内容
     */
    public byte[] toQRContentByte() {
        // Output is staged in a fixed 1024-byte buffer, then trimmed to the bytes written. Each
        // record takes two bytes plus its value.
        byte[] buffer = new byte[1024];
        int index = 0;
        // Fields are taken in getDeclaredFields order, which the Java platform does not specify.
        // The text writers instead use the tag-sorted order from sortFieldArray.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            QRField annotation = field.getAnnotation(QRField.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                // A null field fails every instanceof test and writes nothing. An empty string
                // still writes its tag and a zero length byte. For example, wifiName "ab" becomes
                // 0x00 0x02 0x61 0x62.
                if (value instanceof String) {
                    byte[] valueByte = ((String) value).getBytes(StandardCharsets.UTF_8);
                    buffer[index++] = annotation.value();
                    buffer[index++] = (byte) valueByte.length;
                    byteCopy(valueByte, buffer, index);
                    index += valueByte.length;
                } else if (value instanceof Byte) {
                    // A numeric field equal to zero counts as unset and produces no record. Any
                    // other value writes a fixed length of 1, 2, 4 or 8, followed by its
                    // little-endian bytes.
                    if ((byte) value == DEFAULT_INVALID_VALUE) {
                        continue;
                    }
                    buffer[index++] = annotation.value();
                    buffer[index++] = 0x01;
                    buffer[index++] = (byte) value;
                } else if (value instanceof Short) {
                    if ((short) value == DEFAULT_INVALID_VALUE) {
                        continue;
                    }
                    buffer[index++] = annotation.value();
                    buffer[index++] = 0x02;
                    byte[] byte2 = shortToByte2((short) value);
                    byteCopy(byte2, buffer, index);
                    index += byte2.length;
                } else if (value instanceof Integer) {
                    if ((int) value == DEFAULT_INVALID_VALUE) {
                        continue;
                    }
                    buffer[index++] = annotation.value();
                    buffer[index++] = 0x04;
                    byte[] fourByte = intToBytes((int) value);
                    byteCopy(fourByte, buffer, index);
                    index += fourByte.length;
                } else if (value instanceof Long) {
                    if ((long) value == DEFAULT_INVALID_VALUE) {
                        continue;
                    }
                    buffer[index++] = annotation.value();
                    buffer[index++] = 0x08;
                    byte[] eightByte = longToBytes((long) value);
                    byteCopy(eightByte, buffer, index);
                    index += eightByte.length;
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        byte[] result = new byte[index];
        System.arraycopy(buffer, 0, result, 0, index);
        return result;
    }

    /**
     * 将Field转换成内容
     */
    public String toQRContentString() {
        // Fields are visited in ascending tag order. Each non-empty string becomes: the tag in
        // decimal (StringBuilder.append of a byte), the value's byte length as two hex digits,
        // then the value. With only wifiName "ab" and wifiPassword "12345678" set, the result is
        // "002ab10812345678".
        StringBuilder builder = new StringBuilder();
        List<Field> fieldList = sortFieldArray(getClass().getDeclaredFields());
        for (Field field : fieldList) {
            QRField annotation = field.getAnnotation(QRField.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                // Null strings end up here: they match none of the numeric checks and are skipped.
                // Numeric values are written as decimal text, with their character count as the
                // length.
                if (!(value instanceof String)) {
                    if (value instanceof Byte) {
                        if ((byte) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(intToHexString(String.valueOf(value).length()));
                        builder.append(value);
                    } else if (value instanceof Short) {
                        if ((short) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(intToHexString(String.valueOf(value).length()));
                        builder.append(value);
                    } else if (value instanceof Integer) {
                        if ((int) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(intToHexString(String.valueOf(value).length()));
                        builder.append(value);
                    } else if (value instanceof Long) {
                        if ((long) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(Integer.toHexString(String.valueOf(value).length()));
                        builder.append(value);
                    }
                    continue;
                }

                //字符串为空时，tag不大于NET_MATCH_ID的只写入tag和长度0，然后continue
                if (TextUtils.isEmpty(value.toString())) {
                    // So wifiName, wifiPassword, encType, userId, language and netMatchId keep a
                    // placeholder when empty; an empty language, for example, gives "400". An
                    // empty timeZone or shareToken writes nothing.
                    if (annotation.value() <= NET_MATCH_ID) {
                        builder.append(annotation.value());
                        builder.append(intToHexString(0));
                    }
                    continue;
                }

                builder.append(annotation.value());
                // getBytes() uses the platform default charset, so the hex length counts encoded
                // bytes. A value over 255 bytes makes intToHexString throw
                // IllegalArgumentException. Only IllegalAccessException is caught here, so that
                // exception leaves this method.
                builder.append(intToHexString(((String) value).getBytes().length));
                builder.append(value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        Logger2.info(TAG, "toQRContentString length:" + builder.length());

        return builder.toString();
    }

    /**
     * 将Field转换成内容
     */
    public String toQRContentString(boolean bluetooth) {
        StringBuilder builder = new StringBuilder();
        List<Field> fieldList = sortFieldArray(getClass().getDeclaredFields());
        for (Field field : fieldList) {
            QRField annotation = field.getAnnotation(QRField.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                if (!(value instanceof String)) {
                    if (value instanceof Byte) {
                        if ((byte) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(intToHexString(String.valueOf(value).length()));
                        builder.append(value);
                    } else if (value instanceof Short) {
                        if ((short) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(intToHexString(String.valueOf(value).length()));
                        builder.append(value);
                    } else if (value instanceof Integer) {
                        if ((int) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(intToHexString(String.valueOf(value).length()));
                        builder.append(value);
                    } else if (value instanceof Long) {
                        if ((long) value == DEFAULT_INVALID_VALUE) {
                            continue;
                        }
                        builder.append(annotation.value());
                        builder.append(Integer.toHexString(String.valueOf(value).length()));
                        builder.append(value);
                    }
                    continue;
                }

                //字符串为空时，tag不大于NET_MATCH_ID的只写入tag和长度0，然后continue
                if (TextUtils.isEmpty(value.toString())) {
                    if (annotation.value() <= NET_MATCH_ID) {
                        builder.append(annotation.value());
                        builder.append(intToHexString(0));
                    }
                    continue;
                }

                //传入为false时，拼接NET_MATCH_ID，不拼接userId
                if(!bluetooth && annotation.value() == USER_ID){
                    continue;
                }

                //传入为true时，拼接userId,不拼接NET_MATCH_ID
                if(bluetooth && annotation.value() == NET_MATCH_ID){
                    continue;
                }

                builder.append(annotation.value());
                builder.append(intToHexString(((String) value).getBytes().length));
                builder.append(value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        Logger2.info(TAG, "userId toQRContentString length:" + builder.length());

        return builder.toString();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        List<Field> fieldList = sortFieldArray(getClass().getDeclaredFields());
        for (Field field : fieldList) {
            QRField annotation = field.getAnnotation(QRField.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                if (value instanceof String) {
                    //字符串为空不展示
                    if (TextUtils.isEmpty(value.toString())) {
                        continue;
                    }
                    builder.append(annotation.value());
                    builder.append("  ");
                    String valueString = value.toString();
                    builder.append(valueString.length() < 16 ? "0x0" : "0x");
                    builder.append(Integer.toHexString(valueString.length()).toUpperCase());
                    builder.append("  ");
                    builder.append(valueString);
                    builder.append("\n"); //换行
                } else if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
                    if ((long) value == DEFAULT_INVALID_VALUE) { //默认为无效值
                        continue;
                    }
                    builder.append(field.getName());
                    builder.append("=");
                    builder.append(value);
                    builder.append("\n");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Accepts the next record only if at least three bytes remain, the tag byte is not negative,
     * the length byte is positive and the whole value fits. For {0x00,0x05,'a'}, len + 2 = 7
     * exceeds 3, so it is rejected. A length or tag byte of 0x80 or more reads as negative.
     */
    private boolean isDataValid(byte[] src) {
        if (null == src) {
            return false;
        }
        if (src.length <= 2) {
            return false;
        }

        int tag = src[0];
        int len = src[1];
        return tag >= 0 && len > 0 && len + 2 <= src.length;
    }

    /**
     * Linear search over the declared fields for the first one with a matching QRField tag. It
     * returns null when no field carries that tag, and both parsers then skip the record.
     */
    private Field getField(int type) {
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            QRField annotation = field.getAnnotation(QRField.class);
            if (annotation == null) {
                continue;
            }
            if (type == annotation.value()) {
                return field;
            }
        }

        return null;
    }

    /**
     * Builds the tag-ordered field list by trying each tag from 0 to 255 and taking the first
     * annotated field that carries it. Unannotated fields are left out, and of two fields sharing
     * a tag only the first is kept. The early exit fires only once every declared field has been
     * placed.
     */
    private List<Field> sortFieldArray(Field[] fields) {
        List<Field> sortedList = new ArrayList<>();
        List<Field> fieldList = Arrays.asList(fields);
        for (int finderTag = WIFI_NAME; finderTag < 256; finderTag++) {
            if (fieldList.size() == sortedList.size()) {
                break;
            }
            for (Field field : fieldList) {
                QRField annotation = field.getAnnotation(QRField.class);
                if (annotation == null || annotation.value() != finderTag) {
                    continue;
                }
                sortedList.add(field);
                break;
            }
        }
        return sortedList;
    }

    /**
     * Copies len bytes from start into a new array. analyse(byte[]) calls it only after
     * isDataValid has checked that start + len fits.
     */
    private byte[] split(byte[] array, int start, int len) {
        byte[] newArray = new byte[len];
        System.arraycopy(array, start, newArray, 0, len);
        return newArray;
    }

    /**
     * Adds up each hex digit shifted left by four bits per later position, so "1F" gives (1 << 4)
     * + 15 = 31. Only 0-9 and uppercase A-F are accepted. Any other character, or an empty or null
     * string, throws IllegalArgumentException.
     */
    private static int hexStringToInt(String value) throws IllegalArgumentException {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("value is empty");
        }
        int result = 0x00;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int t = 0x00;
            if (c >= '0' && c <= '9') {
                t = c - '0';
                result += (t << (value.length() - 1 - i) * 4);
            } else if (c >= 'A' && c <= 'F') {
                t = c - 'A' + 0x0A;
                result += (t << (value.length() - 1 - i) * 4);
            } else {
                throw new IllegalArgumentException("value must be 0-9 or A-F");
            }
        }
        return result;
    }


    /**
     * Produces the two-character uppercase length used in the text form: 8 becomes "08", 31
     * becomes "1F", and 256 or more throws.
     */
    private static String intToHexString(int value) throws IllegalArgumentException {
        if (value < 0X10) {
            return "0" + Integer.toHexString(value).toUpperCase();
        }
        if (value >= 256) {
            throw new IllegalArgumentException("value must be 0-256");
        }
        return Integer.toHexString(value).toUpperCase();
    }

    /**
     * Little-endian read of four bytes from start, with the first byte least significant:
     * {0x01,0x02,0x00,0x00} gives 0x0201 = 513. Masking each shifted byte stops sign extension
     * from spilling into the higher bits.
     */
    private int bytesToInt(byte[] array, int start) {//小段模式
        int value;
        value = ((array[0 + start] & 0xFF)
                | ((array[1 + start] << 8) & 0xFF00)
                | ((array[2 + start] << 16) & 0xFF0000)
                | (((array[3 + start]) << 24) & 0xFF000000));
        return value;
    }


    /**
     * Two-byte little-endian read: {0xFF,0x7F} gives 0x7FFF = 32767.
     */
    private short byte2ToShort(byte[] array, int start) {
        int value;
        value = (short) ((array[start] & 0xFF)
                | (((array[1 + start]) << 8) & 0xFF00));
        return (short)value;
    }

    /**
     * Writes the low byte first, the inverse of bytesToInt: 513 gives {0x01,0x02,0x00,0x00}.
     */
    private static byte[] intToBytes(int value) { //小端模式。字节序最高位在前和最低位在前的区别
        byte[] byteNum = new byte[4];
        for (int ix = 0; ix < 4; ++ix) {
            int offset = 8 * ix;
            byteNum[ix] = (byte) ((value >> offset) & 0xFF);
        }
        return byteNum;
    }

    /**
     * 0x0201 gives {0x01,0x02}, which byte2ToShort reads back unchanged.
     */
    private static byte[] shortToByte2(short value) { //小端模式。字节序最高位在前和最低位在前的区别
        byte[] byteNum = new byte[2];
        for (int ix = 0; ix < 2; ++ix) {
            int offset = 8 * ix;
            byteNum[ix] = (byte) ((value >> offset) & 0xFF);
        }
        return byteNum;
    }

    /**
     * Same low-byte-first layout over eight bytes, which bytesToLong reads back.
     */
    private static byte[] longToBytes(long value) { //小端模式。字节序最高位在前和最低位在前的区别
        byte[] byteNum = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            int offset = 8 * ix;
            byteNum[ix] = (byte) ((value >> offset) & 0xFF);
        }
        return byteNum;
    }


    /**
     * Reads eight bytes from start as a little-endian long, so the value must hold at least eight
     * bytes from start.
     */
    private long bytesToLong(byte[] array, int start) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(array, start, 8);
        ((Buffer) buffer).flip();//need flip
        return buffer.getLong();
    }

    /**
     * des must have room for src.length bytes from pos.
     */
    private void byteCopy(byte[] src, byte[] des, int pos) {
        System.arraycopy(src, 0, des, pos, src.length);
    }

}
