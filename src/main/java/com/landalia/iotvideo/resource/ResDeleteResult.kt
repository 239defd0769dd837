/*
 * Pairs an id with an error code; @JvmOverloads lets Java callers leave out trailing arguments.
 */
package com.landalia.iotvideo.resource

data class ResDeleteResult @JvmOverloads constructor(
    val id: Int = 0,
    val errCode: Int = 0
)
