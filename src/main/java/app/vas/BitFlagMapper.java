/*
 * Maps a flag word to one of five result codes by testing selected bits in a fixed priority.
 */
package app.vas;

public class BitFlagMapper {
    /**
     * 按照二进制，从右起。 8 4 2 1
     */
    public static int resolveBitCode(int bitFlags) {
        // bits[k] holds bit k+1 of bitFlags, so bit 0 is never read.
        int[] bits = new int[8];
        bits[0] = (bitFlags >> 1) & 1;
        bits[1] = (bitFlags >> 2) & 1;
        bits[2] = (bitFlags >> 3) & 1;
        bits[3] = (bitFlags >> 4) & 1;
        bits[4] = (bitFlags >> 5) & 1;
        bits[5] = (bitFlags >> 6) & 1;
        bits[6] = (bitFlags >> 7) & 1;
        bits[7] = (bitFlags >> 8) & 1;

        // Bit 4 wins over bits 6, 7 and 8. For example, 0x50 (bits 4 and 6 set) returns 13, and no
        // tested bit set returns 2.
        if (bits[3] == 1) { return 13; }
        if (bits[5] == 1) { return 63; }
        if (bits[6] == 1) { return 104;}
        if (bits[7] == 1) { return 103;}
        return 2;
    }
}
