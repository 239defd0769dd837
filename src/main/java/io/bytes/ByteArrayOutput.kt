/*
 * Gathers bytes into a growable buffer, where size counts the valid bytes. Every write calls
 * ensureCapacity first, then copies and advances size. toByteArray returns a trimmed copy.
 */
package io.bytes

/**
 * 构建用于写入的本地字节数组的输出类，提供基础字节写入操作。
 */
internal class ByteArrayOutput {
    /** 实际写入的字节数量 */
    internal var size: Int = 0
        private set

    /** 当前缓冲区 */
    internal var buffer: ByteArray = ByteArray(32)

    /**
     * 确保缓冲区容量至少为当前大小加上指定字节数
     */
    internal fun ensureCapacity(numberOfBytes: Int) {
        val available = buffer.size
        if (size + numberOfBytes <= available) {
            return
        }

        // 找到大于需求的最小二的幂
        val requestedSize = size + numberOfBytes
        // This doubles the highest set bit. A request of 33 gives 32 shifted to 64, while exactly
        // 64 gives 128, so the new capacity always exceeds the request.
        val increasedCapacity = Integer.highestOneBit(requestedSize) shl 1
        buffer = buffer.copyOf(increasedCapacity)
    }

    /** 转为字节数组 */
    fun toByteArray(): ByteArray = buffer.copyOf(size)

    /** 写入单个字节 */
    fun writeByte(element: Byte) {
        ensureCapacity(numberOfBytes = 1)
        buffer[size++] = element
    }

    /** 写入单个字节，避免调用方强制转换 */
    fun writeByteFromInt(element: Int) {
        writeByte(element.toByte())
    }

    /** 写入另一个输出的内容 */
    fun writeOutput(output: ByteArrayOutput) {
        if (output.size == 0) {
            return
        }
        ensureCapacity(numberOfBytes = output.size)
        // Only the first output.size bytes are copied, because the rest of that buffer is unused
        // capacity.
        output.buffer.copyInto(buffer, size, 0, output.size)
        size += output.size
    }

    /** 写入字节数组 */
    fun writeBytes(bytes: ByteArray) {
        if (bytes.isEmpty()) {
            return
        }
        ensureCapacity(numberOfBytes = bytes.size)
        bytes.copyInto(buffer, size, 0, bytes.size)
        size += bytes.size
    }
}
