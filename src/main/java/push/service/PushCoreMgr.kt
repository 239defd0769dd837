/*
 * Coordinates push registration across several channel services. A subclass fills pushServices,
 * registerPushServer registers the ones the current PushStrategy selects, and tokens come back
 * through mRegisterListener into receivedTokens and on to the caller's ActionCallback. Two
 * main-looper timers bound the wait: the channel timer reports any token already stored, and the
 * push timer reports failure and unregisters. Both timers, the timedOut flag and the listener are
 * shared by these paths. setPushStrategy must run before registerPushServer, which otherwise
 * returns without doing anything.
 */
package push.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.push5.DevicePushUtils
import com.prinodex.lib_gpush.entity.PushChannel
import logging.Logger2 as Logger
import push.callback.ActionCallback
import push.callback.PushMessageListener
import push.callback.PushStatusListener
import push.strategy.ChannelTokenFilter
import push.strategy.ChannelTokenQuery
import push.strategy.PushStrategy
import java.util.concurrent.ConcurrentHashMap

abstract class PushCoreMgr {

    /**
     * Set when the channel timer fires with no token stored; cleared on each registration and
     * whenever a token is reported.
     */
    private var timedOut = false

    private var listener : ActionCallback? = null

    private var callback: PushMessageListener? = null

    private var pushStrategy: PushStrategy? = null

    private var appContext: Context? = null

    /**
     * Milliseconds before registration counts as failed; setPushStrategy replaces the 40000
     * default.
     */
    private var pushTimeout = 40 * 1000L

    /**
     * Milliseconds before any stored token is accepted; 0 means registerPushServer starts no
     * channel timer.
     */
    private var channelTimeout = 40 * 1000L

    /**
     * Both handlers post to the main looper, so timeout tasks run on the main thread, and clearing
     * one handler never cancels the other's task.
     */
    private val pushTimeoutHandler = Handler(Looper.getMainLooper())

    private val channelTimeoutHandler = Handler(Looper.getMainLooper())

    var pushServices = ConcurrentHashMap<PushChannel, PushService>()
        private set

    /**
     * Latest token per channel, filled by mRegisterListener; registerPushServer does not clear it.
     */
    private val receivedTokens = ConcurrentHashMap<PushChannel, String>()

    /**
     * Returns the stored tokens passed through the given filter, or through a new
     * ChannelTokenQuery when none is given.
     */
    open fun resolveTokens(query: ChannelTokenFilter?): Map<PushChannel, String> {
        if (!receivedTokens.isEmpty()) {
            for (itemKey in receivedTokens.keys) {
                Logger.info(
                    TAG, "itemKey:" + itemKey + ", itemValue:" + receivedTokens[itemKey]
                )
            }
        }
        return query?.filter(receivedTokens) ?: ChannelTokenQuery().filter(receivedTokens)
    }


    /**
     * Shared by every service registered below; a token that matches the strategy cancels both
     * timers and goes to listener.onSuccess, while any other token is only stored for the channel
     * timeout.
     */
    private val mRegisterListener: PushStatusListener = object : PushStatusListener {
        override fun onReceipt(channel: PushChannel, errorCode: Long, errorMessage: String) {
            Logger.error(
                TAG,
                "registerListener failure: channel = " + channel + ", errCode = " + errorCode + ", errString = " + errorMessage
            )
        }

        override fun onError(channel: PushChannel, token: String) {
            Logger.info(
                TAG, "registerListener success: channel = $channel, token = $token"
            )
            // Either way the map ends up holding this token for the channel, so a repeated token
            // changes nothing.
            if (!receivedTokens.contains(channel.getChannel()) || receivedTokens[channel] != token) {
                receivedTokens[channel] = token
            }
            Logger.info(
                TAG, "channel = " + channel + ", mPushStrategy = " + pushStrategy?.channel
            )
            // Once the channel timeout has fired without a token, the next token to arrive is
            // reported at once, without checking it against the strategy.
            if (timedOut) {
                timedOut = false
                channelTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器

                pushTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器

                if (listener != null) {
                    this@PushCoreMgr.listener?.onSuccess(channel.getChannel(), token)
                }
                return
            }

            // With BRAND_ALL in the strategy, only the device's default channel counts; a token
            // from another channel is just stored and may still be reported when the channel timer
            // fires.
            val brandChannel =
                pushStrategy?.channel?.firstOrNull { it == PushChannel.BRAND_ALL }

            if (brandChannel != null) {
                // 如果此时有两个回调，那么优先取品牌推送渠道

                Logger.info(
                    TAG, "channel = " + DevicePushUtils.defaultPushChannel()
                )

                if (channel == DevicePushUtils.defaultPushChannel()) {
                    channelTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器

                    pushTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器
                    if (listener != null) {
                        this@PushCoreMgr.listener?.onSuccess(channel.getChannel(), token)
                    }
                } else {
                    Logger.info(
                        TAG,
                        "allChannel channel = " + channel + " register success but not brand channel"
                    )
                }
            } else {
                // Without BRAND_ALL, a token counts when its channel is listed in the strategy;
                // each such token calls onSuccess, not only the first one.
                val customPushChannel =
                    pushStrategy?.channel?.firstOrNull { it == channel }
                if (customPushChannel != null) {
                    channelTimeoutHandler.removeCallbacksAndMessages(null)
                    pushTimeoutHandler.removeCallbacksAndMessages(null)

                    if (listener != null) {
                        this@PushCoreMgr.listener?.onSuccess(channel.getChannel(), token)
                    }
                } else {
                    Logger.info(
                        TAG,
                        "customChannel channel = " + channel + " register success but not brand channel"
                    )
                }
            }
        }
    }

    private val pushTimeoutTask = Runnable { onPushTimeout() }

    private val channelTimeoutTask = Runnable { onChannelTimeout() }

    /**
     * Reports the first stored token in the map's iteration order, which need not be the first to
     * arrive; if none is stored, timedOut stays set so onError reports the next token at once.
     */
    private fun onChannelTimeout() {
        Logger.error(TAG, "mChannelTimeoutTask time out")
        timedOut = true
        if (!receivedTokens.isEmpty()) {
            val tokenItem = receivedTokens.entries.firstOrNull()
            if (tokenItem != null) {
                timedOut = false
                pushTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器
                channelTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器
                if (listener != null) {
                    this@PushCoreMgr.listener?.onSuccess(
                        tokenItem.key.getChannel(), tokenItem.value
                    )
                }
            }
        }
    }

    /**
     * Reports failure with code "250", then unregisters with the context saved by
     * registerPushServer.
     */
    private fun onPushTimeout() {
        Logger.error(TAG, "mPushTimeOutTask time out")
        if (listener != null) {
            listener?.onFailure("250", "register time out")
        }
        unRegisterPushServer(appContext)
    }


    abstract fun initPushServices()

    abstract fun getChannel(): String

    abstract fun getRegistrationId(context: Context): String

    abstract fun initContext(context: Context)

    open fun registerPushServer(context: Context, listener: ActionCallback) {
        Logger.info(
            TAG, "registerPushServer"
        )
        // Returning here happens before any timer is posted or the listener is stored, so no
        // callback ever follows.
        if (pushStrategy == null) {
            Logger.error(TAG, "registerPushServer fail, mPushStrategy is null")
            return
        }
        appContext = context.applicationContext //获取上下文，用于后续注册和卸载推送
        timedOut = false

        // 启动回调超时定时器
        if (channelTimeout != 0L) {
            // The channel timer only runs when setPushStrategy gave a nonzero channel timeout,
            // that is for BRAND_ALL or more than one channel.
            channelTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器

            channelTimeoutHandler.postDelayed(channelTimeoutTask, channelTimeout)
        }
        // The push timer is started for every strategy; only a reported token or
        // unRegisterPushServer cancels it.
        pushTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器

        pushTimeoutHandler.postDelayed(pushTimeoutTask, pushTimeout)

        this.listener = listener

        // Cleared first so that only services added by initPushServices are registered.
        pushServices.clear()
        initPushServices()

        // 适配不同推送策略
        val strategy = pushStrategy
        if (strategy != null) {
            val channels = strategy.channel
            if (!strategy.isSingleChannel()) {
                // 如果推送策略是多渠道推送，遍历所有渠道注册APP

                val brandChannel =
                    channels.firstOrNull { it == PushChannel.BRAND_ALL }

                // BRAND_ALL registers every service in the map, listed or not, and each gets the
                // current message callback.
                if (brandChannel != null) {
                    // 处理allBranch情况
                    pushServices.forEach {
                        it.value.registerPushServer(context, mRegisterListener)
                        it.value.callback = callback
                    }
                } else {
                    // Listed channels without a service entry are skipped after logging a null
                    // service.
                    for (channel in channels) {
                        val pushService = pushServices[channel]
                        Logger.info(
                            TAG, "registerPushServer: pushService = $pushService"
                        )

                        // 处理其他channel
                        pushService?.let {
                            Logger.info(
                                TAG, "registerPushServer: start register $pushService"
                            )
                            pushService.registerPushServer(context, mRegisterListener)
                            pushService.callback = callback
                        }
                    }
                }
            } else {

                Logger.info(
                    TAG, "mAllPushServices size:" + pushServices.size
                )

                // 如果推送策略是单渠道推送
                val channel = if (channels.isNotEmpty()) {
                    channels[0]
                } else {
                    // Both timers are already posted, so an empty channel list still ends with the
                    // push timeout's failure and an unregister.
                    Logger.error(TAG, "registerPushServer: channel is undefined")
                    return
                }

                val pushService = pushServices[channel]
                Logger.info(
                    TAG, "registerPushServer: pushService = $pushService"
                )
                pushService?.let {
                    Logger.info(
                        TAG, "registerPushServer: start register $it"
                    )
                    it.registerPushServer(context, mRegisterListener)
                    it.callback = callback
                }
            }
        }
    }

    /**
     * Services receive the callback only inside registerPushServer, so setting it afterwards does
     * not reach services already registered.
     */
    open fun setPushCallback(callback: PushMessageListener) {
        this.callback = callback
    }

    open fun setPushStrategy(pushStrategy: PushStrategy) {
        this.pushStrategy = pushStrategy
        val brandChannel = pushStrategy.channel.firstOrNull {
            it == PushChannel.BRAND_ALL
        }
        // For example, [BRAND_ALL] or [A, B] take both timeouts from the strategy, while [A] keeps
        // only the push timeout and sets the channel timeout to 0, so registerPushServer skips the
        // channel timer.
        if (brandChannel != null || pushStrategy.channel.size > 1) {
            pushTimeout = pushStrategy.pushTimeout()
            channelTimeout = pushStrategy.channelTimeout()
        } else {
            pushTimeout = pushStrategy.pushTimeout()
            channelTimeout = 0L
        }
    }

    /**
     * Cancels both timers first so neither fires afterwards; pushServices and listener are kept,
     * and with a null context each service only loses its callback.
     */
    open fun unRegisterPushServer(context: Context?) {
        Logger.info(TAG, "unRegisterPushServer")
        pushTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器

        channelTimeoutHandler.removeCallbacksAndMessages(null) //重置超时定时器

        pushServices.forEach {
            if (context != null) {
                it.value.initPush(context)
            } else {
                Logger.error(TAG, "context is null, only remove callBack")
            }
            it.value.callback = null
        }

    }

    companion object {
        private const val TAG = "AGPushCoreMgr"
    }
}
