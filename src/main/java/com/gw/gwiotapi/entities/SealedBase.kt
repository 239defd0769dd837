package com.gw.gwiotapi.entities

sealed class SealedBase {
    /**
     * Empty is a class, not an object, so instances compare by identity.
     */
    class Empty : SealedBase()
}
