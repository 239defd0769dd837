package com.gw.gwiotapi.entities

sealed class SealedBase {
    /**
     * Empty is a class, not an object, so instances compare by identity.
     */
    class Empty : SealedBase()

    /** A recognised code that carries a device share. */
    class Variant : SealedBase()
}
