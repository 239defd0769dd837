package com.tencent.txtraevoip;

public final class R {

    public static final class string {
        public static int app_name = 2131888344;

        private string() {
        }
    }

    private R() {
    }
}
