/*
 * Copies a list of files into a staging directory, zips the copies into one archive, then deletes
 * the copies. Callers set the task up through chained setters and then call compress, which
 * reports progress through CompressListener. compress needs filePathList, copyFileDirectory and
 * zipFilePath to be set, and it uses zipParameters and zipPassword only when both are present.
 * When the archive reaches the size limit, compress deletes it, trimFilePaths prunes the shared
 * path list in place, and compress calls itself again on the shorter list.
 */
package app.compress

import android.text.TextUtils
import app.fileutil.FileUtils2
import logging.Logger2
import net.lingala.zip4j.ZipFile
import java.io.File
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters

/**
 * 压缩文件的任务
 * 1. 复制需要压缩的文件到指定目录
 * 2. 压缩文件到指定目录
 * 3. 删除复制的文件
 * */
class CompressFileTask {

    /**
     * onStart fires at the start of every compress attempt, including each size-driven retry. On a
     * normal finish, onResult comes from whichever attempt ends the chain, not from the attempts
     * that retried.
     */
    interface CompressListener{

        fun onStart()

        fun onResult(success: Boolean,message: String)

    }

    /**
     * All five fields stay null until their setter runs, and compress checks the first three
     * itself before doing any work.
     */
    private var filePathList:MutableList<String>? = null
    private var copyFileDirectory:String?=null
    private var zipFilePath:String?=null
    private var zipParameters: ZipParameters?=null;
    private var zipPassword:String?=null

    /**
     * 每类文件只保留后一半,其余文件丢弃
     * */
    private fun trimFilePaths() {
        // Paths are sorted into buckets by substring. A path that matches none of the four
        // patterns is dropped when the list is rebuilt. A path that matches several patterns is
        // added to each matching bucket.
        var tombstoneList:MutableList<String> = mutableListOf()
        var videoList:MutableList<String> = mutableListOf()
        var pushcoreList:MutableList<String> = mutableListOf()
        var defaultList:MutableList<String> = mutableListOf()
        filePathList?.forEach { info ->
           if(info.contains("tombstone_")){
               tombstoneList.add(info)
           }
            if(info.contains("IoTVideo_com.prinodex_")){
                videoList.add(info)
            }
            if(info.contains("IoTVideo_com.prinodex.pushcore_")){
                pushcoreList.add(info)
            }
            if(info.contains("gw_sdk_ad")){
                defaultList.add(info)
            }

        };
        // subList(size/2, size) keeps the later half and rounds the kept part up. With 5 paths,
        // size/2 is 2, so entries 2 to 4 (three paths) survive. A single tombstone or video path
        // is kept as is.
        if(tombstoneList.size > 1){
            tombstoneList = tombstoneList.subList(tombstoneList.size/2,tombstoneList.size)
        }
        if(videoList.size > 1){
            videoList = videoList.subList(videoList.size/2,videoList.size)
        }
        // Unlike the first two buckets, a pushcore or default bucket that holds only one path is
        // emptied.
        if(pushcoreList.size > 1){
            pushcoreList = pushcoreList.subList(pushcoreList.size/2,pushcoreList.size)
        }else{
            pushcoreList.clear()
        }
        if(defaultList.size > 1){
            defaultList = defaultList.subList(defaultList.size/2,defaultList.size)
        }else{
            defaultList.clear()
        }
        // The list is rebuilt in bucket order, so paths from different patterns end up grouped
        // rather than in their original interleaving.
        filePathList?.apply {
            clear()
            addAll(tombstoneList)
            addAll(videoList)
            addAll(pushcoreList)
            addAll(defaultList)
        }
    }

    /**
     * The return inside the inline forEach returns from hasTombstoneFile itself. A null list gives
     * false.
     */
    private fun hasTombstoneFile():Boolean{
        filePathList?.forEach { info ->
            if(info.contains("tombstone_")) return true
        }
        return false
    }

    fun setCopyFileDirectory(copyFileDirectory: String): CompressFileTask {
        this.copyFileDirectory = copyFileDirectory
        return this
    }

    /**
     * Keeps the passed list itself, not a copy, so a retry in compress clears and refills the
     * caller's list.
     */
    fun setFilePathList(filePathList:MutableList<String>): CompressFileTask {
        this.filePathList = filePathList
        return this
    }

    fun setZipFilePath(zipFilePath:String): CompressFileTask {
        this.zipFilePath = zipFilePath
        return this
    }

    fun setZipParameters(zipParameters: ZipParameters): CompressFileTask {
        this.zipParameters = zipParameters
        return this
    }
    fun setZipPassword(zipPassword:String):CompressFileTask{
        this.zipPassword = zipPassword;
        return this;
    }


    /**
     * Runs on the calling thread and recurses once for each size-driven trim.
     */
    @Throws(ZipException::class)
    fun compress(listener: CompressListener) {
        // toString masks the password, so logging the whole task here does not print it.
        Logger2.info("CompressFileTask", "compress start task:${this}")
        listener.onStart()
        if(filePathList == null){
            Logger2.error("CompressFileTask", "filePathList is null")
            listener.onResult(false , "filePathList is null")
            return
        }
        if(copyFileDirectory == null){
            Logger2.error("CompressFileTask", "copyFileDirectory is null")
            listener.onResult(false, "copyFileDirectory is null")
            return
        }
        if(zipFilePath == null){
            Logger2.error("CompressFileTask", "compressFilePath is null")
            listener.onResult(false, "compressFilePath is null")
            return
        }
        // mkdirs runs only when the directory is missing. If creating it fails, the run ends
        // before any copying starts.
        val copyDirectory = File(copyFileDirectory!!)
        if(!copyDirectory.exists() && !copyDirectory.mkdirs()){
            Logger2.error("CompressFileTask", "copyFileDirectory create failed")
            listener.onResult(false, "copyFileDirectory create failed")
            return
        }
        val tempFiles = ArrayList<File>()
        for (filePath in filePathList!!) {
            val file = File(filePath)
            Logger2.info("CompressFileTask", "copy file:${file.absolutePath}")
            // Missing sources are skipped, and only the log line above records them.
            if(!file.exists()){
                continue
            }
            // The staging name is only the file name, so the source directory layout is flattened
            // into copyFileDirectory.
            val tempFilePath = "${copyFileDirectory}${File.separator}${file.name}"
            Logger2.info("CompressFileTask", "temp file:${tempFilePath}")
            val tempFile = File(tempFilePath)
            // Any leftover copy with the same name is removed first, so the copy starts from an
            // empty target.
            if(tempFile.exists()){
                tempFile.delete()
            }
            val result = FileUtils2.copyFile(file,tempFile,true,false)
            Logger2.info("CompressFileTask", "copy file:${file.absolutePath} result:${result}")
            // A result of zero or less counts as a failed copy, and that file is left out of the
            // archive.
            if(result <= 0){
                continue
            }
            tempFiles.add(tempFile)
        }
        // The run fails when no source file could be staged, so no empty archive is created.
        if(tempFiles.isEmpty()){
            listener.onResult(false, "compress failed,tempFileList is empty")
            return
        }
        //压缩文件
        try {
            // Password protection needs both parameters and a non-empty password. Otherwise the
            // archive is written with default settings and no password.
            if (zipParameters != null && !TextUtils.isEmpty(zipPassword)) {
                Logger2.info("CompressFileTask", "zipPassword:***")
                ZipFile(zipFilePath!!, zipPassword!!.toCharArray()).addFiles(tempFiles,zipParameters!!)
            }else{
                ZipFile(zipFilePath!!).addFiles(tempFiles)
            }
            //删除临时文件
            tempFiles.forEach {
                // Staged copies are deleted once the archive is written and before the size check,
                // so a retry copies again from the sources.
                it.delete()
            }
            //判断文件大小
            val fileSize = FileUtils2.getPathSize(zipFilePath!!)
            Logger2.info("CompressFileTask", "zip file size: $fileSize")
            //压缩文件大于200MB,删除压缩文件,文件数量允许时精简后重新压缩,否则提示压缩失败
            if (fileSize >= 200*1024*1024) {
                FileUtils2.deleteFileOrDirectory(File(zipFilePath!!))
                // && binds tighter than ||. A retry happens when a tombstone path exists and there
                // are more than two paths, or when none exists and there is more than one. For
                // example, three paths that include one tombstone retry, but two such paths do
                // not.
                if (hasTombstoneFile() && filePathList!!.size > 2 || !hasTombstoneFile() && filePathList!!.size > 1) {
                    Logger2.info("CompressFileTask","file size more than 15MB only zip first file")
                    trimFilePaths()
                    // The outer call returns right after the recursive one, so onResult comes only
                    // from the last attempt.
                    compress(listener)
                    return
                }
                listener.onResult(false, "compress failed msg: file size more than 200MB")
                return
            }
            listener.onResult(true, "compress success")
        }catch (e:ZipException){
            // Staged copies are also removed when zipping throws ZipException.
            tempFiles.forEach {
                it.delete()
            }
            Logger2.error("CompressFileTask", "compress failed")
            listener.onResult(false, "compress failed msg:${e.message}")
        }
    }

    override fun toString(): String {
        // A non-null password shows as *** and a null one shows as null.
        return "CompressFileTask(filePathList=$filePathList, copyFileDirectory=$copyFileDirectory, zipFilePath=$zipFilePath, zipParameters=$zipParameters, zipPassword=${zipPassword?.let { "***" }})"
    }

    companion object
}
