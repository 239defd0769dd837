/*
 * Fixed list of the two elliptic curves offered, as ktor NamedCurve values.
 */
package net.milaro

import io.ktor.network.tls.extensions.NamedCurve

object NamedCurves {

    val SUPPORTED_CURVES: List<NamedCurve> = listOf(
        NamedCurve.secp256r1,
        NamedCurve.secp384r1
    )

}
