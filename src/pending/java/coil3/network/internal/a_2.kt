/*
 * Implements coil3.network.b_2 with two suspend methods: a chooses the response to return after a
 * network call, and b wraps the cached response unchanged.
 */
package coil3.network.internal

import coil3.network.l
import coil3.network.n
import coil3.request.k_2

internal class a_2 : coil3.network.b_2 {

    override suspend fun a(
        cacheResponse: n?,
        request: l,
        networkResponse: n,
        options: k_2,
    ): coil3.network.b_2.c_2 {
        // On 304 Not Modified, merge the cached and network headers into the network response.
        if (networkResponse.d() == 304 && cacheResponse != null) {
            // The cached headers go first and the network headers second into d. The result
            // becomes the headers of networkResponse.b, called with body = null.
            val headers = d(
                cacheResponse.e(),
                networkResponse.e(),
            )
            return coil3.network.b_2.c_2(networkResponse.b(headers = headers, body = null))
        }

        return coil3.network.b_2.c_2(networkResponse)
    }

    override suspend fun b(
        cacheResponse: n?,
        request: l,
        options: k_2,
    ): coil3.network.b_2.b_3 {
        // cacheResponse is wrapped as is, so a null value passes through.
        return coil3.network.b_2.b_3(cacheResponse)
    }
}
