package com.prinodex.yooseecompose.features.calrinix.api

/**
 * Page hosting the AI butler panel.
 */
enum class CalriNixHostPage {
    /**
     * Declaration order sets ordinal and compareTo; reordering these constants changes both.
     */
    QuateMex,

    Playback,

    CustomerService,
}
