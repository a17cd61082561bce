package com.amazon.mshopap4androidclientlibrary;

public final class R {
    private R() {
    }

    /**
     * Generated resource ids. In a library these fields are non-final so the app build can assign the
     * final values when resources are merged. Always read the field and never copy its number into
     * code.
     */
    public static final class id {
        public static int AP4_ACS_MILESTONE1_INTENT = 2131361815;
        public static int AP4_ACS_MILESTONE1_SCAN_AND_PAY = 2131361816;
        public static int AP4_EAP_CONVERGENCE_EAP_URL_LOCALE_ADDITION = 2131361818;
        public static int AP4_EAP_PRE_LOAD_TAG_REMOVAL_1006779 = 2131361819;
        public static int AP4_PASSIVE_DOWNLOAD_SPEED_TEST_INTENT = 2131361822;
        public static int AP4_PASSIVE_DOWNLOAD_SPEED_TEST_SCAN = 2131361823;
        public static int AP4_PLATFORM_AMAP_INTENT_1185994 = 2131361824;
        public static int AP4_PLATFORM_AMAP_SCAN_PAY_1185993 = 2131361825;
        public static int AP4_PLATFORM_GENERIC_WEBLAB_1 = 2131361826;
        public static int AP4_PLATFORM_GENERIC_WEBLAB_2 = 2131361827;
        public static int AP4_PLATFORM_GENERIC_WEBLAB_3 = 2131361828;
        public static int AP4_PLATFORM_GENERIC_WEBLAB_4 = 2131361829;
        public static int IPP_LPA_EAP_READ_VPA_CACHING = 2131361959;
        public static int IPP_TH_FOR_CONTACT_PUSH_NOTIFICATION_INTERCEPTION_1143848 = 2131361960;
        public static int childFragmentContainer = 2131362603;

        private id() {
        }
    }

    /**
     * Generated layout id. Read this field and never hard-code its value.
     */
    public static final class layout {
        public static int cached_view_layout = 2131558566;

        private layout() {
        }
    }
}
