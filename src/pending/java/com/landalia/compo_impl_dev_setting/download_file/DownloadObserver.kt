/*
 * Relays one download's RxJava events into status changes on its DownloadInfoEntity and hands each
 * payload to SingleDownLoad for writing. onSubscribe marks the entity DOWNLOADING and stores the
 * subscription in SingleDownLoad. onNext delegates the whole file write to streamToFile, which
 * sets FINISH or ERROR itself. onComplete only logs, and onError reports ERROR to the listener.
 */
package com.landalia.compo_impl_dev_setting.download_file

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import logger.AppLogger

class DownloadObserver(
    private val url: String,
    private val entity: DownloadInfoEntity,
    private val listener: DownloadListener,
    private val path: String
) : Observer<DownloadPayload> {
    override fun onComplete() {
        AppLogger.log("SingleDownLoad", "download id $url onComplete")
    }

    override fun onSubscribe(d: Disposable) {
        AppLogger.log("SingleDownLoad", "download id $url onSubscribe")
        entity.downloadStatus =
            DownloadStatus.DOWNLOADING
        listener.onDownloadUpdate(entity)
        // SingleDownLoad holds a single disposable, so each new download replaces the handle
        // stored by the previous one.
        SingleDownLoad.setDownloadDisposable(d)
    }


    override fun onNext(payload: DownloadPayload) {
        SingleDownLoad.streamToFile(payload, entity, path, listener)
    }

    override fun onError(throwable: Throwable) {
        AppLogger.log("SingleDownLoad", "download id $url onError")
        entity.downloadStatus =
            DownloadStatus.ERROR
        listener.onDownloadUpdate(entity)
    }
}
