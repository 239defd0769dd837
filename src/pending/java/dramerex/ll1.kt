/*
 * Wraps an e71 and meets both xf and wm_2 by forwarding each call to it. The suspend a() instead
 * goes through v51.a with the wrapped object, and a(u) stores its argument in that object's j
 * field.
 */
package dramerex

import app.util.wm_2
import app.util.xf
import mediation.u

class ll1(internalBannerAd: e71) : xf, wm_2 {
    @JvmField
    val a: e71 = internalBannerAd

    override fun a(): c53 {
        return a.a()
    }

    override fun b(): h1_2 {
        return a.b()
    }

    override fun d(): m92 {
        return a.d()
    }

    override fun destroy() {
        a.destroy()
    }

    override fun e(): Double {
        return a.e()
    }

    override fun f(): String {
        return a.f()
    }

    override fun getResponseInfo(): u {
        return a.getResponseInfo()
    }

    override suspend fun a(): Any? {
        return v51.a(a)
    }

    override fun a(j: u) {
        a.j = j
    }
}
