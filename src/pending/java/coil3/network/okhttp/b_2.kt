@file:JvmName("b_2")

package coil3.network.okhttp

import coil3.network.NetworkFetcher
import coil3.network.g
import coil3.network.okhttp.internal.CallFactoryNetworkClient
import okhttp3.Call
import okhttp3.OkHttpClient

/** Create a new [g] backed by a default [OkHttpClient]. */
fun b(): g {
    // Every call to b builds a separate OkHttpClient.
    return c(call = OkHttpClient())
}

fun c(call: Call.Factory): g {
    return CallFactoryNetworkClient(call)
}

fun d(): NetworkFetcher.Factory {
    // Each invocation of this lambda builds a fresh OkHttpClient through b.
    return NetworkFetcher.Factory({ b() })
}
