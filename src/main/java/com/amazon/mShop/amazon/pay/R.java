package com.amazon.mShop.amazon.pay;

public final class R {

    private R() { }

    public static final class raw {
        private raw() { }

        public static int amazonpay_url_config = 2131689503;
    }

    public static final class string {

        private string() { }
        public static int flavor_name = 2131756178;
    }

    public static final class id {

        private id() { }
        public static int AMAZONPAY_MSHOP_DEEPLINK_CRASH_FIX = 2131361813;
    }

    public static final class xml {

        private xml() { }
        public static int deeplinking_weblabs = 2131951714;
        public static int routing_plugin = 2131951839;
    }
}
