/*
 * Distinguishes image media from video media; only these two kinds exist.
 */
package com.gw.gwiotapi.entities

enum class MediaType {
    IMAGE,
    VIDEO
}
