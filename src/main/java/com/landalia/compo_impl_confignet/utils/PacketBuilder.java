/*
 * Builds a 48-byte packet: byte 0 holds 48, the packet length, the encoded password starts at
 * offset 4, and the app id starts at offset 44. Every other byte stays zero. Both numbers are
 * parsed from strings with parseIntSafe.
 */
package com.landalia.compo_impl_confignet.utils;

import android.util.Log;

import com.landalia.p2p.utils.ByteUtils;
import java.util.Arrays;
import app.numparse.NumberParser;
import command.DeviceCommander;

public class PacketBuilder {

    public static byte[] buildPacket(String param, String param2) {
        byte[] psw_init = ByteUtils.intToBytes(NumberParser.INSTANCE.parseIntSafe(param2));
        byte[] psw_encode = DeviceCommander.getInstance().encodePasswordBytes(psw_init);
        byte[] appId = ByteUtils.intToBytes(NumberParser.INSTANCE.parseIntSafe(param));
        byte[] outByte = new byte[48];
        outByte[0] = 48;
        System.arraycopy(psw_encode, 0, outByte, 4, psw_encode.length);
        System.arraycopy(appId, 0, outByte, 44, appId.length);
        Log.e("dxs", "mssage-->" + outByte.length);
        return outByte;
    }
}
