package com.amazon.mShop.chrome.actionbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgramImpl;
import com.amazon.mShop.chrome.ChromeWidgetType;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.actionBar.ChromeActionBarManager;
import com.amazon.mShop.chrome.actionbar.model.ChromeWidgetModel;
import com.amazon.mShop.chrome.actionbar.model.ConfigurableActionBarModel;
import com.amazon.mShop.chrome.actionbar.presenter.ChromeNotificationIconPresenter;
import com.amazon.mShop.chrome.actionbar.presenter.ChromeSearchBoxPresenter;
import com.amazon.mShop.chrome.actionbar.view.ChromeNotificationIconView;
import com.amazon.mShop.chrome.actionbar.view.ChromeSearchBoxView;
import com.amazon.mShop.chrome.actionbar.view.ChromeWidgetView;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * Registered for the top action bar's manager. Handed a program's chrome extensions, it binds the
 * action bar of the program's screen: the search box (with its icons) through its presenter, the
 * notification bell, and the bar itself through the configurable action bar model, which styles
 * the bar and every widget by the skin while the bar is attached.
 */
public class ChromeActionBarManagerImpl implements ChromeActionBarManager {

    @Override
    public void setChromeExtensionManager(ChromeExtensionManager chromeExtensionManager) {
        if (!(chromeExtensionManager instanceof AppCXTabbedProgramImpl)) {
            return;
        }
        Activity activity = ((AppCXTabbedProgramImpl) chromeExtensionManager).getActivity();
        View actionBar = activity == null ? null : activity.findViewById(R.id.chrome_action_bar);
        if (!(activity instanceof AmazonActivity) || actionBar == null) {
            return;
        }
        bindActionBar((AmazonActivity) activity, actionBar);
    }

    private void bindActionBar(AmazonActivity activity, View actionBar) {
        Map<ChromeWidgetType, ChromeWidgetModel> widgetModels = new EnumMap<>(ChromeWidgetType.class);
        ChromeSearchBoxView searchBoxView = actionBar.findViewById(R.id.chrome_action_bar_search);
        if (searchBoxView != null) {
            ChromeSearchBoxPresenter searchBox = new ChromeSearchBoxPresenter(activity, searchBoxView, null);
            widgetModels.put(ChromeWidgetType.SEARCH_BOX, searchBox.getModel());
            putIconModel(widgetModels, ChromeWidgetType.SEARCH_ICON, actionBar, R.id.chrome_action_bar_search_disabled);
            putIconModel(widgetModels, ChromeWidgetType.VOICE_ICON, actionBar, R.id.chrome_voice_icon_cxi_inside);
            putIconModel(widgetModels, ChromeWidgetType.CAMERA_ICON, actionBar, R.id.chrome_camera_icon_cxi_inside);
            putIconModel(widgetModels, ChromeWidgetType.SCAN_ICON, actionBar, R.id.chrome_scan_icon_cxi_outside);
        }
        ChromeNotificationIconView bellView = actionBar.findViewById(R.id.chrome_notification_icon);
        if (bellView != null) {
            widgetModels.put(ChromeWidgetType.NOTIFICATION_ICON,
                    new ChromeNotificationIconPresenter(activity, bellView, null).getModel());
        }
        ConfigurableActionBarModel model = new ConfigurableActionBarModel(activity, actionBar, widgetModels, null);
        actionBar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // The model holds its listeners weakly: the bar view keeps this one.
            private final ActionBarListener listener = new ActionBarListener(actionBar);

            {
                model.addListener(listener);
            }

            @Override
            public void onViewAttachedToWindow(View view) {
                model.onAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                model.onDetachedFromWindow();
            }
        });
        if (actionBar.isAttachedToWindow()) {
            model.onAttachedToWindow();
        }
    }

    /** An icon of the search box joins the bar's widgets through the presenter its view holds. */
    private static void putIconModel(Map<ChromeWidgetType, ChromeWidgetModel> widgetModels, ChromeWidgetType type,
                                     View actionBar, int viewId) {
        View icon = actionBar.findViewById(viewId);
        if (icon instanceof ChromeWidgetView && ((ChromeWidgetView) icon).getPresenter() != null) {
            widgetModels.put(type, ((ChromeWidgetView) icon).getPresenter().getModel());
        }
    }

    private static void runOnMainThread(View view, Runnable change) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            change.run();
        } else {
            view.post(change);
        }
    }

    /**
     * Applies the bar model's changes to the bar view on the main thread (skin changes come on the
     * thread of the change). Without a background drawable the bar takes the skin's action bar
     * background.
     */
    private static final class ActionBarListener implements ConfigurableActionBarModel.ConfigurableActionBarModelListener {
        private final View actionBar;

        ActionBarListener(View actionBar) {
            this.actionBar = actionBar;
        }

        @Override
        public void onVisibilityUpdated(int visibility) {
            runOnMainThread(actionBar, () -> actionBar.setVisibility(visibility));
        }

        @Override
        public void onImageDrawableUpdated(Drawable imageDrawable) {
        }

        @Override
        public void onBackgroundUpdated(Drawable background) {
            runOnMainThread(actionBar, () -> actionBar.setBackground(background != null ? background : ContextCompat.getDrawable(
                    actionBar.getContext(),
                    ShopKitProvider.getService(SkinConfigService.class).getSkinConfig().getActionBarBackground())));
        }

        @Override
        public void onPaddingRelativeUpdated(ConfigurableActionBarModel.PaddingRelative paddingRelative) {
            runOnMainThread(actionBar, () -> actionBar.setPaddingRelative(paddingRelative.getStart(), paddingRelative.getTop(),
                    paddingRelative.getEnd(), paddingRelative.getBottom()));
        }
    }
}
