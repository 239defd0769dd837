/*
 * Computes an MD5 digest of a string's bytes and returns it as 32 upper-case hex characters. hash
 * runs reset, update and finish in that order: update fills a 64-byte buffer and calls
 * processBlock for each full block, and finish pads the tail and appends the bit length. All
 * working state lives in mutable public fields, so one instance must not be used by two threads at
 * once. Each 32-bit word is held in a long, and only its low 32 bits matter. Each step casts to
 * int before rotating, and encode writes only the low four bytes.
 */
package app.util2;

/**
 * MD5 digest that returns the hash as an upper-case hex string.
 */
public class Md5Digest {
    public static final byte[] PADDING = new byte[]{-128, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Holds the result of the latest hash call; each call overwrites it.
     */
    public String hexDigest;
    /**
     * The four running chaining words. reset loads their fixed starting values, and processBlock
     * adds to them after each block.
     */
    public long[] state;
    /**
     * Message length in bits, with the low part in [0] and the carry in [1]. Dividing [0] by 8,
     * modulo 64, gives how many bytes sit in buffer.
     */
    public long[] bitCount;
    /**
     * Holds a partial block between update calls until 64 bytes have accumulated.
     */
    public byte[] buffer;
    public byte[] digest;

    public Md5Digest() {
        this.state = new long[4];
        this.bitCount = new long[2];
        this.buffer = new byte[64];
        this.digest = new byte[16];
        this.reset();
    }

    /**
     * Widens a byte without sign extension, so -1 becomes 255. Without this, OR-ing the shifted
     * bytes in decode would spread high bits across the word.
     */
    public static long unsignedByte(byte character) {
        return character < 0 ? (long)(character & 255) : character;
    }

    public static String toHex(byte input) {
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // A byte promoted to int keeps its sign, but the & 15 masks drop it. For example, byte -1
        // picks hexChars[15] twice and gives "FF".
        char[] output = new char[]{hexChars[input >>> 4 & 15], hexChars[input & 15]};
        return new String(output);
    }

    /**
     * Reads length bytes as little-endian 32-bit words, so bytes 01 02 03 04 become 0x04030201.
     * length must be a multiple of 4, and output needs length/4 slots.
     */
    public final void decode(long[] output, byte[] input, int length) {
        int j = 0;

        for(int i = 0; i < length; i += 4) {
            output[j] = unsignedByte(input[i]) | unsignedByte(input[i + 1]) << 8 | unsignedByte(input[i + 2]) << 16 | unsignedByte(input[i + 3]) << 24;
            ++j;
        }

    }

    /**
     * The inverse of decode: writes the low 32 bits of each long as four little-endian bytes, so
     * any higher bits in a word are dropped.
     */
    public final void encode(byte[] output, long[] input, int length) {
        int j = 0;

        for(int i = 0; i < length; i += 4) {
            output[i] = (byte)((int)(input[j] & 255L));
            output[i + 1] = (byte)((int)(input[j] >>> 8 & 255L));
            output[i + 2] = (byte)((int)(input[j] >>> 16 & 255L));
            output[i + 3] = (byte)((int)(input[j] >>> 24 & 255L));
            ++j;
        }

    }

    public final long funcF(long stata, long statb, long statc) {
        return stata & statb | ~stata & statc;
    }

    public final long stepF(long a, long b, long c, long d, long x, long s, long ac) {
        // The sum is taken in 64 bits. The int casts below keep only its low 32 bits; with s = 7,
        // 0x80000000 rotates to 0x00000040.
        a += this.funcF(b, c, d) + x + ac;
        // rotate as a 32-bit value
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        // Adding b can carry past 32 bits, which is harmless because every later use casts or
        // masks back to 32 bits.
        a += b;
        return a;
    }

    public final long funcG(long stata, long statb, long statc) {
        return stata & statc | statb & ~statc;
    }

    public final long stepG(long a, long b, long c, long d, long x, long s, long ac) {
        a += this.funcG(b, c, d) + x + ac;
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        a += b;
        return a;
    }

    public final long funcH(long stata, long statb, long statc) {
        return stata ^ statb ^ statc;
    }

    public final long stepH(long a, long b, long c, long d, long x, long s, long ac) {
        a += this.funcH(b, c, d) + x + ac;
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        a += b;
        return a;
    }

    public final long funcI(long stata, long statb, long statc) {
        return statb ^ (stata | ~statc);
    }

    public final long stepI(long a, long b, long c, long d, long x, long s, long ac) {
        a += this.funcI(b, c, d) + x + ac;
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        a += b;
        return a;
    }

    public String hash(String strMd5) {
        this.reset();
        // The bytes come from the platform default charset. Because reset runs first, the same
        // instance can be reused for later hashes.
        this.update(strMd5.getBytes(), strMd5.getBytes().length);
        this.finish();
        this.hexDigest = "";

        // Appends two characters per digest byte, which gives 32 in all.
        for(int i = 0; i < 16; ++i) {
            this.hexDigest += toHex(this.digest[i]);
        }

        return this.hexDigest;
    }

    public final void finish() {
        byte[] bits = new byte[8];
        // The length bytes are captured before padding, because the padding update below increases
        // bitCount.
        this.encode(bits, this.bitCount, 8);
        int index = (int)(this.bitCount[0] >>> 3) & 63;
        // Pads until the buffered length reaches 56 mod 64, which leaves room for the 8 length
        // bytes. With 10 bytes buffered, padLen is 46, so 56 plus 8 fills one block. With 60
        // buffered, padLen is 60, so 120 plus 8 makes two blocks.
        int padLen = index < 56 ? 56 - index : 120 - index;
        this.update(PADDING, padLen);
        this.update(bits, 8);
        // The four state words become the 16 digest bytes, in little-endian order.
        this.encode(this.digest, this.state, 16);
    }

    /**
     * Clears the length and loads the starting words. Old buffer bytes are left in place but are
     * never read, because the fill index restarts at 0.
     */
    public final void reset() {
        this.bitCount[0] = this.bitCount[1] = 0L;
        this.state[0] = 1732584193L;
        this.state[1] = 4023233417L;
        this.state[2] = 2562383102L;
        this.state[3] = 271733878L;
    }

    /**
     * Copies count bytes from input starting at pos2 into output starting at pos1, with no bounds
     * checks beyond Java's own.
     */
    public final void copyBytes(byte[] output, byte[] input, int pos1, int pos2, int count) {
        for(int i = 0; i < count; ++i) {
            output[pos1 + i] = input[pos2 + i];
        }

    }

    /**
     * Mixes one 64-byte block into state in four rounds of sixteen steps. Each round has its own
     * mixing function, shift amounts and order of message words. The steps update the copies a to
     * d in turn, and the sums are added to state so that blocks chain.
     */
    public final void processBlock(byte[] inputs) {
        long a = this.state[0];
        long b = this.state[1];
        long c = this.state[2];
        long d = this.state[3];
        long[] x = new long[16];
        this.decode(x, inputs, 64);
        a = this.stepF(a, b, c, d, x[0], 7L, 3614090360L);
        d = this.stepF(d, a, b, c, x[1], 12L, 3905402710L);
        c = this.stepF(c, d, a, b, x[2], 17L, 606105819L);
        b = this.stepF(b, c, d, a, x[3], 22L, 3250441966L);
        a = this.stepF(a, b, c, d, x[4], 7L, 4118548399L);
        d = this.stepF(d, a, b, c, x[5], 12L, 1200080426L);
        c = this.stepF(c, d, a, b, x[6], 17L, 2821735955L);
        b = this.stepF(b, c, d, a, x[7], 22L, 4249261313L);
        a = this.stepF(a, b, c, d, x[8], 7L, 1770035416L);
        d = this.stepF(d, a, b, c, x[9], 12L, 2336552879L);
        c = this.stepF(c, d, a, b, x[10], 17L, 4294925233L);
        b = this.stepF(b, c, d, a, x[11], 22L, 2304563134L);
        a = this.stepF(a, b, c, d, x[12], 7L, 1804603682L);
        d = this.stepF(d, a, b, c, x[13], 12L, 4254626195L);
        c = this.stepF(c, d, a, b, x[14], 17L, 2792965006L);
        b = this.stepF(b, c, d, a, x[15], 22L, 1236535329L);
        a = this.stepG(a, b, c, d, x[1], 5L, 4129170786L);
        d = this.stepG(d, a, b, c, x[6], 9L, 3225465664L);
        c = this.stepG(c, d, a, b, x[11], 14L, 643717713L);
        b = this.stepG(b, c, d, a, x[0], 20L, 3921069994L);
        a = this.stepG(a, b, c, d, x[5], 5L, 3593408605L);
        d = this.stepG(d, a, b, c, x[10], 9L, 38016083L);
        c = this.stepG(c, d, a, b, x[15], 14L, 3634488961L);
        b = this.stepG(b, c, d, a, x[4], 20L, 3889429448L);
        a = this.stepG(a, b, c, d, x[9], 5L, 568446438L);
        d = this.stepG(d, a, b, c, x[14], 9L, 3275163606L);
        c = this.stepG(c, d, a, b, x[3], 14L, 4107603335L);
        b = this.stepG(b, c, d, a, x[8], 20L, 1163531501L);
        a = this.stepG(a, b, c, d, x[13], 5L, 2850285829L);
        d = this.stepG(d, a, b, c, x[2], 9L, 4243563512L);
        c = this.stepG(c, d, a, b, x[7], 14L, 1735328473L);
        b = this.stepG(b, c, d, a, x[12], 20L, 2368359562L);
        a = this.stepH(a, b, c, d, x[5], 4L, 4294588738L);
        d = this.stepH(d, a, b, c, x[8], 11L, 2272392833L);
        c = this.stepH(c, d, a, b, x[11], 16L, 1839030562L);
        b = this.stepH(b, c, d, a, x[14], 23L, 4259657740L);
        a = this.stepH(a, b, c, d, x[1], 4L, 2763975236L);
        d = this.stepH(d, a, b, c, x[4], 11L, 1272893353L);
        c = this.stepH(c, d, a, b, x[7], 16L, 4139469664L);
        b = this.stepH(b, c, d, a, x[10], 23L, 3200236656L);
        a = this.stepH(a, b, c, d, x[13], 4L, 681279174L);
        d = this.stepH(d, a, b, c, x[0], 11L, 3936430074L);
        c = this.stepH(c, d, a, b, x[3], 16L, 3572445317L);
        b = this.stepH(b, c, d, a, x[6], 23L, 76029189L);
        a = this.stepH(a, b, c, d, x[9], 4L, 3654602809L);
        d = this.stepH(d, a, b, c, x[12], 11L, 3873151461L);
        c = this.stepH(c, d, a, b, x[15], 16L, 530742520L);
        b = this.stepH(b, c, d, a, x[2], 23L, 3299628645L);
        a = this.stepI(a, b, c, d, x[0], 6L, 4096336452L);
        d = this.stepI(d, a, b, c, x[7], 10L, 1126891415L);
        c = this.stepI(c, d, a, b, x[14], 15L, 2878612391L);
        b = this.stepI(b, c, d, a, x[5], 21L, 4237533241L);
        a = this.stepI(a, b, c, d, x[12], 6L, 1700485571L);
        d = this.stepI(d, a, b, c, x[3], 10L, 2399980690L);
        c = this.stepI(c, d, a, b, x[10], 15L, 4293915773L);
        b = this.stepI(b, c, d, a, x[1], 21L, 2240044497L);
        a = this.stepI(a, b, c, d, x[8], 6L, 1873313359L);
        d = this.stepI(d, a, b, c, x[15], 10L, 4264355552L);
        c = this.stepI(c, d, a, b, x[6], 15L, 2734768916L);
        b = this.stepI(b, c, d, a, x[13], 21L, 1309151649L);
        a = this.stepI(a, b, c, d, x[4], 6L, 4149444226L);
        d = this.stepI(d, a, b, c, x[11], 10L, 3174756917L);
        c = this.stepI(c, d, a, b, x[2], 15L, 718787259L);
        b = this.stepI(b, c, d, a, x[9], 21L, 3951481745L);
        // These additions can pass 32 bits; later steps and encode use only the low bits.
        this.state[0] += a;
        this.state[1] += b;
        this.state[2] += c;
        this.state[3] += d;
    }

    public final void update(byte[] inputs, int inputLen) {
        byte[] block = new byte[64];
        // How many bytes are already buffered, taken before the count is increased.
        int index = (int)(this.bitCount[0] >>> 3) & 63;
        // Adds the input length in bits to the running count that finish later encodes.
        this.bitCount[0] += inputLen << 3;
        if(this.bitCount[0] < inputLen << 3) {
            ++this.bitCount[1];
        }

        this.bitCount[1] += inputLen >>> 29;
        // The number of bytes still needed to complete the buffered block.
        int partLen = 64 - index;
        int i;
        // Example: with 10 bytes buffered and 100 new ones, partLen is 54. The buffered block is
        // completed and processed, the loop test 54 + 63 < 100 fails, and the last 46 bytes go to
        // buffer at index 0.
        if(inputLen >= partLen) {
            this.copyBytes(this.buffer, inputs, index, 0, partLen);
            this.processBlock(this.buffer);

            for(i = partLen; i + 63 < inputLen; i += 64) {
                this.copyBytes(block, inputs, 0, i, 64);
                this.processBlock(block);
            }

            index = 0;
        } else {
            // Too little input to complete a block, so all of it is appended at the current index.
            i = 0;
        }

        // Saves the leftover tail for the next update or for finish.
        this.copyBytes(this.buffer, inputs, index, i, inputLen - i);
    }
}
