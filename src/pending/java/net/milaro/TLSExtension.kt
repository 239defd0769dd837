/*
 * Plain holder pairing a TLS extension type with a length and a packet.
 */
package net.milaro

import io.ktor.network.tls.extensions.TLSExtensionType
import kotlinx.io.u

class TLSExtension(val type: TLSExtensionType, val length: Int, val packet: u)
