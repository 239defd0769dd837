/*
 * Writes recorded audio bytes to a file at a path set beforehand and reports the result through
 * the optional SaveCallback. The expected order is setPath, then start, then repeated write calls,
 * then either finish or cancelSave. start opens a RandomAccessFile after deleting any old file or
 * creating missing parent folders. finish reports success and closes the file, while cancelSave
 * closes it and deletes the partial file. The path, File and open RandomAccessFile are fields
 * shared across these calls, so write does nothing until start has opened the file.
 */
package com.landalia.compo_impl_dev_setting.audio.recorder

import android.text.TextUtils
import logging.Logger2
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class AudioFileHelper(private val callback: SaveCallback?) {
    private var file: File? = null
    private var randomAccessFile: RandomAccessFile? = null
    private var path: String? = null
    companion object

    /**
     * 取消录制
     *
     */
    fun cancelSave() {
        Logger2.info("AudioFileHelper", "cancel save audio file")
        // Without an open file (start never ran or failed) there is nothing to close or delete.
        if (randomAccessFile == null) return
        try {
            randomAccessFile?.close()
        } catch (e: IOException) {
            Logger2.error("AudioFileHelper", "cancel close failed errMsg : $e")
        }
        val targetFile = file
        // Deletes the partial recording; clearing both fields afterwards makes later write calls
        // do nothing.
        if(targetFile != null && targetFile.exists()) targetFile.delete()
        randomAccessFile = null
        file = null
    }

    /**
     * 写入数据
     *
     * @param buffer
     * @param start
     * @param end
     */
    fun write(buffer: ByteArray, start: Int, end: Int) {
        try {
            // RandomAccessFile.write takes an offset and a length, so the third argument is used
            // as a byte count from start. For example, (buf, 0, 320) writes 320 bytes.
            randomAccessFile?.write(buffer, start, end)
        } catch (e: IOException) {
            Logger2.error("AudioFileHelper", "save failed errMsg : $e")
            callback?.onFailure(e.toString())
        }
    }

    /**
     * 结束并保存，错误处理
     */
    fun finish() {
        Logger2.info("AudioFileHelper", "finish")
        try {
            // close reports onSuccess before closing, so if closing then throws, onFailure follows
            // the success callback.
            close()
        } catch (e: IOException) {
            Logger2.error("AudioFileHelper", "finish failed errMsg : $e")
            callback?.onFailure(e.toString())
        }
    }

    @Throws(IOException::class)
    fun close() {
        try {
            Logger2.debug("AudioFileHelper", "targetFile length : ${file?.length()}")
            callback?.onSuccess(path)
        } catch (e : Exception){
            Logger2.error("AudioFileHelper", "close exception : ${e.message}")
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile?.close()
                randomAccessFile = null
            }
        }

    }

    /**
     * 开始
     */
    fun start() {
        Logger2.info("AudioFileHelper", "start path : $path")
        if (TextUtils.isEmpty(path)) {
            Logger2.error("AudioFileHelper", "path not set , data will not save")
            callback?.onFailure("path not set , data will not save")
            return
        }
        try {
            file = File(path)
            // An existing file is deleted and recreated so the new recording starts empty instead
            // of overwriting only its first bytes.
            if (file?.exists() == true) {
                file?.delete()
            } else {
                // 先创建文件夹再创建文件
                val folder = file?.parentFile
                if (folder != null && !folder.exists()) {
                    folder.mkdirs()
                }
            }
            file?.createNewFile()
            randomAccessFile = RandomAccessFile(file, "rw")
        } catch (e: IOException) {
            Logger2.error("AudioFileHelper", "start failed errMsg : $e")
            callback?.onFailure(e.toString())
        }
    }

    fun setPath(path : String?){
        this.path = path
    }
}
