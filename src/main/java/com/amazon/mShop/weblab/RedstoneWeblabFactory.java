/*
 * Supplies the platform's Weblab objects as RedstoneWeblab instances. Each one keeps only a name
 * and a default treatment, and looks up the weblab service's weblab for them on every read or
 * trigger. No treatment is cached, so each call reflects whatever the service returns at that
 * moment.
 */
package com.amazon.mShop.weblab;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.extension.weblab.Weblab;
import com.amazon.platform.extension.weblab.WeblabFactory;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Makes the platform weblabs: each reads its treatment from the weblab service when asked.
 */
public class RedstoneWeblabFactory implements WeblabFactory {

    @Override
    public Weblab newWeblab(String name, String defaultTreatment) {
        return new RedstoneWeblab(name, defaultTreatment);
    }

    /** A platform weblab backed by the weblab service. */
    public static final class RedstoneWeblab implements Weblab {
        private final String mName;
        private final String mDefaultTreatment;

        RedstoneWeblab(String name, String defaultTreatment) {
            mName = name;
            mDefaultTreatment = defaultTreatment;
        }

        @Override
        public String getName() {
            return mName;
        }

        public String getDefaultTreatment() {
            return mDefaultTreatment;
        }

        @Override
        public String getTreatment() {
            // The service lookup and getWeblab run on every call, and the default treatment is
            // passed to the service along with the name each time.
            return service().getWeblab(mName, mDefaultTreatment).getTreatment();
        }

        @Override
        public void trigger() {
            // Triggering uses the same fresh lookup as reading, so it acts on the service's
            // current weblab.
            service().getWeblab(mName, mDefaultTreatment).trigger();
        }

        @Override
        public String triggerAndGetTreatment() {
            return service().getWeblab(mName, mDefaultTreatment).triggerAndGetTreatment();
        }

        private static WeblabService service() {
            return ShopKitProvider.getService(WeblabService.class);
        }
    }
}
