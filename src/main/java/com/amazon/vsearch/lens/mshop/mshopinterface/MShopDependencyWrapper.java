package com.amazon.vsearch.lens.mshop.mshopinterface;

import android.content.Context;

/**
 * What the Lens screens need from the shopping app.
 */
public interface MShopDependencyWrapper {
    interface ModesHelpPageInterface {
        void openModesHelpPage(Context context, String helpParam);

        void openModesHelpPage(Context context, String helpParam, String refMarker);
    }

    ModesHelpPageInterface getModesHelpPageInterfaceImpl();
}
