/*
 * Builds fixed-size command frames for a device and hands each one to DeviceCommander.sendCommand,
 * together with the rx and tx strings parsed to ints, a sequence number and a trailing 0. Every
 * send method follows the same order: wrap its own static counter if it has reached its limit,
 * then fill a zero-initialised array, then send, then increment the counter. All frames except one
 * start with -107 and the command code at index 1. sendHeaderAndPayload instead starts with begin
 * and writes header, sub and a length byte. Unwritten positions stay 0, because Java zero-fills
 * new arrays. The counters are static, so they are shared by every caller, whichever instance it
 * uses.
 */
package device.protocol;

import protocol.ErrorCodeConstants;
import command.DeviceCommander;
import app.numparse.NumberParser;

public class CommandSender {
	/**
	 * Set on the first call to getInstance and returned by every call after that.
	 */
	public static CommandSender instance;
	/**
	 * Start byte used only by sendHeaderAndPayload, where the other frames use -107.
	 */
	public static byte begin = -40;
	// Per-command sequence numbers; once one reaches its limit it restarts 1000 below that limit.
	public static int seqSlot1 = ErrorCodeConstants.SEQ_LIMIT_SLOT_1;
	public static int seqSlot2 = ErrorCodeConstants.SEQ_LIMIT_SLOT_2;
	public static int seqCmd3 = ErrorCodeConstants.SEQ_LIMIT_CMD_3;
	public static int seqCmd5 = ErrorCodeConstants.SEQ_LIMIT_CMD_5;
	public static int seqCmd7 = ErrorCodeConstants.SEQ_LIMIT_CMD_7;
	public static int seqSlot6 = ErrorCodeConstants.SEQ_LIMIT_SLOT_6;
	public static int seqCmd11 = ErrorCodeConstants.SEQ_LIMIT_CMD_11;
	public static int seqCmd13 = ErrorCodeConstants.SEQ_LIMIT_CMD_13;
	public static int seqSlot9 = ErrorCodeConstants.SEQ_LIMIT_SLOT_9;
	public static int seqSlot10 = ErrorCodeConstants.SEQ_LIMIT_SLOT_10;
	public static int seqSlot11 = ErrorCodeConstants.SEQ_LIMIT_SLOT_11;
	public static int seqSlot12 = ErrorCodeConstants.SEQ_LIMIT_SLOT_12;
	public static int seqCmd23 = ErrorCodeConstants.SEQ_LIMIT_CMD_23;
	public static int seqCmd25 = ErrorCodeConstants.SEQ_LIMIT_CMD_25;
	public static int seqCmd27 = ErrorCodeConstants.SEQ_LIMIT_CMD_27;
	public static int seqCmd29 = ErrorCodeConstants.SEQ_LIMIT_CMD_29;
	public static int seqCmd31 = ErrorCodeConstants.SEQ_LIMIT_CMD_31;
	public static int seqCmd33 = ErrorCodeConstants.SEQ_LIMIT_CMD_33;
	public static int seqSlot19 = ErrorCodeConstants.SEQ_LIMIT_SLOT_19;
	public static int seqSlot20 = ErrorCodeConstants.SEQ_LIMIT_SLOT_20;
	public static int seqSlot21 = ErrorCodeConstants.SEQ_LIMIT_SLOT_21;
	public static int seqSlot22 = ErrorCodeConstants.SEQ_LIMIT_SLOT_22;
	public static int seqSlot23 = ErrorCodeConstants.SEQ_LIMIT_SLOT_23;
	public static int seqSlot24 = ErrorCodeConstants.SEQ_LIMIT_SLOT_24;
	public static int seqCmd46 = ErrorCodeConstants.SEQ_LIMIT_CMD_46;
	public static int seqCmd48 = ErrorCodeConstants.SEQ_LIMIT_CMD_48;
	public static int seqCmd50 = ErrorCodeConstants.SEQ_LIMIT_CMD_50;
	public static int seqCmd52 = ErrorCodeConstants.SEQ_LIMIT_CMD_52;
	/**
	 * Counter for sendHeaderAndPayload; unlike the others it is not named after a command code,
	 * because that frame carries no code at index 1.
	 */
	public static int seqHeaderCommand = ErrorCodeConstants.SEQ_LIMIT_HEADER_COMMAND;
	public static int seqCmd62 = ErrorCodeConstants.SEQ_LIMIT_CMD_62;
	public static int seqCmd60 = ErrorCodeConstants.SEQ_LIMIT_CMD_60;
	public static int seqCmd64 = ErrorCodeConstants.SEQ_LIMIT_CMD_64;
	
	/**
	 * Because the method itself is synchronized, only one thread at a time can see null and create
	 * the instance, so callers share one CommandSender.
	 */
	public static synchronized CommandSender getInstance() {
		if (instance == null) {
			synchronized (CommandSender.class) {
				instance = new CommandSender();
			}
		}
		return instance;
	}

	public void sendPayloadPair(String rx, String tx, byte[] payloadA, byte[] payloadB) {
		// Each counter starts equal to its limit L, so the first call resets it and sends L-1000.
		// Later calls send L-999 and so on up to L-1, and the next call wraps back to L-1000.
		if (seqCmd27 >= ErrorCodeConstants.SEQ_LIMIT_CMD_27) seqCmd27 = ErrorCodeConstants.SEQ_LIMIT_CMD_27 - 1000;
		byte[] out = new byte[23];
		out[0] = -107;
		out[1] = 27;
		// Both payloads go into indexes 3 to 22, so their lengths together must be at most 20. If
		// they exceed that, arraycopy throws before anything is sent and before the counter is
		// incremented.
		System.arraycopy(payloadA, 0, out, 3, payloadA.length);
		System.arraycopy(payloadB, 0, out, 3 + payloadA.length, payloadB.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd27, out, 0);
		// The counter is incremented only after sendCommand returns, so an exception from the send
		// leaves the same number for the next call.
		++seqCmd27;
	}

	public void sendPayloadPairAlt(String rx, String tx, byte[] payloadA, byte[] payloadB) {
		if (seqCmd29 >= ErrorCodeConstants.SEQ_LIMIT_CMD_29) seqCmd29 = ErrorCodeConstants.SEQ_LIMIT_CMD_29 - 1000;
		byte[] out = new byte[23];
		out[0] = -107;
		out[1] = 29;
		// Same layout as sendPayloadPair, but under code 29 with its own counter; payloadA plus
		// payloadB must total at most 20 bytes.
		System.arraycopy(payloadA, 0, out, 3, payloadA.length);
		System.arraycopy(payloadB, 0, out, 3 + payloadA.length, payloadB.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd29, out, 0);
		++seqCmd29;
	}

	public void sendByteValue(String rx, String tx, int val) {
		if (seqCmd7 >= ErrorCodeConstants.SEQ_LIMIT_CMD_7) seqCmd7 = ErrorCodeConstants.SEQ_LIMIT_CMD_7 - 1000;
		byte[] out = new byte[4];
		out[0] = -107;
		out[1] = 7;
		// The cast keeps only the low 8 bits, so val 300 is sent as 44 and -1 as -1.
		out[3] = (byte) val;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd7, out, 0);
		++seqCmd7;
	}

	public void sendBuffer23(String rx, String tx, byte[] payload) {
		if (seqCmd23 >= ErrorCodeConstants.SEQ_LIMIT_CMD_23) seqCmd23 = ErrorCodeConstants.SEQ_LIMIT_CMD_23 - 1000;
		byte[] out = new byte[7];
		out[0] = -107;
		out[1] = 23;
		// Payload occupies indexes 3 to 6, so it may hold at most 4 bytes; a longer one makes
		// arraycopy throw.
		System.arraycopy(payload, 0, out, 3, payload.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd23, out, 0);
		++seqCmd23;
	}

	public void sendBuffer25(String rx, String tx, byte[] payload) {
		if (seqCmd25 >= ErrorCodeConstants.SEQ_LIMIT_CMD_25) seqCmd25 = ErrorCodeConstants.SEQ_LIMIT_CMD_25 - 1000;
		byte[] out = new byte[7];
		out[0] = -107;
		out[1] = 25;
		// Same 7-byte layout as sendBuffer23 under code 25; the payload is limited to 4 bytes.
		System.arraycopy(payload, 0, out, 3, payload.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd25, out, 0);
		++seqCmd25;
	}

	public void sendEmpty48(String rx, String tx) {
		if (seqCmd48 >= ErrorCodeConstants.SEQ_LIMIT_CMD_48) seqCmd48 = ErrorCodeConstants.SEQ_LIMIT_CMD_48 - 1000;
		// Only the two header bytes are set; indexes 2 to 6 go out as zeros.
		byte[] out = new byte[7];
		out[0] = -107;
		out[1] = 48;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd48, out, 0);
		++seqCmd48;
	}

	public void sendFlaggedBuffer(String rx, String tx, byte flag, byte[] payload) {
		if (seqCmd50 >= ErrorCodeConstants.SEQ_LIMIT_CMD_50) seqCmd50 = ErrorCodeConstants.SEQ_LIMIT_CMD_50 - 1000;
		byte[] out = new byte[11];
		out[0] = -107;
		out[1] = 50;
		out[3] = flag;
		// Flag sits at index 3 and the payload fills indexes 4 to 10, so the payload may be at
		// most 7 bytes.
		System.arraycopy(payload, 0, out, 4, payload.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd50, out, 0);
		++seqCmd50;
	}

	public void sendEmpty62(String rx, String tx) {
		if (seqCmd62 >= ErrorCodeConstants.SEQ_LIMIT_CMD_62) seqCmd62 = ErrorCodeConstants.SEQ_LIMIT_CMD_62 - 1000;
		// Frame holds only code 62; the remaining five bytes are zero.
		byte[] out = new byte[7];
		out[0] = -107;
		out[1] = 62;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd62, out, 0);
		++seqCmd62;
	}

	public void sendEmpty11(String rx, String tx) {
		if (seqCmd11 >= ErrorCodeConstants.SEQ_LIMIT_CMD_11) seqCmd11 = ErrorCodeConstants.SEQ_LIMIT_CMD_11 - 1000;
		// Frame of 67 bytes where everything after the code is zero.
		byte[] out = new byte[67];
		out[0] = -107;
		out[1] = 11;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd11, out, 0);
		++seqCmd11;
	}

	public void sendEmpty13(String rx, String tx) {
		if (seqCmd13 >= ErrorCodeConstants.SEQ_LIMIT_CMD_13) seqCmd13 = ErrorCodeConstants.SEQ_LIMIT_CMD_13 - 1000;
		// Frame of 27 bytes where everything after the code is zero.
		byte[] out = new byte[27];
		out[0] = -107;
		out[1] = 13;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd13, out, 0);
		++seqCmd13;
	}

	public void sendFlag52(String rx, String tx) {
		if (seqCmd52 >= ErrorCodeConstants.SEQ_LIMIT_CMD_52) seqCmd52 = ErrorCodeConstants.SEQ_LIMIT_CMD_52 - 1000;
		byte[] out = new byte[4];
		out[0] = -107;
		out[1] = 52;
		// The one fixed value at index 3 is always 1; the caller supplies nothing.
		out[3] = 1;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd52, out, 0);
		++seqCmd52;
	}

	public void sendHeaderAndPayload(String rx, String tx, byte header, byte sub, byte[] payload) {
		if (seqHeaderCommand >= ErrorCodeConstants.SEQ_LIMIT_HEADER_COMMAND) seqHeaderCommand = ErrorCodeConstants.SEQ_LIMIT_HEADER_COMMAND - 1000;
		byte[] out = new byte[22];
		// Index 1 is left 0, and indexes 4 to 7 stay 0 between sub and the length byte.
		out[0] = begin;
		out[2] = header;
		out[3] = sub;
		// Payload runs from index 9 to 21, so at most 13 bytes fit; the length byte therefore
		// never overflows a signed byte.
		out[8] = (byte) payload.length;
		System.arraycopy(payload, 0, out, 9, payload.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqHeaderCommand, out, 0);
		++seqHeaderCommand;
	}

	public void sendEmpty31(String rx, String tx) {
		if (seqCmd31 >= ErrorCodeConstants.SEQ_LIMIT_CMD_31) seqCmd31 = ErrorCodeConstants.SEQ_LIMIT_CMD_31 - 1000;
		// Shortest frame: four bytes, with only the code set after the marker.
		byte[] out = new byte[4];
		out[0] = -107;
		out[1] = 31;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd31, out, 0);
		++seqCmd31;
	}

	public void sendByteValue60(String rx, String tx, int val) {
		if (seqCmd60 >= ErrorCodeConstants.SEQ_LIMIT_CMD_60) seqCmd60 = ErrorCodeConstants.SEQ_LIMIT_CMD_60 - 1000;
		byte[] out = new byte[7];
		out[0] = -107;
		out[1] = 60;
		// Low 8 bits of val go at index 3, e.g. 256 is sent as 0; indexes 4 to 6 stay zero.
		out[3] = (byte) val;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd60, out, 0);
		++seqCmd60;
	}

	public void sendBufferWithTrailer(String rx, String tx, byte[] payload, int val, byte trailer) {
		if (seqCmd64 >= ErrorCodeConstants.SEQ_LIMIT_CMD_64) seqCmd64 = ErrorCodeConstants.SEQ_LIMIT_CMD_64 - 1000;
		byte[] out = new byte[10];
		out[0] = -107;
		out[1] = 64;
		// Payload starts at index 4. Bytes past the fourth are overwritten by val and trailer at
		// indexes 8 and 9. More than 6 bytes makes arraycopy throw.
		System.arraycopy(payload, 0, out, 4, payload.length);
		out[8] = (byte) val;
		out[9] = trailer;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd64, out, 0);
		++seqCmd64;
	}

	public void sendBuffer5(String rx, String tx, byte[] payload) {
		if (seqCmd5 >= ErrorCodeConstants.SEQ_LIMIT_CMD_5) seqCmd5 = ErrorCodeConstants.SEQ_LIMIT_CMD_5 - 1000;
		byte[] out = new byte[8];
		out[0] = -107;
		out[1] = 5;
		// Payload fills from index 3 in an 8-byte frame, so at most 5 bytes fit.
		System.arraycopy(payload, 0, out, 3, payload.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd5, out, 0);
		++seqCmd5;
	}

	public void sendBuffer3(String rx, String tx, byte[] payload) {
		if (seqCmd3 >= ErrorCodeConstants.SEQ_LIMIT_CMD_3) seqCmd3 = ErrorCodeConstants.SEQ_LIMIT_CMD_3 - 1000;
		byte[] out = new byte[10];
		out[0] = -107;
		out[1] = 3;
		// Payload fills from index 3 in a 10-byte frame, so at most 7 bytes fit.
		System.arraycopy(payload, 0, out, 3, payload.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd3, out, 0);
		++seqCmd3;
	}

	public void sendBufferWithByte(String rx, String tx, byte[] payload, int val) {
		if (seqCmd46 >= ErrorCodeConstants.SEQ_LIMIT_CMD_46) seqCmd46 = ErrorCodeConstants.SEQ_LIMIT_CMD_46 - 1000;
		byte[] out = new byte[9];
		out[0] = -107;
		out[1] = 46;
		// Payload starts at index 4 and index 3 stays zero. A fifth payload byte lands on index 8
		// and is then replaced by val. More than 5 bytes throws.
		System.arraycopy(payload, 0, out, 4, payload.length);
		out[8] = (byte) val;
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd46, out, 0);
		++seqCmd46;
	}

	public void sendFlaggedBuffer33(String rx, String tx, byte[] payload, byte flag) {
		if (seqCmd33 >= ErrorCodeConstants.SEQ_LIMIT_CMD_33) seqCmd33 = ErrorCodeConstants.SEQ_LIMIT_CMD_33 - 1000;
		byte[] out = new byte[8];
		out[0] = -107;
		out[1] = 33;
		out[3] = flag;
		// Flag at index 3 and payload at indexes 4 to 7, so at most 4 payload bytes fit.
		System.arraycopy(payload, 0, out, 4, payload.length);
		DeviceCommander.getInstance().sendCommand(NumberParser.INSTANCE.parseIntSafe(rx), NumberParser.INSTANCE.parseIntSafe(tx), seqCmd33, out, 0);
		++seqCmd33;
	}
}
