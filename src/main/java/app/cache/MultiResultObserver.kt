/*
 * Adapts an RxJava Observer to a ResultListener that may receive several items and decides itself
 * when the request is done. Subscribing calls onStart. Each item goes to the listener's onNext,
 * and a true return reports mMapKey to the RequestFinishListener, calls onComplete and disposes
 * the subscription. An error is mapped to a code and message, disposes the subscription and also
 * reports the key. setMapKey changes which key those finish reports carry.
 */
package app.cache

import com.landalia.p2p.message.GwMsgKey
import com.landalia.p2p.utils.LogUtils2
import com.landalia.p2p.utils.rxjava.ResultThrowable
import io.reactivex.disposables.Disposable
import io.reactivex.Observer

class MultiResultObserver<T : Any>(val resultListener: ResultListener<T>,
        var mMapKey: GwMsgKey, private val observerListener: RequestFinishListener) :
    Observer<T> {
    private var disposable: Disposable? = null


    private var isFinished=false

    fun setMapKey(newMapKey: GwMsgKey){
        this.mMapKey=newMapKey
    }

    companion object {
        private const val TAG = "IoTMultiResultObserver"
    }

    override fun onComplete() {
        LogUtils2.logInfo(TAG, "onComplete")
        resultListener.onComplete()
    }

    override fun onError(e: Throwable) {
        isFinished = true
        // A ResultThrowable keeps its own code and message; any other error becomes -1 with a
        // generic message.
        if (e is ResultThrowable) {
            resultListener.onError(e.errorCode, e.errorMsg)
        } else {
            resultListener.onError(-1, "error")
        }
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
            disposable = null
        }
        observerListener.onRequestFinished(mMapKey)
    }

    override fun onNext(data: T) {
        isFinished = resultListener.onNext(data)
        if (isFinished) {
            observerListener.onRequestFinished(mMapKey)
            // Calls this observer's onComplete directly, which forwards to the listener before the
            // subscription is disposed.
            onComplete()
            disposable?.run {
                if (!isDisposed) {
                    dispose()
                }
                disposable = null
            }
        }
        LogUtils2.logError(TAG, "onNext isFinished:$isFinished")

    }

    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
        resultListener.onStart()
    }


}
