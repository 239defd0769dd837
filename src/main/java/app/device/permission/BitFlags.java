/*
 * Sets or clears a single bit of a long at a given bit index.
 */
package app.device.permission;

public class BitFlags {

    public static long withBit(long prev, int index, int flag) {
        long x = (long) Math.pow(2, index);

        return flag == 1 ? (prev | ((long) flag << index)) : (prev & (Long.MAX_VALUE - x));
    }
}
