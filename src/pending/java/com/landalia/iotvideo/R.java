package com.landalia.iotvideo;

public final class R {
    private R() {
    }
}
