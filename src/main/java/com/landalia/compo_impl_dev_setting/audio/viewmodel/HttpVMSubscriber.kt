/*
 * Adapts a string-result IoT callback into LiveData emissions of BasicEntity. onStart, onSuccess
 * and onError each fill a new BasicEntity, point it at one shared HttpRequestState whose status
 * they set, and post it through liveData for a HttpResultObserver to dispatch. onSuccess splits
 * the reply into data, code and msg, and converts data that is a JSON object to clazz with
 * GsonUtils. onError decodes error text that starts as a JSON object as a whole BasicEntity; any
 * other failure gets code -1.
 */
package com.landalia.compo_impl_dev_setting.audio.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_impl_dev_setting.audio.entity.BasicEntity
import com.landalia.iotvideo.player.api.IIoTCallback
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.landalia.lib_json_kit.GsonUtils
import logging.Logger2
import org.json.JSONObject
import java.io.StringReader

open class HttpVMSubscriber<T : Any>(private val clazz: Class<T>) :
    IIoTCallback<String> {

    /**
     * Both the state and the LiveData are created on first access and reused for every later
     * callback. Every posted entity therefore refers to the same state object, and a later status
     * change is also visible through entities already posted.
     */
    private val requestStateLazy = lazy {
        createRequestState()
    }

    private val liveDataLazy = lazy {
        createLiveData<T>()
    }

    val requestState: HttpRequestState
        get() = requestStateLazy.value

    val liveData: MutableLiveData<BasicEntity<T>>
        get() = liveDataLazy.value

    override fun onSuccess(result: String) {
        requestState.status = HttpRequestState.Status.SUCCESS
        val jsonObject = JSONObject(result)
        var data: String? = null
        var code = 0
        var msg = ""
        // Missing keys keep the defaults of null data, code 0 and empty msg, so the observer
        // treats a reply without a code as success.
        if (jsonObject.has("data")) {
            data = jsonObject.getString("data")
        }
        if (jsonObject.has("code")) {
            code = jsonObject.getInt("code")
        }

        if (jsonObject.has("msg")) {
            msg = jsonObject.getString("msg")
        }
        val entity = BasicEntity<T>()
        entity.httpRequestState = requestState
        val gson = JsonParser()
        try {
            val any = gson.parse(data)
            Logger2.info(TAG, "clazz ${any.javaClass}")
            if (any.isJsonObject) {
                val jsonObject = GsonUtils.fromJson(data, clazz)
                Logger2.debug(TAG, "entity $jsonObject")
                // A failed conversion first runs onError with code -1, and this method still goes
                // on to post its own entity with null data. Because postValue keeps only the
                // latest pending value, observers may receive just the second entity.
                if (jsonObject == null) {
                    val error = ErrorInfo()
                    error.errorCode = -1
                    onError(error)
                } else {
                    entity.data = jsonObject
                }
            } else if (any.isJsonArray) {
                // Array data is kept as its raw JSON text under an unchecked cast;
                // HttpResultObserver later parses it into a JsonArray.
                entity.data = data as T?
            } else if (any.isJsonNull) {
                entity.data = null
            } else if (any.isJsonPrimitive) {
                entity.data = null
            }
        } catch (e: Exception) {
            entity.data = null
        }
        entity.code = code
        entity.msg = msg
        liveData.postValue(entity)
    }

    override fun onError(errorInfo: ErrorInfo?) {
        //请求失败的状态码和错误msg
        Logger2.error(TAG, "request failed $errorInfo")
        var entity = BasicEntity<T>()
        val str = errorInfo.toString()
        val mJsonReader = JsonReader(StringReader(str))
        // Only text whose first token opens an object counts as JSON. Any other first token, or an
        // exception from the reader, gives false.
        val isJson = try { mJsonReader.peek() == JsonToken.BEGIN_OBJECT } catch (e: Exception) { false }
        if (isJson) {
            requestState.e = Throwable(errorInfo.toString())
            // JSON error text is marked SUCCESS so the observer routes it by the decoded code:
            // code 0 reaches the success callbacks with null data, and any other code reaches
            // onRequestFailed.
            requestState.status = HttpRequestState.Status.SUCCESS
            entity = GsonUtils.fromJson(str, BasicEntity::class.java) as BasicEntity<T>? ?: BasicEntity()
            entity.code = entity.code
        } else {
            requestState.e = Throwable(errorInfo.toString())
            // Non-JSON failures are marked ERROR with code -1, and the observer calls
            // onRequestFailed for them whatever the code.
            requestState.status = HttpRequestState.Status.ERROR
            entity.code = -1
        }
        entity.data = null
        entity.httpRequestState = requestState
        liveData.postValue(entity)
    }

    override fun onStart() {
        val entity = BasicEntity<T>()
        requestState.status = HttpRequestState.Status.START
        entity.data = null
        entity.httpRequestState = requestState
        liveData.postValue(entity)
    }

    companion object {
        private const val TAG = "HttpVMSubscriber"

        fun createRequestState(): HttpRequestState {

            return HttpRequestState()
        }

        fun <T : Any> createLiveData(): MutableLiveData<BasicEntity<T>> {
            return MutableLiveData()
        }
    }
}
