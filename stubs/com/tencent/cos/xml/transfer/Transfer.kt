/*
 * Stand-in for the Tencent COS SDK's transfer manager (see com.tencent.cos.xml.CosXmlService):
 * each upload or download runs on a worker thread and reports its state and result to the
 * listeners, also to those set after it has ended.
 */
package com.tencent.cos.xml.transfer

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File
import java.util.concurrent.Executors

enum class TransferState { WAITING, IN_PROGRESS, COMPLETED, FAILED }

fun interface TransferStateListener {
    fun onStateChanged(state: TransferState)
}

class TransferConfig private constructor() {
    class Builder {
        fun build() = TransferConfig()
    }
}

open class COSXMLTask internal constructor(private val request: CosXmlRequest) {
    private var resultListener: CosXmlResultListener? = null
    private var progressListener: CosXmlProgressListener? = null
    private var stateListener: TransferStateListener? = null
    private var state = TransferState.WAITING
    private var result: CosXmlResult? = null
    private var failure: CosXmlClientException? = null
    private var reported = false

    @Synchronized
    fun setCosXmlResultListener(listener: CosXmlResultListener?) {
        resultListener = listener
        if (state == TransferState.COMPLETED || state == TransferState.FAILED) report()
    }

    @Synchronized
    fun setCosXmlProgressListener(listener: CosXmlProgressListener?) {
        progressListener = listener
    }

    @Synchronized
    fun setTransferStateListener(listener: TransferStateListener?) {
        stateListener = listener
        listener?.onStateChanged(state)
    }

    internal fun run(length: () -> Long, work: () -> Unit) {
        move(TransferState.IN_PROGRESS)
        try {
            work()
            val total = length()
            synchronized(this) { progressListener }?.onProgress(total, total)
            synchronized(this) { result = CosXmlResult(200, request.toString()) }
            move(TransferState.COMPLETED)
        } catch (e: Exception) {
            synchronized(this) { failure = e as? CosXmlClientException ?: CosXmlClientException(e.toString()) }
            move(TransferState.FAILED)
        }
        synchronized(this) { report() }
    }

    private fun move(next: TransferState) {
        val listener = synchronized(this) { state = next; stateListener }
        listener?.onStateChanged(next)
    }

    private fun report() {
        val listener = resultListener ?: return
        if (reported) return
        reported = true
        val done = result
        if (done != null) listener.onSuccess(request, done) else listener.onFail(request, failure, null)
    }
}

class TransferManager(private val service: CosXmlService, config: TransferConfig) {

    fun upload(bucket: String, cosPath: String, srcPath: String, uploadId: String?): COSXMLTask =
        start(bucket, cosPath, File(srcPath)) { service.putObject(bucket, cosPath, it) }

    fun download(context: Context, bucket: String, cosPath: String, savePathDir: String, savedFileName: String): COSXMLTask =
        start(bucket, cosPath, File(savePathDir, savedFileName)) { service.getObject(bucket, cosPath, it) }

    private fun start(bucket: String, cosPath: String, file: File, work: (File) -> Unit): COSXMLTask {
        val task = COSXMLTask(CosXmlRequest(bucket, cosPath))
        worker.execute { task.run({ file.length() }) { work(file) } }
        return task
    }

    private companion object {
        val worker = Executors.newCachedThreadPool { Thread(it, "cos-transfer").apply { isDaemon = true } }
    }
}
