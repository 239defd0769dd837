package net.milaro

import io.ktor.network.tls.extensions.PointFormat

/**
 * Fixed list of three EC point formats as ktor PointFormat values, with uncompressed first.
 */
object PointFormats {

    val POINT_FORMATS: List<PointFormat> = listOf(
        PointFormat.UNCOMPRESSED,
        PointFormat.ANSIX962_COMPRESSED_PRIME,
        PointFormat.ANSIX962_COMPRESSED_CHAR2
    )

}
