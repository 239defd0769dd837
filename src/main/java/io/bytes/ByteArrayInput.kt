/*
 * Reads an array region bounded by position and endIndex. Each read first calls require, which
 * throws IllegalStateException when too few bytes remain, then advances position. A slice shares
 * the backing array rather than copying it.
 */
package io.bytes

/**
 * 对本地字节数组进行读取的输入类，提供基础字节读取操作。
 *
 * @property array 输入数据
 * @property position 当前读取位置（闭区间）
 * @property endIndex 读取结束位置（开区间）
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class ByteArrayInput(
    val array: ByteArray,
    var position: Int = 0,
    val endIndex: Int = array.size
) {
    fun require(numberOfBytes: Int) {
        check(remaining() >= numberOfBytes) { "Unexpected EOF, available ${remaining()} bytes, requested: $numberOfBytes" }
    }

    /**
     * 剩余可读字节数
     */
    fun remaining(): Int = endIndex - position

    /**
     * 是否已到末尾
     */
    val isExhausted: Boolean
        get() = remaining() == 0

    /**
     * 查看当前字节，不移动读取位置
     */
    fun peek(): Byte {
        require(1)
        return array[position]
    }

    /**
     * 读取一个字节，不足时抛出异常
     */
    fun readByte(): Byte {
        require(1)
        return array[position++]
    }

    /**
     * 读取指定数量的字节，越界时抛出异常。
     *
     * @param numberOfBytes 需要读取的字节数
     */
    fun readBytes(numberOfBytes: Int): ByteArray {
        require(numberOfBytes)
        return if (numberOfBytes == 0) {
            EmptyBytes.EMPTY
        } else {
            // copyOfRange returns a separate copy. For example, with position 4 and a count of 3,
            // it returns bytes 4 to 6 and leaves position at 7.
            array.copyOfRange(position, position + numberOfBytes).also { position += numberOfBytes }
        }
    }

    /**
     * 创建指定字节数的只读视图，不足时抛出异常。
     *
     * @param numberOfBytes 视图字节数
     */
    fun slice(numberOfBytes: Int): ByteArrayInput {
        require(numberOfBytes)
        return if (numberOfBytes == 0) {
            // A zero-byte slice is backed by the shared empty array and leaves this input's
            // position unchanged.
            ByteArrayInput(EmptyBytes.EMPTY, 0, 0)
        } else {
            // The view covers [position, position + numberOfBytes) of the same array, and this
            // input then skips past those bytes.
            ByteArrayInput(array, position, position + numberOfBytes).also { position += numberOfBytes }
        }
    }

    override fun toString(): String {
        return "ByteArrayInput(size=${array.size}, endIndex=$endIndex, " +
            "position=$position, available=${remaining()})"
    }
}
