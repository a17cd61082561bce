package com.amazon.mobile.ssnap.clientstore;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static int clientstore_plugin = 2131951686;
    }
}
