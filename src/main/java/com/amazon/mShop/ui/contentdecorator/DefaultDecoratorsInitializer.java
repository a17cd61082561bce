/*
 * Registers four content-view decorators with the shared ContentDecoratorService when run as a
 * Runnable, each under its own fixed string id.
 */
package com.amazon.mShop.ui.contentdecorator;

import com.amazon.mShop.actionBar.ActionBarDecorator;
import com.amazon.mShop.contentdecorator.service.ContentDecoratorService;
import com.amazon.mShop.gno.GNODrawerDecorator;
import com.amazon.mShop.gno.GNONewDrawerDecorator;
import com.amazon.mShop.lowerNaviBar.LowerNaviBarDecorator;
import com.amazon.platform.service.ShopKitProvider;

public class DefaultDecoratorsInitializer implements Runnable {

    /**
     * Ids under which the decorators are registered. Each call in run uses a different one, so the
     * four registrations use four separate keys.
     */
    private static final String GNO_DECORATOR_ID = "gno";
    private static final String NEW_GNO_DECORATOR_ID = "new_gno";
    private static final String ACTION_BAR_DECORATOR_ID = "action_bar";
    private static final String LOWER_NAVI_BAR_DECORATOR_ID = "lower_navi_bar";

    @Override
    public void run() {
        // The service is looked up on every run rather than stored in a field, so it is fetched
        // from ShopKitProvider when the initializer executes.
        final ContentDecoratorService contentDecoratorService = ShopKitProvider.getService(ContentDecoratorService.class);
        contentDecoratorService.registerContentViewDecorator(GNO_DECORATOR_ID, new GNODrawerDecorator());
        contentDecoratorService.registerContentViewDecorator(NEW_GNO_DECORATOR_ID, new GNONewDrawerDecorator());
        contentDecoratorService.registerContentViewDecorator(ACTION_BAR_DECORATOR_ID, new ActionBarDecorator());
        contentDecoratorService.registerContentViewDecorator(LOWER_NAVI_BAR_DECORATOR_ID, new LowerNaviBarDecorator());
    }
}
