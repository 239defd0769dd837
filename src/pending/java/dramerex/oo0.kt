/*
 * Singleton function object that calls d() on each ee it is given.
 */
package dramerex

import app.util.ee

object oo0 : yx.l<ee, Unit> {
    override fun invoke(it: ee) {
        it.d()
    }
}
